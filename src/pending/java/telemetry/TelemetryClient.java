/*
 * Client-telemetry API wrapper. The static block builds the Api descriptor from a client key and a
 * TelemetryClientFactory, the constructor binds it to a context and options, and a(TelemetryData)
 * builds a TaskApiCall around a TelemetryRequestCallback and passes it to the inherited c method.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

import api.Api;
import api.GoogleApiWrapper;

import internal.TelemetryApi;
import internal.TelemetryData;
import internal.TelemetryOptions;

import tasks.Task;

import features.Features;

public final class TelemetryClient extends GoogleApiWrapper<TelemetryOptions> implements TelemetryApi
{
    public static final int INIT_TRIGGER;
    private static final Api.ClientKey<TelemetryService> CLIENT_KEY;
    private static final Api.AbstractClientBuilder<TelemetryService, TelemetryOptions> CLIENT_BUILDER;
    private static final Api<TelemetryOptions> API;

    static {
        INIT_TRIGGER = 0;
        CLIENT_KEY = new Api.ClientKey<>();
        CLIENT_BUILDER = new TelemetryClientFactory();
        // The name, builder and key are joined into the one Api that every TelemetryClient is
        // constructed with; the builder is what creates TelemetryService clients for it.
        API = new Api<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);
    }

    public TelemetryClient(Context context, TelemetryOptions telemetryOptions) {
        super(context, API, telemetryOptions, GoogleApiWrapper.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task<Void> a(TelemetryData telemetryData) {
        TaskApiCall.Builder builder = TaskApiCall.a();
        builder.d(Features.FEATURE);
        builder.c(false);
        // The callback carries the TelemetryData; its accept method performs the remote send when
        // the call runs.
        builder.b(new TelemetryRequestCallback(telemetryData));
        return c(builder.a());
    }
}
