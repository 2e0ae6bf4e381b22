package app.network.errors

import errorreporting.FailureExtrasProvider
import okhttp3.Request
import okhttp3.Response

/**
 * Implementation of [FailureExtrasProvider] that provides no additional diagnostics.
 */
class EmptyFailureExtras : FailureExtrasProvider {

    /**
     * Produce the extras to attach to a failure report.
     *
     * This implementation ignores all parameters and always returns an empty map.
     *
     * @param request The originating OkHttp request (unused).
     * @param response The HTTP response, may be null (unused).
     * @param throwable Any throwable captured during the call, may be null (unused).
     * @return An empty map, never null.
     */
    override fun failureExtras(request: Request, response: Response?, throwable: Throwable?): Map<String, Any?> {
        // Nothing is read from the request or response, so the response body is never consumed
        // here and stays readable elsewhere.
        return emptyMap<String, Any?>()
    }
}
