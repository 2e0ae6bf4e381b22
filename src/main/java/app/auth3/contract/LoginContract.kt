/*
 * Declares the sign-in, OTP, password, email-verification, Azure URL and session calls. Every
 * method returns a LiveData that delivers its ApiResult, so callers observe the result rather than
 * wait for it. The OTP calls identify the pending login by otpToken. The Azure calls differ in
 * result type: a String for the password-change and SSO URLs, and untyped for getAzureUrl.
 */
package app.auth3.contract

import androidx.lifecycle.LiveData
import app.result.ApiResult
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest

/**
 * The login/auth calls behind LoginRepository (implemented by AuthRepositoryImpl); each returns
 * the LiveData its result arrives on.
 */
interface LoginContract {
    fun login(loginRequest: LoginRequest): LiveData<ApiResult<Any>>
    fun validateOtp(otp: String, otpToken: String): LiveData<ApiResult<Any>>
    fun resendOtp(otpToken: String): LiveData<ApiResult<Any>>
    fun forgotPassword(request: ForgotPasswordRequest): LiveData<ApiResult<Any>>
    /**
     * Takes an employee or a dependent request, both nullable, with userType passed beside them.
     */
    fun verifyEmail(
        employeeRequest: VerifyEmailRequest?,
        dependentRequest: VerifyDependentEmailRequest?,
        userType: String
    ): LiveData<ApiResult<VerifyEmailResponse>>
    fun getAzureUrl(request: AzureApiRequest): LiveData<ApiResult<Any>>
    fun getAzureChangePasswordUrl(request: AzureApiRequest): LiveData<ApiResult<String>>
    fun getAzureSsoUrl(request: AzureSSOApiRequest): LiveData<ApiResult<String>>
    fun extendSession(): LiveData<ApiResult<Any>>
}
