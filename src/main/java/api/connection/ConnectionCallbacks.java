/*
 * Callback for connection state: connected with a bundle, suspended with a cause and a
 * lost-binding flag, or failed with a ConnectionResult.
 */
package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Receives changes of the connection state.
 */
public interface ConnectionCallbacks {

    void onConnected(Bundle bundle);

    void onSuspended(int cause, boolean lostBinding);

    void onConnectionFailed(ConnectionResult connectionResult);
}
