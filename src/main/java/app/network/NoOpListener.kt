package app.network

/**
 * Listener that ignores both callbacks, for callers that need no reaction.
 */
class NoOpListener : app.network.Listener {
    override fun onStart() {
        // no op
    }

    override fun onStop() {
        // no op
    }
}
