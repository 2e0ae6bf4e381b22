/*
 * Drives the password step of a sign-in flow, for an email address passed in through the fragment
 * arguments. Typed text is trimmed, checked for length and sent to LoginViewModel; results come
 * back through LiveData observers registered in onContentViewCreated. A Boolean login result leads
 * either to an OTP fragment or to numbered onTaskResult codes on the host activity, followed by an
 * analytics event. A global layout listener moves the form up while the soft keyboard is open and
 * is removed again in onDestroyView.
 */
package app.signup3

import app.signup2.OtpFragment
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.analytics.RequestBundleBuilder
import app.analytics.ScreenNameMapper
import app.adapter.base.CategoryLoader
import app.auth2.AuthRepositoryImpl
import app.auth3.LoginRepository
import app.auth4.LoginViewModel
import app.network2.NetworkErrorHandler
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.emailerror.ViewCallbacks
import app.workemail.WorkEmailErrorActivity
import biometric.BiometricUtils
import changepassword.NotificationSettingsPresenter
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.request.password.ForgotPasswordRequest
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils

class LoginFragment2 : LoadingFragment(), ViewCallbacks {

    private var emailField: EditText? = null
    /**
     * Holds the trimmed text of emailField; the text watcher, the editor action and the login
     * button each overwrite it.
     */
    private var password: String? = null
    /**
     * Read from the "emailId" argument in onCreate, and used for login, forgot-password requests,
     * analytics and the verify-email bundle.
     */
    private var email: String? = null
    private var formLayout: RelativeLayout? = null
    /**
     * Top of formLayout from the first layout pass, restored when the keyboard closes; 0 means not
     * yet captured.
     */
    private var savedTop = 0
    private var loginButton: Button? = null

    private var viewModel: LoginViewModel? = null
    private var forgotPasswordView: TextView? = null

    private var headerLayout: LinearLayout? = null

    /**
     * Kept so onDestroyView can detach the same listener instance it registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Every caller passes "dependent" as the user type; the outcome arrives through the observers
     * set up in observeViewModel.
     */
    private fun loginWithCredentials(password: String?, email: String?, employeeType: String?) {
        var loginRequest = LoginRequest()
        loginRequest.email = email
        loginRequest.userType = employeeType
        loginRequest.password = password
        viewModel?.login(loginRequest, NetworkErrorHandler)
    }

    private fun setSubmitEnabled(state: Boolean) {
        // Skips the button update while the fragment has no host activity, such as when a text
        // callback fires after detach.
        if (hostActivity == null) {
            return
        }
        loginButton?.isEnabled = state
    }

    private fun observeViewModel() {
        // Only Boolean login results have an effect, through onLoginStateChanged; a
        // forgot-password result of any value leads to navigateToVerifyEmail.
        viewModel?.getLoginResult()?.observe(viewLifecycleOwner, Observer { onLoginStateChanged(it) })
        viewModel?.getForgotPasswordResult()?.observe(viewLifecycleOwner, Observer { onLoginSuccess(it) })
        viewModel?.getGetLoadingProgressLiveData()?.observe(viewLifecycleOwner, Observer {
            showProgress(it ?: false)
        })
        viewModel?.errorLiveData?.observe(viewLifecycleOwner) {
            // Errors are routed in a fixed order: first by request URL, then by the "api_error"
            // type and its payload class, then by "force_upgrade". Any other combination is
            // ignored.
            it?.let { error ->
                if (error.url == "/idm/users/forgot-password") {
                    onForgotPassword()
                } else if (error.type == "api_error") {
                    when (error.data) {
                        is EmpEmailErrorResponse -> {
                            handleError(error.code, (error.data as EmpEmailErrorResponse), null)
                        }
                        is LogFailureRequest -> {
                            // For this payload the message inside the request becomes the dialog
                            // text, and no error response is passed on.
                            handleError(error.code, null, (error.data as LogFailureRequest).message)
                        }
                    }
                } else if (error.type == "force_upgrade") {
                    when (error.data) {
                        is ForceUpgradeResponse -> {
                            DialogUtils.showForceUpgradeDialog(hostActivity, TAG, error.data as ForceUpgradeResponse?, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only status 1008 with a response and a visible fragment opens the email error dialog, with
     * this fragment as its callbacks. Every other case falls back to a plain message dialog.
     */
    fun handleError(statusCode: Int?, errorResponse: EmpEmailErrorResponse?, message: String?) {
        when (statusCode) {
            1008 -> if (isVisible && errorResponse != null) {
                DialogUtils.showEmpEmailErrorDialog(hostActivity, TAG, 1, errorResponse, this, true)
            } else {
                showMessage(message, null)
            }
            else -> showMessage(message, null)
        }
    }

    private fun onLoginStateChanged(state: Any?) {
        // The Boolean becomes the showDashboard flag for onActivationStatus, which has no
        // activation response to pass.
        if (state is Boolean) {
            onActivationStatus(null, state)
        }
    }

    open fun onForgotPassword() {

    }

    private fun onLoginSuccess(it: Any?) {
        navigateToVerifyEmail()
    }

    open fun navigateToVerifyEmail() {
        // Returns early when detached, because the bundle is delivered through the host activity.
        if (!isAdded) return
        val bundle = Bundle()
        bundle.putString("emailId", email)
        // Result code 12 carries the email under "emailId".
        hostActivity?.onTaskResult(12, bundle)
    }

    private fun navigateAfterLogin(showDashboard: Boolean) {
        AppUtils.onLoginCompleted()
        // Push settings are only sent once the account is active and an API token is stored.
        if (AppPref.isAccountActivated() && !UiUtils.isEmptyText(AppPref.getDecryptedUserDetails().apiToken)) {
            val presenter = NotificationSettingsPresenter(null)
            presenter.setPushNotifications(AppPref.isPushNotificationEnabled())
        }
        val bundle = Bundle()
        hostActivity?.let { activity ->
            if (AppPref.isAccountActivated()) {
                bundle.putBoolean("relaunchDashboard", showDashboard)
                if (AppPref.isShowWelcome()) {
                    activity.onTaskResult(47, bundle)
                } else {
                    activity.onTaskResult(4, bundle)
                }
            } else {
                bundle.putBoolean("isEmployee", AppPref.isLoginType())
                activity.onTaskResult(46, bundle)
            }
        }
        // Both branches only send analytics events. Because && short-circuits, the biometric check
        // is skipped below Android M.
        if (AppUtils.isLoginBack()) {
            navigateToLoginBack(false,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BiometricUtils.canUseBiometricLogin(requireContext()) && AppPref.isFingerprintEnabled())
        } else navigateToLogin()
    }

    private fun setupEmailField() {
        emailField?.filters = arrayOf(AppUtils.getInputFilter())
        emailField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trimming drops leading and trailing characters up to and including the space
                // character. The button state is then recomputed on every keystroke.
                password = s.toString().trim { it <= ' ' }
                setSubmitEnabled(isPasswordValid(password))
            }
            override fun afterTextChanged(s: Editable) {}
        })

        emailField?.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        // Returning false from onCreateActionMode keeps the text selection action mode from
        // opening, so no copy or paste menu appears for this field.
        emailField?.customSelectionActionModeCallback = object : android.view.ActionMode.Callback {
            override fun onCreateActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onPrepareActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: android.view.ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: android.view.ActionMode) {}
        }
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The Done action is consumed even when the text is too short, so the IME does not handle
        // it further. A login is sent only for valid input.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            password = v.text.toString().trim { it <= ' ' }
            if (isPasswordValid(password)) {
                UiUtils.hideKeyboard(activity)
                loginWithCredentials(password, email, "dependent")
            }
            return true
        }
        return false
    }

    private fun onGlobalLayout(view: View) {
        formLayout?.let {
            val r = Rect()
            view.getWindowVisibleDisplayFrame(r)
            // The top is captured once. A top of exactly 0 would be captured again on every pass.
            if (savedTop == 0) {
                savedTop = it.top
            }
            // Example: a root height of 2000 and a visible frame from 0 to 1200 give 800, which is
            // above 500, so the keyboard branch runs and the form is moved to 10dp below the
            // header.
            val heightDiff = view.rootView.height - (r.bottom - r.top)
            if (heightDiff > 500) {
                LogUtils.logNotice(TAG, "keyboard shown")
                headerLayout?.let { headerLayout ->
                    it.top = headerLayout.bottom + UiUtils.dpToPx(10)
                }
            } else {
                LogUtils.logNotice(TAG, "keyboard hidden")
                it.top = savedTop
            }
        }
    }

    private fun isPasswordValid(password: String?): Boolean {
        // Length is checked after trimming. For example, "  abcdefg " trims to 7 characters and
        // fails, while "abcdefgh" passes.
        return !UiUtils.isEmptyText(password) && password!!.length >= 8
    }

    private fun trackEvent(eventName: String?) {
        val bundle = Bundle()
        bundle.putString(AnalyticsParam.EMAIL_ID.value, email)
        AnalyticsTracker.trackBundle(eventName, bundle)
    }

    private fun navigateToLogin() {
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN.eventName, null)
    }

    private fun navigateToLoginBack(withFingerPrint: Boolean, fingerPrintEnabled: Boolean) {
        // The fingerprint availability flag goes out under the subcategory id, and withFingerPrint
        // is always false from navigateAfterLogin.
        val bundle = RequestBundleBuilder()
                .setWithFingerPrint(withFingerPrint.toString())
                .setSubcategoryId(fingerPrintEnabled.toString())
                .toBundle()
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN_BACK.eventName, bundle)
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        emailField = view?.findViewById(R.id.passwordField)
        formLayout = view?.findViewById(R.id.formLayout)
        loginButton = view?.findViewById(R.id.loginButton)
        loginButton?.setOnClickListener(this)
        forgotPasswordView = view?.findViewById(R.id.forgotPasswordView)
        forgotPasswordView?.setOnClickListener(this)
        headerLayout = view?.findViewById(R.id.headerView)
        emailField?.isEnabled = true
        // Observers use viewLifecycleOwner, so they are registered here, after the view exists,
        // and stop with it.
        observeViewModel()
        initViews(view)
        setupEmailField()
        view?.let{
            // The listener captures the root view passed in, and all of its work happens in
            // onGlobalLayout.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                onGlobalLayout(it)
            }
            layoutListener = listener
            it.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        }
    }

    override fun onEmailError(response: EmpEmailErrorResponse?) {
        WorkEmailErrorActivity.start(activity, response)
    }

    override fun onSkip() {}

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.loginButton -> {
                UiUtils.hideKeyboard(activity)
                // The trimmed text is sent without the length check. The button itself stays
                // disabled until the text watcher finds valid input.
                password = emailField?.text.toString().trim { it <= ' ' }
                loginWithCredentials(password, email, "dependent")
            }
            R.id.forgotPasswordView -> {
                val eventName = AnalyticsEvent.EMP_FORGOT_PASS.eventName
                trackEvent(eventName)
                // The forgot-password request needs the email from the arguments. Without one, an
                // error dialog is shown instead.
                if (!UiUtils.isEmptyText(email)) {
                    viewModel?.forgotPassword(ForgotPasswordRequest(email), NetworkErrorHandler)
                } else {
                    // Email is empty message
                    DialogUtils.showDetailDialog(hostActivity, null,
                            getString(R.string.alert_msg_ftp_error),
                            null, true, false, true, true, false, null)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            val bundle = it
            email = bundle.getString("emailId")
        }
        val repository = LoginRepository(AuthRepositoryImpl())
        // The factory is only used when no LoginViewModel exists for this fragment yet, so a
        // recreated fragment keeps the same instance and its LiveData.
        viewModel = ViewModelProvider(this, LoginViewModel.LoginViewModelFactory(repository)).get(LoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frag_one_login_password, container, false)
    }

    override fun onDestroyView() {
        layoutListener?.let { listener ->
            val observer = view?.viewTreeObserver
            // Runs before super.onDestroyView while the view can still be reached. An observer
            // that is no longer alive cannot accept removal.
            if (observer != null && observer.isAlive) {
                observer.removeOnGlobalLayoutListener(listener)
            }
        }
        layoutListener = null
        super.onDestroyView()
    }

    override fun getDataSource(): CategoryLoader? = null

    override fun getFragmentId(): Long = 0

    fun onActivationStatus(response: ActivationStatusResponse?, showDashboard: Boolean) {
        val activity = hostActivity
        // Ignores late results once the host is gone or the fragment is inactive, because both
        // branches need the activity.
        if (activity == null || !AppUtils.isFragmentActive(this)) {
            return
        }
        if (AppUtils.isOtpVerificationRequired()) {
            // When OTP is required, the stored OTP token and showDashboard are passed on to
            // OtpFragment, and the post-login navigation does not run here.
            FragmentNavigator.replaceFragmentOptionalBackStack(activity, OtpFragment.newInstance(
                    AppPref.getUserDetails().otpToken, showDashboard), OtpFragment.tag, true)
        } else {
            navigateAfterLogin(showDashboard)
        }
    }

    override fun showMessage(message: String?, logRequest: LogFailureRequest?) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        // Empty messages produce no dialog, so the error paths that pass a null message show
        // nothing.
        if (!UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(hostActivity, null, message, logRequest,
                    true, false, true, true, false, null)
        }
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            // The same three input views are passed to both calls, so they are blocked and
            // restored together.
            showLoading(0, emailField, forgotPasswordView, loginButton)
        } else {
            hideLoading(emailField, forgotPasswordView, loginButton)
        }
    }

    override fun onRetry() {}

    companion object {
        /**
         * Used as the tag for dialogs and log lines.
         */
        val TAG = LoginFragment2::class.java.simpleName
        fun newInstance(username: String?): LoginFragment2 {
            val fragment = LoginFragment2()
            val bundle = Bundle()
            // The key must match the "emailId" read in onCreate.
            bundle.putString("emailId", username)
            fragment.arguments = bundle
            return fragment
        }
    }
}
