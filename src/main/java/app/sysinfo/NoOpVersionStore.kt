/*
 * A version store that keeps nothing: setVersion discards its argument, and getVersion returns a
 * fixed constant.
 */
package app.sysinfo

class NoOpVersionStore : VersionStore {
    override fun getVersion(): String {
        return ""
    }
    override fun setVersion(value: String) {
    }
}
