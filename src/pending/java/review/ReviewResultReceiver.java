/*
 * ResultReceiver handed to the dialog activity. Whatever resultCode or Bundle arrives, it passes
 * null to the task source's e method, on the Handler given to the constructor.
 */
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import tasks.TaskSource;

final class ReviewResultReceiver extends ResultReceiver
{
    final TaskSource callback;

    ReviewResultReceiver(ReviewManagerImpl reviewManagerImpl, Handler handler, TaskSource taskSource) {
        super(handler);
        this.callback = taskSource;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        this.callback.e(null);
    }
}
