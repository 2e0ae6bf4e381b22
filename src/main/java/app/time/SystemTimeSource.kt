package app.time

/**
 * nowMillis reads the system wall clock; uptimeMillis reads a monotonic clock.
 */
internal class SystemTimeSource : TimeSource {
    override fun nowMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun uptimeMillis(): Long {
        return System.nanoTime() / 1_000_000L
    }
}
