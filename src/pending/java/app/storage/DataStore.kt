package app.storage

import app.tracking.EventTracker
import app.tracking.InternalLogger

/**
 * Holds registered [Module]s together with the data and receivers kept under a name.
 */
interface DataStore : EventTracker {

    /**
     * Returns the data kept under [name].
     */
    fun getData(name: String): Map<String, Any?>

    /**
     * Removes the receiver set for [name].
     */
    fun removeReceiver(name: String)

    /**
     * Registers the given [module].
     */
    fun register(module: Module)

    /**
     * Sets the [receiver] for [name].
     */
    fun setReceiver(name: String, receiver: Receiver)

    /**
     * Updates the data kept under [name] through [body].
     */
    fun updateData(name: String, body: (MutableMap<String, Any?>) -> Unit)

    /**
     * Returns the [WriteContext] for [name].
     */
    fun getWriteContext(name: String): WriteContext

    /**
     * The [InternalLogger] this store exposes. As a `val` it is read-only to callers, though an
     * implementation may return a new instance on each read.
     */
    val logger: InternalLogger
}
