package app.adapter.base

/**
 * Interface for reporting errors.
 */
fun interface ErrorReporter {

    /**
     * Reports an error with the given [message] and [code].
     */
    fun reportError(message: String, code: Int)
}
