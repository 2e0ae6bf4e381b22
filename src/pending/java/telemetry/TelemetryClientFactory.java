/*
 * Client builder for the telemetry Api. d creates a TelemetryService from the context, looper,
 * settings and callbacks, casting the untyped options argument to TelemetryOptions.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

import api.Api;

import internal.ClientSettings;
import internal.TelemetryOptions;

final class TelemetryClientFactory extends Api.AbstractClientBuilder
{
    @Override
    public final Api.Client d(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // A non-TelemetryOptions obj would throw ClassCastException here; TelemetryClient's Api is
        // typed with TelemetryOptions.
        return new TelemetryService(context, looper, clientSettings, (TelemetryOptions) obj, connectionCallbacks, connectionFailedListener);
    }
}
