/*
 * Shows a feed page from the environment's base URL in a WebView and passes the signed-in user's
 * session to the page as a cookie. onCreate reads the launch type and post id from the intent.
 * onAfterToolbarSetup then picks the start path, binds the views when the "dashboardAndSettings"
 * feature is on, and calls initWebView. initWebView sets up the WebView's settings and clients,
 * and then syncCookiesAndLoad writes the cookie before loading baseUrl plus path. The close
 * button, toolbar home and some back presses go through exitActivity, which may open the V2 web
 * view before finishing.
 */
package com.fenrimex.android.ui.feed.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.ui.base.BaseActivity
import cookies.CookieSync
import com.google.gson.Gson
import com.fenrimex.android.BuildConfig
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.GlobalConstants.ViewType
import com.fenrimex.android.ui.common.activities.PxV2WebviewActivity
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.ExternalLinkHelper
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import webclient.CustomChromeClient
import java.util.Locale

class FeedWebviewActivity : BaseActivity() {
    private var webView: WebView? = null
    private var rootLayout: RelativeLayout? = null
    private var controlsLayout: LinearLayout? = null
    private var chromeClient: CustomChromeClient? = null
    private var pageStarted = false

    /**
     * Both URLs are read once, when the activity object is built, from the stored environment
     * type. path stays null until onAfterToolbarSetup and is then joined to baseUrl for cookies,
     * loading and the back check.
     */
    private val baseUrl = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())
    private val hostUrl: String? = EnvironmentUrls.getLoginUrl(AppPref.getNewEnvironmentType())
    private var path: String? = null
    private var userCookie: UserCookie? = null

    private var launchType: ViewType? = null
    private var postId: Long? = null

    /**
     * Builds a UserCookie from the stored token and user details, keeps it in userCookie, turns it
     * into JSON with Gson and percent-encodes it with Uri.encode so it fits in a cookie value.
     */
    private fun buildEncodedUserCookie(): String {
        // Locale.US keeps the digits ASCII whatever the device locale is. For example, name "2.4"
        // and code 57 give "Version 2.4(57)".
        val versionString = String.format(Locale.US, "%s(%d)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        val version = "Version $versionString"

        userCookie = UserCookie(
            AppPref.getApiToken(),
            AppPref.getUserDetails().userId,
            AppPref.getUserDetails().userRole,
            AppPref.getUserDetails().assignedCompanies,
            true,
            null,
            version,
            false
        )

        val cookie = Gson().toJson(userCookie)

        return Uri.encode(cookie)
    }

    /**
     * TYPE_POST with postId 42 gives "/news-feed/42", and TYPE_POSTS gives "/home". Any other type
     * gives "", so the bare base URL is loaded.
     */
    private fun resolveStartPath(): String = when {
        launchType == ViewType.TYPE_POST && postId != null -> "/news-feed/$postId"
        launchType == ViewType.TYPE_POSTS -> "/home"
        else -> ""
    }

    /**
     * The WebView client is set before syncCookiesAndLoad, so the first navigation already goes
     * through shouldOverrideUrlLoading.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val web = webView?.apply {
            settings?.apply {
                javaScriptEnabled = true

                // Allow windows to be opened
                javaScriptCanOpenWindowsAutomatically = true

                domStorageEnabled = true

                loadWithOverviewMode = true

                useWideViewPort = true

                allowContentAccess = true
                allowFileAccess = true

                // Default cache behaviour
                cacheMode = WebSettings.LOAD_DEFAULT
            }
        }

        // The initial scale is a percentage. With overview mode and a wide viewport on, a scale of
        // 1 makes the page open zoomed out to the screen width.
        web?.setInitialScale(1)

        web?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Writes the cookies the page set to storage, so they outlast the process.
                android.webkit.CookieManager.getInstance().flush()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (!pageStarted) {
                    pageStarted = true
                }
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
            }

            // Each navigation is handed to ExternalLinkHelper. Returning true stops the WebView
            // from loading the URL, and false lets it load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.let { request.url }
                val scheme = request?.url?.scheme
                return ExternalLinkHelper.openLinkUnlessBlocked(url.toString(), scheme, this@FeedWebviewActivity)
            }
        }

        syncCookiesAndLoad()

        // The chromeClient field keeps the same instance so the scroll listener can pass scrollY
        // to it. When either layout is missing, the field is null and scroll events are dropped.
        web?.let {
            // The chrome client needs both layouts; without them none is set
            it.webChromeClient =
                rootLayout?.let { root ->
                    controlsLayout?.let { controls ->
                        CustomChromeClient(
                            root,
                            controls,
                            this,
                            it,
                            AppUtils.isFeatureEnabled("dashboardAndSettings")
                        )
                    }
                }.also { client ->
                    chromeClient = client
                }

            it.viewTreeObserver.addOnScrollChangedListener {
                chromeClient?.onScrollChanged(it.scrollY)
            }
        }
    }


    /**
     * When offline, it only shows a toast and returns, so the WebView is left empty. The load
     * happens inside the syncCookies callback, after setCookies, so the first request carries the
     * new user cookie.
     */
    private fun syncCookiesAndLoad() {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            UiUtils.showToast(getString(R.string.network_error))
            return
        }

        val cookiesToRemove = CookieSync.buildCookieMap(baseUrl + path)
        val cookieVal = buildEncodedUserCookie()

        val cookieManager = android.webkit.CookieManager.getInstance()
        CookieSync.syncCookies(cookieManager) {
            CookieSync.setCookies(baseUrl + path, cookieVal, cookiesToRemove)

            webView?.loadUrl(baseUrl + path)
        }
    }

    private fun showHeaderText() {
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            findViewById<TextView>(R.id.tvClock).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvClock).text = UiUtils.getAppString(R.string.str_title_stats)
        }
    }

    override fun getTimeoutMillis(): Long = 0

    override fun onRetry() = finish()

    companion object {
        private val tag: String = FeedWebviewActivity::class.java.simpleName

        // type is a ViewType ordinal. onCreate turns it back with values()[type], which throws for
        // an out-of-range number.
        @JvmStatic
        fun launch(activity: BaseActivity, type: Int, postId: Long?) {
            val starter = Intent(activity, FeedWebviewActivity::class.java).apply {
                putExtra("launchType", type)
                putExtra("postId", postId)
            }

            activity.startActivity(starter)
        }
    }

    /**
     * The refresh icon clears the cache, disk files included because the argument is true, and
     * reloads the current page.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivClose -> exitActivity()
            R.id.iv_p_uno -> {
                webView?.clearCache(true)
                webView?.reload()
            }
        }
    }

    /**
     * When PX V2 is enabled, the V2 web view opens on the same base URL before this activity
     * finishes, so the user lands there and not on the previous screen.
     */
    fun exitActivity() {
        UiUtils.hideKeyboard(this)

        if (AppUtils.isPxV2Enabled()) {
            PxV2WebviewActivity.launch(this, EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()), "PX_V2")
        }

        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialog is shown only while the activity is still alive, because a dialog needs a
        // live window.
        if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK && !isDestroyed && !isFinishing) {
                DialogUtils.showInfoDialog(this@FeedWebviewActivity, tag, false)
            }
        }
    }

    /**
     * Back exits when there is no history, when the current URL equals the start URL ignoring
     * case, or when it contains hostUrl. Otherwise it steps back one page. For example, with path
     * "/home" and the page at baseUrl + "/home", it exits.
     */
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            if ((baseUrl + path).equals(webView?.url, true) || (baseUrl + path).equals(webView?.url, true)) {
                exitActivity()
            } else {
                if (hostUrl != null && webView?.url?.contains(hostUrl) == true) {
                    exitActivity()
                } else {
                    webView?.goBack()
                }
            }
        } else {
            exitActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and status bar colours are set only when the feature is on. Otherwise this
        // method sets no content view.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.anim.fragment_enter
            accentColor = R.anim.fragment_exit
            setContentView(R.layout.activity_feed_webview)
            UiUtils.setWindowStatusBarColor(
                window,
                ContextCompat.getColor(
                    this,
                    R.color.md_white_1000
                )
            )
            UiUtils.setLightStatusBarFlag(window.decorView)

        }

        // A missing extra gives ordinal 0 and postId 0.
        launchType = ViewType.values()[intent.getIntExtra("launchType", 0)]
        postId = intent.getLongExtra("postId", 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                exitActivity()
        }

        // Returns true for every item, so every selection counts as handled.
        return true
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    /**
     * path must be set before initWebView, because loading and the back check use it. When the
     * feature is off, webView stays null and each WebView call in initWebView does nothing.
     */
    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        showHeaderText()
        path = resolveStartPath()

        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            initLoadingViews()

            webView = findViewById<View>(R.id.webView) as WebView?
            rootLayout = findViewById<View>(R.id.rootLayout) as RelativeLayout?
            controlsLayout = findViewById<View>(R.id.controlsLayout) as LinearLayout?

            findViewById<ImageView>(R.id.ivClose)?.setOnClickListener(this)

            findViewById<ImageView>(R.id.iv_p_uno)?.apply {
                setImageResource(R.drawable.ic_refresh)
                setOnClickListener(this@FeedWebviewActivity)
            }
        }

        // The user agent is logged before initWebView changes any settings. It is null when no
        // WebView was bound.
        val userAgent = webView?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgent, tag)
        initWebView()
    }
}
