/*
 * Sets a dependent's password through the API using the stored token, then shows the returned
 * activation status. setDependentPassword checks the network first and only then submits. On
 * success the presenter logs a dependent sign-up event and sets analytics user properties before
 * handing the result to the view. Failures are shown through showActivationError rather than the
 * generic message path.
 */
package app.auth;

import android.os.Bundle;
import android.text.TextUtils;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.UserProperty;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.signup.view.ActivationView;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.invite.DepPasswordRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.utils.ApiResponseHandler;

import retrofit2.Call;

public class DependentPasswordPresenter extends BasePresenter<ActivationView> {

    public DependentPasswordPresenter(ActivationView view) {
        super(view);
    }

    private void submitDependentPassword(DepPasswordRequest request) {
        updateProgress(true);
        // Progress is shown before the token check, which is why the empty-token branch hides it
        // again.
        if (!TextUtils.isEmpty(AppPref.getApiToken())) {
            Call<ApiResponse<ActivationStatusResponse>> call = ApiManager.getInstance().
                    getMainApi().setDependentPassword(AppPref.getApiToken(), request);
            call.enqueue(new ApiCallback<ActivationStatusResponse>(this, 0) {
                @Override
                public void onFailureLogged(Integer code, String errorMessage, LogFailureRequest request) {
                    super.onFailureLogged(code, errorMessage, request);
                    updateProgress(false);
                    // Errors go to the view's activation-error display instead of forwardMessage,
                    // and only when a view is attached.
                    if (getHostView() != null) {
                        getHostView().showActivationError(errorMessage);
                    }
                }

                @Override
                public void onDataMessage(ActivationStatusResponse result, String message) {
                    super.onDataMessage(result, message);
                    updateProgress(false);
                    // The analytics calls run only while a view is attached. The result may be
                    // null, which notifyDependentSignUpSuccess tolerates.
                    if (getHostView() != null) {
                        notifyDependentSignUpSuccess(result);
                        getHostView().showActivationStatus(result);
                    }
                }
            });
        } else {
            // With no token nothing is sent, so the progress is hidden again.
            updateProgress(false);
        }
    }

    /**
     * Always logs the sign-up success event. When the response or its user details are null, the
     * user id and e-mail values are put into the bundle as null. The company name and LOB user
     * properties are set only when present and non-empty.
     */
    private void notifyDependentSignUpSuccess(ActivationStatusResponse activationStatusResponse) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsParam.USER_ID.value,
                (activationStatusResponse == null || activationStatusResponse.getUserDetails() == null) ? null : activationStatusResponse.getUserDetails().getUserId());
        bundle.putString(AnalyticsParam.EMAIL_ID.value,
                (activationStatusResponse == null || activationStatusResponse.getUserDetails() == null) ? null : activationStatusResponse.getUserDetails().getEmail());
        AnalyticsTracker.trackBundle(AnalyticsEvent.DEP_SIGNUP_SUCCESS.eventName, bundle);
        if (activationStatusResponse != null && activationStatusResponse.getCompanyDetails() != null &&
                !TextUtils.isEmpty(activationStatusResponse.getCompanyDetails().getCompanyName())) {
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.COMPANY_NAME.value,
                    activationStatusResponse.getCompanyDetails().getCompanyName());
        }
        if (activationStatusResponse != null && activationStatusResponse.getUserDetails() != null &&
                !TextUtils.isEmpty(activationStatusResponse.getUserDetails().getLob())) {
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.LOB.value,
                    activationStatusResponse.getUserDetails().getLob());
        }
    }

    public void setDependentPassword(DepPasswordRequest request) {
        if(!ApiResponseHandler.isNetworkAvailable()) {
            forwardMessage(SequoiaApplication.getAppContext().getString(R.string.error_network_not_available), null);
        } else {
            submitDependentPassword(request);
        }
    }
}
