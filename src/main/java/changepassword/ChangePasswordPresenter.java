/*
 * Checks a change-password request, sends it over the network and reports the outcome to a
 * ChangePasswordView. The fragment calls changePassword, which validates the three strings. A
 * valid request passes through submitPassword, which checks connectivity, and then
 * sendChangePassword, which shows progress, builds a ChangePasswordRequest with the API token from
 * the stored user details and enqueues the call. Callback results reach the view as an error type
 * or a message dialog, and a success also saves the new password locally.
 */
package changepassword;

import android.text.TextUtils;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.password.ChangePasswordRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This is a presenter class for change password,
 * which handles communication between views and model.
 */
public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    public ChangePasswordPresenter(ChangePasswordView hostView) {
        super(hostView);
    }

    /**
     * When offline the user only gets a toast; no request is sent and no progress is shown.
     */
    private void submitPassword(String oldPassword, String newPassword, String confirmPassword) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            sendChangePassword(oldPassword, newPassword, confirmPassword);
        } else UiUtils.showToast(UiUtils.getAppString(R.string.alert_message_network_not_available_bottom));
    }

    private void sendChangePassword(String oldPassword, String newPassword, String confirmPassword) {
        if (getHostView() != null) {
            getHostView().showProgress(true);
        }
        // The token is read from the decrypted user details in AppPref at send time. The call is
        // enqueued, so results arrive later through the callback below.
        Call<ApiResponse<Void>> call = ApiManager.getInstance().getMainApi().
                changePassword((AppPref.getDecryptedUserDetails()).getApiToken(),
                        buildRequest(oldPassword, newPassword, confirmPassword));
        call.enqueue(new ApiCallback<Void>(this, 0) {
            @Override
            public void onFailureLogged(Integer it, String message, LogFailureRequest failureRequest) {
                super.onFailureLogged(it, message, failureRequest);
                if (getHostView() != null) {
                    getHostView().showProgress(false);
                    // Codes are compared only when non-null, which avoids unboxing null. Example:
                    // code 1004 becomes showError(1, message) and 1001 becomes showError(2,
                    // message), and the fragment shows both with the server's text. Any other
                    // code, or null, goes to showMessage together with the failure request.
                    if (it != null && it == 1004) {
                        getHostView().showError(1, message);
                    } else if (it != null && it == 1001) {
                        getHostView().showError(2, message);
                    } else
                        getHostView().showMessage(message, failureRequest);
                }
            }

            @Override
            public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
                super.onResponse(call, response);
                // Only an explicit success of true counts. The confirm value is stored, which at
                // this point matched the new password exactly.
                if (response != null && response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
                    AppPref.setPassword(confirmPassword);
                    if (getHostView() != null) {
                        if (response.body().getMessage() != null && !TextUtils.isEmpty(response.body().getMessage()))
                            getHostView().showMessage(response.body().getMessage(), null);
                            // On success, progress is hidden whether or not a message was shown;
                            // only the showMessage line above depends on the message check.
                            getHostView().showProgress(false);
                    }
                }
            }
        });
    }

    /**
     * Copies the three strings unchanged into the request body.
     */
    private ChangePasswordRequest buildRequest(String oldPassword, String newPassword, String confirmPassword) {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setOldPassword(oldPassword);
        changePasswordRequest.setNewPassword(newPassword);
        changePasswordRequest.setConfirmPassword(confirmPassword);
        return changePasswordRequest;
    }

    /**
     * Checks run in this order: empty new password gives type 4, a confirm mismatch gives type 3,
     * and new equal to old gives type 2. Only then is the request submitted. The confirm check is
     * exact; the old password check ignores case, so "Secret123" and "secret123" count as equal.
     */
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        if (AppUtils.isNotEmpty(newPassword)) {
            if (newPassword.equals(confirmPassword)) {
                if (newPassword.equalsIgnoreCase(oldPassword) && getHostView() != null) {
                    getHostView().showError(2, UiUtils.getAppString(R.string.field_name_same_password));
                    return;
                }
                submitPassword(oldPassword, newPassword, confirmPassword);
            } else {
                if (getHostView() != null) {
                    // Types 3 and 4 carry a string here, but the fragment replaces it with its own
                    // resource text for those types.
                    getHostView().showError(3, SequoiaApplication.getAppContext().getString(R.string.field_name_confirm_password_mismatch));
                }
            }
        } else {
            if (getHostView() != null) {
                getHostView().showError(4, SequoiaApplication.getAppContext().getString(R.string.field_name_new_password_mismatch));
            }
        }
    }
}
