/*
 * Callback for the in-app review request reply. It runs the base class step first, then builds a
 * RuleSampler from the reply Bundle and passes it to the task source's e method.
 */
package review;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import playcore.Logger;

import tasks.TaskSource;

final class InstallRequestCallbackTask extends ReviewInfoCallbackTask
{
    final String packageName;

    InstallRequestCallbackTask(AppUtils manager, TaskSource taskSource, String str) {
        super(manager, new Logger("OnRequestInstallCallback"), taskSource);
        this.packageName = str;
    }

    @Override
    public final void x0(Bundle bundle) throws RemoteException {
        super.x0(bundle);
        PendingIntent pendingIntent = (PendingIntent) bundle.get("confirmation_intent");
        // Bundle.getBoolean yields false when the key is absent, so a reply without the flag
        // counts as not a no-op.
        boolean z = bundle.getBoolean("is_review_no_op");
        this.taskSource.e(new RuleSampler(pendingIntent, z));
    }
}
