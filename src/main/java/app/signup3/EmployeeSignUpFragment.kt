/*
 * Runs an employee sign-up form. Text watchers copy the trimmed name and password input into
 * fields, and each edit or terms toggle recomputes whether the submit button is enabled. A submit
 * click or the keyboard Done action goes through attemptSignUp, which checks the terms flag, the
 * password rule and connectivity before building a request and handing it to the view model. The
 * view model is created and observed in onCreate, before any view exists, and its result, progress
 * and error streams drive navigation, the loading overlay and toasts. Views are looked up in
 * onContentViewCreated before the watchers that use them are attached.
 */
package app.signup3

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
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
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import android.text.InputFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.fenrimex.android.R as AppR
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.activities.WebViewActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingUtil
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.UiUtils
import app.signup2.SignUpPasswordFragment
import app.auth2.DependentSignUpRepository
import app.auth3.SignUpRepository
import app.auth4.DepSignUpViewModel
import app.idcard.view.IdCardNavigator
import app.network2.NetworkErrorHandler
import app.ui.base.LoadingFragment
import app.adapter.base.LinkClickListener
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener

class EmployeeSignUpFragment : LoadingFragment(), LinkClickListener, RetryListener {

    /**
     * Read from the "emailId" argument in onCreate and only shown in the email field;
     * buildSignUpRequest does not include it.
     */
    private var emailId: String? = null
    /**
     * Trimmed copies of the field text, kept by the text watchers; validity checks and the request
     * read these values, not the views.
     */
    private var firstName: String? = null
    private var lastName: String? = null
    /**
     * Also set by the Done action handler and blanked in onDestroyView.
     */
    private var password: String? = null
    /**
     * Mirrors the checkbox; while false, isFormValid returns false without checking fields and
     * attemptSignUp stops at its first check.
     */
    private var termsChecked: Boolean = false
    /**
     * Set once a log-failure dialog opens, so repeated messages do not stack dialogs;
     * onRetry clears it.
     */
    private var errorShown: Boolean = false

    /**
     * Created in onCreate; calls before that are skipped through ?.
     */
    private var viewModel: DepSignUpViewModel? = null

    /**
     * These view references are null until onContentViewCreated looks them up.
     */
    private var legalText: TextView? = null
    private var termsText: TextView? = null
    private var privacyText: TextView? = null
    private var firstNameInput: EditText? = null
    private var lastNameInput: EditText? = null
    private var firstNameLayout: TextInputLayout? = null
    private var lastNameLayout: TextInputLayout? = null
    private var passwordInput: EditText? = null
    private var confirmPasswordInput: EditText? = null
    private var passwordLayout: TextInputLayout? = null
    private var submitButton: Button? = null
    private var termsCheckBox: CheckBox? = null

    /**
     * Unchecking disables submit whatever the fields hold; checking enables it only if
     * validateFields also passes.
     */
    private fun setTermsChecked(termsChecked: Boolean) {
        this.termsChecked = termsChecked
        setSubmitEnabled(isFormValid(firstName, lastName, password))
    }

    /**
     * The name filter is installed before the watcher, so filtered characters never reach
     * firstName. An invalid name shows the error and disables submit without looking at the other
     * fields; a valid one clears the error and re-runs the full check.
     */
    private fun setupFirstNameWatcher() {
        val input = firstNameInput
        input?.filters = arrayOf(AppUtils.nameInputFilter())

        firstNameInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The trim drops leading and trailing spaces and control characters, so "  Ann "
                // is stored as "Ann".
                val text = s.toString().trim { it <= ' ' }
                firstName = text
                if (!UiUtils.isValidName(firstName)) {
                    firstNameLayout?.error = getString(AppR.string.first_name_invalid)
                    setSubmitEnabled(false)
                } else {
                    firstNameLayout?.error = null
                    setSubmitEnabled(isFormValid(firstName, lastName, password))
                }
            }
        })
    }

    /**
     * Same flow as the first-name watcher, applied to lastName and its own error text.
     */
    private fun setupLastNameWatcher() {
        val input = lastNameInput
        input?.filters = arrayOf(AppUtils.nameInputFilter())

        lastNameInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = s.toString().trim { it <= ' ' }
                lastName = text
                if (!UiUtils.isValidName(lastName)) {
                    lastNameLayout?.error = getString(AppR.string.last_name_invalid)
                    setSubmitEnabled(false)
                } else {
                    lastNameLayout!!.error = null
                    setSubmitEnabled(isFormValid(firstName, lastName, password))
                }
            }
        })
    }

    /**
     * Each span is built with this fragment as listener, so a tap reaches onLinkClicked with the
     * span text; LinkMovementMethod is what lets the TextView pass taps to those spans.
     */
    private fun setupTermsText(view: View) {
        termsText = view.findViewById(AppR.id.txt_accept_terms_and_condition)
        val termsString = getString(AppR.string.accept_terms_and_condition)
        val spanned = UiUtils.createLinkSpan(termsString, getString(AppR.string.terms_of_use_caps), this)

        termsText?.movementMethod = LinkMovementMethod.getInstance()
        termsText?.text = spanned

        privacyText = view.findViewById(AppR.id.txt_accept_privacy_policy)
        val privacyString = getString(AppR.string.accept_privacy_policy)
        val spanned1 = UiUtils.createLinkSpan(privacyString, getString(AppR.string.privacy_policy_span), this)

        privacyText?.movementMethod = LinkMovementMethod.getInstance()
        privacyText?.text = spanned1
    }

    /**
     * legalText must already be looked up, which is why onContentViewCreated finds it just before
     * calling this.
     */
    private fun setupLegalText() {
        legalText?.movementMethod = LinkMovementMethod()
        val str = UiUtils.createLinkSpan(getString(AppR.string.legal_text_signup), getString(AppR.string.id_card), this)
        legalText?.text = str
    }

    /**
     * Example: with termsChecked false the result is false even for complete fields, because &&
     * stops before validateFields.
     */
    private fun isFormValid(firstName: String?, lastName: String?, password: String?): Boolean {
        return termsChecked && validateFields(firstName, lastName, password)
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        submitButton?.isEnabled = enabled
    }

    /**
     * Does nothing when the fragment is not active or the message is empty; otherwise shows it in
     * a detail dialog on the host activity.
     */
    private fun showError(msg: String?) {
        if (!AppUtils.isFragmentActive(this) || UiUtils.isEmptyText(msg)) {
            return
        }
        DialogUtils.showDetailDialog(hostActivity, null, msg, null, true, false, true, true, false, null)
    }

    /**
     * Names must be non-empty and pass isValidName; the password only needs to be non-empty and at
     * least 8 characters. Example: a 7-character password is invalid and an 8-character one
     * passes. The stricter password rule is applied later in attemptSignUp.
     */
    private fun validateFields(firstName: String?, lastName: String?, password: String?): Boolean {
        val firstNameInvalid = UiUtils.isEmptyText(firstName) || !UiUtils.isValidName(firstName)
        val lastNameInvalid = UiUtils.isEmptyText(lastName) || !UiUtils.isValidName(lastName)
        val passwordInvalid = if (!UiUtils.isEmptyText(password)) password!!.length < 8 else true
        return !firstNameInvalid && !lastNameInvalid && !passwordInvalid
    }

    /**
     * The checks run in a fixed order: terms, then the AppUtils password rule, then connectivity.
     * Only when all three pass is a request built and sent. When terms are unchecked, the keyboard
     * is hidden and focus moves to the confirm-password field after the error is shown.
     */
    private fun attemptSignUp() {
        if (!termsChecked) {
            val msg = getString(AppR.string.error_password_check_box)
            showError(msg)
            UiUtils.hideKeyboard(hostActivity)
            confirmPasswordInput?.requestFocus()
            return
        }

        val isValidPassword = AppUtils.isPasswordValid(password)
        if (!isValidPassword) {
            val msg = getString(AppR.string.error_password_criteria)
            showError(msg)
        } else if (!NetworkErrorHandler.isNetworkAvailable()) {
            val msg = getString(AppR.string.error_no_internet)
            showError(msg)
        } else {
            val request = buildSignUpRequest()
            submitSignUp(request)
        }
    }

    /**
     * The same password fills both the password and the confirmation, and the date of birth is a
     * fixed constant rather than user input.
     */
    private fun buildSignUpRequest(): BasicSignUpDobRequest {
        return BasicSignUpDobRequest().apply {
            setfName(firstName)
            setlName(lastName)
            setDob("1900-01-01")
            setPassword(this@EmployeeSignUpFragment.password)
            setConfirmPassword(this@EmployeeSignUpFragment.password)
        }
    }

    /**
     * Returns at once; the outcome comes back through the LiveData streams observed in
     * observeViewModel.
     */
    private fun submitSignUp(request: BasicSignUpDobRequest) {
        viewModel?.submitBasicSignUpDob(request, NetworkErrorHandler)
    }

    /**
     * Matches the clicked span text against resource strings. The id_card text opens contact
     * support, the terms text opens the terms page in a web view, and any other text falls through
     * to the privacy page. Nothing opens when there is no host activity.
     */
    override fun onLinkClicked(span: String) {
        val activity = hostActivity ?: return
        when (span) {
            getString(AppR.string.id_card) -> IdCardNavigator.openContactSupport(activity, false, null, true, null)
            getString(AppR.string.terms_of_use_caps) -> {
                WebViewActivityV2.startFromActivity(activity, "https://www.provider.example/legal/terms/", getString(AppR.string.terms_of_use), null)
            }
            else -> {
                WebViewActivityV2.startFromActivity(activity, "https://www.provider.example/legal/privacy-policy/", getString(AppR.string.privacy_policy), null)
            }
        }
    }

    /**
     * Only the submit button registers this fragment as its click listener.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            AppR.id.btn_submit -> attemptSignUp()
        }
    }

    /**
     * The view model is built from a repository chain and factory scoped to this fragment, so
     * ViewModelProvider returns the same instance while the fragment's store lives. Observers are
     * registered with the fragment as owner, once per onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            emailId = args.getString("emailId")
        }
        val repository = SignUpRepository(DependentSignUpRepository())
        val factory = DepSignUpViewModel.DepSignUpViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(DepSignUpViewModel::class.java)
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppR.layout.fragment_employee_sign_up, container, false)
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)

        // State lists match in order: enabled draws in the theme colour, disabled in the
        // btn_disabled colour.
        val checkboxStates = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
        val checkboxColors = intArrayOf(BrandingUtil.getThemeColor(), ContextCompat.getColor(requireContext(), AppR.color.btn_disabled))
        val checkboxTint = ColorStateList(checkboxStates, checkboxColors)

        termsCheckBox = view.findViewById(AppR.id.cb_terms)
        termsCheckBox?.let { CompoundButtonCompat.setButtonTintList(it, checkboxTint) }
        submitButton = view.findViewById(AppR.id.btn_submit)
        submitButton?.setOnClickListener(this)

        passwordInput = view.findViewById(AppR.id.et_password)
        view.findViewById<EditText>(AppR.id.et_email).setText(emailId)
        confirmPasswordInput = view.findViewById(AppR.id.et_confirm_password)
        legalText = view.findViewById(AppR.id.txt_tos)
        setupLegalText()
        initViews(view)

        // The listener only reads the stored name and password fields, so it works even though the
        // name views are looked up below it.
        termsCheckBox?.setOnCheckedChangeListener { button, isChecked -> onTermsCheckedChanged(button, isChecked) }

        passwordLayout = view.findViewById(AppR.id.til_confirm_password)
        firstNameInput = view.findViewById(AppR.id.et_first_name)
        lastNameInput = view.findViewById(AppR.id.et_last_name)
        firstNameLayout = view.findViewById(AppR.id.til_first_name)
        lastNameLayout = view.findViewById(AppR.id.til_last_name)

        // The watchers are attached after the name and password views are found, because each
        // setup method works on those references.
        setupTermsText(view)
        setupFirstNameWatcher()
        setupLastNameWatcher()
        setupPasswordField()
    }

    private fun onTermsCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        setTermsChecked(isChecked)
    }

    /**
     * An empty filter array removes any filters on the password field. The watcher only recomputes
     * submit state and sets no field error, unlike the name watchers.
     */
    private fun setupPasswordField() {
        val input = passwordInput
        input?.filters = arrayOf<InputFilter>()

        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = s.toString().trim { it <= ' ' }
                password = text
                setSubmitEnabled(isFormValid(firstName, lastName, password))
            }
        })

        passwordInput?.setOnEditorActionListener { v, actionId, event -> onPasswordEditorAction(v, actionId, event) }
        // Suppresses the copy/paste action menu on the password field
        passwordInput?.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = false
            override fun onDestroyActionMode(mode: ActionMode) {}
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
        }
    }

    /**
     * Only the Done action is handled, and it reads the field's own text rather than the stored
     * password. If validateFields passes, the keyboard is hidden and attemptSignUp runs. Otherwise
     * the first failing field, checked in the order first name, last name, password, gets the
     * error and focus. Example: valid names with a 6-character password focus the password field
     * and show the criteria dialog. Returning false lets the system apply its default Done
     * handling.
     */
    private fun onPasswordEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val text = v.text.toString().trim { it <= ' ' }
            password = text
            if (validateFields(firstName, lastName, text)) {
                UiUtils.hideKeyboard(activity)
                attemptSignUp()
                return true
            }

            if (!UiUtils.isValidName(firstName)) {
                firstNameLayout?.error = getString(AppR.string.first_name_invalid)
                firstNameInput?.requestFocus()
            } else if (!UiUtils.isValidName(lastName)) {
                lastNameLayout?.error = getString(AppR.string.last_name_invalid)
                lastNameInput?.requestFocus()
            } else {
                passwordInput?.requestFocus()
                val msg = getString(AppR.string.error_password_criteria)
                showError(msg)
            }
            return false
        }
        return false
    }

    /**
     * Three streams are observed. Any sign-up result navigates onward, progress values drive the
     * overlay with null treated as hidden, and a null error shows a generic toast. For a non-null
     * error, only non-empty String data is shown; other data is ignored.
     */
    fun observeViewModel() {
        viewModel?.getBasicSignUpDobLiveData()?.observe(this) { result -> onSignUpResult(result) }
        viewModel?.getGetLoadingProgressLiveData()?.observe(this) { show -> showProgress(show ?: false) }
        viewModel?.errorLiveData?.observe(this) { error ->
            if (error == null) {
                val defaultMsg = getString(AppR.string.something_wrong)
                UiUtils.showToast(defaultMsg)
                return@observe
            }
            val msg = error.data
            if (msg is String && !UiUtils.isEmptyText(msg)) {
                UiUtils.showToast(msg)
            }
        }
    }

    /**
     * The result is not inspected; any emission, including null, leads to navigation.
     */
    private fun onSignUpResult(result: Any?) {
        navigateAfterSignUp()
    }

    /**
     * Only the password is blanked when the view goes away; the name fields keep their values.
     */
    override fun onDestroyView() {
        password = ""
        super.onDestroyView()
    }

    /**
     * Nothing happens without a host activity. An activated account reports code 4 with no bundle;
     * otherwise code 46 is reported with isEmployee set to true.
     */
    fun navigateAfterSignUp() {
        val activity = hostActivity ?: return
        if (AppPref.isAccountActivated()) {
            activity.onTaskResult(4, null)
        } else {
            val bundle = Bundle().apply { putBoolean("isEmployee", true) }
            activity.onTaskResult(46, bundle)
        }
    }

    /**
     * Hides the keyboard whenever the fragment pauses, if a host activity is attached.
     */
    override fun onPause() {
        super.onPause()
        if (hostActivity != null) {
            UiUtils.hideKeyboard(hostActivity)
        }
    }

    /**
     * Each resume moves focus to the first-name field and raises the keyboard.
     */
    override fun onResume() {
        super.onResume()
        firstNameInput?.let {
            it.requestFocus()
            UiUtils.showKeyboard(it)
        }
    }

    /**
     * Returns without showing anything when the fragment is not active or the message is empty.
     */
    override fun showMessage(msg: String?, logRequest: LogFailureRequest?) {
        if (!AppUtils.isFragmentActive(this) || UiUtils.isEmptyText(msg)) {
            return
        }
        // Angle-bracket messages open the log-failure dialog, at most once until onRetry
        // runs. All other messages become toasts.
        if (AppUtils.isAngleBracketMessage(msg)) {
            if (!errorShown) {
                errorShown = true
                DialogUtils.showLogFailureDialog(hostActivity, msg, logRequest, EmployeeSignUpFragment.tag, this, true, true)
            }
        } else {
            UiUtils.showToast(msg)
        }
    }

    /**
     * Show and hide pass the same list of controls, so the controls covered while loading are the
     * ones restored afterwards; show uses a zero delay.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            showLoading(0L, passwordInput, firstNameInput, lastNameInput, submitButton, termsCheckBox, legalText, termsText, privacyText)
        } else {
            hideLoading(passwordInput, firstNameInput, lastNameInput, submitButton, termsCheckBox, legalText, termsText, privacyText)
        }
    }

    /**
     * Returns a fixed id of zero, and getDataSource below supplies no data source.
     */
    override fun getFragmentId(): Long = 0L

    override fun getDataSource(): CategoryLoader? = null

    /**
     * Clearing the flag lets the next angle-bracket message open the log-failure dialog again.
     */
    override fun onRetry() { errorShown = false }

    companion object {
        /**
         * Passed to showLogFailureDialog as the tag in showMessage.
         */
        val tag: String = EmployeeSignUpFragment::class.java.simpleName

        /**
         * The email, which may be null, is stored under the same "emailId" key that onCreate reads
         * back.
         */
        fun newInstance(emailId: String?): Fragment {
            val fragment: Fragment = EmployeeSignUpFragment()
            val args = Bundle()
            args.putString("emailId", emailId)
            fragment.arguments = args
            return fragment
        }
    }
}
