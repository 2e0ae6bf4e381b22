/*
 * Runs a SAML login through the activation status repository and turns its callback into LiveData.
 * loadingLiveData tracks the request, activationStatusLiveData receives the patched
 * ActivationStatusResponse, and errorLiveData from CommonViewModel receives a ResultOf.Failure. On
 * success, the user email may be filled from AppPref and the company icon URL is stored in AppPref
 * before the response is published. The callbacks and the offline branch all use setValue, so they
 * must run on the main thread.
 */
package app.auth4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.adapter.base.VerifyEmailCallback
import app.auth3.ActivationStatusRepository
import app.network2.NetworkUtil

import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.utils.UiUtils

class SsoLoginViewModel(private val ssoLoginRepository: ActivationStatusRepository) : CommonViewModel() {

    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Created on the first call to getActivationStatus. That getter returns the mutable instance,
     * so callers can also write to it.
     */
    private val activationStatusLiveData by lazy { MutableLiveData<ActivationStatusResponse>() }
    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData

    fun getActivationStatus(): MutableLiveData<ActivationStatusResponse> {
        return activationStatusLiveData
    }

    fun loginWithSaml(loginRequest: LoginRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingLiveData.setValue(true)
            // loadingLiveData goes back to false only from onSuccess or onEmailError, so it stays
            // true if the repository calls neither.
            ssoLoginRepository.getActivationStatus(
                loginRequest,
                object : VerifyEmailCallback<ResultOf<ActivationStatusResponse>> {
                    override fun onSuccess(data: ResultOf<ActivationStatusResponse>?, s: String?) {
                        // A null or non-Success result publishes nothing, but loading is still
                        // cleared below.
                        if (data is ResultOf.Success) {
                            // Fall back to the stored user's email when the response has none or "NULL"
                            data.value.userDetails?.let {
                                // A null userDetails is left unpatched. For example, an email of
                                // "NULL" or null becomes AppPref.getUserDetails().email, and any
                                // other value is kept.
                                it.email?.let { email ->
                                    if (email == "NULL") {
                                        data.value.userDetails?.email =
                                            AppPref.getUserDetails().email
                                    }
                                } ?: run {
                                    data.value.userDetails?.email = AppPref.getUserDetails().email
                                }
                            }
                            // iconUrl is stored only when companyDetails is present; otherwise
                            // AppPref is not touched here.
                            data.value.companyDetails?.let {brand ->
                                AppPref.setBrandUrl(brand.iconUrl)
                            }
                            getActivationStatus().setValue(data.value)

                        }
                        loadingLiveData.setValue(false)
                    }

                    override fun onEmailError(
                        integer: Int?,
                        s: String?,
                        logFailureRequest: LogFailureRequest?,
                        empEmailErrorResponse: EmpEmailErrorResponse?,
                        s1: String?
                    ) {
                        loadingLiveData.setValue(false)
                        // Tagged with the same SAML token path string as the offline branch, with
                        // the callback's code, message, failure request and email error wrapped in
                        // ErrorData.
                        errorLiveData.setValue(
                            ResultOf.Failure(
                                "/idm/users/login/saml/token",
                                ErrorData(integer, s, logFailureRequest, empEmailErrorResponse),
                                null
                            )
                        )
                    }
                }
            )
        } else {
            // Offline, ErrorData gets a null code and the connection error message. The repository
            // is not called and loadingLiveData is not changed.
            val data =
                ErrorData(null, UiUtils.getAppString(R.string.connection_error), null, null)
            errorLiveData.setValue(ResultOf.Failure("/idm/users/login/saml/token", data, null))
        }
    }
    class SsoLoginViewModelFactory(private val repo: ActivationStatusRepository) :
        ViewModelProvider.NewInstanceFactory() {

        /**
         * Ignores modelClass and always returns an SsoLoginViewModel. The unchecked cast fails
         * only where the result is used as another type.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SsoLoginViewModel(repo) as T
        }
    }

}
