/*
 * Contract for driving a connection: connect and disconnect, query its state, receive connect and
 * suspend notifications, and run API operations through execute, which returns a value of the
 * operation's own type T.
 */
package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.BaseImplementation;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.ConnectionResult;

public interface ConnectionController {
    void connect();

    void disconnect();

    boolean isConnected();

    void registerListener(ConnectionResult connectionResult, Api<?> api, boolean enabled);

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);

    <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T operation);
}
