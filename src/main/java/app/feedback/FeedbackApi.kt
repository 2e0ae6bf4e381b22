/*
 * Declares the feedback submission call, whose result comes back through a VerifyEmailCallback.
 */
package app.feedback

import app.adapter.base.VerifyEmailCallback
import app.network.callback.ApiCallbacks
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest

interface FeedbackApi : ApiCallbacks {
    fun submitFeedback(feedbackRequest: FeedbackRequest, onApiResponseListener: VerifyEmailCallback<String>)
}
