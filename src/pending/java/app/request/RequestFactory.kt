/*
 * Declares one method turning a RequestSpec, thumbs and pdf bytes into a Request2.
 */
package app.request

import app.spec.RequestSpec

interface RequestFactory {
    fun create(
        spec: RequestSpec,
        thumbs: List<ByteArray>,
        pdf: ByteArray
    ): Request2

}
