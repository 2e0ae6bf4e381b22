/*
 * Asks the user to rate the app with a rating bar and stores the outcome through AppPref, with
 * analytics events along the way. A chosen rating is kept in the rating and hasRated fields and
 * handled after a 200 ms delay: low ratings open the write-review screen and close the dialog,
 * higher ones reveal the confirm button. The confirm button records the rating and opens the store
 * listing; the close icon records whatever state the user reached. Each path saves a review record
 * with a timeout value that differs by outcome.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.analytics.AnalyticsTracker
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.review.UserReviewInfo
import com.fenrimex.android.ui.common.review.WriteRatingReviewActivity
import com.fenrimex.android.ui.common.views.RatingBarSvgViewGap
import com.fenrimex.android.utils.UiUtils

/**
 * Dialog asking the user to rate the app.
 */
class RatingDialog(
        private val activity: Activity,
        cancelable: Boolean,
        listener: DialogInterface.OnCancelListener?
) : Dialog(activity, cancelable, listener), View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private var closeIcon: ImageView? = null
    private var subtitleText: TextView? = null
    private var titleText: TextView? = null
    private var submitButton: Button? = null
    private var ratingBar: RatingBarSvgViewGap? = null
    /**
     * Both stay at their defaults until the user picks a positive rating, so closing right away
     * records zero and not-rated.
     */
    private var rating = 0f
    private var hasRated = false

    private fun openWriteReview(rating: Float?) {
        // A null rating opens nothing.
        rating?.let {
            WriteRatingReviewActivity.launch(activity, it)
        }
    }

    private fun openStore() {
        val uri = Uri.parse("market://details?id=com.fenrimex.android")
        // The market scheme is handled by a store app; when none can handle it, the catch opens
        // the same listing as a web URL.
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenrimex.android")))
        }
    }

    private fun submitReview(hasRated: Boolean, rating: Float, timeout: Long, track: Boolean) {
        // The record is stamped with the current time, so the timeout passed in is stored
        // alongside the moment of the choice.
        AppPref.setUserReviewInfo(UserReviewInfo(hasRated, rating, "", System.currentTimeMillis(), timeout))
        if (track) {
            AnalyticsTracker.trackUserRating(rating, "")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.close_icon -> {
                // Closing keeps the timeout at 30 and sends the rating event only if the user had
                // picked a rating first.
                submitReview(hasRated, rating, 30, hasRated)
                AnalyticsTracker.logRatingPopupDismissed()
                dismiss()
            }
            R.id.confirm_button -> {
                // Going to the store always counts as rated and stores a longer timeout of 90 than
                // the other paths.
                submitReview(true, rating, 90, true)
                AnalyticsTracker.logGotoPlaystoreButtonClicked()
                openStore()
                dismiss()
            }
        }
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // A zero rating, such as a cleared bar, changes no state and schedules nothing.
        if (rating <= 0) {
            return
        }
        hasRated = true
        this.rating = rating
        // The branch runs 200 ms later using the rating passed to this call. Example: 2.5 or 3
        // opens the write-review screen and dismisses; exactly 4 shows the second title; 4.5 or 5
        // shows the third title with the second subtitle.
        ratingBar?.postDelayed({
            when {
                rating <= 3 -> {
                    titleText?.text = context.getString(R.string.rateAppFirstTitle)
                    subtitleText?.text = context.getString(R.string.rateAppFirstTitleSub)
                    submitButton?.visibility = View.GONE
                    openWriteReview(rating)
                    // The review is saved and the dialog closed here, so low ratings never reach
                    // the confirm button.
                    submitReview(true, rating, 30, true)
                    dismiss()
                }
                rating == 4f -> {
                    titleText?.text = context.getString(R.string.rateAppSecondTitle)
                    subtitleText?.text = context.getString(R.string.rateAppSecondTitleSub)
                    submitButton?.visibility = View.VISIBLE
                    submitReview(true, rating, 30, true)
                }
                else -> {
                    titleText?.text = context.getString(R.string.rateAppThirdTitle)
                    subtitleText?.text = context.getString(R.string.rateAppSecondTitleSub)
                    submitButton?.visibility = View.VISIBLE
                    submitReview(true, rating, 30, true)
                }
            }
        }, 200)
    }

    init {
        // noinspection all
        setContentView(R.layout.dialog_rate_app)
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        UiUtils.configureDialogWindow(window, this, true)
        closeIcon = findViewById(R.id.close_icon)
        titleText = findViewById(R.id.title)
        subtitleText = findViewById(R.id.subtitle)
        ratingBar = findViewById(R.id.rating_bar)
        submitButton = findViewById(R.id.confirm_button)
        submitButton?.setOnClickListener(this)
        closeIcon?.setOnClickListener(this)
        // The dialog handles rating changes itself, so every user pick goes through
        // onRatingChanged.
        ratingBar?.onRatingBarChangeListener = this
    }
}
