/*
 * Links a continuation to a TaskCompletionSource. When the first task completes, onComplete queues
 * a ContinuationRunnable on the given executor. That runnable applies the continuation and
 * registers this object on the task it returns, so that task's success, cancel or failure reaches
 * the source through t, u or s. The static getters let ContinuationRunnable reach the private
 * fields.
 */
package tasks;

import java.util.concurrent.Executor;

final class ContinuationTask<TResult, TContinuationResult>
        implements OnSuccessListener<TContinuationResult>, OnCanceledListener, OnCompleteListener,
        OnFailureListener {
    private final Executor executor;
    private final Continuation continuation;
    private final TaskCompletionSource source;

    public ContinuationTask(
            final Executor executor,
            final Continuation continuation,
            final TaskCompletionSource source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    static Continuation getContinuation(final ContinuationTask task) {
        return task.continuation;
    }

    static TaskCompletionSource getSource(final ContinuationTask task) {
        return task.source;
    }

    @Override
    public final void onSuccess(final TContinuationResult next) {
        source.t(next);
    }

    @Override
    public final void onCanceled() {
        source.u();
    }

    @Override
    public final void onComplete(final Task task) {
        // Only the continuation step is sent to the executor; the other callbacks forward directly
        // on whatever thread calls them.
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onFailure(final Exception exception) {
        source.s(exception);
    }
}
