/*
 * Sends feedback through the secondary API with the stored API token and turns the call's outcome
 * into VerifyEmailCallback calls. The ApiCallback is built with this object as its ApiCallbacks,
 * so the handle methods below are what it reaches when a response or failure comes in. A logged
 * failure becomes onEmailError with no response or detail, and a data message becomes onSuccess.
 */
package app.feedback

import app.api.ApiCallback
import app.api.ApiManager
import app.network.callback.ApiCallbacks.ApiCallbackUtils
import app.adapter.base.VerifyEmailCallback
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest
import retrofit2.Call
import retrofit2.Response

class FeedbackApiImpl : FeedbackApi {
    override fun submitFeedback(feedbackRequest: FeedbackRequest, onApiResponseListener: VerifyEmailCallback<String>) {
        // The token is read from AppPref on each submission, not cached.
        val call = ApiManager.getInstance().secondaryApi.submitFeedback(
            AppPref.getApiToken(),
            feedbackRequest
        )
        // Retrofit enqueue returns at once; the outcome arrives later through the hooks of this
        // ApiCallback.
        call.enqueue(object : ApiCallback<String>(this) {
            override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
                // The error response and detail are always null on this path, since only the code,
                // message and logged request are known.
                onApiResponseListener.onEmailError(code, message, request, null, null)
            }

            override fun onDataMessage(data: String, message: String?) {
                onApiResponseListener.onSuccess(data, message)
            }
        })
    }

    // Finished calls are turned into ApiCallback hooks by the shared ApiCallbackUtils helpers.
    override fun <E> handleSuccess(response: Response<ApiResponse<E>>?, callback: ApiCallback<E>?) {
        // Every handler passes this object along with its arguments, so the helper can call back
        // into the other handlers.
        ApiCallbackUtils.notifyResponse(this, response, callback)
    }

    override fun <E> handleErrorMessage(message: String?, callback: ApiCallback<E>?) {
        ApiCallbackUtils.notifyMessageError(this, message, callback)
    }

    override fun <E> handleEmailError(errorCode: Int?, response: EmpEmailErrorResponse?, callback: ApiCallback<E>?) {
        ApiCallbackUtils.notifyEmailError(this, errorCode, response, callback)
    }

    override fun <E> handleForceUpgrade(response: ForceUpgradeResponse?, callback: ApiCallback<E>?) {
        ApiCallbackUtils.notifyForceUpgrade(this, response, callback)
    }

    override fun <E> handleCallResponse(callback: ApiCallback<E>?, response: Response<*>?, call: Call<ApiResponse<E>>?, url: String?) {
        ApiCallbackUtils.notifyResponseError(this, callback, response, call, url)
    }

    override fun <E> handleFailureLogged(code: Int?, url: String?, logFailureRequest: LogFailureRequest?, callback: ApiCallback<E>?) {
        ApiCallbackUtils.notifyFailureWithLog(this, code, url, logFailureRequest, callback)
    }
}
