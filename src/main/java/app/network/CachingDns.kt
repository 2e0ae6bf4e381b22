/*
 * Resolves hostnames through a delegate Dns and keeps the last result per hostname for ttl, which
 * is 30 minutes by default. A fresh entry is rotated on each hit, so repeated lookups start with a
 * different address. Freshness checks and rotation lock on the entry object itself. Stale or
 * absent entries are replaced by a new ResolvedHost holding a mutable copy of the delegate's list.
 * If the delegate throws UnknownHostException, the exception propagates and the cache is left
 * unchanged.
 */
package app.network

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds
import okhttp3.Dns

class CachingDns(
    private val delegate: Dns = Dns.SYSTEM,
    private val ttl: Duration = defaultTtl
) : Dns {
    // Last resolved addresses per hostname.
    private val cache = ConcurrentHashMap<String, ResolvedHost>()

    companion object {
        private val defaultTtl: Duration = 30.minutes
    }

    /**
     * An entry with no addresses counts as stale even when it is young, so an empty result is
     * fetched again on the next lookup.
     */
    private fun ResolvedHost.isFresh(): Boolean {
        return age < ttl && addresses.isNotEmpty()
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        val e = cache[hostname]
        return when {
            e != null && synchronized(e) { e.isFresh() } -> {
                // Our cache entry is fresh, rotate the addresses
                synchronized(e) {
                    e.rotateAddresses()
                    // Returns a snapshot copy, so later rotations by other lookups do not change
                    // the list the caller holds.
                    e.addresses.toList()
                }
            }
            else -> {
                // Our cache entry isn't present or is no longer fresh, fetch it again
                val addresses = delegate.lookup(hostname)
                cache[hostname] = ResolvedHost(hostname, addresses.toMutableList())
                addresses
            }
        }
    }

    internal data class ResolvedHost(
        private val hostname: String,
        val addresses: MutableList<InetAddress>
    ) {
        /**
         * Captured when the entry is built, so age counts from the moment the delegate's result
         * was cached.
         */
        private val createdNanos = System.nanoTime()

        // Time elapsed since this entry was created
        val age: Duration
            get() = (System.nanoTime() - createdNanos).nanoseconds

        /**
         * Moves the first address to the end, for example [A, B, C] becomes [B, C, A]. On an empty
         * list removeFirstOrNull returns null, so nothing happens.
         */
        fun rotateAddresses() {
            addresses
                .removeFirstOrNull()
                ?.let(addresses::add)
        }
    }
}
