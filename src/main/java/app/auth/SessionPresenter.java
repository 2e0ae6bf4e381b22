/*
 * Extends the single-sign-on session and submits SSO logins for an ActivationErrorView host, and
 * saves any refreshed API token in AppPref. Two extend routines send the same request.
 * extendSessionWithErrorHandling, reached through extendSessionOrShowError after a network check,
 * reports failures as error dialogs. extendSessionSimple, reached through extendSession and the
 * retry step, calls logoutOnSessionExpired when the call fails. submitSsoLogin posts the login
 * with the session token, and its onSuccess handler goes through retryExtendSession, which uses
 * the retryCount field to allow one extend before logging out.
 */
package app.auth;

import app.analytics.AnalyticsTracker;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.signup.view.ActivationErrorView;
import app.ui.base.BasePresenter;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.login.LoginRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.signin.SSOExtendSessionData;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class SessionPresenter extends BasePresenter<ActivationErrorView> {
    /**
     * Number of extend retries made by retryExtendSession. Nothing in this class resets it, so
     * each presenter instance retries at most once.
     */
    private int retryCount = 0;

    public SessionPresenter(ActivationErrorView hostView) {
        super(hostView);
    }

    /**
     * Progress is switched on here and off in each handler below that finishes the call.
     */
    private void extendSessionWithErrorHandling() {
        updateProgress(true);
        AnalyticsTracker.logExtendSessionAttempt();
        ApiManager.getInstance()
                .getMainApi()
                .extendSession(AppPref.getSessionToken())
                .enqueue(new ApiCallback<SSOExtendSessionData>(this) {
                    // Shows the error dialog with an empty message plus the error object, then
                    // logs the object's message with the error code.
                    @Override
                    public void onEmailError(final Integer errorCode, final EmpEmailErrorResponse empErrorResp) {
                        super.onEmailError(errorCode, empErrorResp);
                        updateProgress(false);
                        if (getHostView() != null) {
                            getHostView().showErrorDialog(errorCode, "", empErrorResp);
                        }
                        AnalyticsTracker.logExtendSessionFail(empErrorResp.getMessage(), errorCode);
                    }

                    @Override
                    public void onFailureLogged(final Integer statusCode, final String errorMessage, final LogFailureRequest logFailureRequest) {
                        super.onFailureLogged(statusCode, errorMessage, logFailureRequest);
                        updateProgress(false);
                        if (getHostView() != null) {
                            getHostView().showErrorDialog(statusCode, errorMessage, null);
                        }
                        AnalyticsTracker.logExtendSessionFail(errorMessage, statusCode);
                    }

                    // A non-empty token from the reply replaces both the stored API token and the
                    // token in the saved user details, while an empty or missing token keeps both.
                    // The activation link is shown either way.
                    @Override
                    public void onDataMessage(final SSOExtendSessionData ssoExtendSessionData, final String errorResponse) {
                        super.onDataMessage(ssoExtendSessionData, errorResponse);
                        if (ssoExtendSessionData != null) {
                            if (!UiUtils.isEmptyText(ssoExtendSessionData.getApiToken())) {
                                AppPref.setApiToken(ssoExtendSessionData.getApiToken());
                                UserDetails userDetails = AppPref.getUserDetails();
                                if(userDetails!=null) {
                                    userDetails.setApiToken(ssoExtendSessionData.getApiToken());
                                    AppPref.saveUserDetails(userDetails);
                                }
                            }
                        }
                        AnalyticsTracker.logExtendSessionSuccess();
                        updateProgress(false);
                        getHostView().showActivationLink();
                    }

                    // 401 and 403 are handled here instead of in the base class. A dialog appears
                    // only for error code 1005 with a non-empty message while the saved user
                    // details hold an API token. Progress is cleared in every case, and analytics,
                    // logged only when the body parsed, gets the HTTP status rather than the error
                    // code.
                    @Override
                    public void onResponse(Call<ApiResponse<SSOExtendSessionData>> call, Response<ApiResponse<SSOExtendSessionData>> response) {
                        if (response != null) {
                            final int code = response.code();
                            if (code == 401 || code == 403) {
                                String responseString = null;
                                if (response.errorBody() != null) {
                                    try {
                                        responseString = response.errorBody().string();
                                    } catch (final IOException e) {
                                        LogUtils.logException(e);
                                    }
                                }
                                ApiResponse apiResponse = null;
                                if (!UiUtils.isEmptyText(responseString)) {
                                    apiResponse = ApiResponseHandler.parseApiResponse(responseString);
                                }
                                if (apiResponse != null && !UiUtils.isEmptyText(apiResponse.getErrorMessage())) {
                                    if (apiResponse.getErrorCode() != null && apiResponse.getErrorCode() == 1005) {
                                        if(AppPref.getUserDetails()!=null && AppPref.getUserDetails().getApiToken()!=null) {
                                            getHostView().showErrorDialog(apiResponse.getErrorCode(), apiResponse.getErrorMessage(), ApiResponseHandler.toEmpEmailErrorResponse(apiResponse));
                                        }
                                    }
                                }
                                updateProgress(false);
                                if (apiResponse != null)
                                    AnalyticsTracker.logExtendSessionFail(apiResponse.getErrorMessage(), response.code());
                            } else {
                                super.onResponse(call, response);
                            }
                        }
                    }
                });
    }

    /**
     * Used by extendSession and the retry step; failures end in logoutOnSessionExpired instead of
     * a dialog.
     */
    private void extendSessionSimple() {
        updateProgress(true);
        AnalyticsTracker.logExtendSessionAttempt();
        ApiManager.getInstance()
                .getMainApi()
                .extendSession(AppPref.getSessionToken()).enqueue(new ApiCallback<SSOExtendSessionData>(this) {
            // A transport failure logs out with no response and the throwable's message, and
            // records status 0 in analytics.
            @Override
            public void onFailure(Call<ApiResponse<SSOExtendSessionData>> call, Throwable t) {
                ApiResponseHandler.logoutOnSessionExpired(null, call, t.getMessage());
                updateProgress(false);
                AnalyticsTracker.logExtendSessionFail(t.getMessage(), 0);
            }

            // Progress is cleared first, so the branches below only notify. Only HTTP 200 counts
            // as success. The token is saved only when the body, its data and the token are all
            // present, but the activation link is shown on any 200.
            @Override
            public void onResponse(Call<ApiResponse<SSOExtendSessionData>> call, Response<ApiResponse<SSOExtendSessionData>> response) {
                updateProgress(false);
                if (response != null) {
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getData() != null) {
                            if (!UiUtils.isEmptyText(response.body().getData().getApiToken())) {
                                AppPref.setApiToken(response.body().getData().getApiToken());
                                UserDetails userDetails = AppPref.getUserDetails();
                                if(userDetails!=null) {
                                    userDetails.setApiToken(response.body().getData().getApiToken());
                                    AppPref.saveUserDetails(userDetails);
                                }
                            }
                        }
                        getHostView().showActivationLink();
                        AnalyticsTracker.logExtendSessionSuccess();
                    } else {
                        // For any other status with a body that parses, the user is logged out
                        // with its errorMessage, and analytics prefers the message field. For
                        // example, message "" and errorMessage "Session expired" logs "Session
                        // expired" with the status. An empty or unreadable body leads to no logout
                        // and no view call.
                        String responseString = null;
                        if (response.errorBody() != null) {
                            try {
                                responseString = response.errorBody().string();
                            } catch (final IOException e) {
                                LogUtils.logException(e);
                            }
                        }
                        ApiResponse apiResponse = null;
                        if (!UiUtils.isEmptyText(responseString)) {
                            apiResponse = ApiResponseHandler.parseApiResponse(responseString);
                        }
                        if (apiResponse != null) {
                            ApiResponseHandler.logoutOnSessionExpired(response, call, apiResponse.getErrorMessage());
                            if (!UiUtils.isEmptyText(apiResponse.getMessage()))
                                AnalyticsTracker.logExtendSessionFail(apiResponse.getMessage(), response.code());
                            else
                                AnalyticsTracker.logExtendSessionFail(apiResponse.getErrorMessage(), response.code());
                        }
                    }
                }
            }
        });
    }

    // Retries extending the session once, then logs out
    private void retryExtendSession(final Response response, final Call call, final String errorResponse,
                                    final boolean showErrorDialog) {
        // With retryCount 0, the first call runs one extend and sets the count to 1, and every
        // later call logs out with the given reply. showErrorDialog picks the dialog routine or
        // the simple one.
        if (retryCount < 1) {
            retryCount++;
            if (showErrorDialog)
                extendSessionWithErrorHandling();
            else
                extendSessionSimple();
        } else {
            ApiResponseHandler.logoutOnSessionExpired(response, call, errorResponse);
        }
    }

    /**
     * Clears progress and passes the login reply and its errorResponse text to
     * showActivationFailure.
     */
    private void notifySessionSuccess(final ActivationStatusResponse response, final String errorResponse) {
        updateProgress(false);
        if (getHostView() != null) {
            getHostView().showActivationFailure(response, errorResponse);
        }
    }

    /**
     * Clears progress and passes the message to showEmailSent.
     */
    private void notifySessionError(final String errorResponse) {
        updateProgress(false);
        if (getHostView() != null) {
            getHostView().showEmailSent(errorResponse);
        }
    }

    /**
     * Skips the network check and uses the routine that logs out on failure.
     */
    public void extendSession() {
        extendSessionSimple();
    }

    /**
     * Posts the SSO login with the stored session token, and switches progress on until a handler
     * below clears it.
     */
    public void submitSsoLogin(final LoginRequest loginRequest) {
        updateProgress(true);
        ApiManager.getInstance()
                .getMainApi()
                .ssoLogin(AppPref.getSessionToken(), loginRequest)
                .enqueue(new ApiCallback<ActivationStatusResponse>() {

                             @Override
                             public void onFailureLogged(final Integer statusCode, final String errorMessage, final LogFailureRequest logFailureRequest) {
                                 super.onFailureLogged(statusCode, errorMessage, logFailureRequest);
                                 updateProgress(false);
                                 if (getHostView() != null) {
                                     getHostView().showErrorDialog(statusCode, errorMessage, null);
                                 }
                             }

                             // After the base handler runs, clears progress and passes the reply
                             // to retryExtendSession with the simple routine. The first such reply
                             // starts one session extend, and later ones log out.
                             @Override
                             public void onSuccess(final Response response, final Call call, final String errorResponse) {
                                 super.onSuccess(response, call, errorResponse);
                                 updateProgress(false);
                                 retryExtendSession(response, call, errorResponse, false);
                             }

                             @Override
                             public void onErrorMessage(final String errorMessage) {
                                 super.onErrorMessage(errorMessage);
                                 notifySessionError(errorMessage);
                             }

                             // A user email that is empty or the literal string "NULL" is replaced
                             // with the email in the saved login details before the view sees the
                             // reply.
                             @Override
                             public void onDataMessage(final ActivationStatusResponse response, final String errorResponse) {
                                 super.onDataMessage(response, errorResponse);
                                 updateProgress(false);
                                 if (response != null && response.getUserDetails() != null) {
                                     if (!UiUtils.isEmptyText(response.getUserDetails().getEmail())) {
                                         if (response.getUserDetails().getEmail().equals("NULL"))
                                             response.getUserDetails().setEmail(AppPref.getLoginDetails().getEmail());
                                     } else {
                                         response.getUserDetails().setEmail(AppPref.getLoginDetails().getEmail());
                                     }
                                 }
                                 notifySessionSuccess(response, errorResponse);
                             }

                             // Same 401/403 handling as the dialog extend routine: only error code
                             // 1005 with a non-empty message and a saved API token shows a dialog,
                             // and progress is cleared either way. No analytics event is logged
                             // here, and other statuses go to the base class.
                             @Override
                             public void onResponse(Call<ApiResponse<ActivationStatusResponse>> call, final Response<ApiResponse<ActivationStatusResponse>> response) {
                                 if (response != null) {
                                     final int code = response.code();
                                     if (code == 401 || code == 403) {
                                         String responseString = null;
                                         if (response.errorBody() != null) {
                                             try {
                                                 responseString = response.errorBody().string();
                                             } catch (final IOException e) {
                                                 LogUtils.logException(e);
                                             }
                                         }
                                         ApiResponse apiResponse = null;
                                         if (!UiUtils.isEmptyText(responseString)) {
                                             apiResponse = ApiResponseHandler.parseApiResponse(responseString);
                                         }
                                         if (apiResponse != null && !UiUtils.isEmptyText(apiResponse.getErrorMessage()))
                                             if (apiResponse.getErrorCode() != null && apiResponse.getErrorCode() == 1005) {
                                                 if(AppPref.getUserDetails()!=null && AppPref.getUserDetails().getApiToken()!=null) {
                                                     getHostView().showErrorDialog(apiResponse.getErrorCode(), apiResponse.getErrorMessage(), ApiResponseHandler.toEmpEmailErrorResponse(apiResponse));
                                                 }
                                             }
                                         updateProgress(false);
                                     } else {
                                         super.onResponse(call, response);
                                     }
                                 }
                             }
                         }

                );
    }

    /**
     * Checks the network first. When offline, the no-internet string is forwarded and no request
     * is sent.
     */
    public void extendSessionOrShowError() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            extendSessionWithErrorHandling();
        } else {
            forwardMessage(UiUtils.getAppString(R.string.no_internet_error), null);
        }
    }
}
