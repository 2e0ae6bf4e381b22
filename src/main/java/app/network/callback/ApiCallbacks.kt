/*
 * Forwards the outcome of Retrofit calls to an optional ApiCallback through the helpers in
 * ApiCallbackUtils. Each helper maps one kind of outcome (data, message error, response error,
 * forced upgrade or logged failure) onto the matching callback method. When the callback is null,
 * every helper does nothing except notifyResponseError, which still passes the response to
 * ApiResponseHandler.logoutOnSessionExpired.
 */
package app.network.callback

import android.text.TextUtils
import app.api.ApiCallback
import app.api.ResponseHandler
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.utils.ApiResponseHandler
import retrofit2.Call
import retrofit2.Response

interface ApiCallbacks : ResponseHandler {

    object ApiCallbackUtils {
        fun <E> notifyResponse(
            apiCallbacks: ApiCallbacks?,
            response: Response<ApiResponse<E>>?,
            callback: ApiCallback<E>?
        ) {
            // A missing response or body yields onDataMessage(null, null). Otherwise a non-empty
            // successMessage wins over message; for example, an empty successMessage with message
            // set delivers message.
            if (response != null && response.body() != null) {
                if (response.body()?.successMessage != null && !TextUtils.isEmpty(
                        response.body()?.successMessage
                    )
                ) {
                    callback?.onDataMessage(
                        response.body()?.data,
                        response.body()?.successMessage
                    )
                } else {
                    callback?.onDataMessage(response.body()?.data, response.body()?.message)
                }
            } else {
                callback?.onDataMessage(null, null)
            }
        }

        fun <E> notifyMessageError(
            apiCallbacks: ApiCallbacks?,
            message: String?,
            callback: ApiCallback<E>?
        ) {
            callback?.onErrorMessage(message)
        }

        fun <E> notifyResponseError(
            apiCallbacks: ApiCallbacks?,
            callback: ApiCallback<E>?,
            response: Response<*>?,
            call: Call<ApiResponse<E>>?,
            message: String?
        ) {
            // The callback is notified before the session-expiry handling runs.
            callback?.onSuccess(response, call, message)
            ApiResponseHandler.logoutOnSessionExpired(response, call, message)
        }

        fun <E> notifyForceUpgrade(
            apiCallbacks: ApiCallbacks?,
            response: ForceUpgradeResponse?,
            callback: ApiCallback<E>?
        ) {
            callback?.onForceUpgrade(response)
        }

        fun <E> notifyFailureWithLog(
            apiCallbacks: ApiCallbacks?,
            code: Int?,
            message: String?,
            request: LogFailureRequest?,
            callback: ApiCallback<E>?
        ) {
            callback?.onFailureLogged(code, message, request)
        }

        fun <E> notifyEmailError(
            apiCallbacks: ApiCallbacks?,
            code: Int?,
            errorResponse: EmpEmailErrorResponse?,
            callback: ApiCallback<E>?
        ) {
            // Only the error's message is forwarded, with no failure request; a null errorResponse
            // gives a null message.
            callback?.onFailureLogged(code, errorResponse?.message, null)
        }

    }
}
