/*
 * Base ViewModel exposing a loading flag and an error stream as read-only LiveData, while
 * subclasses post through the protected mutable fields.
 */
package com.fenrimex.android.network.models.response.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class CommonViewModel : ViewModel() {

    protected val loadingProgress: MutableLiveData<Boolean> = MutableLiveData()

    protected val errorLiveData: MutableLiveData<Any> = MutableLiveData()

    fun getGetLoadingProgressLiveData(): LiveData<Boolean> {
        return loadingProgress
    }

    /** The same flag under the property name the Kotlin screens read. */
    val getLoadingProgressLiveData: LiveData<Boolean>
        /**
         * Renamed on the JVM because its default getter would clash with
         * getGetLoadingProgressLiveData.
         */
        @JvmName("loadingProgressProperty") get() = loadingProgress

    open fun getErrorLiveData(): LiveData<Any> {
        return errorLiveData
    }


}
