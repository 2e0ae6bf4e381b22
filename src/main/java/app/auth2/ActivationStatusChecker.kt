/*
 * Sends a login request to the samlLogin endpoint and reports the activation status to a
 * VerifyEmailCallback. The anonymous ApiCallback handles HTTP 401 and 403 itself: it parses the
 * error body and routes it by error code to session logout, onEmailError or onFailureLogged. All
 * other statuses go to the base class. The listener tells the outcomes apart by which onEmailError
 * arguments are filled: an email error carries the parsed response, and a logged failure carries
 * the message and request.
 */
package app.auth2

import android.text.TextUtils
import app.adapter.base.VerifyEmailCallback
import app.api.ApiCallback
import app.activation.ActivationService
import app.network2.ApiClient
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import java.io.IOException
import retrofit2.Call
import retrofit2.Response

class ActivationStatusChecker : ActivationService {
    override fun activate(
        loginRequest: LoginRequest,
        onApiResponseListener: VerifyEmailCallback<ResultOf<ActivationStatusResponse>>
    ) {
        // If ApiClient.getInstance() or its api is null, call is null, nothing is enqueued and the
        // listener is never invoked.
        val call = ApiClient.getInstance()?.api?.samlLogin(AppPref.getApiToken(), loginRequest)
        call?.enqueue(object : ApiCallback<ActivationStatusResponse>(this) {
            override fun onEmailError(
                code: Int?,
                response: EmpEmailErrorResponse?
            ) {
                super.onEmailError(code, response)
                // The message and request slots stay null so the listener can tell this case from
                // a logged failure.
                onApiResponseListener.onEmailError(code, null, null, response, null)
            }

            override fun onFailureLogged(
                code: Int?,
                message: String?,
                request: LogFailureRequest?
            ) {
                onApiResponseListener.onEmailError(code, message, request, null, null)
            }

            override fun onErrorMessage(message: String?) {
                super.onErrorMessage(message)
                // Every error message is replaced by the fixed code 430 and the cancelled-request
                // string, so the original text never reaches the listener.
                onFailureLogged(
                    430,
                    UiUtils.getAppString(R.string.error_request_cancelled),
                    null
                )
            }

            override fun onDataMessage(response: ActivationStatusResponse?, message: String?) {
                if (response != null) {
                    onApiResponseListener.onSuccess(ResultOf.Success(response), message)
                } else {
                    // A data callback with no body is reported as an email error carrying only the
                    // message, not as success.
                    onApiResponseListener.onEmailError(null, message, null, null, null)
                }
            }

            override fun onResponse(
                call: Call<ApiResponse<ActivationStatusResponse?>?>?,
                response: Response<ApiResponse<ActivationStatusResponse?>?>?
            ) {
                // For 401 and 403 the base class's onResponse is never called.
                if (response?.code() == 401 || response?.code() == 403
                ) {
                    var strBody: String? = null
                    var mResponse: ApiResponse<*>? = null
                    try {
                        // A read failure is logged and leaves strBody null, which ends in the
                        // final fallback branch.
                        strBody = response?.errorBody()?.string()
                    } catch (e: IOException) {
                        LogUtils.logException(e)
                    }
                    if (strBody != null) {
                        // A body that UiUtils.isEmptyText treats as empty is dropped, so parsing
                        // is skipped.
                        if (UiUtils.isEmptyText(strBody)) strBody = null
                        if (strBody != null) {
                            mResponse = ApiResponseHandler.parseApiResponse(strBody)
                        }
                    }
                    // Branch order matters. Code 1005 logs out only while the stored user details
                    // hold an API token; without one it falls through to the message branches. For
                    // example, a 403 body with errorCode 1008 and errorMessage "x" reaches
                    // onEmailError, never onFailureLogged.
                    if (mResponse != null && mResponse.errorCode == 1005 && AppPref.getDecryptedUserDetails().apiToken != null) {
                        ApiResponseHandler.logoutOnSessionExpired(response, call, mResponse.errorMessage)
                    } else if (mResponse != null && mResponse.errorCode == 1008) {
                        onEmailError(
                            mResponse.errorCode,
                            ApiResponseHandler.toEmpEmailErrorResponse(
                                mResponse
                            )
                        )
                    } else if (mResponse != null && mResponse.errorMessage != null && !TextUtils.isEmpty(
                            mResponse.errorMessage
                        )
                    ) {
                        // A non-empty errorMessage is preferred; otherwise the next branch uses
                        // the generic message field, which may be null.
                        onFailureLogged(mResponse.errorCode, mResponse.errorMessage, null)
                    } else if (mResponse != null) {
                        onFailureLogged(mResponse.errorCode, mResponse.message, null)
                    } else {
                        // Reached when the body is missing, empty, unreadable or parses to null;
                        // it reports 401 even when the status was 403.
                        onFailureLogged(
                            401,
                            UiUtils.getAppString(R.string.error_request_cancelled),
                            null
                        )
                    }
                } else {
                    super.onResponse(call, response)
                }
            }
        })
    }
}
