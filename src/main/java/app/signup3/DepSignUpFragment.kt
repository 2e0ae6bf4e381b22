/*
 * Collects an invite code and a last name from two text fields, enables submit only while both
 * trimmed values are non-empty, and sends them in a DepSignUpRequest through
 * DependentSignUpPresenter. Setup runs in onContentViewCreated, which looks up the views before
 * attaching the watchers and listeners that dereference them. A submission starts either from the
 * submit button or from the Done key on the last-name field, and both paths fill the same request
 * object. The presenter reports back through onSignUpResult, showProgress and showMessage: an
 * empty result message passes control to the host activity, and any other message is shown in a
 * dialog.
 */
package app.signup3

import com.fenrimex.android.R
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.adapter.base.LinkClickListener
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.auth.DependentSignUpPresenter
import app.idcard.view.IdCardNavigator
import app.signup.view.MessageView
import app.ui.base.LoadingFragment
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.UiUtils

class DepSignUpFragment : LoadingFragment(), MessageView, LinkClickListener {
    private var inviteCode: String? = null
    private var lastName: String? = null
    private var inviteCodeField: EditText? = null
    /**
     * Both empty flags start true and are written only by the two text watchers, so the Done key
     * cannot submit until both fields have received text.
     */
    private var inviteCodeEmpty = true
    private var lastNameField: EditText? = null
    private var lastNameEmpty = true
    /**
     * Read from the "isGlobalUser" argument and false when that argument or the whole bundle is
     * absent; when true, the start analytics event is skipped on submit.
     */
    private var isGlobalUser = false
    private var submitButton: Button? = null
    private var termsView: TextView? = null
    /**
     * One request is created per view creation and reused for every submission, and each
     * submission overwrites all three of its fields.
     */
    private var request: DepSignUpRequest? = null
    private var presenter: DependentSignUpPresenter? = null

    override fun onContentViewCreated(rootView: View) {
        arguments?.let {
            isGlobalUser = it.getBoolean("isGlobalUser", false)
        }
        presenter = DependentSignUpPresenter(this)
        inviteCodeField = rootView.findViewById(R.id.edit_inviteCode)
        lastNameField = rootView.findViewById(R.id.edit_lastName)
        submitButton = rootView.findViewById(R.id.submit)
        termsView = rootView.findViewById(R.id.signup_accept)
        initViews(rootView)
        request = DepSignUpRequest()
        submitButton?.setOnClickListener(this)
        setupTextAndFilters()
        setupInviteCodeWatcher()
        setupLastNameWatcher()
        setupEditorActionListener()
        // The keyboard opens on the invite code field, the first input.
        UiUtils.showKeyboard(inviteCodeField)
    }

    override fun onLinkClicked(nextStep: String) {
        // The link text is ignored, so every link opens the ID card screen.
        IdCardNavigator.openContactSupport(hostActivity, false, null, true, null)
    }

    override fun onSignUpResult(message: String?) {
        // A result can arrive after the fragment has detached, so it returns early rather than
        // touching hostActivity.
        if (!isAdded) return
        // If UiUtils.isEmptyText treats the message as empty, the host activity receives code 10
        // with no data; any other message goes to the error dialog.
        if (UiUtils.isEmptyText(message)) {
            hostActivity.onTaskResult(10, null)
        } else {
            showErrorDialog(message)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.submit) {
            if (!isGlobalUser) trackStartEvent()
            // Trimming with { it <= ' ' } strips leading and trailing spaces and control
            // characters, so "  AB12 " is sent as "AB12".
            request!!.inviteCode = inviteCodeField!!.text.toString().trim { it <= ' ' }
            request!!.lastName = lastNameField!!.text.toString().trim { it <= ' ' }
            // Fixed placeholder date of birth
            request!!.dob = "1900-01-01"
            presenter!!.signUpDependent(request)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.la_dep_signup, container, false)
    }

    override fun onDestroyView() {
        // Clearing the fields fires both text watchers, which set both empty flags to true and
        // disable submit before the view is torn down.
        inviteCodeField!!.setText("")
        lastNameField!!.setText("")
        super.onDestroyView()
    }

    override fun showMessage(message: String, request: LogFailureRequest?) {
        super.showMessage(message, request)
        // The base showMessage always runs first; the dialog appears only while the fragment is
        // attached and visible and the message is non-empty.
        if (hostActivity != null && isVisible && isAdded && !UiUtils.isEmptyText(message)) {
            showErrorDialog(message)
        }
    }

    override fun showProgress(show: Boolean) {
        super.showProgress(show)
        if (show) {
            // While loading, the three views are handed to showLoading and submit is disabled,
            // which blocks a second submission during the request.
            showLoading(0, inviteCodeField, lastNameField, termsView)
            setSubmitEnabled(false)
        } else {
            hideLoading(inviteCodeField, lastNameField, termsView)
            setSubmitEnabled(true)
        }
    }

    override fun getFragmentId(): Long {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    private fun setSubmitEnabled(enable: Boolean) {
        submitButton!!.isEnabled = enable
    }

    private fun trackStartEvent() {
        val bundle = Bundle()
        // This logs the raw field text, which can differ from the trimmed value placed in the
        // request.
        bundle.putString(AnalyticsParam.INVITE_CODE.value, inviteCodeField!!.text?.toString())
        AnalyticsTracker.trackBundle(AnalyticsEvent.DEP_SIGNUP_START.eventName, bundle)
    }

    private fun setupEditorActionListener() {
        // Done submits only when both flags are false, running the same steps as onClick;
        // returning false for any other case leaves the key to default handling.
        lastNameField?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && !lastNameEmpty && !inviteCodeEmpty) {
                UiUtils.hideKeyboard(activity)
                if (!isGlobalUser) trackStartEvent()
                request!!.inviteCode = inviteCodeField!!.text.toString().trim { it <= ' ' }
                request!!.lastName = lastNameField!!.text.toString().trim { it <= ' ' }
                request!!.dob = "1900-01-01"
                presenter!!.signUpDependent(request)
                true
            } else {
                false
            }
        }
    }

    private fun setupInviteCodeWatcher() {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each watcher rereads both fields, not only the edited one, so the flags and the
                // button stay consistent whichever field changed.
                inviteCode = inviteCodeField!!.text.toString().trim { it <= ' ' }
                lastName = lastNameField!!.text.toString().trim { it <= ' ' }
                inviteCodeEmpty = UiUtils.isEmptyText(inviteCode)
                lastNameEmpty = UiUtils.isEmptyText(lastName)
                updateSubmitButton()
            }
        }
        inviteCodeField?.addTextChangedListener(watcher)
    }

    private fun setupLastNameWatcher() {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                inviteCode = inviteCodeField!!.text.toString().trim { it <= ' ' }
                lastName = lastNameField!!.text.toString().trim { it <= ' ' }
                inviteCodeEmpty = UiUtils.isEmptyText(inviteCode)
                lastNameEmpty = UiUtils.isEmptyText(lastName)
                updateSubmitButton()
            }
        }
        lastNameField?.addTextChangedListener(watcher)
    }

    private fun setupTextAndFilters() {
        termsView?.movementMethod = LinkMovementMethod()
        val spannable: SpannableString =
            UiUtils.createLinkSpan(getString(R.string.signup_accept), getString(R.string.signup_terms), this)
        termsView?.text = spannable
        // The invite code gets the shared AppUtils filter plus AllCaps, so typing "ab1" shows
        // "AB1"; the last name keeps the case that was typed.
        inviteCodeField?.filters = arrayOf(AppUtils.createInputFilter(), InputFilter.AllCaps())
        lastNameField?.filters = arrayOf(AppUtils.createInputFilter())
    }

    private fun showErrorDialog(message: String?) {
        // The null check is made on activity, while the dialog is given hostActivity.
        if (activity != null) {
            DialogUtils.showDetailDialog(
                hostActivity,
                null,
                message,
                null,
                true,
                false,
                true,
                true,
                false,
                null
            )
        }
    }

    private fun updateSubmitButton() {
        // For example, invite code "AB12" with last name "   " trims the name to empty, so
        // lastNameEmpty is true and submit stays disabled.
        setSubmitEnabled(!inviteCodeEmpty && !lastNameEmpty)
    }

    companion object {
        private val TAG = DepSignUpFragment::class.java.simpleName
    }
}
