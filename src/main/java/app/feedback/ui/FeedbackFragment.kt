/*
 * Builds a feedback form where the user picks the Feedback or Bug tab, types a description and,
 * for feedback, a severity, then submits it through FeedbackViewModel. onCreate creates and
 * observes the ViewModel. initViews wires the views, and the send button stays disabled until the
 * text watcher sees text. Results, errors and loading state come back through LiveData. A success
 * opens a dialog whose close button finishes the host activity, while a failure becomes a one-shot
 * dialog or a toast. A flag saved in the instance state stops a success already handled from
 * reopening the dialog after recreation.
 */
package app.feedback.ui

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.analytics.AnalyticsTracker
import app.analytics.ScreenNameMapper
import app.dialogs.SimpleButtonDialog
import app.feedback.FeedbackApiImpl
import app.feedback.FeedbackRepository
import app.feedback.FeedbackViewModel
import app.ui.base.BrandedSheetFragment
import com.google.android.material.tabs.TabLayout
import com.fenrimex.android.R
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout

class FeedbackFragment : BrandedSheetFragment(), TabLayout.OnTabSelectedListener, RetryListener {
    private var pageTitle: String? = null
    private var pageSubtitle: CharSequence? = null
    @DrawableRes
    private var iconResId: Int = 0
    @ColorInt
    private var themeColor: Int = 0
    private var viewModel: FeedbackViewModel? = null
    private var isMessageShown = false
    private var feedbackResultHandled = false
    /**
     * True only from recreation until the first result delivery, so that delivery is dropped
     * instead of reopening the success dialog.
     */
    private var skipRetainedResult = false
    /**
     * 1 means feature request (Feedback tab) and 2 means functional issue (Bug tab); it stays -1
     * until setupTabs defaults it to 1.
     */
    private var feedbackType: Int = -1
    /**
     * Set to 5, 3 or 1 from the radio buttons, or -1 on the Bug tab, and sent unchanged in the
     * request.
     */
    private var severity: Int = -1
    /**
     * Each view accessor calls requireView on every read, so it throws outside the span between
     * view creation and onDestroyView.
     */
    private val btnSend: Button get() = requireView().findViewById(R.id.btnSend)
    private val appBarLayout: AppBarLayout get() = requireView().findViewById(R.id.appBarLayout)
    private val etFeedback: EditText get() = requireView().findViewById(R.id.etFeedback)
    private val rgSeverity: RadioGroup get() = requireView().findViewById(R.id.rgSeverity)
    private val rbDefaultSeverity: RadioButton get() = requireView().findViewById(R.id.rbDefaultSeverity)
    private val tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)
    private val tilFeedback: TextInputLayout get() = requireView().findViewById(R.id.tilFeedback)

    companion object {
        val TAG: String = FeedbackFragment::class.java.simpleName
        private const val KEY_FEEDBACK_RESULT_HANDLED = "feedback_result_handled"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_feedback_template
    }

    override fun getSheetTitle(): String =
        AppUtils.capitalizeTitle(pageTitle)

    override fun getDescription(): CharSequence? {
        return pageSubtitle
    }

    override fun getShowDescription(): Boolean {
        return true
    }

    override fun getIconRes(): Int =
        iconResId

    override fun getActionIconRes(): Int {
        return 0
    }

    override fun getCategoryId(): Long {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun initViews(view: View) {
        super.initViews(view)

        btnSend.text = UiUtils.getAppString(R.string.send)
        // Only feedbackTextWatcher enables it, once the field holds text.
        btnSend.isEnabled = false
        btnSend.setOnClickListener(this)

        setHeightPercent(30, appBarLayout)
        appBarLayout.addOnOffsetChangedListener(createAppBarListener())

        etFeedback.addTextChangedListener(feedbackTextWatcher)

        // Fallback color, replaced below by the branding color when that string parses; on a parse
        // error the error is reported and this value stays.
        themeColor = ContextCompat.getColor(requireContext(), R.color.colorThemeChoose)
        val branding = BrandingHolder.getBranding()
        branding?.let { branding ->
            try {
                themeColor = Color.parseColor(branding.themeColor)
            } catch (exception: IllegalArgumentException) {
                LogUtils.reportError(TAG, exception.message, exception, false)
            }
        }
        rgSeverity.setOnCheckedChangeListener { radioGroup, i -> onSeverityChecked(radioGroup, i) }
        // The listener is attached first, so this default check goes through onSeverityChecked.
        rbDefaultSeverity.isChecked = true

        // Runs after themeColor is resolved, since the tab indicator uses it.
        setupTabs()
    }

    private fun observeViewModel() {
        viewModel?.apply {
            // Observed with the fragment as lifecycle owner, so these observers last from onCreate
            // until the fragment is destroyed, across view recreation.
            getFeedbackResult.observe(this@FeedbackFragment, ::onFeedbackSent)
        }

        viewModel?.apply {
            getErrorLiveData().observe(this@FeedbackFragment, ::showErrorFromResult)
        }

        viewModel?.apply {
            getLoadingProgressLiveData?.observe(this@FeedbackFragment, ::onProgressChanged)
        }
    }

    private fun setupTabs() {
        tabLayout.setSelectedTabIndicatorColor(themeColor)
        tabLayout.addTab(tabLayout.newTab().setText("Feedback"), 0)
        tabLayout.addTab(tabLayout.newTab().setText("Bug"), 1)

        // Keeps a type already chosen and otherwise starts on Feedback. The listener is added
        // after the tabs, so selecting the first tab while adding them does not call
        // onTabSelected.
        if (feedbackType == -1) {
            feedbackType = 1
        }
        tabLayout.addOnTabSelectedListener(this)

    }

    private fun onFeedbackSent(result: String?) {
        // A result already handled before re-creation is redelivered once by the retained
        // LiveData; that delivery is skipped.
        if (skipRetainedResult) {
            skipRetainedResult = false
            return
        }
        // Persisted in onSaveInstanceState so that a recreated fragment skips the redelivered
        // result.
        feedbackResultHandled = true
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FEEDBACK_COMPLETED.eventName, null)
        showSuccessDialog()
    }

    fun showSuccessDialog() {
        val dialog = SimpleButtonDialog(requireContext()) {
            // Closing the success dialog ends the whole host activity, not just this fragment.
            onCloseClicked(it)
        }
        dialog.setOnCancelListener { onSuccessDialogCancelled(dialog, it) }
        dialog.show()
    }

    private fun onSuccessDialogCancelled(dialog: SimpleButtonDialog, it: DialogInterface?) {
        dialog.dismiss()
    }

    private fun onCloseClicked(it: View?) {
        getHostActivity().finish()
    }

    private fun showErrorFromResult(error: Any?) {
        // Only failures tagged with the feedback endpoint type and carrying ErrorData are shown;
        // anything else is ignored. For example, an ErrorData with an empty message shows the
        // generic something-went-wrong text.
        if (error is ResultOf.Failure) {
            if (error.type == "/admin-core/misc/feedback") {
                val errorData = error.data as? ErrorData
                if (errorData != null) {
                    val message = if (UiUtils.isEmptyText(errorData.message)) {
                        UiUtils.getAppString(R.string.lbl_something_went_wrong)
                    } else {
                        errorData.message
                    }
                    showMessage(message, errorData.logFailureRequest)
                }
            }
        }
    }

    private fun onProgressChanged(shouldShowProgress: Boolean) {
        showProgress(shouldShowProgress)
    }

    // Maps the checked radio button to a severity level
    private fun onSeverityChecked(radioGroup: RadioGroup?, i: Int) {
        // Any other id leaves severity unchanged.
        when (i) {
            R.id.lowest -> severity = 5
            R.id.low -> severity = 3
            R.id.high -> severity = 1
        }
    }

    override fun onActionClicked() {
        getHostActivity().finish()
    }

    override fun onIconClicked() {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab falls to the else branch, so it counts as Bug.
        feedbackType = when (tab?.position) {
            0 -> {
                //Feedback
                1
            }
            else -> {
                //Bug
                2
            }
        }
        resetForm()
    }

    private fun resetForm() {
        // Clearing the text fires the watcher, which disables the send button again.
        etFeedback.text?.clear()
        etFeedback.clearFocus()
        if (feedbackType == 1) {
            rbDefaultSeverity.isChecked = true
            rgSeverity.visibility = View.VISIBLE
            tilFeedback.placeholderText = UiUtils.getAppString(R.string.feedback_desc_hint)
        } else {
            // Bug reports carry severity -1, and the severity picker is hidden.
            severity = -1
            rgSeverity.visibility = View.GONE
            tilFeedback.placeholderText = UiUtils.getAppString(R.string.bug_desc_hint)
        }
    }

    override fun onRetry() {
        // Lets the next bracketed error message open the failure dialog again.
        isMessageShown = false
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btnSend -> {
                // Type 1 maps to FEATURE_REQUEST and any other value maps to FUNCTIONAL_ISSUE. The
                // text is sent as typed, with the current severity.
                val requestType = if (feedbackType == 1) "FEATURE_REQUEST" else "FUNCTIONAL_ISSUE"
                viewModel?.submitFeedback(FeedbackRequest(etFeedback.text.toString(), requestType, false, severity))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so it survives configuration changes and keeps
        // its LiveData values, which is why a handled result can be delivered again.
        viewModel = ViewModelProvider(
            this,
            FeedbackViewModel.Factory(FeedbackRepository(FeedbackApiImpl()))
        ).get(FeedbackViewModel::class.java)

        // Both flags start from the saved value, which is true only when a success was shown
        // before recreation.
        feedbackResultHandled = savedInstanceState?.getBoolean(KEY_FEEDBACK_RESULT_HANDLED, false) ?: false
        skipRetainedResult = feedbackResultHandled

        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // getSheetTitle, getDescription and getIconRes return these fields, so they are set here
        // before the base view is created.
        pageTitle = UiUtils.getAppString(R.string.favorite_feedback_title)
        pageSubtitle = UiUtils.getAppString(R.string.feedback_sub_title)
        iconResId = R.drawable.ic_feedback_sheet
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_FEEDBACK_RESULT_HANDLED, feedbackResultHandled)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val feedbackTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, p3: Int) {
            // Re-evaluated on every edit, so the button follows whether the field is empty,
            // including after resetForm clears it.
            if (!UiUtils.isEmptyText(etFeedback.text)) {
                btnSend.isEnabled = true
            } else {
                btnSend.isEnabled = false
            }
        }
    }

    override fun showMessage(message: String?, request: LogFailureRequest?) {
        // Returns early when the fragment is not active, so no dialog or toast is raised for a
        // detached screen.
        if (!AppUtils.isFragmentActive(this)) {
            return
        }

        if (!UiUtils.isEmptyText(message)) {
            // A bracketed message opens the log-failure dialog at most once until onRetry clears
            // isMessageShown. Any other non-empty message becomes a toast, and an empty one is
            // dropped.
            if (AppUtils.isBracketedMessage(message)) {
                if (!isMessageShown) {
                    isMessageShown = true
                    DialogUtils.showLogFailureDialog(
                        getHostActivity(),
                        message,
                        request,
                        TAG,
                        this@FeedbackFragment,
                        true,
                        true
                    )
                }
            } else {
                UiUtils.showToast(message)
            }
        }
    }

    override fun showProgress(shouldShowProgress: Boolean) {
        if (shouldShowProgress) {
            // The send button is the target of the loading state.
            startLoading(0, btnSend)
        } else if (!shouldShowProgress) {
            stopLoading(btnSend)
        }
    }

}
