package app.quanotix

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

/**
 * Wraps a lambda so it can observe a [androidx.lifecycle.LiveData];
 * each emitted value is passed to the lambda.
 */
class ObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>,
	FunctionAdapter {
	override fun onChanged(t: Any?) {
		function(t)
	}

	override fun getFunctionDelegate(): Function<*> {
		return function
	}

	/**
	 * Wrappers around the same function instance are equal and hash alike, so they act as one
	 * observer.
	 */
	override fun equals(other: Any?): Boolean {
		return other is Observer<*> && other is FunctionAdapter &&
				getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
	}

	override fun hashCode(): Int {
		return getFunctionDelegate().hashCode()
	}
}
