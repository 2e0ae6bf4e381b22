package app.adapter.base

/**
 * Interface that provides means to listen for refreshing data.
 */
fun interface Refreshable {

    /**
     * Refreshes data.
     */
    fun refresh()
}
