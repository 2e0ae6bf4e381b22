/*
 * Signs up a dependent without sending an auth token. The server's sign-up token, when non-empty,
 * becomes the stored API token in AppPref and in the stored user details. The view gets
 * onSignUpResult with null on success or with the error message on a logged failure. A null result
 * instead forwards a generic error. signUpDependent checks the network before submitting.
 */
package app.auth;

import android.text.TextUtils;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.signup.view.MessageView;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.dependents.DepSignUpResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import retrofit2.Call;

public class DependentSignUpPresenter extends BasePresenter<MessageView> {

    public DependentSignUpPresenter(MessageView view) {
        super(view);
    }

    private void submitDependentSignUp(DepSignUpRequest request) {
        updateProgress(true);
        // Only the request body is passed; unlike the other sign-up calls, no stored token goes
        // with it.
        Call<ApiResponse<DepSignUpResponse>> call = ApiManager.getInstance().
                getMainApi().dependentSignUp(request);
        call.enqueue(new ApiCallback<DepSignUpResponse>(this) {
            @Override
            public void onFailureLogged(Integer code, String errorMessage, LogFailureRequest request) {
                super.onFailureLogged(code, errorMessage, request);
                updateProgress(false);
                if (getHostView() != null) {
                    getHostView().onSignUpResult(errorMessage);
                }
            }

            @Override
            public void onDataMessage(DepSignUpResponse result, String message) {
                super.onDataMessage(result, message);
                updateProgress(false);
                if (result != null) {
                    String apiToken = result.getSignupToken();
                    // An empty or null token leaves the stored token unchanged, and the view is
                    // still told the sign-up succeeded.
                    if (!TextUtils.isEmpty(apiToken)) {
                        AppPref.setApiToken(apiToken);
                        // The token is copied into the stored user details too, so both stored
                        // copies agree. When no details are stored, only the plain token is saved.
                        UserDetails userDetails = AppPref.getDecryptedUserDetails();
                        if (userDetails != null) {
                            userDetails.setApiToken(apiToken);
                            AppPref.setUserDetails(userDetails);
                        }
                    }
                    if (getHostView() != null) {
                        getHostView().onSignUpResult(null);
                    }
                } else {
                    // A null result forwards a generic error, and onSignUpResult is not called.
                    updateProgress(false);
                    forwardMessage(UiUtils.getAppString(R.string.error_generic), null);
                }
            }
        });
    }

    public void signUpDependent(DepSignUpRequest request) {
        if(!ApiResponseHandler.isNetworkAvailable()) {
            // With no network and no host view attached, nothing is forwarded.
            if (getHostView() != null) {
                forwardMessage(UiUtils.getAppString(R.string.error_network_not_available), null);
            }
        } else {
            submitDependentSignUp(request);
        }
    }
}
