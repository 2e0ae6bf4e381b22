/*
 * Base callback for review service replies: x0 passes its task source to r on the manager's
 * connection manager and logs the call name. InstallRequestCallbackTask runs this step before it
 * reads the reply.
 */
package review;

import android.os.Bundle;
import android.os.RemoteException;

import playcore.Logger;
import playcore.ReviewCallbackStub;
import playcore.ServiceConnectionManager;

import tasks.TaskSource;

class ReviewInfoCallbackTask extends ReviewCallbackStub
{
    final AppUtils manager;
    final Logger logger;
    final TaskSource taskSource;

    ReviewInfoCallbackTask(AppUtils manager, Logger logger, TaskSource cameraPosition) {
        this.manager = manager;
        this.logger = logger;
        this.taskSource = cameraPosition;
    }

    @Override
    public void x0(Bundle bundle) throws RemoteException {
        ServiceConnectionManager connectionManager = this.manager.a;
        // The manager's a field may be null. In that case r is skipped, but the log line is still
        // written.
        if (connectionManager != null) {
            connectionManager.r(this.taskSource);
        }
        this.logger.d("onGetLaunchReviewFlowInfo");
    }
}
