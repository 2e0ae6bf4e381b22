/*
 * Fetches the remote item list, maps it to stored value objects, hands the mapped list to an
 * optional PelroToListener, and replaces the stored rows. The dashboard category with id 10
 * follows the result: it is deleted when the fetch fails or yields nothing, and created or marked
 * loaded when items are saved. The CompletionListener from CountingTask receives false on a failed
 * call or null body and true otherwise.
 */
package app.sync;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.insurance.plan.PelroToMapper;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.pelroto.PelroToItem;

import java.util.ArrayList;
import java.util.List;

public class PelroToLoader extends CountingTask {

    public interface PelroToListener {
        void onPelroToLoaded(List<PXPelroToVo> list);
    }

    /**
     * Separate from the CompletionListener; it must be set with setListener before the response
     * arrives, or it is not told about the mapped list.
     */
    private PelroToListener listener3;
    private List<Category> categories;

    public void setListener(PelroToListener l) { this.listener3 = l; }

    public PelroToLoader(CompletionListener l) { super(l); }

    public void fetchPelroTo() {
        ApiManager.getInstance().getSecondaryApi().getPelroToItems().enqueue(new ApiCallback<List<PelroToItem>>() {
            @Override
            public void onFailureLogged(Integer c, String m, LogFailureRequest r) {
                super.onFailureLogged(c, m, r);
                // On failure the listener gets null rather than an empty list, and category 10 is
                // removed.
                finish(false);
                handleEmptyItems(null);
                if (getListener() != null) getListener().onPelroToLoaded(null);
            }
            @Override
            public void onDataMessage(List<PelroToItem> data, String m) {
                super.onDataMessage(data, m);
                if (data != null) onItemsReceived(data);
                else {
                    finish(false);
                    handleEmptyItems(null);
                    if (getListener() != null) getListener().onPelroToLoaded(null);
                }
            }
        });
    }

    private void onItemsReceived(List<PelroToItem> data) { onItemsLoaded(data); }

    private void onItemsLoaded(List<PelroToItem> rawList) {
        List<PXPelroToVo> mapped = PelroToMapper.toPelroToVos(rawList);
        // The listener receives the mapped list before the save is queued, so it does not wait for
        // the database.
        if (getListener() != null) getListener().onPelroToLoaded(mapped);
        savePelroToItems(mapped);
        handleEmptyItems(mapped);
    }

    private void savePelroToItems(final List<PXPelroToVo> vos) {
        DbUtils.deleteAllOf(PXPelroToVo.class);
        // Old rows are deleted before the new ones are saved; finish(true) is reached either way,
        // after the category update when the list has items.
        DbUtils.saveListAsync(vos, () -> {
            if (vos != null && !vos.isEmpty()) loadPelroToCategory();
            else finish(true);
        });
    }

    private void loadPelroToCategory() {
        ensureCategory("Virtual Care", 10L);
        // Completion is reported right after the category save is queued, without waiting for that
        // save.
        finish(true);
    }

    private void handleEmptyItems(List<PXPelroToVo> vos) {
        if (vos == null || vos.isEmpty()) DbUtils.deleteCategory(10L);
    }

    private void ensureCategory(String description, Long categoryId) {
        categories = DbUtils.getDashboardCategories();
        if (categories == null) categories = new ArrayList<>();
        boolean found = false;
        if (categories != null && !categories.isEmpty()) {
            for (Category c : categories) {
                // Every matching category is marked loaded; a new one is appended only when none
                // matched, and the whole list is saved back.
                if (c != null && c.getCategoryId() != null && c.getCategoryId() == categoryId) {
                    c.setIsDataLoaded(true);
                    found = true;
                }
            }
        }
        if (!found) {
            Category cat = new Category();
            cat.setIsApplicable(true);
            cat.setSequenceId(0);
            cat.setDescription(description);
            cat.setCategoryId(categoryId);
            cat.setIsDataLoaded(true);
            cat.setIcon(null);
            cat.setSubcategories(new ArrayList<>());
            categories.add(cat);
        }
        DbUtils.saveListAsync(categories, PelroToLoader::noOp);
    }

    private static void noOp() {}

    private PelroToListener getListener() { return listener3; }
}
