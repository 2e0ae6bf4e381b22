package app.sync;

import app.api.ApiCallback;
import app.api.ApiManager;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.db.greendao.models.ResourceOverView;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.sequoiaguidance.GuidanceOverViewResponse;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the "My Library" resources (the overviews by type, each with its resource details), stores
 * them where the library screens read them and marks category 21 as loaded.
 */
public class ResourceSync extends CountingTask {
    /**
     * Starts empty and is never reassigned. The getter returns this same list, not a copy.
     */
    private List<ResourceDetail> resourceDetails=new ArrayList<>();
    public ResourceSync(CompletionListener listener) {
        super(listener);
    }

    public void showResources(final boolean isOffline, Integer main, Integer telemed, Integer healthSupport){
    }

    public void refresh(){
        ApiManager.getInstance().getSecondaryApi().getResourcesOverview().enqueue(new ApiCallback<GuidanceOverViewResponse>() {
            @Override
            public void onFailureLogged(Integer c, String m, LogFailureRequest r) {
                super.onFailureLogged(c, m, r);
                finish(false);
            }
            @Override
            public void onDataMessage(GuidanceOverViewResponse data, String m) {
                super.onDataMessage(data, m);
                if (data != null && data.getResourcesOverview() != null) saveResources(data.getResourcesOverview());
                else finish(false);
            }
        });
    }

    /** The old rows go first, so the tables hold only this response. */
    private void saveResources(List<ResourceOverView> overviews) {
        DbUtils.deleteAllOf(ResourceOverView.class);
        DbUtils.deleteAllOf(ResourceDetail.class);
        // Saving attaches each overview to its DAO, which its details list needs.
        DbUtils.saveListAsync(overviews, () -> {
            resourceDetails.clear();
            for (ResourceOverView overview : overviews) {
                for (ResourceDetail detail : overview.getResourceDetails()) {
                    detail.setByType(overview.getByType());
                    resourceDetails.add(detail);
                }
            }
            DbUtils.saveListAsync(resourceDetails, () -> onResourcesSaved(!overviews.isEmpty()));
        });
    }

    /** Category 21 is stored loaded when there are resources, and removed when there are none. */
    private void onResourcesSaved(boolean hasResources) {
        if (!hasResources) {
            DbUtils.deleteByKey(Category.class, 21L);
            finish(true);
            return;
        }
        Category category = DbUtils.load(Category.class, 21L);
        if (category == null) {
            category = new Category();
            category.setCategoryId(21L);
            category.setDescription(UiUtils.getAppString(R.string.my_library));
            category.setSequenceId(0);
            category.setIsApplicable(true);
            category.setShowOnDashboard(false);
            category.setSubcategories(new ArrayList<>());
        }
        category.setIsDataLoaded(true);
        DbUtils.saveEntityAsync(category, () -> finish(true));
    }

    public List<ResourceDetail> getResourceDetails() {
        return resourceDetails;
    }
}
