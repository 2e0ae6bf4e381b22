package app.library;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.db.greendao.models.ResourceOverView;

import java.util.ArrayList;
import java.util.List;

import resource.ResourceLoader;

/**
 * "My Library" data for the library sheet, read from the resources stored on the device: the
 * featured resources, their count, and the pages of details by type.
 */
public class LibraryPresenter {

    private final ResourceLoader loader;

    public LibraryPresenter(OverviewListener view) {
        this.loader = new ResourceLoader(view);
    }

    /**
     * Starts over from the first page. Pages are read from the device and no paging state is
     * kept between calls, so there is nothing to clear.
     */
    public void reset() {
    }

    public int getFeaturedCount(int byType) {
        ResourceOverView overView = loader.getResourceOverView(byType);
        return overView != null && overView.getTotalCount() != null ? overView.getTotalCount() : 0;
    }

    public List<ResourceDetail> getFeaturedDetails(int byType) {
        List<ResourceDetail> featured = new ArrayList<>();
        List<ResourceDetail> stored = DbUtils.loadAll2(ResourceDetail.class);
        if (stored != null) {
            for (ResourceDetail detail : stored) {
                if (detail.getByType() != null && detail.getByType() == byType) {
                    featured.add(detail);
                }
            }
        }
        return featured;
    }

    public void loadPage(int byType, String query, int offset, boolean showProgress, DetailsListener listener) {
        loader.loadResources(query, byType, offset, showProgress, listener);
    }
}
