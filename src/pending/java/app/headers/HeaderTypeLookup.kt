package app.headers

import app.headertypes.HeaderType
import okhttp3.HttpUrl

/**
 * A class implementing this interface will provide a mapping between hosts (which may contain
 * wildcards) and associated [HeaderType] objects.
 */
interface HeaderTypeLookup {
    /**
     * The result is a Set, so a header type reachable through several matching hosts appears once.
     */
    fun findHeaderTypes(url: HttpUrl): Set<HeaderType>

    fun matchesUrlString(url: String): Boolean
    fun matchesUrl(url: HttpUrl): Boolean

    fun getAllHeaderTypes(): Set<HeaderType>

    fun isEmpty(): Boolean
}
