/*
 * Runs one sync action once the app-wide API queue has finished, unless that action's category is
 * already marked loaded. While the queue state is not-started or started, it polls every two
 * seconds on the Handler; once the queue is completed it dispatches through ActionDispatcher,
 * records the success flag as the category's loaded state, and calls the ActionCallback.
 */
package app.sync;

import android.os.Handler;

import app.adapter.base.ActionCallback;
import app.adapter.base.CategoryLoader;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;

public class QueueJob {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this object.
     */
    private final Handler handler = new Handler();
    private ActionCallback callback;
    private long actionId;
    private CategoryLoader actionHandler;
    private Runnable pendingCheck;

    public QueueJob(long actionId, CategoryLoader actionHandler, ActionCallback callback) {
        this.actionId = actionId;
        this.actionHandler = actionHandler;
        this.callback = callback;
    }

    public void start() {
        if (AppPref.getApiQueueState() == GlobalConstants.QueueStatus.QUEUE_NOT_STARTED.value ||
                AppPref.getApiQueueState() == GlobalConstants.QueueStatus.QUEUE_STARTED.value) {
            scheduleRecheck();
            return;
        }
        // Any other queue state skips polling and goes straight to the loaded check.
        if (!DbUtils.isCategoryDataLoaded(actionId)) runAction();
        else notifyCallback();
    }

    private void runAction() {
        ActionDispatcher dispatcher = new ActionDispatcher(actionId, actionHandler);
        // The listener chosen differs by action id, but all three handlers store the result and
        // notify the callback the same way.
        if (actionId == 9L || actionId == 16L ||
                actionId == 13L || actionId == 20L ||
                actionId == 1L || actionId == 2003L) {
            dispatcher.dispatch(this::onQuietResult);
        } else if (actionId == 22L) {
            dispatcher.dispatch(this::onSpecialResult);
        } else {
            dispatcher.dispatch(this::onStandardResult);
        }
    }

    private void onQuietResult(boolean success) {
        DbUtils.setCategoryDataLoaded(actionId, success);
        notifyCallback();
    }

    private void onSpecialResult(boolean success) {
        DbUtils.setCategoryDataLoaded(actionId, success);
        notifyCallback();
    }

    private void onStandardResult(boolean success) {
        DbUtils.setCategoryDataLoaded(actionId, success);
        notifyCallback();
    }

    private void checkQueueState() {
        if (!DbUtils.isCategoryDataLoaded(actionId) &&
                AppPref.getApiQueueState() != GlobalConstants.QueueStatus.QUEUE_COMPLETED.value) {
            scheduleRecheck();
        } else if (!DbUtils.isCategoryDataLoaded(actionId) &&
                AppPref.getApiQueueState() == GlobalConstants.QueueStatus.QUEUE_COMPLETED.value) {
            runAction();
        } else {
            notifyCallback();
        }
    }

    private void notifyCallback() {
        if (callback != null) callback.onActionComplete();
    }

    private void scheduleRecheck() {
        // Removing the previous check first keeps at most one recheck pending; each fires after
        // 2000 ms.
        handler.removeCallbacks(pendingCheck);
        pendingCheck = this::checkQueueState;
        handler.postDelayed(pendingCheck, 2000L);
    }
}
