package presenter;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.db.greendao.models.ResourceOverView;

import app.library.DetailsListener;
import app.library.OverviewListener;
import app.ui.base.BasePresenter;

/**
 * Loads the "My Library" resources stored on the device: the resource details, then the overviews
 * by type. A view that also lists details gets both.
 */
public class LibraryPresenter extends BasePresenter<OverviewListener> {

    public LibraryPresenter(OverviewListener view) {
        super(view);
    }

    public void loadData() {
        OverviewListener view = getHostView();
        if (view == null) {
            return;
        }
        if (view instanceof DetailsListener) {
            ((DetailsListener) view).onDetailsLoaded(DbUtils.loadAll2(ResourceDetail.class));
        }
        view.onOverviewsLoaded(DbUtils.loadAll2(ResourceOverView.class));
    }
}
