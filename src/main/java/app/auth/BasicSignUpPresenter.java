/*
 * Submits a basic sign-up request, carrying name, date of birth and password, with the stored API
 * token. On success it saves the user session and tells the view that verification is complete.
 * signUpBasic checks the network and then hands off to submitBasicSignUp, which shows progress and
 * clears it on each callback path except onErrorMessage, which hands off to showError. A static
 * pending request can be stored and read by other code through the two static accessors, and is
 * shared by every instance. areFieldsValid records whether the e-mail and the password were empty.
 */
package app.auth;

import android.text.TextUtils;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.signup.view.VerificationCompleteView;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.util.Calendar;

import retrofit2.Call;

public class BasicSignUpPresenter extends BasePresenter<VerificationCompleteView> {

    /**
     * Static, so one value is shared by all instances and outlives any single presenter. It is
     * only set and read through the static accessors.
     */
    private static BasicSignUpDobRequest pendingRequest;
    /**
     * Overwritten on each areFieldsValid call. Together with passwordEmpty, it keeps the result of
     * the last check.
     */
    private boolean emailEmpty;
    private boolean passwordEmpty;
    private String nonDigitPattern = "[^\\d.]";
    private Calendar calendar = Calendar.getInstance();

    public BasicSignUpPresenter(VerificationCompleteView view) {
        super(view);
    }

    public static void setPendingRequest(BasicSignUpDobRequest pendingRequest) {
        BasicSignUpPresenter.pendingRequest = pendingRequest;
    }

    /**
     * Progress is shown before the token check. With an empty token nothing is sent: progress is
     * hidden and a generic error is forwarded.
     */
    private void submitBasicSignUp(final BasicSignUpDobRequest request) {
        updateProgress(true);
        if (!TextUtils.isEmpty(AppPref.getApiToken())) {
            Call<ApiResponse<ActivationStatusResponse>> call = ApiManager.getInstance().
                    getMainApi().basicSignUp(AppPref.getApiToken(), request);
            call.enqueue(new ApiCallback<ActivationStatusResponse>(this) {
                @Override
                public void onFailureLogged(Integer code, String errorMessage, LogFailureRequest request) {
                    super.onFailureLogged(code, errorMessage, request);
                    updateProgress(false);
                    // A failed sign-up clears the dashboard redirect flag, so a redirect set
                    // earlier does not carry over.
                    AppPref.setDashboardRedirect(false);
                    forwardMessage(errorMessage, request);
                }

                @Override
                public void onForceUpgrade(ForceUpgradeResponse forceUpgradeResponse) {
                    super.onForceUpgrade(forceUpgradeResponse);
                    updateProgress(false);
                }

                @Override
                public void onErrorMessage(String errorMessage) {
                    super.onErrorMessage(errorMessage);
                    showError(errorMessage);
                }

                @Override
                public void onDataMessage(ActivationStatusResponse result, String message) {
                    super.onDataMessage(result, message);
                    updateProgress(false);
                    if (result != null) {
                        // The redirect flag is set before the session is saved. The password comes
                        // from the request, since the session saver is given it separately from
                        // the response.
                        AppPref.setDashboardRedirect(true);
                        AppUtils.saveUserSession(result, request.getPassword(), null);
                        if (getHostView() != null) {
                            getHostView().onVerificationComplete();
                        }

                    } else {
                        forwardMessage(UiUtils.getAppString(R.string.error_generic), null);
                    }
                    // Runs on both the null and non-null result branches. The name and date of
                    // birth go to analytics only when all three values are non-empty.
                    if (!TextUtils.isEmpty(request.getfName())
                            && !TextUtils.isEmpty(request.getlName())
                            && !TextUtils.isEmpty(request.getDob())) {
                        AnalyticsTracker.setNameAndDob(request.getfName(), request.getlName(), request.getDob());
                        AnalyticsTracker.trackBundle(AnalyticsEvent.BASIC_USER_SIGNUP_COMPLETE.eventName, AnalyticsTracker.newUserBundle());
                    }
                }
            });
        } else {
            updateProgress(false);
            forwardMessage(UiUtils.getAppString(R.string.error_generic), null);
        }
    }

    public static BasicSignUpDobRequest getPendingRequest() {
        return pendingRequest;
    }

    public boolean areFieldsValid(String email, String pwd) {
        emailEmpty =  TextUtils.isEmpty(email);
        passwordEmpty = TextUtils.isEmpty(pwd);
        boolean valid = !(emailEmpty || passwordEmpty);
        return valid;
    }

    public void signUpBasic(BasicSignUpDobRequest request) {
        // With no network and no host view attached, nothing is forwarded at all.
        if(!ApiResponseHandler.isNetworkAvailable()) {
            if (getHostView() != null) {
                forwardMessage(UiUtils.getAppString(R.string.error_network_not_available), null);
            }
        } else {
            submitBasicSignUp(request);
        }
    }
}
