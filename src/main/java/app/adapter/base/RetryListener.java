package app.adapter.base;

/**
 * Listener for the retry action of an error state or message dialog.
 */
public interface RetryListener {

    void onRetry();
}
