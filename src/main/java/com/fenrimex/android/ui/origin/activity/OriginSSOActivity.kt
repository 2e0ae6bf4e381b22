/*
 * Hosts a WebView for a single sign-on flow. After toolbar setup, it configures the WebView and
 * asks SsoLauncher for the "origin" link. The onUrlReceived callback stores that link in url, sets
 * a session cookie and loads the page. A page script can report failure through JsBridge, which
 * stacks an SsoWebFragment with this activity as its listener, and onResult pops it and reloads
 * the stored url. Views, including the WebView, are looked up only when the "dashboardAndSettings"
 * feature is enabled; otherwise webView stays null and every web call does nothing.
 */
package com.fenrimex.android.ui.origin.activity

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import app.sso.view.SsoLinkView
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogHelper
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.SimpleFailureDialog
import com.fenrimex.android.utils.UiUtils
import android.widget.ImageView
import android.widget.TextView
import app.adapter.base.ConfirmCallback
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.signup.SsoWebFragment
import sso.SsoLauncher
import app.sync.ResultCallback

class OriginSSOActivity : BaseActivity(), SsoLinkView, ConfirmCallback,
    RetryListener, ResultCallback {

    override fun getTimeoutMillis(): Long {
        return 0L
    }

    /**
     * Assigned only in onAfterToolbarSetup under the feature flag and null before that, which is
     * why every use goes through a safe call.
     */
    private var webView: WebView? = null
    /**
     * Holds the SSO link last delivered to onUrlReceived. JsBridge and onResult reuse it and
     * return without action while it is still null.
     */
    private var url: String? = null
    private var title: String = ""
    /**
     * Each access calls findViewById again, so the layout set in onCreate must already be in place
     * when these are read.
     */
    private val tv_w: TextView get() = findViewById(R.id.tv_w)
    private val iv_w: ImageView get() = findViewById(R.id.iv_w)
    private val iv_secondary: ImageView get() = findViewById(R.id.iv_secondary)


    // Package of the default browser, or of the first activity able to open a web link
    private fun findBrowserPackage(): String? {
        // A BROWSABLE VIEW intent for an http URI with an empty scheme-specific part matches
        // activities that handle generic web links rather than one site.
        val browserIntent = Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
        val resolveInfoList = packageManager.queryIntentActivities(
            browserIntent.setData(Uri.fromParts("http", "", null)),
            0
        )

        // Prefers a resolved entry flagged as default and otherwise takes the first match. With no
        // matches the result is null.
        val defaultViewHandlerInfo =
            resolveInfoList.firstOrNull { it.isDefault } ?: resolveInfoList.firstOrNull()

        return defaultViewHandlerInfo?.activityInfo?.packageName
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        if (AppUtils.isActivityFinishing(this)) {
            return
        }
        // Each setting uses this?. because webView can be null, and in that case the whole block
        // does nothing.
        webView.run {
            this?.settings?.javaScriptEnabled = true
            this?.settings?.javaScriptCanOpenWindowsAutomatically = true
            this?.settings?.domStorageEnabled = true
            this?.settings?.setLoadWithOverviewMode(true)
            this?.settings?.setUseWideViewPort(true)
            this?.settings?.setAllowContentAccess(true)
            this?.settings?.setAllowFileAccess(true)
            this?.setInitialScale(1)
            // Exposes JsBridge to page scripts under the name JSBridge, so a page can call
            // JSBridge.pxwebssofailed(...).
            this?.addJavascriptInterface(JsBridge(this@OriginSSOActivity), "JSBridge")
            this?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Ends the loading indicator started by onAfterToolbarSetup or loadSsoUrl.
                    // This runs for every page that finishes, including redirect targets.
                    showProgress(false)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    // Failures are only logged with the URL, error code and description. The
                    // default handling then runs and nothing is retried.
                    LogUtils.reportError(TAG,
                        "${request.url}    ${error.errorCode}    ${error.description}", null, true)
                    super.onReceivedError(view, request, error)
                }

                // Returning true cancels the in-WebView navigation. Only an exact string match is
                // diverted, so the same URL with a query string or a trailing slash stays in the
                // WebView.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // The app launch page is handed over to the external browser
                    return if (url == "https://mobile.useorigin.com/app/launch") {
                        openBrowserUrl(url)
                        true
                    } else {
                        false
                    }
                }

            }
        }
    }

    // Called from page scripts; opens the SSO web fragment when the page reports a failure
    class JsBridge(private val activity: OriginSSOActivity) {
        /**
         * With a stored url, this opens a migration SsoWebFragment for that url with the activity
         * as its settingsListener, which lets onResult reload the page later.
         */
        @JavascriptInterface
        fun pxwebssofailed(failureReason: String?) {
            val url = activity.url
            if (url == null) {
                return
            }
            val fragment = SsoWebFragment.newMigrationInstance(url, AppUtils.getUserType(), true)
            fragment.settingsListener = activity
            FragmentNavigator.addFragmentOptionalBackStack(activity, fragment, SsoWebFragment.getTag(), true)
        }
    }

    private fun openBrowserUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // When findBrowserPackage returns null, the intent is left unrestricted, so any app that
        // handles the URL may open it.
        intent.`package` = findBrowserPackage()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun loadSsoUrl(url: String) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            // Sets the user's Okta session id as the sid cookie for this URL and flushes the
            // cookie store before loadUrl, so the first request carries it.
            val oktaSessionId = AppPref.getUserDetails().oktaSessionId
            val cookie = "sid=$oktaSessionId;"
            CookieManager.getInstance().setCookie(url, cookie)
            CookieManager.getInstance().flush()
            showProgress(true)
            loadPageUrl(url)
        } else {
            // When offline, nothing loads and a non-cancelable failure dialog is shown instead.
            showMessage(getString(R.string.message_no_internet), null)
        }
    }

    private fun loadPageUrl(url: String) {
        webView?.loadUrl(url)
    }

    private fun setupTitle() {
        intent.getStringExtra("webviewTitle")
        // The toolbar label is shown only under the feature flag and comes from a fixed string
        // resource.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            tv_w.visibility = View.VISIBLE
            tv_w.text = getString(R.string.tab_origin)
        }
    }

    /**
     * Pops the fragment that JsBridge stacked and retries loadSsoUrl with the stored url, showing
     * the loader first.
     */
    override fun onResult(result: Any) {
        val url = this.url
        if (url != null) {
            showLoading(0L)
            supportFragmentManager.popBackStack()
            loadSsoUrl(url)
        }
    }

    /**
     * Runs when the user confirms the abandon dialog from onBackPressed, and closes the activity.
     */
    override fun onConfirm() {
        UiUtils.hideKeyboard(this)
        finish()
    }

    /**
     * A null or empty link from the SSO launcher shows the failure dialog instead of loading
     * anything.
     */
    override fun onUrlReceived(url: String?) {
        if (url != null && !UiUtils.isEmptyText(url)) {
            this.url = url
            loadSsoUrl(url)
        } else {
            showMessage(getString(R.string.message_sso_failed), null)
        }
    }

    /**
     * showMessage registers this activity as the failure dialog's listener, so a retry from that
     * dialog closes the activity.
     */
    override fun onRetry() {
        finish()
    }


    /**
     * Inside run, url and originalUrl are the WebView's own properties, not the activity field.
     * With history and a current URL that differs from the original one, it goes back; otherwise
     * it asks before leaving. super is not called, so the activity only finishes through
     * onConfirm.
     */
    override fun onBackPressed() {
        webView?.run {
            if (canGoBack()) {
                if (originalUrl != url) {
                    goBack()
                } else {
                    DialogHelper.showConfirmDialog(
                        this@OriginSSOActivity, getString(R.string.abandon_the_process),
                        true, this@OriginSSOActivity
                    )
                }
            } else {
                DialogHelper.showConfirmDialog(
                    this@OriginSSOActivity, getString(R.string.abandon_the_process),
                    true, this@OriginSSOActivity
                )
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_w) {
        finish()
        }
    }

    /**
     * Layout, status bar colour and the two base-class fields are set only when the feature flag
     * is on. onAfterToolbarSetup relies on the same flag for its view lookups.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.anim.fragment_enter
            accentColor = R.anim.fragment_exit
            setContentView(R.layout.temp_activity_web_plaid)
            UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.settings_status_bar_color))
            UiUtils.setLightStatusBarFlag(window.decorView)
        }
    }

    /**
     * Up hides the keyboard and closes the activity; every other item is also reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                UiUtils.hideKeyboard(this)
                finish()
                return true
            }
        }
        return true
    }

    /**
     * Null or empty messages show nothing. The dialog cannot be dismissed by back or an outside
     * tap, so the user has to act on it.
     */
    override fun showMessage(message: String?, logFailureRequest: LogFailureRequest?) {
        if (!TextUtils.isEmpty(message)) {
            val dialog = SimpleFailureDialog.newInstance(message, logFailureRequest)
            dialog.isCancelable = false
            dialog.setListener(this)
            dialog.show(supportFragmentManager, TAG)
        }
    }

    override fun showProgress(isShowProgress: Boolean) {
        if (isShowProgress) {
            showLoading(0L)
        } else {
            hideLoading()
        }
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    /**
     * Views are looked up and the WebView is configured before the SSO launch, so a later
     * onUrlReceived loads into a prepared WebView. The user agent is read from the WebView and is
     * null when the flag is off.
     */
    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        setupTitle()
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            initLoadingViews()
            webView = findViewById(R.id.webView)
            findViewById<View>(R.id.toolbar).visibility = View.GONE
            iv_w.setOnClickListener(this)
            iv_secondary.visibility = View.GONE
        }
        val userAgent = webView?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgent, TAG)
        showProgress(true)
        configureWebView()
        val ssoLauncher =
            SsoLauncher(this)
        // Requests the SSO link; it comes back through onUrlReceived, which this class implements
        // for SsoLinkView.
        ssoLauncher.launch("origin", null, null)
    }

    companion object {
        private val TAG = OriginSSOActivity::class.java.simpleName

        fun getTag(): String = TAG

        /**
         * Passes the title as the webviewTitle extra, the same key that setupTitle reads.
         */
        fun start(activity: BaseActivity, title: String?) {
            val intent = Intent(activity, OriginSSOActivity::class.java)
            intent.putExtra("webviewTitle", title)
            activity.startActivity(intent)
        }
    }

}
