/*
 * Runs the app's authentication network calls: password login, OTP validation and resend, forgot
 * password, employee or dependent email verification, three Azure URL lookups and session
 * extension. Each method creates its own MutableLiveData, enqueues a Retrofit call from the
 * ApiClient singleton with an anonymous ApiCallback, and returns the LiveData at once; the outcome
 * arrives later through postValue as ApiResult.Success or ApiResult.Error. An Error carries a
 * code, a string tag such as "force_upgrade", "api_error" or "api_failure" for callers to branch
 * on, a payload whose type varies by path, and for some calls the endpoint path. Overridden
 * onResponse methods handle special status codes or error bodies themselves and pass the rest to
 * super.onResponse in ApiCallback. Successful login and session extension also write tokens, user
 * details and cleared tables through AppPref and DbUtils. If ApiClient or its api is null, nothing
 * is enqueued and the returned LiveData never gets a value.
 */
package app.auth2

import app.result.ApiResult
import cookies.CookieSync
import app.analytics.AnalyticsTracker
import app.analytics.UserProperty
import app.api.ApiCallback
import app.network2.ApiClient
import app.network2.NetworkErrorHandler
import app.auth3.contract.LoginContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.text.TextUtils
import com.google.gson.JsonElement
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.GlobalConstants
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.request.otp.OTPRequest
import com.fenrimex.android.network.models.request.otp.OTPResendRequest
import com.fenrimex.android.network.models.request.otp.OTPResponse
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.signin.SSOExtendSessionData
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.ui.userengagement.EngagementHelper
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Holds no fields, so calls share nothing through this class; any shared state is in AppPref,
 * DbUtils and AnalyticsTracker.
 */
class AuthRepositoryImpl : LoginContract {

    /**
     * The login attempt is logged before the endpoint is chosen, so it is counted even when no
     * call can be enqueued. The result is later set by one of the hooks below or by onResponse's
     * own branches.
     */
    override fun login(loginRequest: LoginRequest): LiveData<ApiResult<Any>> {
        val result = MutableLiveData<ApiResult<Any>>()

        AnalyticsTracker.logLoginAttempt()

        // Only a stored value of exactly 2 selects the login endpoint; any other value, 0
        // included, selects loginV2.
        val isMfeTest = AppPref.getShouldSkipMfe() == 2
        val api = if (isMfeTest)
            ApiClient.getInstance()?.api?.login(loginRequest)
        else
            ApiClient.getInstance()?.api?.loginV2(loginRequest)

        // A null api skips enqueue entirely, leaving result without a value for observers.
        api?.enqueue(object : ApiCallback<ActivationStatusResponse>() {

            // ── force-upgrade ─────────────────────────────────────────
            override fun onForceUpgrade(forceUpgradeResponse: ForceUpgradeResponse?) {
                // The base handling runs first, then the error is posted with HTTP 426 (Upgrade
                // Required) and the whole upgrade response as payload. Analytics is logged only
                // when that response has a message.
                super.onForceUpgrade(forceUpgradeResponse)
                result.postValue(ApiResult.Error(426, "force_upgrade", forceUpgradeResponse, null))
                forceUpgradeResponse?.errorMessage?.let {
                    AnalyticsTracker.logLoginFailed(it, 426)
                }
            }

            // ── dependent / employee email error ──────────────────────
            override fun onEmailError(error: Int?, errorResponse: EmpEmailErrorResponse?) {
                // An employee failure is tracked only when the error body is present and flags the
                // user as an employee. The posted code keeps a null error as null, while analytics
                // turns it into -1.
                super.onEmailError(error, errorResponse)
                errorResponse?.let {
                    cacheDependentEmail(loginRequest.getEmail(), it.isEmployee, it.message)
                }
                result.postValue(ApiResult.Error(error, "api_error", errorResponse, null))
                AnalyticsTracker.logLoginFailed(errorResponse?.message, error ?: -1)
            }

            // ── general errors ────────────────────────────────────────
            override fun onFailureLogged(error: Int?, message: String?, errorResponse: LogFailureRequest?) {
                super.onFailureLogged(error, message, errorResponse)
                // This also runs for the 401 branch in onResponse, but that branch passes a null
                // errorResponse, so no employee tracking happens there.
                errorResponse?.let {
                    cacheDependentEmail(loginRequest.getEmail(), it.isEmployee, message ?: "")
                }
                // A new LogFailureRequest is built rather than forwarding errorResponse, so the
                // payload always exists and carries the message argument. When errorResponse is
                // null, apiRequest and apiResponse stay null.
                val errorToPass = LogFailureRequest()
                errorToPass.message = message
                errorToPass.apiRequest = errorResponse?.apiRequest
                errorToPass.apiResponse = errorResponse?.apiResponse
                result.postValue(ApiResult.Error(error, "api_error", errorToPass, null))
                AnalyticsTracker.logLoginFailed(message, error ?: -1)
            }

            // ── server maintenance ────────────────────────────────────
            override fun onErrorMessage(message: String?) {
                super.onErrorMessage(message)
                // The posted code is -1 while analytics records 430; callers should use the
                // "api_server_maintenance" tag, not the code.
                result.postValue(ApiResult.Error(-1, "api_server_maintenance", message, null))
                AnalyticsTracker.logLoginFailed(message, 430)
            }

            // ── success ───────────────────────────────────────────────
            override fun onDataMessage(data: ActivationStatusResponse?, successMsg: String?) {
                super.onDataMessage(data, successMsg)
                // Analytics is logged before handleActivationStatus, which does the storage work
                // and posts the Success value.
                AnalyticsTracker.trackEmployeeLoginSuccess(data)
                AnalyticsTracker.logLoginSuccess()
                handleActivationStatus(result, data, loginRequest)
            }

            // ── raw response ──────────────────────────────────────────
            override fun onResponse(
                call: Call<ApiResponse<ActivationStatusResponse>>,
                response: Response<ApiResponse<ActivationStatusResponse>>
            ) {
                // ResponseBody.string() consumes the stream, so the error body is read once here
                // and kept as text for parsing.
                var responseBodyString: String? = null

                response.errorBody()?.let { body ->
                    try {
                        responseBodyString = body.string()
                    } catch (e: IOException) {
                        LogUtils.logException(e)
                    }
                }

                var apiResponseError: ApiResponse<*>? = null

                // An empty or unreadable body leaves apiResponseError null, which skips the SSO
                // check and leaves the 401 message to the fallback string.
                responseBodyString?.let { str ->
                    if (str.isNotEmpty()) {
                        apiResponseError = NetworkErrorHandler.parseApiResponse(str)
                    }
                }

                apiResponseError?.let {
                    // A parsed errorCode of 1018 wins over the HTTP status: "trigger_sso_flow" is
                    // posted and the method returns before super.onResponse, so no other hook
                    // fires. For example, a 401 whose body carries 1018 yields trigger_sso_flow,
                    // not onFailureLogged.
                    if (it.getErrorCode() != null && it.getErrorCode() == 1018) {
                        result.postValue(ApiResult.Error(apiResponseError!!.getErrorCode(), "trigger_sso_flow", apiResponseError, null))
                        return
                    }
                }

                // Only 401 is handled here. Its message is the parsed body's message, or an app
                // string when nothing parsed, and it goes through this object's own
                // onFailureLogged with a null errorResponse. Every other status goes to
                // super.onResponse.
                when (response.code()) {
                    401 -> {
                        val msg = apiResponseError?.message ?: UiUtils.getAppString(2131821584)
                        onFailureLogged(401, msg, null)
                    }

                    else -> super.onResponse(call, response)
                }
            }
        })

        return result
    }

    /**
     * Handles transport failure and every response shape itself instead of relying on
     * ApiCallback's hooks. Each Error uses code -1, and a server error code travels inside the
     * OTPResponse payload with "/idm/otp/validate" as the path.
     */
    override fun validateOtp(otp: String, otpToken: String): LiveData<ApiResult<Any>> {
        val result = MutableLiveData<ApiResult<Any>>()
        val otpRequest = OTPRequest(otp, otpToken)
        val api = ApiClient.getInstance()?.api?.validateOtp(otpRequest)

        api?.enqueue(object : ApiCallback<JsonElement>() {

            // The transport-failure payload is a plain string, while the other failure branches
            // send an OTPResponse, so observers receive both payload types.
            override fun onFailure(call: Call<ApiResponse<JsonElement>>, t: Throwable) {
                result.postValue(ApiResult.Error(-1, "api_failure",
                    UiUtils.getAppString(2131822298), null, "/idm/otp/validate"))
            }

            override fun onResponse(
                call: Call<ApiResponse<JsonElement>>,
                response: Response<ApiResponse<JsonElement>>?
            ) {
                if (response != null) {
                    if (response.isSuccessful) {
                        val jsonData = response.body()?.data
                        if (jsonData != null) {
                            // The data must be a JSON object with a boolean "success". For
                            // example, {"success": true} stores the new stage and posts
                            // Success(true), while {"success": false} posts Success(false), not an
                            // Error.
                            val jsonObject = jsonData.asJsonObject
                            if (jsonObject.get("success") != null) {
                                val success = jsonObject.get("success").asBoolean
                                if (success) {
                                    // Only a true result updates the stored user details. If none
                                    // are stored, nothing is saved, but Success is still posted.
                                    AppPref.getDecryptedUserDetails()?.let { details ->
                                        details.nextValidationStage = "otp_verification_not_required"
                                        AppPref.setUserDetails(details)
                                    }
                                }
                                result.postValue(ApiResult.Success(success))
                            } else {
                                result.postValue(ApiResult.Error(-1, "api_failure",
                                    OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/validate"))
                            }
                        } else {
                            result.postValue(ApiResult.Error(-1, "api_failure",
                                OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/validate"))
                        }
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // The error body is expected to be JSON with an integer
                                // "errorCode" and a string "message". For example, {"errorCode":
                                // 4, "message": "Invalid"} posts Error(-1, "api_error",
                                // OTPResponse("Invalid", 4)). A missing key, non-JSON text or a
                                // null body string throws, and the catch below turns that into the
                                // generic failure.
                                val errorData = JSONObject(response.errorBody()?.string())
                                val errorCode = errorData.getInt("errorCode")
                                val errorMessage = errorData.getString("message")
                                result.postValue(ApiResult.Error(-1, "api_error",
                                    OTPResponse(errorMessage, errorCode), null, "/idm/otp/validate"))
                            } else {
                                result.postValue(ApiResult.Error(-1, "api_failure",
                                    OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/validate"))
                            }
                        } catch (e: Exception) {
                            result.postValue(ApiResult.Error(-1, "api_failure",
                                OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/validate"))
                        }
                    }
                } else {
                    // A null response is treated like a transport failure, with the generic
                    // OTPResponse payload.
                    result.postValue(ApiResult.Error(-1, "api_failure",
                        OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/validate"))
                }
            }
        })

        return result
    }

    /**
     * Treats any 2xx response with a body and a non-null data field as success and posts an
     * empty-string Success. Error parsing and the fallback payload match validateOtp, with
     * "/idm/otp/resend" as the path.
     */
    override fun resendOtp(otpToken: String): LiveData<ApiResult<Any>> {
        val result = MutableLiveData<ApiResult<Any>>()
        val otpRequest = OTPResendRequest(otpToken)
        val api = ApiClient.getInstance()?.api?.resendOtp(otpRequest)

        api?.enqueue(object : ApiCallback<JsonElement>() {

            override fun onDataMessage(jsonData: JsonElement?, message: String?) {
                result.postValue(ApiResult.Success(""))
            }

            override fun onFailure(call: Call<ApiResponse<JsonElement>>?, t: Throwable?) {
                result.postValue(ApiResult.Error(-1, "api_failure",
                    OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/resend"))
            }

            override fun onResponse(
                call: Call<ApiResponse<JsonElement>>?,
                response: Response<ApiResponse<JsonElement>>?
            ) {
                if (response != null) {
                    // A 2xx response whose body or data is null counts as a failure, not a
                    // success.
                    if (response.isSuccessful && response.body() != null) {
                        if (response.body()?.data != null) {
                            try {
                                result.postValue(ApiResult.Success(""))
                            } catch (e: Exception) {
                                result.postValue(ApiResult.Error(-1, "api_failure",
                                    OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/resend"))
                            }
                        } else {
                            result.postValue(ApiResult.Error(-1, "api_failure",
                                OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/resend"))
                        }
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // Same contract as in validateOtp: the server's errorCode and
                                // message go into the OTPResponse, and any parse exception falls
                                // to the catch.
                                val errorData = JSONObject(response.errorBody()?.string())
                                val errorCode = errorData.getInt("errorCode")
                                val errorMessage = errorData.getString("message")
                                result.postValue(ApiResult.Error(-1, "api_error",
                                    OTPResponse(errorMessage, errorCode), null, "/idm/otp/resend"))
                            } else {
                                result.postValue(ApiResult.Error(-1, "api_failure",
                                    OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/resend"))
                            }
                        } catch (e: Exception) {
                            result.postValue(ApiResult.Error(-1, "api_failure",
                                OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/resend"))
                        }
                    }
                } else {
                    result.postValue(ApiResult.Error(-1, "api_failure",
                        OTPResponse(UiUtils.getAppString(2131822298), 0), null, "/idm/otp/resend"))
                }
            }
        })

        return result
    }

    /**
     * The response type is Void, so the outcome comes only from the body's success flag and
     * message, or from the hooks reached through super.onResponse.
     */
    override fun forgotPassword(request: ForgotPasswordRequest): LiveData<ApiResult<Any>> {
        val result = MutableLiveData<ApiResult<Any>>()
        val api = ApiClient.getInstance()?.api?.forgotPassword(request)

        api?.enqueue(object : ApiCallback<Void>() {

            override fun onFailureLogged(error: Int?, message: String?, errorResponse: LogFailureRequest?) {
                super.onFailureLogged(error, message, errorResponse)
                // The server's code and message are dropped; the posted error always has -1 and
                // the generic app string.
                result.postValue(ApiResult.Error(-1, "api_failure",
                    UiUtils.getAppString(2131822298), null, "/idm/users/forgot-password"))
            }

            override fun onForceUpgrade(forceUpgradeResponse: ForceUpgradeResponse?) {
                super.onForceUpgrade(forceUpgradeResponse)
                result.postValue(ApiResult.Error(426, "force_upgrade", forceUpgradeResponse, null))
            }

            override fun onResponse(
                call: Call<ApiResponse<Void>>,
                response: Response<ApiResponse<Void>>
            ) {
                // super.onResponse runs first, and the body's success flag is checked afterwards
                // regardless of what super did. A body with success true posts Success(""), false
                // posts an Error with the server message, and a null body or null flag posts
                // nothing from this override.
                super.onResponse(call, response)
                if (response.body() != null) {
                    if (response.body()?.success != null) {
                        if (response.body()?.success == true) {
                            result.postValue(ApiResult.Success(""))
                        } else {
                            result.postValue(ApiResult.Error(-1, "api_failure",
                                response.body()?.message, null, "/idm/users/forgot-password"))
                        }
                    }
                }
            }
        })

        return result
    }

    /**
     * Only userType "employee" selects the employee endpoint; any other value uses
     * verifyDependentEmail. If the matching request is null, api is null and nothing is posted.
     * The branches below test for "dependent" instead, so a value such as "guest" calls the
     * dependent endpoint but is logged and handled as an employee.
     */
    override fun verifyEmail(
        employeeRequest: VerifyEmailRequest?,
        dependentRequest: VerifyDependentEmailRequest?,
        userType: String
    ): LiveData<ApiResult<VerifyEmailResponse>> {

        val isEmployee = userType == "employee"
        val api = if (isEmployee)
            employeeRequest?.let { ApiClient.getInstance()?.api?.verifyEmail(it) }
        else
            dependentRequest?.let { ApiClient.getInstance()?.api?.verifyDependentEmail(it) }

        val result = MutableLiveData<ApiResult<VerifyEmailResponse>>()

        api?.enqueue(object : ApiCallback<VerifyEmailResponse>() {

            override fun onDataMessage(data: VerifyEmailResponse?, message: String?) {
                super.onDataMessage(data, message)
                // The success handler runs before the analytics call, so the stored LOB and icon
                // URL are set by the time the success event is logged.
                handleVerifyEmailSuccess(result, data)

                if (userType == "dependent") AnalyticsTracker.logDepVerifyEmailSuccess()
                else AnalyticsTracker.logVerifyEmailSuccess()
            }

            // Unlike the other force-upgrade overrides, this one skips super. A missing message is
            // logged as an empty string.
            override fun onForceUpgrade(forceUpgradeResponse: ForceUpgradeResponse?) {
                val message = forceUpgradeResponse?.errorMessage
                AnalyticsTracker.logVerifyEmailFail(message ?: "", 426)
                result.postValue(ApiResult.Error(426, "force_upgrade", forceUpgradeResponse, null))
            }

            override fun onEmailError(error: Int?, emailErrorResponse: EmpEmailErrorResponse?) {
                super.onEmailError(error, emailErrorResponse)
                // The email passed on is the one from the request matching userType, or an empty
                // string when that request is null.
                if (userType == "dependent") {
                    handleEmailError(result, error, emailErrorResponse, dependentRequest?.email ?: "")
                } else {
                    handleEmailError(result, error, emailErrorResponse, employeeRequest?.getEmail() ?: "")
                }
                // Analytics uses the response message when a body exists and an empty string when
                // it does not. A null error code is logged as -1 in all four cases.
                emailErrorResponse?.let {
                    if (userType == "dependent")
                        error?.let { code -> AnalyticsTracker.logDepVerifyEmailFail(it.message, code) }
                            ?: AnalyticsTracker.logDepVerifyEmailFail(it.message, -1)
                    else
                        error?.let { code -> AnalyticsTracker.logVerifyEmailFail(it.message, code) }
                            ?: AnalyticsTracker.logVerifyEmailFail(it.message, -1)
                } ?: run {
                    if (userType == "dependent")
                        error?.let { code -> AnalyticsTracker.logDepVerifyEmailFail("", code) }
                            ?: AnalyticsTracker.logDepVerifyEmailFail("", -1)
                    else
                        error?.let { code -> AnalyticsTracker.logVerifyEmailFail("", code) }
                            ?: AnalyticsTracker.logVerifyEmailFail("", -1)
                }
            }

            override fun onFailureLogged(error: Int?, message: String?, errorResponse: LogFailureRequest?) {
                super.onFailureLogged(error, message, errorResponse)
                // For employees with a failure body, the failure is tracked through
                // cacheEmployeeEmail with isEmployee forced to true. The body's message is then
                // overwritten so the posted payload carries it.
                errorResponse?.let {
                    if (userType == "employee") {
                        cacheEmployeeEmail(message ?: "", true)
                        errorResponse.message = message ?: ""
                    }
                }

                if (userType == "dependent")
                    error?.let { code -> AnalyticsTracker.logDepVerifyEmailFail(message, code) }
                        ?: AnalyticsTracker.logDepVerifyEmailFail(message, -1)
                else
                    error?.let { code -> AnalyticsTracker.logVerifyEmailFail(message, code) }
                        ?: AnalyticsTracker.logVerifyEmailFail(message, -1)

                // The payload is the LogFailureRequest when one was given and the bare message
                // string otherwise, as on the 401 path below.
                errorResponse?.let {
                    result.postValue(ApiResult.Error(error, "api_error", it, null))
                } ?: run {
                    result.postValue(ApiResult.Error(error, "api_error", message, null))
                }
            }

            override fun onResponse(
                call: Call<ApiResponse<VerifyEmailResponse>>,
                response: Response<ApiResponse<VerifyEmailResponse>>
            ) {
                // Only 401 is handled here. Message precedence is the parsed errorMessage, then
                // the parsed message, then an app string. For example, a body with an empty
                // errorMessage and message "Locked" calls onFailureLogged(401, "Locked", null).
                if (response.code() == 401) {
                    var responseBodyString: String? = null
                    response.errorBody()?.let { body ->
                        try {
                            responseBodyString = body.string()
                        } catch (e: IOException) {
                            LogUtils.logException(e)
                        }
                    }
                    var apiResponseError: ApiResponse<*>? = null
                    responseBodyString?.let { str ->
                        if (str.isNotEmpty()) {
                            apiResponseError = NetworkErrorHandler.parseApiResponse(str)
                        }
                    }

                    // The flag ensures onFailureLogged runs exactly once per 401, whether or not
                    // the body parsed.
                    var requestHandled = false
                    apiResponseError?.let { errorResponse ->
                        if (!errorResponse.errorMessage.isNullOrEmpty()) {
                            onFailureLogged(401, errorResponse.errorMessage, null)
                        } else {
                            onFailureLogged(401, errorResponse.message, null)
                        }
                        requestHandled = true
                    }

                    if (!requestHandled) {
                        onFailureLogged(401, UiUtils.getAppString(2131821190), null)
                    }
                } else {
                    super.onResponse(call, response)
                }
            }
        })

        return result
    }

    /**
     * Tracks an employee failure from the response's isEmployee flag and message, then posts the
     * whole error response as the payload with the "api_error" tag.
     */
    private fun handleEmailError(
        result: MutableLiveData<ApiResult<VerifyEmailResponse>>,
        error: Int?,
        errorResponse: EmpEmailErrorResponse?,
        email: String?
    ) {
        errorResponse?.let {
            cacheEmployeeEmail(it.message, it.isEmployee)
        }
        result.postValue(ApiResult.Error(error, "api_error", errorResponse, null))
    }

    /**
     * A null response posts nothing. The LOB, brand icon and optional cookie sync happen before
     * Success is posted, and the user-id property is set afterwards only when userId is non-empty.
     */
    private fun handleVerifyEmailSuccess(
        result: MutableLiveData<ApiResult<VerifyEmailResponse>>,
        emailResponse: VerifyEmailResponse?
    ) {
        if (emailResponse != null) {
            AnalyticsTracker.setLob(emailResponse.getLob())
            AppPref.setBrandIconUrl(emailResponse.getIconUrl())
            if (CookieSync.isSyncRequired(emailResponse)) {
                AppUtils.syncCookies()
            }
            result.postValue(ApiResult.Success(emailResponse))
            if (!UiUtils.isEmptyText(emailResponse.userId)) {
                AnalyticsTracker.setAnalyticsUserProperty(UserProperty.USER_ID.value, emailResponse.userId)
            }
        }
    }

    /**
     * Tracking happens only when isEmployee is exactly true and the text is non-empty; null or
     * false does nothing.
     */
    private fun cacheEmployeeEmail(email: String, isEmployee: Boolean?) {
        if (isEmployee != null && isEmployee && !UiUtils.isEmptyText(email)) {
            AnalyticsTracker.trackEmployeeLoginFail(email)
        }
    }

    /**
     * Same gate as cacheEmployeeEmail plus a non-null email, though only the message is sent to
     * analytics.
     */
    private fun cacheDependentEmail(email: String?, isEmployee: Boolean?, message: String) {
        if (email != null && isEmployee != null && isEmployee && !UiUtils.isEmptyText(message)) {
            AnalyticsTracker.trackEmployeeLoginFail(message)
        }
    }

    /**
     * Runs on login success; the posted payload is the value from AppUtils.processLoginResponse,
     * which also receives the request's password.
     */
    private fun handleActivationStatus(
        result: MutableLiveData<ApiResult<Any>>,
        data: ActivationStatusResponse?,
        loginRequest: LoginRequest
    ) {
        // When DateUtils.hasYearChanged() is true, the database, engagement data and banner state
        // are cleared before processLoginResponse runs, so whatever that call stores is not
        // removed by this wipe.
        if (DateUtils.hasYearChanged()) {
            DbUtils.clearAll(true)
            DbUtils.clearEngagementData()
            DbUtils.clearBannerDetails()
            AppPref.setDashboardBanner(false)
        }

        val activationStatus = AppUtils.processLoginResponse(data, loginRequest.getPassword(), null)
        EngagementHelper.getEngagementHelper().incrementEngagementFrequency()

        // The brand icon URL is updated only when the response has company details; otherwise the
        // stored one is kept.
        data?.companyDetails?.let {
            AppPref.setBrandIconUrl(it.iconUrl)
        }

        // User properties and the login event are sent after storage and before Success is posted.
        AnalyticsTracker.setUserProperties()
        AnalyticsTracker.trackUserLogin()
        result.postValue(ApiResult.Success(activationStatus))
    }

    /**
     * Counts as a login attempt in analytics, like login. The success payload is either the raw
     * data or a map built in onResponse.
     */
    override fun getAzureUrl(request: AzureApiRequest): LiveData<ApiResult<Any>> {
        val result = MutableLiveData<ApiResult<Any>>()

        AnalyticsTracker.logLoginAttempt()

        val api = ApiClient.getInstance()?.api?.getAzureUrl(request)

        api?.enqueue(object : ApiCallback<Any>() {

            override fun onFailureLogged(error: Int?, message: String?, errorResponse: LogFailureRequest?) {
                super.onFailureLogged(error, message, errorResponse)
                result.postValue(ApiResult.Error(error, "api_error", message, null, "/idm/users/login/azure-url"))
            }

            override fun onDataMessage(data: Any?, message: String?) {
                super.onDataMessage(data, message)
                data?.let {
                    result.postValue(ApiResult.Success(data))
                } ?: run {
                    // Null data posts an Error whose code, tag and payload are all null, with only
                    // the path set, so callers cannot match it by tag.
                    result.postValue(ApiResult.Error(null, null, null, null, "/idm/users/login/azure-url"))
                }
            }

            override fun onResponse(
                call: Call<ApiResponse<Any>?>,
                response: Response<ApiResponse<Any>?>
            ) {
                // Only 200, 201, 202 and 204 are handled here; every other status goes to
                // super.onResponse. An empty message passes the raw data through. A non-empty
                // message wraps the data in a map with "url", "message" and the must-reset flag.
                // For example, message "Reset required" with no success message yields
                // Success({url = data, message = "Reset required", reset key = flag}).
                when (response.code()) {
                    200,
                    201,
                    202,
                    204 -> {
                        response.body()?.let {
                            if (UiUtils.isEmptyText(it.message)) {
                                onDataMessage(it.getData(), it.getSuccessMessage())
                            } else {
                                val additionalData = HashMap<String, Any?>()
                                additionalData["url"] = it.getData()
                                additionalData["message"] = it.getMessage()
                                additionalData[GlobalConstants.mustResetPasswordKey] = it.isMustResetPassword()

                                // The text passed along prefers a non-empty success message over
                                // the plain message, though onDataMessage only forwards it to
                                // super.
                                if (it.getSuccessMessage() != null && !TextUtils.isEmpty(it.getSuccessMessage())) {
                                    onDataMessage(additionalData, it.getSuccessMessage())
                                } else {
                                    onDataMessage(additionalData, it.getMessage())
                                }
                            }
                        } ?: onDataMessage(null, null)
                    }

                    else -> {
                        super.onResponse(call, response)
                    }
                }
            }
        })

        return result
    }

    /**
     * Has no onResponse override, so status routing is left to ApiCallback and only the two hooks
     * below post results. A non-null String posts Success and a null one posts the all-null Error.
     */
    override fun getAzureChangePasswordUrl(request: AzureApiRequest): LiveData<ApiResult<String>> {
        val result = MutableLiveData<ApiResult<String>>()

        val api = ApiClient.getInstance()?.api?.getAzureChangePasswordUrl(request)

        api?.enqueue(object : ApiCallback<String>() {

            override fun onFailureLogged(error: Int?, message: String?, errorResponse: LogFailureRequest?) {
                super.onFailureLogged(error, message, errorResponse)
                result.postValue(ApiResult.Error(error, "api_error", message, null, "/idm/users/login/azure-change-password-url"))
            }

            override fun onDataMessage(data: String?, message: String?) {
                super.onDataMessage(data, message)
                data?.let {
                    result.postValue(ApiResult.Success(data))
                } ?: run {
                    result.postValue(ApiResult.Error(null, null, null, null, "/idm/users/login/azure-change-password-url"))
                }
            }
        })

        return result
    }

    /**
     * Follows the same pattern as getAzureChangePasswordUrl, with a different request type and the
     * "/idm/users/login/azure-sso-url" path.
     */
    override fun getAzureSsoUrl(request: AzureSSOApiRequest): LiveData<ApiResult<String>> {
        val result = MutableLiveData<ApiResult<String>>()

        val api = ApiClient.getInstance()?.api?.getAzureSsoUrl(request)

        api?.enqueue(object : ApiCallback<String>() {

            override fun onFailureLogged(error: Int?, message: String?, errorResponse: LogFailureRequest?) {
                super.onFailureLogged(error, message, errorResponse)
                result.postValue(ApiResult.Error(error, "api_error", message, null, "/idm/users/login/azure-sso-url"))
            }

            override fun onDataMessage(data: String?, message: String?) {
                super.onDataMessage(data, message)
                data?.let {
                    result.postValue(ApiResult.Success(data))
                } ?: run {
                    result.postValue(ApiResult.Error(null, null, null, null, "/idm/users/login/azure-sso-url"))
                }
            }
        })

        return result
    }

    /**
     * Sends the stored API token. On a 200 response, any new non-empty token replaces the stored
     * one both in AppPref and in the saved user details.
     */
    override fun extendSession(): LiveData<ApiResult<Any>> {
        val result = MutableLiveData<ApiResult<Any>>()

        AnalyticsTracker.logExtendSessionAttempt()

        val api = ApiClient.getInstance()?.api?.extendSession(AppPref.getApiToken())

        api?.enqueue(object : ApiCallback<SSOExtendSessionData>() {

            override fun onForceUpgrade(forceUpgradeResponse: ForceUpgradeResponse?) {
                super.onForceUpgrade(forceUpgradeResponse)
                result.postValue(ApiResult.Error(426, "force_upgrade", forceUpgradeResponse, null))
                forceUpgradeResponse?.errorMessage?.let {
                    AnalyticsTracker.logLoginFailed(it, 426)
                }
            }

            override fun onFailure(call: Call<ApiResponse<SSOExtendSessionData>>, t: Throwable) {

                // Maps transport exceptions to codes. A timeout posts 408 with its own message and
                // is the only case logged to analytics. An unknown host, a refused connection and
                // any other throwable each post 403 with the same message.
                when (t) {
                    is SocketTimeoutException -> {
                        result.postValue(ApiResult.Error(408, "api_error",
                            UiUtils.getAppString(2131821186), null, "/idm/users/login/session/extend"))
                        AnalyticsTracker.logExtendSessionFail(t.message, -1)
                    }

                    is UnknownHostException -> {
                        result.postValue(ApiResult.Error(403, "api_error",
                            UiUtils.getAppString(2131821162), null, "/idm/users/login/session/extend"))
                    }

                    is ConnectException -> {
                        result.postValue(ApiResult.Error(403, "api_error",
                            UiUtils.getAppString(2131821162), null, "/idm/users/login/session/extend"))
                    }

                    else -> {
                        result.postValue(ApiResult.Error(403, "api_error",
                            UiUtils.getAppString(2131821162), null, "/idm/users/login/session/extend"))
                    }
                }
            }

            override fun onResponse(
                call: Call<ApiResponse<SSOExtendSessionData>>,
                response: Response<ApiResponse<SSOExtendSessionData>>?
            ) {
                var responseBodyString: String? = null
                // A null response skips this block, and the trailing elvis posts the generic
                // failure.
                response?.let {
                    // Any status other than 200 is treated as an error here, including other 2xx
                    // codes such as 201.
                    if (it.code() != 200) {
                        it.errorBody()?.let { body ->
                            try {
                                responseBodyString = body.string()
                            } catch (e: IOException) {
                                LogUtils.logException(e)
                            }
                        }

                        var apiResponseError: ApiResponse<*>? = null
                        responseBodyString?.let { str ->
                            if (str.isNotEmpty()) {
                                apiResponseError = NetworkErrorHandler.parseApiResponse(str)
                            }
                        }

                        // A 401 while Azure is enabled posts "api_unauthorized" with the parsed
                        // body, possibly null, and returns. A 401 without Azure falls to the
                        // branches below.
                        if (it.code() == 401 &&
                            AppPref.isAzureEnabled()
                        ) {
                            result.postValue(ApiResult.Error(it.code(), "api_unauthorized",
                                apiResponseError, null, "/idm/users/login/session/extend"))
                            return
                        } else {
                            // An unparsed body with a status other than 403 or 408 gets the
                            // generic failure.
                            if (apiResponseError == null ||
                                it.code() == 403 ||
                                it.code() == 408) {

                                // Examples: 403 posts 403 with one app string; 408 posts 408 with
                                // the timeout string; a 500 whose body did not parse posts -1
                                // "api_failure".
                                if (it.code() == 403) {
                                    result.postValue(ApiResult.Error(it.code(), "api_error",
                                        UiUtils.getAppString(2131821162), null, "/idm/users/login/session/extend"))
                                } else if (it.code() == 408) {
                                    result.postValue(ApiResult.Error(it.code(), "api_error",
                                        UiUtils.getAppString(2131821186), null, "/idm/users/login/session/extend"))
                                } else {
                                    result.postValue(ApiResult.Error(-1, "api_failure",
                                        UiUtils.getAppString(2131822252), null, "/idm/users/login/session/extend"))
                                }
                            } else {
                                // Reached only with a parsed body and a status other than 403 or
                                // 408, for example a 401 while Azure is disabled. The
                                // session-expired handler gets the body's errorMessage, analytics
                                // prefers message over errorMessage, and the generic failure is
                                // still posted afterwards.
                                NetworkErrorHandler.sendSessionExpired(it, call, apiResponseError!!.errorMessage)

                                if (!UiUtils.isEmptyText(apiResponseError!!.message)) {
                                    AnalyticsTracker.logExtendSessionFail(apiResponseError!!.message, it.code())
                                } else {
                                    AnalyticsTracker.logExtendSessionFail(apiResponseError!!.errorMessage, it.code())
                                }

                                result.postValue(ApiResult.Error(-1, "api_failure",
                                    UiUtils.getAppString(2131822252), null, "/idm/users/login/session/extend"))
                            }
                        }
                    } else {
                        // A 200 response without a non-empty token still posts Success and leaves
                        // the stored token unchanged. When a token is present, it is written to
                        // both places so they stay equal.
                        if (it.body() != null && it.body()?.data != null &&
                            !UiUtils.isEmptyText(it.body()?.data?.apiToken)
                        ) {
                            AppPref.setApiToken(it.body()?.data?.apiToken)
                            val userDetails = AppPref.getDecryptedUserDetails()
                            userDetails?.let { details ->
                                details.setApiToken(it.body()?.data?.apiToken)
                                AppPref.setUserDetails(details)
                            }
                        }
                        result.postValue(ApiResult.Success(""))
                        AnalyticsTracker.logExtendSessionSuccess()
                    }
                } ?: result.postValue(ApiResult.Error(-1, "api_failure",
                    UiUtils.getAppString(2131822252), null, "/idm/users/login/session/extend"))
            }
        })

        return result
    }
}
