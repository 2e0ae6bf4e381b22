/*
 * Holds the parts of a request (id, description, url, headers, raw body bytes and an optional
 * content type) as plain values. equals, hashCode and toString are written by hand so that the
 * body array is compared, hashed and printed by its contents, not by array identity.
 */
package app.request

import java.util.Arrays

public class Request2(
    public val id: String,
    public val description: String,
    public val url: String,
    public val headers: Map<String, String>,
    public val body: ByteArray,
    public val contentType: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request2) return false

        if (id != other.id) return false
        if (description != other.description) return false
        if (url != other.url) return false
        if (headers != other.headers) return false
        // arrays are compared by content
        if (!body.contentEquals(other.body)) return false
        if (contentType != other.contentType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + headers.hashCode()
        // contentHashCode matches the contentEquals check in equals, so two requests whose bodies
        // hold the same bytes in different arrays still get the same hash.
        result = 31 * result + body.contentHashCode()
        result = 31 * result + (contentType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Request(id=$id, description=$description, url=$url, headers=$headers, body=${body.contentToString()}, contentType=$contentType)"
    }
}
