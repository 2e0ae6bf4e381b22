/*
 * Runs the Play in-app review flow in two asynchronous steps: first request a ReviewInfo, then
 * launch the flow with it. When the launch completes, it increments a persisted counter and
 * reports the new value to analytics.
 */
package app.review2

import app.analytics.AnalyticsTracker
import app.ui.base.BaseActivity
import com.fenrimex.android.global.AppPref
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task

object ReviewFlowHelper {
    private val TAG = ReviewFlowHelper::class.java.simpleName

    fun launchReviewFlow(baseActivity: BaseActivity) {
        val reviewManager = ReviewManagerFactory.create(baseActivity)
        // The listener fires on both success and failure. onReviewFlowReady checks isSuccessful
        // before reading result, because reading the result of a failed Task throws.
        reviewManager.requestReviewFlow().addOnCompleteListener { r ->
            onReviewFlowReady(reviewManager, baseActivity, r)
        }
    }

    private fun onReviewFlowReady(
        reviewManager: ReviewManager,
        baseActivity: BaseActivity,
        r: Task<*>
    ) {
        if (r.isSuccessful) {
            val reviewInfo: ReviewInfo = r.result as ReviewInfo
            reviewManager.launchReviewFlow(baseActivity, reviewInfo).addOnCompleteListener { result: Task<*> ->
                onReviewFinished(
                    result
                )
            }
        } else {
            val reviewErrorCode = r.exception
            // the message is built but not reported anywhere
            "There was a problem requesting the review flow $reviewErrorCode"
        }
    }

    /**
     * result is not inspected, so every completed launch is counted. A stored counter of 2 becomes
     * 3, and that value is both tracked and saved.
     */
    private fun onReviewFinished(result: Task<*>) {
        var reviewFlowCounter = AppPref.getReviewFlowCounter()
        reviewFlowCounter = reviewFlowCounter + 1

        AnalyticsTracker.trackInAppReviewCounter(reviewFlowCounter)
        AppPref.setReviewFlowCounter(reviewFlowCounter)
    }
}
