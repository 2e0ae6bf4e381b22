package app.time

/**
 * Both methods read the system wall clock.
 */
internal class SystemTimeSource : TimeSource {
    override fun nowMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun uptimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
