package app.base

/**
 * Wraps a LiveData payload so that it is handled once, e.g. a verify-email result that must not
 * route again after a configuration change. data reads the payload without consuming it.
 */
class ResultHolder<out T>(val data: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            data
        }
    }
}
