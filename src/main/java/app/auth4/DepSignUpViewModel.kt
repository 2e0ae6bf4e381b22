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

/**
 * Three sign-up steps, each with its own mediator. Values are typed Any, so observers must cast
 * them.
 */
class DepSignUpViewModel(private val repo: SignUpRepository) : BaseViewModel() {
    private val basicSignUpDobLiveData = MediatorLiveData<Any>()
    private val depSignUpLiveData = MediatorLiveData<Any>()
    private val depPasswordLiveData = MediatorLiveData<Any>()

    fun getBasicSignUpDobLiveData(): LiveData<Any> = basicSignUpDobLiveData
    fun getDepSignUpLiveData(): LiveData<Any> = depSignUpLiveData
    fun getDepPasswordLiveData(): LiveData<Any> = depPasswordLiveData

    fun submitBasicSignUpDob(basicSignUpDobRequest: BasicSignUpDobRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            // Sources are never removed. Every call attaches another repository LiveData, and
            // earlier ones stay attached to the same mediator.
            basicSignUpDobLiveData.addSource(repo.submitDateOfBirth(basicSignUpDobRequest)) {
                // Here loading is cleared on every emission, before the result is inspected.
                loadingProgress.setValue(false)
                // Any ApiResult state other than Success or Error is ignored.
                when (it) {
                    is ApiResult.Success -> {
                        basicSignUpDobLiveData.postValue(it.data)
                    }
                    is ApiResult.Error -> {
                        errorLiveData.postValue(ErrorState(it.code, it.message, it.errorBody, it.details))
                    }
                    else -> {

                    }
                }
            }
        } else {
            // Offline only shows a toast. No error state is set and loadingProgress is not
            // touched.
            UiUtils.showToast(UiUtils.getAppString(R.string.connection_error))
        }
    }
    fun submitDepSignUp(depSignUpRequest: DepSignUpRequest, networkUtilImpl: NetworkUtil) {
        if (networkUtilImpl.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            // No branch of this observer changes loadingProgress.
            depSignUpLiveData.addSource(repo.signUpDependent(depSignUpRequest)) {
                when (it) {
                    is ApiResult.Success -> {
                        depSignUpLiveData.postValue(it.data)

                    }
                    is ApiResult.Error -> {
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
            depPasswordLiveData.addSource(repo.setDependentPassword(depPasswordRequest)) {
                when (it) {
                    is ApiResult.Success -> {
                        depPasswordLiveData.postValue(it.data)

                    }
                    is ApiResult.Error -> {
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

    class DepSignUpViewModelFactory(private val repo: SignUpRepository) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored, so the unchecked cast always yields a DepSignUpViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DepSignUpViewModel(repo) as T
    }
}
