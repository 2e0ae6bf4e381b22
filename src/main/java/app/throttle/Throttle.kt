/*
 * Runs the action, passing a fresh elapsed-realtime timestamp, only when at least intervalMs has
 * passed since lastTime.
 */
package app.throttle

import android.os.SystemClock

object Throttle {
    fun runThrottled(lastTime: Long, intervalMs: Long, action: (Long) -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastTime < intervalMs) return
        action(SystemClock.elapsedRealtime())
    }
}
