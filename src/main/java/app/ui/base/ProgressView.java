package app.ui.base;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;

/**
 * <p>
 * This interface specifies contract to pass status messages
 * and progress state to a view
 * </p>
 */
public interface ProgressView {

    /**
     * Show message to the user
     *
     * @param message - text
     */
    void showMessage(String message, LogFailureRequest request);

    /**
     * Show progress to the user
     *
     * @param toStart {@code true} to start progress
     */
    void showProgress(boolean toStart);
}
