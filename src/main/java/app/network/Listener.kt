/*
 * Pair of start and stop hooks; NoOpListener implements both as empty.
 */
package app.network

interface Listener {

    fun onStart()

    fun onStop()

}
