package app.quanotix

import Ba.h_2
import androidx.lifecycle.Observer

/**
 * Wraps a lambda so it can observe a [androidx.lifecycle.LiveData];
 * each emitted value is passed to the lambda.
 */
class ObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>,
	h_2 {
	override fun onChanged(t: Any?) {
		function(t)
	}

	override fun a(): (Any?) -> Unit {
		return function
	}

	/**
	 * Wrappers around the same function instance are equal and hash alike, so they act as one
	 * observer.
	 */
	override fun equals(other: Any?): Boolean {
		return other is Observer<*> && other is h_2 &&
				a() == (other as h_2).a()
	}

	override fun hashCode(): Int {
		return a().hashCode()
	}
}
