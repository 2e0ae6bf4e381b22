/*
 * On start the activity registers an anonymous receiver for connectivity broadcasts, and on stop
 * it removes it; the registered flag turns repeated start or stop calls into no-ops. Each
 * broadcast re-checks availability through ApiResponseHandler and calls whichever listener is set
 * at that moment.
 */
package com.fenrimex.android.global;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenrimex.android.utils.ApiResponseHandler;

/**
 * Watches connectivity for one activity while started and tells its listener when the network
 * goes away or comes back. The state at registration is not reported, only later changes.
 */
public class NetworkMonitor {

    public interface StateListener {
        void onDisconnected();

        void onConnected();
    }

    private final Activity activity;
    private StateListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts are sticky, so registering replays the last one at once.
            // Skipping it is how only later changes are reported, and with a null listener the
            // event is dropped.
            if (isInitialStickyBroadcast() || listener == null) return;
            // The state comes from a fresh check, not from the intent extras.
            if (ApiResponseHandler.isNetworkAvailable()) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
        }
    };

    private boolean registered;

    public NetworkMonitor(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (registered) return;
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public void stop() {
        if (!registered) return;
        // This is guarded by the flag because unregistering a receiver that is not registered
        // throws.
        activity.unregisterReceiver(receiver);
        registered = false;
    }
}
