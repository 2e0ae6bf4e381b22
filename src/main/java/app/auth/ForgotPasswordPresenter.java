/*
 * Asks the server to send a password reset for an e-mail address. forgotPassword checks the
 * address format, then the network, then builds and enqueues the request. An explicit success
 * shows the view's resend option, and an explicit failure forwards the server's message. An
 * address that fails the format check sends the view back to the sign-up form instead of showing
 * an error.
 */
package app.auth;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.signup.view.SignupFormView;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ForgotPasswordPresenter extends BasePresenter<SignupFormView> {

    public ForgotPasswordPresenter(SignupFormView view) {
        super(view);
    }

    private void requestPasswordReset(ForgotPasswordRequest request) {
        // Building the call sends nothing; the request goes out only at enqueue.
        Call<ApiResponse<Void>> call = ApiManager.getInstance().getMainApi().forgotPassword(request);
        updateProgress(true);
        call.enqueue(new ApiCallback<Void>(this) {
            @Override
            public void onFailureLogged(Integer code, String errorMessage, LogFailureRequest request) {
                super.onFailureLogged(code, errorMessage, request);
                updateProgress(false);
                forwardMessage(errorMessage, request);
            }

            @Override
            public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
                super.onResponse(call, response);
                // Progress is cleared and the view updated only in the branches below, where a
                // body with a non-null success flag is present.
                if (response != null && response.body() != null) {
                    Boolean result = response.body().getSuccess();
                    if (result != null) {
                        if (result) {
                            updateProgress(false);
                            if (getHostView() != null) {
                                getHostView().showResendOption();
                            }
                        } else {
                            updateProgress(false);
                            // On an explicit false, the server's own message is forwarded rather
                            // than a generic string.
                            forwardMessage(response.body().getMessage(), null);
                        }
                    }
                }
            }
        });
    }

    private ForgotPasswordRequest buildForgotPasswordRequest(String email) {
        return new ForgotPasswordRequest(email);
    }

    public void forgotPassword(String email) {
        if (AppUtils.isValidEmail(email)) {
            if (ApiResponseHandler.isNetworkAvailable()) {
                ForgotPasswordRequest request = buildForgotPasswordRequest(email);
                requestPasswordReset(request);
            } else {
                forwardMessage(UiUtils.getAppString(R.string.error_network_not_available), null);
            }
        } else {
            // An invalid address gives no error message; the view just shows the sign-up form.
            if (getHostView() != null) {
                getHostView().showSignupForm();
            }
        }
    }
}
