/*
 * Collects and submits the password step of a sign-up, showing the email passed in the fragment's
 * arguments. Each edit to the password field stores a trimmed copy in `password`. That copy,
 * together with the terms checkbox state in `agreedToTerms`, decides whether the continue button
 * is enabled. Tapping continue or the keyboard's done action runs submitForm, which checks
 * agreement, the confirmation match and password validity before submitSignUp sends the request. A
 * successful response saves activation data, user id and org id to AppPref, then tells the host
 * activity which step follows. Link text in three views routes through onLinkClicked.
 */
package app.signup3

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.ActionMode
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
import app.adapter.base.LinkClickListener
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.analytics.RequestBundleBuilder
import app.analytics.ScreenNameMapper
import app.api.ApiCallback
import app.api.ApiManager
import app.idcard.view.IdCardNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.signup.SignUpPasswordRequest
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils

/**
 * Passes itself as the click listener for the continue button and as the link listener for every
 * span built with UiUtils.createLinkSpan.
 */
class SignUpPasswordFragment : LoadingFragment(), LinkClickListener {

    private var signInTextView: TextView? = null
    private var agreeCheckBox: CheckBox? = null
    private var termsTextView: TextView? = null
    private var privacyTextView: TextView? = null

    /**
     * Mirrors the agreement checkbox. Both isFormValid and submitForm read it.
     */
    private var agreedToTerms = false
    /**
     * Trimmed copy of the password field, rewritten on every text change and on the done action.
     * It stays null until the first edit. submitForm compares this value and buildSignUpRequest
     * sends it.
     */
    private var password: String? = null
    /**
     * When true, the registration analytics event and the failure dialog are both skipped.
     */
    private var isGlobalUser = false
    private var emailId: String? = null
    private var confirmField: EditText? = null
    private var passwordField: EditText? = null
    private var submitButton: Button? = null


    /**
     * Reads the keys written by newInstance. Without an arguments bundle, the defaults false and
     * null remain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isGlobalUser = it.getBoolean("isGlobalUser", false)
            emailId = it.getString("emailId")
        }
    }

    override fun getFragmentId(): Long {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }


    /**
     * Only the continue button is routed here. Other ids fall through the when with no action.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.buttonContinue3 -> submitForm()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sign_up3_password, container, false)
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        // The first entry pairs the enabled state with the theme color, the second pairs the
        // disabled state with grey_4.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val colors = intArrayOf(
            BrandingUtil.getThemeColor(),
            ContextCompat.getColor(requireContext(), R.color.grey_4)
        )
        ColorStateList(states, colors)
        agreeCheckBox = view.findViewById(R.id.checkBoxAgree)
        submitButton = view.findViewById(R.id.buttonContinue3)
        submitButton?.setOnClickListener(this)
        passwordField = view.findViewById(R.id.editTextPassword)
        val emailField = view.findViewById<EditText>(R.id.editTextEmail)
        emailField.setText(emailId)
        confirmField = view.findViewById(R.id.editTextConfirmPassword)
        signInTextView = view.findViewById(R.id.textViewSignIn)
        // Must run after signInTextView is assigned, because setupSignInLink dereferences it with
        // !!.
        setupSignInLink()
        initViews(view)
        agreeCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            onAgreeChanged(
                isChecked
            )
        }

        setupTermsLinks(view)
        // Must run after passwordField is assigned. Otherwise the let block is skipped and no
        // filter or listener is attached.
        setupPasswordField()
    }

    override fun onDestroyView() {
        // Blanks the stored password when the view is torn down, so later reads see an empty value
        // rather than the typed one.
        password = ""
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard are requested on every resume. onPause hides the keyboard again.
        passwordField?.let {
            it.requestFocus()
            UiUtils.showKeyboard(it)
        }
    }

    override fun onPause() {
        super.onPause()
        getHostActivity()?.let {
            UiUtils.hideKeyboard(it)
        }
    }

    private fun setupTermsLinks(view: View) {
        termsTextView = view.findViewById(R.id.textViewAgree)
        val termsString = getString(R.string.terms_and_conditions)
        val termsDesc = getString(R.string.agree_to_2)
        val termsSpan = UiUtils.createLinkSpan(termsDesc, termsString, this)
        // Taps on the clickable spans are dispatched only when a LinkMovementMethod is set.
        termsTextView?.movementMethod = LinkMovementMethod.getInstance()
        termsTextView?.text = termsSpan

        privacyTextView = view.findViewById(R.id.textViewAgree2)

        val privacyString = getString(R.string.employee_privacy_policy)
        val privacyDesc = getString(R.string.agree_to_privacy_2)
        val privacySpan = UiUtils.createLinkSpan(privacyDesc, privacyString, this)
        privacyTextView?.movementMethod = LinkMovementMethod.getInstance()
        privacyTextView?.text = privacySpan
    }

    private fun setupPasswordField() {
        passwordField?.let {
            // Replaces any existing input filters with the single password filter.
            it.filters = arrayOf(AppUtils.getPasswordInputFilter())
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val resign = s.toString()
                    // The predicate trims leading and trailing characters whose code is at or
                    // below a space. For example, " pass1 " becomes "pass1".
                    password = resign.trim { it <= ' ' }
                    // Length is not checked while typing. With the box ticked, a single character
                    // "a" already enables the button, and the rules are applied in submitForm.
                    setSubmitEnabled(isFormValid(password))
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            // submit the form from the keyboard's done action
            it.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val resign = v.text.toString()
                    password = resign.trim { it <= ' ' }
                    // The done action needs at least 8 characters after trimming. For "abc", a
                    // dialog appears and false is returned, leaving the default IME handling. For
                    // "abcdefgh", the keyboard is hidden, the form is submitted and true consumes
                    // the action.
                    if (!UiUtils.isEmptyText(password) && password?.length!! >= 8) {
                        UiUtils.hideKeyboard(activity)
                        submitForm()
                        return@setOnEditorActionListener true
                    } else {
                        showMessage(getString(R.string.password_too_short))
                    }
                }
                return@setOnEditorActionListener false
            }
            // Selection on the password field uses ActionModeCallback.
            it.customSelectionActionModeCallback = ActionModeCallback()
        }
    }

    /**
     * Returning false from onCreateActionMode cancels the action mode, so no cut, copy or paste
     * toolbar appears for the field it is attached to.
     */
    private class ActionModeCallback : ActionMode.Callback {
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

    override fun showProgress(show: Boolean) {
        // The same six views are passed in both branches, so hiding restores exactly what showing
        // covered.
        if (show) showLoading(0, *arrayOf(passwordField, signInTextView, agreeCheckBox, submitButton, termsTextView, privacyTextView))
        else hideLoading(*arrayOf(passwordField, signInTextView, agreeCheckBox, submitButton, termsTextView, privacyTextView))
    }

    private fun setupSignInLink() {
        // Requires signInTextView to be set first, since both dereferences use !!.
        signInTextView!!.movementMethod = LinkMovementMethod()
        val description = getString(R.string.already_have_an_account)
        val span = UiUtils.createLinkSpan(description, getString(R.string.sign_in), this)
        signInTextView!!.text = span
    }

    /**
     * Matches the span text against string resources. Any text other than the sign-in or terms
     * strings opens the privacy policy page. Nothing happens when there is no host activity.
     */
    override fun onLinkClicked(span: String) {
        val hostActivity = getHostActivity() ?: return
        if (span == getString(R.string.sign_in)) {
            IdCardNavigator.openContactSupport(hostActivity, false, null, true, null)
        } else if(span == getString(R.string.terms_and_conditions)) {
            WebViewActivityV2.startFromActivity(hostActivity, "https://www.benefits-portal.example/legal/terms/", getString(R.string.terms_of_use), null)
        } else {
            WebViewActivityV2.startFromActivity(hostActivity, "https://www.benefits-portal.example/legal/privacy-policy/", getString(R.string.privacy_policy), null)
        }
    }

    private fun onAgreeChanged(isChecked: Boolean) {
        agreedToTerms = isChecked
        setSubmitEnabled(isFormValid(password))
    }

    /**
     * The parameter shadows the field, and every caller passes the field itself. Only emptiness is
     * tested here, not length.
     */
    private fun isFormValid(password: String?): Boolean {
        return agreedToTerms && !UiUtils.isEmptyText(password)
    }

    private fun setSubmitEnabled(b: Boolean) {
        // Throws if called before onContentViewCreated assigns the button.
        submitButton!!.isEnabled = b
    }

    private fun showMessage(message: String?) {
        // A dialog appears only while the fragment is active and the message is non-empty.
        if (!AppUtils.isFragmentActive(this)) return
        if (!UiUtils.isEmptyText(message))
            DialogUtils.showDetailDialog(getHostActivity(), null, message, null, true, false, true, true, false, null)
    }

    private fun submitForm() {
        val passwd = password
        // Checks run in a fixed order: agreement, then the confirmation, then password validity,
        // then network. Only the first failing condition is reported.
        if (agreedToTerms) {
            // Example: password "secret12" with confirmation " secret12 " trims to an equal value
            // and proceeds. A null password against an empty confirmation counts as a mismatch.
            if (passwd != confirmField!!.text.toString().trim { it <= ' ' }) {
                showMessage(getString(R.string.password_not_matching))
            // check if the password is valid
            } else if (AppUtils.isValidPassword(passwd)) {
                // Reaching this point means the terms were accepted, both fields match, and
                // AppUtils.isValidPassword accepted the value.
                if (ApiResponseHandler.isNetworkAvailable()) {
                    submitSignUp(buildSignUpRequest())
                } else {
                    showMessage(getString(R.string.please_connect_to_the_internet_and_try_again))
                }
            } else {
                showMessage(getString(R.string.password_too_short))
            }
        } else {
            showMessage(getString(R.string.you_must_agree_to_the_terms_of_service_in_order_to_continue))
            // hide keyboard and focus on the confirmation field
            UiUtils.hideKeyboard(getHostActivity())
            // After the keyboard is hidden, focus is moved to the confirmation field.
            confirmField!!.requestFocus()
        }
    }

    private fun trackRegistrationCompleted(email: String?) {
        // Global users produce no registration event.
        if (isGlobalUser) return
        val b = RequestBundleBuilder()
            .setEmail(email)
            .setEmployee(true.toString()).toBundle()
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.REGISTRATION_COMPLETED.eventName, b)
    }

    private fun buildSignUpRequest(): SignUpPasswordRequest {
        val request = SignUpPasswordRequest()
        // Only the password is set on the request. The email field's content is not sent.
        request.password = password
        return request
    }

    private fun submitSignUp(request: SignUpPasswordRequest) {
        // Progress is shown before the token check. No request is sent when no API token is
        // stored, and the form is then unlocked again.
        showProgress(true)
        if (UiUtils.isEmptyText(AppPref.getApiToken())) {
            showProgress(false)
            return
        }

        // The stored API token is sent with the request. The call is enqueued, and the result
        // arrives through the overridden ApiCallback methods.
        ApiManager.getInstance().mainApi.setSignUpPassword(AppPref.getApiToken(), request)
            .enqueue(object : ApiCallback<ActivationStatusResponse>() {
                override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
                    super.onFailureLogged(code, message, request)
                    // The fragment may be detached by the time the callback runs. The UI is left
                    // untouched in that case.
                    if (!isAdded) return
                    showProgress(false)
                    // Failure clears the dashboard redirect flag, and a successful response sets
                    // it.
                    AppPref.setDashboardRedirect(false)
                    if (!UiUtils.isEmptyText(message) && !isGlobalUser) {
                        AnalyticsTracker.trackEmployeeLoginFail(message)
                        showMessage(message)
                    }
                }

                // A forced upgrade only removes the progress state here. Any further handling is
                // left to the base callback.
                override fun onForceUpgrade(resp: ForceUpgradeResponse?) {
                    super.onForceUpgrade(resp)
                    showProgress(false)
                }

                // Plain error messages are shown as a toast rather than through the detail dialog.
                override fun onErrorMessage(message: String?) {
                    super.onErrorMessage(message)
                    showProgress(false)
                    if (!UiUtils.isEmptyText(message))
                        showToast(message)
                }

                override fun onDataMessage(response: ActivationStatusResponse?, message: String?) {
                    super.onDataMessage(response, message)
                    if (!isAdded) return
                    // A null response leaves the progress state as it is.
                    if (response != null) {
                        showProgress(false)
                        if (!UiUtils.isEmptyText(response.email)) {
                            trackRegistrationCompleted(response.email)
                        }
                        AppPref.setDashboardRedirect( true)
                        // The activation status is saved together with the current trimmed
                        // password.
                        AppUtils.saveActivationStatus(response, password, null)
                        AppPref.setUserObjectId(response.userObjectID)
                        AppPref.setOrgId(response.orgID)
                        val hostActivity = getHostActivity()
                        if (hostActivity != null) {
                            // The result code depends on the activation flag. An activated account
                            // reports 4 with no arguments. Otherwise it reports 46 with isEmployee
                            // set to true.
                            if(AppPref.isAccountActivated()) {
                                hostActivity.onTaskResult(4, null)
                            } else {
                                val args = Bundle()
                                args.putBoolean("isEmployee", true)
                                hostActivity.onTaskResult(46, args)
                            }
                        }
                    }
                }
            })
    }

    companion object {
        /**
         * The tag property exposes this simple class name.
         */
        private val TAG = SignUpPasswordFragment::class.java.simpleName
        val tag: String
            get() = TAG

        /**
         * The bundle keys must match those read in onCreate, or the email and global flag arrive
         * as defaults.
         */
        fun newInstance(email: String?, isGlobal: Boolean): Fragment {
            val fragment = SignUpPasswordFragment()
            val args = Bundle()
            args.putString("emailId", email)
            args.putBoolean("isGlobalUser", isGlobal)
            fragment.arguments = args
            return fragment
        }
    }
}
