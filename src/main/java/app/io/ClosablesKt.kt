/*
 * Closes a possibly null resource; if closing fails while an earlier failure exists, that close
 * error is added to it as suppressed rather than replacing it.
 */
package app.io

import java.io.Closeable

@PublishedApi
internal fun Closeable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null ->
        close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
