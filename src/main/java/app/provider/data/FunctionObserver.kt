/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each changed value to that function.
 */
package app.provider.data

import androidx.lifecycle.Observer

internal class FunctionObserver<T> : Observer<T> {
    private val function: (T) -> Unit

    internal constructor(function: (T) -> Unit) {
        this.function = function
    }

    override fun onChanged(t: T) {
        function.invoke(t)
    }
}
