/*
 * Runs email and password login and the one-time-password steps that follow it, and reports each
 * outcome to an EmailApiView host. submitLogin checks the network, builds a LoginRequest and
 * enqueues the account check. The callback sends the reply to handlers that log analytics and call
 * a view method. resendOtp and verifyOtp each enqueue their own call and turn successes, HTTP
 * error bodies and transport failures into view results. Every view call goes through getHostView
 * and is skipped when it returns null, and the email field set by submitLogin is read later by
 * saveRememberedEmail.
 */
package app.auth;

import app.analytics.AnalyticsTracker;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.signup.view.EmailApiView;
import app.ui.base.BasePresenter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.login.LoginRequest;
import com.fenrimex.android.network.models.request.otp.OTPRequest;
import com.fenrimex.android.network.models.request.otp.OTPResendRequest;
import com.fenrimex.android.network.models.request.otp.OTPResponse;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.ui.userengagement.EngagementHelper;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<EmailApiView> {
    /**
     * Address from the latest submitLogin call. It is set even when the device is offline, and
     * saveRememberedEmail does nothing while it is null.
     */
    private String email;
    /**
     * Fallback text sent in every OTP result that has no usable server message, including
     * transport failures.
     */
    private String defaultErrorMessage = "Some error occurred";

    public LoginPresenter(EmailApiView hostView) {
        super(hostView);
    }

    private void performLogin(LoginRequest loginRequest) {
        AnalyticsTracker.logLoginAttempt();
        final Call<ApiResponse<ActivationStatusResponse>> accountVerifyCall;
        // Login type 2 selects verifyAccountV2 and any other value selects verifyAccount; both
        // take the same request and reply type.
        if (AppPref.getLoginType() == 2)
            accountVerifyCall = ApiManager.getInstance().getMainApi().verifyAccountV2(loginRequest);
        else
            accountVerifyCall = ApiManager.getInstance().getMainApi().verifyAccount(loginRequest);
        // Progress is switched on before enqueueing, and each handler below switches it off except
        // onErrorMessage.
        updateProgress(true);
        accountVerifyCall.enqueue(new ApiCallback<ActivationStatusResponse>(this, 0) {

            // The server's message, if any, goes to the employee-failure check and the
            // login-failed event. showLoginError then shows it and clears progress. When
            // empErrorResp is null the view is still told, with an empty message.
            @Override
            public void onEmailError(final Integer errorCode, final EmpEmailErrorResponse empErrorResp) {
                super.onEmailError(errorCode, empErrorResp);
                if (empErrorResp != null) {
                    saveRememberedEmail(empErrorResp.getIsEmployee(), empErrorResp.getMessage());
                    AnalyticsTracker.logLoginFailed(empErrorResp.getMessage(), errorCode);
                }
                showLoginError(errorCode, empErrorResp);
            }

            // Also reached directly from onResponse for HTTP 401, with a null LogFailureRequest
            // that skips the employee check. A null statusCode is logged to analytics as -1, while
            // the view gets the code as given, which may be null.
            @Override
            public void onFailureLogged(final Integer statusCode, final String errorMessage, final LogFailureRequest logFailureRequest) {
                super.onFailureLogged(statusCode, errorMessage, logFailureRequest);
                if (logFailureRequest != null) {
                    saveRememberedEmail(logFailureRequest.getIsEmployee(), errorMessage);
                }
                if (getHostView() != null) {
                    getHostView().showEmailErrorDetails(statusCode, null, errorMessage);
                }
                updateProgress(false);
                if (statusCode != null) {
                    AnalyticsTracker.logLoginFailed(errorMessage, statusCode);
                } else {
                    AnalyticsTracker.logLoginFailed(errorMessage, -1);
                }
            }

            @Override
            public void onErrorMessage(final String errorMessage) {
                super.onErrorMessage(errorMessage);
                // Progress is not cleared on this path. handleLoginTimeout only calls
                // onLoginTimeout on the view, and analytics gets the fixed code 430.
                handleLoginTimeout();
                AnalyticsTracker.logLoginFailed(errorMessage, 430);
            }

            // Both success events are logged before onLoginSuccess, which also gets the original
            // request so it can pass the typed password on.
            @Override
            public void onDataMessage(final ActivationStatusResponse response, final String errorResponse) {
                super.onDataMessage(response, errorResponse);
                AnalyticsTracker.trackEmployeeLoginSuccess(response);
                AnalyticsTracker.logLoginSuccess();
                onLoginSuccess(response, loginRequest);
            }

            // Handles the raw reply before the base class dispatches it. The error body is read
            // into a string and parsed, and a read failure is only logged, which leaves
            // apiResponse null.
            @Override
            public void onResponse(Call<ApiResponse<ActivationStatusResponse>> call, Response<ApiResponse<ActivationStatusResponse>> response) {
                String responseString = null;
                ApiResponse apiResponse = null;
                if (response != null && response.errorBody() != null) {
                    try {
                        responseString = response.errorBody().string();
                    } catch (IOException e) {
                        LogUtils.logException(e);
                    }
                }
                if (!UiUtils.isEmptyText(responseString)) {
                    apiResponse = ApiResponseHandler.parseApiResponse(responseString);
                }
                // Error code 1018 is handed to the view together with the raw response
                if (apiResponse != null && apiResponse.getErrorCode() != null && apiResponse.getErrorCode() == 1018) {
                    if (getHostView() != null) {
                        getHostView().onRawResponse(response, call, apiResponse.getErrorMessage());
                    }
                    updateProgress(false);
                } else {
                    // For HTTP 401 the message is chosen here. A parsed body with an empty
                    // errorMessage falls back to its message field, so errorCode 1005 with
                    // errorMessage "" and message "Wrong password" gives onFailureLogged(1005,
                    // "Wrong password", null). An unparsed body uses the HTTP code and status
                    // text, e.g. (401, "Unauthorized").
                    if (response.code() == 401) {
                        if (apiResponse != null && (apiResponse.getErrorMessage() == null || UiUtils.isEmptyText(apiResponse.getErrorMessage()))) {
                            onFailureLogged(apiResponse.getErrorCode(), apiResponse.getMessage(), null);
                        } else if (apiResponse != null) {
                            onFailureLogged(apiResponse.getErrorCode(), apiResponse.getErrorMessage(), null);
                        } else {
                            onFailureLogged(response.code(), response.message(), null);
                        }
                    } else {
                        // Any other status is left to the base ApiCallback.
                        super.onResponse(call, response);
                    }
                }
            }
        });
    }

    /**
     * Copies the three values into a new LoginRequest with no validation or trimming.
     */
    private LoginRequest buildLoginRequest(String password, String email, String userType) {
        final LoginRequest loginRequest = new LoginRequest();
        loginRequest.setEmail(email);
        loginRequest.setPassword(password);
        loginRequest.setUserType(userType);
        return loginRequest;
    }

    private void handleLoginTimeout() {
        if (getHostView() != null) {
            getHostView().onLoginTimeout();
        }
    }

    /**
     * The third argument is the server message, or an empty string when the error object is null
     * or its message is empty. Progress is cleared after the view call.
     */
    private void showLoginError(final Integer errorCode, final EmpEmailErrorResponse empErrorResp) {
        if (getHostView() != null) {
            getHostView().showEmailErrorDetails(errorCode, empErrorResp, empErrorResp != null ? (!UiUtils.isEmptyText(empErrorResp.getMessage()) ? empErrorResp.getMessage() : "") : "");
        }
        updateProgress(false);
    }

    /**
     * Clears progress first. When DateUtils reports a year change, it wipes the local database,
     * engagement data and banner details and marks data as not synced before the new session goes
     * on.
     */
    private void onLoginSuccess(final ActivationStatusResponse response, final LoginRequest loginRequest) {
        updateProgress(false);
        if (DateUtils.hasYearChanged()) {
            DbUtils.clearAll(true);
            DbUtils.clearEngagementData();
            DbUtils.clearBannerDetails();
            AppPref.setDataSynced(false);
        }
        // checkActivation gets the typed password, and its boolean result reaches the view as
        // isPasswordChanged.
        boolean isPasswordChanged = AppUtils.checkActivation(response, loginRequest.getPassword(), null);
        EngagementHelper.getEngagementHelper().incrementEngagementFrequency();

        // The stored company icon URL is replaced only when the response has company details;
        // otherwise the old value stays.
        if(response != null && response.getCompanyDetails() != null){
            AppPref.setCompanyIconUrl(response.getCompanyDetails().getIconUrl());
        }
        AnalyticsTracker.setUserProperties();
        AnalyticsTracker.trackUserLogin();
        if (getHostView() != null) {
            getHostView().showActivationResult(response, isPasswordChanged);
        }
    }

    /**
     * Stores nothing. It sends the employee-failure event only when an email has been submitted,
     * isEmployee is true and the message is non-empty, and a null isEmployee is ignored.
     */
    private void saveRememberedEmail(Boolean isEmployee, String message) {
        if (email != null && isEmployee != null) {
            if (isEmployee && !UiUtils.isEmptyText(message)) {
                AnalyticsTracker.trackEmployeeLoginFail(message);
            }
        }
    }

    /**
     * Without a network, the shared no-internet string is forwarded, and no request is sent and
     * progress is not changed.
     */
    public void submitLogin(String password, String email, String userType) {
        this.email = email;
        if (ApiResponseHandler.isNetworkAvailable()) {
            performLogin(buildLoginRequest(password, email, userType));
        } else {
            forwardMessage(UiUtils.getAppString(R.string.no_internet_error), null);
        }
    }

    /**
     * Asks the server to send a new code for uniqueId. Each callback handler below switches
     * progress off.
     */
    public void resendOtp(String uniqueId) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            forwardMessage(UiUtils.getAppString(R.string.no_internet_error), null);
            return;
        }
        OTPResendRequest otpResendRequest = new OTPResendRequest(uniqueId);
        final Call<ApiResponse<JsonElement>> apiCallback =
                ApiManager.getInstance().getMainApi().resendOtp(otpResendRequest);
        updateProgress(true);
        apiCallback.enqueue(new ApiCallback<JsonElement>(this, 0) {
            // A transport failure, with no HTTP reply, reports the default message with code 0
            // through onFailureResult.
            @Override
            public void onFailure(Call<ApiResponse<JsonElement>> call, Throwable t) {
                updateProgress(false);
                if (getHostView() != null) {
                    getHostView().onFailureResult(new OTPResponse(defaultErrorMessage, 0));
                }
            }

            // Only clears progress and sends nothing to the view.
            @Override
            public void onDataMessage(JsonElement jsonElement, String message) {
                updateProgress(false);
            }

            // A successful body with non-null data gives onDataResult with an empty string. A
            // successful body with null data, or a null response, gives the default failure.
            @Override
            public void onResponse(Call<ApiResponse<JsonElement>> call, Response<ApiResponse<JsonElement>> response) {
                updateProgress(false);
                if (response != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getData() != null) {
                            try {
                                if (getHostView() != null) {
                                    getHostView().onDataResult("");
                                }
                            } catch (final Exception ex) {
                                if (getHostView() != null) {
                                    getHostView().onFailureResult(new OTPResponse(defaultErrorMessage, 0));
                                }
                            }
                        } else {
                            if (getHostView() != null) {
                                getHostView().onFailureResult(new OTPResponse(defaultErrorMessage, 0));
                            }
                        }
                    } else {
                        // An error body is read as JSON with errorCode and message keys and passed
                        // to onSubmitResult, not onFailureResult. A non-JSON body or a missing key
                        // throws, and the catch turns that into the default failure.
                        try {
                            if (response.errorBody() != null) {
                                final JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (getHostView() != null) {
                                    final int errorCode = jsonObject.getInt("errorCode");
                                    final String message = jsonObject.getString("message");
                                    getHostView().onSubmitResult(new OTPResponse(message, errorCode));
                                }
                            } else {
                                if (getHostView() != null) {
                                    getHostView().onFailureResult(new OTPResponse(defaultErrorMessage, 0));
                                }
                            }
                        } catch (final Exception e) {
                            if (getHostView() != null) {
                                getHostView().onFailureResult(new OTPResponse(defaultErrorMessage, 0));
                            }
                        }
                    }
                } else {
                    if (getHostView() != null) {
                        getHostView().onFailureResult(new OTPResponse(defaultErrorMessage, 0));
                    }
                }
            }
        });
    }

    /**
     * Checks the code the user typed for uniqueId. Progress is switched on before the request and
     * off in onFailure or at the end of onResponse.
     */
    public void verifyOtp(String enteredOTP, String uniqueId) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            forwardMessage(UiUtils.getAppString(R.string.no_internet_error), null);
            return;
        }
        updateProgress(true);
        OTPRequest otpRequest = new OTPRequest(enteredOTP, uniqueId);
        final Call<ApiResponse<JsonElement>> apiCallback =
                ApiManager.getInstance().getMainApi().verifyOtp(otpRequest);
        apiCallback.enqueue(new ApiCallback<JsonElement>(this, 0) {
            // On transport failure the view gets the plain default string through onSubmitResult,
            // not an OTPResponse.
            @Override
            public void onFailure(Call<ApiResponse<JsonElement>> call, Throwable t) {
                if (getHostView() != null) {
                    getHostView().onSubmitResult(defaultErrorMessage);
                }
                updateProgress(false);
            }

            @Override
            public void onResponse(Call<ApiResponse<JsonElement>> call, Response<ApiResponse<JsonElement>> response) {
                if (response != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        final JsonElement jsonElement = response.body().getData();
                        if (jsonElement != null) {
                            final JsonObject jsonObject = jsonElement.getAsJsonObject();
                            // The data object must have a success key. When it is true, the saved
                            // user details get the next validation stage
                            // "otp_verification_not_required" and are stored again. The view gets
                            // onSuccessResult for both true and false, and a missing key gives the
                            // default error.
                            if (jsonObject.get("success") != null) {
                                boolean isOtpSuccess = jsonObject.get("success").getAsBoolean();
                                if(isOtpSuccess){
                                    final UserDetails userDetails = AppPref.getDecryptedUserDetails();
                                    if(userDetails!=null) {
                                        userDetails.setNextValidationStage("otp_verification_not_required");
                                        AppPref.saveUserDetails(userDetails);
                                    }
                                }
                                if (getHostView() != null) {
                                    getHostView().onSuccessResult(isOtpSuccess);
                                }
                            } else {
                                if (getHostView() != null) {
                                    getHostView().onSubmitResult(new OTPResponse(defaultErrorMessage, 0));
                                }
                            }
                        } else {
                            if (getHostView() != null) {
                                getHostView().onSubmitResult(new OTPResponse(defaultErrorMessage, 0));
                            }
                        }
                    } else {
                        // Same error-body parsing as resendOtp, but here every failure goes to
                        // onSubmitResult.
                        try {
                            if (response.errorBody() != null) {
                                final JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (getHostView() != null) {
                                    final int errorCode = jsonObject.getInt("errorCode");
                                    final String message = jsonObject.getString("message");
                                    getHostView().onSubmitResult(new OTPResponse(message, errorCode));
                                }
                            } else {
                                if (getHostView() != null) {
                                    getHostView().onSubmitResult(new OTPResponse(defaultErrorMessage, 0));
                                }
                            }
                        } catch (final Exception e) {
                            if (getHostView() != null) {
                                getHostView().onSubmitResult(new OTPResponse(defaultErrorMessage, 0));
                            }
                        }
                    }
                } else {
                    if (getHostView() != null) {
                        getHostView().onSubmitResult(new OTPResponse(defaultErrorMessage, 0));
                    }
                }
                // Runs after every branch above, so progress is cleared only once the view has
                // been told the result.
                updateProgress(false);
            }
        });
    }
}
