/*
 * An OkHttp interceptor that rebuilds an eligible request with a Content-Encoding: gzip header and
 * a body wrapper. The wrapper streams the original body through GzipSink only when OkHttp writes
 * the request. If building the new request throws, a warning goes to internalLogger for maintainer
 * and telemetry targets. The untouched original request then proceeds uncompressed. A request with
 * no body also passes through unchanged.
 */
package app.network

import app.functions.NullaryFunction
import app.tracking.InternalLogger
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * Compresses request bodies with gzip unless they are multipart or already carry a Content-Encoding.
 */
class GzipRequestInterceptor(private val internalLogger: InternalLogger) : Interceptor {
    companion object {

        private object GzipFailureMessage : NullaryFunction<String> {
            override fun invoke(): String = "Unable to gzip request body"
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (request.body == null ||
            request.header("Content-Encoding") != null ||
            request.body is MultipartBody
        ) {
            return chain.proceed(request)
        }
        try {
            request =
                request.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(request.method, wrapGzip(request.body!!))
                    .build()
        } catch (e: Exception) {
            internalLogger.log(
                InternalLogger.LogLevel.WARN,
                listOf(InternalLogger.LogTarget.MAINTAINER, InternalLogger.LogTarget.TELEMETRY),
                GzipFailureMessage,
                e,
            )
        }

        return chain.proceed(request)
    }

    private fun wrapGzip(body: RequestBody): RequestBody {
        return GzipRequestBody(body)
    }

    private class GzipRequestBody(private val body: RequestBody) : RequestBody() {
        override fun contentType(): MediaType? {
            return body.contentType()
        }

        /**
         * With a length of -1, OkHttp cannot send a Content-Length header and falls back to
         * chunked transfer encoding.
         */
        override fun contentLength(): Long {
            // We don't know the compressed length in advance so return -1
            return -1
        }

        @Throws(IOException::class)
        override fun writeTo(sink: BufferedSink) {
            val gzipOutput = GzipSink(sink).buffer()
            body.writeTo(gzipOutput)
            // Closing finishes the gzip stream by writing its trailer. Without this step the
            // compressed body sent would be incomplete.
            gzipOutput.close()
        }
    }
}
