/*
 * Adapts a Kotlin lambda into a LiveData Observer, so that equality and hash code come from the
 * wrapped function.
 */
package app.wellbeing2

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver<*> && function == other.function
    }

    override fun hashCode() = function.hashCode()
}
