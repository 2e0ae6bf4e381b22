package app.ui.base;

import app.api.ApiCallback;
import app.api.ResponseHandler;

import android.text.TextUtils;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.utils.ApiResponseHandler;

import app.adapter.base.MessageListener;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This abstract class holds widget which implements {@link ProgressView}
 * interface to show status messages and bind reference to {@link MessageListener}
 * object to have an ability to show messages from network response or local events
 */
public abstract class BasePresenter<T extends ProgressView> implements ResponseHandler {

    /**
     * A weak reference, so the presenter does not keep the view alive; getHostView returns null
     * once the view is collected.
     */
    private WeakReference<T> viewRef;

    /**
     * Hold weak reference to the view; if it also implements
     * {@link MessageListener} it receives error messages
     */
    protected BasePresenter(T view) {

        viewRef = new WeakReference<>(view);
    }

    protected T getHostView() {
        return viewRef != null ? viewRef.get() : null;
    }

    /**
     * Display error on listener passed
     */
    protected void showError(String message) {
        // Progress is always turned off before the error is shown.
        updateProgress(false);

        T view = getHostView();
        if (view instanceof MessageListener) {
            ((MessageListener) view).showErrorText(message);
        }
    }

    /**
     * Send message to receiving listener
     *
     * @param message - text
     */
    protected void forwardMessage(String message, LogFailureRequest request) {
        if (getHostView() != null) {
            getHostView().showMessage(message, request);
        }
    }

    /**
     * Send signal to show progress to displaying
     * listener
     *
     * @param toStart - if true - show progress
     */
    protected void updateProgress(boolean toStart) {

        if (getHostView() != null) {
            getHostView().showProgress(toStart);
        }
    }

    @Override
    public <E> void handleEmailError(Integer responseCode, final EmpEmailErrorResponse emailErrorResponse, ApiCallback<E> callback) {

        callback.onEmailError(responseCode, emailErrorResponse);
    }

    @Override
    public <E> void handleFailureLogged(Integer responseCode, String message, LogFailureRequest request, ApiCallback<E> callback) {

        callback.onFailureLogged(responseCode, message, request);
    }

    @Override
    public <E> void handleCallResponse(ApiCallback<E> callback,
                      Response response, Call<ApiResponse<E>> call, String errorMessage) {

        // The failed response is handed to the callback's onSuccess first; the session-expiry
        // logout check runs after the callback returns.
        callback.onSuccess(response, call, errorMessage);
        ApiResponseHandler.logoutOnSessionExpired(response, call, errorMessage);

    }

    @Override
    public <E> void handleForceUpgrade(ForceUpgradeResponse fur, ApiCallback<E> callback) {
        updateProgress(false);
        callback.onForceUpgrade(fur);
    }

    @Override
    public <E> void handleErrorMessage(String s, ApiCallback<E> callback) {
        // The callback is notified before the error listener. showError turns progress off again,
        // which has no further effect.
        updateProgress(false);

        callback.onErrorMessage(s);
        showError(s);
    }

    @Override
    public <E> void handleSuccess(Response<ApiResponse<E>> response, ApiCallback<E> callback) {
        // A null response or body still notifies the callback, with null data and a null message.
        if (response != null && response.body() != null) {
            // A non-empty success message takes precedence over the generic message.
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
