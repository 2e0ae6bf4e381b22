/*
 * Maps each refresh level to an interval in milliseconds; NEVER is 0.
 */
package app.refresh

enum class RefreshFrequency(val intervalMillis: Long) {
    FREQUENT(100L),
    AVERAGE(500L),
    RARE(1000),
    NEVER(0L)
}
