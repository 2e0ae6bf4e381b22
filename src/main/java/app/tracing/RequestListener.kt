/*
 * Callback for a finished OkHttp request, given its span builder plus a nullable response and
 * error.
 */
package app.tracing

import okhttp3.Request
import okhttp3.Response
import storage.query.RecordBuilder

interface RequestListener {
    fun onRequestEnd(
        request: Request,
        span: RecordBuilder,
        response: Response?,
        error: Throwable?
    )
}
