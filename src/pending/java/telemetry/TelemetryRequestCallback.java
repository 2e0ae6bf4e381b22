/*
 * Remote call submitted by TelemetryClient.a. accept takes the client and a task source, sends the
 * stored TelemetryData through the client's service interface, and then passes null to the task
 * source's c.
 */
package telemetry;

import android.os.RemoteException;

import connection.RemoteCall;

import internal.BaseGmsClient;
import internal.TelemetryData;

import tasks.TaskSource;

public final class TelemetryRequestCallback implements RemoteCall
{
    public final TelemetryData data;

    public TelemetryRequestCallback(TelemetryData telemetryData) {
        this.data = telemetryData;
    }

    @Override
    public final void accept(Object obj, Object obj2) throws RemoteException {
        // Both casts assume the caller passes a TelemetryService and a TaskSource; any other type
        // throws ClassCastException.
        TelemetryService telemetryService = (TelemetryService) ((BaseGmsClient) obj);
        TaskSource taskSource = (TaskSource) obj2;
        // Reading the field makes sure TelemetryClient's statics are initialized.
        int initTrigger = TelemetryClient.INIT_TRIGGER;
        ((ITelemetryService) telemetryService.I()).Y0(this.data);
        // Reached only if Y0 returns normally; a RemoteException leaves accept before the task
        // source is touched.
        taskSource.c(null);
    }
}
