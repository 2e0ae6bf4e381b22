/*
 * Declares the identity endpoints that Retrofit turns into calls on the client ApiClient builds:
 * login variants, email checks, password reset, OTP validation and resend, session extension and
 * the Azure URL lookups. Each method returns an unexecuted Call whose body Gson parses into an
 * ApiResponse wrapper. Every path starts with '/', so Retrofit resolves it against the host of the
 * base URL and drops any path the base URL carries.
 */
package app.network2

import com.google.gson.JsonElement
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.request.otp.OTPRequest
import com.fenrimex.android.network.models.request.otp.OTPResendRequest
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.signin.SSOExtendSessionData
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

interface AuthApi {

    @POST("/idm/users/login")
    fun login(@Body request: LoginRequest): Call<ApiResponse<ActivationStatusResponse>>

    /**
     * Uses the same request and response types as login; only the path differs.
     */
    @POST("/idm/users/v2/login")
    fun loginV2(@Body request: LoginRequest): Call<ApiResponse<ActivationStatusResponse>>


    @POST("/idm/v1/contacts/verify-email")
    fun verifyEmail(@Body request: VerifyEmailRequest): Call<ApiResponse<VerifyEmailResponse>>

    @POST("/idm/users/forgot-password")
    fun forgotPassword(@Body request: ForgotPasswordRequest): Call<ApiResponse<Void>>

    /**
     * Typed Any, so Gson fills the payload with its generic types (maps, lists, strings, doubles);
     * the other Azure URL lookups here return String.
     */
    @POST("/idm/users/login/azure-url")
    fun getAzureUrl(@Body request: AzureApiRequest): Call<ApiResponse<Any>>

    @POST("/idm/users/login/azure-sso-url")
    fun getAzureSsoUrl(@Body request: AzureSSOApiRequest): Call<ApiResponse<String>>

    @GET("/idm/users/logout/azure-url")
    fun getAzureLogoutUrl(): Call<ApiResponse<String>>

    @POST("/idm/users/login/azure-change-password-url")
    fun getAzureChangePasswordUrl(@Body request: AzureApiRequest): Call<ApiResponse<String>>

    /**
     * The apiToken passed here is sent as given only when no stored token exists; otherwise
     * ApiTokenInterceptor runs after this header is set and replaces it with the stored token.
     */
    @GET("/idm/users/login/session/extend")
    fun extendSession(@Header("apiToken") apiToken: String): Call<ApiResponse<SSOExtendSessionData>>

    /**
     * The same header rule as extendSession applies to this token and to the one in
     * basicUserDetails.
     */
    @POST("/idm/users/login/saml/token")
    fun samlLogin(
        @Header("apiToken") loginToken: String,
        @Body request: LoginRequest
    ): Call<ApiResponse<ActivationStatusResponse>>

    @POST("/idm/contacts/basic-user-details")
    fun basicUserDetails(
        @Header("apiToken") loginToken: String,
        @Body request: BasicSignUpDobRequest
    ): Call<ApiResponse<ActivationStatusResponse>>

    /**
     * Both OTP calls use PATCH, and their payload stays a raw JsonElement that callers must parse
     * themselves.
     */
    @PATCH("/idm/otp/validate")
    fun validateOtp(
        @Body request: OTPRequest
    ): Call<ApiResponse<JsonElement>>

    @PATCH("/idm/otp/resend")
    fun resendOtp(
        @Body request: OTPResendRequest
    ): Call<ApiResponse<JsonElement>>

    @POST("/idm/dependents/v2/verify-email")
    fun verifyDependentEmail(@Body request: VerifyDependentEmailRequest): Call<ApiResponse<VerifyEmailResponse>>


}
