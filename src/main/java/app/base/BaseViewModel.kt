package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the auth view models: a loading flag and the last error, both observed by the screens.
 */
open class BaseViewModel : ViewModel() {

    val loadingProgress: MutableLiveData<Boolean> = MutableLiveData()

    val errorLiveData: MutableLiveData<ErrorState> = MutableLiveData()

    fun getGetLoadingProgressLiveData(): LiveData<Boolean> = loadingProgress

    /**
     * code: status or error code; type: "api_error", "force_upgrade", ...; data: the error
     * payload (message String, EmpEmailErrorResponse, LogFailureRequest, ...); url: request path.
     */
    data class ErrorState(val code: Int?, val type: String?, val data: Any?, val url: String?)
}
