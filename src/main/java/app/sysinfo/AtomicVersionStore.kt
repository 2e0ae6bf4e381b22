/*
 * Holds a version string in an AtomicReference, so that reads and writes from different threads
 * each see a whole value.
 */
package app.sysinfo

import java.util.concurrent.atomic.AtomicReference

class AtomicVersionStore(initialVersion: String) : VersionStore {

    private val value =
        AtomicReference(initialVersion)

    override fun getVersion(): String {
        return value.get()
    }

    override fun setVersion(value: String) {
        this.value.set(value)
    }
}
