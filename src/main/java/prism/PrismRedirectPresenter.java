/*
 * Fetches redirect URLs over the secondary API for a PrismRedirectListener host. Both public entry
 * points check network availability first and otherwise forward a no-internet message.
 * loadRedirectUrl reads a raw body, parses it as a JSON string and passes the result to the host's
 * onError. requestRedirect sends a request and hands the typed response to onRedirectUrl. Progress
 * is turned on before each call and off in each completion callback.
 */
package prism;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.prism.PrismRedirectListener;
import app.ui.base.BasePresenter;

import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.prism.PrismRedirectUrlRequest;
import com.fenrimex.android.network.models.response.prism.PrismRedirectUrlResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrismRedirectPresenter extends BasePresenter<PrismRedirectListener> {

    public PrismRedirectPresenter(PrismRedirectListener hostView) {
        super(hostView);
    }

    /**
     * A transport failure and a missing body both end in the generic error message.
     */
    private void fetchRawRedirectUrl() {
        updateProgress(true);
        ApiManager.getInstance().getSecondaryApi().getRedirectUrl().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                updateProgress(false);
                forwardMessage(UiUtils.getAppString(R.string.error_failure_generic), null);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                updateProgress(false);
                if (response != null && response.body() != null) {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole stream as one token, and an empty body gives "".
                    java.util.Scanner s = new java.util.Scanner(response.body().byteStream()).useDelimiter("\\A");
                    String responseString = s.hasNext() ? s.next() : "";
                    s.close();
                    // Gson reads the body as a JSON string literal, so a quoted value comes back
                    // without its quotes; an empty body gives null.
                    String redirectUrl = new Gson().fromJson(responseString, String.class);
                    // The host may be gone by the time the callback runs.
                    if (getHostView() != null) {
                        getHostView().onError(redirectUrl);
                    }
                } else {
                    forwardMessage(UiUtils.getAppString(R.string.error_failure_generic), null);
                }
            }
        });
    }

    private void fetchPrismRedirect(PrismRedirectUrlRequest request) {
        updateProgress(true);
        // ApiCallback decodes errors into a message and a LogFailureRequest; each override calls
        // super first, then turns progress off before notifying the host.
        ApiManager.getInstance().getSecondaryApi().getPrismRedirectUrl(request).enqueue(new ApiCallback<PrismRedirectUrlResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer responseCode, String errorMessage, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(responseCode, errorMessage, logFailureRequest);
                updateProgress(false);
                forwardMessage(errorMessage, logFailureRequest);

            }

            @Override
            public void onDataMessage(PrismRedirectUrlResponse data, String message) {
                super.onDataMessage(data, message);
                updateProgress(false);
                if (getHostView() != null) {
                    getHostView().onRedirectUrl(data);
                }
            }
        });
    }

    /**
     * Checks connectivity before any call, so offline use shows the no-internet message without a
     * request.
     */
    public void loadRedirectUrl() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            fetchRawRedirectUrl();
        } else {
            forwardMessage(UiUtils.getAppString(R.string.no_internet), null);
        }
    }

    public void requestRedirect(PrismRedirectUrlRequest request) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            fetchPrismRedirect(request);
        } else {
            forwardMessage(UiUtils.getAppString(R.string.no_internet), null);
        }
    }
}
