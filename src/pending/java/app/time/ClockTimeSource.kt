/*
 * Wall-clock time comes from the system; uptime is delegated to the supplied Clock.
 */
package app.time

import app.timesync.Clock

internal class ClockTimeSource(
    private val clock: Clock
) : TimeSource {
    override fun nowMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun uptimeMillis(): Long {
        return clock.uptimeMillis()
    }
}
