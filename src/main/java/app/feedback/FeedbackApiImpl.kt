package app.feedback

import app.api.ApiCallback
import app.api.ApiManager
import app.adapter.base.VerifyEmailCallback
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest

class FeedbackApiImpl : FeedbackApi {
    override fun submitFeedback(feedbackRequest: FeedbackRequest, onApiResponseListener: VerifyEmailCallback<String>) {
        // The call carries the current session's API token alongside the request body.
        val call = ApiManager.getInstance().secondaryApi.submitFeedback(
            AppPref.getApiToken(),
            feedbackRequest
        )
        // Failures reach onEmailError with no error response or detail; success data and message
        // pass through unchanged.
        call.enqueue(object : ApiCallback<String>(this) {
            override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
                onApiResponseListener.onEmailError(code, message, request, null, null)
            }

            override fun onDataMessage(data: String, message: String?) {
                onApiResponseListener.onSuccess(data, message)
            }
        })
    }
}
