/*
 * Turns Retrofit results wrapped in ApiResponse into callback events, session recovery, logout and
 * analytics. handleResponse picks a branch by HTTP status or by exception type; each error branch
 * reads the error body, parses it with parseApiResponse and reports the outcome either to an
 * optional ResponseHandler or straight to the ApiCallback. Auth and upgrade failures cancel all
 * queued requests through ApiManager, then send local broadcasts (SESSION_EXPIRED, DB_ERROR,
 * FORCE_UPGRADE) and analytics events. Those events carry request and response logs from
 * buildRequestLog and buildResponseLog, with password fields removed from request bodies. Logout
 * flows and multipart upload converters live here too.
 */
package com.fenrimex.android.utils;

import app.analytics.AnalyticsEventMapper;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.api.ResponseHandler;
import app.auth.SessionPresenter;
import app.network2.ApiClient;
import app.signup.SsoWebFragment;
import app.signup.view.ActivationErrorView;
import app.sync.CompletionListener;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import errorreporting.ErrorCategory;
import errorreporting.ErrorReporter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.failurelogger.RequestFailureLog;
import com.fenrimex.android.network.models.request.failurelogger.ResponseFailureLog;
import com.fenrimex.android.network.models.request.login.LoginRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.profile.ProfileData;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.ui.userengagement.EngagementHelper;

import org.parceler.Parcels;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ApiResponseHandler {

    /**
     * Log tag used when a JSON body fails to parse.
     */
    public static final String TAG = "g0";

    /**
     * Starts a silent re-login for a 401 with error code 1005. The SessionPresenter reports its
     * outcome through LoginRetryCallback's view methods, which either retry the original call or
     * force a logout.
     */
    private static <T> void launchLogin(
            ApiCallback<T> callback,
            Response response,
            Call<ApiResponse<T>> call,
            String message,
            ResponseHandler handler
    ) {
        // The presenter takes the callback as its view when it is built, and the callback needs
        // the presenter back for showActivationLink, so the link is made with a setter after both
        // exist.
        LoginRetryCallback<T> loginCallback = new LoginRetryCallback<>(handler, callback, response, call, message);
        SessionPresenter loginPresenter = new SessionPresenter(loginCallback);
        loginCallback.setLoginPresenter(loginPresenter);
        loginPresenter.extendSessionOrShowError();
    }

    /**
     * Handles status 430. Reading the error body with string() consumes it. A non-empty body
     * always yields a non-null ApiResponse, because parseApiResponse falls back to a generic
     * message. A missing, empty or unreadable body notifies neither the handler nor the callback.
     */
    private static <T> void handleErrorBody(
            Call<ApiResponse<T>> call,
            Response<ApiResponse<T>> response,
            Throwable throwable,
            ApiCallback<T> callback,
            ResponseHandler handler
    ) {
        String respBody = null;
        if (response != null && response.errorBody() != null) {
            try {
                respBody = response.errorBody().string();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }

        ApiResponse apiResponse = null;
        if (!UiUtils.isEmptyText(respBody)) {
            apiResponse = parseApiResponse(respBody);
        }

        if (apiResponse != null) {
            if (handler != null) {
                handler.handleErrorMessage(apiResponse.getMessage(), callback);
            } else {
                callback.onErrorMessage(apiResponse.getMessage());
            }
        }
    }

    private static <T> void handleSuccessResponse(
            Response<ApiResponse<T>> response,
            ApiCallback<T> callback,
            ResponseHandler handler
    ) {
        // A handler, when present, takes over delivery completely, including the choice of
        // message.
        if (handler != null) {
            handler.handleSuccess(response, callback);
        } else {
            // A non-empty successMessage wins over message. A response with no body, such as a
            // 204, is delivered as data null with message null.
            if (response != null && response.body() != null) {
                if (response.body().getSuccessMessage() != null && !TextUtils.isEmpty(response.body().getSuccessMessage())) {
                    callback.onDataMessage(response.body().getData(), response.body().getSuccessMessage());
                } else {
                    callback.onDataMessage(response.body().getData(), response.body().getMessage());
                }
            } else {
                callback.onDataMessage(null, null);
            }
        }
    }


    /**
     * Reads the connectivity service from the application context. The result is false when there
     * is no active network or it is not connected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) SequoiaApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Utility function to send error event to analytics API.
     *
     * @param errorCode  The error code of the response
     * @param response   The response from the API call
     * @param errMessage The error message to send
     */
    private static void sendErrorEvent(
            final Integer errorCode,
            final Response response,
            final Call call,
            final String errMessage
    ) {
        // The logged text is the request log, then the literal "Response:", then the response log.
        // The event name comes from AnalyticsEventMapper for the given code, for example 460 or
        // 426.
        String logs = buildRequestLog(call).toString() + "Response:"
                + buildResponseLog(response, errMessage).toString();

        Bundle bundle = new Bundle();
        bundle.putInt(ScreenNameMapper.ParamKey.FORCE_LOGOUT_ERROR_CODE.key, errorCode);
        // The stack-trace parameter is always sent as an empty string from here.
        bundle.putString(ScreenNameMapper.ParamKey.FINGER_PRINT_STACK_TRACE.key, "");
        bundle.putString(ScreenNameMapper.ParamKey.FORCE_LOGOUT_API_LOGS.key, logs);
        AnalyticsTracker.trackBundle(AnalyticsEventMapper.getErrorMessage(errorCode), bundle);

    }

    /**
     * Sensitive fields (e.g., password, oldPassword, newPassword) are removed before logging.
     */
    private static String stripSensitiveFields(String body) {
        // Key names come from string resources, so renaming a resource changes which fields are
        // removed. A body that is not a JSON object, such as form data, fails to parse and is
        // returned unchanged.
        try {
            JSONObject jsonBody = new JSONObject(body);

            if (jsonBody.has(UiUtils.getAppString(R.string.password))) {
                jsonBody.remove(UiUtils.getAppString(R.string.password));
            }
            if (jsonBody.has(UiUtils.getAppString(R.string.oldPassword))) {
                jsonBody.remove(UiUtils.getAppString(R.string.oldPassword));
            }
            if (jsonBody.has(UiUtils.getAppString(R.string.newPassword))) {
                jsonBody.remove(UiUtils.getAppString(R.string.newPassword));
            }
            if (jsonBody.has(UiUtils.getAppString(R.string.confirmPassword))) {
                jsonBody.remove(UiUtils.getAppString(R.string.confirmPassword));
            }
            return jsonBody.toString();
        } catch (JSONException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
            return body;
        }
    }

    /**
     * Reports an error response that carries an error code to error reporting and analytics.
     */
    private static <T> void logNetworkError(
            final Call<ApiResponse<T>> call,
            final Response<ApiResponse<T>> response,
            final Throwable throwable
    ) {
        String errMessage = null;

        // The body is only peeked here because the status-specific handler that runs next in
        // handleResponse reads it for real.
        if (response != null && response.errorBody() != null) {
            try {
                // Peeks, so the handlers after this one still read the whole body.
                errMessage = response.errorBody().source().peek().readUtf8();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }

        ApiResponse apiResponse = null;
        if (!UiUtils.isEmptyText(errMessage)) {
            apiResponse = parseApiResponse(errMessage);
        }

        // Only bodies that parse and carry an errorCode are reported. The description uses message
        // when it is non-empty and errorMessage otherwise, and that one value fills both "action"
        // and "status".
        if (apiResponse != null && apiResponse.getErrorCode() != null) {
            Map<String, Object> data = new HashMap<>();
            final String errorDesc = !UiUtils.isEmptyText(apiResponse.getMessage()) ? apiResponse.getMessage() : apiResponse.getErrorMessage();
            data.put("action", errorDesc);
            data.put("status", errorDesc);
            data.put("errorCode", apiResponse.getErrorCode());
            // Every report carries the current time in ISO form and the request URL, so reports
            // can be matched to server logs.
            data.put("timeStamp", DateUtils.formatNowIso());
            data.put("url", call.request().url());
            ErrorReporter.getInstance().reportError(errorDesc, ErrorCategory.NETWORK, throwable, data);
            AnalyticsTracker.trackEvent("DD_NETWORK_ERROR", data);
        }
    }

    /**
     * Entry point for a 401 on the profile probe that handleUnauthorized sends. The raw types let
     * the profile call and response pass into handleProfileUnauthorized, whatever type parameter
     * the original callback has.
     */
    static void handleSessionRetry(
            Call call,
            Response response,
            ApiCallback callback,
            Throwable throwable,
            Context context,
            ResponseHandler handler
    ) {
        handleProfileUnauthorized(call, response, callback, throwable, context, handler);
    }

    /**
     * Reads the body of a RequestBody and strips sensitive fields before returning.
     */
    private static String readRequestBody(RequestBody requestBody) {
        // Serialises the body into an okio Buffer so it can be logged without the network stream.
        // Any IOException gives an empty string instead of failing the log.
        try {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            return stripSensitiveFields(buffer.readUtf8());
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Broadcasts the session expiry and reports the forced logout.
     */
    public static void logoutOnSessionExpired(Response response, Call call, String errMessage) {
        // The broadcast goes out before any logging, so listening screens react even if reading
        // the body below fails. The event is reported under code 1005, the re-login error code
        // that leads here.
        Intent intent = new Intent("okta_session_expired");
        intent.putExtra("message", errMessage);
        LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);

        sendErrorEvent(1005, response, call, errMessage);

        String url = call.request().url().url().toString();
        String errResponse = null;

        // string() consumes the error body, so this must be the last read of this response.
        if (response != null && response.errorBody() != null) {
            try {
                errResponse = response.errorBody().string();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }

        ApiResponse apiResponse = null;
        if (!UiUtils.isEmptyText(errResponse)) {
            apiResponse = parseApiResponse(errResponse);
        }

        // Only a parsed body adds the logout-reason event; the broadcast and error event above are
        // sent either way.
        if (apiResponse != null) {
            AnalyticsTracker.logLogoutDueToApiFailure(url,
                    apiResponse.getErrorCode());
        }
    }

    public static void logout(final BaseActivity baseActivity, final CompletionListener listener) {
        // Pending requests are cancelled first so their late responses cannot act on a session
        // that is being torn down.
        ApiManager.getInstance().cancelAllRequests();

        // The preference picks between a browser-based logout through a server-supplied URL and a
        // direct logout API call.
        if (AppPref.isAzureEnabled()) {
            logoutWithRedirect(baseActivity, listener);
        } else {
            callLogoutApi(baseActivity, listener);
        }
    }

    public static void callLogoutApi(final BaseActivity baseActivity, final CompletionListener listener) {
        // Uses the stored decrypted API token. Both success and failure clear the local session
        // and report completion as true, so the user ends up logged out locally whatever the
        // server answers.
        ApiManager.getInstance().getMainApi().logout(AppPref.getDecryptedUserDetails().getApiToken()).enqueue(
                new ApiCallback<Void>() {
                    @Override
                    public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {
                        AppUtils.clearSession();
                        if (listener != null) {
                            listener.onComplete(true);
                        }
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
                        AppUtils.clearSession();
                        if (listener != null) {
                            listener.onComplete(true);
                        }
                    }
                }
        );
    }

    public static void callLogoutApiQuiet(final BaseActivity baseActivity, final CompletionListener listener) {
        // Unlike callLogoutApi, this clears the local session only in onFailure. A server response
        // only reports completion and leaves local state untouched.
        ApiManager.getInstance().getMainApi().logout(AppPref.getDecryptedUserDetails().getApiToken()).enqueue(
                new ApiCallback<Void>() {
                    @Override
                    public void onFailure(Call<ApiResponse<Void>> call, Throwable t) {
                        AppUtils.clearSession();
                        if (listener != null) {
                            listener.onComplete(true);
                        }
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
                        if (listener != null) {
                            listener.onComplete(true);
                        }
                    }
                }
        );
    }

    /**
     * Handles a 401 from an IDM call: retries the login for error 1005,
     * otherwise broadcasts the session expiration event.
     */
    private static <T> void handleIdmUnauthorized(
            final Call<ApiResponse<T>> call,
            final Response<ApiResponse<T>> response,
            final ApiCallback<T> callback,
            final Throwable throwable,
            final Context context,
            final ResponseHandler handler
    ) {
        // Requests whose URLs contain /orgId, /employeeId or /w2/download are reported back as a
        // logged failure with code 0 and an empty message, without cancelling requests or ending
        // the session.
        String url = call.request().url().url().toString();
        if (!UiUtils.isEmptyText(url) && (url.contains("/orgId") || url.contains("/employeeId") || url.contains("/w2/download"))) {
            callback.onFailureLogged(0, "", null);
        } else {
            // Every other IDM 401 cancels all queued requests before the body is read, whichever
            // branch follows.
            ApiManager.getInstance().cancelAllRequests();
            String errResponse = null;

            if (response != null && response.errorBody() != null) {
                try {
                    errResponse = response.errorBody().string();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }

            ApiResponse apiResponse = null;
            if (!UiUtils.isEmptyText(errResponse)) {
                apiResponse = parseApiResponse(errResponse);
            }

            // A body such as {"errorCode":1005,"message":"m"} while a token is still stored starts
            // launchLogin, which may retry the call. Any other parsed body ends the session with a
            // broadcast and analytics. An empty or unreadable body does nothing beyond the
            // cancellation.
            if (apiResponse != null && apiResponse.getErrorCode() != null
                    && apiResponse.getErrorCode() == 1005
                    && AppPref.getDecryptedUserDetails().getApiToken() != null) {
                launchLogin(callback, response, call, apiResponse.getMessage(), handler);
            } else if (apiResponse != null) {
                Intent intent = new Intent("SESSION_EXPIRED");
                intent.putExtra("message", apiResponse.getMessage());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // The forced-logout event is reported as 401 even though the body code, such as
                // 1005 without a token, may differ.
                sendErrorEvent(401, response, call, apiResponse.getMessage());
                AnalyticsTracker.logLogoutDueToApiFailure(url,
                        apiResponse.getErrorCode());
            }
        }
    }


    /**
     * Handles session expiration during profile fetch.
     * Broadcasts the session expiration event.
     */
    private static <T> void handleProfileUnauthorized(
            final Call<ApiResponse<ProfileData>> call,
            final Response<ApiResponse<ProfileData>> response,
            final ApiCallback<T> callback,
            final Throwable throwable,
            final Context context,
            final ResponseHandler handler
    ) {
        // Uses the same URL exemption as handleIdmUnauthorized but has no 1005 re-login branch, so
        // any parsed body here ends the session.
        String url = call.request().url().url().toString();
        if (!UiUtils.isEmptyText(url) && (url.contains("/orgId") || url.contains("/employeeId") || url.contains("/w2/download"))) {
            callback.onFailureLogged(0, "", null);
        } else {
            ApiManager.getInstance().cancelAllRequests();
            String errMessage = null;

            if (response != null && response.errorBody() != null) {
                try {
                    errMessage = response.errorBody().string();
                } catch (IOException e) {
                    LogUtils.logException(e);
                }
            }

            ApiResponse apiResponse = null;
            if (!UiUtils.isEmptyText(errMessage)) {
                apiResponse = parseApiResponse(errMessage);
            }

            if (apiResponse != null) {
                Intent intent = new Intent("SESSION_EXPIRED");
                intent.putExtra("message", apiResponse.getMessage());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // The message from the profile response is what the session-expired screens
                // display.
                sendErrorEvent(401, response, call, apiResponse.getMessage());
            }
        }
    }

    /**
     * Parses JSON response body into ApiResponse object, falling back to a generic error message.
     */
    public static ApiResponse parseApiResponse(String json) {
        // A Gson instance is created on each call. Malformed JSON and the literal null both end in
        // the fallback below, so this method does not return null. Callers such as
        // createLogFailureRequest rely on that when they dereference the result.
        try {
            Gson gson = new Gson();
            ApiResponse apiResponse = gson.fromJson(json, ApiResponse.class);
            if (apiResponse != null) {
                return apiResponse;
            }
        } catch (JsonSyntaxException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }
        // The fallback carries only the connection_problem message and no error code, so code
        // checks like == 1005 or == 1008 do not match it.
        ApiResponse apiResponse = new ApiResponse<>();
        apiResponse.setMessage(SequoiaApplication.getAppContext().getResources().getString(R.string.connection_problem));
        return apiResponse;
    }

    private static void logoutWithRedirect(BaseActivity baseActivity, CompletionListener listener) {
        // Asks the backend for a logout page URL and shows it in a web fragment. If no usable URL
        // comes back, the flow ends here.
        ApiClient.ApiClientCompanion.getInstance().getApi().getAzureLogoutUrl().enqueue(new ApiCallback<String>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                // Only a 200 goes on to the base ApiCallback handling; any other status takes the
                // same exit as a network failure.
                if (response.code() == 200) {
                    super.onResponse(call, response);
                } else {
                    // With a listener, completion is reported without calling the logout API.
                    // Without one, the direct token logout runs instead, with a null listener.
                    if (listener != null) {
                        listener.onComplete(true);
                    } else {
                        callLogoutApi(baseActivity, listener);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                if (listener != null) {
                    listener.onComplete(true);
                } else {
                    callLogoutApi(baseActivity, listener);
                }
            }

            @Override
            public void onDataMessage(String data, String message) {
                // The user type passed to the web fragment comes from the stored user details, and
                // the default is "dependent".
                String dependentType = "dependent";
                if (AppPref.getUserDetails().isEmployee()) {
                    dependentType = "employee";
                }
                if (!UiUtils.isEmptyText(data)) {
                    // Adds the app's logout redirect URI as a query parameter. A URL that already
                    // has a query string gets '&', and one without gets '?', so the parameter is
                    // always well formed.
                    if (data.contains("?")) {
                        data = data + "&post_logout_redirect_uri=logoutuser://";
                    } else {
                        data = data + "?post_logout_redirect_uri=logoutuser://";
                    }
                    SsoWebFragment fragment = SsoWebFragment.newInstance(data, dependentType);
                    // The fragment receives the listener so it can report completion once the
                    // logout page finishes.
                    fragment.setLoginListener(listener);
                    FragmentNavigator.replaceFragment(baseActivity, fragment, SsoWebFragment.Companion.getTag());
                } else {
                    if (listener != null) {
                        listener.onComplete(true);
                    } else {
                        callLogoutApi(baseActivity, listener);
                    }
                }
            }
        });
    }

    /**
     * Converts through JSON with Gson: the data payload is used when present, otherwise the whole
     * response, and both are mapped onto EmpEmailErrorResponse. message and isEmployee are then
     * copied explicitly so they come from the outer response in both cases. A null input gives
     * null.
     */
    public static EmpEmailErrorResponse toEmpEmailErrorResponse(final ApiResponse response) {
        if (response != null) {
            Gson gson;
            if (response.getData() != null) {
                gson = new Gson();
                String json = gson.toJson(response.getData());
                EmpEmailErrorResponse empEmailErrorResponse = gson.fromJson(json, EmpEmailErrorResponse.class);
                empEmailErrorResponse.setMessage(response.getMessage());
                empEmailErrorResponse.setIsEmployee(response.getIsEmployee());
                return empEmailErrorResponse;
            }

            gson = new Gson();
            String json = gson.toJson(response);
            EmpEmailErrorResponse empEmailErrorResponse = gson.fromJson(json, EmpEmailErrorResponse.class);
            empEmailErrorResponse.setMessage(response.getMessage());
            empEmailErrorResponse.setIsEmployee(response.getIsEmployee());
            return empEmailErrorResponse;
        } else {
            return null;
        }
    }

    /**
     * @param errMessage error message from network
     * @param call       api call model
     * @return request failure log
     */
    public static LogFailureRequest createLogFailureRequest(String errMessage, Call call) {
        // parseApiResponse does not return null, so the stack trace and employee flag can be read
        // directly. For an unparseable body they come from the fallback object. The raw body text
        // is stored as the response part, not the parsed form.
        ApiResponse apiResponse = parseApiResponse(errMessage);
        RequestFailureLog requestFailureLog = buildRequestLog(call);
        ResponseFailureLog responseFailureLog = new ResponseFailureLog();
        responseFailureLog.setResponse(errMessage);

        LogFailureRequest logFailureRequest = new LogFailureRequest();
        logFailureRequest.setApiRequest(requestFailureLog.toString());
        logFailureRequest.setApiResponse(responseFailureLog.toString());
        logFailureRequest.setStackTrace(apiResponse.getStackTrace());
        logFailureRequest.setIsEmployee(apiResponse.getIsEmployee());
        return logFailureRequest;
    }

    /**
     * @param jsonObject specifies json response
     * @return response for force upgrade calls
     */
    private static ForceUpgradeResponse parseForceUpgradeResponse(JSONObject jsonObject) {
        // Fills fields by substring match on each key and by value type. For example
        // {"errorCode":426,"appVersion":"2.0"} gives errorCode 426 and appVersion "2.0". Integers
        // are only matched against errorCode and forceUpgradeRequired, and strings against the
        // four text keys. Values of other types, such as doubles, longs or nested objects, are
        // skipped.
        ForceUpgradeResponse forceUpgradeResponse = new ForceUpgradeResponse();
        try {
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                Object object = jsonObject.get(key);
                if (object instanceof Integer) {
                    if (key.contains("errorCode")) {
                        forceUpgradeResponse.setErrorCode(((Integer) object));
                    } else if (key.contains("forceUpgradeRequired")) {
                        forceUpgradeResponse.setForceUpgradeRequired(((Integer) object));
                    }
                } else if (object instanceof String) {
                    if (key.contains("forceUpgradeMessage")) {
                        forceUpgradeResponse.setForceUpgradeMessage(((String) object));
                    } else if (key.contains("errorMessage")) {
                        forceUpgradeResponse.setErrorMessage(((String) object));
                    } else if (key.contains("appVersion")) {
                        forceUpgradeResponse.setAppVersion(((String) object));
                    } else if (key.contains("apiUrl")) {
                        forceUpgradeResponse.setApiUrl(((String) object));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return forceUpgradeResponse;
    }

    /**
     * @param apiRequest  request body
     * @param apiResponse request method
     * @param statusCode  http status code
     * @param message     response message
     * @return failure log
     */
    public static LogFailureRequest buildFailureLog(String apiRequest, String apiResponse, int statusCode,
                                                    String message) {
        // Follows the javadoc: the second argument is stored as the request method, and the first
        // as the request body.
        LogFailureRequest logFailureRequest = new LogFailureRequest();
        RequestFailureLog requestFailureLog = buildRequestFailureLog(apiRequest, apiResponse);
        ResponseFailureLog responseFailureLog = buildResponseFailureLog(statusCode, message);
        logFailureRequest.setApiRequest(requestFailureLog.toString());
        logFailureRequest.setApiResponse(responseFailureLog.toString());
        return logFailureRequest;
    }

    /**
     * Null entries are skipped before conversion. Each remaining entry must be a Bitmap or a File,
     * because toMultipartPart casts anything else to File.
     */
    public static List<MultipartBody.Part> toMultipartParts(List<Object> files, String paramName) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Object file : files) {
            if (file != null) {
                parts.add(toMultipartPart(file, paramName));
            }
        }
        return parts;
    }

    public static MultipartBody.Part fileToMultipartPart(String filePath, String paramName) {
        return toMultipartPart(new File(filePath), paramName);
    }

    private static RequestFailureLog buildRequestFailureLog(String apiRequest, String apiResponse) {
        RequestFailureLog requestFailureLog = new RequestFailureLog();
        requestFailureLog.setRequestMethod(apiResponse);
        requestFailureLog.setRequestBody(apiRequest);
        // Device details are stored as strings: the SDK level, "manufacturer(model)" and the epoch
        // time in milliseconds.
        String androidVersion = "" + Build.VERSION.SDK_INT;
        String deviceModel = String.format(Locale.getDefault(), "%s(%s)", Build.MANUFACTURER, Build.MODEL);
        long timeStamp = System.currentTimeMillis();

        requestFailureLog.setOsVersion(androidVersion);
        requestFailureLog.setDeviceManufacturer(deviceModel);
        requestFailureLog.setDate("" + timeStamp);
        return requestFailureLog;
    }

    /**
     * A null call, or one without a request, gives an empty log object, not an exception. That is
     * why sendErrorEvent can pass a null call.
     */
    private static RequestFailureLog buildRequestLog(final Call call) {
        RequestFailureLog requestFailureLog = new RequestFailureLog();
        if (call != null && call.request() != null) {
            requestFailureLog.setRequestMethod(call.request().method());
            // The headers field is a fixed summary of the app build number and device type. It is
            // not read from the request's real headers.
            requestFailureLog.setHeaders("buildNumber=" + BuildConfig.VERSION_CODE + " deviceTypeId=1");
            requestFailureLog.setUrl(call.request().url().toString());
            if (call.request().body() != null) {
                String content = null;
                // The body is logged only when its top-level content type is missing or differs
                // from the file_path string resource, so file uploads are not written into logs.
                // Password fields are removed through readRequestBody.
                if (call.request().body().contentType() != null) {
                    content = call.request().body().contentType().type();
                }
                if (!TextUtils.isEmpty(content)) {
                    if (!TextUtils.equals(content, UiUtils.getAppString(R.string.file_path))) {
                        requestFailureLog.setRequestBody(readRequestBody(call.request().body()));
                    }
                } else {
                    requestFailureLog.setRequestBody(readRequestBody(call.request().body()));
                }
            }
            // Device information is added only when a request exists, so an empty log has no
            // device fields either.
            String androidVersion = "" + Build.VERSION.SDK_INT;
            String deviceModel = String.format(Locale.getDefault(), "%s(%s)", Build.MANUFACTURER, Build.MODEL);
            long timeStamp = System.currentTimeMillis();

            requestFailureLog.setOsVersion(androidVersion);
            requestFailureLog.setDeviceManufacturer(deviceModel);
            requestFailureLog.setDate("" + timeStamp);
        }
        return requestFailureLog;
    }


    //   network related converters

    private static MultipartBody.Part toMultipartPart(Object file, String paramName) {
        // Returns null for null input, and for a File that does not exist on disk.
        MultipartBody.Part part = null;

        if (file == null) {
            return null;
        }

        // A Bitmap is turned into bytes and sent under the fixed file name image.jpg. Files keep
        // their own names. Both use the multipart/form-data media type.
        if (file instanceof Bitmap) {
            part = MultipartBody.Part.createFormData(paramName, "image.jpg",
                    RequestBody.create(MediaType.parse("multipart/form-data"),
                            AppUtils.bitmapToBytes((Bitmap) file)));
        } else {
            // Anything that is not a Bitmap is assumed to be a File, so any other type fails this
            // cast.
            File bitmapFile = (File) file;
            if (bitmapFile.exists()) {
                //create RequestBody instance from file
                RequestBody requestFile
                        = RequestBody.create(
                        MediaType.parse("multipart/form-data"), bitmapFile);

                // MultipartBody.Part is used to send also the actual file name
                part = MultipartBody.Part.createFormData(paramName, bitmapFile.getName(), requestFile);
            }
        }

        return part;
    }

    private static ResponseFailureLog buildResponseFailureLog(int statusCode, String message) {
        ResponseFailureLog responseFailureLog = new ResponseFailureLog();
        // The status code is stored as text, matching the string fields of the failure log model.
        responseFailureLog.setStatusCode("" + statusCode);
        responseFailureLog.setMessage(message);
        return responseFailureLog;
    }

    /**
     * @param response response from network
     * @param error    error message for failures
     * @return logging model
     */
    private static ResponseFailureLog buildResponseLog(final Response response, final String error) {
        ResponseFailureLog responseFailureLog = new ResponseFailureLog();
        // An empty error message leaves the message field unset instead of storing an empty
        // string.
        if (!TextUtils.isEmpty(error)) {
            responseFailureLog.setMessage(error);
        }
        // The status and response text come from the okhttp raw response, so the logged "response"
        // is its summary line, not the body.
        if (response != null && response.raw() != null) {
            responseFailureLog.setStatusCode("" + response.raw().code());
            responseFailureLog.setResponse(response.raw().toString());
        }
        return responseFailureLog;
    }


    /**
     * Handles the response from the API call.
     *
     * @param call           The call object
     * @param response       The response object
     * @param callback       The callback object
     * @param errorThrowable The error object
     * @param <T>            ResponseModel
     * @return true if the response was a 401, 426, 430 or 460 handled here, false otherwise
     */
    public static <T> boolean handleResponse(
            final Call<ApiResponse<T>> call,
            final Response<ApiResponse<T>> response,
            final ApiCallback<T> callback,
            final Throwable errorThrowable,
            final ResponseHandler handler
    ) {
        // statusCode is not reassigned, so every failure callback in this method receives 0, not
        // the HTTP status. A true return marks the 426, 430, 401 and 460 cases as handled here;
        // all other paths return false.
        Context context = SequoiaApplication.getAppContext();
        Integer statusCode = 0;

        if (response != null) {
            switch (response.code()) {
                case 200:
                case 201:
                case 202:
                case 204:
                    // Success breaks out of the switch and reaches the final return false.
                    handleSuccessResponse(response, callback, handler);
                    break;
                case 400:
                    // logNetworkError only peeks the body, so handleBadRequest can still read it
                    // in full.
                    logNetworkError(call, response, errorThrowable);
                    handleBadRequest(call, response, callback,
                            errorThrowable, handler);
                    return false;
                case 426:
                    // Only IDM URLs trigger the upgrade flow. Other 426 responses are still
                    // logged, and true is returned for every 426.
                    if (call.request().url().url().toString().contains("/idm")) {
                        handleForceUpgrade(call, response,
                                callback, errorThrowable, context, handler);
                    }

                    logNetworkError(call, response, errorThrowable);
                    return true;
                case 403:
                    // A 403 always gets the monthly-cap message, without reading the body.
                    callback.onFailureLogged(statusCode, context.getString(R.string.error_montly_cap_exceeded), null);
                    return false;
                case 430:
                    logNetworkError(call, response, errorThrowable);
                    handleErrorBody(call, response,
                            errorThrowable, callback, handler);
                    return true;
                case 401:
                    logNetworkError(call, response, errorThrowable);
                    // Unauthorized handling may re-login, retry or expire the session, so the
                    // caller must not report a 401 error on its own.
                    handleUnauthorized(call, response, callback,
                            errorThrowable, context, handler);
                    return true;
                case 460:
                    logNetworkError(call, response, errorThrowable);
                    handleDbError(call, response, errorThrowable, context);
                    return true;
                case 408:
                    // Uses the same message resource as the socket-timeout branch below, so a 408
                    // status and a client timeout look the same to the user.
                    callback.onFailureLogged(statusCode, context.getString(2131821186), null);
                    return false;
                default:
                    logNetworkError(call, response, errorThrowable);
                    callback.onFailureLogged(statusCode, context.getString(R.string.connection_problem), null);
                    return false;
            }
        } else if (errorThrowable != null) {
            if (errorThrowable instanceof SocketTimeoutException) {
                callback.onFailureLogged(statusCode, context.getString(2131821186), null);
            } else if (errorThrowable instanceof UnknownHostException) {
                callback.onFailureLogged(statusCode, context.getString(R.string.internet_not_available_text), null);
            } else if (errorThrowable instanceof ConnectException) {
                callback.onFailureLogged(statusCode, context.getString(R.string.internet_not_available_text), null);
            } else {
                callback.onFailureLogged(statusCode, context.getString(R.string.connection_problem), null);
            }
        } else if (response != null) {
            if (response.code() == 401) {
                callback.onFailureLogged(statusCode, null, null);
            } else {
                callback.onFailureLogged(statusCode, context.getString(R.string.connection_problem), null);
            }
        } else {
            callback.onFailureLogged(statusCode, context.getString(R.string.connection_problem), null);
        }
        return false;
    }

    /**
     * Handles the bad request status code.
     *
     * @param call           The call object
     * @param response       The response object
     * @param callback       The callback object
     * @param errorThrowable The error object
     */
    private static <T> void handleBadRequest(
            final Call<ApiResponse<T>> call,
            final Response<ApiResponse<T>> response,
            final ApiCallback<T> callback,
            final Throwable errorThrowable,
            final ResponseHandler handler
    ) {
        // Handles status 400. The error body string is read once here and becomes the input for
        // both the ApiResponse parse and the failure log.
        String errMessage = null;
        if (response != null && response.errorBody() != null) {
            try {
                errMessage = response.errorBody().string();
            } catch (IOException ignored) {
                LogUtils.logException(ignored);
            }

            // When the first read gave nothing, a second read tries to take the "message" field
            // from the body as JSON. Any failure is only logged, leaving errMessage empty.
            try {
                if (UiUtils.isEmptyText(errMessage)) {
                    JSONObject object = new JSONObject(response.errorBody().string());
                    errMessage = object.get("message").toString();
                }
            } catch (Exception ignore) {
                LogUtils.logException(ignore);
            }
        }

        ApiResponse apiResponse;
        // An empty body falls back to the connection_problem message with no error code, so it
        // ends in the generic failure branch below.
        if (!UiUtils.isEmptyText(errMessage)) {
            apiResponse = parseApiResponse(errMessage);
        } else {
            apiResponse = new ApiResponse<>();
            apiResponse.setMessage(SequoiaApplication.getAppContext().getResources().getString(R.string.connection_problem));
        }

        // Error code 1008 marks an employee-email error. Its payload is converted to
        // EmpEmailErrorResponse and delivered through the email error path, not as a plain
        // failure.
        if (apiResponse != null && apiResponse.getErrorCode() != null
                && apiResponse.getErrorCode() == 1008) {
            if (handler != null) {
                handler.handleEmailError(apiResponse.getErrorCode(),
                        ApiResponseHandler.toEmpEmailErrorResponse(apiResponse), callback);
            } else {
                callback.onEmailError(apiResponse.getErrorCode(), ApiResponseHandler.toEmpEmailErrorResponse(apiResponse));
            }
        } else if (apiResponse != null) {
            // Every other parsed body is reported as a logged failure. The error code may be null.
            // The attached LogFailureRequest is built from the raw body and the original call.
            if (handler != null) {
                handler.handleFailureLogged(apiResponse.getErrorCode(),
                        apiResponse.getMessage(),
                        ApiResponseHandler.createLogFailureRequest(errMessage, call), callback);
            } else {
                callback.onFailureLogged(apiResponse.getErrorCode(), apiResponse.getMessage(),
                        ApiResponseHandler.createLogFailureRequest(errMessage, call));
            }
        }
    }

    /**
     * Handles the database error status code.
     *
     * @param call           The call object
     * @param response       The response object
     * @param errorThrowable The error object
     * @param context        The context object
     */
    private static <T> void handleDbError(
            final Call<ApiResponse<T>> call,
            final Response<ApiResponse<T>> response,
            final Throwable errorThrowable,
            final Context context
    ) {
        // Pending requests are cancelled, and DB_ERROR is broadcast even when the body cannot be
        // read, in which case it carries no message extra.
        ApiManager.getInstance().cancelAllRequests();
        Intent intent = new Intent("DB_ERROR");
        String errMessage = null;

        if (response != null && response.errorBody() != null) {
            try {
                errMessage = response.errorBody().string();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
        ApiResponse apiResponse = null;
        if (!UiUtils.isEmptyText(errMessage)) {
            apiResponse = parseApiResponse(errMessage);
        }

        if (apiResponse != null) {
            intent.putExtra("message", apiResponse.getMessage());
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // Analytics are sent only while online and with a parsed body. A non-empty errorMessage
        // wins over message, for example errorMessage "db down" over message "Try later".
        if (isNetworkAvailable() && apiResponse != null) {
            if (apiResponse.getErrorMessage() != null && !TextUtils.isEmpty(apiResponse.getErrorMessage())) {
                sendErrorEvent(460, response, call, apiResponse.getErrorMessage());
            } else {
                sendErrorEvent(460, response, call, apiResponse.getMessage());
            }
        }
    }

    /**
     * Handles the unauthorized status code.
     *
     * @param call           The call object
     * @param response       The response object
     * @param callback       The callback object
     * @param throwable      The error object
     * @param context        The context object
     */
    public static <T> void handleUnauthorized(
            final Call<ApiResponse<T>> call,
            final Response<ApiResponse<T>> response,
            final ApiCallback<T> callback,
            final Throwable throwable,
            final Context context,
            final ResponseHandler handler
    ) {

        // IDM calls are handled directly. For any other API a 401 does not end the session at
        // once: the profile endpoint is called with the stored token to test whether the session
        // is still valid.
        if (call.request().url().url().toString().contains("/idm")) {
            handleIdmUnauthorized(call, response, callback, throwable, context, handler);
        } else {
            AppUtils.logMessage(SequoiaApplication.getAppContext(), "401 status for api - "+ call.request().url().url());
            AppUtils.logMessage(SequoiaApplication.getAppContext(), "Profile api called for 401");
            // call1 keeps the profile call separate from the original call captured by the outer
            // method.
            ApiManager.getInstance().getSecondaryApi().getProfile(AppPref.getApiToken()).enqueue(new ApiCallback<ProfileData>(handler, 0) {
                @Override
                public void onResponse(Call<ApiResponse<ProfileData>> call1, Response<ApiResponse<ProfileData>> profileResponse) {
                    // Only a 401 from the profile probe leads to session expiry through
                    // handleSessionRetry. Any other result is taken to mean the session is fine,
                    // and success is delivered with null data.
                    if (profileResponse != null && profileResponse.code() == 401) {
                        ApiResponseHandler.handleSessionRetry(call1, profileResponse, callback, throwable, context, handler);
                    } else {
                        if (handler != null) {
                            handler.handleSuccess(null, callback);
                        } else {
                            callback.onDataMessage(null, "");
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles the force upgrade status code.
     *
     * @param call           The call object
     * @param response       The response object
     * @param callback       The callback object
     * @param errorThrowable The error object
     * @param context        The context object
     */
    private static <T> void handleForceUpgrade(
            final Call<ApiResponse<T>> call,
            final Response<ApiResponse<T>> response,
            final ApiCallback<T> callback,
            final Throwable errorThrowable,
            final Context context,
            final ResponseHandler handler
    ) {
        // Requests are cancelled before parsing so nothing else runs against an outdated app
        // version.
        ApiManager.getInstance().cancelAllRequests();
        ForceUpgradeResponse forceUpgradeResponse = null;
        try {
            // The upgrade details are read from the body's "data" object. If the body is
            // unreadable or not JSON, the exception is logged and a null response is still sent on
            // below.
            String errBody = response.errorBody().string();
            JSONObject jsonObject = new JSONObject(errBody.trim()).getJSONObject("data");
            if (jsonObject != null) {
                forceUpgradeResponse = parseForceUpgradeResponse(jsonObject);
            }
        } catch (JSONException | IOException throwable) {
            if (throwable.getMessage() != null)
                AppUtils.logMessage(context, throwable.getMessage());
        }

        // Only one target receives the result: the handler, else the callback, else a
        // FORCE_UPGRADE broadcast with the response wrapped through Parcels.
        if (handler != null) {
            handler.handleForceUpgrade(forceUpgradeResponse, callback);
        } else if (callback != null) {
            callback.onForceUpgrade(forceUpgradeResponse);
        } else {
            Intent intent = new Intent("FORCE_UPGRADE");
            intent.putExtra("forceUpgradeResponse", Parcels.wrap(forceUpgradeResponse));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        // Analytics use the error message when it is non-empty and otherwise the upgrade message,
        // and are skipped when offline or when nothing parsed.
        if (isNetworkAvailable() && forceUpgradeResponse != null) {
            if (forceUpgradeResponse.getErrorMessage() != null && !TextUtils.isEmpty(forceUpgradeResponse.getErrorMessage())) {
                sendErrorEvent(426, response, call, forceUpgradeResponse.getErrorMessage());
            } else {
                sendErrorEvent(426, response, call, forceUpgradeResponse.getForceUpgradeMessage());
            }
        }
    }

    /**
     * Acts as the view for the SessionPresenter during silent re-login. It keeps the failed call,
     * its response and message so it can retry the call or force a logout once the presenter
     * reports back.
     */
    private static class LoginRetryCallback<T> implements ActivationErrorView {
        private final ResponseHandler handler;
        private final ApiCallback<T> callback;
        private final Response response;
        private final Call<ApiResponse<T>> call;
        private final String message;
        /**
         * Set after construction by launchLogin, because the presenter is built with this object
         * as its view. It is null until then, which showActivationLink checks.
         */
        private SessionPresenter loginPresenter;

        public LoginRetryCallback(ResponseHandler handler, ApiCallback<T> callback, Response response, Call<ApiResponse<T>> call, String message) {
            this.handler = handler;
            this.callback = callback;
            this.response = response;
            this.call = call;
            this.message = message;
        }

        @Override
        public void showProgress(boolean isShow) {
        }

        @Override
        public void showErrorDialog(Integer errorCode, String errorMessage, EmpEmailErrorResponse empEmailErrorResponse) {
            // Any error reported while extending the session ends it through
            // logoutOnSessionExpired, using the original response and message.
            ApiResponseHandler.logoutOnSessionExpired(response, call, message);
        }

        public void setLoginPresenter(SessionPresenter loginPresenter){
            this.loginPresenter = loginPresenter;
        }

        @Override
        public void showEmailSent(String message) {

        }

        @Override
        public void showMessage(String message, LogFailureRequest logFailureRequest) {

        }

        @Override
        public void showActivationFailure(ActivationStatusResponse activationStatusResponse, String message) {
            // Runs when the re-login returns an activation status. The status is applied with the
            // stored password, the brand icon is updated when company details exist, and the login
            // and engagement counters are recorded before the original call is resumed.
            boolean isProgressShown = AppUtils.handleActivationStatus(activationStatusResponse, AppPref.getPassword(), null);
            if (activationStatusResponse.getCompanyDetails() != null) {
                AppPref.setBrandIconUrl(activationStatusResponse.getCompanyDetails().getIconUrl());
            }
            AnalyticsTracker.trackUserLogin();
            EngagementHelper.getEngagementHelper().incrementEngagementFrequency();
            // When handleActivationStatus shows its own progress UI, the original call is not
            // resumed here.
            if (!isProgressShown) {
                if (handler != null) {
                    // With a handler, the original call is retried once through clone(), because a
                    // Retrofit Call cannot be enqueued twice. attempts goes from 0 to 1 on the
                    // first pass. If this path runs again for the same callback, attempts is 1 and
                    // the response goes to handler.handleCallResponse instead.
                    int attempts = callback.getAttempts();
                    if (attempts < 1) {
                        attempts = attempts + 1;
                        callback.setAttempts(attempts);
                        if (call != null) {
                            call.clone().enqueue(callback);
                        }
                    } else {
                        handler.handleCallResponse(callback, response, call, this.message);
                    }
                } else {
                    // Without a handler, the callback receives the original response, call and
                    // message directly through onSuccess.
                    callback.onSuccess(response, call, message);
                }
            }
        }

        @Override
        public void showActivationLink() {
            // Sends an SSO login when the presenter asks for an activation link. The type is
            // "dependent" when an email is stored and the user is either not an employee or
            // isLoginType is false, and "employee" otherwise. For example, an employee with an
            // email and isLoginType true is sent as "employee".
            if(loginPresenter != null) {
                LoginRequest loginRequest = new LoginRequest();
                if (!UiUtils.isEmptyText(AppPref.getUserDetails().getEmail())
                        && (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType())) {
                    loginRequest.setUserType("dependent");
                } else {
                    loginRequest.setUserType("employee");
                }
                loginPresenter.submitSsoLogin(loginRequest);
            }
        }
    }
}
