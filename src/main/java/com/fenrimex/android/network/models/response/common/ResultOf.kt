/*
 * Sealed result wrapper where two variants carry a value, and Failure extends ResultOf<Nothing> so
 * it fits any result type.
 */
package com.fenrimex.android.network.models.response.common

sealed class ResultOf<out T> {
    data class Success<out R>(val value: R) : ResultOf<R>()
    data class Failure(val type: String?, val data: Any?, val throwable: Throwable?) : ResultOf<Nothing>()
    data class SuccessWithNoData<out R>(val value: R) : ResultOf<R>()

}
