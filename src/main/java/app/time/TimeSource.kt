/*
 * Contract for reading wall-clock time and a separate uptime clock, both in milliseconds.
 */
package app.time

interface TimeSource {
    fun nowMillis(): Long
    fun uptimeMillis(): Long
}
