/*
 * Maps lowercased host patterns to sets of HeaderType and reports, for a URL, whether any pattern
 * matches its host and which header types apply. A pattern of "*" matches every host. Any other
 * pattern matches its exact host or any subdomain of it. Mappings can be added later, which builds
 * a new map in place of the old one.
 */
package app.headers

import app.headertypes.HeaderType
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.Locale

class HeaderTypeRegistry(hosts: Map<String, Set<HeaderType>>) : HeaderTypeLookup {

    private var hostHeaderTypes: Map<String, Set<HeaderType>> = hosts.mapKeys { it.key.lowercase(Locale.US) }

    override fun findHeaderTypes(url: HttpUrl): Set<HeaderType> {
        val host = url.host
        val matchingHosts = mutableMapOf<String, Set<HeaderType>>()

        hostHeaderTypes.forEach { (key, value) ->
            if (key == "*" || key == host || host.endsWith(".$key")) {
                matchingHosts[key] = value
            }
        }
        // Types from several matching keys merge into one set, and no match gives an empty set.
        return matchingHosts.values.flatten().toSet()
    }

    override fun matchesUrlString(url: String) : Boolean {
        val httpUrl = url.toHttpUrlOrNull() ?: return false
        return matchesUrl(httpUrl)
    }

    override fun matchesUrl(url: HttpUrl) : Boolean {
        val host = url.host
        return hostHeaderTypes.keys.any { getType ->
            getType == "*" || getType == host || host.endsWith(".$getType")
        }
    }

    override fun getAllHeaderTypes(): Set<HeaderType> {
       return hostHeaderTypes.values.flatten().toSet()
    }

    /**
     * Adds a host-HeaderType mapping to this headerTypes. Host strings added via this method will be lowercased.
     * @param hostsWithHeaderTypes map of hosts (in String form) and their respective HeaderTypes.
     */
    fun addHostHeaderTypes(hostsWithHeaderTypes: Map<String, Set<HeaderType>>) {
        // A key that is already present is replaced, not merged with its old set.
        hostHeaderTypes = hostHeaderTypes + hostsWithHeaderTypes.mapKeys { it.key.lowercase(Locale.US) }
    }

    override fun isEmpty(): Boolean {
        return hostHeaderTypes.isEmpty()
    }
}
