/*
 * Reacts to ForegroundTracker transitions with connectivity notifications: reports connected when
 * the app is foregrounded, and disconnected when it is stopped while the provider shows no
 * network. Both need the application context still reachable and DeviceChecks.isSupported() true;
 * pause and resume are ignored.
 */
package app.foreground

import android.content.Context
import app.connectivity.ConnectivityNotifier
import app.network.NetworkInfo
import app.network.NetworkInfoProvider
import app.tracking.InternalLogger
import app.utils.DeviceChecks
import java.lang.ref.Reference
import java.lang.ref.WeakReference

internal class NetworkChangeHandler(
    private val networkInfoProvider: NetworkInfoProvider,
    appContext: Context,
    private val internalLogger: InternalLogger
) : ForegroundTracker.ForegroundCallback {

    /**
     * A weak reference keeps this handler from holding the context alive; once it is cleared, the
     * handler skips notifications.
     */
    private val appContextRef: Reference<Context> = WeakReference(appContext)

    override fun onForegrounded() {
        val appContext = appContextRef.get()
        if (appContext != null && DeviceChecks.isSupported()) {
            ConnectivityNotifier.notifyConnected(appContext, internalLogger)
        }
    }

    override fun onBackgrounded() {
        // no op
    }

    override fun onStopped() {
        // Disconnection is reported only when the current connection type is NETWORK_NOT_CONNECTED
        // at the moment of stopping.
        if (networkInfoProvider.getNetworkInfo().connectionType == NetworkInfo.ConnectionType.NETWORK_NOT_CONNECTED) {
            val appContext = appContextRef.get()
            if (appContext != null && DeviceChecks.isSupported()) {
                ConnectivityNotifier.notifyDisconnected(appContext, internalLogger)
            }
        }
    }

    override fun onResumed() {
        // no op
    }
}
