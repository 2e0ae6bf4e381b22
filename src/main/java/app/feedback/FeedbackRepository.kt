/*
 * Passes feedback submissions straight to the injected FeedbackApi without changing the request or
 * callback.
 */
package app.feedback

import app.adapter.base.VerifyEmailCallback
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest

class FeedbackRepository(private val service: FeedbackApi) {
    fun submitFeedback(
        feedbackRequest: FeedbackRequest,
        onApiResponseListener: VerifyEmailCallback<String>
    ) {
        service.submitFeedback(feedbackRequest, onApiResponseListener)
    }
}
