/*
 * Runs the login activation request for the login screen and exposes its outcome as LiveData: a
 * loading flag, the activation status on success, and failures through the inherited
 * errorLiveData. login checks connectivity, raises loading, and calls the repository's activate
 * with a callback that either posts a Failure or patches and publishes the response. The nested
 * factory supplies the repository when the framework creates this view model.
 */
package app.login.viewmodel

import com.fenrimex.android.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.activation.ActivationRepository
import app.adapter.base.VerifyEmailCallback
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils

class LoginViewModel(private val ssoLoginRepository: ActivationRepository) : CommonViewModel() {

    private val _loading: MutableLiveData<Boolean?> = MutableLiveData()
    val loading: LiveData<Boolean?>
        get() = _loading

    private val _activationStatus: MediatorLiveData<ActivationStatusResponse> = MediatorLiveData()
    val activationStatus: LiveData<ActivationStatusResponse>
        get() = _activationStatus

    /**
     * Results arrive only through the callback, and every LiveData write uses setValue, so the
     * callback must run on the main thread.
     */
    fun login(loginRequest: LoginRequest) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            _loading.value = true
            ssoLoginRepository.activate(loginRequest,
                object : VerifyEmailCallback<ResultOf<ActivationStatusResponse>> {
                    override fun onEmailError(
                        errorCode: Int?,
                        message: String?,
                        logFailureRequest: LogFailureRequest?,
                        empEmailErrorResponse: EmpEmailErrorResponse?,
                        url: String?,
                    ) {
                        _loading.value = false
                        // Errors are reported under a fixed endpoint path, carrying the code,
                        // message and extra error objects passed to the callback.
                        errorLiveData.value = ResultOf.Failure("/idm/users/login/saml/token",
                            ErrorData(errorCode,
                                message,
                                logFailureRequest,
                                empEmailErrorResponse), null);

                    }

                    override fun onSuccess(success: ResultOf<ActivationStatusResponse>?, url: String?) {
                        success?.let {
                            when (it) {
                                is ResultOf.Success -> {

                                    // A missing email, or the literal text "NULL", is replaced
                                    // with the email stored in AppPref before observers see the
                                    // response.
                                    it.value.userDetails?.let {
                                        if (it.email == null) {
                                            it.email = AppPref.getUserDetails().email
                                        } else if (it.email.equals("NULL")) {
                                            it.email = AppPref.getUserDetails().email
                                        }
                                    }

                                    it.value.companyDetails?.let {
                                        AppPref.setBrandIconUrl(it.iconUrl)
                                    }

                                    // Only a Success result reaches observers; any other ResultOf,
                                    // or a null result, posts nothing, though loading is still
                                    // cleared below.
                                    _activationStatus.value = it.value
                                }
                                else -> {}
                            }
                        }

                        _loading.value = false
                    }


                }
            )
        } else {
            // Offline, no request is made and loading is never raised; a Failure with the
            // no_internet text is posted under the same path.
            errorLiveData.value = ResultOf.Failure("/idm/users/login/saml/token",
                ErrorData(null, UiUtils.getAppString(R.string.no_internet), null, null), null)
        }
    }

    class LoginViewModelFactory(private val repo: ActivationRepository) :
        ViewModelProvider.NewInstanceFactory() {

        /**
         * Ignores modelClass and always builds a LoginViewModel, so the unchecked cast holds only
         * when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            LoginViewModel(repo) as T
    }
}
