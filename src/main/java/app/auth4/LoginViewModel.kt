/*
 * Runs the login screens' network requests. Each request method checks connectivity, takes a
 * LiveData of ApiResult from LoginRepository and attaches it as a source of one MediatorLiveData.
 * That source's observer puts Success data into the mediator and turns Error into an ErrorState on
 * errorLiveData. Callers read results through the getters, and a mediator only listens to its
 * sources while it has an active observer, so a request's result is handled only once something
 * observes the matching getter. loadingProgress and errorLiveData are not declared here and are
 * shared by the requests.
 */
package app.auth4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.auth3.LoginRepository
import app.result.ApiResult
import app.base.BaseViewModel
import app.base.ResultHolder
import app.network2.NetworkUtil
import com.fenrimex.android.R
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.utils.UiUtils.getAppString
import com.fenrimex.android.utils.UiUtils.showToast
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest

/**
 * Takes its repository through LoginViewModelFactory below, because the default NewInstanceFactory
 * can only call a no-argument constructor.
 */
class LoginViewModel(private val repository: LoginRepository) : BaseViewModel() {
    /**
     * Only this result is wrapped in ResultHolder; the Any-typed results carry raw response data
     * that observers must cast themselves.
     */
    private val verifyEmailResult = MediatorLiveData<ResultHolder<VerifyEmailResponse>>()
    private val loginResult = MediatorLiveData<Any>()
    private val otpResult = MediatorLiveData<Any>()
    /**
     * Fed only by verifyOtpToken.
     */
    private val pendingResult = MediatorLiveData<Any>()
    private val sessionResult = MediatorLiveData<Any>()
    private val forgotPasswordResult = MediatorLiveData<Any>()

    /**
     * Holds res.data uncast, while the two String results below get it cast to String?.
     */
    private val azureLoginUrlResult = MediatorLiveData<Any>()

    private val azureSsoUrlResult = MediatorLiveData<String>()

    private val azureChangePasswordUrlResult = MediatorLiveData<String>()

    fun verifyEmail(
        verifyEmailRequest: VerifyEmailRequest?,
        verifyDependentEmailRequest: VerifyDependentEmailRequest?,
        userType: String,
        networkUtilImpl: NetworkUtil
    ) {
        // With no network, a toast is shown and no request is made; unlike the other toast
        // branches, loadingProgress is left as it was.
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            val result = repository.verifyEmail(
                verifyEmailRequest,
                verifyDependentEmailRequest, userType
            )
            // Each call adds a new source and none is ever removed, so a later emission from an
            // earlier request still reaches verifyEmailResult.
            verifyEmailResult.addSource(
                result,
                Observer { res ->
                    if (res is ApiResult.Success<*>) {
                        // This cast throws if the success data is null or of another type.
                        val resultData = res.data as VerifyEmailResponse
                        // postValue hands the value to the main thread later, so if two values are
                        // posted before it runs, observers see only the last.
                        verifyEmailResult.postValue(ResultHolder(resultData))
                    }
                    if (res is ApiResult.Error) {
                        errorLiveData.postValue(
                            ErrorState(
                                res.code, res.message, res.errorBody,
                                res.details
                            )
                        )
                    }
                    // Runs for every emission, whatever its kind, so any emission ends the
                    // progress state; setValue is allowed here because source observers run on the
                    // main thread.
                    loadingProgress.setValue(false)
                })
        } else {
            showToast(getAppString(R.string.connect_internet))
        }
    }


    fun verifyOtp(otp: String, token: String, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            val result = repository.verifyOtp(otp, token)
            // The progress flag is set false at once while the data is only posted, so observers
            // see loading end before the result arrives.
            otpResult.addSource(
                result,
                Observer { res ->
                    loadingProgress.setValue(false)

                    if (res is ApiResult.Success<*>) {
                        // res.data goes out as is, typed Any, with no cast.
                        otpResult.postValue(res.data)
                    }

                    if (res is ApiResult.Error) {
                        errorLiveData.postValue(
                            ErrorState(
                                res.code, res.message, res.errorBody,
                                res.details
                            )
                        )
                    }
                })
        } else {
            // Clears any progress left on from an earlier call before showing the prompt.
            loadingProgress.setValue(false)
            showToast(getAppString(R.string.connect_internet))
        }
    }

    fun login(loginRequest: LoginRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            // Each call takes a fresh LiveData from the repository and attaches it as one more
            // source of loginResult, so repeated calls all report into the same result.
            val result = repository.login(loginRequest)
            loginResult.addSource(
                result,
                Observer { res ->
                    loadingProgress.setValue(false)

                    if (res is ApiResult.Success<*>) {
                        loginResult.postValue(res.data)
                    }

                    if (res is ApiResult.Error) {
                        errorLiveData.postValue(
                            ErrorState(
                                res.code, res.message, res.errorBody,
                                res.details
                            )
                        )
                    }
                })
        } else {
            loadingProgress.setValue(false)
            showToast(getAppString(R.string.connect_internet))
        }
    }

    fun loadSession(networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            // This calls repository.logout(), and the success data of that call is what
            // sessionResult carries.
            val result = repository.logout()
            sessionResult.addSource(
                result,
                Observer { res ->
                    loadingProgress.setValue(false)
                    if (res is ApiResult.Success<*>) {
                        sessionResult.postValue(res.data)
                    }
                    if (res is ApiResult.Error) {
                        errorLiveData.postValue(
                            ErrorState(
                                res.code, res.message, res.errorBody,
                                res.details
                            )
                        )
                    }
                })
        } else {
            loadingProgress.setValue(false)
            showToast(getAppString(R.string.connect_internet))
        }
    }

    fun forgotPassword(request: ForgotPasswordRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            val result = repository.forgotPassword(request)
            forgotPasswordResult.addSource(
                result,
                Observer { res ->
                    loadingProgress.setValue(false)
                    if (res is ApiResult.Success<*>) {
                        val resultData = res.data
                        // Only the success itself is reported, not the response body
                        forgotPasswordResult.postValue("")
                    }
                    if (res is ApiResult.Error) {
                        errorLiveData.postValue(
                            ErrorState(
                                res.code, res.message, res.errorBody,
                                res.details
                            )
                        )
                    }
                })
        } else {
            loadingProgress.setValue(false)
            showToast(getAppString(R.string.connect_internet))
        }
    }

    fun changeAzurePassword(request: AzureApiRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            // The change-password URL comes from getAzureToken and is read from its success data.
            val result = repository.getAzureToken(request)
            azureChangePasswordUrlResult.addSource(
                result,
                Observer { res ->

                    if (res is ApiResult.Success<*>) {
                        // A null success body passes this String? cast and is posted as null.
                        val response = res.data as String?
                        azureChangePasswordUrlResult.postValue(response)
                    }

                    if (res is ApiResult.Error) {
                        errorLiveData.postValue(
                            ErrorState(
                                res.code, res.message, res.errorBody,
                                res.details
                            )
                        )
                    }
                    // Cleared last, after either outcome has been posted, so the progress stays on
                    // until the observer has handled the emission.
                    loadingProgress.setValue(false)
                })
        } else {
            // With no network, code 0 and null message go out, and the prompt text sits in the
            // data slot (third argument, where responses put res.data). The path lets observers
            // tell which Azure request failed.
            errorLiveData.postValue(
                ErrorState(
                    0, null, getAppString(R.string.connect_internet),
                    "/idm/users/login/azure-change-password-url"
                )
            )
        }
    }

    /**
     * The getters return the mediators typed as LiveData, so callers can observe results but
     * cannot post to them.
     */
    fun getAzureChangePasswordUrl(): LiveData<String> {
        return azureChangePasswordUrlResult
    }

    /**
     * Unlike changeAzurePassword, this never sets loadingProgress, so no progress shows while the
     * request is pending.
     */
    fun requestAzureSso(request: AzureSSOApiRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            val result = repository.getAzureSsoToken(request)
            azureSsoUrlResult.addSource(
                result,
                Observer { res ->
                    if (res is ApiResult.Success<*>) {
                        val response = res.data as String?
                        azureSsoUrlResult.postValue(response)
                    }

                    if (res is ApiResult.Error) {
                        errorLiveData.postValue(
                            ErrorState(
                                res.code, res.message, res.errorBody,
                                res.details
                            )
                        )
                    }
                })
        } else {
            // Same offline error shape as changeAzurePassword, tagged with this request's path.
            errorLiveData.postValue(
                ErrorState(
                    0, null, getAppString(R.string.connect_internet),
                    "/idm/users/login/azure-sso-url"
                )
            )
        }
    }

    fun getAzureSsoUrl(): LiveData<String> {
        return azureSsoUrlResult
    }

    fun requestAzureLogin(request: AzureApiRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {

            val result = repository.azureSignUp(request)
            // Logged as soon as the request is made, before any result; a success or failure event
            // follows from the observer.
            AnalyticsTracker.trackEvent(AnalyticsEvent.AZURE_LOGIN_URL_CALLED.eventName, null)
            azureLoginUrlResult.addSource(
                result,
                Observer { res ->
                    if (res is ApiResult.Success<*>) {
                        val resultData = res.data
                        // Only Success and Error emissions produce an analytics event; any other
                        // emission is ignored.
                        AnalyticsTracker.trackEvent(AnalyticsEvent.AZURE_LOGIN_URL_SUCCESS.eventName, null)
                        azureLoginUrlResult.postValue(resultData)
                    }
                    if (res is ApiResult.Error) {
                        AnalyticsTracker.trackEvent(AnalyticsEvent.AZURE_LOGIN_URL_FAILED.eventName, null)
                        errorLiveData.postValue(
                            ErrorState(
                                res.code, res.message, res.errorBody,
                                res.details
                            )
                        )
                    }
                })
        } else {
            // No analytics event is logged offline, since the tracker is reached only on the
            // network branch.
            errorLiveData.postValue(
                ErrorState(
                    0, null, getAppString(R.string.connect_internet),
                    "/idm/users/login/azure-url"
                )
            )
        }
    }

    fun getAzureLoginUrl(): LiveData<Any> {
        return azureLoginUrlResult
    }

    fun getVerifyEmailResult(): LiveData<ResultHolder<VerifyEmailResponse>> {
        return verifyEmailResult
    }

    fun getSessionResult(): LiveData<Any> {
        return sessionResult
    }

    fun getForgotPasswordResult(): LiveData<Any> {
        return forgotPasswordResult
    }

    fun getLoginResult(): LiveData<Any> {
        return loginResult
    }

    fun getOtpResult(): LiveData<Any> {
        return otpResult
    }

    /**
     * Observe this to get verifyOtpToken's result.
     */
    fun getPendingResult(): LiveData<Any> {
        return pendingResult
    }

    fun verifyOtpToken(otpToken: String, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            val result = repository.verifyToken(otpToken)
            // Feeds pendingResult (the resend's answer), and adds one more source to it on each call.
            pendingResult.addSource(
                result,
                Observer { res ->
                    loadingProgress.setValue(false)
                    if (res is ApiResult.Success<*>) {
                        pendingResult.postValue(res.data)
                    }
                    if (res is ApiResult.Error) {
                        errorLiveData.postValue(
                            ErrorState(
                                res.code, res.message, res.errorBody,
                                res.details
                            )
                        )
                    }
                })
        } else {
            loadingProgress.setValue(false)
            showToast(getAppString(R.string.connect_internet))

        }
    }

    /**
     * Lets ViewModelProvider build this view model with a repository.
     */
    class LoginViewModelFactory(private val repository: LoginRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a LoginViewModel for any modelClass, cast to T without a check, so it must
            // only be asked for LoginViewModel.
            return LoginViewModel(repository) as T
        }
    }
}
