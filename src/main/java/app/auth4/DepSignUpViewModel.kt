/*
 * Drives three dependent sign-up steps (date of birth, dependent sign-up and dependent password).
 * Each step checks connectivity, raises loadingProgress and attaches the repository's LiveData to
 * a private MediatorLiveData that is exposed read-only through its getter. Success data is posted
 * to that step's mediator, and errors go to the shared errorLiveData as an ErrorState; both
 * loadingProgress and errorLiveData come from BaseViewModel. A MediatorLiveData only listens to
 * its sources while it has an active observer, so the view must observe the matching getter before
 * a result can be delivered.
 */
package app.auth4

import app.result.ApiResult
import app.base.BaseViewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.auth3.SignUpRepository
import app.network2.NetworkUtil

import com.fenrimex.android.R
import com.fenrimex.android.network.models.request.invite.DepPasswordRequest
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest
import com.fenrimex.android.utils.UiUtils

class DepSignUpViewModel(private val repo: SignUpRepository) : BaseViewModel() {
    /**
     * Typed as Any, so observers get whatever data the repository's Success carries and must cast
     * it themselves.
     */
    private val basicSignUpDobLiveData = MediatorLiveData<Any>()
    private val depSignUpLiveData = MediatorLiveData<Any>()
    private val depPasswordLiveData = MediatorLiveData<Any>()

    fun getBasicSignUpDobLiveData(): LiveData<Any> = basicSignUpDobLiveData
    fun getDepSignUpLiveData(): LiveData<Any> = depSignUpLiveData
    fun getDepPasswordLiveData(): LiveData<Any> = depPasswordLiveData

    fun submitBasicSignUpDob(basicSignUpDobRequest: BasicSignUpDobRequest, networkUtilImpl: NetworkUtil) {
        // When offline, only a toast is shown: the repository is not called, and loadingProgress
        // and errorLiveData are left as they are.
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            // Every call attaches a new repository LiveData, which is removed from the mediator
            // once a Success or Error arrives.
            val dobSource = repo.submitDateOfBirth(basicSignUpDobRequest)
            basicSignUpDobLiveData.addSource(dobSource) {
                // Runs for every emission of dobSource, so any state other than Success or Error
                // also turns the loading indicator off.
                loadingProgress.setValue(false)
                when (it) {
                    is ApiResult.Success -> {
                        basicSignUpDobLiveData.removeSource(dobSource)
                        // postValue hands the value to the main thread later, while
                        // loadingProgress uses setValue, which applies at once and must run on the
                        // main thread.
                        basicSignUpDobLiveData.postValue(it.data)
                    }
                    is ApiResult.Error -> {
                        basicSignUpDobLiveData.removeSource(dobSource)
                        errorLiveData.postValue(ErrorState(it.code, it.message, it.errorBody, it.details))
                    }
                    else -> {

                    }
                }
            }
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.connection_error))
        }
    }
    fun submitDepSignUp(depSignUpRequest: DepSignUpRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            // The Success and Error branches clear loadingProgress.
            depSignUpLiveData.addSource(repo.signUpDependent(depSignUpRequest)) {
                // The repository LiveData is never removed here, so it stays attached to the
                // mediator and any later Success or Error it emits is posted again. Any other
                // state leaves loadingProgress at true.
                when (it) {
                    is ApiResult.Success -> {
                        loadingProgress.setValue(false)
                        depSignUpLiveData.postValue(it.data)

                    }
                    is ApiResult.Error -> {
                        loadingProgress.setValue(false)
                        errorLiveData.postValue(ErrorState(it.code, it.message, it.errorBody, it.details))
                    }
                    else -> {

                    }
                }
            }
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.connection_error))
        }
    }

    fun submitDepPassword(depPasswordRequest: DepPasswordRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            // Same flow as submitDepSignUp, with results posted to depPasswordLiveData.
            depPasswordLiveData.addSource(repo.setDependentPassword(depPasswordRequest)) {
                when (it) {
                    is ApiResult.Success -> {
                        loadingProgress.setValue(false)
                        depPasswordLiveData.postValue(it.data)

                    }
                    is ApiResult.Error -> {
                        loadingProgress.setValue(false)
                        errorLiveData.postValue(ErrorState(it.code, it.message, it.errorBody, it.details))
                    }
                    else -> {

                    }
                }
            }
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.connection_error))
        }
    }

    /**
     * create ignores modelClass and always builds a DepSignUpViewModel from repo. A request for
     * another ViewModel class fails with a ClassCastException where the result is used.
     */
    class DepSignUpViewModelFactory(private val repo: SignUpRepository) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DepSignUpViewModel(repo) as T
    }
}
