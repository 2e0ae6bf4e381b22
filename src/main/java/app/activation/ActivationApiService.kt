/*
 * Sends a login request, together with the stored API token, to the main API's fetchSamlToken call
 * and reports every outcome through a VerifyEmailCallback that carries a ResultOf. An anonymous
 * ApiCallback, built with this service as its handler, overrides the hooks. Data becomes
 * ResultOf.Success. Email errors and logged failures both end in callback.onEmailError, each
 * filling different argument slots. 401 and 403 responses are parsed here from the error body, and
 * every other status code goes to the base ApiCallback.onResponse.
 */
package app.activation

import android.text.TextUtils
import app.adapter.base.VerifyEmailCallback
import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

class ActivationApiService : ActivationService {

    override fun activate(
        loginRequest: LoginRequest,
        callback: VerifyEmailCallback<ResultOf<ActivationStatusResponse>>
    ) {
        ApiManager.getInstance().mainApi.fetchSamlToken(
            AppPref.getApiToken(),
            loginRequest
        ).enqueue(
            object : ApiCallback<ActivationStatusResponse>(this) {

                // The base handler sees the error first, then the email error body reaches the
                // caller in the fourth slot, with code in the first.
                override fun onEmailError(
                    code: Int?, errorBody: EmpEmailErrorResponse?
                ) {
                    super.onEmailError(code, errorBody)
                    callback.onEmailError(code, null, null, errorBody, null)
                }

                // Logged failures reuse the caller's onEmailError hook, with code and message in
                // the first two slots and no email body; super is not called here.
                override fun onFailureLogged(
                    apiId: Int?, errorMessage: String?, logFailureRequest: LogFailureRequest?
                ) {
                    callback.onEmailError(
                        apiId, errorMessage, logFailureRequest, null, null
                    )
                }

                // The raw message is not passed on; the caller always gets code 430 with the
                // generic unknown-error text.
                override fun onErrorMessage(errorMessage: String?) {
                    super.onErrorMessage(errorMessage)
                    onFailureLogged(
                        430, UiUtils.getAppString(R.string.error_unknown), null
                    )
                }

                // A response without data counts as an error: only the server message is
                // forwarded, with no code.
                override fun onDataMessage(data: ActivationStatusResponse?, message: String?) {
                    data?.let {
                        callback.onSuccess(
                            ResultOf.Success(
                                it
                            ), message
                        )
                    }
                            ?: callback.onEmailError(null, message, null, null, null)
                }

                override fun onResponse(
                    call: Call<ApiResponse<ActivationStatusResponse>>,
                    response: Response<ApiResponse<ActivationStatusResponse>>
                ) {
                    // 401/403 responses carry an ApiResponse in the error body
                    if (response?.code() == 401 || response?.code() == 403) {
                        // string() can throw IOException; that is logged and leaves str null,
                        // which leads to the generic 401 branch below.
                        var str: String? = null
                        try {
                            str = (response?.errorBody()?.string())
                        } catch (e: IOException) {
                            LogUtils.logException(e)
                        }
                        // A blank body is handled like a missing one, so it also falls through to
                        // the generic 401 report.
                        if (str != null && UiUtils.isEmptyText(str)) {
                            str = null
                        }
                        val parseErrorResponse: ApiResponse<*>? =
                            str?.let { ApiResponseHandler.parseApiResponse(it) }
                        parseErrorResponse?.let {
                            // 1005 while a user token is present: the session has expired
                            if (it.getErrorCode() != null && (it.getErrorCode() == 1005) && AppPref.getDecryptedUserDetails().apiToken != null) {
                                // On this path no hook of the caller's callback is invoked here;
                                // session expiry is left to the logout helper.
                                ApiResponseHandler.logoutOnSessionExpired(
                                    response, call, it.getErrorMessage()
                                )
                            } else {
                                // Code 1008 is converted to an EmpEmailErrorResponse and sent
                                // through the onEmailError override above, so both super and the
                                // caller see it.
                                if (it.getErrorCode() != null && it.getErrorCode() == 1008) {
                                    onEmailError(
                                        it.getErrorCode(),
                                        ApiResponseHandler.toEmpEmailErrorResponse(parseErrorResponse)
                                    )
                                } else if (it.getErrorMessage() != null && !TextUtils.isEmpty(
                                        it.getErrorMessage()
                                    )
                                ) {
                                    onFailureLogged(
                                        it.getErrorCode(), it.getErrorMessage(), null
                                    )
                                } else {
                                    // Used when errorMessage is null or empty, so getMessage is
                                    // reported instead.
                                    onFailureLogged(
                                        it.getErrorCode(), it.getMessage(), null
                                    )
                                }
                            }
                        } ?: run {
                            // A missing or unparseable body is reported as 401 with the
                            // unknown-error text, even when the status was 403.
                            onFailureLogged(
                                401,
                                UiUtils.getAppString(R.string.error_unknown), null
                            )
                        }
                    } else {
                        // Codes other than 401 and 403 are handled entirely by the base
                        // ApiCallback.
                        super.onResponse(call, response)
                    }
                }
            })
    }
}
