/*
 * Collects an email address, sends it through LoginViewModel as an employee or dependent
 * verification request, and hands each outcome to the host as a task id and Bundle through
 * hostActivity.onTaskResult. onCreate reads the arguments and builds the view model.
 * onContentViewCreated binds the views and subscribes to the view model, and submitEmail starts
 * the request. onVerifyEmailSuccess saves the response flags to AppPref and either starts an Azure
 * SSO or login request or passes control to the host. The userType and companyLogo fields are
 * written by that success handler and read when an Azure URL arrives, so the verify response must
 * come before those URLs. Errors are sent to dialogs by request path or error type.
 */
package app.signup3

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.LinkClickListener
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.auth2.AuthRepositoryImpl
import app.auth3.LoginRepository
import app.auth4.LoginViewModel
import biometric.BiometricUtils
import app.idcard.view.IdCardNavigator
import app.network2.NetworkErrorHandler
import app.ui.base.LoadingFragment
import app.emailerror.ViewCallbacks
import com.google.android.material.textfield.TextInputLayout
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.EmpChangeEmailActivityV3
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.SignUpActivityV3

/**
 * Email verification step of login and signup. Every next step is handed to the host through
 * hostActivity.onTaskResult with a numeric task id and a Bundle.
 */
class VerifyEmailFragment : LoadingFragment(), LinkClickListener, ViewCallbacks {

    private var spanTextView: TextView? = null
    private var viewModel: LoginViewModel? = null
    /**
     * Set only in the Azure branch of onVerifyEmailSuccess, then forwarded with any Azure URL in
     * the task 51 Bundle.
     */
    private var userType: String? = null
    /**
     * Replaced on every verify response and appended to the Azure URL when both are non-empty.
     */
    private var companyLogo: String? = null
    private var confirmAuth = false
    /**
     * Chooses the dependent request in submitEmail and blocks the employee email error dialog in
     * handleEmpEmailError.
     */
    private var isDependent = false
    private var emailInput: EditText? = null
    private var emailInputLayout: TextInputLayout? = null
    private var continueButton: Button? = null
    private var closeButton: ImageView? = null
    private var rootLayout: LinearLayout? = null
    /**
     * Stays -1 when the argument is absent and is copied into every success Bundle.
     */
    private var fromDependentIntroTab: Int = -1

    companion object Factory {
        /**
         * The keys written here are the ones onCreate and populateEmail read. A null email is
         * still stored under its key, so getString returns null and the field stays editable and
         * takes the stored user's email.
         */
        fun newInstance(confirmAuth: Boolean, email: String?, isDependent: Boolean, fromIntro: Int): Fragment {
            return VerifyEmailFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isToConfirmAuth", confirmAuth)
                    putString("email", email)
                    putBoolean("isDependent", isDependent)
                    putInt("isFromDependentIntroTab", fromIntro)
                }
            }
        }

        /**
         * Simple class name, used as the prefix for log messages and as the tag for the employee
         * email error dialog.
         */
        val tag: String
            get() = VerifyEmailFragment::class.java.simpleName
    }

    /**
     * Both flags default to false and the tab index to -1 when the arguments lack them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            confirmAuth = args.getBoolean("isToConfirmAuth")
            isDependent = args.getBoolean("isDependent", false)
            fromDependentIntroTab = args.getInt("isFromDependentIntroTab", -1)
        }
        val repository = LoginRepository(AuthRepositoryImpl())
        val factory = LoginViewModel.LoginViewModelFactory(repository)
        // ViewModelProvider scoped to this fragment reuses an existing LoginViewModel if one is
        // already stored, so the factory and fresh repository are only used the first time.
        viewModel = ViewModelProvider(this, factory).get(LoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verify_email_v3, container, false)
    }

    /**
     * The views must be bound before observeViewModel and populateEmail run, and the Continue
     * state is set last so it matches the prefilled text.
     */
    override fun onContentViewCreated(view: View) {
        // Bind views in onContentViewCreated
        continueButton = view.findViewById(R.id.btnContinue)
        emailInputLayout = view.findViewById(R.id.tilEmail)
        emailInput = view.findViewById(R.id.etEmail)
        // Touches on the root layout go to the host's onTouchEvent, and its return value decides
        // whether the touch is consumed.
        view.findViewById<LinearLayout>(R.id.rootLayout).setOnTouchListener { v, event ->
            hostActivity.onTouchEvent(event)
        }
        initViews(view)
        rootLayout = view.findViewById(R.id.rootLayout)
        closeButton = view.findViewById(R.id.ivClose)
        // Both clicks go to this fragment's onClick, which tells them apart by view id.
        closeButton?.setOnClickListener(this)
        continueButton?.setOnClickListener(this)
        spanTextView = view.findViewById(R.id.tv_connect_idcard)
        setupTermsText()
        // Observers are tied to viewLifecycleOwner, so this must run after the view exists and the
        // observers stop when the view is destroyed.
        observeViewModel()
        
        // When any biometric condition fails, the layout is hidden. The fingerprint prompt opens
        // only when biometric login is usable and the host is LoginActivityV3.
        if (BiometricUtils.canUseBiometricLogin(requireContext()) && AppUtils.isFingerprintSupported() &&
            requireContext().packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT)) {
            rootLayout?.visibility = View.VISIBLE
        } else {
            rootLayout?.visibility = View.GONE
            if (BiometricUtils.canUseBiometricLogin(requireContext()) && requireActivity() is LoginActivityV3)
                (requireActivity() as LoginActivityV3).showFingerprintPrompt()
        }
        
        populateEmail()
        val email = emailInput?.text?.toString()?.trim()
        // A prefilled value of only spaces trims to empty and leaves Continue disabled.
        setContinueEnabled(!UiUtils.isEmptyText(email))
    }

    /**
     * The field is locked only when an "email" argument is passed. A missing "email" argument
     * falls back to the stored user's email.
     */
    private fun populateEmail() {
        // If the fragment has no arguments Bundle at all, neither branch runs and the field keeps
        // its inflated text.
        arguments?.let { args ->
            val emailFromArgs = args.getString("email")
            if (emailFromArgs != null) {
                emailInput?.setEnabled(false)
                emailInput?.setText(emailFromArgs)
            } else {
                emailInput?.setText(AppPref.getUserDetails().email)
            }
        }
    }

    private fun setupTermsText() {
        // The movement method is needed for the link spans to receive taps. The tapped span text
        // comes back through onLinkClicked because this fragment is passed as the listener.
        spanTextView?.movementMethod = LinkMovementMethod()
        val spanned = UiUtils.createLinkSpan(
            getString(R.string.msg_login_agreement),
            getString(R.string.label_e_id_card),
            this
        )
        spanTextView?.text = spanned
    }

    private fun observeViewModel() {
        // A result without data is ignored, so only a non-null VerifyEmailResponse moves the flow
        // on.
        viewModel?.getVerifyEmailResult()?.observe(viewLifecycleOwner) { result ->
            result?.data?.let { onVerifyEmailSuccess(it) }
        }


        // The login URL may arrive as a plain String or a map, so handleAzureUrl unwraps it, while
        // the SSO URL is used as is.
        viewModel?.getAzureLoginUrl()?.observe(viewLifecycleOwner) { data ->
            handleAzureUrl(data)
        }
        viewModel?.getAzureSsoUrl()?.observe(viewLifecycleOwner) { url ->
            launchAzureWebView(url, userType)
        }
        // A null loading value is treated as not loading.
        viewModel?.getGetLoadingProgressLiveData()?.observe(viewLifecycleOwner) { isLoading ->
            showProgress(isLoading ?: false)
        }
        // The two Azure URL paths show a dialog only when the body is a non-empty String. An
        // api_error is routed by body type, and force_upgrade shows the upgrade dialog. Any other
        // combination is only logged.
        viewModel?.errorLiveData?.observe(viewLifecycleOwner) { errorState ->
            AppUtils.logMessage(hostActivity, "${Factory.tag} - On verify email failure")
            errorState?.let { state ->
                val path = state.url
                val body = state.data
                if (path != null && path == "/idm/users/login/azure-url") {
                    if (body is String && !UiUtils.isEmptyText(body)) {
                        showAzureError(body, null)
                        showProgress(false)
                    }
                } else if (path != null && path == "/idm/users/login/azure-sso-url") {
                    if (body is String && !UiUtils.isEmptyText(body)) {
                        showAzureError(body, null)
                        showProgress(false)
                    }
                } else if (state.type == "api_error") {
                    if (body is EmpEmailErrorResponse) {
                        handleEmpEmailError(body, state.code)
                    } else if (body is LogFailureRequest) {
                        handleVerifyFailure(body.message, body, state.code)
                    }
                } else if (state.type == "force_upgrade" && body is ForceUpgradeResponse) {
                    DialogUtils.showForceUpgradeDialog(hostActivity, LoginActivityV3.getLogTag(), body, true)
                }
            }
        }
    }

    /**
     * A map without a "url" key, or any other type, is ignored and no navigation happens.
     */
    private fun handleAzureUrl(data: Any?) {
        if (data is String) {
            launchAzureWebView(data, userType)
        } else if (data is HashMap<*, *>) {
            if (data.containsKey("url")) {
                launchAzureWebView(data["url"] as String, userType)
            }
        }
    }

    /**
     * For example, url "u?a=1" with companyLogo "L" becomes "u?a=1&logo=L". If either is empty,
     * the url passes through unchanged. The result goes to the host under task id 51 with sign_in
     * set to true.
     */
    private fun launchAzureWebView(url: String?, userType: String?) {
        val finalUrl = if (!UiUtils.isEmptyText(url) && !UiUtils.isEmptyText(companyLogo)) "$url&logo=$companyLogo" else url
        val bundle = Bundle().apply {
            putString("azureUrl", finalUrl)
            putString("userType", userType)
            putBoolean("sign_in", true)
        }
        hostActivity.onTaskResult(51, bundle)
        // Ends the spinner that onVerifyEmailSuccess started before requesting the URL.
        showProgress(false)
    }

    /**
     * Invalid input only shows a message, which showErrorMessage drops unless the fragment is
     * visible. For an Azure address, the stored Azure session and brand icon are cleared before
     * the request is sent.
     */
    fun submitEmail() {
        val enteredEmail = emailInput?.text.toString().trim()
        if (AppUtils.isValidEmail(enteredEmail)) {
            if (AppUtils.isAzureEmail(enteredEmail)) {
                AppUtils.clearAzureSession()
                AppPref.setBrandIconUrl(null)
            }
            hostActivity?.let {
                if (isDependent) {
                    val request = VerifyDependentEmailRequest(enteredEmail)
                    AppUtils.logMessage(hostActivity, "${VerifyEmailFragment.tag} - Call verify email api for Dependent")
                    // The dependent call passes only the dependent request and leaves the employee
                    // slot null. The employee call below does the reverse.
                    viewModel?.verifyEmail(null, request, "dependent", NetworkErrorHandler)
                } else {
                    val request = VerifyEmailRequest().apply {
                        email = enteredEmail
                        userType = "employee"
                        supportAzure = true
                    }
                    AppUtils.logMessage(hostActivity, "${VerifyEmailFragment.tag} - Call verify email api for Employee")
                    viewModel?.verifyEmail(request, null, "employee", NetworkErrorHandler)
                }
            }
        } else {
            showErrorMessage(UiUtils.getAppString(R.string.enter_valid_email), null)
        }
    }

    fun setContinueEnabled(enabled: Boolean) {
        // Guards calls that can arrive after the view is gone.
        if (view == null) return
        continueButton?.isEnabled = enabled
    }

    /**
     * Builds the Bundle from the current input and saves the response flags to AppPref before
     * branching. An Azure user with SSO, or an Azure user who is signed up, starts a further
     * request or shows an error and returns early. Every other case goes to the host with task id
     * 44 when SSO is enabled and 1 otherwise. For example, isAzure false with isSsoEnabled null
     * gives task 1.
     */
    fun onVerifyEmailSuccess(response: VerifyEmailResponse) {
        AppUtils.logMessage(hostActivity, "${VerifyEmailFragment.tag} - On verify email success")
        val bundle = Bundle().apply {
            putString("emailId", emailInput?.text.toString().trim())
            putInt("isFromDependentIntroTab", fromDependentIntroTab)
            response.isActivated?.let { putBoolean("isActivated", it) }
        }
        companyLogo = response.companyLogo
        // A null SSO flag is stored as false.
        AppPref.setSsoEnabled(response.isSsoEnabled ?: false)
        AppPref.setAzureAppMigrated(response.isAzureAppMigration)
        AppPref.setAzureEnabled(response.isAzure)
        AppPref.setUserObjectId(response.userObjectID)
        AppPref.setOrgId(response.orgID)

        if (response.isAzure) {
            userType = response.userType
            AppPref.setAzureEnabled(true)
            if (response.isSsoEnabled == true) {
                // Both IDs are needed. When they are missing, userObjectID is checked first, so
                // its error wins when both are empty.
                if (!UiUtils.isEmptyText(response.userObjectID) && !UiUtils.isEmptyText(response.orgID)) {
                    showProgress(true)
                    val request = AzureSSOApiRequest(response.userObjectID, response.orgID)
                    viewModel?.requestAzureSso(request, NetworkErrorHandler)
                } else if (UiUtils.isEmptyText(response.userObjectID)) {
                    showAzureError(getString(R.string.unable_to_get_azure_details), null)
                } else if (UiUtils.isEmptyText(response.orgID)) {
                    showAzureError(getString(R.string.unable_to_get_org_id), null)
                }
                // Returning here also skips the basic-user analytics at the end of the method.
                return
            } else if (response.isSignedUp == true) {
                // A pending verification goes to the host as task 46 with the login type added,
                // and no Azure request is made.
                if (response.status == "email_verification_pending") {
                    bundle.putBoolean("isEmployee", AppPref.isLoginType())
                    hostActivity.onTaskResult(46, bundle)
                } else if (!UiUtils.isEmptyText(response.userObjectID) && !UiUtils.isEmptyText(response.orgID)) {
                    showProgress(true)
                    AppPref.setUserObjectId(response.userObjectID)
                    AppPref.setOrgId(response.orgID)
                    val request = AzureApiRequest(response.userObjectID, response.orgID)
                    viewModel?.requestAzureLogin(request, NetworkErrorHandler)
                } else if (UiUtils.isEmptyText(response.userObjectID)) {
                    showAzureError(getString(R.string.unable_to_get_azure_details), null)
                } else if (UiUtils.isEmptyText(response.orgID)) {
                    showAzureError(getString(R.string.unable_to_get_org_id), null)
                }
                return
            } else {
                val email = response.email
                if (!UiUtils.isEmptyText(email) && AppUtils.isEligibleForMfe(email)) {
                    AppPref.setShouldSkipMfe(1)
                }
                hostActivity?.let {
                    val taskId = if (response.isSsoEnabled == true) 44 else 1
                    it.onTaskResult(taskId, bundle)
                }
            }
        } else {
            // For non-Azure users, isSsoEnabled true picks task 44, while false or null picks task
            // 1.
            val email = response.email
            if (!UiUtils.isEmptyText(email) && AppUtils.isEligibleForMfe(email)) {
                AppPref.setShouldSkipMfe(1)
            }
            hostActivity?.let {
                val taskId = if (response.isSsoEnabled == true) 44 else 1
                it.onTaskResult(taskId, bundle)
            }
        }

        // Reached only when no Azure branch returned early, and only for "basic" users with a
        // non-empty email.
        if (!TextUtils.isEmpty(response.userType) && response.userType == "basic") {
            if (!TextUtils.isEmpty(response.email)) {
                AnalyticsTracker.setEmail(response.email)
                AnalyticsTracker.trackBundle(AnalyticsEvent.VERIFY_EMAIL_RESPONSE_USER_TYPE_BASIC.eventName, AnalyticsTracker.newUserBundle())
            }
        }
    }





    /**
     * Unlike showErrorMessage, this has no visibility check. Only an empty message suppresses the
     * dialog.
     */
    fun showAzureError(message: String?, errorLog: LogFailureRequest?) {
        if (!UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(hostActivity, null, message, errorLog, true, false, true, true, false, null)
        }
    }

    /**
     * Copies four fields from errorLog into a new request, so a null errorLog produces a log with
     * all of those fields null. Nothing is shown unless the fragment is attached and visible and
     * the message is non-empty.
     */
    fun showErrorMessage(message: String?, errorLog: LogFailureRequest?) {
        if (hostActivity != null && isAdded && isVisible && !TextUtils.isEmpty(message)) {
            val log = LogFailureRequest().apply {
                apiRequest = errorLog?.apiRequest
                apiResponse = errorLog?.apiResponse
                isEmployee = errorLog?.isEmployee
                stackTrace = errorLog?.stackTrace
            }
            DialogUtils.showDetailDialog(hostActivity, null, message, log, true, false, true, true, false, null)
        }
    }

    override fun getDataSource(): CategoryLoader? = null
    override fun getFragmentId(): Long = 0

    /**
     * The span equal to label_e_id_card saves the typed email and opens contact support. Any other
     * span starts signup with that email and finishes the host.
     */
    override fun onLinkClicked(span: String) {
        if (hostActivity != null) {
            val enteredEmail = emailInput?.text.toString().trim()
            if (span == getString(R.string.label_e_id_card)) {
                AppPref.setOnBoardingEmail(enteredEmail)

                IdCardNavigator.openContactSupport(hostActivity, false, null, true, null)
            } else {
                SignUpActivityV3.launch(hostActivity, enteredEmail)
                hostActivity.finish()
            }
        }
    }

    /**
     * Called back from the employee email error dialog, which receives this fragment as its
     * ViewCallbacks in handleEmpEmailError.
     */
    override fun onEmailError(response: EmpEmailErrorResponse?) {
        EmpChangeEmailActivityV3.launchFromFragment(this, response)
    }

    override fun onSkip() {
    }

    /**
     * Only RESULT_OK with request code 14 acts. The field is refilled from the stored onboarding
     * email, or cleared when that is empty, and the biometric layout is hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 14) {
            emailInput!!.setText(if (!TextUtils.isEmpty(AppPref.getOnBoardingEmail())) AppPref.getOnBoardingEmail() else "")
            rootLayout?.visibility = View.GONE
        }
    }

     /**
      * The close icon reacts only on API 23 and above. It shows a toast when fingerprint is
      * unavailable and otherwise opens the prompt if biometric login is usable.
      */
     override fun onClick(v: View) {
         super.onClick(v)
        if (v.id == R.id.btnContinue) {
            onContinueClicked()
        } else if (v.id == R.id.ivClose && Build.VERSION.SDK_INT >= 23) {
            if (BiometricUtils.isFingerprintUnavailable(requireContext())) {
                UiUtils.showToast(getString(R.string.login_fail_fingerprint_not_set))
            } else if (BiometricUtils.canUseBiometricLogin(requireContext())) {
                (requireActivity() as LoginActivityV3).showFingerprintPrompt()
            }
        }
    }

    /**
     * When the typed text equals the stored user's email on a LoginActivityV3 host with biometric
     * login usable, the fingerprint prompt replaces the request. Otherwise the logout API is
     * called and a network error shown when offline, and submitEmail still runs.
     */
    private fun onContinueClicked() {
         val enteredEmail = emailInput?.text.toString().trim()
         if (Build.VERSION.SDK_INT >= 23 && BiometricUtils.canUseBiometricLogin(hostActivity) && hostActivity is LoginActivityV3 && enteredEmail == AppPref.getUserDetails().email) {
             (requireActivity() as LoginActivityV3).showFingerprintPrompt()
         } else {
             ApiResponseHandler.callLogoutApi(hostActivity, null)
             if (!ApiResponseHandler.isNetworkAvailable()) {
                 AppUtils.showNetworkError()
             }
             submitEmail()
         }
    }

     override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment leaves the foreground.
        if (hostActivity != null) {
            UiUtils.hideKeyboard(hostActivity)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only code 1008 for a non-dependent user with a body opens the dialog. Every other code is
     * dropped without any message.
     */
    fun handleEmpEmailError(message: EmpEmailErrorResponse?, code: Int?) {
        if (code != null && code == 1008 && hostActivity != null && !isDependent && message != null) {
            AppUtils.logMessage(hostActivity, "${VerifyEmailFragment.tag} - On verify email failure - Error Code - $code")
            DialogUtils.showEmpEmailErrorDialog(hostActivity, VerifyEmailFragment.tag, 1, message, this, true)
        }
    }

    /**
     * Showing passes the terms text and close icon. Hiding passes the Continue button as well.
     */
    override fun showProgress(show: Boolean) {
        if (view == null) return
        if (show) {
            showLoading(0L, spanTextView, closeButton)
        } else {
            hideLoading(continueButton, spanTextView, closeButton)
        }
    }

    /**
     * From observeViewModel the body is passed as errorLog, so it is non-null there and the
     * message reaches showErrorMessage whenever the fragment is visible and added.
     */
    fun handleVerifyFailure(message: String?, errorLog: LogFailureRequest?, code: Int?) {
        if (isVisible && isAdded) {
            if (code != null) {
                AppUtils.logMessage(hostActivity, "${VerifyEmailFragment.tag} - On verify email failure - Error Code - $code")
            }
            if (errorLog != null) {
                showErrorMessage(message, errorLog)
            }
        }
    }

    override fun onDismiss() {
    }


}
