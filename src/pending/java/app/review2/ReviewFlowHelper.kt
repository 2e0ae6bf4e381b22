package app.review2

import app.analytics.AnalyticsTracker
import app.ui.base.BaseActivity
import com.fenrimex.android.global.AppPref
import review.b_2
import review.c_2
import review.d_2
import Q3.l_2

object ReviewFlowHelper {
    private val TAG = ReviewFlowHelper::class.java.simpleName

    fun launchReviewFlow(baseActivity: BaseActivity) {
        val reviewManager = d_2.a(baseActivity)
        reviewManager.b().b { r ->
            onReviewFlowReady(reviewManager, baseActivity, r)
        }
    }

    private fun onReviewFlowReady(
        reviewManager: c_2,
        baseActivity: BaseActivity,
        r: l_2<*>
    ) {
        if (r.p()) {
            val reviewInfo: b_2 = r.l() as b_2
            reviewManager.a(baseActivity, reviewInfo).b { result: l_2<*> ->
                onReviewFinished(
                    result
                )
            }
        } else {
            val reviewErrorCode = r.k()
            // the message is built but not reported anywhere
            "There was a problem requesting the review flow $reviewErrorCode"
        }
    }

    /**
     * The stored counter is read, raised by one, reported and then written back, so a first
     * completion starting from 0 reports 1. The result itself is not inspected.
     */
    private fun onReviewFinished(result: l_2<*>) {
        var reviewFlowCounter = AppPref.getReviewFlowCounter()
        reviewFlowCounter = reviewFlowCounter + 1

        AnalyticsTracker.trackInAppReviewCounter(reviewFlowCounter)
        AppPref.setReviewFlowCounter(reviewFlowCounter)
    }
}
