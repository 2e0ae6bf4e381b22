package app.sync;

/**
 * Callback interface for reporting task completion to a listener.
 * Implementors receive a success flag indicating whether the task completed
 * successfully or encountered an error.
 */
public interface CompletionListener {

    /**
     * Called when the task finishes, whether it succeeded or failed.
     *
     * @param success {@code true} if the task completed successfully; {@code false} on failure.
     */
    void onComplete(boolean success);
}
