/*
 * Loads every ProviderVo row from the local database on the calling thread and hands the list to a
 * SavedProviderView. Progress is turned on and then off around the query within the same call.
 */
package app.doctor2;

import app.ui.base.BasePresenter;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ProviderVo;

import java.util.List;

public class SavedProviderPresenter extends BasePresenter<SavedProviderView> {

    public SavedProviderPresenter(SavedProviderView hostView) {
        super(hostView);
    }

    private void showProviders(List<ProviderVo> savedProviders) {
        updateProgress(false);
        if (getHostView() != null) {
            getHostView().showSavedProviders(savedProviders);
        }
    }

    private void loadSavedProviders() {
        updateProgress(true);
        showProviders(querySavedProviders());
    }

    private List<ProviderVo> querySavedProviders() {
        return DbUtils.loadAll2(ProviderVo.class);
    }

    public void load() {
        loadSavedProviders();
    }
}
