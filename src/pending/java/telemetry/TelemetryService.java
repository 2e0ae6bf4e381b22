/*
 * GmsClient subclass for the client telemetry service. It supplies the service descriptor and
 * start action strings, the feature list, the options Bundle and the binder-to-interface
 * conversion. Its constructor passes the constant 270 and the callbacks to GmsClient and keeps the
 * TelemetryOptions for F.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import connection.ConnectionCallbacks;
import connection.ConnectionFailedListener;

import common.Feature;

import internal.ClientSettings;
import internal.GmsClient;
import internal.TelemetryOptions;

import features.Features;

public final class TelemetryService extends GmsClient
{
    private final TelemetryOptions settings;

    @Override
    protected final boolean N() {
        return true;
    }

    @Override
    public final Feature[] A() {
        return Features.FEATURES;
    }

    @Override
    protected final String J() {
        // The same descriptor string is passed to queryLocalInterface in x, so the two must stay
        // identical for the local lookup to match.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final String K() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final Bundle F() {
        // The extras Bundle comes from the TelemetryOptions given at construction, through its d
        // method.
        return this.settings.d();
    }

    @Override
    public final int o() {
        return 203400000;
    }

    @Override
    protected final IInterface x(IBinder iBinder) {
        ITelemetryService iTelemetryService;
        // A null binder yields a null interface instead of a wrapper.
        if (iBinder == null) {
            iTelemetryService = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // queryLocalInterface returns an object only when the binder belongs to this process;
            // otherwise a new ITelemetryService is built around the binder.
            if (queryLocalInterface instanceof ITelemetryService) {
                iTelemetryService = (ITelemetryService) queryLocalInterface;
            } else {
                return new ITelemetryService(iBinder);
            }
        }
        return iTelemetryService;
    }

    public TelemetryService(Context context, Looper looper, ClientSettings clientSettings, TelemetryOptions telemetryOptions, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.settings = telemetryOptions;
    }
}
