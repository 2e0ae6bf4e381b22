/*
 * Loads a user's dependents for a DependentsView, preferring the local database over the network.
 * loadDependents shows cached rows when there are any and a host is attached; otherwise it fetches
 * through the secondary API if a network is available, or forwards a no-connectivity message. A
 * successful fetch replaces the whole cached table and shows the new list only once the
 * asynchronous save finishes. The screen therefore shows what was saved, and the next
 * loadDependents reads the same data back.
 */
package dependents;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DependentsVo;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.dependents.DependentsResponse;
import com.fenrimex.android.utils.ApiResponseHandler;

import contacts.view.DependentsView;

import java.util.List;

public class DependentsPresenter extends BasePresenter<DependentsView> {


    public DependentsPresenter(DependentsView hostView) {
        super(hostView);
    }


    private void cacheDependents(DependentsResponse response) {
        // A null response caches and shows nothing; the caller has already hidden progress.
        if (response == null) {
            return;
        }

        final List<DependentsVo> dependents = response.getDependents();

        // The delete runs before the save, so the table holds only the latest response and no rows
        // from earlier fetches.
        DbUtils.deleteAllOf(DependentsVo.class);
        DbUtils.saveListAsync(dependents, () -> showDependents(dependents));

    }

    private void showDependents(List<DependentsVo> dependentsList) {

        if (getHostView() != null) {
            getHostView().showDependents(dependentsList);
        }

    }

    public void loadDependents() {

        List<DependentsVo> dependentsList =
                DbUtils.loadAll(DependentsVo.class);

        // A non-empty cache with no host attached falls through to the network branch, not to the
        // cached list.
        if (dependentsList != null && !dependentsList.isEmpty() &&
                getHostView() != null) {
            getHostView().showDependents(dependentsList);
        } else if (ApiResponseHandler.isNetworkAvailable()) {
            fetchDependents();
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(R.string.no_connectivity), null);
        }
    }

    private void fetchDependents() {

        // show progress
        updateProgress(true);

        ApiManager.getInstance()
                .getSecondaryApi()
                .getDependents()
                .enqueue(new ApiCallback<DependentsResponse>(this, 0) {
                    @Override
                    public void onDataMessage(DependentsResponse response, String message) {
                        super.onDataMessage(response, message);

                        // hide progress
                        updateProgress(false);

                        cacheDependents(response);
                    }

                    @Override
                    public void onFailureLogged(Integer errorCode, String message,
                                                LogFailureRequest request) {
                        super.onFailureLogged(errorCode, message, request);

                        // hide progress
                        updateProgress(false);

                        // forward message
                        forwardMessage(message, request);
                    }
                });

    }
}
