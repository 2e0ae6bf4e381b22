/*
 * Turns the outcome of a Retrofit call that returns ApiResponse into ApiCallback calls, local
 * broadcasts and analytics events. handleResponseError is the entry point: it switches on the HTTP
 * status, or on the exception type when there is no response, and hands off to a per-status
 * handler. Each handler reads the error body once, parses it with parseApiResponse, and then
 * either calls the callback or broadcasts an Intent such as SESSION_EXPIRED, DB_ERROR or
 * FORCE_UPGRADE. Logout-style outcomes go through broadcastLogout, which packs failure logs from
 * buildRequestFailureLog and buildResponseFailureLog into an analytics bundle. A 401 with error
 * code 1005 and a stored API token instead starts SessionPresenter, whose results return through
 * LoginRetryCallback. The object keeps no mutable state of its own; shared state lives in AppPref
 * and the ApiClient singleton.
 */
package app.network2

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsEventMapper
import app.analytics.AnalyticsTracker
import app.analytics.ScreenNameMapper
import app.api.ApiCallback
import app.api.ResponseHandler
import app.auth.SessionPresenter
import app.signup.view.ActivationErrorView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.fenrimex.android.BuildConfig
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.SequoiaApplication
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.failurelogger.RequestFailureLog
import com.fenrimex.android.network.models.request.failurelogger.ResponseFailureLog
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.ui.userengagement.EngagementHelper
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import errorreporting.ErrorCategory
import errorreporting.ErrorReporter
import org.parceler.Parcels
import okhttp3.RequestBody
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.Locale

/**
 * Stateless singleton; of NetworkUtil, only isNetworkAvailable is overridden here, and
 * handleDbError also uses it.
 */
object NetworkErrorHandler : NetworkUtil {

    /**
     * Log tag used when JSON parsing fails in stripSensitiveFields and parseApiResponse.
     */
    private val TAG: String = NetworkErrorHandler::class.java.simpleName

    /**
     * Public so that LoginRetryCallback can reach it. It sends a local broadcast carrying the
     * message extra, then records the same outcome as a forced-logout analytics event with code
     * 1005.
     */
    fun sendSessionExpired(networkResponseData: Response<*>?, call: Call<*>?, errorMsg: String?) {
        val intent = Intent("okta_session_expired")
        intent.putExtra("message", errorMsg)
        LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent)
        broadcastLogout(1005, networkResponseData, call, errorMsg)
    }

    /**
     * Copies the OkHttp RequestBody into an Okio Buffer, reads it as UTF-8 and then removes
     * sensitive fields. An IOException while writing yields an empty string, so the failure log
     * still gets built.
     */
    private fun bodyToString(request: RequestBody): String {
        return try {
            val buffer = Buffer()
            request.writeTo(buffer)
            val body = buffer.readUtf8()
            stripSensitiveFields(body)
        } catch (e: IOException) {
            ""
        }

    }

    /**
     * Removes only top-level keys, whose names come from string resources, so nested objects keep
     * their fields. Input that is not a JSON object, such as form-encoded text or a JSON array,
     * throws JSONException; the error is logged and the input is returned unchanged.
     */
    private fun stripSensitiveFields(requestBody: String): String {
        return try {
            val requestJson = JSONObject(requestBody)
            if (requestJson.has(UiUtils.getAppString(R.string.key_city))) {
                requestJson.remove(UiUtils.getAppString(R.string.key_city))
            }
            if (requestJson.has(UiUtils.getAppString(R.string.key_street1))) {
                requestJson.remove(UiUtils.getAppString(R.string.key_street1))
            }
            if (requestJson.has(UiUtils.getAppString(R.string.key_street2))) {
                requestJson.remove(UiUtils.getAppString(R.string.key_street2))
            }
            if (requestJson.has(UiUtils.getAppString(R.string.key_password))) {
                requestJson.remove(UiUtils.getAppString(R.string.key_password))
            }
            requestJson.toString()
        } catch (e: JSONException) {
            LogUtils.logError(TAG, e.localizedMessage, e)
            requestBody
        }

    }

    /**
     * Deserializes into the raw ApiResponse type, so data comes back as Gson's generic maps and
     * lists. This method never returns null: malformed JSON, and an empty string (for which Gson
     * returns null), both fall through to the fallback below. Example: the body "not json" gives
     * errorCode 0 plus the generic error text.
     */
    fun parseApiResponse(bodyJsonStr: String): ApiResponse<*> {
        try {
            val response = Gson().fromJson(bodyJsonStr, ApiResponse::class.java) as ApiResponse<*>?
            if (response != null) {
                return response
            }
        } catch (e: JsonSyntaxException) {
            LogUtils.logError(TAG, e.localizedMessage, e)
        }

        val apiResponse = ApiResponse<Any>()
        // Marks a locally built response. Because 0 is not null, it still passes the errorCode !=
        // null check in handleUnauthorized, but it never equals 1008 or 1005.
        apiResponse.errorCode = 0
        apiResponse.message = SequoiaApplication.getAppContext().resources.getString(R.string.error_generic)
        return apiResponse
    }

    /**
     * Parses the body a second time only to read stackTrace and isEmployee. The request and
     * response logs are stored as their toString() text, not as objects.
     */
    private fun buildLogFailureRequest(errorBodyStr: String, call: Call<*>): LogFailureRequest {
        val apiResponse = parseApiResponse(errorBodyStr)

        val requestFailureLog = buildRequestFailureLog(call)
        val responseFailureLog = ResponseFailureLog()
        responseFailureLog.response = errorBodyStr

        val logFailureRequest = LogFailureRequest()
        logFailureRequest.apiRequest = requestFailureLog.toString()
        logFailureRequest.apiResponse = responseFailureLog.toString()
        logFailureRequest.stackTrace = apiResponse.stackTrace
        logFailureRequest.isEmployee = apiResponse.isEmployee
        return logFailureRequest
    }

    /**
     * Round-trips through JSON: it serializes data (or the whole envelope when data is null) and
     * reads the result back as EmpEmailErrorResponse. The envelope's message and isEmployee are
     * copied afterwards, so they override any same-named fields in data. Null input returns null.
     */
    fun toEmpEmailErrorResponse(apiErrorResponse: ApiResponse<*>?): EmpEmailErrorResponse? {
        if (apiErrorResponse == null) return null
        val gson = Gson()
        val data = if (apiErrorResponse.data != null) apiErrorResponse.data else apiErrorResponse
        val emailErrorResponse = gson.fromJson<EmpEmailErrorResponse>(gson.toJson(data), EmpEmailErrorResponse::class.java)
        emailErrorResponse.message = apiErrorResponse.message
        emailErrorResponse.isEmployee = apiErrorResponse.isEmployee
        return emailErrorResponse
    }

    /**
     * Only reached with a non-null response from handleResponseError. Branches are tried in this
     * order: error code 1008 goes to onEmailError; any other parsed body goes to
     * onFailureLogged(400) with a LogFailureRequest; otherwise the raw status code and message are
     * passed on.
     */
    private fun <T> handleBadRequest(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>?, seqCallback: ApiCallback<T>, t: Throwable?) {
        // ResponseBody.string() consumes the stream, so the body is read once here and that string
        // is reused for the rest of the method.
        val errorBodyStr = if (response != null && response.errorBody() != null) {
            try {
                response.errorBody()!!.string()
            } catch (e: IOException) {
                LogUtils.logException(e)
                null
            }

        } else null

        // Since parseApiResponse never returns null, a null here means the body was missing, empty
        // or unreadable, and the third branch then handles it.
        val apiErrorResponse = if (!UiUtils.isEmptyText(errorBodyStr)) parseApiResponse(errorBodyStr!!) else null

        if (apiErrorResponse != null && apiErrorResponse.errorCode == 1008) {
            seqCallback.onEmailError(apiErrorResponse.errorCode, toEmpEmailErrorResponse(apiErrorResponse))
        } else if (apiErrorResponse != null) {
            // Takes the body's message, then the HTTP reason phrase, then an empty string.
            val errorMsg = apiErrorResponse.message ?: response?.message() ?: ""
            seqCallback.onFailureLogged(400, errorMsg, buildLogFailureRequest(errorBodyStr!!, call))
        } else if (response != null) {
            if (!UiUtils.isEmptyText(response.message())) {
                seqCallback.onFailureLogged(response.code(), response.message(), null)
            } else {
                seqCallback.onFailureLogged(response.code(), UiUtils.getAppString(R.string.error_generic), null)
            }
        }
    }

    /**
     * Calls under URLs containing /orgId, /employeeId or /w2/download get onFailureLogged(0, "")
     * and skip all session handling. Every other call cancels in-flight requests and parses the
     * body. Error code 1005 with a stored API token starts startLoginFlow and returns early. Any
     * other parsed body broadcasts SESSION_EXPIRED and logs a 401 logout event, without calling
     * seqCallback.
     */
    private fun <T> handleUnauthorized(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>?, seqCallback: ApiCallback<T>, t: Throwable?, context: Context) {
        val requestURL: String? = call.request().url.toUrl().toString()

        // This is a plain substring test on the full URL, query included; for example,
        // .../api/orgId/5 is suppressed.
        val shouldSuppressUnauthorizedError = !UiUtils.isEmptyText(requestURL) && (requestURL!!.contains("/orgId") || requestURL.contains("/employeeId") || requestURL.contains("/w2/download"))
        if (shouldSuppressUnauthorizedError) {
            seqCallback.onFailureLogged(0, "", null)
            return
        }

        AppUtils.log(SequoiaApplication.getAppContext(), "401 status for api - " + call.request().url.toUrl())
        AppUtils.log(SequoiaApplication.getAppContext(), "Profile api called for 401")

        val apiClient = ApiClient.getInstance()
        // getInstance may return null, hence the safe call.
        apiClient?.cancelAllRequests()

        val errorBodyStr = if (response != null && response.errorBody() != null) {
            try {
                response.errorBody()!!.string()
            } catch (e: IOException) {
                LogUtils.logException(e)
                null
            }

        } else null

        val apiErrorResponse = if (!UiUtils.isEmptyText(errorBodyStr)) parseApiResponse(errorBodyStr!!) else null

        if (apiErrorResponse != null && apiErrorResponse.errorCode != null) {
            val errorCode = apiErrorResponse.errorCode

            // Without an API token there is nothing to extend, so control falls through to the
            // SESSION_EXPIRED broadcast below.
            if (errorCode != null && errorCode == 1005) {
                if (AppPref.getAPIUserDetails().apiToken != null) {
                    startLoginFlow(seqCallback, response, call, apiErrorResponse.message ?: "")
                    return
                }
            }
        }

        if (apiErrorResponse != null) {
            val intent = Intent("SESSION_EXPIRED")
            intent.putExtra("message", apiErrorResponse.message)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            broadcastLogout(401, response, call, apiErrorResponse.message)
        }
    }

    /**
     * The callback is built first, then the presenter, and setFlow links them back before
     * extendSessionOrShowError runs, because showActivationLink needs the presenter. The presenter
     * reports back only through LoginRetryCallback's ActivationErrorView methods.
     */
    private fun <T> startLoginFlow(seqCallback: ApiCallback<T>, networkResponseData: Response<*>?, call: Call<ApiResponse<T>>, message: String) {
        val verificationCallback = LoginRetryCallback(seqCallback, networkResponseData, call, message)
        val ssoSignInFlow = SessionPresenter(verificationCallback)
        verificationCallback.setFlow(ssoSignInFlow)
        ssoSignInFlow.extendSessionOrShowError()
    }

    /**
     * Uses ApiResponseHandler's parser instead of this object's. It reports only when the body has
     * a non-null errorCode. status is the message, or errorMessage when the message is empty, and
     * the map goes to both ErrorReporter (NETWORK category) and the DD_NETWORK_ERROR analytics
     * event.
     */
    private fun <T> reportNetworkError(call: Call<ApiResponse<T>>?, response: Response<ApiResponse<T>>?, throwable: Throwable?) {
        val errorBodyStr = if (response != null && response.errorBody() != null) {
            try {
                response.errorBody()!!.string()
            } catch (e: IOException) {
                LogUtils.logException(e)
                null
            }

        } else null
        val apiErrorResponse = if (!UiUtils.isEmptyText(errorBodyStr)) ApiResponseHandler.parseApiResponse(errorBodyStr!!) else null
        if (apiErrorResponse != null && apiErrorResponse.errorCode != null) {
            val map = HashMap<String, Any?>()
            // action and status are both given this same text.
            val status = if (!UiUtils.isEmptyText(apiErrorResponse.message)) apiErrorResponse.message else apiErrorResponse.errorMessage
            map["action"] = status
            map["status"] = status
            map["errorCode"] = apiErrorResponse.errorCode
            map["timeStamp"] = DateUtils.formatNowIso()
            map["url"] = call?.request()?.url?.toUrl().toString()
            ErrorReporter.getInstance().reportError(status, ErrorCategory.NETWORK, throwable, map)
            AnalyticsTracker.trackEvent("DD_NETWORK_ERROR", map)
        }
    }

    /**
     * The message is set only when it is non-empty. response holds the raw OkHttp Response's
     * toString() (protocol, code, message, URL), not the body.
     */
    private fun buildResponseFailureLog(response: Response<*>?, errorMsg: String?): ResponseFailureLog {
        val responsefailureLog = ResponseFailureLog()
        if (!TextUtils.isEmpty(errorMsg)) {
            responsefailureLog.message = errorMsg
        }
        response?.let {
            if (it.raw() != null) {
                responsefailureLog.statusCode = it.raw().code.toString()
                responsefailureLog.response = it.raw().toString()
            }
        }

        return responsefailureLog
    }

    /**
     * A null call yields an empty log. Otherwise the log records the method, a fixed headers
     * string with the build number, the URL, the body (unless the body is a file upload), the SDK
     * level, manufacturer(model), and epoch millis as text.
     */
    private fun buildRequestFailureLog(call: Call<*>?): RequestFailureLog {
        val requestFailureLog = RequestFailureLog()
        call?.let {
            if (it.request() != null) {
                requestFailureLog.requestMethod = it.request().method
                requestFailureLog.headers = "buildNumber=${BuildConfig.VERSION_CODE} deviceTypeId=1"
                requestFailureLog.url = it.request().url.toString()

                it.request().body?.let {
                    // type is only the part before the slash, e.g. "multipart" for
                    // multipart/form-data. It is compared with the R.string.file resource, and a
                    // body with no content type is always logged.
                    val mediaType = it.contentType()?.type
                    // File uploads are not logged
                    val shouldLogBody = if (!TextUtils.isEmpty(mediaType)) !TextUtils.equals(mediaType, UiUtils.getAppString(R.string.file)) else true
                    if (shouldLogBody) {
                        requestFailureLog.requestBody = bodyToString(call.request().body!!)
                    }
                }

                val osVersion = Build.VERSION.SDK_INT.toString() + ""
                val deviceManufacturer = String.format(Locale.getDefault(), "%s(%s)", Build.MANUFACTURER, Build.MODEL)
                val date = System.currentTimeMillis().toString() + ""
                requestFailureLog.osVersion = osVersion
                requestFailureLog.deviceManufacturer = deviceManufacturer
                requestFailureLog.date = date
            }
        }
        return requestFailureLog
    }

    /**
     * Only the body's message reaches the caller, through onErrorMessage, and that message may be
     * null. An empty or unreadable body produces no callback at all.
     */
    private fun <T> handleStatus430(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>?, throwable: Throwable?, seqCallback: ApiCallback<T>) {
        val errorBodyStr = if (response != null && response.errorBody() != null)
            try {
                response.errorBody()!!.string()
            } catch (e: IOException) {
                LogUtils.logException(e)
                null
            }
        else null
        val apiErrorResponse = if (!UiUtils.isEmptyText(errorBodyStr)) parseApiResponse(errorBodyStr!!) else null
        if (apiErrorResponse != null) {
            seqCallback.onErrorMessage(apiErrorResponse.message)
        }
    }

    /**
     * Cancels in-flight requests and always broadcasts DB_ERROR; the message extra is added only
     * when a body parsed. A 460 logout event is logged only when the device is online and a body
     * parsed, using errorMessage in preference to message.
     */
    private fun <T> handleDbError(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>?, throwable: Throwable?, context: Context) {
        val apiClient = ApiClient.getInstance()
        apiClient?.cancelAllRequests()

        val intent = Intent("DB_ERROR")

        val errorBodyStr = if (response != null && response.errorBody() != null) {
            try {
                response.errorBody()!!.string()
            } catch (e: IOException) {
                LogUtils.logException(e)
                null
            }

        } else null

        val apiErrorResponse = if (!UiUtils.isEmptyText(errorBodyStr)) parseApiResponse(errorBodyStr!!) else null

        apiErrorResponse?.let { intent.putExtra("message", it.message) }

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

        if (isNetworkAvailable() && apiErrorResponse != null) {
            if (apiErrorResponse.errorMessage != null && !TextUtils.isEmpty(apiErrorResponse.errorMessage)) {
                broadcastLogout(460, response, call, apiErrorResponse.errorMessage)
            } else {
                broadcastLogout(460, response, call, apiErrorResponse.message)
            }
        }
    }

    /**
     * Uses successMessage when it is non-empty, otherwise message. A null body, as with 204,
     * yields onDataMessage(null, null).
     */
    private fun <T> notifySuccess(response: Response<ApiResponse<T>>?, seqCallback: ApiCallback<T>) {
        val body = response?.body()
        if (body != null) {
            if (body.successMessage != null && !TextUtils.isEmpty(body.successMessage)) {
                seqCallback.onDataMessage(body.data, body.successMessage)
            } else {
                seqCallback.onDataMessage(body.data, body.message)
            }
        } else {
            seqCallback.onDataMessage(null, null)
        }
    }

    /**
     * Called for 426 only on /idm URLs; it cancels in-flight requests and then parses the "data"
     * object of the error body.
     */
    private fun <T> handleForceUpgrade(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>, seqCallback: ApiCallback<T>?, t: Throwable?, context: Context, responseHandler: ResponseHandler?) {
        val apiClient = ApiClient.getInstance()
        apiClient?.cancelAllRequests()

        val forceUpgradeResponse: ForceUpgradeResponse? = try {
            // peek() reads without consuming the source, so reportNetworkError, which runs next in
            // the 426 branch, can still read the whole body with string().
            var errorStr = response.errorBody()!!.source().peek().readUtf8()
            // Trims every character up to the space, so whitespace and control characters are
            // removed from both ends.
            errorStr = errorStr.trim { it <= ' ' }
            val errorJson = JSONObject(errorStr)
            // getJSONObject throws JSONException when "data" is missing or is not an object, which
            // leaves forceUpgradeResponse null.
            val dataJsonObject = errorJson.getJSONObject("data")
            if (dataJsonObject != null) parseForceUpgradeResponse(dataJsonObject) else null
        } catch (e: JSONException) {
            null
        } catch (e: IOException) {
            null
        }

        // handleResponseError always passes a non-null callback, so from there the callback path
        // is taken. The broadcast wraps the result with Parceler, even when it is null.
        if (seqCallback != null) seqCallback.onForceUpgrade(forceUpgradeResponse)
        else {
            val intent = Intent("FORCE_UPGRADE")
            intent.putExtra("forceUpgradeResponse", Parcels.wrap(forceUpgradeResponse))
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * Matches keys by substring and only when the value has the expected type. For example,
     * {"forceUpgradeRequired":1,"minAppVersion":"x"} sets forceUpgradeRequired to 1 and appVersion
     * to "x". The value "1" given as a string, or 1.5 as a number, is skipped. Any exception stops
     * the loop and returns the fields set so far.
     */
    private fun parseForceUpgradeResponse(jsonObject: JSONObject): ForceUpgradeResponse {
        val forceUpgradeResponse = ForceUpgradeResponse()

        try {

            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.get(key)

                if (value is Int) {
                    if (key.contains("errorCode")) {
                        forceUpgradeResponse.errorCode = value
                        continue
                    }
                    if (key.contains("forceUpgradeRequired")) {
                        forceUpgradeResponse.forceUpgradeRequired = value
                        continue
                    }
                } else if (value is String) {
                    if (key.contains("forceUpgradeMessage")) {
                        forceUpgradeResponse.forceUpgradeMessage = value
                        continue
                    }
                    if (key.contains("errorMessage")) {
                        forceUpgradeResponse.errorMessage = value
                        continue
                    }
                    if (key.contains("appVersion")) {
                        forceUpgradeResponse.appVersion = value
                        continue
                    }
                    if (key.contains("apiUrl")) {
                        forceUpgradeResponse.apiUrl = value
                        continue
                    }
                }
            }
        } catch (exception: Exception) {

        }

        return forceUpgradeResponse
    }

    /**
     * Any exception from the connectivity lookup, such as a SecurityException, is treated as
     * offline.
     */
    override fun isNetworkAvailable(): Boolean {
        try {
            val connectivityManager = SequoiaApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Sends no Intent; it only records an analytics bundle. The errorMsg parameter goes into the
     * response log, while the local errorMsg shadows it and joins the request and response logs
     * for FORCE_LOGOUT_API_LOGS. A null errorCode is stored as 0, and the event name comes from
     * AnalyticsEventMapper.getErrorMessage.
     */
    private fun broadcastLogout(errorCode: Int?, response: Response<*>?, call: Call<*>?, errorMsg: String?) {
        val errorMsg = buildRequestFailureLog(call).toString() + "Response:" + buildResponseFailureLog(response, errorMsg)
        val param = Bundle()
        param.putInt(ScreenNameMapper.ParamKey.FORCE_LOGOUT_ERROR_CODE.key, errorCode ?: 0)
        param.putString(ScreenNameMapper.ParamKey.FINGER_PRINT_STACK_TRACE.key, "")
        param.putString(ScreenNameMapper.ParamKey.FORCE_LOGOUT_API_LOGS.key, errorMsg)
        AnalyticsTracker.trackBundle(AnalyticsEventMapper.getErrorMessage(errorCode), param)
    }

    /**
     * Returns true for 401, 403, 408, 426, 430 and 460. It returns false for 2xx, 400, any other
     * status, and every case without a response. For example, a 404 reaches the else branch, calls
     * onFailureLogged(0, generic text) and returns false.
     */
    fun <T> handleResponseError(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>?, seqCallback: ApiCallback<T>, t: Throwable?): Boolean {
        var isSessionExpired = false
        val context = SequoiaApplication.getAppContext()

        if (response != null) {
            when (response.code()) {
                // Retrofit gives a null body for 204, so notifySuccess falls back to
                // onDataMessage(null, null) there.
                204, 200, 201, 202 -> notifySuccess(response, seqCallback)

                400 -> {
                    handleBadRequest(call, response, seqCallback, t)
                    return isSessionExpired
                }

                401 -> {
                    handleUnauthorized(call, response, seqCallback, t, context)
                    isSessionExpired = true
                }

                408 -> {
                    seqCallback.onFailureLogged(408, context.getString(R.string.timeout), null)
                    return true
                }

                403 -> {
                    seqCallback.onFailureLogged(403, context.getString(R.string.error_user_not_active_txt), null)
                    return true
                }

                // The force-upgrade parse runs only for /idm URLs, but reportNetworkError runs for
                // every 426, after handleForceUpgrade, so that body reading relies on the peek.
                426 -> {
                    val requestURL = call.request().url.toUrl().toString()
                    if (!UiUtils.isEmptyText(requestURL) && requestURL.contains("/idm")) {
                        handleForceUpgrade(call, response, seqCallback, t, context, null)
                    }
                    reportNetworkError(call, response, t)
                    isSessionExpired = true
                }

                460 -> {
                    handleDbError(call, response, t, context)
                    isSessionExpired = true
                }

                430 -> {
                    handleStatus430(call, response, t, seqCallback)
                    isSessionExpired = true
                }

                else -> {
                    // Every unlisted status is reported with code 0 rather than its real status.
                    seqCallback.onFailureLogged(0, context.getString(R.string.error_generic), null)
                    return isSessionExpired
                }
            }

        } else if (t != null) {
            // These three exception types are unrelated, so the order of checks does not change
            // which branch runs. Any other exception forwards its own message, or the generic text
            // when that message is null.
            if (t is SocketTimeoutException) {
                seqCallback.onFailureLogged(0, context.getString(R.string.timeout), null)
            } else if (t is UnknownHostException) {
                seqCallback.onFailureLogged(0, context.getString(R.string.network_unavailable), null)
            } else if (t is ConnectException) {
                seqCallback.onFailureLogged(0, context.getString(R.string.network_unavailable), null)
            } else if (t != null && t.message != null) {
                seqCallback.onFailureLogged(0, t.message, null)
            } else {
                seqCallback.onFailureLogged(0, context.getString(R.string.error_generic), null)
            }
        } else {
            // Reached when there is neither a response nor a throwable.
            seqCallback.onFailureLogged(0, context.getString(R.string.error_generic), null)
        }
        return isSessionExpired
    }

    /**
     * Receives SessionPresenter's outcomes after a 401 with code 1005. It keeps the original
     * callback, response, call and message so that the original caller can be notified, or a
     * session-expired broadcast sent, once the session attempt ends.
     */
    private class LoginRetryCallback<T>(private val seqCallback: ApiCallback<T>, private val networkResponseData: Response<*>?, private val call: Call<ApiResponse<T>>, private val errorMsg: String) : ActivationErrorView {
        private var flow: SessionPresenter? = null

        /**
         * Must be called before the presenter can reach showActivationLink; while flow is null
         * that method submits nothing.
         */
        fun setFlow(flow: SessionPresenter) {
            this.flow = flow
        }

        override fun showProgress(setLoading: Boolean) {

        }

        override fun showMessage(message: String?, systemError: LogFailureRequest?) {
            TODO("Not yet implemented")
        }

        override fun showEmailSent(message: String) {
            // Nothing to do here
        }

        /**
         * Any error dialog from the presenter becomes a session-expired broadcast plus a 1005
         * logout event.
         */
        override fun showErrorDialog(RequestCode: Int?, message: String?, data: EmpEmailErrorResponse?) {
            sendSessionExpired(networkResponseData, call, errorMsg)
        }

        /**
         * Checks the activation details against the stored password, stores the brand icon when
         * company details exist, and records a login and an engagement increment.
         * seqCallback.onSuccess receives the original response, call and message only when
         * verifyActivation returns false.
         */
        override fun showActivationFailure(details: ActivationStatusResponse, message: String) {
            val verified = AppUtils.verifyActivation(details, AppPref.getPassword(), null)
            if (details.companyDetails != null) {
                AppPref.setBrandIconUrl(details.companyDetails.iconUrl)
            }
            AnalyticsTracker.trackUserLogin()
            EngagementHelper.getEngagementHelper().incrementEngagementFrequency()
            if (!verified) {
                seqCallback.onSuccess(networkResponseData, call, message)
            }
        }

        override fun showActivationLink() {
            if (flow != null) {
                val loginRequest = LoginRequest()
                // && binds tighter than ||, so this reads as: empty email, or (employee and
                // isLoginType). For example, an employee whose isLoginType() is false is sent as
                // "dependent".
                if (UiUtils.isEmptyText(AppPref.getUserDetails().email) ||
                        AppPref.getUserDetails().isEmployee() && AppPref.isLoginType()) {
                    loginRequest.userType = "employee"
                } else {
                    loginRequest.userType = "dependent"
                }
                if (flow != null) {
                    flow!!.submitSsoLogin(loginRequest)
                }
            }
        }
    }

}
