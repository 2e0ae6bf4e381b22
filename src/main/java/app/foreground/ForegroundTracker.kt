/*
 * Counts started and resumed activities across the application and turns changes in those counts
 * into four ForegroundCallback events: the first start gives onForegrounded, the first resume
 * onResumed, the last pause onBackgrounded and the last stop onStopped. Two flags pair the events
 * so each fires once per transition, and onForegrounded waits for a preceding onStopped or the
 * initial stopped state.
 */
package app.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * It will make sure that an app is considered to be in the foreground if at least one activity
 * is considered resumed or started.
 */
class ForegroundTracker(private val callback: ForegroundCallback) : Application.ActivityLifecycleCallbacks {
    private val resumedCount = AtomicInteger(0)
    private val startedCount = AtomicInteger(0)
    private val isInBackground = AtomicBoolean(true)
    private val isStopped = AtomicBoolean(true)

    // region Lifecycle

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no op
    }

    override fun onActivityStarted(activity: Activity) {
        // getAndSet clears isStopped, so a second 0-to-1 start before the next onStopped does not
        // repeat onForegrounded.
        if (startedCount.incrementAndGet() == 1 && isStopped.getAndSet(false)) {
            callback.onForegrounded()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (resumedCount.incrementAndGet() == 1 && isInBackground.getAndSet(false)) {
            callback.onResumed()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedCount.decrementAndGet() == 0 && !isInBackground.getAndSet(true)) {
            callback.onBackgrounded()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // onStopped needs the paused state to be recorded already; if the last stop arrives while
        // resumedCount is above 0, neither onStopped nor the isStopped reset happens.
        if (startedCount.decrementAndGet() == 0 && isInBackground.get()) {
            callback.onStopped()
            isStopped.set(true)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no op
    }

    // endregion

    interface ForegroundCallback {
        fun onForegrounded()
        fun onBackgrounded()
        fun onResumed()
        fun onStopped()
    }
}
