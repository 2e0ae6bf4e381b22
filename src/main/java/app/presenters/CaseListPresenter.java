/*
 * Drives a case list screen: it shows cases from the local database, refreshes them through
 * CaseListLoader, and asks the server to cancel a case. A refresh shows progress and lets the
 * loader fetch the list. It then reloads all Case rows from the database and appends them to the
 * view. Actions that need the network forward a string resource message when offline.
 */
package app.presenters;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.cases.CaseListView;
import app.sync.CaseListLoader;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.utils.ApiResponseHandler;

import java.util.List;

import app.ui.base.BasePresenter;

import retrofit2.Call;

public class CaseListPresenter extends BasePresenter<CaseListView> {

    public CaseListPresenter(CaseListView hostView) {
        super(hostView);
    }

    public void cancelCase(String caseId) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            requestCancelCase(caseId);
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(2131821177), null);
        }
    }

    /**
     * Reads straight from the database without any network call, and expects a host view to be
     * attached.
     */
    public void showCachedCases() {
        List<Case> cases = DbUtils.loadAll2(Case.class);
        getHostView().showCases(cases);
    }

    public void refreshCases() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            updateProgress(true);
            // loadCasesFromDatabase runs when the loader reports back. It ignores the success
            // flag, so the view gets whatever is stored in either case.
            new CaseListLoader(this::loadCasesFromDatabase).fetchCaseList();
        } else {
            forwardMessage(SequoiaApplication.getAppContext().getString(2131821177), null);
        }
    }

    private void requestCancelCase(final String caseId) {
        Call<ApiResponse<String>> call = ApiManager.getInstance().getSecondaryApi().cancelCase(caseId);
        updateProgress(true);
        call.enqueue(new ApiCallback<String>(this, 0) {
            @Override
            public void onFailureLogged(Integer code, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(code, message, logFailureRequest);
                updateProgress(false);
                forwardMessage(message, logFailureRequest);

                // After the failure message is forwarded, the view is told to show its empty
                // state.
                if (getHostView() != null) getHostView().showEmpty();
            }

            @Override
            public void onDataMessage(String answer, String message) {
                super.onDataMessage(answer, message);
                if (getHostView() != null) {
                    updateProgress(false);
                    getHostView().showError(caseId);
                }
            }
        });
    }

    /**
     * Reloads every Case row and appends them to the view; progress is hidden even when no view is
     * attached.
     */
    private void loadCasesFromDatabase(boolean success) {
        List<Case> cases = DbUtils.loadAll2(Case.class);
        if (getHostView() != null) getHostView().appendCases(cases);
        updateProgress(false);
    }
}
