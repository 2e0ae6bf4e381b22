/*
 * Shows a web page from the environment base URL in a pooled WebView, after login cookies built
 * from stored user details are set for it. start() passes a relative url and a title as extras,
 * and onCreate reads them and registers the file-picker result launcher. onAfterToolbarSetup takes
 * a WebView from the pool and attaches it, then setupWebView sets it up and loadSsoPage loads
 * baseUrl + url once cookies are synced. The page calls back through JsBridge: ssoMessage loads an
 * accepted link and keeps it in pendingUrl, and pxwebssofailed opens an SsoWebFragment whose
 * onResult reloads pendingUrl. fileCallback is shared by the chrome client and the launcher
 * result, and onDestroy returns the WebView to the pool.
 */
package com.fenrimex.android.ui.totalRewards

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.adapter.base.ConfirmCallback
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import cookies.CookieSync
import app.signup.SsoWebFragment
import app.sync.ResultCallback
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import app.webview.WebViewPool
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.finances.models.SSOLinkResponse
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.ExternalLinkHelper
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import java.net.MalformedURLException
import java.net.URL

class TotalRewardsWebviewActivity :
    BaseActivity(),
    ConfirmCallback, ResultCallback {

    companion object {
        private val TAG = TotalRewardsWebviewActivity::class.java.simpleName

        @JvmStatic
        fun start(activity: BaseActivity, url: String?, webviewTitle: String?) {
            // The extra keys "url" and "webviewTitle" must match the keys read in onCreate; url is
            // a relative path that loadSsoPage appends to baseUrl.
            val intent = Intent(activity, TotalRewardsWebviewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("webviewTitle", webviewTitle)
            activity.startActivity(intent)
        }
    }

    private var webviewTitle: String? = null
    private var url: String? = null
    /**
     * Computed once when the activity is built, from the stored environment type, so a later
     * change of environment does not affect this instance.
     */
    private val baseUrl: String =
        EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())

    /**
     * Last link accepted by handleSsoMessage; onResult reloads it, and while it is null onResult
     * does nothing.
     */
    private var pendingUrl: String? = null
    private var ssoLinkResponse: SSOLinkResponse? = null

    /**
     * Holds the page's pending file request from onShowFileChooser until the launcher result
     * delivers it; only one request is kept at a time.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    private var webView: WebView? = null
    private var userCookie: UserCookie? = null

    private var pageStarted = false

    private fun setupFileChooser() {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                view: WebView,
                filePath: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Answers any earlier unanswered request with null before replacing it, so that
                // request does not stay waiting forever.
                fileCallback?.onReceiveValue(null)
                fileCallback = filePath
                val acceptTypes: List<String?> = fileChooserParams.acceptTypes.toList()
                fun containsType(mimeType: String): Boolean {
                    return acceptTypes.contains(mimeType)
                }

                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)

                    type = if ((containsType(".jpeg") || containsType(".jpg") || containsType(".png") || containsType("image/*")) && !containsType(".pdf")) {
                        putExtra("android.intent.extra.MIME_TYPES", arrayOf("image/jpg", "image/jpeg", "image/png"))
                        "image/*"
                    } else if ((containsType(".jpeg") || containsType(".jpg") || containsType(".png") || containsType("image/*")) && containsType(".pdf")) {
                        putExtra("android.intent.extra.MIME_TYPES", arrayOf("image/*", "application/pdf"))
                        "*/*"
                    } else if (containsType(".pdf") && !containsType(".jpeg") && !containsType(".jpg") && !containsType(".png") && !containsType("image/*")) {
                        "application/pdf"
                    } else {
                        "*/*"
                    }
                }
                fileChooserLauncher?.launch(intent)
                // Returning true tells the WebView the app takes charge of the callback, which the
                // launcher result later answers.
                return true
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Asks which activities handle a plain http VIEW, prefers one flagged isDefault and otherwise
     * takes the first; it returns null when none exist.
     */
    private fun getDefaultBrowserPackage(): String? {
        val browserIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        val resolveInfos: List<ResolveInfo> = packageManager.queryIntentActivities(browserIntent, 0)
        val defaultHandler = resolveInfos.firstOrNull { it.isDefault } ?: resolveInfos.firstOrNull()

        return defaultHandler?.activityInfo?.packageName
    }

    /**
     * Stores the UserCookie in the field and returns its Gson JSON, URL-encoded so it can be used
     * as a cookie value.
     */
    private fun buildUserCookieParam(): String {
        userCookie = UserCookie(
            AppPref.getApiToken(),
            AppPref.getUserDetails().userId,
            AppPref.getUserDetails().userRole,
            AppPref.getUserDetails().assignedCompanies,
            true,
            null,
            null
        )
        return Uri.encode(Gson().toJson(userCookie))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Logs the user agent before any settings are changed.
        AnalyticsTracker.logWebviewAccessed(webView?.settings?.userAgentString, TAG)

        webView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowContentAccess = true
            allowFileAccess = false
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        webView?.setInitialScale(1)
        // The page reaches JsBridge under the name "JSBridge", and only its @JavascriptInterface
        // methods can be called.
        webView?.addJavascriptInterface(JsBridge(this), "JSBridge")
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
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
                // The log line is the request URL, the error code and the description, separated
                // by four spaces.
                val log = request.url.toString() + "    " + error.errorCode + "    " + error.description
                LogUtils.reportError(TAG, log, null, false)
                super.onReceivedError(view, request, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()

                // This one fixed launch address opens in the external browser and is consumed;
                // every other URL goes to ExternalLinkHelper, whose return value decides whether
                // the WebView loads it.
                if (url == "https://mobile.useorigin.com/app/launch") {
                    openInBrowser(url)
                    return true
                }

                return ExternalLinkHelper.openLinkUnlessBlocked(url, request?.url?.scheme, this@TotalRewardsWebviewActivity)
            }
        }

        // Both clients are in place before loadSsoPage, so the first page already has file picking
        // and link handling.
        setupFileChooser()
        loadSsoPage()
    }

    private fun openInBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // When getDefaultBrowserPackage returns null, setPackage(null) leaves the intent open to
        // any matching app.
        intent.setPackage(getDefaultBrowserPackage())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun loadSsoPage() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            try {
                // The host is read only to check that baseUrl parses; a malformed baseUrl shows a
                // toast and closes the activity.
                URL(baseUrl).host
            } catch (exception: MalformedURLException) {
                UiUtils.showToast(getString(R.string.dkisReceivedMissingURL_error))
                finish()
                return
            }

            val src = baseUrl + url
            val hashMap = CookieSync.buildCookieMap(src)
            val str = buildUserCookieParam()

            val cookieManager = CookieManager.getInstance()
            // The page loads inside the sync callback, after setCookies, so the first request
            // already carries the user cookie; when offline, only a toast is shown and nothing
            // loads.
            CookieSync.syncCookies(cookieManager) {
                CookieSync.setCookies(baseUrl + url, str, hashMap)
                webView?.loadUrl(baseUrl + url)
            }
        } else {
            UiUtils.showToast(getString(R.string.dofflineMessage_error))
        }
    }

    private fun closeActivity() {
        UiUtils.hideKeyboard(this)
        finish()
    }

    /**
     * The result value is ignored; the top back stack entry, the SsoWebFragment added by
     * pxwebssofailed, is popped and the saved link is loaded again.
     */
    override fun onResult(result: Any) {
        pendingUrl?.let {
            showLoading(0L)
            supportFragmentManager.popBackStack()
            loadUrl(it)
        }
    }

    override fun onConfirm() {
        closeActivity()
    }

    /**
     * Caches only found views; ids that return null are looked up again on each call.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
    override fun getTimeoutMillis(): Long {
        return 0L
    }
    /**
     * Goes back through web history first and closes only when there is none; while webView is
     * null, back does nothing.
     */
    override fun onBackPressed() {
        webView?.let {
            if (it.canGoBack()) it.goBack() else closeActivity()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivLeft -> onBackPressed()
            // The right icon acts as refresh: it clears the cache, disk files included, and
            // reloads the current page.
            R.id.ivRight -> {
                webView?.clearCache(true)
                webView?.reload()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        primaryColor = R.attr.cndWb00
        accentColor = R.attr.clrWb00

        setContentView(R.layout.activity_tr_resources)

        UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.clrBlack00))
        UiUtils.setLightStatusBarFlag(window.decorView)

        intent?.let {
            url = it.getStringExtra("url")
            webviewTitle = it.getStringExtra("webviewTitle")
        }

        // Registered during creation, as the Activity Result API requires. parseResult turns the
        // result code and data into a Uri array, or null when cancelled, and the callback is
        // cleared afterward so a later picker does not answer it a second time.
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult?> {
                override fun onActivityResult(result: ActivityResult?) {
                    if (AppUtils.isActivityDestroyed(this@TotalRewardsWebviewActivity)) return

                    fileCallback?.onReceiveValue(
                        result?.let {
                            WebChromeClient.FileChooserParams.parseResult(
                                it.resultCode,
                                it.data
                            )
                        }
                    )
                    fileCallback = null
                }
            }
        )
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun onDestroy() {
        // Hands the WebView back to the pool before the base class tears down.
        WebViewPool.getInstance().release(webView)
        super.onDestroy()
    }

    /**
     * Public so JsBridge and onResult can navigate the shared WebView.
     */
    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    /**
     * Compares the current page host with the baseUrl host, ignoring case; a missing current URL
     * or base host gives false.
     */
    private fun isPageOnBaseHost(): Boolean {
        val current = webView?.url ?: return false
        val baseHost = Uri.parse(baseUrl).host ?: return false
        return baseHost.equals(Uri.parse(current).host, ignoreCase = true)
    }

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        (findViewCached(R.id.toolbar) as View).visibility = View.GONE
        // Hides the toolbar, sets the title, turns ivRight into the refresh button and sends taps
        // on both icons to onClick.
        setTextOrHide(webviewTitle, findViewCached(R.id.tvToolbarTitle) as CustomTextView)
        (findViewCached(R.id.ivRight) as ImageView?)?.visibility = View.VISIBLE
        (findViewCached(R.id.ivRight) as ImageView?)?.setImageResource(R.drawable.svg_refresh_icon)
        (findViewCached(R.id.ivRight) as ImageView?)?.setOnClickListener(this)
        (findViewCached(R.id.ivLeft) as ImageView?)?.setOnClickListener(this)
        initLoadingViews()

        val container = findViewById<RelativeLayout>(R.id.frame_container)
        // Until this point webView is null, so every earlier webView?. call does nothing;
        // setupWebView runs only after the view is attached.
        webView = WebViewPool.getInstance().acquire(this)

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, // Fills width
            RelativeLayout.LayoutParams.MATCH_PARENT  // Fills height
        )
        container.addView(webView, params)
        container.setVisible()
        setupWebView()
    }

    // JavaScript bridge exposed to the page as "JSBridge"
    class JsBridge(private val activity: TotalRewardsWebviewActivity) {
        @JavascriptInterface
        fun ssoMessage(message: String?) {
            // JavaScript calls arrive off the main thread, so the work is posted to the UI thread,
            // where the WebView and fragments may be used.
            activity.runOnUiThread { handleSsoMessage(message) }
        }

        @JavascriptInterface
        fun pxwebssofailed(message: String?) {
            // The message is ignored; the fragment gets the activity as settingsListener, so its
            // result comes back through onResult.
            activity.runOnUiThread {
                val url: String = activity.baseUrl + activity.url
                val userType = AppUtils.getUserType()
                val fragment = SsoWebFragment.newMigrationInstance(url, userType, true)
                fragment.settingsListener = activity
                FragmentNavigator.addFragmentOptionalBackStack(activity, fragment, SsoWebFragment.getTag(), true)
            }
        }

        private fun handleSsoMessage(message: String?) {
            if (UiUtils.isEmptyText(message)) return
            if (!activity.isPageOnBaseHost()) return

            val gson = Gson()
            activity.ssoLinkResponse = gson.fromJson(message, SSOLinkResponse::class.java)

            val response = activity.ssoLinkResponse
            if (response == null || UiUtils.isEmptyText(response.id) || UiUtils.isEmptyText(response.link)) return

            val url = response.link ?: return
            val scheme = Uri.parse(url).scheme
            if (!"https".equals(scheme, ignoreCase = true) && !"http".equals(scheme, ignoreCase = true)) return
            // Saved so onResult can load the link again after the SSO fragment finishes.
            activity.pendingUrl = url
            activity.loadUrl(url)
        }
    }
}
