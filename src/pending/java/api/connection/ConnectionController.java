package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.b_2;

import api.Api;
import api.ApiResult;
import common.ConnectionResult;

/**
 * Drives one connection's lifecycle: connect and disconnect change state, onConnected and
 * onConnectionSuspended report it, and execute runs operations.
 */
public interface ConnectionController {
    void connect();

    void disconnect();

    boolean isConnected();

    void registerListener(ConnectionResult connectionResult, Api<?> api, boolean enabled);

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    <A extends Api.ApiClient, T extends b_2<? extends ApiResult, A>> T execute(T operation);
}
