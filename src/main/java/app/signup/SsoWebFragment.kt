/*
 * Hosts a web view that runs a single sign-on page and turns custom-scheme redirects from that
 * page into native actions: storing an API token and starting a user-info login, prompting after a
 * password change, logging out, or closing the screen. onCreate reads the launch arguments and
 * builds two fragment-scoped view models. onContentViewCreated then observes them, configures the
 * web view and loads the starting URL after writing cookies for its host. The Azure login result
 * observer and a JavaScript bridge can replace the loaded URL, keeping the previous one in
 * fallbackUrl. The flags isSuccess, isLoginPending, isFromMigration and isFromChangePassword are
 * shared by these paths and decide what a later token does.
 */
package app.signup

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.auth2.ActivationStatusChecker
import app.auth2.AuthRepositoryImpl
import app.auth3.ActivationStatusRepository
import app.auth3.LoginRepository
import app.auth4.LoginViewModel
import app.auth4.SsoLoginViewModel
import changepassword.NotificationSettingsPresenter
import app.dialogs.ChoiceDialog
import app.dialogs.ErrorDialog
import app.network2.NetworkErrorHandler
import app.sync.CompletionListener
import app.sync.ResultCallback
import app.ui.base.LoadingFragment
import com.fenrimex.android.BuildConfig
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.GlobalConstants
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.onboarding.activities.LoginActivity
import com.fenrimex.android.ui.onboarding.v2.activity.LoginActivityV2
import com.fenrimex.android.ui.settings.v2.SettingsActivityV2
import com.fenrimex.android.ui.userengagement.EngagementHelper
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.LoginActivityV3
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * SSO Login fragment
 */
class SsoWebFragment : LoadingFragment() {
    /**
     * Resolved through requireView on every read, so it throws if read before the view exists or
     * after it is destroyed; the declared type is non-null, so the null-safe calls on it elsewhere
     * never take their null branch.
     */
    private val sso_webview: WebView
        get() = requireView().findViewById(R.id.sso_webview)
    /**
     * Page currently meant to be shown; it starts as the "url" argument and is replaced by URLs
     * from the Azure login result.
     */
    private var url: String? = null
    /**
     * URL reloaded when a token arrives after a login already succeeded or is pending; set to the
     * launch URL in password-change mode and to the old url just before an Azure result replaces
     * it.
     */
    private var fallbackUrl: String? = null
    /**
     * Holds a LoginViewModel and drives the Azure login request, its result, its loading state and
     * its errors.
     */
    private var ssoViewModel: LoginViewModel? = null
    /**
     * Holds an SsoLoginViewModel and runs the SAML login whose activation-status result completes
     * sign-in.
     */
    private var loginViewModel: SsoLoginViewModel? = null
    private var userType: String? = null
    private var message: String? = null
    var loginListener: CompletionListener? = null
    /**
     * Receives an empty string when a repeat or pending token arrives in migration mode outside
     * password change.
     */
    public var settingsListener: ResultCallback? = null
    /**
     * Copied from the must-reset-password entry of an Azure HashMap result and only changed when
     * that entry exists; once true, a later token reloads a URL instead of starting the SAML
     * login.
     */
    private var isSuccess = false
    /**
     * Set by the onNegative choice of several Azure result dialogs; a later token then logs the
     * old session out quietly first and takes the reload branch.
     */
    private var isLoginPending = false
    private var isFromMigration = false
    private var isFromChangePassword = false
    /**
     * Percent-encodes a small JSON object so its quotes, braces and spaces can sit inside a cookie
     * value; needs an attached context for the device UUID.
     */
    private fun buildSsoPayload(): String =
        Uri.encode(
            "{" +
                    "   \"isMobileApp\": true," +
                    "   \"deviceUUID\": \"${AppUtils.getDeviceUuid(requireContext())}\"" +
                    " }"
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every build type other than "release", compared ignoring case, enables remote debugging
        // of web contents for the whole process.
        val isStaging = !"release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)
        if (isStaging) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Default text for the Azure result dialogs until the JS bridge supplies a "message"
        // field.
        message = getString(R.string.azure_login_default_message)
        url = arguments?.getString("url")
        userType = arguments?.getString("userType")
        // A missing bundle or key falls back to false through both the default argument and the
        // elvis operator.
        isFromMigration = arguments?.getBoolean("isCalledFromMigrationCallback", false) ?: false
        isFromChangePassword = arguments?.getBoolean("isFromChangePassword", false) ?: false
        // In password-change mode the launch URL is kept so a repeat token can reload it.
        if (isFromChangePassword) {
            fallbackUrl = url
        }
        // A logout redirect sends the user back to the intro screen if the page does not do it itself
        if (url?.contains("post_logout_redirect_uri=logoutuser://") == true) {
            // After 10000 ms, only if the fragment is still active, clears the session and opens
            // the intro screen; the activity check stops this from running after the user has
            // left.
            Handler(Looper.getMainLooper()).postDelayed({
                if (AppUtils.isFragmentActive(this)) {
                    AppUtils.clearSession()
                    IntroActivityV3.launch(hostActivity, 5)
                }
            }, 10000)
        }
        val activationStatusRepository = ActivationStatusRepository(ActivationStatusChecker())
        // Both view models are scoped to this fragment, so they outlive configuration changes of
        // it and are shared only by its own observers.
        loginViewModel = ViewModelProvider(this, SsoLoginViewModel.SsoLoginViewModelFactory(activationStatusRepository))
            .get(SsoLoginViewModel::class.java)
        val loginRepository = LoginRepository(AuthRepositoryImpl())
        ssoViewModel = ViewModelProvider(this, LoginViewModel.LoginViewModelFactory(loginRepository))
            .get(LoginViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login_sso, container, false)
    }

    /**
     * Order matters: observers are registered before loadInitialUrl because migration mode
     * requests the Azure login at once, and the client and bridge must be installed before the
     * first page loads so its redirects are caught.
     */
    override fun onContentViewCreated(root: View) {
        super.onContentViewCreated(root)
        initViews(root)

        (hostActivity as? LoginActivityV3)?.showProgress(false)

        showProgress(true)
        observeViewModels()
        setupWebView()
        loadInitialUrl()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getFragmentId(): Long {
        return 0
    }


    /**
     * Branches are tested with contains in order, so a URL matching several schemes runs only the
     * first; an unmatched URL does nothing. Only ActivityNotFoundException is caught, and it is
     * reported, shown to the user and followed by closing the screen.
     */
    fun handleNativeUrl(url: String) {
        try {
            when {
                url.contains("sequoiaazurelogin://apiToken=") -> {
                    val token = url.split("=").takeIf { it.isNotEmpty() }?.getOrNull(0)
                        ?.let { if (it.contains("apiToken")) url.substringAfter("=") else "" } ?: ""

                    // An empty token shows an error and closes the screen.
                    if (!UiUtils.isEmptyText(token)) {

                        // With a login already pending, the earlier session is logged out quietly
                        // before the new token replaces it.
                        if (isLoginPending) ApiResponseHandler.callLogoutApiQuiet(
                            hostActivity,
                            null
                        )
                        // The token goes into both the preference and the stored user details,
                        // when those exist, so later readers of either copy see it.
                        AppPref.setApiToken(token)
                        val decryptedUserDetails = AppPref.getDecryptedUserDetails()
                        if (decryptedUserDetails != null) {
                            decryptedUserDetails.apiToken = token
                            AppPref.setUserDetails(decryptedUserDetails)
                        }
                        val request = LoginRequest()
                        request.userType = userType
                        // Only the first token, with no success and nothing pending, logs an
                        // attempt event and starts the SAML login; its outcome arrives in the
                        // activation-status or error observer.
                        if (!isSuccess && !isLoginPending) {
                            if (AppPref.isSsoEnabled()) {
                                AnalyticsTracker.logLoginAzureSsoUserInfoAttempt()
                            } else {
                                AnalyticsTracker.logLoginAzureUserInfoAttempt()
                            }
                            loginViewModel?.loginWithSaml(request, NetworkErrorHandler)
                        } else {
                            // Migration without password change reports to settingsListener; every
                            // other case reloads fallbackUrl, and loads nothing when it is null.
                            if (isFromMigration) {
                                if (isFromChangePassword) {
                                    this.url = fallbackUrl
                                    this.url?.let { sso_webview.loadUrl(it) }
                                } else {
                                    settingsListener?.onResult("")
                                }
                            } else {
                                this.url = fallbackUrl
                                this.url?.let { sso_webview.loadUrl(it) }
                            }
                        }
                    } else {
                        showMessage("Authentication token not received", null)
                        onRefresh()
                    }
                }

                url.contains("passwordchanged://") -> {
                    // A settings host is marked for logout before the dialog appears; the dialog
                    // cannot be cancelled and closes the screen from its callback.
                    if (hostActivity is SettingsActivityV2) {
                        (hostActivity as SettingsActivityV2).pendingLogout = true
                    }
                    val dialog = ErrorDialog(
                        activity,
                        getString(R.string.this_will_revoke_all_the_token_if_has_any_action_retry)
                    ) {
                        onRefresh()
                    }
                    dialog.show()
                    dialog.setCancelable(false)
                    dialog.setIcon(R.drawable.ic_propmt_dialog)
                }

                url.contains("logoutuser://") -> {
                    // The run block executes when the left side is null, which includes the case
                    // where no loginListener is set; it then logs out, clears the session and
                    // opens the intro screen.
                    loginListener?.onComplete(true)
                        ?: run {
                            ApiResponseHandler.callLogoutApi(hostActivity, null)
                            AppUtils.clearSession()
                            IntroActivityV3.launch(hostActivity, 5)
                        }
                }

                // Closing simply leaves the screen through onRefresh.
                url.contains("closewebview://") -> {
                    onRefresh()
                }
            }
        } catch (e: ActivityNotFoundException) {
            LogUtils.reportError(TAG, e.message, e, false)
            showMessage("Authentication not successful", null)
            onRefresh()
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {
        // These settings apply to this web view only and are set before any page is loaded.
        sso_webview.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            allowContentAccess = true
            allowFileAccess = true
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        val userAgent = sso_webview?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgent, TAG)
        sso_webview.setInitialScale(1)

        // The login and px URLs are read once here and captured by onPageStarted's spinner check,
        // while the visibility checks re-read the login URL from preferences on each page.
        val newEnvironmentType = AppPref.getNewEnvironmentType()
        val loginUrl = EnvironmentUrls.getLoginUrl(newEnvironmentType)
        val pxUrl = EnvironmentUrls.getPxUrl(newEnvironmentType)
        // The page reaches the bridge as JSBridge.pxwebssofailed. Only migration or
        // password-change mode acts on a report: a JSON "message" field replaces the dialog text,
        // malformed JSON leaves it unchanged, and after 1000 ms the Azure login is requested with
        // the stored user object id and org id.
        sso_webview
            .addJavascriptInterface(JsBridge { data ->
                if (!AppUtils.isFragmentActive(this)) return@JsBridge
                if (isFromMigration || isFromChangePassword) {
                    if (!UiUtils.isEmptyText(data)) {
                        try {
                            val jsonObject: JSONObject = JSONObject(data)
                            if (jsonObject.has("message")) {
                                message = jsonObject.get("message").toString()
                            }
                        } catch (exception: Exception) {
                        }
                    }
                    // Bridge calls arrive off the main thread, so the request is posted to the
                    // main looper.
                    Handler(Looper.getMainLooper()).postDelayed({
                        val request = AzureApiRequest(AppPref.getUserObjectId(), AppPref.getOrgId())
                        ssoViewModel?.requestAzureLogin(request, NetworkErrorHandler)
                    }, 1000)
                }
            }, "JSBridge")
        sso_webview.webViewClient = object : WebViewClient() {
            // A finished page on the login URL without "?token" is swapped for about:blank, so
            // that page is not left on screen.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading()

                if (url != null) {
                    if (url.contains(EnvironmentUrls.getLoginUrl(AppPref.getNewEnvironmentType()).toString()) && !url.contains(
                            "?token"
                        )
                    ) {
                        sso_webview?.loadUrl("about:blank")
                    }
                }

            }

            // The spinner is hidden for token pages and anything under pxUrl and shown for every
            // other page. Example: "<loginUrl>/ott?token=x" hides the spinner and, containing
            // "?token", keeps the web view visible; "<loginUrl>/home" shows the spinner and hides
            // the web view.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                if (url?.contains("$loginUrl/ott?token=") == true || url?.contains("$loginUrl/?token=") == true || url?.contains(
                        pxUrl
                    ) == true
                ) {
                    hideLoading()
                } else {
                    showLoading(0L)
                }

                if (url != null) {
                    if (url.contains(EnvironmentUrls.getLoginUrl(AppPref.getNewEnvironmentType()).toString()) && !url.contains(
                            "?token"
                        )
                    ) {
                        val webView = sso_webview
                        if (webView != null) {
                            webView.setGone()
                        }
                    } else {
                        val webView = sso_webview
                        if (webView != null) {
                            webView.setVisible()
                        }
                    }
                }
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // The query is left out because it can carry a login token
                LogUtils.reportError(
                    getTag(),
                    "${request.url.buildUpon().clearQuery().build()}    ${error.errorCode}    ${error.description}",
                    null, false
                )
                // The error is only reported, not treated as fatal, so default handling still runs
                // and the screen stays open.
                super.onReceivedError(view, request, error)
            }

            // Prefixes are matched here, stricter than the contains checks in handleNativeUrl.
            // Returning true stops the web view from loading a custom scheme itself; false lets
            // ordinary URLs load, and every URL loads normally once the fragment is inactive.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                if (!AppUtils.isFragmentActive(this@SsoWebFragment)) return false
                return when {
                    url.startsWith("sequoiaazurelogin://apiToken=") -> {
                        handleNativeUrl(url)
                        true
                    }

                    url.startsWith("passwordchanged://") -> {
                        handleNativeUrl(url)
                        true
                    }

                    url.startsWith("logoutuser://") -> {
                        handleNativeUrl(url)
                        true
                    }

                    url.startsWith("closewebview://") -> {
                        handleNativeUrl(url)
                        true
                    }

                    else -> {
                        false
                    }
                }
            }

        }
    }

    /**
     * Offline, the spinner is hidden, a message shown, a settings host's pending logout cleared
     * and the screen closed. Online, a URL whose host cannot be parsed also closes the screen.
     */
    private fun loadInitialUrl() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            val host = try {
                URL(url).host
            } catch (e: MalformedURLException) {
                showMessage(UiUtils.getAppString(R.string.failed_to_get_url_host), null)
                onRefresh()
                return
            }
            // Set cookies
            CookieManager.getInstance().setCookie(host, "_sc=${buildSsoPayload()};")
            CookieManager.getInstance()
                .setCookie(host, "deviceuuid=${AppUtils.getDeviceUuid(requireContext())};")
            CookieManager.getInstance().setCookie(host, "isMobileApp=true;")

            // Migration mode loads nothing yet; the Azure login result decides which URL is shown.
            if (isFromMigration) {
                val request = AzureApiRequest(AppPref.getUserObjectId(), AppPref.getOrgId())
                ssoViewModel?.requestAzureLogin(request, NetworkErrorHandler)
            } else {
                url?.let { sso_webview.loadUrl(it) }
            }

        } else {
            showProgress(false)
            showMessage(UiUtils.getAppString(R.string.failed_to_get_url_internet), null)
            if (hostActivity is SettingsActivityV2) {
                (hostActivity as SettingsActivityV2).pendingLogout = false
            }
            onRefresh()
        }
    }

    /**
     * One-shot per bridge instance: handled lets only the first report through, and a null payload
     * is passed on as an empty string.
     */
    class JsBridge(private val callback: (String) -> Unit) {
        private var handled = false

        @JavascriptInterface
        fun pxwebssofailed(data: String?) {
            if (handled) return
            handled = true
            data?.let { callback(it) } ?: callback("")
        }
    }

    override fun getDataSource(): CategoryLoader? = null


    override fun showMessage(message: String, logRequest: LogFailureRequest?) {
        // A message is dropped when there is no host, the fragment is not visible or the text is
        // empty; callers that close the screen afterwards still do so.
        if (hostActivity != null && isVisible && !UiUtils.isEmptyText(message)) {
            val title = null
            DialogUtils.showDetailDialog(
                hostActivity,
                title,
                message,
                logRequest,
                true,
                false,
                true,
                true,
                false,
                null
            )
        }
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            showLoading(0L)
        } else if (!show) {
            hideLoading()
        }
    }

    /**
     * Used throughout as leaving this screen: hides the keyboard and sends a back press to the
     * host.
     */
    override fun onRefresh() {
        UiUtils.hideKeyboard(activity)
        hostActivity?.onBackPressed()
    }

    companion object {

        private val TAG = SsoWebFragment::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        /**
         * Create new instance of sso WebView with corresponding AdB2C url and user type
         */
        @JvmStatic
        fun newInstance(
            url: String,
            userType: String
        ): SsoWebFragment {
            // No flags are stored, so both modes read as false and a token starts the normal SAML
            // login.
            val fragment = SsoWebFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("userType", userType)
            fragment.arguments = args
            return fragment
        }

        /**
         * Java callers see this as newInstanceForMigration.
         */
        @JvmStatic
        @JvmName("newInstanceForMigration")
        fun newMigrationInstance(
            url: String,
            userType: String,
            isCalledFromMigrationCallback : Boolean
        ): SsoWebFragment {
            val fragment = SsoWebFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("userType", userType)
            args.putBoolean("isCalledFromMigrationCallback", isCalledFromMigrationCallback)
            fragment.arguments = args
            return fragment
        }

        /**
         * Create new instance of sso WebView with corresponding AdB2C url and user type
         */
        @JvmStatic
        fun newPasswordChangeInstance(
            isPasswordChanged : Boolean,
            url: String,
            userType: String
        ): SsoWebFragment {
            // The only factory that sets isFromChangePassword; it leaves the migration flag
            // absent, so it reads as false.
            val fragment = SsoWebFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("userType", userType)
            args.putBoolean("isFromChangePassword",isPasswordChanged)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * The activation-status observer is tied to viewLifecycleOwner, while the others are tied to
     * the fragment itself and so can fire with no view present.
     */
    private fun observeViewModels() {
        loginViewModel?.getActivationStatus()?.observe(viewLifecycleOwner) { userInfoResponse ->
            if (hostActivity == null) return@observe
            if (AppPref.isSsoEnabled()) {
                AnalyticsTracker.logLoginAzureSsoUserInfoSuccess()
            } else {
                AnalyticsTracker.logLoginAzureUserInfoSuccess()
            }
            // On a year change cached data, engagement data and banner details are cleared and the
            // dashboard banner flag reset before the new user info is processed.
            if (DateUtils.hasYearChanged()) {
                DbUtils.clearAll(true)
                DbUtils.clearEngagementData()
                DbUtils.clearBannerDetails()
                AppPref.setDashboardBanner(false)
            }
            // The result of processActivationStatus goes to the host as relaunchDashboard.
            val relaunchDashboard: Boolean = AppUtils.processActivationStatus(userInfoResponse, null, null)
            if (userInfoResponse.companyDetails != null) AppPref.setBrandIconUrl(
                userInfoResponse.companyDetails?.iconUrl
            )

            EngagementHelper.getEngagementHelper().incrementEngagementFrequency()

            val params = Bundle()


            AnalyticsTracker.trackEmployeeLoginSuccess(userInfoResponse)
            AnalyticsTracker.setUserProperties()

            if (AppPref.isWalkthrough()) {
                AppUtils.handleWalkthroughLogin()
            }

            // Push settings are resent only for an activated account that holds a non-empty token.
            if (AppPref.isAccountActivated() && !UiUtils.isEmptyText(AppPref.getDecryptedUserDetails().apiToken)) {
                NotificationSettingsPresenter(null)
                    .setPushNotifications(AppPref.isPushNotificationEnabled())
            }

            AnalyticsTracker.trackUserLogin()



            // Activated accounts report code 47 when the welcome screen is due and 4 otherwise,
            // both carrying relaunchDashboard; other accounts report 46 with isEmployee taken from
            // the login type.
            if (AppPref.isAccountActivated()) {
                params.putBoolean("relaunchDashboard", relaunchDashboard)
                if (AppPref.isShowWelcome()) {
                    hostActivity?.onTaskResult(47, params)
                } else {
                    hostActivity?.onTaskResult(4, params)
                }
            } else {
                params.putBoolean("isEmployee", AppPref.isLoginType())
                hostActivity?.onTaskResult(
                    46,
                    params
                )
            }
        }

        // Only Failure results whose type is the SAML token path are handled. When a toast is
        // allowed, only the generic toast appears; otherwise the server message replaces the text,
        // analytics gets the error code or 0 when it is null, and the host shows the error by
        // activity type, with any other host type showing nothing.
        loginViewModel?.getErrorLiveData()?.observe(this) { errorData ->
            if (errorData is ResultOf.Failure) {
                when (errorData.type) {
                    "/idm/users/login/saml/token" -> {

                        var errorMessage = "Not able to fetch user info"
                        val shouldShowError = AppUtils.shouldShowErrorToast() && !AppPref.isDbError()


                        if (shouldShowError) {
                            UiUtils.showToast(errorMessage)
                        } else {
                            (errorData.data as? ErrorData)?.let { error ->
                                val errorCode = error.errorCode
                                if (!UiUtils.isEmptyText(error.message)) {
                                    errorMessage = error.message!!
                                }

                                if (errorCode != null) {
                                    if (AppPref.isSsoEnabled()) {
                                        AnalyticsTracker.logLoginAzureSsoUserInfoFail(errorMessage, errorCode)
                                    } else {
                                        AnalyticsTracker.logLoginAzureUserInfoFail(errorMessage, errorCode)
                                    }
                                } else {
                                    if (AppPref.isSsoEnabled()) {
                                        AnalyticsTracker.logLoginAzureSsoUserInfoFail(errorMessage, 0)
                                    } else {
                                        AnalyticsTracker.logLoginAzureUserInfoFail(errorMessage, 0)
                                    }
                                }

                                when (hostActivity) {
                                    is LoginActivity -> {
                                        (hostActivity as LoginActivity).showEmailErrorDetails(errorCode,null, errorMessage)
                                    }
                                    is LoginActivityV2 -> {
                                        (hostActivity as LoginActivityV2).showEmailErrorDetails(errorCode,null, errorMessage)
                                    }
                                    is LoginActivityV3 -> {
                                        (hostActivity as LoginActivityV3).handleErrorCode(errorCode, null, errorMessage)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A null result shows the default message, where onNegative marks the login pending. A
        // String result is a URL: onNegative marks pending, keeps fallbackUrl in password-change
        // mode and loads it with the spinner. A HashMap carries reset and message fields.
        // onPositive in each dialog closes the screen in password-change mode and finishes the
        // host otherwise.
        ssoViewModel?.getAzureLoginUrl()?.observe(this) { azureLoginResult ->
            AppPref.getUserDetails().isEmployee()
            if (azureLoginResult == null) {
                showDialog(message ?: "", object : ChoiceDialog.ChoiceListener {

                    override fun onNegative(data: Any?) {
                        isLoginPending = true
                    }

                    override fun onPositive(data: Any?) {
                        if (isFromChangePassword) {
                            onRefresh()
                        } else {
                            hostActivity?.finish()
                        }
                    }
                })
            }

            // A null result matches no branch here, so only the dialog above appears for it.
            when (azureLoginResult) {
                is String -> {
                    showDialog(message ?: "", object : ChoiceDialog.ChoiceListener {
                        override fun onNegative(data: Any?) {
                            isLoginPending = true
                            if (isFromChangePassword) {
                                fallbackUrl = url
                            }
                            url = azureLoginResult
                            url?.let {
                                showProgress(true)
                                sso_webview?.loadUrl(it)
                            }
                        }

                        override fun onPositive(data: Any?) {
                            if (isFromChangePassword) {
                                onRefresh()
                            } else {
                                hostActivity?.finish()
                            }                        }
                    })
                }
                is HashMap<*, *> -> {
                    if (azureLoginResult.containsKey(GlobalConstants.mustResetPasswordKey)) {
                        isSuccess = (azureLoginResult[GlobalConstants.mustResetPasswordKey]) as Boolean
                    }
                    val resultMessage: String? =
                        if (azureLoginResult.containsKey("message")) azureLoginResult["message"] as String else ""
                    // When isSuccess is true, onNegative loads the map's "url" if present, else
                    // reloads the current url, and never marks the login pending; when false,
                    // onNegative only marks it pending.
                    if (isSuccess) {
                        showDialog(resultMessage ?: message ?: "", object : ChoiceDialog.ChoiceListener {
                            override fun onNegative(data: Any?) {
                                if (azureLoginResult.containsKey("url")) {
                                    if (isFromChangePassword) {
                                        fallbackUrl = url
                                    }
                                    url = azureLoginResult["url"] as String
                                }
                                url?.let { sso_webview?.loadUrl(it) }
                            }

                            override fun onPositive(data: Any?) {
                                if (isFromChangePassword) {
                                    onRefresh()
                                } else {
                                    hostActivity?.finish()
                                }
                            }
                        })
                    } else {
                        showDialog(resultMessage ?: message ?: "", object : ChoiceDialog.ChoiceListener {
                            override fun onNegative(data: Any?) {
                                isLoginPending = true
                            }

                            override fun onPositive(data: Any?) {
                                if (isFromChangePassword) {
                                    onRefresh()
                                } else {
                                    hostActivity?.finish()
                                }
                            }
                        })
                    }
                }
            }
        }
        // A null loading value counts as not loading.
        ssoViewModel?.getGetLoadingProgressLiveData()?.observe(this) { isLoading ->
            showProgress(isLoading ?: false)
        }
        // For 403, 408, and 401 with Azure enabled, only a non-empty string payload is shown and
        // nothing appears otherwise; any other code falls back to the generic message, as does a
        // null error.
        ssoViewModel?.errorLiveData?.observe(this) { error ->
            if (error != null) {
                when {
                    error.code == HttpURLConnection.HTTP_FORBIDDEN
                            || error.code == HttpURLConnection.HTTP_CLIENT_TIMEOUT -> {
                        if (error.data is String && !UiUtils.isEmptyText(error.data as String)) {
                            showDialog((error.data as String), null)
                        }
                    }
                    error.code == HttpURLConnection.HTTP_UNAUTHORIZED && AppPref.isAzureEnabled() -> {
                        if (error.data is String && !UiUtils.isEmptyText(error.data as String)) {
                            showDialog((error.data as String), null)
                        }
                    }
                    else -> {
                        if (error.data is String && !UiUtils.isEmptyText(error.data as String)) {
                            showDialog((error.data as String), null)
                        } else {
                            val genericError = getString(R.string.some_error_occurred)
                            showDialog(genericError, null)
                        }
                    }
                }
            } else {
                val genericError = getString(R.string.some_error_occurred)
                showDialog(genericError, null)

            }

        }
    }
    /**
     * Every dialog here shares the same title, button labels and icon; a null listener gives
     * buttons with no callback.
     */
    private fun showDialog(msg: String?, listener: ChoiceDialog.ChoiceListener?) {

        DialogUtils.showCommonInfoDialog(
            hostActivity,
            "Sequoia",
            msg,
            "Cancel",
            "Ok",
            true,
            false,
            R.drawable.dialog_tick,
            listener
        )

    }


}
