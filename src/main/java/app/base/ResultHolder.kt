package app.base

/**
 * Wraps a LiveData payload so that it is handled once, e.g. a verify-email result that must not
 * route again after a configuration change.
 */
class ResultHolder<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
