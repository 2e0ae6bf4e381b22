/*
 * Reads all virtual-care items from the local database and hands them to the host's showItems;
 * load is the only public entry. A null or empty result is dropped, so the view gets no call at
 * all.
 */
package pelroto;

import app.ui.base.BasePresenter;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;

import java.util.List;

public class PelroToPresenter extends BasePresenter<PelroToView> {

    public PelroToPresenter(PelroToView hostView) {
        super(hostView);
    }

    private void deliverItems(List<PXPelroToVo> items) {

        if (getHostView() != null) {
            getHostView().showItems(items);
        }
    }


    /**
     * Load items
     */
    private void loadItems() {

        List<PXPelroToVo> items =
                queryItems();

        // On an empty result the view is not called, so the fragment's empty branch and its
        // progress hiding are not reached from here.
        if (items == null || items.isEmpty()) {
            return;
        }
        // load items
        deliverItems(items);
    }

    private List<PXPelroToVo> queryItems() {
        return DbUtils.loadAll(PXPelroToVo.class);
    }


    public void load() {
        loadItems();
    }
}
