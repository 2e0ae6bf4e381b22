/*
 * Lets the user rate, and optionally title, describe and recommend, either a care vendor (flow
 * type 1) or a wellbeing carrier plan (any other flow type, with 0 driving the wellbeing flag).
 * All input lands in one shared ReviewRequestModel, which is sent through ReviewViewModel.
 * onCreate reads the arguments built by newInstance, fills the request ids and starts loading the
 * user's existing reviews. onContentViewCreated then wires the rating bar, text fields, checkbox
 * and buttons that keep mutating that request. The ViewModel observers decide what follows a load,
 * submit or error: updating the previous-reviews link, showing RatingDialogFragment, popping the
 * back stack or finishing WellbeingWriteReviewActivity.
 */
package app.review

import android.app.Activity.RESULT_OK
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.Refreshable
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent2 as AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.reviews.ReviewRepository
import app.reviews.ReviewServiceImpl
import app.reviews.ReviewViewModel
import app.ui.base.LoadingFragment
import app.ui.base.FragmentNavigator.addFragmentOptionalBackStack
import com.google.android.material.textfield.TextInputEditText
import com.fenrimex.android.R
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.reviews.ReviewRequestModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.reviews.Review
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor
import com.fenrimex.android.ui.common.views.CustomStrokeButton
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.common.views.CustomTextViewBranding
import com.fenrimex.android.ui.common.views.RatingBarSvgViewGap
import com.fenrimex.android.ui.perks.v2.views.WellbeingWriteReviewActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setDebouncedClickListener
import com.fenrimex.android.utils.setTextOrHide

/**
 * Also acts as the rating bar's change listener and as a Refreshable, and is handed to
 * RatingDialogFragment as its dismiss listener.
 */
class WriteReviewFragment : LoadingFragment(), RatingBar.OnRatingBarChangeListener, Refreshable {
    /**
     * The two posted flags are set only by the submit button and cleared by onRefresh; the
     * submit-result observers read them to choose between showing the dialog and leaving the
     * screen.
     */
    private var carrierPlanReviewPosted: Boolean = false
    private var vendorReviewPosted: Boolean = false
    /**
     * The recommendation row is shown only when this is true and the flow type is 1.
     */
    private var showRecommendation: Boolean = false
    private var carrierPlanId: String? = null
    /**
     * -1 means no vendor; newInstance stores -1 for a null id, and onCreate copies the id into the
     * request only when it is above -1.
     */
    private var vendorId: Long = -1
    /**
     * 0 means no stars chosen; it disables submit and makes close/skip leave without submitting.
     */
    private var rating: Int = 0
    /**
     * Stays -1 only when there are no arguments, because Bundle.getInt returns 0 for a missing
     * key.
     */
    private var ratingFlowType = -1
    private var reviewId: String? = null
    /**
     * Null until the first list arrives; observers compare its size with the next list to detect a
     * change.
     */
    private var reviews: List<Review>? = null
    /**
     * Built while rating is still 0, so onCreate overwrites reviewRating; this single instance is
     * mutated by every input handler and sent on every submit.
     */
    private val reviewRequest = ReviewRequestModel(rating, null, null, false, null, null, null, null)
    private var hasReviews: Boolean = false
    private var reviewTitle: String? = null
    private var viewModel: ReviewViewModel? = null

    private fun setupButtons() {
        // Close logs a cancellation, then onRefresh either submits the bare rating or leaves.
        view?.findViewById<ImageView>(R.id.iv_close)?.setDebouncedClickListener {
            AnalyticsTracker.logRatingPostedWithParams(hashMapOf<String, Any>(AnalyticsParam.REVIEW_CANCELLED.value to AnalyticsParam.REVIEW_CANCELLED.value))
            onRefresh()
        }

        // Skip disables submit and the previous-reviews link before onRefresh; close and skip are
        // left enabled.
        view?.findViewById<CustomStrokeButton>(R.id.btn_skip)?.setDebouncedClickListener {
            view?.findViewById<CustomButtonSolidColor>(R.id.btn_submit_review)?.isEnabled = false
            view?.findViewById<CustomTextViewBranding>(R.id.tv_previous_reviews)?.isEnabled = false
            AnalyticsTracker.logRatingPostedWithParams(hashMapOf<String, Any>(AnalyticsParam.REVIEW_SKIPPED.value to AnalyticsParam.REVIEW_SKIPPED.value))
            onRefresh()
        }

        // Offline taps only show a toast and change nothing. Online taps disable the other
        // controls, mark the posted flag for the flow so the result observer shows the dialog,
        // then submit. RESULT_OK is set without waiting for the server.
        view?.findViewById<CustomButtonSolidColor>(R.id.btn_submit_review)?.setDebouncedClickListener {
            if (!ApiResponseHandler.isNetworkAvailable()) {
                UiUtils.showToast(getString(2131821177))
            } else {
                view?.findViewById<CustomStrokeButton>(R.id.btn_skip)?.isEnabled = false
                view?.findViewById<CustomTextViewBranding>(R.id.tv_previous_reviews)?.isEnabled = false
                view?.findViewById<ImageView>(R.id.iv_close)?.isEnabled = false
                // Flow types other than 0 and 1 set neither flag, so their result observer takes
                // the leave-screen branch.
                if (ratingFlowType == 0) {
                    carrierPlanReviewPosted = true
                } else if (ratingFlowType == 1) {
                    vendorReviewPosted = true
                }
                AnalyticsTracker.logRatingPostedWithParams(hashMapOf<String, Any>(AnalyticsParam.REVIEW_POSTED.value to AnalyticsParam.REVIEW_POSTED.value))
                submitReview()
                baseActivity.setResult(RESULT_OK)
            }
        }

        view?.findViewById<CustomTextViewBranding>(R.id.tv_previous_reviews)?.setDebouncedClickListener {
            AnalyticsTracker.logPreviousReviewClicked()
            // A null or empty list shows a toast; otherwise ReviewsListingFragment opens on top
            // with the flow type and the loaded list.
            if (reviews.isNullOrEmpty()) {
                UiUtils.showToast(getString(2131820682))
            } else {
                reviews?.let {
                    addFragmentOptionalBackStack(
                        baseActivity,
                        ReviewsListingFragment.newInstance(
                            ratingFlowType, it, null
                        ), ReviewsListingFragment.TAG, true
                    )
                }
            }
        }
    }

    /**
     * Flow type 1 goes to the care endpoint and fires its analytics event; every other value,
     * including 0 and -1, goes to the wellbeing endpoint with the same request object.
     */
    private fun submitReview() {
        if (ratingFlowType == 1) {
            viewModel?.submitCareReview(reviewRequest)
            AnalyticsTracker.trackPlainEvent(AnalyticsEvent.DASHBOARD_QUICKACTION_QUANOTIX_RATED.value)
        } else {
            viewModel?.submitWellbeingReview(reviewRequest)
        }
    }

    private fun updateSubmitButton() {
        // Depends on rating alone; it is also called from title edits, but the title's content
        // never affects it.
        view?.findViewById<CustomButtonSolidColor>(R.id.btn_submit_review)?.isEnabled = rating > 0
    }

    /**
     * Uses viewLifecycleOwner, so it must run after the view exists; onContentViewCreated calls it
     * once per view.
     */
    private fun observeViewModel() {
        viewModel?.myCareReviews?.observe(viewLifecycleOwner) {
            it?.let {
                // Null emissions are ignored. The first list is only stored; a later list with a
                // different size, e.g. 2 then 3 after a reload, also sets RESULT_OK.
                if (reviews != null && reviews?.size != it.size) {
                    baseActivity.setResult(RESULT_OK)
                }
                reviews = it.toList()
                hasReviews = it.isNotEmpty()
                // Despite the name, this toggles the previous-reviews link, shown only when
                // reviews exist.
                setRecommendationVisible(hasReviews)
            }
        }

        viewModel?.myWellbeingReviews?.observe(viewLifecycleOwner) {
            it?.let {
                // Same rules as the care list observer above, applied to wellbeing reviews.
                if (reviews != null && reviews?.size != it.size) {
                    baseActivity.setResult(RESULT_OK)
                }
                reviews = it.toList()
                hasReviews = it.isNotEmpty()
                setRecommendationVisible(hasReviews)
            }
        }

        viewModel?.submitCareReviewResult?.observe(viewLifecycleOwner) {
            // A flagged (explicit) submit shows the dialog; an unflagged one, i.e. the rating-only
            // submit from onRefresh, pops the back stack.
            if (vendorReviewPosted) {
                val dialogFragment = RatingDialogFragment.newInstance()
                dialogFragment.show(baseActivity.supportFragmentManager, TAG)
                dialogFragment.setDialogFragmentOnDismissListener(this)
            } else {
                baseActivity.supportFragmentManager.popBackStack()
            }
        }

        viewModel?.submitWellbeingReviewResult?.observe(viewLifecycleOwner) {
            // The leave branch here also sets RESULT_OK and finishes the host activity when it is
            // WellbeingWriteReviewActivity instead of popping.
            if (carrierPlanReviewPosted) {
                val dialogFragment = RatingDialogFragment.newInstance()
                dialogFragment.show(baseActivity.supportFragmentManager, TAG)
                dialogFragment.setDialogFragmentOnDismissListener(this)
            } else {
                baseActivity.setResult(RESULT_OK)
                if( baseActivity is WellbeingWriteReviewActivity){
                    baseActivity.finish()
                }else{
                    baseActivity.supportFragmentManager.popBackStack()
                }

            }
        }
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) { error ->
            handleError(error)
        }
    }
    /**
     * Only ResultOf.Failure is handled, and only for the two endpoint paths matched against
     * it.type; any other error leaves the screen open and unchanged.
     */
    private fun handleError(error: Any?) {
        error?.let {
                when (it) {
                    is ResultOf.Failure -> {
                        when (it.type) {
                            "/px-client/users/wellbeing/reviews" -> {
                                (it.data as? LogFailureRequest)?.apiResponse?.takeIf { response -> !UiUtils.isEmptyText(response) }?.let { errorResponse ->
                                    if (errorResponse.contains("\"errorCode\":121") && errorResponse.contains(
                                            "\"Number\":3988"
                                        )
                                    ) {
                                        UiUtils.showToastWithDuration("Unable to add review. Please remove special characters if present.",Toast.LENGTH_LONG)
                                        // Returns from handleError entirely, so the screen stays
                                        // open for the user to edit the text.
                                        return
                                    }
                                }
                                // Leaves the same way as a rating-only wellbeing submit, but
                                // without setting RESULT_OK.
                                if (baseActivity is WellbeingWriteReviewActivity) {
                                    baseActivity.finish()
                                } else {
                                    baseActivity.supportFragmentManager.popBackStack()
                                }

                            }

                            "/px-client/find-care/reviews" -> {
                                baseActivity.supportFragmentManager.popBackStack()
                            }

                            else -> {}
                        }

                    }

                    else -> {}
                }


            }
        }

    /**
     * The button argument is unused; only the checked state is forwarded.
     */
    private fun onRecommendChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        setRecommend(isChecked)
    }

    /**
     * A missing "refreshData" key reads as false and triggers nothing. On true, the list for the
     * current flow is reloaded, and the list observers may then set RESULT_OK if the count
     * changed.
     */
    private fun onResultRefresh(requestKey: String, bundle: Bundle) {
        val result = bundle.getBoolean("refreshData")
        if (result) {
            if (ratingFlowType == 1) {
                reviewId?.let {
                    viewModel?.loadMyCareReviews(it)
                }
            } else {
                carrierPlanId?.let {
                    viewModel?.loadMyWellbeingReviews(it)
                }
            }
        }
    }

    private fun setRecommend(recommend: Boolean) {
        reviewRequest.recommendToNetwork = recommend
    }

    private fun setRecommendationVisible(visible: Boolean) {
        if (visible) {
            view?.findViewById<CustomTextViewBranding>(R.id.tv_previous_reviews)?.setVisibility(View.VISIBLE)
        } else {
            view?.findViewById<CustomTextViewBranding>(R.id.tv_previous_reviews)?.setVisibility(View.GONE)
        }
    }

    /**
     * INVISIBLE keeps the label's layout space, unlike GONE for the previous-reviews link.
     */
    private fun setRatingTextVisible(visible: Boolean) {
        if (visible) {
            view?.findViewById<CustomTextView>(R.id.tv_rating_label)?.setVisibility(View.VISIBLE)
        } else {
            view?.findViewById<CustomTextView>(R.id.tv_rating_label)?.setVisibility(View.INVISIBLE)
        }
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        setTextOrHide("Review", view.findViewById<CustomTextView>(R.id.tv_toolbar_title))
        view.findViewById<ImageView>(R.id.iv_toolbar_icon)?.visibility = View.GONE
        // Any flow type other than 1 hides the row, so its checkbox has no effect there.
        if (ratingFlowType == 1 && showRecommendation) {
            view.findViewById<LinearLayout>(R.id.ll_recommendation)?.visibility = View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.ll_recommendation)?.visibility = View.GONE
        }
        view.findViewById<RatingBarSvgViewGap>(R.id.rating_bar).onRatingBarChangeListener = this
        setupButtons()
        // A preset rating from the arguments is drawn on the bar, with values above 5 clamped for
        // display only, e.g. 7 shows 5 stars.
        if (rating > 0) {
            if (rating < 5) {
                view.findViewById<RatingBarSvgViewGap>(R.id.rating_bar)?.setRating(rating.toFloat())
            } else if (rating >= 5) {
                view.findViewById<RatingBarSvgViewGap>(R.id.rating_bar)?.setRating(5f)
            }
            setRatingTextVisible(true)
        }
        // Registered here rather than in onCreate because the observers are bound to the view
        // lifecycle.
        observeViewModel()
        // Starts from a resource colour. It is replaced by the branding accent when the
        // "dashboard" feature is on, otherwise by the theme colour. A colour string that
        // Color.parseColor rejects is reported and the default is kept; a null accent also keeps
        // the default.
        var checkBoxColor = ContextCompat.getColor(requireContext(), 2131099780)
        if (AppUtils.isFeatureEnabled("dashboard")) {
             BrandingHolder.getBrandingV2()?.let {
                 try {
                     it.accentColorConfig?.accentColor?.let { color -> checkBoxColor = Color.parseColor(color) }

                 } catch (ex: IllegalArgumentException) {
                     LogUtils.reportError(TAG, ex.message, ex, false)
                 }
             }
        } else {
            BrandingHolder.getBranding()?.let {
                try {
                    checkBoxColor = Color.parseColor(it.themeColor)

                } catch (ex: IllegalArgumentException) {
                    LogUtils.reportError(TAG, ex.message, ex, false)
                }
            }
        }
        // ColorStateList uses the first matching state set, so the colours must stay in the same
        // order as these states.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),  // Enabled
            intArrayOf(-android.R.attr.state_enabled) // Disabled
        )
        val colors = intArrayOf(
            checkBoxColor,  // The color when CheckBox is enabled
            ContextCompat.getColor(
                requireContext(),
                2131099779
            )   // The color when CheckBox is disabled
        )
        val colorStateList = ColorStateList(states, colors)
        view.findViewById<CheckBox>(R.id.cb_recommend)?.buttonTintList = colorStateList
        // Cleared before the listener is attached, so this reset does not call setRecommend; for
        // the care flow it matches the false value set in onCreate.
        view.findViewById<CheckBox>(R.id.cb_recommend)?.isChecked = false
        view.findViewById<CheckBox>(R.id.cb_recommend)?.setOnCheckedChangeListener { compoundButton, isChecked -> onRecommendChanged(compoundButton, isChecked) }
        // Input passes AppUtils.getInputFilter and is capped at 1000 characters; the description
        // gets the same filters.
        view.findViewById<TextInputEditText>(R.id.et_review_title)?.filters = arrayOf(
            AppUtils.getInputFilter(),
            InputFilter.LengthFilter(1000)
        )
        view.findViewById<TextInputEditText>(R.id.et_review_title)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The text is trimmed, so a blank title is sent as an empty string rather than
                    // null.
                    reviewTitle = view.findViewById<TextInputEditText>(R.id.et_review_title).text.toString().trim()
                    reviewRequest.reviewTitle = reviewTitle
                    updateSubmitButton()
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
        view.findViewById<TextInputEditText>(R.id.et_review_description)?.filters = arrayOf(
            AppUtils.getInputFilter(),
            InputFilter.LengthFilter(1000)
        )
        view.findViewById<TextInputEditText>(R.id.et_review_description)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Read through the view passed to onContentViewCreated; unlike the title, this
                    // does not touch the submit button.
                    reviewRequest.reviewDescription =
                        view.findViewById<TextInputEditText>(R.id.et_review_description).text.toString().trim()
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
        // Listens on the parent manager under the key "requestKey", tied to this fragment's
        // lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "requestKey",
            this
        ) { requestKey, bundle ->
            onResultRefresh(requestKey, bundle)
        }
    }

    /**
     * With a rating above zero, text and recommendation are cleared and the posted flag is reset,
     * so the result observer leaves instead of showing the dialog. Example: 4 stars, a typed
     * title, then close submits only the 4 stars. With no rating, it leaves without submitting.
     */
    override fun onRefresh() {
        UiUtils.hideKeyboard(baseActivity)
        if (rating > 0) {
            reviewRequest.recommendToNetwork = null
            reviewRequest.reviewDescription = null
            reviewRequest.reviewTitle = null
            if (ratingFlowType == 0) {
                // wellbeing
                carrierPlanReviewPosted = false
            } else if (ratingFlowType == 1) {
                // Find Care vendor
                vendorReviewPosted = false
            }
            submitReview()
        } else {
            if( baseActivity is WellbeingWriteReviewActivity){
                baseActivity.finish()
            }else{
                baseActivity.supportFragmentManager.popBackStack()
            }
        }
    }

    override fun refresh() {
        // Does nothing unless AppUtils.isFragmentReady passes. Outside
        // WellbeingWriteReviewActivity, the checkbox state is published on the activity's manager
        // before popping, and is null if the view is already gone.
        if (!AppUtils.isFragmentReady(this)) return
        if( baseActivity is WellbeingWriteReviewActivity){
            baseActivity.finish()
        }else{
            baseActivity.supportFragmentManager.setFragmentResult(
                "isRecommendedSelected",
                bundleOf("isRecommendedSelected" to view?.findViewById<CheckBox>(R.id.cb_recommend)?.isChecked)
            )
            baseActivity.supportFragmentManager.popBackStack()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to Bundle defaults (null, 0, false); newInstance always writes
        // vendorId and rating.
        arguments?.apply {
            carrierPlanId = getString("carrierPlanId")
            vendorId = getLong("vendorId")
            reviewId = getString("id")
            ratingFlowType = getInt("ratingFlowType")
            rating = getInt("rating")
            showRecommendation = getBoolean("showRecommendation")
        }
        reviewRequest.reviewRating = rating
        val factory = ReviewViewModel.ViewModelFactory(ReviewRepository(ReviewServiceImpl()))
        // Scoped to this fragment, so the same ViewModel and its loaded lists survive
        // configuration changes.
        viewModel =
            ViewModelProvider(this, factory).get(ReviewViewModel::class.java)
        viewModel?.let {
            if (ratingFlowType == 1) {
                // Without a review id, the care flow loads nothing and the request id stays unset.
                reviewId?.let { id ->
                    it.loadMyCareReviews(id)
                    reviewRequest.id = id
                    reviewRequest.recommendToNetwork = false
                }
            } else {
                carrierPlanId?.let { planId ->
                    it.loadMyWellbeingReviews(planId)
                    reviewRequest.sfdcCarrierPlanId = planId
                }
                // Vendor id is attached only in the non-care branch.
                if (vendorId > -1) {
                    reviewRequest.vendorId = vendorId
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(2131493270, container, false)
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // A zero rating is pushed back to one star and returns before any state changes, so the
        // bar never sets rating to 0. Fractions are truncated, e.g. 3.5 becomes 3; fromUser is
        // ignored.
        if (rating > 0) {
            setRatingTextVisible(true)
        } else {
            view?.findViewById<RatingBarSvgViewGap>(R.id.rating_bar)?.setRating(1f)
            return
        }
        this.rating = rating.toInt()
        reviewRequest.reviewRating = this.rating
        updateSubmitButton()
    }

    override fun getDataSource(): CategoryLoader? = null

    override fun getFragmentId(): Long = 0L

    companion object {
        val TAG: String = WriteReviewFragment::class.java.simpleName
        /**
         * Null vendorId is stored as -1 and null rating as 0, giving onCreate the sentinels it
         * checks.
         */
        fun newInstance(
            carrierPlanId: String?,
            vendorId: Long?,
            id: String?,
            ratingFlowType: Int,
            rating: Int?,
            showRecommendation: Boolean
        ): WriteReviewFragment {
            val args = Bundle().apply {
                putString("carrierPlanId", carrierPlanId)
                if (vendorId != null) {
                    putLong("vendorId", vendorId)
                } else {
                    putLong("vendorId", -1)
                }
                putString("id", id)
                putInt("ratingFlowType", ratingFlowType)
                if (rating != null) {
                    putInt("rating", rating)
                } else {
                    putInt("rating", 0)
                }
                putBoolean("showRecommendation", showRecommendation)
            }
            val fragment = WriteReviewFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
