/*
 * Sends a date-of-birth sign-up request with the stored API token. On success it clears progress
 * and tells the view to show loading. A failure with a non-empty message is logged as an employee
 * login failure and forwarded along with its failure request. verifyEmail checks the network
 * before requesting.
 */
package app.auth;

import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.signup.view.LoadingView;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.signup.SignUpDobRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import retrofit2.Call;

public class VerifyEmailDobPresenter extends BasePresenter<LoadingView> {

    public VerifyEmailDobPresenter(LoadingView view) {
        super(view);
    }

    private void requestEmailVerification(SignUpDobRequest request) {
        // With an empty token nothing is sent and no message is shown. Progress is never shown in
        // that case because it is raised inside this branch.
        if (!TextUtils.isEmpty(AppPref.getApiToken())) {
            updateProgress(true);
            Call<ApiResponse<VerifyEmailResponse>> call = ApiManager.getInstance().
                    getMainApi().signUpWithDob(AppPref.getApiToken(), request);
            call.enqueue(new ApiCallback<VerifyEmailResponse>() {
                @Override
                public void onFailureLogged(Integer code, String errorMessage, LogFailureRequest request) {
                    super.onFailureLogged(code, errorMessage, request);
                    // The error is forwarded only for a non-empty message. An empty failure
                    // message only clears progress.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        AnalyticsTracker.trackEmployeeLoginFail(errorMessage);
                        showVerifyError(errorMessage, request);
                    } else {
                        updateProgress(false);
                    }
                }

                @Override
                public void onDataMessage(VerifyEmailResponse result, String message) {
                    super.onDataMessage(result, message);
                    updateProgress(false);
                    // The view is told to show loading only when attached; progress was already
                    // cleared above.
                    if (getHostView() != null) {
                        getHostView().showLoading();
                    }
                }
            });
        }
    }

    /**
     * Clears progress before forwarding, so the message is not shown over a progress indicator.
     */
    private void showVerifyError(String errorMessage, LogFailureRequest request) {
        updateProgress(false);
        forwardMessage(errorMessage, request);
    }

    public void verifyEmail(SignUpDobRequest request) {
        if(!ApiResponseHandler.isNetworkAvailable()) {
            forwardMessage(UiUtils.getAppString(R.string.error_network_not_available), null);
        } else {
            requestEmailVerification(request);
        }
    }
}
