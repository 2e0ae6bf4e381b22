/*
 * Hosts a form where the user picks stars and types optional text, then saves the rating locally
 * and sends it as FEATURE_REQUEST feedback through FeedbackViewModel. The starting rating arrives
 * in the arguments bundle and is read in onCreate, before the view exists. Every submit writes a
 * UserReviewInfo and an analytics event first, then posts the request. The observed result either
 * shows a confirmation dialog when postRequested is set or finishes the activity. A global layout
 * listener infers keyboard visibility and swaps which post-button layout is visible.
 */
package app.review2

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RatingBar
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.analytics.ScreenNameMapper.AnalyticsEvent
import app.adapter.base.Refreshable
import app.adapter.base.CategoryLoader
import app.feedback.FeedbackApiImpl
import app.feedback.FeedbackRepository
import app.feedback.FeedbackViewModel
import app.review.RatingDialogFragment
import app.signup3.LoginFragment
import app.ui.base.LoadingFragment
import app.ui.binding.RatingFormBinding
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.common.review.UserReviewInfo
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setDebouncedClickListener

class WriteRatingReviewFragment : LoadingFragment(), RatingBar.OnRatingBarChangeListener, Refreshable {

    /**
     * True for an explicit post and false for the back or skip path. The result and error
     * observers read it to choose between a confirmation dialog or toast and a plain finish.
     */
    private var postRequested: Boolean = false

    private var rating: Float = 0F
    private var feedbackRequest: FeedbackRequest? = null
    private var _binding: RatingFormBinding? = null
    private val binding get() = _binding!!

    /**
     * Captured once from firstLayout on the first layout pass; 0 means it has not been captured
     * yet.
     */
    private var keyboardBaseTop: Int = 0

    /**
     * Kept so that onDestroyView can remove this exact instance from the view tree observer.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var viewModel: FeedbackViewModel? = null
    /**
     * A trimmed copy of the input, refreshed on every text change, so the submit paths read it
     * without touching the view.
     */
    private var feedbackText: String = ""
    private val feedbackType: String = "FEATURE_REQUEST"

    companion object {
        val TAG: String = WriteRatingReviewFragment::class.java.simpleName

        /**
         * The rating travels in the arguments under "rating". onCreate reads it back, and without
         * arguments the rating stays 0.
         */
        fun newInstance(rating: Float): WriteRatingReviewFragment {
            val args = Bundle()
            args.putFloat("rating", rating)
            val fragment = WriteRatingReviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            rating = it.getFloat("rating")
        }

        // ViewModelProvider scopes the model to this fragment, so a recreated fragment gets the
        // existing instance.
        val factory = FeedbackViewModel.Factory(FeedbackRepository(FeedbackApiImpl()))
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(FeedbackViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RatingFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Removes the listener before the binding is nulled, because a later layout pass would
        // otherwise read binding and throw.
        keyboardLayoutListener?.let { view?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardLayoutListener = null
        super.onDestroyView()
        _binding = null
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        observeViewModel()
        initViews(view)

        binding.ratingToolbar.badgeIcon.visibility = View.GONE

        binding.ratingBar.onRatingBarChangeListener = this

        setupClickListeners()

        // Only a positive argument is applied; with 0 the bar and header keep their layout
        // defaults.
        if (rating > 0) {
            binding.ratingBar.rating = rating
            binding.titleText.text = getHeaderText(rating.toInt())
        }

        binding.inputField.filters = arrayOf(AppUtils.createInputFilter())

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                feedbackText = binding.inputField.text.toString().trim()
            }
        })


        // keyboard visibility listener
        if (view != null) {
            keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                view.getWindowVisibleDisplayFrame(r)
                if (keyboardBaseTop == 0) keyboardBaseTop = binding.firstLayout.top
                // This is the height hidden outside the visible frame, and more than 500 pixels
                // counts as an open keyboard. For example, a root of 2000 with a visible frame
                // 1200 tall gives 800, so the keyboard layout and its own post button show and the
                // view scrolls down by 300.
                val heightDiff = view.rootView.height - (r.bottom - r.top)
                if (heightDiff > 500) {
                    LogUtils.logNotice(LoginFragment.TAG, "keyboard shown")
                    binding.thirdLayout.visibility = View.VISIBLE
                    binding.secondLayout.visibility = View.GONE
                    binding.scrollView.smoothScrollBy(0, 300)
                } else {
                    LogUtils.logNotice(LoginFragment.TAG, "keyboard hidden")
                    binding.thirdLayout.visibility = View.GONE
                    binding.secondLayout.visibility = View.VISIBLE
                    binding.scrollView.smoothScrollBy(0, -300)
                }
            }
            view.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
        }


    }

    private fun setupClickListeners() {
        binding.ratingToolbar.iconView.setDebouncedClickListener {
            onRefresh()
        }
        // Both post buttons behave the same way; the keyboard listener keeps only one of their
        // layouts visible.
        binding.postBtn.setDebouncedClickListener {
            submitRating(feedbackText)
            // postRequested is set before submitFeedback, so the observers see this as an explicit
            // post.
            postRequested = true
            submitFeedback()
        }
        binding.postBtnOnKeyboardUp.setDebouncedClickListener {
            submitRating(feedbackText)
            postRequested = true
            submitFeedback()
        }
    }

    /**
     * Maps a whole-star count to its header text; anything outside 1 to 5, including 0, yields an
     * empty string.
     */
    fun getHeaderText(rating: Int): String {
        val text =
            when (rating) {
                1 -> {
                    getString(R.string.review_feedback_header_text_1)
                }
                2 -> {
                    getString(R.string.review_feedback_header_text_2)
                }
                3 -> {
                    getString(R.string.review_feedback_header_text_3)
                }
                4 -> {
                    getString(R.string.review_feedback_header_text_4)
                }
                5 -> {
                    getString(R.string.review_feedback_header_text_5)
                }
                else -> {
                    ""
                }
            }
        return text
    }

    private fun observeViewModel() {
        // Any emitted feedback result is treated as success, and the value itself is not read.
        viewModel?.getFeedbackResult?.let {
            it.observe(this) {
                AnalyticsTracker.trackBundle(
                    AnalyticsEvent.FEEDBACK_COMPLETED.eventName,
                    null
                )

                if (postRequested) {

                    val dialogFragment = RatingDialogFragment.newInstance()
                    val manager = baseActivity.supportFragmentManager
                    dialogFragment.show(manager, TAG)
                    dialogFragment.setDialogFragmentOnDismissListener(this)
                } else {
                    baseActivity.finish()
                }
            }
        }

        viewModel?.getErrorLiveData()?.observe(this) { typedResult ->

            if (typedResult is ResultOf.Failure) {
                val storeResultFailureResult = typedResult as ResultOf.Failure


                // Only failures whose type equals this endpoint string are handled here.
                if (storeResultFailureResult.type == "/admin-core/misc/feedback") {

                    val data = storeResultFailureResult.data
                    // The error toast appears only after an explicit post, but every handled
                    // failure finishes the activity.
                    if (postRequested) {
                        if (data is ErrorData) {
                            val errMessage = data.message
                            // A blank server message falls back to the generic API error string.
                            showMessage(
                                if (UiUtils.isEmptyText(errMessage)) UiUtils.getAppString(R.string.api_error_message) else errMessage,
                                data.logFailureRequest
                            )
                        }
                    }
                    baseActivity.finish()
                }
            }

        }

        viewModel?.getGetLoadingProgressLiveData()?.observe(this) { shouldShowProgress ->
            showProgress(shouldShowProgress)
        }
    }

    /**
     * This back or skip path always saves the entry with the typed text. It sends feedback, with
     * the text cleared, only when a rating exists; with rating 0 it just finishes.
     */
    override fun onRefresh() {
        // hide keyboard
        UiUtils.hideKeyboard(baseActivity)
        submitRating(feedbackText)
        if (rating > 0) {
            // a rated form is still sent, without the typed text
            postRequested = false
            feedbackText = ""
            submitFeedback()
        } else {
            baseActivity.finish()
        }
    }

    fun submitFeedback() {
        val request = FeedbackRequest(
            feedbackText,
            feedbackType,
            false,
            rating.toInt()
        )
        feedbackRequest = request

        viewModel?.submitFeedback(request)
    }

    /**
     * Finishes the host activity, but only while isFragmentValid accepts this fragment.
     */
    override fun refresh() {
        val fragment = this@WriteRatingReviewFragment
        if (!AppUtils.isFragmentValid(fragment)) return
        baseActivity.finish()
    }

    override fun onClick(view: View?) {
        val id: Int? = view?.id

        when (id) {
            R.id.secondButton -> {
                // submit feedback
                submitRating(feedbackText)
                postRequested = true

                submitFeedback()
            }
            R.id.toolbarV2Back -> {
                onRefresh()
            }
        }
    }

    /**
     * A change to 0 is set back to 1 on the bar, so the form's rating stays above 0 after any
     * change.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        if (rating > 0) {
            this.rating = rating
            updateButtonsEnabled()
        } else {
            this.rating = 1F
            binding.ratingBar.rating = this.rating
        }
        binding.titleText.text = getHeaderText(this.rating.toInt())
    }

    /**
     * Called only from the positive-rating branch, so once a rating is picked both buttons stay
     * enabled.
     */
    private fun updateButtonsEnabled() {
        binding.postBtn.isEnabled = rating > 0
        binding.postBtnOnKeyboardUp.isEnabled = rating > 0
    }

    /**
     * Shows a toast only for a valid fragment and a non-empty message.
     */
    override fun showMessage(message: String?, failureRequest: LogFailureRequest?) {
        val fragment = this@WriteRatingReviewFragment
        if (!AppUtils.isFragmentValid(fragment)) return
        if (!UiUtils.isEmptyText(message)) {
            UiUtils.showToast(message)
        }
    }

    /**
     * Saves wasRated=true with a delay of 30, the current time and the given text, then tracks the
     * same values. Every submit path and the back path call it before the request goes out.
     */
    private fun submitRating(feedback: String) {
        AppPref.setUserReviewInfo(
            UserReviewInfo(
                true,
                rating,
                feedback,
                System.currentTimeMillis(),
                30
            )
        )
        AnalyticsTracker.trackUserRating(rating, feedback)
    }

    /**
     * Both post buttons show and hide loading together, so whichever one is visible reflects the
     * pending request.
     */
    override fun showProgress(show: Boolean) {
        when {
            show -> {
                showLoading(0, binding.postBtn, binding.postBtnOnKeyboardUp)
            }

            !show -> {
                hideLoading(binding.postBtn, binding.postBtnOnKeyboardUp)
            }
        }
    }

    override fun getFragmentId(): Long {
        return 0L
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }
}
