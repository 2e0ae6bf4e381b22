package app.sync;

/**
 * Base class for asynchronous tasks that track success and failure counts
 * and notify a {@link CompletionListener} when all operations finish.
 *
 * <p>Subclasses call {@link #onSuccess()} or {@link #onFailure()} as individual
 * operations complete. The task is considered finished when {@code successCount + failureCount}
 * equals {@code totalCount}. If all operations failed (i.e. {@code failureCount == totalCount}),
 * the listener receives {@code false}; otherwise it receives {@code true}.
 */
abstract class CountingTask {

    private CompletionListener listener;
    private int totalCount = 0;
    private int successCount = 0;
    private int failureCount = 0;

    /**
     * Creates a task with a total operation count of zero.
     *
     * @param listener the listener to notify on completion.
     */
    CountingTask(CompletionListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a task with a predefined total operation count.
     *
     * @param listener   the listener to notify on completion.
     * @param totalCount the total number of operations expected.
     */
    CountingTask(CompletionListener listener, int totalCount) {
        this.listener = listener;
        this.totalCount = totalCount;
    }

    /** Records a successful operation and checks whether the task is complete. */
    void onSuccess() {
        successCount++;
        checkCompletion();
    }

    /** Records a failed operation and checks whether the task is complete. */
    void onFailure() {
        failureCount++;
        checkCompletion();
    }

    /**
     * Evaluates whether all operations have been accounted for.
     * Notifies the listener as soon as the last operation completes.
     */
    private void checkCompletion() {
        // Failures are checked first. With totalCount 0 from the one-argument constructor, any
        // first report finishes with false.
        if (failureCount == totalCount) {
            finish(false);
        } else if (successCount + failureCount == totalCount) {
            finish(true);
        }
    }

    /**
     * Notifies the listener of completion.
     *
     * @param success {@code true} on success; {@code false} on failure.
     */
    void finish(boolean success) {
        // There is no guard here; every call notifies the listener again.
        if (listener != null) {
            listener.onComplete(success);
        }
    }
}
