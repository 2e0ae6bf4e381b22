package app.session

import android.os.Build
import android.os.Process
import android.os.SystemClock
import app.sysinfo.AndroidSdkLevel
import app.sysinfo.SdkLevelProvider
import java.util.concurrent.TimeUnit

class ElapsedNanosClock(
    buildSdkVersionProvider: SdkLevelProvider = AndroidSdkLevel(),
) : Clock {

    /**
     * Caches the process start time (in the [System.nanoTime] time base),
     * and is computed the first time [elapsedNanos] is called.
     *
     * WARNING: if call to [elapsedNanos] can preempted or interrupted or
     * delayed between any of [Process.getStartElapsedRealtime],
     * [SystemClock.elapsedRealtime], and [System.nanoTime], then it may
     * produce an inaccurate value.
     */
    private val bootNanos by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Start time is back-computed from uptime. For example, 10,000 ms elapsed now minus a
        // 9,200 ms process start gives 800 ms, so nanoTime minus 800,000,000 ns.
        if (buildSdkVersionProvider.sdkLevel >= Build.VERSION_CODES.N) {
            val startElapsedRealtimeMillis = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
            System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(startElapsedRealtimeMillis)
        } else {
            // Process#getStartElapsedRealtime is not available here, so
            // fall back to the recorded startup time.
            StartupTime.fallbackStartNanos()
        }
    }

    /**
     * Returns the same cached value on every call, not a running count.
     */
    override fun elapsedNanos(): Long = bootNanos
}
