/*
 * Shows an SSO web page inside a WebView, with the user's session id set as a cookie for the
 * page's host. onAfterToolbarSetup reads the intent extras. If a URL was passed, it is stored in
 * pendingUrl and passed to loadSsoUrl; otherwise SsoLauncher is started with appName, and
 * onUrlReceived handles any URL it delivers the same way. loadSsoUrl sets the cookie and then
 * calls setupWebView, which configures the view and the JavaScript bridge and loads the page. When
 * the page calls pxwebssofailed, an SsoWebFragment is pushed; its onResult pops the fragment and
 * reloads pendingUrl.
 */
package com.fenrimex.android.ui.ssoapp

import app.adapter.base.ConfirmCallback
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogHelper
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.SimpleFailureDialog
import com.fenrimex.android.utils.UiUtils
import java.net.MalformedURLException
import java.net.URL
import app.sso.view.SsoLinkView
import app.resources.ResourceIds
import app.signup.SsoWebFragment
import sso.SsoLauncher
import app.sync.ResultCallback

class SSOAppWebviewActivity : BaseActivity(), SsoLinkView, ConfirmCallback, RetryListener, ResultCallback {

    /**
     * URL of the current SSO flow, set before each loadSsoUrl call; JsBridge passes it to the
     * fallback fragment and onResult reloads it.
     */
    private var pendingUrl: String? = null
    private var initialUrl: String? = null
    private var webView: WebView? = null
    private var appName: String? = null
    /**
     * Cookie domain taken from the last URL that parsed; stays empty until one does.
     */
    private var host: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String) {
        // Returns before any WebView work once the activity is finishing.
        if (AppUtils.isActivityFinishing(this)) {
            return
        }
        val webSettings: WebSettings? = webView?.settings

        webSettings?.javaScriptEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.domStorageEnabled = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.useWideViewPort = true
        webSettings?.allowContentAccess = true
        webSettings?.allowFileAccess = true
        webView?.setInitialScale(1)
        // Exposes JsBridge to page scripts under the name "JSBridge"; only its
        // @JavascriptInterface methods are callable from JavaScript.
        webView?.addJavascriptInterface(JsBridge(this), "JSBridge")

        webView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the loader shown in onAfterToolbarSetup or onResult; runs for every
                // finished page, including intermediate redirects.
                showProgress(false)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (!AppUtils.isActivityFinishing(this@SSOAppWebviewActivity)) {
                    UiUtils.showToast(UiUtils.getAppString(R.string.somethingWentWrong))
                }
                // The error is reported even while finishing; the toast is shown only when the
                // activity is still alive.
                LogUtils.reportError(TAG, "${request.url}    ${error.errorCode}    ${error.description}", null, true)
                super.onReceivedError(view, request, error)
            }

            // Returning false lets the WebView load every navigation itself, so redirects in the
            // SSO flow stay inside this view.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        })



        webView?.loadUrl(url)
        // Passes null to setRedirectTarget once the load has started; onAfterToolbarSetup passed
        // it the intent URL earlier.
        setRedirectTarget(null)

    }

    /**
     * Loads the given SSO url in the webview.
     *
     * @param url SSO url to be loaded.
     */
    private fun loadSsoUrl(url: String) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            try {
                host = URL(url).host
            } catch (e: MalformedURLException) {
                UiUtils.showToast(getString(R.string.invaliUrl))
                finish()
                return
            }
            // Set before setupWebView loads the page, so the first request to this host already
            // carries the sid cookie.
            CookieManager.getInstance().setCookie(host, "sid=${AppPref.getUserDetails().oktaSessionId};")
            setupWebView(url)
        } else {
            // Without a network, the failure dialog is shown; its retry calls onRetry, which
            // closes the activity.
            showMessage(getString(R.string.noInternet), null)
        }
    }


    private fun showTitle() {
        val title = intent.getStringExtra("webviewTitle")
        findViewById<CustomTextView>(R.id.toolbarTitle).setVisibility(View.VISIBLE)
        findViewById<CustomTextView>(R.id.toolbarTitle).setText(title)
    }

    /**
     * The data argument is ignored. Pops the fragment pushed by JsBridge and reloads the stored
     * URL; nothing happens if pendingUrl is null.
     */
    override fun onResult(data: Any) {
        pendingUrl?.let {
            showProgress(true)
            supportFragmentManager.popBackStack()
            webView?.loadUrl(it)
        }
    }

    override fun onConfirm() {
        UiUtils.hideKeyboard(this)
        finish()
    }

    /**
     * Listener for url received after triggering SSO api.
     */
    override fun onUrlReceived(url: String?) {
        // A null or blank URL falls through the Elvis operator to the invalid-URL dialog; a valid
        // one is remembered for later reloads.
        url?.takeIf { !UiUtils.isEmptyText(it) }?.let {
            pendingUrl = it
            loadSsoUrl(it)
        } ?: showMessage(getString(R.string.invaliUrl), null)
    }

    override fun onRetry() {
        finish()
    }

    override fun getTimeoutMillis(): Long {
        return 0
    }

    /**
     * Goes back only when the view has history and the current entry's URL differs from its
     * original request URL. Otherwise it asks for confirmation, and onConfirm closes the activity.
     * If the view is null, back does nothing.
     */
    override fun onBackPressed() {
        webView?.let {
            if (it.canGoBack()) {
                if (it.originalUrl != it.url) {
                    it.goBack()
                } else {
                    DialogHelper.showConfirmDialog(this, getString(R.string.confirmCloseWebpage), true, this)
                }
            } else {
                DialogHelper.showConfirmDialog(this, getString(R.string.confirmCloseWebpage), true, this)
            }
        }

    }

    /**
     * Only the close icon id finishes the activity; clicks from other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        primaryColor = R.anim.fragment_enter
        accentColor = R.anim.fragment_exit
        setContentView(R.layout.activity_webview)
        UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.white))
        UiUtils.setLightStatusBarFlag(window.decorView)
    }

    override fun showMessage(message: String?, failureRequest: LogFailureRequest?) {
        // A null or empty message shows no dialog.
        if (!TextUtils.isEmpty(message)) {
            val simpleFailureDialog = SimpleFailureDialog.newInstance(message, failureRequest)
            simpleFailureDialog.setCancelable(false)
            simpleFailureDialog.setListener(this)
            // The dialog is not cancelable, so the user can only leave through its retry, which
            // finishes this activity.
            simpleFailureDialog.show(supportFragmentManager, TAG)
        }
    }

    override fun showProgress(show: Boolean) {
        if (show)
            showLoading(0L)
        else
            hideLoading()
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        showTitle()
        appName = intent?.getStringExtra("appName")

        initialUrl = intent?.getStringExtra("url")
        intent?.getStringExtra("url")?.let { setRedirectTarget(it) }
        // getBooleanExtra never returns null, so setPendingLogin always runs, receiving false when
        // the extra is absent.
        intent?.getBooleanExtra("fromNotification", false)?.let { setPendingLogin(it) }
        initLoadingViews()
        webView = findViewById(R.id.webview)
        findViewById<FrameLayout>(R.id.fl_toolbar_action).visibility = View.GONE
        findViewById<ImageView>(R.id.toolbarBackIcon).setOnClickListener(this)
        findViewById<ImageView>(R.id.toolbarEndIcon).visibility = View.GONE

        val ua = webView?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(ua, TAG)
        // Built on every setup, but used only when the intent carries no URL.
        val ssoLauncher = SsoLauncher(this , )
        // Chooses the path: an intent URL is loaded directly; otherwise appName starts
        // SsoLauncher; with neither, the invalid-URL dialog is shown.
        if (!UiUtils.isEmptyText(initialUrl)) {
            showProgress(true)
            pendingUrl = initialUrl
            loadSsoUrl(initialUrl!!)
        } else appName?.let { ssoLauncher.run { launch(it, null, null) } } ?:
        showMessage(getString(R.string.invaliUrl), null)
    }

    /**
     * JavaScript interface for webview injection.
     */
    class JsBridge(private val activity: SSOAppWebviewActivity) {

        @JavascriptInterface
        fun pxwebssofailed(url: String?) {
            // The fragment gets pendingUrl, or an empty string when none is set. Its
            // settingsListener is this activity, so its result comes back through onResult.
            val ssoWebFragment = SsoWebFragment.newMigrationInstance(activity.pendingUrl ?: "", AppUtils.getUserType(), true)
            ssoWebFragment.settingsListener = activity
            FragmentNavigator.addFragmentOptionalBackStack(activity, ssoWebFragment, SsoWebFragment.getTag(), true)
        }
    }

    companion object {

        val TAG: String = SSOAppWebviewActivity::class.java.simpleName

        /**
         * The URL extra is added only when non-null, so a null url makes the activity take the
         * SsoLauncher path.
         */
        fun launch(activity: BaseActivity, title: String?, appName : String, url : String?) {
            Intent(activity, SSOAppWebviewActivity::class.java).apply {
                putExtra("webviewTitle", title)
                putExtra("appName" ,appName)
                url?.let {
                    putExtra("url", it)
                }
                activity.startActivity(this)
            }
        }
        /**
         * The loggedIn flag is stored under "fromNotification" and later passed to
         * setPendingLogin; the optional url behaves as in launch.
         */
        fun launchFromNotification(activity: BaseActivity, title: String?, appName: String, loggedIn: Boolean = false, url : String? = null){
            Intent(activity, SSOAppWebviewActivity::class.java).apply {
                putExtra("webviewTitle", title)
                putExtra("appName" ,appName)
                putExtra("fromNotification", loggedIn)
                url?.let {
                    putExtra("url", it)
                }
                activity.startActivity(this)
            }

        }
    }

}
