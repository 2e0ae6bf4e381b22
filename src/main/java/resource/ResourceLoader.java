package resource;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.db.greendao.models.ResourceOverView;
import com.fenrimex.android.db.greendao.models.ZenvaRaVo;

import java.util.ArrayList;
import java.util.List;

import app.library.DetailsListener;
import app.ui.base.ProgressView;

/**
 * Reads the library resources stored on the device: the overview of a resource type, its
 * resource details and the employer notices.
 */
public class ResourceLoader {

    private final ProgressView view;

    public ResourceLoader(ProgressView view) {
        this.view = view;
    }

    public ResourceOverView getResourceOverView(int byType) {
        return DbUtils.loadById(ResourceOverView.class, (long) byType);
    }

    public List<ZenvaRaVo> getEmployerNotices() {
        return DbUtils.loadAll2(ZenvaRaVo.class);
    }

    /**
     * Details of byType whose title contains query (every detail when query is null). Everything
     * stored arrives with the first page (offset 0), so later offsets deliver an empty page.
     */
    public void loadResources(String query, int byType, int offset, boolean showProgress, DetailsListener listener) {
        if (showProgress && view != null) {
            view.showProgress(true);
        }
        List<ResourceDetail> page = new ArrayList<>();
        if (offset == 0) {
            List<ResourceDetail> stored = DbUtils.loadAll2(ResourceDetail.class);
            if (stored != null) {
                for (ResourceDetail detail : stored) {
                    boolean ofType = detail.getByType() != null && detail.getByType() == byType;
                    boolean matches = query == null || (detail.getTitle() != null
                            && detail.getTitle().toLowerCase().contains(query.toLowerCase()));
                    if (ofType && matches) {
                        page.add(detail);
                    }
                }
            }
        }
        if (showProgress && view != null) {
            view.showProgress(false);
        }
        if (listener != null) {
            listener.onDetailsLoaded(page);
        }
    }
}
