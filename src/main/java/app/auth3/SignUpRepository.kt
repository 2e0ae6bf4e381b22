/*
 * Delegates dependent-password, date-of-birth and dependent sign-up submissions to SignUpContract
 * and returns its LiveData<ApiResult<Any>> unchanged. The repository holds only the contract
 * reference.
 */
package app.auth3

import androidx.lifecycle.LiveData
import app.auth3.contract.SignUpContract
import app.result.ApiResult
import com.fenrimex.android.network.models.request.invite.DepPasswordRequest
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest

class SignUpRepository(private val signUpContract: SignUpContract) {

    fun setDependentPassword(depPasswordRequest: DepPasswordRequest): LiveData<ApiResult<Any>> =
        signUpContract.setDependentPassword(depPasswordRequest)

    /**
     * The date-of-birth request is submitted through SignUpContract.signUpBasic.
     */
    fun submitDateOfBirth(basicSignUpDobRequest: BasicSignUpDobRequest): LiveData<ApiResult<Any>> =
        signUpContract.signUpBasic(basicSignUpDobRequest)

    fun signUpDependent(depSignUpRequest: DepSignUpRequest): LiveData<ApiResult<Any>> =
        signUpContract.signUpDependent(depSignUpRequest)

}
