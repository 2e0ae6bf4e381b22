/*
 * Runs the onboarding screen: a ViewPager2 of intro cards followed by an email page, plus the
 * login routing that starts when the user submits an email. onCreate builds the LoginViewModel and
 * registers its LiveData observers. onAfterToolbarSetup finds the views and calls initViews, which
 * builds the pager. Submitting goes through onLoginRequested and startLogin, which lock the UI,
 * then requestEmployeeVerification and enqueueVerifyEmail. A successful response reaches
 * handleVerifyEmailResponse, which stores flags in AppPref and either opens another screen or asks
 * the view model for an Azure URL that the observers turn into launchAzureLogin. Every failure or
 * finished path calls enableUi to undo the lock.
 */
package com.fenrimex.android.v2Sequoia.presentation.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import androidx.viewpager2.widget.ViewPager2.PageTransformer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.analytics.ScreenNameMapper
import app.analytics.UserProperty
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.api.ApiCallback
import app.api.ApiManager
import app.auth2.AuthRepositoryImpl
import app.auth3.LoginRepository
import app.auth4.LoginViewModel
import app.network2.NetworkErrorHandler
import app.signup.view.EmailApiView
import app.signup2.OtpFragment
import app.signup2.IntroFragment
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import changepassword.NotificationSettingsPresenter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.signup.VerifyEmailRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.signup.UserDetails
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.ui.common.models.Branding
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity
import com.fenrimex.android.utils.AccessibilityUtils
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.data.request.AzureSSOApiRequest
import intro.pager.IntroPagerAdapter
import kotlin.math.abs
import org.json.JSONObject
import org.parceler.Parcels
import retrofit2.Call
import retrofit2.Response

/**
 * Acts as the EmailApiView for the email flow, so the view model side can call back into
 * showEmailErrorDetails, showActivationResult, showProgress and onTaskResult; most members read
 * pagerAdapter and viewPager, which stay null until initViews has run.
 */
class IntroActivityV3 : BaseActivity(), EmailApiView {
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var pagerAdapter: IntroPagerAdapter? = null
    private var tabLayout: TabLayout? = null
    private var footerLayout: RelativeLayout? = null
    private var skipButton: TextView? = null
    /**
     * Starts at 0, gets a resource default in onAfterToolbarSetup, and is replaced by the branding
     * logo colour when that colour parses.
     */
    private var backgroundColor = 0
    private var titleColor = 0
    private var indicatorLayout: RelativeLayout? = null
    /**
     * Written by onLoginRequested and startLogin with the same value passed to startLogin.
     */
    private var dependentFlow = false
    private var loginViewModel: LoginViewModel? = null
    /**
     * Copied from response.userType only on the Azure branch of handleVerifyEmailResponse; it is
     * later passed as the second argument of launchAzureLogin.
     */
    private var userType: String? = null
    /**
     * Filled from the verify-email response and appended to the Azure login URL in
     * launchAzureLogin.
     */
    private var companyLogo: String? = null
    /**
     * Set to true in onAfterToolbarSetup after a database error; refreshEmailState and
     * refreshEmailPage read it and clear it, so it changes the tab and email prefill only once.
     */
    private var pendingEmailRefresh = false
    /**
     * Read from the "screen_type" extra before initViews; a value of 5 makes the pager open on
     * page 5, after which it is reset to 0.
     */
    private var screenType = 0
    private var viewPager: ViewPager2? = null
    private var nextButton: RelativeLayout? = null
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * The parameter is shadowed by a local var because Kotlin parameters are read-only. The logo
     * is appended with "&", so a URL that already carries a query string gains "&logo=" followed
     * by the stored logo value. Nothing is appended when either the URL or companyLogo is empty.
     */
    private fun launchAzureLogin(url: String, redirectUrl: String?) {
        var url = url
        if (!UiUtils.isEmptyText(url) && !UiUtils.isEmptyText(companyLogo)) {
            url += "&logo=$companyLogo"
        }
        // The notification id from the launching intent is passed on, so LoginActivityV3 can
        // continue a notification-started flow after the Azure login.
        val notificationId = intent.getStringExtra("notificationId")
        LoginActivityV3.startWithAzure(
            this,
            false,
            false,
            notificationId,
            pagerAdapter?.getTrimmedEmail(),
            false,
            -1,
            url,
            redirectUrl
        )
    }

    /**
     * Records the failure only when the pager exists and the message is non-empty, so empty server
     * messages produce no analytics event.
     */
    private fun logEmployeeLoginFailure(message: String?) {
        if (pagerAdapter != null && !UiUtils.isEmptyText(message)) {
            AnalyticsTracker.trackEmployeeLoginFail(message)
        }
    }

    /**
     * Called from showEmailErrorDetails for every error code. The error message is stored under
     * the stack-trace key, next to the current fingerprint setting.
     */
    private fun logFingerprintFailure(type: String?) {
        val data = Bundle()
        data.putBoolean(ScreenNameMapper.ParamKey.FINGER_PRINT_SETTING.key, AppPref.isFingerprintEnabled())
        data.putString(ScreenNameMapper.ParamKey.FINGER_PRINT_STACK_TRACE.key, type)
        data.putString(ScreenNameMapper.ParamKey.BIOMETRIC_TYPE.key, ScreenNameMapper.ParamKey.WITH_FINGER_PRINT.key)
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FINGER_PRINT_LOGIC_FAILED.eventName, data)
    }

    /**
     * Must run before the skip button changes the page. After setCurrentItem(4) the current item
     * would be 4, and the event would name the email page instead of the card the user skipped
     * from.
     */
    private fun trackGetStarted() {
        if (viewPager == null || pagerAdapter == null) {
            return
        }
        val position = viewPager!!.currentItem
        val cardName = pagerAdapter!!.getTitleText(position)
        val data = Bundle()
        data.putString(AnalyticsParam.ONBOARDING_NAME.value, cardName)
        AnalyticsTracker.trackBundle(AnalyticsEvent.GET_STARTED.eventName, data)
    }

    /**
     * Routes the user after the email check. The response is first copied into AppPref: login
     * type, icon, logo, Azure flags, object and org ids. Branch order: a null isSignedUp only
     * unlocks the UI. Azure users then go to Azure SSO, Azure login, or the password-setup screen.
     * Everyone else goes to SSO login, the pending-verification fragment, normal login, the
     * basic-user flow, or sign-up. Branches that start a network request return without enableUi,
     * so the UI stays locked until the view model answers.
     */
    private fun handleVerifyEmailResponse(response: VerifyEmailResponse) {
        // The login type is true only when the pager reports that the email page is shown.
        AppPref.setLoginType(pagerAdapter != null && pagerAdapter!!.isEmailPageShown())
        AppPref.setBrandIconUrl(response.iconUrl)
        companyLogo = response.companyLogo
        AppPref.setAzureAppMigrated(response.isAzureAppMigration)
        AppPref.setUserObjectId(response.userObjectID)
        AppPref.setOrgId(response.orgID)
        AppPref.setAzureEnabled(response.isAzure)
        // A null isSignedUp skips all routing and falls to the final else, which only re-enables
        // the UI.
        if (response.isSignedUp != null) {
            if (!UiUtils.isEmptyText(response.userId)) {
                AnalyticsTracker.setAnalyticsUserProperty(UserProperty.USER_ID.value, response.userId)
            }
            // A missing SSO flag is stored as false, so an earlier true value never carries over.
            if (response.isSsoEnabled != null) {
                AppPref.setSsoEnabled(response.isSsoEnabled!!)
            } else {
                AppPref.setSsoEnabled(false)
            }
            AppPref.setUserObjectId(response.userObjectID)
            AppPref.setOrgId(response.orgID)
            // This is the Azure path. It returns in every case except an unsigned Azure user whose
            // status is not "set_password_pending"; that user falls through to the shared routing
            // below.
            if (response.isAzure) {
                userType = response.userType
                AppPref.setAzureEnabled(true)
                if (response.isSsoEnabled == true) {
                    // Both ids are needed for the SSO request. The UI is unlocked because no
                    // request follows, and the dialog names only the first missing id. For
                    // example, if both are empty, only the object-id error is shown.
                    if (UiUtils.isEmptyText(response.userObjectID) || UiUtils.isEmptyText(response.orgID)) {
                        enableUi()
                        if (UiUtils.isEmptyText(response.userObjectID)) {
                            showErrorDialog(getString(R.string.employee_login_azure_object_id_error), null)
                        } else if (UiUtils.isEmptyText(response.orgID)) {
                            showErrorDialog(getString(R.string.employee_login_azure_org_id_error), null)
                        }
                        return
                    }
                    val azureSSOApiRequest = AzureSSOApiRequest(
                        response.userObjectID,
                        response.orgID
                    )
                    // The result comes back through the getAzureSsoUrl observer, which calls
                    // launchAzureLogin.
                    loginViewModel?.requestAzureSso(azureSSOApiRequest, NetworkErrorHandler)
                    return
                } else if (response.isSignedUp == true) {
                    // A pending verification is checked before the id check, so such a user
                    // reaches the intro fragment even when the ids are empty.
                    if ("email_verification_pending" == response.status) {
                        enableUi()
                        val b = Bundle()
                        b.putBoolean("isEmployee", AppPref.isLoginType())
                        // Request code 46 is the one case onTaskResult handles; it swaps in the
                        // IntroFragment with the stored login type.
                        onTaskResult(46, b)
                        return
                    }
                    if (UiUtils.isEmptyText(response.userObjectID) || UiUtils.isEmptyText(response.orgID)) {
                        enableUi()
                        if (UiUtils.isEmptyText(response.userObjectID)) {
                            showErrorDialog(getString(R.string.employee_login_azure_object_id_error), null)
                        } else if (UiUtils.isEmptyText(response.orgID)) {
                            showErrorDialog(getString(R.string.employee_login_azure_org_id_error), null)
                        }
                        return
                    }
                    val azureRequest = AzureApiRequest(
                        response.userObjectID,
                        response.orgID
                    )
                    // The answer arrives through the getAzureLoginUrl observer: a URL, or a
                    // message with an optional URL behind a retry dialog.
                    loginViewModel?.requestAzureLogin(azureRequest, NetworkErrorHandler)
                    return
                } else {
                    enableUi()
                    if ("set_password_pending" == response.status) {
                        // A non-empty sign-up token replaces the stored API token, both in AppPref
                        // and in the decrypted user details when those exist. The same step
                        // appears before every sign-up screen launch below.
                        if (!UiUtils.isEmptyText(response.signupToken)) {
                            AppPref.setApiToken(response.signupToken)
                            val details = AppPref.getDecryptedUserDetails()
                            if (details != null) {
                                details.apiToken = response.signupToken
                                AppPref.setUserDetails(details)
                            }
                        }
                        // Sign-up opens on screen 7. The last flag is true only when contactType
                        // is "global_contact".
                        SignUpActivityV3.launchWithScreen(
                            this,
                            if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null,
                            7,
                            "global_contact" == response.contactType
                        )
                        return
                    }
                }
            } else {
                enableUi()
            }
            val newEmail = response.email
            if (!UiUtils.isEmptyText(newEmail) && AppUtils.isValidEmail(newEmail)) {
                // A valid email in the response sets the skip-MFE preference to 1;
                // showActivationResult sets 2 on its own path.
                AppPref.setShouldSkipMfe(1)
            }
            // Only non-Azure users reach this check, because Azure users with SSO enabled returned
            // above. An SSO user goes straight to LoginActivityV3 and skips the status routing
            // below.
            if (response.isSsoEnabled != null && response.isSsoEnabled!!) {
                if (intent != null) {
                    val notificationId = intent.getStringExtra("notificationId")
                    LoginActivityV3.start(
                        this,
                        false,
                        false,
                        notificationId,
                        pagerAdapter?.getTrimmedEmail(),
                        false,
                        -1,
                        null
                    )
                } else {
                    LoginActivityV3.start(
                        this,
                        false,
                        false,
                        null,
                        pagerAdapter?.getTrimmedEmail(),
                        false,
                        -1,
                        null
                    )
                }
                return
            }
            // Checked in this order: pending verification, already signed up, user type "basic",
            // then anyone else goes to sign-up on screen 7.
            if ("email_verification_pending" == response.status) {
                val b = Bundle()
                b.putBoolean("isEmployee", AppPref.isLoginType())
                onTaskResult(46, b)
            } else if (response.isSignedUp) {
                val email = if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null
                LoginActivityV3.start(
                    this,
                    false,
                    false,
                    null,
                    email,
                    false,
                    -1,
                    null
                )
            } else if ("basic" == response.userType) {
                if ("email_verification_pending" == response.status) {
                    val b = Bundle()
                    b.putBoolean("isEmployee", AppPref.isLoginType())
                    onTaskResult(46, b)
                } else if ("user_details_pending" == response.status) {
                    if (!UiUtils.isEmptyText(response.signupToken)) {
                        AppPref.setApiToken(response.signupToken)
                        val details = AppPref.getDecryptedUserDetails()
                        if (details != null) {
                            details.apiToken = response.signupToken
                            AppPref.setUserDetails(details)
                        }
                    }
                    SignUpActivityV3.launchWithScreen(
                        this,
                        if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null,
                        43,
                        false
                    )
                }
                if (!UiUtils.isEmptyText(response.email)) {
                    AnalyticsTracker.setEmail(response.email)
                    val data: Bundle = AnalyticsTracker.newUserBundle()
                    AnalyticsTracker.trackBundle(AnalyticsEvent.VERIFY_EMAIL_RESPONSE_USER_TYPE_BASIC.eventName, data)
                }
            } else {
                if (!UiUtils.isEmptyText(response.signupToken)) {
                    AppPref.setApiToken(response.signupToken)
                    val details = AppPref.getDecryptedUserDetails()
                    if (details != null) {
                        details.apiToken = response.signupToken
                        AppPref.setUserDetails(details)
                    }
                }
                SignUpActivityV3.launchWithScreen(
                    this,
                    if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null,
                    7,
                    "global_contact" == response.contactType
                )
            }
        } else {
            enableUi()
        }
    }

    /**
     * Chooses the email page's tab and prefill. When the flag is pending, it clears the flag,
     * shows sign-in, and fills the email only for employees or the email login type. Otherwise it
     * always fills the stored email, then shows sign-in for employees or the email login type and
     * sign-up for everyone else. Example: a non-employee with a stored email and no pending flag
     * sees sign-up with the email prefilled.
     */
    private fun refreshEmailState() {
        if (pendingEmailRefresh) {
            pendingEmailRefresh = false
            if (pagerAdapter != null) {
                pagerAdapter!!.showSignInTab()
            }
            if (AppPref.getUserDetails().isEmployee() || AppPref.isLoginType()) {
                val email = AppPref.getUserDetails().email
                if (pagerAdapter != null) {
                    pagerAdapter!!.updateEmailText(email)
                }
            }
        } else {
            val email = AppPref.getUserDetails().email
            if (pagerAdapter != null) {
                pagerAdapter!!.updateEmailText(email)
            }
            if (AppPref.getUserDetails().isEmployee() || AppPref.isLoginType()) {
                if (pagerAdapter != null) {
                    pagerAdapter!!.showSignInTab()
                }
            } else {
                if (pagerAdapter != null) {
                    pagerAdapter!!.showSignUpTab()
                }
            }
        }
    }

    /**
     * Records the current time as the last activity and marks fingerprint authentication as done,
     * just before navigateToDashboard leaves this screen.
     */
    private fun markLoginTime() {
        AppPref.setLastActiveTime(System.currentTimeMillis())
        AppPref.setFingerPrintAuthenticated(true)
    }

    /**
     * true applies the branding status bar and is used only when leaving the OTP fragment. false
     * uses the primary colour with the light status-bar flag.
     */
    private fun applyStatusBar(darkText: Boolean) {
        if (darkText) {
            UiUtils.applyBrandingStatusBar(this)
        } else {
            UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.colorPrimary))
            UiUtils.setLightStatusBarFlag(window.decorView)
        }
    }

    /**
     * Must run after the layout is inflated and after screenType is read, because the posted block
     * below reads screenType.
     */
    private fun initViews() {
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
        pagerAdapter = IntroPagerAdapter(this)
        // Keeps up to five pages on each side attached, so the email page keeps its typed text and
        // state while the user swipes through the cards.
        viewPager?.offscreenPageLimit = 5
        viewPager?.adapter = pagerAdapter

        // The configuration lambda is empty, so the tabs get no text or icon and the TabLayout
        // only mirrors the pager position as an indicator.
        TabLayoutMediator(tabLayout!!, viewPager!!) { _, _ -> }.attach()
        viewPager!!.setPageTransformer(CardPageTransformer())

        viewPager?.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabLayout?.contentDescription = AccessibilityUtils.getPageDescription(position)
                // Positions 0 to 3 are the intro cards, and 4 and above are the email page. For
                // example, selecting 3 hides the keyboard and shows the footer. Selecting 4
                // refreshes the email page and hides the footer and indicator.
                if (position < 4) {
                    UiUtils.hideKeyboard(this@IntroActivityV3)
                    pagerAdapter?.hideOtherCards(position)
                    pagerAdapter?.showCard(position)
                    footerLayout?.setVisibility(View.VISIBLE)
                    indicatorLayout?.setVisibility(View.VISIBLE)
                    applyStatusBar(false)
                } else {
                    refreshEmailPage()
                    footerLayout?.setVisibility(View.GONE)
                    indicatorLayout?.setVisibility(View.GONE)
                    applyStatusBar(false)
                }
            }
        })

        // Posting delays the initial page choice until the pager has laid out its adapter. The
        // guard skips the jump if the activity is already finishing.
        viewPager?.post {
            if (isDestroyed || isFinishing) return@post
            if (screenType != 5) {
                viewPager?.setCurrentItem(0, false)
            } else {
                viewPager?.setCurrentItem(5, false)
                // Resetting to 0 means the page-5 jump is used only once.
                screenType = 0
            }
        }
    }

    /**
     * A stored email goes through refreshEmailState. Without one, the pending flag is cleared when
     * the user is an employee, uses the email login type, or has a pending refresh, and the
     * sign-in tab is shown in every case.
     */
    private fun refreshEmailPage() {
        if (!UiUtils.isEmptyText(AppPref.getUserDetails().email)) {
            refreshEmailState()
        } else {
            if (AppPref.getUserDetails().isEmployee() || AppPref.isLoginType() || pendingEmailRefresh) {
                pendingEmailRefresh = false
                val email = AppPref.getUserDetails().email
                if (!UiUtils.isEmptyText(email) && pagerAdapter != null) {
                    pagerAdapter!!.updateEmailText(email)
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter!!.showSignInTab()
            }
        }
    }

    /**
     * Sends the employee verify-email request. Passing true makes the callbacks use the
     * dependent-flow analytics events.
     */
    private fun requestEmployeeVerification() {
        AnalyticsTracker.logVerifyEmailAttempt()
        val call = ApiManager.getInstance().mainApi
            .verifyEmail(buildVerifyEmailRequest("employee"))
        enqueueVerifyEmail(call, true)
    }

    /**
     * Same detail dialog as showErrorDialog, but with a retry listener, which the Azure URL
     * observer uses to relaunch the login.
     */
    private fun showMessageWithRetry(message: String?, listener: RetryListener) {
        DialogUtils.showDetailDialog(
            this,
            null,
            message,
            null,
            true,
            false,
            false,
            true,
            false,
            listener
        )
    }

    /**
     * Reverses the lock set by startLogin: swiping, the progress indicator, the continue button
     * and the adapter's buttons. It is skipped while the activity is going away, to avoid touching
     * views being torn down.
     */
    private fun enableUi() {
        if (isDestroyed || isFinishing) {
            return
        }
        viewPager?.isUserInputEnabled = true
        showProgress(false)
        if (pagerAdapter != null) {
            pagerAdapter!!.enableButtons()
        }
    }

    /**
     * Handles the verify-email call. onResponse intercepts 400 and 401 before ApiCallback
     * dispatches to the other hooks. Each hook unlocks the UI and logs success or failure.
     * isDependent only chooses between the dependent and regular analytics event names.
     */
    private fun enqueueVerifyEmail(
        call: Call<ApiResponse<VerifyEmailResponse>>, isDependent: Boolean
    ) {
        call.enqueue(object : ApiCallback<VerifyEmailResponse>() {
            override fun onEmailError(
                errorCode: Int?,
                errorResponse: EmpEmailErrorResponse?
            ) {
                super.onEmailError(errorCode, errorResponse)
                if (isDestroyed || isFinishing) {
                    return
                }
                enableUi()
                if (errorResponse != null) {
                    if (!UiUtils.isEmptyText(errorResponse.getMessage())) {
                        logEmployeeLoginFailure(errorResponse.getMessage())
                    }
                    // A null error code is recorded as 0 here and in the other failure hooks.
                    if (isDependent) {
                        AnalyticsTracker.logDepVerifyEmailFail(
                            errorResponse.getMessage(),
                            if (errorCode == null) 0 else errorCode
                        )
                    } else {
                        AnalyticsTracker.logVerifyEmailFail(
                            errorResponse.getMessage(),
                            if (errorCode == null) 0 else errorCode
                        )
                    }
                } else {
                    // With no error body, an empty message is passed, and showErrorDialog returns
                    // early for empty text.
                    showErrorDialog("", null)
                    if (isDependent) {
                        AnalyticsTracker.logDepVerifyEmailFail(
                            "", if (errorCode == null) 0 else errorCode
                        )
                    } else {
                        AnalyticsTracker.logVerifyEmailFail(
                            "", if (errorCode == null) 0 else errorCode
                        )
                    }
                }
            }

            override fun onFailureLogged(
                errorCode: Int?,
                message: String?,
                log: LogFailureRequest?
            ) {
                super.onFailureLogged(errorCode, message, log)
                if (isDestroyed || isFinishing) {
                    return
                }
                if (!UiUtils.isEmptyText(message)) {
                    logEmployeeLoginFailure(message)
                }
                enableUi()
                // The failure log object is handed to the dialog along with the message.
                showErrorDialog(message, log)
                if (isDependent) {
                    AnalyticsTracker.logDepVerifyEmailFail(
                        message,
                        if (errorCode == null) 0 else errorCode
                    )
                } else {
                    AnalyticsTracker.logVerifyEmailFail(
                        message, if (errorCode == null) 0 else errorCode
                    )
                }
            }

            override fun onForceUpgrade(response: ForceUpgradeResponse) {
                super.onForceUpgrade(response)
                enableUi()
                // The final argument is true, the same as every other force-upgrade dialog call in
                // this class.
                DialogUtils.showForceUpgradeDialog(this@IntroActivityV3, TAG, response, true)
            }

            override fun onErrorMessage(s: String?) {
                super.onErrorMessage(s)
                enableUi()
                showErrorText(s)
                // This hook has no error code, so a fixed 430 is recorded for analytics.
                if (isDependent) {
                    AnalyticsTracker.logDepVerifyEmailFail(
                        s,
                        430
                    )
                } else {
                    AnalyticsTracker.logVerifyEmailFail(
                        s,
                        430
                    )
                }
            }

            override fun onDataMessage(response: VerifyEmailResponse?, message: String?) {
                super.onDataMessage(response, message)
                if (isDestroyed || isFinishing) {
                    return
                }
                if (response != null) {
                    AnalyticsTracker.setLob(response.lob)
                    // When the response reports a changed email, the pending email is cleared and
                    // the stored user details take the new address before routing begins.
                    if (AppUtils.isEmailChanged(response)) {
                        AppUtils.clearPendingEmail()
                        val details: UserDetails = AppPref.getUserDetails()
                        details.email = response.email
                        AppPref.setUserDetails(details)
                    }
                    handleVerifyEmailResponse(response)
                } else {
                    enableUi()
                }
                // Success is logged whenever this hook fires, including when the response is null
                // and only the UI is unlocked.
                if (isDependent) {
                    AnalyticsTracker.logDepVerifyEmailSuccess()
                } else {
                    AnalyticsTracker.logVerifyEmailSuccess()
                }
            }

            override fun onResponse(
                call: Call<ApiResponse<VerifyEmailResponse>>,
                response: Response<ApiResponse<VerifyEmailResponse>>
            ) {
                // A 400 with a body is handled here and never reaches super, because reading
                // errorBody().string() consumes the body. Malformed JSON or a missing "message"
                // key throws, leaving the message empty, so no dialog appears but the UI is still
                // unlocked. A 400 without a body falls through to super.
                if (response.code() == 400) {
                    if (response.errorBody() != null) {
                        var message = ""
                        try {
                            message = JSONObject(response.errorBody()!!.string())["message"].toString()
                        } catch (e: Exception) {
                            LogUtils.logException(e)
                        }
                        if (!UiUtils.isEmptyText(message)) {
                            showErrorDialog(message, null)
                        }
                        enableUi()
                        return
                    }
                } else if (response.code() == 401) {
                    // A 401 shows a generic error instead of passing the response on.
                    showErrorDialog(getString(R.string.error_occured), null)
                    enableUi()
                    return
                }
                super.onResponse(call, response)
            }
        })
    }

    /**
     * Called once from onCreate after loginViewModel exists. The observers are tied to this
     * activity's lifecycle, so results that arrive after destruction are not delivered.
     */
    private fun observeViewModels() {
        loginViewModel?.getLoginResult()?.observe(this, Observer { result: Any? ->
            if (result is Boolean) {
                showActivationResult(null, result)
            }
        })

        loginViewModel?.getGetLoadingProgressLiveData()?.observe(this, Observer { visible ->
            showProgress(visible ?: false)
        })

        loginViewModel?.errorLiveData?.observe(this, Observer { error ->
            if (error != null) {
                val url = error.url
                val data = error.data
                // Errors are matched by URL first and by type second. A session-extend error only
                // shows a toast and leaves the UI locked state as it is. The two Azure URL errors
                // unlock the UI and show a dialog, and only when the data is a non-empty String.
                if ("/idm/users/login/session/extend" == url) {
                    if (data is String && !UiUtils.isEmptyText(data)) {
                        UiUtils.showToast(data)
                    }
                } else if ("/idm/users/login/azure-url" == url) {
                    if (data is String && !UiUtils.isEmptyText(data)) {
                        enableUi()
                        showErrorDialog(data, null)
                    }
                } else if ("/idm/users/login/azure-sso-url" == url) {
                    if (data is String && !UiUtils.isEmptyText(data)) {
                        enableUi()
                        showErrorDialog(data, null)
                    }
                } else if ("api_error" == error.type) {
                    if (data is EmpEmailErrorResponse) {
                        showEmailErrorDetails(error.code, data, null)
                    } else if (data is LogFailureRequest) {
                        showEmailErrorDetails(error.code, null, data.getMessage())
                    } else {
                        showEmailErrorDetails(error.code, null, null)
                    }
                } else if ("force_upgrade" == error.type) {
                    if (data is ForceUpgradeResponse) {
                        DialogUtils.showForceUpgradeDialog(this, TAG, data, true)
                    }
                }
            }
        })

        loginViewModel?.getAzureLoginUrl()?.observe(this, Observer { data ->
            if (data is String) {
                launchAzureLogin(data, userType)
            } else if (data is HashMap<*, *>) {
                val hashMap: Map<*, *> = data
                if (hashMap.containsKey("message")) {
                    showMessageWithRetry(hashMap["message"].toString(), RetryListener {
                        if (hashMap.containsKey("url")) {
                            launchAzureLogin(hashMap["url"] as String, userType)
                        }
                    })
                } else if (hashMap.containsKey("url")) {
                    launchAzureLogin(hashMap["url"] as String, userType)
                }
            }
        })

        loginViewModel?.getAzureSsoUrl()?.observe(this, Observer { url ->
            launchAzureLogin(url, userType)
        })
    }

    /**
     * Storing the trimmed email as the onboarding email is a side effect that onActivityResult
     * request 14 reads back. The parameter shadows the userType field.
     */
    private fun buildVerifyEmailRequest(userType: String): VerifyEmailRequest {
        val enteredEmail = if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null
        AppPref.setOnBoardingEmail(enteredEmail)
        val request = VerifyEmailRequest()
        request.email = enteredEmail
        request.userType = userType
        request.isSupportAzure = true
        return request
    }

    public override fun onSuccessResult(data: Any?) {
    }

    public override fun onFailureResult(data: Any?) {
    }

    /**
     * Every call unlocks the UI and logs a fingerprint failure with the message first. Then by
     * code: 1010 reopens login with the sixth argument true. 400 swaps the server text for the
     * password warning. 426 opens the force-upgrade dialog without a response. 1019 is only
     * logged. 1009, 403 and 408 are logged and shown. A 1008 with an error body gets nothing more.
     * Any other code, null included, shows the message.
     */
    override fun showEmailErrorDetails(
        errorCode: Int?, errorResponse: EmpEmailErrorResponse?, errorMsg: String?
    ) {
        enableUi()
        logFingerprintFailure(errorMsg)
        if (errorCode != null && errorCode == 1008 && errorResponse != null) {
            // A 1008 error that carries an error body is left as is.
        } else if (errorCode != null && errorCode == 1009) {
            AnalyticsTracker.logLoginFailInvalidCombo(
                errorMsg,
                errorCode
            )
            showErrorDialog(errorMsg, null)
        } else if (errorCode != null && errorCode == 1010) {
            AnalyticsTracker.logLoginFailInvalidCombo(errorMsg, errorCode)
            LoginActivityV3.start(
                this,
                false,
                false,
                null,
                if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null,
                true,
                -1,
                null
            )
        } else if (errorCode != null && errorCode == 1019) {
            AnalyticsTracker.logLoginFailInvalidCombo(errorMsg, errorCode)
        } else if (errorCode != null && errorCode == 403) {
            AnalyticsTracker.logLoginFailInvalidCombo(errorMsg, errorCode)
            showErrorDialog(errorMsg, null)
        } else if (errorCode != null && errorCode == 408) {
            AnalyticsTracker.logLoginFailInvalidCombo(errorMsg, errorCode)
            showErrorDialog(errorMsg, null)
        } else if (errorCode != null && errorCode == 400) {
            AnalyticsTracker.logLoginFailInvalidCombo(getString(R.string.pwd_warning), errorCode)
            showErrorDialog(getString(R.string.pwd_warning), null)
        } else if (errorCode != null && errorCode == 426) {
            AnalyticsTracker.logLoginFailInvalidCombo(errorMsg, errorCode)
            DialogUtils.showForceUpgradeDialog(this, TAG, null, true)
        } else {
            showErrorDialog(errorMsg, null)
        }
    }

    /**
     * Request codes other than 46 are ignored. A missing bundle gives isEmployee false.
     */
    override fun onTaskResult(requestCode: Int, data: Bundle?) {
        if (requestCode == 46) {
            val isEmployee = data != null && data.getBoolean("isEmployee")
            FragmentNavigator.replaceFragmentOptionalBackStack(
                this,
                IntroFragment.newInstance(isEmployee, true),
                IntroFragment.getTag(),
                true
            )
        }
    }

    fun showErrorDialog(message: String?, logFailureRequest: LogFailureRequest?) {
        // Empty messages are dropped silently, and no dialog is shown on an activity that is being
        // destroyed or finishing.
        if (UiUtils.isEmptyText(message) || isDestroyed || isFinishing) {
            return
        }
        DialogUtils.showDetailDialog(
            this,
            null,
            message,
            logFailureRequest,
            true,
            false,
            true,
            true,
            false,
            null
        )
    }

    override fun onSubmitResult(data: Any?) {
    }

    /**
     * Every branch ends with both the SSO and Azure flags false. For example, SSO and Azure both
     * true leads to both being cleared. This lets the next verify-email response set them again
     * before routing.
     */
    fun onLoginRequested(isDependentFlow: Boolean) {
        dependentFlow = isDependentFlow
        val enteredEmail = if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null
        if (AppPref.isSsoEnabled()) {
            if (AppPref.isAzureEnabled()) {
                AppPref.setAzureEnabled(false)
            }
            AppPref.setSsoEnabled(false)
            startLogin(isDependentFlow)
        } else if (AppPref.isAzureEnabled()) {
            AppPref.setAzureEnabled(false)
            startLogin(isDependentFlow)
        } else {
            AppPref.setSsoEnabled(false)
            startLogin(isDependentFlow)
        }
    }

    /**
     * When AppUtils reports the entered email as already stored, the stored email and brand icon
     * are cleared. The UI is then locked: progress shown, buttons disabled, swiping off. Only the
     * dependent flow sends the verification request from here.
     */
    fun startLogin(isDependentFlow: Boolean) {
        if (AppUtils.hasStoredEmail(if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null)) {
            AppUtils.clearStoredEmail()
            AppPref.setBrandIconUrl(null)
        }
        dependentFlow = isDependentFlow
        showProgress(true)
        if (pagerAdapter != null) {
            pagerAdapter!!.disableButtons()
        }
        viewPager?.isUserInputEnabled = false
        if (isDependentFlow) {
            requestEmployeeVerification()
        }
    }

    /**
     * A raw response turns SSO on and sends the user to LoginActivityV3, passing the notification
     * id when the launching intent exists.
     */
    public override fun onRawResponse(response: Response<*>?, call: Call<*>?, s: String?) {
        if (isDestroyed || isFinishing) {
            return
        }
        AppPref.setSsoEnabled(true)
        if (intent != null) {
            val notificationId = intent.getStringExtra("notificationId")
            LoginActivityV3.start(
                this,
                false,
                false,
                notificationId,
                if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null,
                false,
                -1,
                null
            )
        } else {
            LoginActivityV3.start(
                this,
                false,
                false,
                null,
                if (pagerAdapter != null) pagerAdapter!!.getTrimmedEmail() else null,
                false,
                -1,
                null
            )
        }
    }

    public override fun onDataResult(data: Any?) {
    }

    /**
     * Unlocks the UI when the login times out, unless the activity is already going away.
     */
    override fun onLoginTimeout() {
        if (isDestroyed || isFinishing) {
            return
        }
        enableUi()
    }

    override fun getTimeoutMillis(): Long = 0

    /**
     * Only RESULT_OK results are used. Codes 1 and 2 open the home screen and close this one; code
     * 2 also passes on the notification extras. Code 13 shows an info dialog. Code 14 restores the
     * onboarding email saved by buildVerifyEmailRequest.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    HomePagerActivity.launch(this, false, false, false)
                    finish()
                }

                2 -> {
                    val fromNotification = intent.getBooleanExtra("fromNotification", false)
                    HomePagerActivity.launchFromNotification(
                        this,
                        false,
                        false,
                        fromNotification,
                        intent?.getStringExtra("notificationId")
                    )
                    finish()
                }

                13 -> if (!isDestroyed && !isFinishing) {
                    DialogUtils.showInfoDialog(this, TAG, true)
                }

                14 -> pagerAdapter?.updateEmailText(AppPref.getOnBoardingEmail())
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.getId()) {
            // The back icon goes through the same callback as the system back gesture, so the OTP
            // cleanup runs in both cases.
            R.id.iconBack -> backCallback.handleOnBackPressed()
            R.id.txtSkip -> {
                trackGetStarted()
                // Jumps to page 4, the first email-page position handled by onPageSelected, with
                // smooth scrolling.
                viewPager?.setCurrentItem(4, true)
            }

            // On the last page the index goes past the end; ViewPager2 clamps it to the last valid
            // item.
            R.id.btnNext -> viewPager?.setCurrentItem((viewPager?.currentItem ?: 0) + 1)
        }
    }

    /**
     * While an OTP fragment is showing, back hides its toolbar and restores the branding status
     * bar. The callback turns itself off before calling the dispatcher so the dispatcher falls
     * through to the default back handling instead of calling this callback again, then turns
     * itself back on.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentFragment =
                FragmentNavigator.findFragmentInContainer(this@IntroActivityV3)
            if (currentFragment is OtpFragment) {
                val otpContainer = findViewById<View>(R.id.otp_toolbar_intro)
                otpContainer.visibility = View.GONE
                applyStatusBar(true)
            }
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    /**
     * The view model and its observers are set up here. The views are found later in
     * onAfterToolbarSetup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        primaryColor = R.anim.fragment_enter
        accentColor = R.anim.fragment_exit
        setContentView(R.layout.activity_intro_v3)
        applyStatusBar(false)
        // Turns off the base class's automatic logout for this screen.
        autoLogout = false
        val loginRepository = LoginRepository(AuthRepositoryImpl())
        loginViewModel = ViewModelProvider(this, LoginViewModel.LoginViewModelFactory(loginRepository))[LoginViewModel::class.java]
        observeViewModels()
        // Registering with this activity as owner removes the callback when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onDestroy() {
        // The current dialog is dismissed before super.onDestroy so it does not outlive its
        // window.
        dismissCurrentDialog()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Unlocks the UI each time the screen returns, for example after another activity opened
        // during login is closed.
        enableUi()
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * When OTP is required, the OTP toolbar is shown and the OTP fragment is added to the back
     * stack with the stored OTP token. Otherwise the skip-MFE preference becomes 2 and the
     * dashboard opens.
     */
    override fun showActivationResult(activationData: ActivationStatusResponse?, isEmployee: Boolean) {
        if (isDestroyed || isFinishing) {
            return
        }
        if (AppUtils.isOtpRequired()) {
            val otpToolbar: View = findViewById<View>(R.id.otp_toolbar_intro)
            otpToolbar.setVisibility(View.VISIBLE)
            otpToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            applyStatusBar(false)
            FragmentNavigator.replaceFragmentOptionalBackStack(
                this,
                OtpFragment.newInstance(AppPref.getUserDetails().getOtpToken(), isEmployee),
                OtpFragment.tag,
                true
            )
        } else {
            AppPref.setShouldSkipMfe(2)
            navigateToDashboard()
        }
    }

    override fun showMessage(message: String?, log: LogFailureRequest?) {
        showErrorDialog(message, log)
    }

    /**
     * Showing progress also disables the continue button, and hiding it re-enables the button, so
     * callers do not toggle both.
     */
    override fun showProgress(visible: Boolean) {
        if (!visible) {
            hideLoading()
            setFormEnabled(true)
        } else {
            showLoading(0L)
            setFormEnabled(false)
        }
    }

    fun setFormEnabled(enabled: Boolean) {
        if (pagerAdapter != null) {
            pagerAdapter!!.setContinueEnabled(enabled)
        }
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    /**
     * Runs the view wiring after the base toolbar setup. screen_type must be read before
     * initViews, because the posted page jump reads it. Launch extras can each open a dialog:
     * force upgrade, server maintenance, or a plain message. A stored database error is cleared,
     * the pending refresh flag is set, and the stored email is copied into the onboarding email.
     */
    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        AnalyticsTracker.clearUserProperties()
        nextButton = findViewById<RelativeLayout>(R.id.btnNext)
        nextButton?.setOnClickListener(this)
        initLoadingViews()
        skipButton = findViewById<TextView>(R.id.txtSkip)
        skipButton?.setText(UiUtils.getAppString(R.string.intro_skip))
        footerLayout = findViewById<RelativeLayout>(R.id.cvFooter)
        indicatorLayout = findViewById<RelativeLayout?>(R.id.indicatorLayout)
        skipButton?.setOnClickListener(this)
        backButton = findViewById<ImageView>(R.id.iconBack)
        backButton?.setOnClickListener(this)
        titleView = findViewById<TextView>(R.id.txtNoNetworkTitle)
        titleView?.setText(getString(R.string.label_signin))
        findViewById<View>(R.id.ivSupport).setVisibility(View.INVISIBLE)
        val branding: Branding? = BrandingHolder.getBranding2()
        // Resource colours are the defaults; an unparseable branding colour keeps them and reports
        // the error.
        backgroundColor = ContextCompat.getColor(this, R.color.color_splash_screen)
        titleColor = ContextCompat.getColor(this, R.color.color_login_text)
        if (branding != null && branding.logo != null) {
            try {
                backgroundColor = Color.parseColor(branding.logo.backgroundColor)
                titleColor = Color.parseColor((branding.logo.titleColor))
            } catch (e: IllegalArgumentException) {
                LogUtils.reportError(TAG, e.message, e, false)
            }
        }
        if (intent != null) {
            screenType = intent.getIntExtra("screen_type", 0)
        }
        initViews()
        if (intent != null && intent.hasExtra("forceUpgradeResponse")) {
            DialogUtils.showForceUpgradeDialog(
                this,
                TAG,
                Parcels.unwrap(intent.getParcelableExtra("forceUpgradeResponse")),
                true
            )
        }
        if (intent != null && intent.hasExtra("ServerMaintenanceErrorMessage")) {
            val maintenanceMessage =
                if (intent != null) intent.getStringExtra("ServerMaintenanceErrorMessage") else null
            DialogUtils.showConfirmDialog(
                this,
                if (UiUtils.isEmptyText(maintenanceMessage)) "" else maintenanceMessage,
                true,
                true
            )
        }

        if (!UiUtils.isEmptyText(intent.getStringExtra("message"))) {
            showErrorDialog(intent?.getStringExtra("message"), null)
        }

        if (AppPref.isDbError()) {
            AppPref.setDbError(false)
            pendingEmailRefresh = true
            AppPref.setOnBoardingEmail(AppPref.getUserDetails().email)
            // lastMessage is shown only when non-empty.
            if (!UiUtils.isEmptyText(lastMessage)) {
                DialogUtils.showConfirmDialog(this, lastMessage, false, true)
            }
        }
    }

    /**
     * Records the login type, and clears cached database, engagement and banner data when
     * DateUtils reports a year change. It then stamps the login time, syncs push settings for an
     * activated account with a token, opens the home screen with the notification extras, and
     * finishes.
     */
    fun navigateToDashboard() {
        AppPref.setLoginType(pagerAdapter != null && pagerAdapter!!.isEmailPageShown())
        if (DateUtils.hasYearChanged()) {
            DbUtils.clearAll(true)
            DbUtils.clearEngagementData()
            DbUtils.clearBannerDetails()
            AppPref.setDashboardBanner(false)
        }
        markLoginTime()
        if (AppPref.isAccountActivated() && !UiUtils.isEmptyText(AppPref.getDecryptedUserDetails().apiToken)) {
            val presenter = NotificationSettingsPresenter(null)
            presenter.setPushNotifications(AppPref.isPushNotificationEnabled())
        }
        val fromNotification = intent.getBooleanExtra("fromNotification", false)
        HomePagerActivity.launchFromNotification(
            this,
            false,
            false,
            fromNotification,
            if (intent != null) intent.getStringExtra("notificationId") else null
        )
        finish()
    }

    /**
     * Scales and fades only the intro image of each page by its offset from the centre. For
     * example, a 300x400 image at position 0.1 gets scale 0.9 and alpha about 0.67. vertMargin is
     * 20 and horizMargin is 15, so translationX is -15 + 10 = -5. At position 0 it is full size
     * and opaque with no shift.
     */
    class CardPageTransformer : PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Pages without the intro image, such as the email page, are left untransformed.
            val imageView = page.findViewById<ImageView?>(R.id.ivIntroImage) ?: return  // Return early if image is not found

            val width = imageView.width
            val height = imageView.height

            when {
                position < -1 -> { // Page is far off-screen (left)
                    imageView.alpha = 0f
                }

                position <= 1 -> { // Page is visible or within the transition range
                    // The scale falls to MIN_SCALE once the page is 0.15 or more away from centre.
                    // For example, at position 0.5 the scale is max(0.85, 0.5) = 0.85.
                    val scaleFactor = Math.max(MIN_SCALE, 1 - abs(position))
                    val vertMargin = height * (1 - scaleFactor) / 2
                    val horizMargin = width * (1 - scaleFactor) / 2

                    if (position < 0) { // Moving to the previous page (left)
                        // The shift is mirrored by side so the shrunken image moves towards the
                        // centre of the screen.
                        imageView.translationX = horizMargin - vertMargin / 2
                    } else { // Moving to the next page (right)
                        imageView.translationX = -horizMargin + vertMargin / 2
                    }

                    imageView.scaleX = scaleFactor
                    imageView.scaleY = scaleFactor
                    // Maps scale 0.85 to 1 onto alpha 0.5 to 1. For example, scale 0.85 gives 0.5
                    // and scale 1 gives 1.
                    imageView.alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)
                }

                else -> { // Page is far off-screen (right)
                    imageView.alpha = 0f
                }
            }
        }

        companion object {
            private const val MIN_SCALE = 0.85f
            private const val MIN_ALPHA = 0.5f
        }
    }


    companion object {
        private val TAG: String = IntroActivityV3::class.java.getSimpleName()

        /**
         * Both flags clear the existing task, so this screen becomes the only activity and back
         * leaves the app.
         */
        fun launch(activity: Activity, screenType: Int) {
            val intent = Intent(activity, IntroActivityV3::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("screen_type", screenType)
            activity.startActivity(intent)
        }

        fun launchWithNotification(activity: Activity, screenType: Int, notificationId: String?) {
            val intent = Intent(activity, IntroActivityV3::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("screen_type", screenType)
            // fromNotification is fixed to false here, while the notification id is still passed
            // on for LoginActivityV3 and the home screen.
            intent.putExtra("fromNotification", false)
            intent.putExtra("notificationId", notificationId)
            activity.startActivity(intent)
        }

        fun launchWithFromNotification(
            activity: Activity,
            screenType: Int, fromNotification: Boolean, notificationId: String?
        ) {
            val intent = Intent(activity, IntroActivityV3::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("screen_type", screenType)
            // The notification id is added when fromNotification is true, or otherwise only when
            // the id is non-empty.
            if (fromNotification) {
                intent.putExtra("fromNotification", true)
                intent.putExtra("notificationId", notificationId)
            } else if (!UiUtils.isEmptyText(notificationId)) {
                intent.putExtra("notificationId", notificationId)
            }
            activity.startActivity(intent)
        }
    }
}
