/*
 * Declares the sign-up calls for a basic account with a date of birth and for a dependent, plus
 * setting a dependent's password; each returns a LiveData carrying an untyped ApiResult.
 */
package app.auth3.contract

import androidx.lifecycle.LiveData
import app.result.ApiResult
import com.fenrimex.android.network.models.request.invite.DepPasswordRequest
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest

/**
 * The sign-up calls behind SignUpRepository (implemented by DependentSignUpRepository).
 */
interface SignUpContract {
    fun signUpBasic(basicSignUpDobRequest: BasicSignUpDobRequest): LiveData<ApiResult<Any>>
    fun signUpDependent(depSignUpRequest: DepSignUpRequest): LiveData<ApiResult<Any>>
    fun setDependentPassword(depPasswordRequest: DepPasswordRequest): LiveData<ApiResult<Any>>
}
