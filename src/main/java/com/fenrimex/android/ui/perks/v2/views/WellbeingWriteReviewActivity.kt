/*
 * Hosts WriteReviewFragment on its own screen, built from the plan id, vendor id, rating flow type
 * and rating that createIntent puts into the Intent. onCreate reads those extras back, creates the
 * fragment with them, places it in the container and then sets a white light status bar. Back
 * presses are passed to the current fragment as a refresh when it is a LoadingFragment, and the
 * default back handling is not called.
 */
package com.fenrimex.android.ui.perks.v2.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.adapter.base.CategoryLoader
import app.review.WriteReviewFragment
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.utils.UiUtils

class WellbeingWriteReviewActivity : BaseActivity() {

    private var carrierPlanId: String? = null
    private var vendorId: Long? = null
    private var ratingFlowType: Int = -1
    private var rating: Int? = null

    companion object {
        private val TAG: String = WellbeingWriteReviewActivity::class.java.simpleName

        fun createIntent(
            activity: Activity, carrierPlanId: String?,
            vendorId: Long?, ratingFlowType: Int, rating: Int?
        ) =
            Intent(
                activity,
                WellbeingWriteReviewActivity::class.java
            ).apply {
                putExtra("carrierPlanId", carrierPlanId)
                putExtra("vendorId", vendorId)
                putExtra("ratingFlowType", ratingFlowType)
                putExtra("rating", rating)
            }
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun getTimeoutMillis(): Long {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        primaryColor = R.anim.fragment_enter
        accentColor = R.anim.fragment_exit
        setContentView(R.layout.activity_well_being_review_v2)
        intent?.let { intent ->
            intent.extras?.let { bundle ->
                carrierPlanId = bundle.getString("carrierPlanId")
                // vendorId and rating are read as nullable values, so a null extra stays null.
                // ratingFlowType keeps -1 only when the intent has no extras
                // at all.
                vendorId = bundle.get("vendorId") as? Long
                // getInt gives 0, not -1, when extras exist but this key is missing; an intent
                // from createIntent always carries the key, so its value arrives unchanged.
                ratingFlowType = bundle.getInt("ratingFlowType")
                rating = bundle.get("rating") as? Int
            }
        }

        // Built only after the extras are read, so missing extras reach the fragment as null, or
        // as ratingFlowType's fallback value.
        val writeReviewFragment = WriteReviewFragment.newInstance(
            carrierPlanId,
            vendorId,
            null,
            ratingFlowType,
            rating,
            false
        )
        FragmentNavigator.replaceFragmentOptionalBackStack(
            this,
            writeReviewFragment,
            WriteReviewFragment.TAG,
            false
        )
        UiUtils.setWindowStatusBarColor(
            window, ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        UiUtils.setLightStatusBarFlag(window.decorView)
    }

    override fun onBackPressed() {
        (FragmentNavigator.findFragmentInContainer(this) as? LoadingFragment)?.onRefresh()
    }
}
