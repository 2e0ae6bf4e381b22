/*
 * Runs the sign-up form for a dependent, moving input through two chained view model requests to
 * account activation. Text watchers on four fields cache trimmed values and re-check them on every
 * change, together with the terms checkbox, to enable or disable the submit button. Submitting
 * sends a sign-up request with the invite code and last name. An empty string from the sign-up
 * live data then triggers a password request with the email and password. An activation response
 * is stored in preferences and passed to the host activity, while errors are routed by the request
 * path they carry.
 */
package app.signup3

import com.fenrimex.android.R
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.ActionMode
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.LinkClickListener
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.analytics.RequestBundleBuilder
import app.analytics.ScreenNameMapper
import app.auth2.DependentSignUpRepository
import app.auth3.SignUpRepository
import app.auth4.DepSignUpViewModel
import app.auth4.DepSignUpViewModel.DepSignUpViewModelFactory
import app.idcard.view.IdCardNavigator
import app.network2.NetworkErrorHandler
import app.signup.view.ActivationView
import app.signup.view.MessageView
import app.ui.base.LoadingFragment
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.invite.DepPasswordRequest
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.UiUtils

class DependentSignUpFragment : LoadingFragment(), View.OnClickListener, LinkClickListener, ActivationView,
    MessageView {

    /**
     * View references are bound in onContentViewCreated and stay null until then, which is why
     * most uses go through safe calls.
     */
    private var inviteCodeInput: EditText? = null
    private var lastNameInput: EditText? = null
    private var emailInput: EditText? = null
    private var passwordInput: EditText? = null
    private var termsFocusView: EditText? = null
    private var viewModel: DepSignUpViewModel? = null
    private var submitButton: Button? = null
    private var termsCheckBox: CheckBox? = null
    private var helpText: TextView? = null
    private var footerText: TextView? = null
    private var termsText: TextView? = null
    private var privacyPolicyText: TextView? = null
    /**
     * Trimmed copies of the field text, written by the text watchers and read by validation and by
     * both request builders.
     */
    private var inviteCode: String? = null
    private var lastName: String? = null
    /**
     * Mirrors the terms checkbox; submission and the enabled state of the button both require it
     * to be true.
     */
    private var termsChecked = false
    private var email: String? = null
    private var password: String? = null

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        val dependentRepository = DependentSignUpRepository()
        val repository = SignUpRepository(dependentRepository)
        // The view model is scoped to this fragment, so it and its live data survive configuration
        // changes while the repositories above are rebuilt each time the view is created.
        viewModel = ViewModelProvider(this, DepSignUpViewModelFactory(repository)).get(
            DepSignUpViewModel::class.java
        )
        // The enabled state is listed first because a ColorStateList uses the first entry that
        // matches: enabled boxes get the theme color and disabled ones get grey.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(BrandingUtil.getThemeColor(), ContextCompat.getColor(requireContext(), R.color.grey))
        val tint = ColorStateList(states, colors)
        termsCheckBox = view.findViewById(R.id.checkbox_signup_terms)
        termsCheckBox?.buttonTintList = tint
        inviteCodeInput = view.findViewById(R.id.sign_up_invite_code_field)
        lastNameInput = view.findViewById(R.id.sign_up_last_name_field)
        emailInput = view.findViewById(R.id.sign_up_email_field)
        passwordInput = view.findViewById(R.id.sign_up_password_field)
        termsFocusView = view.findViewById(R.id.sign_up_terms_focus)
        helpText = view.findViewById(R.id.sign_up_signin_help)
        helpText?.setOnClickListener(this)
        footerText = view.findViewById(R.id.link_signup_login)
        setupFooterText()
        // The submit button must be bound before the checkbox listener and text watchers are
        // attached below, because each of them calls setButtonEnabled, which dereferences it with
        // !!.
        submitButton = view.findViewById(R.id.sign_up_submit_button)
        submitButton?.setOnClickListener(this)
        initViews(view)
        // termsChecked follows the box's state on each change event, then recomputes whether
        // submit is allowed.
        termsCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            setTermsChecked(isChecked)
        }
        observeViewModel()
        setupTermsText(view)
        setupInviteCodeField()
        setupLastNameField()
        setupEmailField()
        setupPasswordField()
    }

    override fun getFragmentId(): Long {
            return 0
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sign_up_fragment_home_v2, container, false)
    }

    fun observeViewModel() {
        // Only String emissions are forwarded; an empty string means the first step succeeded and
        // a non-empty one is shown as an error.
        viewModel?.getDepSignUpLiveData()?.observe(viewLifecycleOwner) { response ->
            if (response is String) {
                onSignUpResult(response)
            }
        }
        // Anything other than an ActivationStatusResponse, null included, is reported as a generic
        // activation error.
        viewModel?.getDepPasswordLiveData()?.observe(viewLifecycleOwner) { data ->
            if (data is ActivationStatusResponse) {
                showActivationStatus(data)
            } else {
                UiUtils.showToast(getString(R.string.error_activation))
            }
        }
        // A null progress value counts as false, so the loading overlay is hidden.
        viewModel?.getGetLoadingProgressLiveData()?.observe(viewLifecycleOwner) { progress ->
            showProgress(progress ?: false)
        }
        // Errors are told apart by the path of the failed call: a verify-sign-up failure is a
        // toast, a create-account failure a dialog. A non-null error with any other path or a
        // non-String payload shows nothing.
        viewModel?.errorLiveData?.observe(viewLifecycleOwner) { errorState ->
            if (errorState != null) {
                            val errPath = errorState.url
                            val errData = errorState.data
                            if (errPath == "/idm/dependents/verify-sign-up" && errData is String) {
                                UiUtils.showToast(errData)
                            } else if (errPath == "/idm/dependents/create-account" && errData is String) {
                                showActivationError(errData)
                            }
                        } else {
                            UiUtils.showToast(getString(R.string.error_activation))
                        }
        }
    }

    /**
     * Clears the dashboard redirect flag before the guard, so it is reset even when no dialog can
     * be shown.
     */
    private fun showError(message: String?) {
        AppPref.setDashboardRedirect(false)
        // Skips the dialog when the fragment is detached, hidden or the message is empty, which
        // avoids showing a dialog against a missing activity.
        if (activity == null || !isAdded || !isVisible || UiUtils.isEmptyText(message)) {
            return
        }
        DialogUtils.showDetailDialog(
            hostActivity,
            null,
            message,
            null,
            true,
            false,
            true,
            true,
            false
        ) { hideLoading(passwordInput, emailInput, inviteCodeInput, lastNameInput, submitButton, termsCheckBox, footerText, termsText, privacyPolicyText) }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.sign_up_signin_help -> {
                DialogUtils.showDetailDialog(
                    hostActivity,
                    getString(R.string.call_helpline_title),
                    getString(R.string.call_helpline_message),
                    null,
                    false,
                    false,
                    true,
                    true,
                    false,
                    null
                )
            }
            // The start event is tracked after submitForm returns, whatever the outcome, so a
            // submit that fails validation is still counted.
            R.id.sign_up_submit_button -> {
                submitForm()
                val bnd = Bundle()
                bnd.putString(
                    AnalyticsParam.INVITE_CODE.value,
                    inviteCodeInput!!.text?.toString()
                )
                AnalyticsTracker.trackBundle(
                    AnalyticsEvent.DEP_SIGNUP_START.eventName,
                    bnd
                )
            }
        }
    }

    /**
     * Records a completed registration with the account email and a non-employee flag.
     */
    private fun logRegistrationCompleted(username: String) {
        val bundleEvent = RequestBundleBuilder()
            .setEmail(username)
            .setEmployee(false.toString())
            .toBundle()
        AnalyticsTracker.trackBundle(
            ScreenNameMapper.AnalyticsEvent.REGISTRATION_COMPLETED.eventName,
            bundleEvent
        )
    }

    /**
     * The clicked text is compared with localized strings: the log-in text opens contact support,
     * the terms text opens the terms page. Any other text, including the privacy link, falls
     * through to the privacy policy page.
     */
    override fun onLinkClicked(linktext: String) {
        val activity = hostActivity
        activity?.let { host ->
            when {
                linktext == getString(R.string.log_in) -> {
                    IdCardNavigator.openContactSupport(host, false, null, true, null)
                }
                linktext == getString(R.string.terms) -> {
                    WebViewActivityV2.startFromActivity(
                        host,
                        "https://www.vendor.example/legal/terms/",
                        getString(R.string.terms_title),
                        null
                    )
                }
                else -> {
                    WebViewActivityV2.startFromActivity(
                        host,
                        "https://www.vendor.example/legal/privacy-policy/",
                        getString(R.string.privacy_statement),
                        null
                    )
                }
            }
        }
    }

    override fun getDataSource(): CategoryLoader? = null

    override fun showActivationError(e: String) {
        AppPref.setDashboardRedirect(false)
        showError(e)
    }

    /**
     * The second step of submission: an empty result from the sign-up call means the invite was
     * accepted, so the password request follows. Ignored once the fragment is no longer active.
     */
    override fun onSignUpResult(message: String?) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        if (UiUtils.isEmptyText(message)) {
            viewModel?.submitDepPassword(createPasswordRequest(), NetworkErrorHandler)
        } else {
            showError(message)
        }
    }

    private fun setButtonEnabled(enable: Boolean) {
        submitButton!!.isEnabled = enable
    }

    /**
     * Uses the cached email and password, so it reflects whatever the watchers last stored.
     */
    private fun createPasswordRequest(): DepPasswordRequest {
        return DepPasswordRequest().apply {
            setEmail(this@DependentSignUpFragment.email)
            setPassword(this@DependentSignUpFragment.password)
        }
    }

    /**
     * The date of birth is a constant; no field on this form collects it.
     */
    private fun createSignUpRequest(): DepSignUpRequest {
        return DepSignUpRequest().apply {
            setInviteCode(this@DependentSignUpFragment.inviteCode)
            setLastName(this@DependentSignUpFragment.lastName)
            setDob("1900-01-01")
        }
    }


    override fun onDestroyView() {
        // Clears the cached password when the view goes away; it is only filled again when the
        // password field's watcher fires.
        password = ""
        super.onDestroyView()
    }
    override fun onStart() {
        super.onStart()
        // Each time the fragment starts, focus moves to the invite code field and the keyboard
        // opens.
        inviteCodeInput?.let { input ->
            input.requestFocus()
            UiUtils.showKeyboard(input)
        }
    }

    override fun showMessage(message: String, request: LogFailureRequest?) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        showError(message)
    }

    /**
     * Rechecks all inputs, not just the box, so ticking it enables submit only when every field is
     * also valid.
     */
    private fun setTermsChecked(checked: Boolean) {
        termsChecked = checked
        val canSubmit = isSubmitReady(inviteCode, lastName, email, password)
        setButtonEnabled(canSubmit)
    }

    private fun isSubmitReady(
        inviteCode: String?,
        lastName: String?,
        email: String?,
        password: String?
    ): Boolean {
        return termsChecked && areInputsValid(inviteCode, lastName, email, password)
    }

    /**
     * Invite code and last name only need to be non-empty, the email must also pass
     * AppUtils.isValidEmail, and the password needs at least 8 characters after trimming. For
     * example, "  abcdefg " trims to "abcdefg", which has 7 characters and is rejected.
     */
    private fun areInputsValid(
        inviteCode: String?,
        lastName: String?,
        email: String?,
        password: String?
    ): Boolean {
        val inviteCodeEmpty = UiUtils.isEmptyText(inviteCode)
        val lastNameEmpty = UiUtils.isEmptyText(lastName)
        val emailInvalid = UiUtils.isEmptyText(email)
                || !AppUtils.isValidEmail(email)
        val passwordInvalid = (UiUtils.isEmptyText(password) || password!!.length < 8)
        return !inviteCodeEmpty && !lastNameEmpty && !emailInvalid && !passwordInvalid
    }

    private fun setupFooterText() {
        footerText?.setMovementMethod(LinkMovementMethod())
        val linkMessage = getString(R.string.have_existing_account)
        val linkText = getString(R.string.log_in)
        footerText?.setText(
            UiUtils.createLinkSpan(
                linkMessage,
                linkText,
                this
            )
        )
    }

    /**
     * The filter from AppUtils.getInputFilter is applied to all four text fields; the invite code
     * field also gets AllCaps.
     */
    private fun setupPasswordField() {
        passwordInput?.filters = arrayOf(AppUtils.getInputFilter())
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(
                cs: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // trim with it <= ' ' removes spaces and control characters from both ends only;
                // inner spaces stay.
                password = cs.toString().trim { it <= ' ' }
                val canSubmit = isSubmitReady(inviteCode, lastName, email, password)
                setButtonEnabled(canSubmit)
            }
        })
        passwordInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Reads the text again from the view instead of relying only on the watcher,
                    // so the check uses exactly what is on screen when Done is pressed.
                    password = v.text.toString().trim { it <= ' ' }
                    if (areInputsValid(inviteCode, lastName, email, password)) {
                        UiUtils.hideKeyboard(activity)
                        // submitForm still checks the terms box, so a valid form with the box
                        // unticked shows the checkbox error here.
                        submitForm()
                        return true
                    } else {
                        // Focus goes to the first invalid field in form order (invite code, last
                        // name, email, password), and only that field's error is shown.
                        when {
                            UiUtils.isEmptyText(inviteCode) -> {
                                inviteCodeInput!!.requestFocus()
                                showError(getString(R.string.dep_invite_code_heading))
                                return false
                            }
                            UiUtils.isEmptyText(lastName) -> {
                                lastNameInput!!.requestFocus()
                                showError(getString(R.string.error_last_name_required))
                                return false
                            }
                            UiUtils.isEmptyText(email) || !AppUtils.isValidEmail(email) -> {
                                emailInput!!.requestFocus()
                                showError(getString(R.string.error_sign_up_email))
                                return false
                            }
                            UiUtils.isEmptyText(password) || password!!.length < 8 -> {
                                passwordInput!!.requestFocus()
                                showError(getString(R.string.error_password_criteria))
                                return false
                            }
                        }
                    }
                }
                // Returning false for other actions, and for failed validation, leaves the
                // keyboard's default handling in place.
                return false
            }
        })

        // Disable paste
        passwordInput?.customSelectionActionModeCallback = object : ActionMode.Callback {
            // Returning false here stops the selection action mode from starting, so no cut, copy
            // or paste menu appears for this field.
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
    }

    private fun setupEmailField() {
        emailInput?.filters = arrayOf(AppUtils.getInputFilter())
        emailInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(
                cs: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                email = cs.toString().trim { it <= ' ' }
                val canSubmit = isSubmitReady(inviteCode, lastName, email, password)
                setButtonEnabled(canSubmit)
            }
        })
    }

    private fun setupInviteCodeField() {
        inviteCodeInput!!.filters =
            arrayOf(AppUtils.getInputFilter(), InputFilter.AllCaps())
        inviteCodeInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            // Each watcher updates only its own cached field, then rechecks the whole form against
            // the other cached values.
            override fun onTextChanged(
                cs: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                inviteCode = cs.toString().trim { it <= ' ' }
                val canSubmit = isSubmitReady(inviteCode, lastName, email, password)
                setButtonEnabled(canSubmit)
            }
        })
    }

    private fun setupLastNameField() {
        lastNameInput?.filters = arrayOf(AppUtils.getInputFilter())
        lastNameInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(
                cs: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                lastName = cs.toString().trim { it <= ' ' }
                val canSubmit = isSubmitReady(inviteCode, lastName, email, password)
                setButtonEnabled(canSubmit)
            }
        })
    }

    /**
     * The terms and privacy lines are both link spans handled by onLinkClicked. LinkMovementMethod
     * is needed for the spans to receive taps.
     */
    private fun setupTermsText(view: View) {
        termsText = view.findViewById(R.id.legal_terms)
        val linkMessage = getString(R.string.legal_terms_link_text)
        val linkText = getString(R.string.terms)
        val termsSpan: SpannableString = UiUtils.createLinkSpan(
            linkMessage,
            linkText,
            this
        )
        termsText?.setMovementMethod(LinkMovementMethod.getInstance())
        termsText?.setText(termsSpan)
        privacyPolicyText = view.findViewById(R.id.legal_privacy)
        val linkMessage2 = getString(R.string.legal_privacy_link_text)
        val linkText2 = getString(R.string.privacy)
        val privacyStatement: SpannableString = UiUtils.createLinkSpan(
            linkMessage2,
            linkText2,
            this
        )
        privacyPolicyText?.setMovementMethod(LinkMovementMethod.getInstance())
        privacyPolicyText?.setText(privacyStatement)
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            // All form views are passed so showLoading can treat them together while a request is
            // running; hideLoading takes the same list.
            showLoading(
                0,
                passwordInput,
                emailInput,
                inviteCodeInput,
                lastNameInput,
                submitButton,
                termsCheckBox,
                footerText,
                termsText,
                privacyPolicyText
            )
        } else {
            hideLoading(
                passwordInput,
                emailInput,
                inviteCodeInput,
                lastNameInput,
                submitButton,
                termsCheckBox,
                footerText,
                termsText,
                privacyPolicyText
            )
        }
    }

    /**
     * The final step: stores the activation data (password included), user object id and org id,
     * and turns on the dashboard redirect before the host is notified.
     */
    override fun showActivationStatus(data: ActivationStatusResponse) {
        val username = data.getEmail()
        logRegistrationCompleted(username)
        AppPref.setDashboardRedirect(true)
        AppUtils.saveActivationData(data, password, false)
        AppPref.setUserObjectId(data.getUserObjectID())
        AppPref.setOrgId(data.getOrgID())
        val mainHost = hostActivity
        mainHost?.let {
            // The host gets a different task code depending on whether the account is already
            // activated; only the not-activated path passes a bundle marking the user as a
            // non-employee.
            if (AppPref.isAccountActivated()) {
                mainHost.onTaskResult(4, null)
            } else {
                val dataBundle = Bundle()
                dataBundle.putBoolean("isEmployee", false)
                mainHost.onTaskResult(46, dataBundle)
            }
        }
    }

    /**
     * Checks run in order: terms box, then password rules, then network; each failure shows its
     * own message and sends nothing.
     */
    private fun submitForm() {
        if (termsChecked) {
            if (AppUtils.isValidPassword(password)) {
                if (NetworkErrorHandler.isNetworkAvailable()) {
                    // The password request is not sent from here. It is sent from onSignUpResult
                    // once depSignUpLiveData emits an empty string.
                    sendSignUp(createSignUpRequest()) // First request to activate, next one to get activation info
                } else {
                    showError(getString(R.string.error_no_internet))
                }
            } else {
                showError(getString(R.string.error_password_criteria))
            }
        } else {
            // When the terms box is unticked, the keyboard is hidden and focus moves to the terms
            // focus view so the user sees the checkbox.
            showError(getString(R.string.error_password_check_box))
            UiUtils.hideKeyboard(hostActivity)
            termsFocusView?.requestFocus()
        }
    }

    /**
     * NetworkErrorHandler is passed to the view model along with the request; its result comes
     * back through depSignUpLiveData.
     */
    private fun sendSignUp(request: DepSignUpRequest) {
        viewModel?.submitDepSignUp(request, NetworkErrorHandler)
    }

    companion object {

        private val TAG = DependentSignUpFragment::class.java.simpleName
        /**
         * Creates the fragment with an empty arguments bundle; no arguments are read back in this
         * class.
         */
        fun newInstance(): Fragment {
            val fragment = DependentSignUpFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        val tag: String
            get() = TAG
    }
}
