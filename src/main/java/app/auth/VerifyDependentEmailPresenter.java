/*
 * Verifies an e-mail address either as a dependent's or as a regular user's, and both paths share
 * one response handler in enqueueVerifyEmail. Each public entry point checks the address format,
 * then the network, logs an attempt event, builds its request and enqueues it. The handler turns a
 * 401 into a logged failure by parsing the error body. Employee e-mail errors go to
 * onEmpEmailError and a successful result goes to onVerifyEmailSuccess. The isDependent flag picks
 * between the dependent and regular analytics events for every success and failure.
 */
package app.auth;

import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.analytics.UserProperty;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.signup.view.VerifyEmailView;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyDependentEmailPresenter extends BasePresenter<VerifyEmailView> {

    public VerifyDependentEmailPresenter(VerifyEmailView view) {
        super(view);
    }

    private VerifyDependentEmailRequest buildVerifyDependentEmailRequest(String email) {
        return new VerifyDependentEmailRequest(email);
    }

    private VerifyEmailRequest buildVerifyEmailRequest(String email, String companyKey) {
        VerifyEmailRequest verifyEmailRequest = new VerifyEmailRequest();
        verifyEmailRequest.setEmail(email);
        // The company key is stored as the request's user type.
        verifyEmailRequest.setUserType(companyKey);
        return verifyEmailRequest;
    }

    public void verifyDependentEmailAddress(String email, String companyKey) {
        if (AppUtils.isValidEmail(email)) {
            if (ApiResponseHandler.isNetworkAvailable()) {
                AnalyticsTracker.logDepVerifyEmailAttempt();
                VerifyDependentEmailRequest request = buildVerifyDependentEmailRequest(email);
                Call<ApiResponse<VerifyEmailResponse>> call = ApiManager.getInstance().
                        getMainApi().verifyDependentEmail(request);
                // The dependent path passes no e-mail to the handler and sets isDependent, so its
                // analytics use the dependent variants.
                enqueueVerifyEmail(call, null, true);
            } else {
                forwardMessage(UiUtils.getAppString(R.string.error_network_not_available), null);
            }
        } else {
            forwardMessage(UiUtils.getAppString(R.string.error_email_invalid), null);
        }
    }

    public void verifyEmailAddress(String email, String companyKey) {
        if (AppUtils.isValidEmail(email)) {
            if (ApiResponseHandler.isNetworkAvailable()) {
                AnalyticsTracker.logVerifyEmailAttempt();
                VerifyEmailRequest request = buildVerifyEmailRequest(email, companyKey);
                Call<ApiResponse<VerifyEmailResponse>> call = ApiManager.getInstance().
                        getMainApi().verifyEmail(request);
                // The regular path passes the e-mail through to the handler, which hands it to
                // onEmpEmailError.
                enqueueVerifyEmail(call, email, false);
            } else {
                forwardMessage(UiUtils.getAppString(R.string.error_network_not_available), null);
            }
        } else {
            forwardMessage(UiUtils.getAppString(R.string.error_email_invalid), null);
        }
    }

    private void enqueueVerifyEmail(Call<ApiResponse<VerifyEmailResponse>> call,
                                    final String email, final boolean isDependent) {
        // Progress is shown once here. Each outcome path below clears it: the failure path,
        // onEmpEmailError and onVerifyEmailSuccess.
        updateProgress(true);
        call.enqueue(new ApiCallback<VerifyEmailResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer code, String errorMessage, LogFailureRequest request) {
                super.onFailureLogged(code, errorMessage, request);
                // A null LogFailureRequest, as on the 401 path, skips the employee analytics and
                // the view's failure display. Only progress is cleared and the fail event logged.
                if (request != null) {
                    onEmployeeMessage(errorMessage, request.getIsEmployee());
                    if (getHostView() != null) {
                        getHostView().showVerifyEmailFailure(errorMessage, request, code );
                    }
                }
                updateProgress(false);
                if (isDependent) {
                    AnalyticsTracker.logDepVerifyEmailFail(errorMessage, code);
                } else {
                    AnalyticsTracker.logVerifyEmailFail(errorMessage, code);
                }
            }

            @Override
            public void onEmailError(Integer code, EmpEmailErrorResponse empEmailErrorResponse) {
                super.onEmailError(code, empEmailErrorResponse);
                // The helper shows the error and clears progress. The analytics message falls back
                // to an empty string when the error response is null.
                onEmpEmailError(code, empEmailErrorResponse, email);
                if (empEmailErrorResponse != null) {
                    if (isDependent) {
                        AnalyticsTracker.logDepVerifyEmailFail(empEmailErrorResponse.getMessage(), code);
                    } else {
                        AnalyticsTracker.logVerifyEmailFail(empEmailErrorResponse.getMessage(), code);
                    }
                } else {
                    if (isDependent) {
                        AnalyticsTracker.logDepVerifyEmailFail("", code);
                    } else {
                        AnalyticsTracker.logVerifyEmailFail("", code);
                    }
                }

            }

            @Override
            public void onDataMessage(VerifyEmailResponse result, String message) {
                super.onDataMessage(result, message);
                onVerifyEmailSuccess(result);
                if (isDependent) {
                    AnalyticsTracker.logDepVerifyEmailSuccess();
                } else {
                    AnalyticsTracker.logVerifyEmailSuccess();
                }
            }

            @Override
            public void onResponse(Call<ApiResponse<VerifyEmailResponse>> call, Response<ApiResponse<VerifyEmailResponse>> response) {
                // a 401 carries its error details in the error body
                if (response != null && response.code() == 401) {
                    // The error body is read once into a String. An IOException is logged and
                    // leaves respBody null, which leads to the generic error below.
                    String respBody = null;
                    if (response.errorBody() != null) {
                        try {
                            respBody = response.errorBody().string();
                        } catch (IOException e) {
                            LogUtils.logException(e);
                        }
                    }
                    // A null or empty body skips parsing and gives the generic error.
                    ApiResponse errorResp = UiUtils.isEmptyText(respBody) ? null :
                            ApiResponseHandler.parseApiResponse(respBody);
                    if (errorResp != null) {
                        // errorMessage takes priority over message. For example, errorMessage "X"
                        // with message "Y" gives "X", and an empty errorMessage with "Y" gives
                        // "Y".
                        if (errorResp.getErrorMessage() != null && !TextUtils.isEmpty(errorResp.getErrorMessage())) {
                            // onFailureLogged is called directly with a null request, so the 401
                            // does not reach the view's failure display.
                            onFailureLogged(response.code(), errorResp.getErrorMessage(), null);
                        } else {
                            onFailureLogged(response.code(), errorResp.getMessage(), null);
                        }
                    } else {
                        onFailureLogged(response.code(), UiUtils.getAppString(R.string.error_generic), null);
                    }
                } else {
                    super.onResponse(call, response);
                }
            }
        });
    }

    /**
     * The employee analytics run only when the error response is non-null. The view is told even
     * when it is null, and progress is cleared last.
     */
    private void onEmpEmailError(Integer code, EmpEmailErrorResponse empEmailErrorResponse, String email) {
        if (empEmailErrorResponse != null) {
            onEmployeeMessage(empEmailErrorResponse.getMessage(), empEmailErrorResponse.getIsEmployee());
        }
        if (getHostView() != null) {
            getHostView().showEmailError(empEmailErrorResponse, code);
        }
        updateProgress(false);

    }

    /**
     * Progress is always cleared. Everything else needs both a view and a non-null result. The
     * app-data refresh is started before the view shows success, and the user id property is set
     * only when non-empty.
     */
    private void onVerifyEmailSuccess(VerifyEmailResponse result) {
        updateProgress(false);
        if (getHostView() != null && result != null) {
            AnalyticsTracker.setLob(result.getLob());
            AppPref.setBrandIconUrl(result.getIconUrl());
            if (AppUtils.requiresRefresh(result)) {
                AppUtils.refreshAppData();
            }
            getHostView().showVerifyEmailSuccess(result);
            if (!TextUtils.isEmpty(result.getUserId())) {
                AnalyticsTracker.setAnalyticsUserProperty(UserProperty.USER_ID.value, result.
                        getUserId());
            }
        }
    }

    /**
     * Only a Boolean.TRUE flag with a non-empty message is tracked. A null or false flag is
     * ignored.
     */
    private void onEmployeeMessage(String message, Boolean isEmployee) {
        if (isEmployee != null && isEmployee && !TextUtils.isEmpty(message)) {
            AnalyticsTracker.trackEmployeeLoginFail(message);
        }
    }
}
