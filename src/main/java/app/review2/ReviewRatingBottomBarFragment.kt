/*
 * Shows an inline rating row once enough time has passed since the last stored review entry, and
 * turns a chosen star count into a follow-up screen. A rating change is debounced through a posted
 * Runnable. When it runs, three stars or fewer open the write-review activity, higher ratings open
 * RatingDialog, and in both cases the sheet pops itself off the back stack. Tearing down a sheet
 * that was shown writes an unrated entry, so the next eligibility check sees a fresh timestamp.
 */
package app.review2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import app.adapter.base.CategoryLoader
import app.ui.base.LoadingFragment
import app.ui.binding.RatingRowBinding
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.review.UserReviewInfo
import com.fenrimex.android.ui.common.review.WriteRatingReviewActivity
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible

class ReviewRatingBottomBarFragment : LoadingFragment(), RatingBar.OnRatingBarChangeListener {

    private var _binding: RatingRowBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Set only after the eligibility check passes, so a sheet that closed itself at once records
     * no unrated entry on teardown.
     */
    private var wasShown = false

    private var pendingFlow: Runnable? = null

    companion object {
        val TAG: String = ReviewRatingBottomBarFragment::class.java.simpleName
        fun getTag(): String = TAG
    }

    override fun onContentViewCreated(view: View?) {
        val userReviewInfo = AppPref.getUserReviewInfo()
        // Compares the days since the stored review with the entry's nextReviewDate. While the
        // count is still below it, the sheet removes itself before showing anything.
        if (DateUtils.getDaysSinceReview() < userReviewInfo.nextReviewDate) {
            closeSheet()
            return
        }
        wasShown = true
        binding.rlRatingProvider.setVisible()

        setTextOrHide(getString(R.string.rate_our_app_on_play_store), binding.labelText)

        binding.iconImage.setOnClickListener(this)
        binding.ratingBar.onRatingBarChangeListener = this
    }

    override fun onRefresh() {
        // close sheet
        closeSheet()
    }

    fun closeSheet() {
        val activity = baseActivity
        activity.supportFragmentManager.popBackStackImmediate()
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        val clickedView = view ?: return

        when (clickedView.id) {
            R.id.rating_icon_image -> {
                closeSheet()
            }
        }
    }

    override fun getFragmentId(): Long {
        return 0L
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RatingRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // A teardown after the sheet was shown saves an unrated entry with delay 30, so closing the sheet without rating
        // still pushes back the next prompt; the dialog or form saves its own entry when used.
        if (wasShown) {
            saveReviewInfo(false, 0f)
        }
        _binding = null
        super.onDestroyView()
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // A rating of 0 schedules nothing.
        if (rating > 0) {
            val flow = Runnable {
                showRatingFlow(rating, this)
            }
            // Cancels the previous pending flow, so fast taps within 200 ms run only the last
            // rating. For example, 2 then 4 inside that window opens only RatingDialog.
            ratingBar?.removeCallbacks(pendingFlow)
            pendingFlow = flow
            ratingBar?.postDelayed(flow, 200)
        }
    }

    private fun saveReviewInfo(wasRated: Boolean, rating: Float) {
        // update review date
        AppPref.setUserReviewInfo(
            UserReviewInfo(
                wasRated,
                rating,
                "",
                System.currentTimeMillis(),
                30
            )
        )
    }

    private fun openWriteReview(ratingValue: Float?) {
        run {

            ratingValue?.let {
                val activity = baseActivity
                WriteRatingReviewActivity.launch(activity, it)
            }
        }
    }

    private fun showRatingFlow(ratingValue: Float, bottomSheet: ReviewRatingBottomBarFragment) {
        // This is a float comparison, so 3.5 is above 3 and goes to the dialog.
        if (ratingValue <= 3) {
            // open new form
            bottomSheet.openWriteReview(ratingValue)
        } else {
            // open custom form
            val activity = baseActivity
            RatingDialog(activity, true, ratingValue, null).show()
        }
        bottomSheet.closeSheet()
    }

}
