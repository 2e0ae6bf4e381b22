/*
 * Callback that receives the list of providers read from local storage.
 */
package app.doctor2;

import app.ui.base.ProgressView;

import com.fenrimex.android.db.greendao.models.ProviderVo;

import java.util.List;

public interface SavedProviderView extends ProgressView {

    void showSavedProviders(List<ProviderVo> providers);
}
