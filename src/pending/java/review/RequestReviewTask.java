/*
 * Service task that sends the in-app review request through the object from manager.a.e(), cast to
 * InAppReviewService.
 */
package review;

import android.os.RemoteException;

import playcore.InAppReviewService;
import playcore.ServiceTask;

import tasks.TaskSource;

final class RequestReviewTask extends ServiceTask
{
    final AppUtils manager;
    final TaskSource taskSource;

    RequestReviewTask(AppUtils manager, TaskSource taskSource, TaskSource cameraPosition) {
        super(taskSource);
        this.manager = manager;
        this.taskSource = cameraPosition;
    }

    @Override
    protected final void a() {
        try {
            AppUtils manager = this.manager;
            ((InAppReviewService) manager.a.e()).R0(AppUtils.c(this.manager), FindADoctorFragment.a(), new InstallRequestCallbackTask(this.manager, this.taskSource, AppUtils.c(this.manager)));
        } catch (RemoteException remoteException) {
            // A RemoteException is logged with the same AppUtils.c value and then passed to the
            // task source's d, wrapped in a RuntimeException.
            AppUtils.b().c(remoteException, "error requesting in-app review for %s", AppUtils.c(this.manager));
            this.taskSource.d(new RuntimeException(remoteException));
        }
    }
}
