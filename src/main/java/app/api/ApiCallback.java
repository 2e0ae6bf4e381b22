/*
 * Bridges Retrofit callbacks for ApiResponse bodies to the shared ApiResponseHandler. On a
 * response it first reports call timing, then passes the call, the response, itself and its stored
 * ResponseHandler on. On a failure it passes a null response with the throwable, then reports the
 * error with a timestamp, URL and message to ErrorReporter and AnalyticsTracker.
 */
package app.api;

import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.ApiResponseHandler;

import java.util.HashMap;
import java.util.Map;

import errorreporting.ErrorCategory;
import errorreporting.ErrorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every hook does nothing by default, so subclasses override only the outcomes they need. Both
 * Retrofit entry points pass the stored handler to ApiResponseHandler.handleResponse.
 */
public class ApiCallback<T> implements Callback<ApiResponse<T>>{

    /**
     * Zero unless set through the two-argument constructor or setAttempts; nothing here reads it
     * except getAttempts.
     */
    private int attempts;
    /**
     * Null when built with the no-argument constructor; handed unchanged to ApiResponseHandler on
     * every callback.
     */
    private ResponseHandler handler;

    public ApiCallback() {
    }

    public ApiCallback(ResponseHandler responseHandler, int attempts) {
        handler = responseHandler;
        this.attempts = attempts;
    }

    public ApiCallback(ResponseHandler responseHandler) {
        handler = responseHandler;
    }

    public void onSuccess(Response response, Call call, String message) {

    }

    public int getAttempts() {
        return attempts;
    }

    // Reports the request URL and the time between sending the request and receiving the response.
    private void logCallTiming(Call call, Response<ApiResponse<T>> response) {
        // Skips the timing report entirely whenever the tracker's check returns false.
        if (!AnalyticsTracker.alwaysTrue()) return;
        // Milliseconds between the raw request being sent and its response arriving, e.g. sent at
        // 1000 and received at 1250 gives 250, reported as the string "250".
        long networkTime = response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis();
        if (call != null && call.request() != null) {
            String url = call.request().url().url().toString();
            Bundle bundle = new RequestBundleBuilder().setPiPath(url).setResponseTime(String.valueOf(networkTime)).toBundle();
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.SUCCESSFULL_API_CALL.eventName, bundle);
        }
    }

    public void onErrorMessage(String message) {

    }

    public void onDataMessage(T data, String message) {

    }

    public void onEmailError(Integer errorCode, EmpEmailErrorResponse response) {

    }

    public void onForceUpgrade(ForceUpgradeResponse response) {

    }

    public void onFailureLogged(Integer code, String url, LogFailureRequest logFailureRequest) {

    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    @Override
    public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
        ApiResponseHandler.handleResponse(call, null, this, t, handler);
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("timeStamp", DateUtils.formatNowIso());
        eventMap.put("url", call.request().url());
        // A throwable without a message is logged as an empty string, both in the event map and in
        // the report text.
        eventMap.put("message", t.getMessage() == null ? "" : t.getMessage());
        final String message = t.getMessage() == null ? "" : t.getMessage();
        ErrorReporter.getInstance().reportError(message, ErrorCategory.NETWORK, t, eventMap);
        // The same map, holding the HttpUrl object rather than its string form under "url", goes
        // to both error reporting and analytics.
        AnalyticsTracker.trackEvent("DD_NETWORK_ERROR", eventMap);
    }

    @Override
    public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
        // Timing is reported before the handler runs, so it is already sent whatever the handler
        // then does with the body.
        logCallTiming(call, response);
        ApiResponseHandler.handleResponse(call, response, this, null, handler);
    }
}
