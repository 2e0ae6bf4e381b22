/*
 * Implements ReviewManager on top of AppUtils. requestReviewFlow delegates to the manager's a
 * method. launchReviewFlow starts PlayCoreDialogWrapperActivity with the confirmation intent, the
 * caller's UI flags and a ResultReceiver, and returns the task that receiver's reply settles.
 */
package review;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import tasks.Task;
import tasks.TaskSource;
import tasks.Tasks;

@SuppressLint("RestrictedApi")
public final class ReviewManagerImpl implements ReviewManager
{
    private final AppUtils taskSource;
    /**
     * Bound to the main looper, so the ResultReceiver's onReceiveResult runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    ReviewManagerImpl(AppUtils manager) {
        this.taskSource = manager;
    }

    @Override
    public final Task<ReviewInfo> requestReviewFlow() {
        return this.taskSource.a();
    }

    @Override
    public final Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // When reviewInfo.b() is true, no activity is started and the result of Tasks.f(null) is
        // returned instead.
        if (reviewInfo.b()) {
            return Tasks.f(null);
        }
        Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
        intent.putExtra("confirmation_intent", reviewInfo.a());
        intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
        TaskSource taskSource = new TaskSource();
        intent.putExtra("result_receiver", new ReviewResultReceiver(this, this.handler, taskSource));
        activity.startActivity(intent);
        return taskSource.a();
    }
}
