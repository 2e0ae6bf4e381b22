/*
 * Wraps LoginContract so that callers get login, logout, password, Azure, email-verification and
 * OTP operations as LiveData of ApiResult. Every method forwards its arguments unchanged and
 * returns the contract's LiveData. The repository keeps no state of its own beyond the contract
 * reference.
 */
package app.auth3

import androidx.lifecycle.LiveData
import app.auth3.contract.LoginContract
import app.result.ApiResult
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest

class LoginRepository(private val loginContract: LoginContract) {

    fun login(loginRequest: LoginRequest): LiveData<ApiResult<Any>> = loginContract.login(loginRequest)
    /**
     * Logout returns the LiveData from LoginContract.extendSession, and no other contract call is
     * made here.
     */
    fun logout(): LiveData<ApiResult<Any>> = loginContract.extendSession()

    fun forgotPassword(request: ForgotPasswordRequest): LiveData<ApiResult<Any>> = loginContract.forgotPassword(request)
    /**
     * The result carries a String from getAzureChangePasswordUrl, and getAzureSsoToken below does
     * the same through getAzureSsoUrl.
     */
    fun getAzureToken(request: AzureApiRequest): LiveData<ApiResult<String>> =
        loginContract.getAzureChangePasswordUrl(request)

    fun getAzureSsoToken(request: AzureSSOApiRequest): LiveData<ApiResult<String>> =
        loginContract.getAzureSsoUrl(request)

    fun azureSignUp(request: AzureApiRequest): LiveData<ApiResult<Any>> =
        loginContract.getAzureUrl(request)

    /**
     * The token is forwarded to LoginContract.resendOtp, and that call's LiveData is returned.
     */
    fun verifyToken(token: String): LiveData<ApiResult<Any>> =
        loginContract.resendOtp(token)

    /**
     * Both requests are nullable and are passed on together with userType. There is no check here
     * that at least one of them is non-null.
     */
    fun verifyEmail(
        verifyEmailRequest: VerifyEmailRequest?,
        verifyDependentEmailRequest: VerifyDependentEmailRequest?,
        userType: String
    ): LiveData<ApiResult<VerifyEmailResponse>> =
        loginContract.verifyEmail(
            verifyEmailRequest,
            verifyDependentEmailRequest,
            userType
        )

    fun verifyOtp(otp: String, token: String): LiveData<ApiResult<Any>> =
        loginContract.validateOtp(otp, token)

}
