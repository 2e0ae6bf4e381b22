/*
 * Runs sign-in in one activity that swaps fragments in a single container and moves between
 * screens through integer result codes passed to onTaskResult. onCreate builds two view models and
 * registers their observers, then readIntentExtras reads the launch extras, which pick the first
 * screen: email entry, login form, SSO form, web login page or intro screen. Server replies arrive
 * through the LiveData observers, which verify the email, log in with stored credentials, extend
 * the session or request SSO URLs, and then route back into onTaskResult, handleErrorCode or
 * dialogs. Completed logins reach navigateAfterLogin through code 4, which opens the dashboard or
 * returns RESULT_OK and finishes. Fields filled from the intent, such as isToConfirmAuth,
 * fromDependentIntroTab, email and azureUrl, steer most of these branches.
 */
package com.fenrimex.android.v2Sequoia.presentation.ui.activity

import app.signup.view.ActivationErrorView
import app.analytics.AnalyticsTracker
import app.analytics.RequestBundleBuilder
import app.analytics.ScreenNameMapper
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import biometric.BiometricUtils
import app.base.BaseViewModel
import app.auth2.ActivationStatusChecker
import app.auth2.AuthRepositoryImpl
import app.dialogs.LoadingDialog
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.signup.ExitConfirmFragment
import app.signup3.EmailLoginFragment
import app.signup2.ForgotPasswordFragment
import app.signup3.VerifyEmailFragment
import app.signup3.LoginFragment2
import app.signup2.OtpFragment
import app.signup3.OTPFragmentV3
import app.signup3.LoginFragment
import app.signup2.IntroFragment
import app.network2.NetworkErrorHandler
import app.notification.ui.NotificationsListFragment
import app.auth3.ActivationStatusRepository
import app.auth3.LoginRepository
import changepassword.NotificationSettingsPresenter
import app.signup.SsoLoginFragment
import app.signup.SsoWebFragment
import app.auth4.LoginViewModel
import app.auth4.SsoLoginViewModel
import app.emailerror.ViewCallbacks
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.SequoiaApplication
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.signup.UserDetails
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity
import com.fenrimex.android.ui.userengagement.EngagementHelper
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.BiometricHelper
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest
import com.fenrimex.android.v2Sequoia.data.request.VerifyDependentEmailRequest

/**
 * Fragments and dialogs call back into this activity through the overridden callbacks
 * showActivationLink, showActivationFailure, showErrorDialog, showEmailSent and onEmailError.
 * BaseActivity declares onTaskResult, the loading views and currentDialog used here.
 */
class LoginActivityV3 : BaseActivity(), ViewCallbacks, ActivationErrorView{

    private var titleText: TextView? = null
    private var helpText: TextView? = null
    private var toolbar2: Toolbar? = null
    private var backButton: ImageView? = null
    private var closeButton: ImageView? = null
    /**
     * Set only when the intent carries isToConfirmAuth, which start and startWithAzure add only
     * for true. It raises the biometric prompt on create and resume, turns back on
     * VerifyEmailFragment into the logout dialog, and makes navigateAfterLogin open the dashboard
     * instead of just returning a result.
     */
    private var isToConfirmAuth: Boolean = false
    private var isDependent: Boolean = false
    /**
     * Read from the url extra. When it is non-empty, navigateAfterLogin opens the dashboard
     * through launchFromNotification with this URL instead of using a plain launch.
     */
    private var redirectUrl: String? = null
    /**
     * Starts as the email extra. verifyEmailAddress fills it from stored user details when it is
     * empty. It is trimmed before it is sent and copied into the bundles for the SSO form and the
     * verify result.
     */
    private var email: String? = null
    private var fromDependentIntroTab: Int = 0 // 1 for True, Anything else for False
    /**
     * Assigned by showFingerprintPrompt before the capability check. onResume raises the prompt
     * only while this is still null, so after the first real attempt, even a failed one, resumes
     * do not retry.
     */
    private var fingerprintPrompt: BiometricManager? = null
    /**
     * Built on an ActivationStatusRepository. Its activation status, error and loading streams
     * feed showActivationFailure, onLoginFailure and showProgress.
     */
    private var loginViewModel: SsoLoginViewModel? = null
    /**
     * Used for credential login, email verification, session extension and both Azure URL
     * requests. The results come back only through the observers in observeViewModels, never at
     * the call sites.
     */
    private var authViewModel: LoginViewModel? = null
    /**
     * Web login URL from the intent. readIntentExtras opens it in SsoWebFragment when Azure is
     * enabled. onBiometricAuthenticated reopens it, or shows the api_error toast when it is null.
     */
    private var azureUrl: String? = null
    /**
     * Comes from the intent, or from the verify-email response for Azure users. The getAzureSsoUrl
     * observer passes it to launchAzureLogin. readIntentExtras replaces an empty value with "" so
     * that the nested let block there still runs.
     */
    private var userType: String? = null
    /**
     * Only the value email_verification_pending is checked. It makes readIntentExtras show
     * IntroFragment instead of the SSO form or the sign-in form.
     */
    private var userStatusType: String? = null
    /**
     * Filled from the verify-email response. launchAzureLogin appends it to the login URL as a
     * logo parameter when both values are non-empty.
     */
    private var companyLogo : String? = null

    /**
     * The views are looked up first because readIntentExtras and updateHeaderVisibility write to
     * them. The biometric check comes last because isToConfirmAuth is known only after the intent
     * has been read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        primaryColor = R.anim.fragment_enter
        accentColor = R.anim.fragment_exit
        setContentView(R.layout.activity_login)
        titleText = findViewById(R.id.tv_title)
        helpText = findViewById(R.id.tv_help_text)
        helpText?.setText(R.string.yes)
        toolbar2 = findViewById(R.id.toolbar2)
        closeButton = findViewById(R.id.imv_close)
        // The close button starts hidden. updateHeaderVisibility shows it only in the header state
        // used for the web login page.
        closeButton?.visibility = View.GONE
        closeButton?.setOnClickListener(this)
        backButton = findViewById(R.id.imv_back)
        backButton?.setOnClickListener(this)

        val connectivityService = ActivationStatusRepository(ActivationStatusChecker())
        // ViewModelProvider with this activity as owner returns the same instance across
        // configuration changes, so the factory builds the view model only the first time.
        val bio = ViewModelProvider(
            this,
            SsoLoginViewModel.SsoLoginViewModelFactory(connectivityService)
        ).get(SsoLoginViewModel::class.java)
        loginViewModel=bio

        val repository = LoginRepository(AuthRepositoryImpl())
        val factory = LoginViewModel.LoginViewModelFactory(repository)
        authViewModel = ViewModelProvider(this, factory)[LoginViewModel::class.java]
        // Observers are attached before readIntentExtras, so the results of any request started by
        // the first screen or by the biometric flow already have a receiver.
        observeViewModels()
        UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.white))
        UiUtils.setLightStatusBarFlag(window.decorView)

        autoLogout = false

        // All first-screen selection happens in readIntentExtras. Without an intent no fragment is
        // placed in the container.
        if (intent != null) {
            readIntentExtras()
        }

        // The prompt is raised on API 23 and above only while an existing session is being
        // confirmed and BiometricUtils reports the fingerprint as ready. If fingerprintPrompt is
        // still null, onResume tries again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isToConfirmAuth) {
                //Check device is compatible for fingerprint login or not
                if (BiometricUtils.isFingerprintReady(this))
                    showFingerprintPrompt()
            }
        }
    }

    /**
     * The ExitConfirmFragment dialog is dismissed while the fragment is still attached, before
     * super tears the activity down.
     */
    override fun onDestroy() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is ExitConfirmFragment) {
            fragment.dismissDialog()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // showFingerprintPrompt sets fingerprintPrompt before it checks whether biometric login is
        // possible. An attempt that ends in the "Cannot initiate cipher" toast therefore still
        // stops later resumes from retrying. Only the early return for a visible LoadingDialog
        // leaves the field null.
        if (fingerprintPrompt == null && isToConfirmAuth) {
            showFingerprintPrompt()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Back is resolved from the fragment shown before any pop. VerifyEmailFragment during session
     * confirmation asks whether to log out. SsoWebFragment clears login state and pops by hand so
     * the header can be reset. Every other fragment gets the default pop, followed by title
     * changes or finish.
     */
    override fun onBackPressed() {
        val fragment: Fragment? = FragmentNavigator.findFragmentInContainer(this)
        // While state is saved the dialog is not shown, and back falls through to the default
        // branch at the bottom.
        if (isToConfirmAuth && fragment != null && fragment is VerifyEmailFragment && !supportFragmentManager.isStateSaved) {
            showLogoutDialog()
        } else if (fragment is SsoWebFragment) {
            // The cleanup runs before any pop, so it happens whether back then removes the web
            // page or closes the activity.
            AppUtils.logoutCleanup()
            // popBackStackImmediate throws IllegalStateException after the state has been saved,
            // so the default handling is used in that case.
            if (supportFragmentManager.isStateSaved) {
                super.onBackPressed()
                return
            }
            // After a successful pop the header is matched to the fragment now on top. An empty
            // container closes the activity, and any other fragment keeps its current header.
            if (supportFragmentManager.popBackStackImmediate()) {
                val currentFragment: Fragment? = FragmentNavigator.findFragmentInContainer(this)
                if (currentFragment == null) {
                    super.onBackPressed()
                } else if (currentFragment is EmailLoginFragment) {
                    setTitleText(getString(R.string.fragment_login))
                } else if (currentFragment is VerifyEmailFragment) {
                    clearTitle()
                    updateHeaderVisibility(true, false)
                }
            } else {
                super.onBackPressed()
            }
        } else {
            // The default pop runs first. The branches below test the fragment that was on top
            // before the pop, not the one now visible.
            super.onBackPressed()
            if (fragment is VerifyEmailFragment) {
                clearTitle()
            } else if (fragment is LoginFragment) {
                // From the dependent intro tab (value 1), back from LoginFragment also finishes
                // the activity. Any other value keeps the activity and clears the title.
                if (fromDependentIntroTab==1){
                    finish()
                }else {
                    clearTitle()
                }
            } else if (fragment is ForgotPasswordFragment) {
                finish()
            } else if (fragment is IntroFragment) {
                if (fromDependentIntroTab==1){
                    setTitleText(getString(R.string.fragment_login))
                }
            }
        }
    }

    /**
     * The back and close buttons share the onBackPressed path. The help text gets this listener
     * only in the header-text state of updateHeaderVisibility, and a tap there opens the logout
     * confirmation.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imv_back -> onBackPressed()
            R.id.imv_close -> onBackPressed()
            R.id.tv_help_text -> showLogoutDialog()
        }
    }

    private fun navigateAfterLogin(savedInstanceState: Bundle?) {
        // Every finished sign-in ends here (login form, OTP screen, biometrics through openDashboard):
        // the session counts from now, so the dashboard does not send the user back.
        AppPref.setLastActiveTime(System.currentTimeMillis())
        // canUseFingerprint returns false from here on, so the loading observer stops forcing
        // progress off.
        AppPref.setFingerPrintAuthenticated(true)
        // Only a bundle with relaunchDashboard set to true takes this branch. openDashboard passes
        // false and onLoginSuccess passes no bundle.
        if (savedInstanceState?.getBoolean("relaunchDashboard") == true) {
            finish()
            val intent = Intent(this, HomePagerActivity::class.java)
            // NEW_TASK together with CLEAR_TASK removes every activity already in the task before
            // HomePagerActivity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else if (isToConfirmAuth) {
            // The extra is read directly from the intent here. isPendingLogin further down
            // reflects the same extra, which readIntentExtras stored through setPendingLogin.
            if (intent.getBooleanExtra("isNotificationOpen", false)){
                //Case of push notification open where it is redirection to in app url
                if (!UiUtils.isEmptyText(redirectUrl)) {
                    HomePagerActivity.launchFromNotification(this, false,
                        true, true,redirectUrl)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    //Case of push notification open for event type notifications
                    val pNotification = NotificationsListFragment.getPendingNotification()
                    val notifIntent = Intent()
                    if (pNotification != null && pNotification.id != null) {
                        notifIntent.putExtra("fromNotification", true)
                        notifIntent.putExtra("notificationId", pNotification.id)
                    }
                    if (pNotification != null && pNotification.id != null){
                        HomePagerActivity.launchFromNotification(this, false,
                            true, true,pNotification.id)
                    } else {
                        val refreshNotificationsIntent = Intent("push_notification_read")
                        LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext())
                            .sendBroadcast(refreshNotificationsIntent)
                        HomePagerActivity.launch(this, false, true, true)
                    }
                    finish()
                }
            } else {
                // The caller gets RESULT_OK before the dashboard opens. A redirect URL takes
                // priority over a pending notification, and that takes priority over a plain
                // launch. Example: with an empty redirectUrl, a pending login and a notification
                // with id 7, the dashboard opens on 7.
                setResult(RESULT_OK)
                if (!UiUtils.isEmptyText(redirectUrl)) {
                    HomePagerActivity.launchFromNotification(this, false,
                        true, false,redirectUrl)
                } else if (isPendingLogin() && NotificationsListFragment.getPendingNotification()!=null){
                    HomePagerActivity.launchFromNotification(this, false,
                        true, true,NotificationsListFragment.getPendingNotification().id)
                } else {
                    HomePagerActivity.launch(this, false, true, true)
                }
                finish()
            }
        } else {
            // Outside session confirmation the activity only reports RESULT_OK and finishes, and
            // opens nothing itself.
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Sends a FINGER_PRINT_LOGIC_FAILED event with the current fingerprint setting, the given text
     * and a fixed biometric-type value. showErrorDialog passes the code and the message joined by
     * a space. Example: code 408 with "Timeout" gives "408 Timeout", and a null code gives "null
     * Timeout".
     */
    private fun logFingerprintFailure(stackTrace: String?) {
        val keyValues = Bundle()
        keyValues.putBoolean(ScreenNameMapper.ParamKey.FINGER_PRINT_SETTING.key, AppPref.isFingerprintEnabled())
        keyValues.putString(ScreenNameMapper.ParamKey.FINGER_PRINT_STACK_TRACE.key, stackTrace)
        keyValues.putString(ScreenNameMapper.ParamKey.BIOMETRIC_TYPE.key, ScreenNameMapper.ParamKey.WITH_FINGER_PRINT.key)
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FINGER_PRINT_LOGIC_FAILED.eventName, keyValues)
    }

    /**
     * Both flags are stored as strings, and withBiometric goes in through setSubcategoryId. Its
     * two callers, showActivationFailure and showErrorDialog, both pass true, true.
     */
    private fun logLoginBack(withFingerPrint: Boolean, withBiometric: Boolean) {
        val keyValues = RequestBundleBuilder()
            .setWithFingerPrint(withFingerPrint.toString())
            .setSubcategoryId(withBiometric.toString())
            .toBundle()
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN_BACK.eventName, keyValues)
    }

    override fun setTitleText(title: String?) {
        setTextOrHide(title, titleText)
    }

    /**
     * true hides the loading dialog and puts a VerifyEmailFragment into its loading state through
     * setLoginFormLoading(false). false dismisses dialog fragments and turns the continue button
     * back on. When another fragment is showing, only the dialog part has any effect.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            hideLoading()
            setLoginFormLoading(false)
        } else {
            dismissDialogFragments()
            setLoginFormLoading(true)
        }
    }

    // Progress stays hidden while a fingerprint confirmation is still pending
    private fun canUseFingerprint(): Boolean {
        // All three conditions must hold: biometrics are enabled, the account is activated, and no
        // confirmation has been recorded yet. navigateAfterLogin, onLoginSuccess, the
        // session-extend error branch and the logout dialog set the flag that ends this.
        return AppUtils.isBiometricEnabled() && AppPref.isAccountActivated() && !AppPref.isFingerPrintAuthenticated()
    }

    /**
     * Returns true when no user details are stored at all. Otherwise it is true only when
     * nextValidationStage equals otp_verification_required, ignoring case. Example:
     * "OTP_VERIFICATION_REQUIRED" gives true, and an empty stage gives false.
     */
    private fun isNewEmailValid(): Boolean {
        val details: UserDetails? = AppPref.getUserDetails()
        if (details == null) {
            return true
        }
        val nextValidationStage = details.nextValidationStage
        return !UiUtils.isEmptyText(nextValidationStage)
                && nextValidationStage.equals("otp_verification_required", ignoreCase = true)
    }

    /**
     * On Yes the logout goes through ApiResponseHandler, and the callback's isLocalDataClear value
     * is not read. Inside the callback local data is cleared by hand only when there is no
     * network. The fingerprint flag is then set and IntroActivityV3 opens with 5. No keeps the
     * activity as it is.
     */
    private fun showLogoutDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.confirm_logout)
        builder.setPositiveButton(R.string.yes){ dialog, which ->
            hideLoading()
            AnalyticsTracker.logLogoutManuallyIntermediate()
            ApiResponseHandler.logout(this) { isLocalDataClear ->
                dismissDialogFragments()
                if (!NetworkErrorHandler.isNetworkAvailable()) {
                    AppUtils.clearLocalData()
                }
                AppUtils.logoutCleanup()
                AppPref.setFingerPrintAuthenticated(true)
                IntroActivityV3.launch(this, 5)
            }
        }
        builder.setNegativeButton(R.string.no){ dialog, which ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * A detail dialog carrying a single RetryListener. handleAzureResponse uses it so that
     * confirming the message opens the URL it came with.
     */
    private fun showAlertWithAction(message: String, listener: RetryListener) {
        DialogUtils.showDetailDialog(this, null, message, null,
            true, false, false,
            true, false, listener)
    }

    /**
     * Builds a LoginRequest from getLoginEmail and the stored password and sends it through
     * authViewModel. The answer arrives at onLoadingChanged through getLoginResult, and errors
     * arrive at handleErrorState.
     */
    private fun loginWithCredentials() {
        // The request is for a dependent when the user came from the dependent intro tab, or when
        // a stored email exists and the user is not an employee with isLoginType set. && binds
        // tighter than ||, so tab 1 alone is enough. Example: tab 0, an email, an employee and
        // isLoginType true give employee. The same test appears in verifyEmailAddress,
        // showActivationLink and readIntentExtras.
        if (fromDependentIntroTab==1 || !UiUtils.isEmptyText(AppPref.getUserDetails().email)
            && !(AppPref.getUserDetails().isEmployee() && AppPref.isLoginType())){
            val request = LoginRequest()
            request.email = AppUtils.getLoginEmail()
            request.userType = "dependent"
            request.password = AppPref.getPassword()
            authViewModel?.login(request, NetworkErrorHandler)
        } else {
            val request = LoginRequest()
            request.email = AppUtils.getLoginEmail()
            request.userType = "employee"
            request.password = AppPref.getPassword()
            authViewModel?.login(request, NetworkErrorHandler)
        }
    }

    /**
     * Picks a fresh credential login when isNewEmailValid holds and a session extension otherwise.
     * It is called only from onVerifyEmailSuccess while migration is pending.
     */
    private fun loginWithStoredCredentials() {
        if (isNewEmailValid()){
            loginWithCredentials()
        } else {
            regenerateSession()
        }
    }

    /**
     * Sends the email check for the current user type, and the answer reaches onVerifyEmailSuccess
     * through getVerifyEmailResult. Dependents send a VerifyDependentEmailRequest, and employees
     * send a VerifyEmailRequest with supportAzure set. Exactly one of the two request arguments is
     * non-null, and the type string tells the view model which one.
     */
    private fun verifyEmailAddress(){
        if (NetworkErrorHandler.isNetworkAvailable()) {
            if (fromDependentIntroTab==1 || !UiUtils.isEmptyText(AppPref.getUserDetails().email)
                && !(AppPref.getUserDetails().isEmployee() && AppPref.isLoginType())){
                if (!UiUtils.isEmptyText(email)) {
                    val verifyDependentEmailRequest = VerifyDependentEmailRequest(email!!.trim { it <= ' ' })
                    authViewModel?.verifyEmail(null,verifyDependentEmailRequest,"dependent", NetworkErrorHandler)
                } else {
                    // With no email passed in, the stored email is used and kept in the field for
                    // later bundles. When none is stored, a toast reports the empty email and
                    // nothing is sent.
                    email = AppPref.getUserDetails().email
                    email?.let { storedEmail ->
                        val verifyDependentEmailRequest = VerifyDependentEmailRequest(storedEmail.trim { it <= ' ' })
                        authViewModel?.verifyEmail(null,verifyDependentEmailRequest,"dependent", NetworkErrorHandler)
                    } ?: UiUtils.showToast(getString(R.string.email_empty))
                }
            } else {
                if (!UiUtils.isEmptyText(email)) {
                    val request = VerifyEmailRequest()
                    request.email = email!!.trim { it <= ' ' }
                    request.userType = "employee"
                    request.supportAzure = true
                    authViewModel?.verifyEmail(request,null,"employee", NetworkErrorHandler)
                } else {
                    email = AppPref.getUserDetails().email
                    email?.let { storedEmail ->
                        val request = VerifyEmailRequest()
                        request.email = storedEmail.trim { it <= ' ' }
                        request.userType = "employee"
                        request.supportAzure = true
                        authViewModel?.verifyEmail(request,null,"employee", NetworkErrorHandler)
                    } ?: UiUtils.showToast(getString(R.string.email_empty))
                }
            }
        } else {
            showMessage(getString(R.string.no_internet), null)
        }
    }

    /**
     * The session timer is cleared before a new session is requested. Success arrives at
     * onRefreshSessionRequested, and handleErrorState has a separate branch for errors from the
     * session extend URL.
     */
    private fun regenerateSession() {
        AppUtils.logDebug(this, "$TAG - Calling Regenerate Session Extend Api")
        AppUtils.clearSessionTimer()
        AnalyticsTracker.logExtendSessionAttempt()
        authViewModel?.loadSession(NetworkErrorHandler)
    }

    /**
     * Records the activity time and the fingerprint confirmation, counts one engagement, and then
     * goes through onTaskResult(4) without a bundle. navigateAfterLogin therefore never takes its
     * relaunch branch from here.
     */
    private fun onLoginSuccess() {
        AppPref.setLastActiveTime(System.currentTimeMillis())
        AppPref.setFingerPrintAuthenticated(true)
        EngagementHelper.getEngagementHelper().incrementEngagementFrequency()
        onTaskResult(4, null)
    }

    /**
     * Push settings are sent again only when the account is activated and the decrypted details
     * hold an API token. The bundle sets relaunchDashboard to false, which navigateAfterLogin
     * treats the same as no bundle.
     */
    fun openDashboard(){
        if (AppPref.isAccountActivated() && !UiUtils.isEmptyText(AppPref.getDecryptedUserDetails().apiToken)) {
            NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushNotificationEnabled())
        }
        val keyValues = Bundle()
        keyValues.putBoolean("relaunchDashboard", false)
        onTaskResult(4, keyValues)
    }

    override fun onSkip() {
    }

    override fun getTimeoutMillis(): Long {
        return 0L
    }

    override fun onRetry() = super<BaseActivity>.onRetry()

    /**
     * Does nothing when the SSO view model is missing. Otherwise onLoginSuccess runs first, and
     * then loginWithSaml is sent with only userType set. Failures of that call come back to
     * onLoginFailure.
     */
    override fun showActivationLink() {
        if (loginViewModel != null) {
            onLoginSuccess()
            val request = LoginRequest()

            // Same dependent-or-employee test as loginWithCredentials.
            if (fromDependentIntroTab==1 || !UiUtils.isEmptyText(AppPref.getUserDetails().email)
                && !(AppPref.getUserDetails().isEmployee() && AppPref.isLoginType())){
                request.userType = "dependent"

            } else {
                request.userType = "employee"
            }
            loginViewModel?.loginWithSaml(request, NetworkErrorHandler)
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed. 1008 opens the employee-email
     * error dialog with this activity as callback. 1009 logs and shows the message, and 1010 logs
     * and starts a new LoginActivityV3. 1019 only logs, and 403 and 408 show the message without
     * logging. Any other code, or null, goes to showMessage.
     */
    fun handleErrorCode(errorCode: Int?, errorResponse: EmpEmailErrorResponse?, message: String?) {
        if (!isFinishing && !isDestroyed) {
            if (errorCode != null && errorCode == 1008 && !isDestroyed && !isFinishing) {
                DialogUtils.showEmpEmailErrorDialog(this, TAG, 1, errorResponse, this, true)
            } else if (errorCode != null && errorCode == 1009) {
                AnalyticsTracker.logLoginFailed(message, errorCode)
                DialogUtils.showDetailDialog(this, null, message, null,
                    true, false, true,
                    true, false, null)
            } else if (errorCode != null && errorCode == 1010) {
                AnalyticsTracker.logLoginFailed(message, errorCode)
                // isPswdError true makes the new instance show the login_failed dialog from
                // readIntentExtras. isToConfirmAuth false starts it with request code 2.
                start(this, false, false, null, AppUtils.getLoginEmail(), true, fromDependentIntroTab, null)
            } else if (errorCode != null && errorCode == 1019) {
                AnalyticsTracker.logLoginFailed(message, errorCode)
            } else if (errorCode != null && errorCode == 403) {
                DialogUtils.showDetailDialog(this, null, message, null,
                    true, false, true,
                    true, false, null)
            } else if (errorCode != null && errorCode == 408) {
                DialogUtils.showDetailDialog(this, null, message, null,
                    true, false, true,
                    true, false, null)
            } else {
                showMessage(message, null)
            }
        }
    }

    /**
     * A null or empty message is dropped without any dialog.
     */
    fun showErrorWithRequest(message: String?, request: LogFailureRequest?) {
        if (!UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(this, null, message, request,
                true, false, true,
                true, false, null)
        }
    }

    /**
     * The early return keeps a second prompt from stacking on a visible LoadingDialog. It happens
     * before fingerprintPrompt is set, so onResume may still try again later.
     */
    fun showFingerprintPrompt() {
        //if the Authenticating dialog is already visible, don't show
        if (currentDialog != null && currentDialog!!.isShowing && currentDialog is LoadingDialog) {
            return
        }
        fingerprintPrompt = BiometricManager.from(this)
        // Only a callback result of 1 calls onBiometricAuthenticated. Any other result is ignored
        // here.
        if (BiometricUtils.canUseBiometricLogin(this)) {
            val biometricPrompt = BiometricHelper.createBiometricPrompt(
                this
            ) { result ->
                if (1 == result) {
                    onBiometricAuthenticated()
                }
            }
            // authenticate can throw IllegalStateException, which is reported instead of crashing.
            // The attempt event follows authenticate, so it is logged only when no exception is
            // thrown.
            try {
                biometricPrompt.authenticate(BiometricHelper.createPromptInfo(this))
                AnalyticsTracker.logBiometricChallengeAttempt()
            } catch (tr: IllegalStateException) {
                LogUtils.reportError(TAG, "showFingerPrintAuthDialog", tr, false)
            }
        } else {
            LogUtils.logInfo(TAG, "showFingerPrintAuthDialog: Cannot initCipher")
            UiUtils.showToast("Cannot initiate cipher")
        }
    }

    /**
     * The info dialog appears only for RESULT_OK with request code 13, and only while the activity
     * is alive.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isDestroyed && !isFinishing) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 13) {
                    DialogUtils.showInfoDialog(this, TAG, true)
                }
            }
        }
    }

    /**
     * Central router. Callers pass an integer code and an optional bundle, and each code swaps the
     * container fragment and sets the header. Unlisted codes only hide the close button. Bundle
     * keys must match what each branch reads, for example emailId for 12 but email for 54.
     */
    override fun onTaskResult(resultCode: Int, oState: Bundle?) {
        // Hidden first on every call. Among these codes only 51, through restoreSsoLogin, shows
        // the close button again.
        closeButton?.visibility = View.GONE
        if (resultCode == 1){
            // Code 1. A missing bundle or key gives -1. Example: 1 selects the credentials title,
            // while 0 and -1 select the sign-in title.
            val isActivatedFlag = oState?.getInt("isFromDependentIntroTab",-1)?:-1
            val isAccountActivated = parseActivatedFlag(isActivatedFlag)

            if (isAccountActivated != null && isAccountActivated){
                setTitleText(getString(R.string.enter_your_credentials))
            } else {
                setTitleText(UiUtils.getAppString(R.string.fragment_sign_in))
            }
            showSignInForm(oState)
        } else if (resultCode == 2) {
            // Code 2 reads the intro tab and the entered email, with -1 and null as defaults. It
            // shows the toolbar and the clickable help text and hides back and close.
            setTitleText("")
            var introTab = -1
            var enteredEmail: String? = null
            if (oState != null){
                introTab = oState.getInt("isFromDependentIntroTab", -1)
                enteredEmail = oState.getString("email")
            }
            updateHeaderVisibility(true,false)
            // The VerifyEmailFragment replaces the current fragment without a back-stack entry, so back
            // from it leaves the activity.
            FragmentNavigator.replaceFragmentOptionalBackStack(this,VerifyEmailFragment.newInstance(isToConfirmAuth,enteredEmail,isDependent,introTab), VerifyEmailFragment.tag,false)
        } else if (resultCode == 4){
            // Code 4 is the only path into navigateAfterLogin, and the bundle may carry
            // relaunchDashboard.
            navigateAfterLogin(oState)
        } else if (resultCode == 12){
            // Code 12 reads emailId, not email, and adds ForgotPasswordFragment with a back-stack
            // entry under the back-arrow header.
            val email = oState?.getString("emailId")
            setTitleText(getString(R.string.fragment_forgot_password))
            updateHeaderVisibility(false, false)
            FragmentNavigator.replaceFragmentOptionalBackStack(this,ForgotPasswordFragment.newInstance(email), ForgotPasswordFragment.TAG, true)
        } else if (resultCode == 44) {
            showEmailForm(oState)
        } else if (resultCode == 46){
            showVerifyEmailForm(oState)
        } else if (resultCode == 47) {
            // Code 47. relaunchDashboard is false when the bundle or the key is missing, and the
            // fragment goes onto the back stack.
            val relaunchDashboard = oState?.getBoolean("relaunchDashboard") == true
            updateHeaderVisibility(false, false)
            FragmentNavigator.replaceFragmentOptionalBackStack(this,ExitConfirmFragment.newInstance(relaunchDashboard), ExitConfirmFragment.TAG, true)
        } else if (resultCode == 51){
            restoreSsoLogin(oState)
        } else if (resultCode ==  52){
            // Code 52. Confirming the dialog opens IntroActivityV3 with 5 and no notification,
            // then finishes this activity.
            DialogUtils.showDetailDialog(this,"Your Activation is now complete", "You can now login",null,
                true, true, false, true, false, object :RetryListener {
                    override fun onRetry() {
                        IntroActivityV3.launchWithNotification(this@LoginActivityV3,5,null)
                        finish()
                    }
                })
        } else if (resultCode == 53){
            // Code 53, which readIntentExtras uses for the dependent intro tab. EmailLoginFragment
            // replaces the current fragment without a back-stack entry.
            setTitleText(getString(R.string.fragment_login))
            updateHeaderVisibility(false, false)
            FragmentNavigator.replaceFragmentOptionalBackStack(this,EmailLoginFragment.newInstance(), EmailLoginFragment.getTag(), false)
        } else if (resultCode == 54){
            setTitleText(getString(R.string.fragment_login))
            updateHeaderVisibility(false, false)
            // Code 54 changes the title and header first, so an empty email leaves the new header
            // over the old fragment.
            val email = oState?.getString("email")
            if (!UiUtils.isEmptyText(email)) {
                FragmentNavigator.replaceFragmentOptionalBackStack(this,LoginFragment2.newInstance(email), LoginFragment2.TAG, true)
            }
        }
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    /**
     * Uses the same dialog options as showErrorWithRequest. A null or empty message shows nothing.
     */
    override fun showMessage(message: String?, request: LogFailureRequest?) {
        if (!UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(
                this, null, message, request,
                true, false, true,
                true, false, null
            )
        }
    }

    /**
     * Maps 0 to false, 1 to true, and everything else, including the -1 default, to null.
     * onTaskResult treats null like false.
     */
    private fun parseActivatedFlag(flag: Int): Boolean? {
        return when (flag) {
            0 -> false
            1 -> true
            else -> null
        }
    }

    /**
     * Copies each extra only when it is present, so the fields keep their defaults otherwise. Then
     * it picks the first screen: dependent tab 1 gives code 53; an email with Azure enabled and a
     * URL gives SsoWebFragment; with SSO on, IntroFragment or code 44; otherwise IntroFragment or
     * code 1. No email gives code 2. The password-error dialog is raised last, on top of the
     * chosen screen.
     */
    private fun readIntentExtras(){
        if (intent.hasExtra("isToConfirmAuth")) {
            isToConfirmAuth = intent.getBooleanExtra("isToConfirmAuth", false)
        }
        if (intent.hasExtra("isDependent")) {
            isDependent = intent.getBooleanExtra("isDependent", false)
        }
        if (intent.hasExtra("url")) {
            redirectUrl = intent.getStringExtra("url")
            setRedirectTarget(redirectUrl)
        }
        if (intent.hasExtra("email")) {
            email = intent.getStringExtra("email")
        }
        if (intent.hasExtra("isFromDependentIntroTab")) {
            fromDependentIntroTab = intent.getIntExtra("isFromDependentIntroTab",-1)
        }
        if (intent.hasExtra("isNotificationOpen")) {
            // setPendingLogin stores the flag that navigateAfterLogin later reads through
            // isPendingLogin.
            setPendingLogin(intent.getBooleanExtra("isNotificationOpen", false))
        }
        if (intent.hasExtra("azureUrl")) {
            azureUrl = intent.getStringExtra("azureUrl")
        }
        if (intent.hasExtra("userType")) {
            userType = intent.getStringExtra("userType")
        }

        if (intent.hasExtra("userStatusType")) {
            userStatusType = intent.getStringExtra("userStatusType")
        }


        // This bundle is the argument for codes 44 and 1 below. sign_in false makes showEmailForm
        // and showSignInForm replace the fragment without a back-stack entry.
        val oState = Bundle()
        oState.putInt("isFromDependentIntroTab", fromDependentIntroTab)
        if (fromDependentIntroTab==1){
            if (!UiUtils.isEmptyText(AppPref.getUserDetails().email)
                && !(AppPref.getUserDetails().isEmployee() && AppPref.isLoginType())){
                oState.putString("emailId",AppPref.getUserDetails().email)
            }
            onTaskResult(53,null)

        } else if (!UiUtils.isEmptyText(email)) {
            oState.putString("emailId",email)
            oState.putBoolean("sign_in", false)
            // The web page is used only when Azure is enabled and a URL came with the intent. The
            // header switches to the close-button state through updateHeaderVisibility(false,
            // true), and the title depends on whether SSO is enabled.
            if (AppPref.isAzureEnabled() && !UiUtils.isEmptyText(azureUrl)) {
                if (UiUtils.isEmptyText(userType)) {
                    userType = ""
                }
                azureUrl?.let { url ->
                    userType?.let { type ->
                        initLoadingViews()
                        showProgress(true)
                        FragmentNavigator.replaceFragment(this, SsoWebFragment.newInstance(url,type), SsoWebFragment.getTag())
                        updateHeaderVisibility(false, true)
                        if (AppPref.isSsoEnabled()) {
                            setTitleText(getString(R.string.fragment_sso_login))
                        } else {
                            setTitleText(getString(R.string.fragment_login))
                        }
                    }
                }
            } else if (AppPref.isSsoEnabled()) {
                // Both the SSO and the non-SSO path send users with a pending email verification
                // to the verify screen. The only difference is the second IntroFragment
                // argument.
                if (!UiUtils.isEmptyText(userStatusType)
                    && userStatusType == "email_verification_pending") {
                    val loginType = AppPref.isLoginType()
                    updateHeaderVisibility(false, false)
                    FragmentNavigator.replaceFragmentOptionalBackStack(this, IntroFragment.newInstance(loginType,true), IntroFragment.getTag(), false)

                } else {
                    onTaskResult(44, oState)
                }
            } else {
                if (!UiUtils.isEmptyText(userStatusType)
                    && userStatusType == "email_verification_pending") {
                    val loginType = AppPref.isLoginType()
                    updateHeaderVisibility(false, false)
                    FragmentNavigator.replaceFragmentOptionalBackStack(this, IntroFragment.newInstance(loginType,false), IntroFragment.getTag(), false)

                } else {
                    onTaskResult(1, oState)
                }
            }
        } else {
            onTaskResult(2, oState)
        }

        //Login Failed Response if password is incorrect
        if (intent.hasExtra("isPswdError")) {
            if (intent.getBooleanExtra("isPswdError", false)) {
                val message = UiUtils.getAppString(R.string.login_failed)
                DialogUtils.showDetailDialog(this, null, message, null,
                    true, false, true,
                    true, false, null)
            }
        }
    }

    /**
     * The loading views are set up again once the toolbar exists. The web login branch of
     * readIntentExtras also calls initLoadingViews before showProgress.
     */
    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        initLoadingViews()
    }

    /**
     * The response argument is not read. OTP-required users get OTPFragmentV3 with the stored
     * otpToken, and everyone else goes to openDashboard.
     */
    fun handleActivation(response: ActivationStatusResponse?, showProgress: Boolean) {
        // The showProgress argument only reaches OTPFragmentV3. openDashboard ignores it.
        if (AppUtils.isOtpRequired()) {
            FragmentNavigator.replaceFragmentOptionalBackStack(this,OTPFragmentV3.newInstance(AppPref.getUserDetails().otpToken, showProgress), OTPFragmentV3.tag(), true)
        } else {
            openDashboard()
        }
    }

    /**
     * Each activation-status emission ends up here. A null response returns after a log line.
     * Otherwise local data is reset on a year change, the response is saved with the stored
     * password, the brand icon URL is kept, and analytics and push settings are updated. This
     * method does not change screens.
     */
    override fun showActivationFailure(response: ActivationStatusResponse?, errorMessage: String?) {
        AppUtils.logDebug(this, "$TAG - Regenerate Session Extend Api Success")
        if (response == null) {
            AppUtils.logDebug(this, "$TAG - Regenerate Session Extend Api Success Data is null")
            return
        }
        // When DateUtils reports a new year, the database, engagement data and banner details are
        // cleared and the dashboard banner flag is reset. This happens before saveLoginResponse,
        // so the cleanup comes before the new response is stored.
        if (DateUtils.hasYearChanged()) {
            DbUtils.clearAll(true)

            DbUtils.clearEngagementData()
            DbUtils.clearBannerDetails()
            AppPref.setDashboardBanner(false)
        }
        showProgress(false)
        AppUtils.saveLoginResponse(response, AppPref.getPassword(), null)
        //Save Brand details
        if (response.companyDetails != null) {
            AppPref.setBrandIconUrl(response.companyDetails!!.iconUrl)
        }

        AnalyticsTracker.trackEmployeeLoginSuccess(response)
        AnalyticsTracker.setUserProperties()
        logLoginBack(true, true)
        AnalyticsTracker.trackUserLogin()
        NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushNotificationEnabled())
    }

    override fun onDismiss() {
    }

    /**
     * The email is ignored and login completes through onLoginSuccess. onLoginFailure calls this
     * with null while migration is pending.
     */
    override fun showEmailSent(email: String?) {
        onLoginSuccess()
    }

    override fun onEmailError(errorResponse: EmpEmailErrorResponse?) {
        EmpChangeEmailActivityV3.launch(this,errorResponse)
    }

    /**
     * Picks the next step after a biometric success, in priority order. Pending migration verifies
     * the email, or shows a message when offline. Azure opens the stored web URL. SSO goes to code
     * 44 with the current email. Anything else verifies the email. The soft-input mode is set
     * first, so the keyboard stays hidden and the window resizes.
     */
    fun onBiometricAuthenticated() {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        AppUtils.logDebug(this, "$TAG - Biometric authenticated")

        if (AppUtils.isMigrationPending()) {
            if (NetworkErrorHandler.isNetworkAvailable()) {
                verifyEmailAddress()
            } else {
                showMessage(getString(R.string.no_internet), null)
            }
        } else if (AppPref.isAzureEnabled()) {
            // This local shadows the userType field, so the field keeps its value. The value comes
            // from the stored details, not the intent.
            var userType : String? = null
            userType = if (AppPref.getUserDetails().isEmployee()){
                "employee"
            } else {
                "dependent"
            }
            azureUrl?.let {
                FragmentNavigator.replaceFragment(this, SsoWebFragment.newInstance(it,userType), SsoWebFragment.getTag())
            } ?: kotlin.run {
                UiUtils.showToast(getString(R.string.api_error))
            }
        }  else if (AppPref.isSsoEnabled()){
            val oState = Bundle()
            oState.putString(
                "emailId",
                email
            )
            oState.putBoolean("sign_in", false)
            onTaskResult(44, oState)
        } else {
            verifyEmailAddress()
        }
    }

    /**
     * There are three header states. showHeaderText true shows toolbar2 and the clickable help
     * text and hides back and close. false with hideHeader true shows only the close button with
     * the white close icon. false with hideHeader false shows only the back button. Both false
     * states hide toolbar2, remove the help text listener and show the title.
     */
    fun updateHeaderVisibility(showHeaderText: Boolean, hideHeader: Boolean) {
        if (showHeaderText) {
            toolbar2?.let { it.setVisible() }
            helpText?.let { it.setVisible() }
            // The listener is set and removed together with the visibility changes, so taps on the
            // help text open the logout dialog only in this state.
            helpText?.setOnClickListener(this)
            backButton?.visibility = View.GONE
            backButton?.setOnClickListener(null)
            closeButton?.let { it.setGone() }
        } else {
            if (hideHeader) {
                closeButton?.let { it.setVisible() }
                closeButton?.setImageResource(R.drawable.ic_white_close)
                closeButton?.setOnClickListener(this)
                backButton?.visibility = View.GONE
                backButton?.setOnClickListener(null)
            } else {
                closeButton?.let { it.setGone() }
                backButton?.visibility = View.VISIBLE
                backButton?.setOnClickListener(this)
            }
            toolbar2?.let { it.setGone() }
            helpText?.setOnClickListener(null)
            titleText?.let { it.setVisible() }
        }
    }

    fun clearTitle() {
        setTitleText("")
    }

    /**
     * Only LoginFragment and VerifyEmailFragment change the title. Other fragments keep whatever
     * title is showing.
     */
    fun updateTitleForFragment() {
        val fragment = FragmentNavigator.findFragmentInContainer(this)
        if (fragment is LoginFragment) {
            setTitleText(getString(R.string.intro_sign_in))
        } else if (fragment is VerifyEmailFragment) {
            setTitleText("")
        }
    }

    /**
     * A String response is the login URL itself. A map with a message shows it, and confirming
     * opens the map's url if it has one. A map with only a url opens it at once. Anything else is
     * ignored. userType comes from the stored details, not from the field.
     */
    private fun handleAzureResponse(response: Any?) {
        val userType = if (AppPref.getUserDetails().isEmployee()) {
            "employee"
        } else {
            "dependent"
        }
        if (response is String) {
            launchAzureLogin(response, userType)
        } else if (response is HashMap<*, *>) {
            if (response.containsKey("message")) {
                showAlertWithAction(response["message"].toString(), object : RetryListener {
                    override fun onRetry() {
                        if (response.containsKey("url")) {
                            launchAzureLogin(response["url"] as String, userType)
                        }
                    }
                })
            } else if (response.containsKey("url")) {
                launchAzureLogin(response["url"] as String, userType)
            }
        }
    }

    /**
     * The message prefers errorResponse.message over reason. It is logged as a fingerprint
     * failure, and progress is cleared before the liveness check. 1008 with an error response
     * opens the email error dialog, and 1009 with a reason shows that reason. Anything else goes
     * to the SSO form (code 44) or to a credential login. The activity time and the LOGIN_BACK
     * event are recorded only when the activity is still alive.
     */
    override fun showErrorDialog(statusCode: Int?, reason: String?, errorResponse: EmpEmailErrorResponse?) {
        AppUtils.logDebug(this, "$TAG - Regenerate Session Extend Api Failure")
        if (statusCode != null) {
            AppUtils.logDebug(this, "$TAG - Error Code - $statusCode")
        }
        var msg = reason
        if (errorResponse != null && !UiUtils.isEmptyText(errorResponse.message)) {
            msg = errorResponse.message
        }
        logFingerprintFailure("$statusCode $msg")
        showProgress(false)
        if (isDestroyed || isFinishing) {
            return
        }
        if (statusCode != null && statusCode == 1008 && errorResponse!=null ) {
            //If Session didn't expire then show login screen else if extend api return
            DialogUtils.showEmpEmailErrorDialog(
                this,
                TAG,
                1,
                errorResponse,
                this,
                true
            )
        } else if (statusCode != null && statusCode == 1009 && !UiUtils.isEmptyText(reason)) {
            DialogUtils.showDetailDialog(
                this, null, reason, null,
                true, false, true,
                true, false, null
            )
        } else {
            if (AppPref.isSsoEnabled()) {
                val oState = Bundle()
                oState.putString(
                    "emailId",
                    email
                )
                oState.putBoolean("sign_in", false)
                onTaskResult(44, oState)
            } else {
                loginWithCredentials()
            }
        }
        AppPref.setLastActiveTime(System.currentTimeMillis())
        logLoginBack(true, true)
    }

    /**
     * Connects every view model stream to one handler. Activation status goes to
     * showActivationFailure, SSO errors to onLoginFailure, login results to onLoadingChanged, and
     * session results to onRefreshSessionRequested. Verified email goes to onVerifyEmailSuccess,
     * the two Azure URL streams to handleAzureResponse and launchAzureLogin, and API errors to
     * handleErrorState.
     */
    private fun observeViewModels(){
        // Registered with this activity as owner, so it is removed when the activity is destroyed.
        loginViewModel?.getActivationStatus()?.observe(this) { response: ActivationStatusResponse? ->
            showActivationFailure(response,null)
        }

        loginViewModel?.getErrorLiveData()?.observe(this){
            onLoginFailure(it)
        }

        // While canUseFingerprint holds, every loading emission turns progress off. Otherwise null
        // values are skipped and other values are passed through.
        loginViewModel?.getLoadingLiveData()?.observe(this){
            if (canUseFingerprint()) {
                showProgress(false)
            } else {
                 if (it != null) {
                    showProgress(it)
                }
            }
        }

        //Login result

        authViewModel?.getLoginResult()?.observe(this) { result: Any? ->
            onLoadingChanged(result)
        }
        authViewModel?.getSessionResult()?.observe(this) { sessionState: Any? ->
            onRefreshSessionRequested(sessionState)
        }
        // Only content returned by getContentIfNotHandled is handled. A null result or null
        // content does nothing.
        authViewModel?.getVerifyEmailResult()?.observe(this) { result ->
            if (result != null) {
                val res = result.getContentIfNotHandled()
                if (res != null) onVerifyEmailSuccess(res)
            }
        }
        authViewModel?.getAzureLoginUrl()?.observe(this,  {
            handleAzureResponse(it)
        })
        // launchAzureLogin receives the userType field as it is when the value is emitted. That
        // field is set from the intent or in onVerifyEmailSuccess.
        authViewModel?.getAzureSsoUrl()?.observe(this) {
            launchAzureLogin(it, userType)
        }

        // A null loading value counts as false.
        authViewModel?.getGetLoadingProgressLiveData()?.observe(this) {
            showProgress(it ?: false)
        }

        authViewModel?.errorLiveData?.observe(this) { errorState: BaseViewModel.ErrorState? ->
            handleErrorState(errorState)
        }
    }

    /**
     * Only Boolean login results do anything, and the value becomes handleActivation's
     * showProgress. Example: true opens OTPFragmentV3 with progress when OTP is required, and
     * openDashboard otherwise.
     */
    private fun onLoadingChanged(state: Any?) {
        if (state is Boolean) {
            handleActivation(null, state)
        }
    }

    /**
     * Branches are tried from top to bottom and the first match wins. The checks for the three
     * URLs come before the generic code and type checks, so errors from those URLs never reach the
     * later branches. Example: a 403 String error from session extend is handled in the first
     * branch, not in the 403/408 branch.
     */
    private fun handleErrorState(errorState: BaseViewModel.ErrorState?) {
        if (errorState == null) return

        when {
            // Session-extend errors record the activity time and mark the fingerprint as confirmed
            // before the code is checked. 403 or 408 with non-empty String data go to
            // handleErrorCode. 401 with Azure enabled retries Azure auth. Other non-empty String
            // data shows a dialog, and anything else is dropped.
            errorState.url == "/idm/users/login/session/extend" -> {
                AppPref.setLastActiveTime(System.currentTimeMillis())
                AppPref.setFingerPrintAuthenticated(true)
                if (errorState.code == 403 || errorState.code == 408) {
                    if (errorState.data is String && !UiUtils.isEmptyText(errorState.data as String?)) {
                        AnalyticsTracker.logExtendSessionFail(errorState.data as String?, errorState.code)
                        handleErrorCode(errorState.code, null, errorState.data as String?)
                    }
                } else if (errorState.code == 401 && AppPref.isAzureEnabled()) {
                    AnalyticsTracker.logExtendSessionFail("Unauthorized", errorState.code)
                    retryAzureAuth()
                } else if (errorState.data is String && !UiUtils.isEmptyText(errorState.data as String?)) {
                    AnalyticsTracker.logExtendSessionFail(errorState.data as String?, errorState.code ?: 0)
                    showErrorWithRequest(errorState.data as String?, null)

                }
            }
            errorState.url == "/idm/users/login/azure-url" -> {
                if (errorState.data is String && !UiUtils.isEmptyText(errorState.data as String?)) {
                    showErrorWithRequest(errorState.data as String?, null)
                    showProgress(false)
                }
            }
            // Errors from the azure-sso-url endpoint stop here and produce no message.
            errorState.url == "/idm/users/login/azure-sso-url" -> {
            }
            errorState.code == 403 && errorState.data is String ||
                    errorState.code == 408 && errorState.data is String  -> {
                handleErrorCode(errorState.code, null, errorState.data as String?)
            }
            // api_error dispatches on the payload type. A LogFailureRequest without a message
            // falls back to the generic api_error text. Unknown payloads reach handleErrorCode
            // with a null message, and for unmatched codes showMessage then drops it.
            errorState.type == "api_error" -> when (errorState.data) {
                is EmpEmailErrorResponse -> {
                    handleErrorCode(errorState.code, errorState.data as EmpEmailErrorResponse?, null)
                }
                is LogFailureRequest -> {
                    if (!UiUtils.isEmptyText((errorState.data as LogFailureRequest?)?.message)) {
                        handleErrorCode(errorState.code, null, (errorState.data as LogFailureRequest?)?.message)
                    } else {
                        handleErrorCode(errorState.code, null, getString(R.string.api_error))
                    }
                }
                is String -> {
                    handleErrorCode(errorState.code, null, errorState.data as String?)
                }
                else -> {
                    handleErrorCode(errorState.code, null, null)
                }
            }
            // Only a ForceUpgradeResponse payload opens the upgrade dialog. A force_upgrade error
            // with any other payload matches no branch.
            errorState.type == "force_upgrade" && errorState.data is ForceUpgradeResponse -> {
                val upgradeResponse = errorState.data as ForceUpgradeResponse?
                DialogUtils.showForceUpgradeDialog(this, getLogTag(), upgradeResponse,true)
            }
        }
    }

    /**
     * Only Failure results typed with the SAML token path are handled. With migration pending and
     * no database error, the failure is completed as a login through showEmailSent. Otherwise
     * ErrorData supplies the message: 1008 with an email error response opens that dialog, and
     * everything else reports session expiry. Data that is not ErrorData produces nothing.
     */
    private fun onLoginFailure(o: Any?) {
        if (o is ResultOf.Failure) {
            if (!UiUtils.isEmptyText(o.type) && o.type == "/idm/users/login/saml/token") {
                if (AppUtils.isMigrationPending() && !AppPref.isDbError()) {
                    showEmailSent(null)
                } else {
                    val data = o.data
                    var message = UiUtils.getAppString(R.string.api_error)
                    if (data is ErrorData){
                        val errorData = data as ErrorData
                        val errorCode = errorData.errorCode
                        if (!UiUtils.isEmptyText(errorData.message)) {
                            message = errorData.message
                        }
                        if (errorCode != null && errorCode == 1008 && errorData.empEmailErrorResponse!=null ) {
                            DialogUtils.showEmpEmailErrorDialog(
                                this,
                                TAG,
                                1,
                                errorData.empEmailErrorResponse,
                                this,
                                true
                            )
                        } else {
                            NetworkErrorHandler.sendSessionExpired(null, null, message?:"")
                        }
                    }
                }
            }
        }
    }

    /**
     * The session state is not read. Any emission starts showActivationLink.
     */
    private fun onRefreshSessionRequested(sessionState: Any?) {
        AnalyticsTracker.logExtendSessionSuccess()
        showActivationLink()
    }

    /**
     * Affects only a VerifyEmailFragment in the container. Example: false disables continue and shows
     * its spinner.
     */
    private fun setLoginFormLoading(enabled: Boolean) {
        val fragment = FragmentNavigator.findFragmentInContainer(this)
        if (fragment is VerifyEmailFragment) {
            fragment.setContinueEnabled(enabled)
            fragment.showProgress(!enabled)
        }
    }

    /**
     * An existing LoginFragment is reused by popping back to it (flag 0 keeps that entry). A new
     * one is created only when no entry exists or the pop fails.
     */
    private fun showSignInForm(oState: Bundle?) {
        if (!FragmentNavigator.hasBackStackEntry(this,LoginFragment.TAG)
            || !supportFragmentManager.popBackStackImmediate(LoginFragment.TAG, 0)) {
            // These are the defaults when the bundle is null: activated true, no email, sign_in
            // true and tab -1. With a bundle, a missing isActivated reads as false, not true.
            // sign_in false replaces the fragment without a back-stack entry.
            var isActivated = true
            var email: String? = null
            var sign = true
            var isFromDependentIntroTab = -1
            if (oState != null) {
                isActivated = oState.getBoolean("isActivated")
                email = oState.getString("emailId")
                sign = oState.getBoolean("sign_in", true)
                isFromDependentIntroTab = oState.getInt("isFromDependentIntroTab",-1)
                parseActivatedFlag(isFromDependentIntroTab)
            }
            if (sign) {
                updateHeaderVisibility(false, false)
                FragmentNavigator.replaceFragmentOptionalBackStack(this,LoginFragment.newInstance(email, isActivated,isFromDependentIntroTab), LoginFragment.TAG, true)
            } else {
                updateHeaderVisibility(false, false)
                FragmentNavigator.replaceFragment(this,LoginFragment.newInstance(email, isActivated,isFromDependentIntroTab), LoginFragment.TAG)
            }
        }
    }

    /**
     * Returns to an existing SsoLoginFragment entry when one can be popped. Otherwise it builds a
     * new one with the bundle's emailId. Example: with no entry and sign_in false, the new form
     * replaces the current fragment without a back-stack entry.
     */
    private fun showEmailForm(oState: Bundle?) {
        val shouldBackStack = FragmentNavigator.hasBackStackEntry(this,SsoLoginFragment.getTag())
        // The pop is attempted even when hasBackStackEntry is false. A failed pop just returns
        // false and leads to the else branch.
        val popped = supportFragmentManager.popBackStackImmediate(SsoLoginFragment.getTag(), 0)
        if (shouldBackStack && popped) {
            setTitleText(getString(R.string.fragment_sso_login))
        } else {
            var email: String? = null
            var sign = true
            if (oState != null) {
                email = oState.getString("emailId")
                sign = oState.getBoolean("sign_in", true)
            }
            setTitleText(getString(R.string.fragment_sso_login))
            if (sign) {
                updateHeaderVisibility(false, false)
                FragmentNavigator.replaceFragmentOptionalBackStack(this,SsoLoginFragment.newInstance(email,true), SsoLoginFragment.getTag(), true)
            } else {
                updateHeaderVisibility(false, false)
                FragmentNavigator.replaceFragment(this,SsoLoginFragment.newInstance(email,true), SsoLoginFragment.getTag())
            }
        }
    }

    /**
     * A missing bundle or key reads as false for both flags. showBackButton is passed as
     * updateHeaderVisibility's showHeaderText, so true selects the help-text header and false the
     * back-arrow header.
     */
    private fun showVerifyEmailForm(oState: Bundle?) {
        val isEmployee = oState != null && oState.getBoolean("isEmployee")
        val showBackButton = oState != null && oState.getBoolean("shouldShowBackButton")
        updateHeaderVisibility(showBackButton, false)
        if (fromDependentIntroTab == 1) {
            setTitleText("")
        }
        FragmentNavigator.replaceFragmentOptionalBackStack(this,IntroFragment.newInstance(isEmployee,showBackButton), IntroFragment.getTag(), true)
    }

    /**
     * Target of code 51. It pops to an existing SsoWebFragment, or adds a new one with the
     * bundle's URL and user type, added on top when sign_in is true and replacing the current
     * fragment otherwise. Either way the header shows only the close button. launchAzureLogin
     * always sends sign_in true.
     */
    private fun restoreSsoLogin(oState: Bundle?){
        val shouldPopUptoBackStack = FragmentNavigator.hasBackStackEntry(this, SsoWebFragment.getTag())
        val popped = supportFragmentManager.popBackStackImmediate(SsoWebFragment.getTag(), 0)
        updateHeaderVisibility(false, true)
        if (shouldPopUptoBackStack && popped) {
            setTitleText(getString(R.string.fragment_sso_login))
        } else {
            var url = ""
            var userType = ""
            var sign = true
            if (oState != null) {
                sign = oState.getBoolean("sign_in", true)
                url = oState.getString("azureUrl", "")
                userType = oState.getString("userType", "")
            }
            setTitleText(getString(R.string.fragment_sso_login))
            if (sign) {
                FragmentNavigator.addFragmentOptionalBackStack(this,SsoWebFragment.newInstance(url,userType), SsoWebFragment.getTag(), true)
            } else {
                FragmentNavigator.replaceFragment(this,SsoWebFragment.newInstance(url,userType), SsoWebFragment.getTag())
            }
            if (AppPref.isSsoEnabled()){
                setTitleText(getString(R.string.fragment_sso_login))
            } else {
                setTitleText(getString(R.string.fragment_login))
            }
        }
    }

    /**
     * The logo is appended without encoding and only to a non-empty URL. Example: a URL ending in
     * ?a=1 with companyLogo abc becomes ?a=1&logo=abc. The result travels through code 51 into
     * restoreSsoLogin, and progress is cleared afterwards.
     */
    private fun launchAzureLogin(url: String, userType: String?){
        //Added for company logo
        var locUrl = url
        if (!UiUtils.isEmptyText(url) && !(UiUtils.isEmptyText(companyLogo))){
            locUrl = "$url&logo=$companyLogo"
        }
        val azureLoginParam = Bundle()
        azureLoginParam.putString("azureUrl",locUrl)
        azureLoginParam.putString("userType",userType)
        azureLoginParam.putBoolean("sign_in", true)
        onTaskResult(51,azureLoginParam)
        showProgress(false)
    }

    /**
     * Both the stored user object id and the org id are required. With SSO on, an
     * AzureSSOApiRequest is sent and answered through getAzureSsoUrl. Otherwise an AzureApiRequest
     * is sent and answered through getAzureLoginUrl. When ids are missing, the object-id error is
     * shown first, then the org-id error.
     */
    private fun retryAzureAuth() {
        if (AppPref.isSsoEnabled()) {
            if (!UiUtils.isEmptyText(AppPref.getUserObjectId())
                && !UiUtils.isEmptyText(AppPref.getOrgId())
            ) {
                showProgress(true)
                val request = AzureSSOApiRequest(
                    AppPref.getUserObjectId(),
                    AppPref.getOrgId()
                )
                authViewModel?.requestAzureSso(request, NetworkErrorHandler)
            } else {
                if (UiUtils.isEmptyText(AppPref.getUserObjectId())) {
                    showErrorWithRequest(getString(R.string.object_id_empty), null)
                } else if (UiUtils.isEmptyText(AppPref.getOrgId())) {
                    showErrorWithRequest(getString(R.string.org_id_empty), null)
                }
            }
        } else {
            if (!UiUtils.isEmptyText(AppPref.getUserObjectId())
                && !UiUtils.isEmptyText(AppPref.getOrgId())
            ) {
                showProgress(true)
                val request = AzureApiRequest(
                    AppPref.getUserObjectId(),
                    AppPref.getOrgId()
                )
                authViewModel?.requestAzureLogin(request, NetworkErrorHandler)
            } else {
                if (UiUtils.isEmptyText(AppPref.getUserObjectId())) {
                    showErrorWithRequest(getString(R.string.object_id_empty), null)
                } else if (UiUtils.isEmptyText(AppPref.getOrgId())) {
                    showErrorWithRequest(getString(R.string.org_id_empty), null)
                }
            }
        }
    }

    /**
     * Stores the SSO flag, the Azure flags, the user object id and the org id in AppPref before
     * branching, so later AppPref reads see this response. A null isSsoEnabled is stored as false.
     * Then pending email verification goes to code 46, pending migration to stored credentials,
     * Azure to an SSO or web login request, and everything else to a credential login.
     */
    private fun onVerifyEmailSuccess(response: VerifyEmailResponse){
        AppUtils.logDebug(this, "$TAG - On verify email success")

        val b = Bundle()
        b.putString("emailId",
            email?.trim { it <= ' ' })
        b.putInt("isFromDependentIntroTab", fromDependentIntroTab)
        if (response.isActivated != null) {
            b.putBoolean("isActivated", response.isActivated!!)
        }

        if (response.isSsoEnabled!=null) {
            AppPref.setSsoEnabled(response.isSsoEnabled!!)
        } else {
            AppPref.setSsoEnabled(false)
        }
        companyLogo = response.companyLogo
        AppPref.setAzureAppMigrated(response.isAzureAppMigration)
        AppPref.setUserObjectId(response.userObjectID)
        AppPref.setOrgId(response.orgID)
        AppPref.setAzureEnabled(response.isAzure)
        // email_verification_pending takes priority over every other field, including the
        // migration and Azure flags.
        if (response.status == "email_verification_pending") {
            b.putBoolean("isEmployee",AppPref.isLoginType())
            onTaskResult(46,b)
        } else {
            if (AppUtils.isMigrationPending()) {
                loginWithStoredCredentials()
            }
            else if (response.isAzure) {
                userType = response.userType
                //Saving azure state as enabled
                AppPref.setAzureEnabled(true)
                if (response.isSsoEnabled == true) {
                    if (!UiUtils.isEmptyText(response.userObjectID) &&
                        !UiUtils.isEmptyText(response.orgID)){
                        showProgress(true)
                        val request = AzureSSOApiRequest(response.userObjectID,response.orgID)
                        authViewModel?.requestAzureSso(request, NetworkErrorHandler)
                    } else{
                        if (UiUtils.isEmptyText(response.userObjectID)) {
                            showErrorWithRequest(getString(R.string.object_id_empty), null)
                        } else if (UiUtils.isEmptyText(response.orgID)) {
                            showErrorWithRequest(getString(R.string.org_id_empty), null)
                        }
                    }
                } else {
                    if (response.isSignedUp == true){
                        if (response.status == "email_verification_pending") {
                            b.putBoolean("isEmployee",AppPref.isLoginType())
                            onTaskResult(46,b)
                        } else {
                            if (!UiUtils.isEmptyText(response.userObjectID) &&
                                !UiUtils.isEmptyText(response.orgID)){
                                showProgress(true)
                                AppPref.setUserObjectId(response.userObjectID)
                                AppPref.setOrgId(response.orgID)
                                val request = AzureApiRequest(
                                    response.userObjectID,
                                    response.orgID
                                )
                                authViewModel?.requestAzureLogin(request, NetworkErrorHandler)
                            } else {
                                if (UiUtils.isEmptyText(response.userObjectID)) {
                                    showErrorWithRequest(getString(R.string.object_id_empty), null)
                                } else if (UiUtils.isEmptyText(response.orgID)) {
                                    showErrorWithRequest(getString(R.string.org_id_empty), null)
                                }
                            }
                        }
                    }
                }
            } else {
                loginWithCredentials()
            }
        }
    }

    companion object {
        private val TAG = LoginActivityV3::class.java.simpleName

        fun getLogTag(): String? {
            return TAG
        }

        /**
         * Puts every extra except isToConfirmAuth unconditionally, and url only when it is
         * non-empty. isToConfirmAuth true adds that extra and uses request code 12, otherwise 2.
         * isDependent is the inverse of AppPref.isLoginType at launch time.
         */
        fun start(
            activity: Activity, isToConfirmAuth: Boolean, isNotificationOpen: Boolean, url: String?,
            email: String?, isPswdError: Boolean, fromDependentIntroTab: Int, userStatusType: String?
        ) {
            val intent = Intent(activity, LoginActivityV3::class.java)
            intent.putExtra("isNotificationOpen", isNotificationOpen)
            intent.putExtra("isDependent", !AppPref.isLoginType())
            intent.putExtra("email", email)
            intent.putExtra("isPswdError", isPswdError)
            intent.putExtra("isFromDependentIntroTab", fromDependentIntroTab)
            intent.putExtra("userStatusType", userStatusType)
            if (!UiUtils.isEmptyText(url)) {
                intent.putExtra("url", url)
            }
            if (!isToConfirmAuth) {
                activity.startActivityForResult(intent, 2)
            } else {
                intent.putExtra("isToConfirmAuth", true)
                activity.startActivityForResult(intent, 12)
            }
        }

        /**
         * Same as start, but it carries azureUrl and userType instead of userStatusType, so
         * readIntentExtras leaves userStatusType null.
         */
        fun startWithAzure(
            activity: Activity, isToConfirmAuth: Boolean, isNotificationOpen: Boolean, url: String?,
            email: String?, isPswdError: Boolean, fromDependentIntroTab: Int, azureUrl: String?, userType: String?
        ) {
            val intent = Intent(activity, LoginActivityV3::class.java)
            intent.putExtra("isNotificationOpen", isNotificationOpen)
            intent.putExtra("isDependent", !AppPref.isLoginType())
            intent.putExtra("email", email)
            intent.putExtra("isPswdError", isPswdError)
            intent.putExtra("isFromDependentIntroTab", fromDependentIntroTab)
            intent.putExtra("azureUrl", azureUrl)
            intent.putExtra("userType", userType)
            if (!UiUtils.isEmptyText(url)) {
                intent.putExtra("url", url)
            }
            if (!isToConfirmAuth) {
                activity.startActivityForResult(intent, 2)
            } else {
                intent.putExtra("isToConfirmAuth", true)
                activity.startActivityForResult(intent, 12, null)
            }
        }
    }

}
