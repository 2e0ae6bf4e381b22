/*
 * Adapts a single-argument lambda into a LiveData Observer, passing each onChanged value straight
 * to the lambda.
 */
package com.fenrimex.android.ui.insurances.common.viewmodels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equality and hash follow the wrapped lambda, so a new wrapper around the same lambda matches
     * one already registered.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
