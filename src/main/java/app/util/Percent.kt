package app.util

/**
 * Returns this percentage as a fraction, e.g. 50 becomes 0.5.
 */
internal fun Float.toFraction(): Double {
    // Yields a Double with no clamping: 25f gives 0.25, 150f gives 1.5.
    return div(100.0)
}
