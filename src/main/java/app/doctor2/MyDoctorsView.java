/*
 * Callbacks for the saved-doctors screen: listing providers with paging data, showing errors and
 * progress, and reporting whether a save or removal succeeded.
 */
package app.doctor2;

import app.ui.base.ProgressView;

import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.network.models.response.provider.NextPage;

import java.util.List;

public interface MyDoctorsView extends ProgressView {

    void showError(String message);

    void showDoctors(List<Provider> providers, NextPage nextPage);

    void setProgressVisible(boolean visible, long delay);

    void onBookmarkResult(Provider provider, boolean success);

    void onUnbookmarkResult(Provider provider, boolean success);
}
