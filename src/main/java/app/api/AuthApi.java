/*
 * Declares the Retrofit endpoints for login, sign-up, email and OTP verification, passwords,
 * sessions and dependents, each wrapped in ApiResponse. Every path begins with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path that base URL carries.
 * Most authenticated calls send the token in an apiToken header, while updateEmailStatus uses a
 * header named token. Several methods near the end repeat an earlier endpoint under another name.
 */
package app.api;

import com.fenrimex.android.network.models.request.invite.DepPasswordRequest;
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest;
import com.fenrimex.android.network.models.request.login.LoginRequest;
import com.fenrimex.android.network.models.request.otp.OTPRequest;
import com.fenrimex.android.network.models.request.otp.OTPResendRequest;
import com.fenrimex.android.network.models.request.password.ChangePasswordRequest;
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest;
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest;
import com.fenrimex.android.network.models.request.signup.SignUpDobRequest;
import com.fenrimex.android.network.models.request.signup.SignUpPasswordRequest;
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.dependents.DepSignUpResponse;
import com.fenrimex.android.network.models.response.settings.EmailStatusRequest;
import com.fenrimex.android.network.models.response.settings.NotificationSettingsResponse;
import com.fenrimex.android.network.models.response.signin.SSOExtendSessionData;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse;
import com.fenrimex.android.ui.finances.models.GenerateTokenResponse;
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest;
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthApi {
    /**
     * Versioned login; verifyAccount below posts the same LoginRequest body to the unversioned
     * path.
     */
    @POST("/idm/users/v2/login")
    Call<ApiResponse<ActivationStatusResponse>> verifyAccountV2(@Body LoginRequest loginPayload);

    @POST("/idm/v1/contacts/verify-email")
    Call<ApiResponse<VerifyEmailResponse>> verifyEmail(@Body VerifyEmailRequest verifyEmailRequest);

    /**
     * A GET whose only input is the apiToken header; the session data comes back inside the
     * ApiResponse.
     */
    @GET("/idm/users/login/session/extend")
    Call<ApiResponse<SSOExtendSessionData>> extendSession(@Header("apiToken") String apiToken);

    @POST("/idm/users/login/saml/token")
    Call<ApiResponse<ActivationStatusResponse>> fetchSamlToken(@Header("apiToken") String samlToken, @Body LoginRequest oktaTokenRequest);

    @POST("/idm/contacts/basic-user-details")
    Call<ApiResponse<ActivationStatusResponse>> basicSignUp(@Header("apiToken") String apiToken, @Body BasicSignUpDobRequest loginPayload);

    /**
     * OTP validate and resend return the body as a raw Gson JsonElement, leaving its parsing to
     * the caller.
     */
    @PATCH("/idm/otp/validate")
    Call<ApiResponse<com.google.gson.JsonElement>> verifyOtp(@Body OTPRequest otpRequest);

    @PATCH("/idm/otp/resend")
    Call<ApiResponse<com.google.gson.JsonElement>> resendOtp(@Body OTPResendRequest otpResendRequest);

    @POST("/idm/dependents/v2/verify-email")
    Call<ApiResponse<VerifyEmailResponse>> verifyDependentEmail(@Body VerifyDependentEmailRequest verifyEmailRequest);

    @POST("/idm/users/login")
    Call<ApiResponse<ActivationStatusResponse>> verifyAccount(@Body LoginRequest loginPayload);

    /**
     * Takes an AzureApiRequest body and returns no data, only the ApiResponse wrapper.
     */
    @POST("/idm/v2/contacts/resend-activation-email")
    Call<ApiResponse<Void>> resendActivation(@Body AzureApiRequest azurePayload);

    @POST("/idm/dependents/create-account")
    Call<ApiResponse<ActivationStatusResponse>> createDependentAccount(@Header("apiToken") String apiToken, @Body DepPasswordRequest depPasswordRequest);

    @POST("/idm/users/change-password")
    Call<ApiResponse<Void>> changePassword(@Header("apiToken") String apiToken, @Body ChangePasswordRequest changePasswordRequest);

    /**
     * Retrofit turns the boolean and int arguments into header strings, e.g. true and 2 are sent
     * as "true" and "2".
     */
    @POST("/idm/generate-token")
    Call<ApiResponse<GenerateTokenResponse>> generateToken(@Header("apiToken") String apiToken, @Header("duplicateSession") boolean isDuplicateSession, @Header("duplicateSessionDeviceType") int deviceType);

    @POST("/idm/contacts/verify-dob")
    Call<ApiResponse<VerifyEmailResponse>> signUpWithDob(@Header("apiToken") String apiToken, @Body SignUpDobRequest signUpDobRequest);

    @POST("/idm/dependents/verify-sign-up")
    Call<ApiResponse<DepSignUpResponse>> verifyDependentSignUp(@Body DepSignUpRequest depSignUpRequest);

    /**
     * Both userObjectId and userObjectID are sent as separate query keys; Retrofit leaves out any
     * query parameter whose value is null, so a caller can fill only one of them.
     */
    @GET("/idm/users/v1/status")
    Call<ApiResponse<ActivationStatusResponse>> getActivationStatus(@Header("apiToken") String apiToken, @Query("orgID") String orgId, @Query("userObjectId") String userObjectId, @Query("userObjectID") String userObjectID);

    /**
     * Unlike the other token-carrying calls here, the token goes in a header named token rather
     * than apiToken.
     */
    @POST("/idm/users/update-email-status")
    Call<ApiResponse<Void>> updateEmailStatus(@Header("token") String token, @Body EmailStatusRequest emailStatusRequest);

    @POST("/idm/users/forgot-password")
    Call<ApiResponse<Void>> forgotPassword(@Body ForgotPasswordRequest forgotPasswordPayload);

    /**
     * Logout is a DELETE with no body, identified only by the apiToken header.
     */
    @DELETE("/idm/users/logout")
    Call<ApiResponse<Void>> logout(@Header("apiToken") String token);

    /**
     * Sends no token header of its own.
     */
    @GET("/idm/users/notification-settings")
    Call<ApiResponse<NotificationSettingsResponse>> getNotificationSettings();

    @POST("/idm/contacts/save-password")
    Call<ApiResponse<ActivationStatusResponse>> createPassword(@Header("apiToken") String apiToken, @Body SignUpPasswordRequest loginPayload);

    // The same endpoints under the names other callers use.
    @POST("/idm/users/login/saml/token")
    Call<ApiResponse<ActivationStatusResponse>> ssoLogin(@Header("apiToken") String samlToken, @Body LoginRequest oktaTokenRequest);

    /**
     * Same request as verifyDependentSignUp.
     */
    @POST("/idm/dependents/verify-sign-up")
    Call<ApiResponse<DepSignUpResponse>> dependentSignUp(@Body DepSignUpRequest depSignUpRequest);

    /**
     * Same request as forgotPassword.
     */
    @POST("/idm/users/forgot-password")
    Call<ApiResponse<Void>> requestPasswordReset(@Body ForgotPasswordRequest forgotPasswordPayload);

    /**
     * Same request as createDependentAccount.
     */
    @POST("/idm/dependents/create-account")
    Call<ApiResponse<ActivationStatusResponse>> setDependentPassword(@Header("apiToken") String apiToken, @Body DepPasswordRequest depPasswordRequest);

    /**
     * Same request as createPassword; setSignUpPassword below is a third name for it.
     */
    @POST("/idm/contacts/save-password")
    Call<ApiResponse<ActivationStatusResponse>> signUpPassword(@Header("apiToken") String apiToken, @Body SignUpPasswordRequest loginPayload);

    @POST("/idm/contacts/save-password")
    Call<ApiResponse<ActivationStatusResponse>> setSignUpPassword(@Header("apiToken") String apiToken, @Body SignUpPasswordRequest loginPayload);
}
