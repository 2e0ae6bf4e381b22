/*
 * Shows a dialog with a fixed star rating that lets the user either open a store page or put the
 * prompt off. Construction inflates the layout and sends every click to onClick, which routes by
 * view id. Each exit path first calls submitRating to save a rated UserReviewInfo and report the
 * rating, then dismisses. The rate path passes a reviewDelay of 90, while the later and
 * outside-tap paths pass 30. When canSkip is false, taps on the outer layout do nothing, so only
 * the buttons close the dialog.
 */
package app.review2

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.base.RetryListener
import app.ui.base.BaseActivity
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.ui.common.review.UserReviewInfo
import com.fenrimex.android.ui.common.views.RatingBarSvgViewGap
import com.fenrimex.android.utils.UiUtils
import app.analytics.AnalyticsTracker

class RatingDialog(
    private val baseActivity: BaseActivity,
    private val canSkip: Boolean,
    private val rating: Float,
    private val callback: RetryListener?
) : Dialog(baseActivity), View.OnClickListener {

    private var laterButton: Button? = null
    private var rateButton: Button? = null
    private var titleText: TextView? = null

    /**
     * setupViews runs during construction, so the content view and listeners exist before show()
     * is ever called.
     */
    init {
        setupViews()
    }

    private fun setupViews() {
        setContentView(R.layout.dialog_rating_play_store)
        rateButton = findViewById(R.id.rate_button)
        laterButton = findViewById(R.id.later_button)
        titleText = findViewById(R.id.title_text)

        rateButton?.setOnClickListener(this)
        laterButton?.setOnClickListener(this)

        findViewById<LinearLayout>(R.id.main_parent_layout)?.setOnClickListener(this)
        // Giving the inner layout a null listener still marks it clickable. Taps inside the dialog
        // are consumed there and never reach the outer layout's skip branch.
        findViewById<LinearLayout>(R.id.dialog_layout).setOnClickListener(null)
        UiUtils.configureDialogWindow(window, this, canSkip)

        // The bar only displays the constructor rating, and setIsIndicator(true) stops the user
        // from changing it.
        findViewById<RatingBarSvgViewGap>(R.id.ratingBar).apply {
            this.rating = this@RatingDialog.rating
            this.setIsIndicator(true)

            // The header is picked from the integer part: 4.5 truncates to 4 and gets header 4,
            // and 5 gets header 5. Any other value falls to else and also gets header 5.
            when {
                this@RatingDialog.rating.toInt() == 4 -> {
                    titleText?.text = baseActivity.getString(R.string.review_feedback_header_text_4)
                }
                this@RatingDialog.rating.toInt() == 5 -> {
                    titleText?.text = baseActivity.getString(R.string.review_feedback_header_text_5)
                }
                else -> {
                    titleText?.text = baseActivity.getString(R.string.review_feedback_header_text_5)
                }
            }
        }
    }

    override fun onClick(view: View?) {

        val id = view?.id
        when {
            id == R.id.main_parent_layout -> {
                // Click outside support
                if (canSkip) {
                    submitRating(30)
                    dismiss()
                }
            }
            id == R.id.later_button -> {
                submitRating(30)
                dismiss()
            }

            // The entry is saved with the larger delay before the web activity starts, and the
            // dialog is dismissed last.
            id == R.id.rate_button -> {
                submitRating(90)
                WebViewActivityV2.startFromActivity(
                    baseActivity,
                    "http://play.google.com/store/apps/details?id=com.example.app",
                    null,
                    null
                )
                dismiss()
            }
        }
    }

    /**
     * Saves wasRated=true with this dialog's rating, empty text, the current time and the caller's
     * delay, then tracks the same rating in analytics.
     */
    private fun submitRating(reviewDelay: Long) {
        AppPref.setUserReviewInfo(
            UserReviewInfo(
                true,
                rating,
                "",
                System.currentTimeMillis(),
                reviewDelay
            )
        )
        AnalyticsTracker.trackUserRating(rating, "")
    }
}
