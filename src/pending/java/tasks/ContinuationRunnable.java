/*
 * Applies a ContinuationTask's continuation to a completed task and hooks the task it returns back
 * to the same ContinuationTask. That object's listener methods then pass the returned task's
 * outcome to the source.
 */
package tasks;

import java.util.concurrent.Executor;

final class ContinuationRunnable implements Runnable {
    final ContinuationTask task;
    final Task continuation;

    ContinuationRunnable(ContinuationTask task, Task continuation) {
        this.task = task;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        Task next;
        try {
            // The completed task is given to the continuation's a; any exception it throws goes to
            // the source's s and ends the run.
            next = (Task) ContinuationTask.getContinuation(task).a(continuation);
        } catch (RuntimeExecutionException e) {
            final Throwable cause;
            cause = e.getCause();
            // A RuntimeExecutionException is unwrapped when its cause is an Exception; otherwise
            // the wrapper itself is passed on.
            if (cause instanceof Exception) {
                ContinuationTask.getSource(task).s((Exception) e.getCause());
            } else {
                ContinuationTask.getSource(task).s(e);
            }
            return;
        } catch (Exception e) {
            ContinuationTask.getSource(task).s(e);
            return;
        }
        if (next == null) {
            // A null result is reported through task.onFailure, which passes the
            // NullPointerException to the source.
            task.onFailure(new NullPointerException("Continuation returned null"));
        } else {
            final Executor executor;
            // Listeners on next run on ExecutorHolder.executor, not on the ContinuationTask's own
            // executor.
            executor = ExecutorHolder.executor;
            next.g(executor, task);
            next.e(executor, task);
            next.a(executor, task);
        }
    }
}
