/*
 * Shows a page from the configured base host in a pooled WebView, syncing session cookies before
 * each load. launch passes a path and a title as extras, and onCreate reads them and registers the
 * file picker. onAfterToolbarSetup then acquires the WebView, adds it to the layout and configures
 * it, which ends with the first load. Page JavaScript calls back through JsBridge, which acts only
 * while the WebView is on the base host: it either loads an SSO link or opens SsoWebFragment. When
 * that fragment reports back, onResult pops it and reloads the page.
 */
package com.fenrimex.android.ui.finances.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.adapter.base.ConfirmCallback
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.signup.SsoWebFragment
import app.sync.ResultCallback
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.finances.models.SSOLinkResponse
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.ExternalLinkHelper
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import cookies.CookieSync
import app.webview.WebViewPool
import java.net.MalformedURLException
import java.net.URL

class ExploreWebviewActivity : BaseActivity(), ConfirmCallback, ResultCallback {

    companion object {
        private val TAG = ExploreWebviewActivity::class.java.simpleName

        /**
         * url is a path appended to the base host, not a full address. Both values go under the
         * extra keys that onCreate reads.
         */
        @JvmStatic
        fun launch(
            activity: BaseActivity,
            url: String?, webviewTitle:String?
        ) {
            val intent = Intent(activity, ExploreWebviewActivity::class.java)
            intent.putExtra("url",url)
            intent.putExtra("webviewTitle",webviewTitle)
            activity.startActivity(intent)
        }
    }


    /**
     * Path taken from the launch extra. Every load and the SSO fallback use baseUrl followed by
     * this path.
     */
    private var url: String? = null
    private var webviewTitle:String? = null
    private var ssoLinkResponse : SSOLinkResponse? = null
    private var webView: WebView? = null
    /**
     * Pending upload callback from the page. It receives exactly one value, either the picked Uris
     * or null, before the next chooser starts.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    private var userCookie: UserCookie? = null
    /**
     * Set on the first page start so the loading overlay appears once, not on every redirect.
     */
    private var loadStarted: Boolean = false

    /**
     * Resolved once per activity from the stored environment. It sets the host used for loads,
     * cookies and the JsBridge host check.
     */
    private val baseUrl :String = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())
    private val bridgePath :String = "/bridge?redirect="

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        findViewById<FrameLayout>(R.id.recyclerRefreshLayout).setVisibility(View.GONE)
        setTextOrHide(webviewTitle, findViewById<CustomTextView>(R.id.textMain))

        findViewById<ImageView>(R.id.ivMainRight)?.setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.ivMainRight)?.setImageResource(R.drawable.ic_feedback)
        findViewById<ImageView>(R.id.ivMainRight)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivMainLeft).setOnClickListener(this)

        initLoadingViews()

        val rlRoot = findViewById<RelativeLayout>(R.id.rlRoot)
        // The WebView comes from a shared pool rather than the layout, so onDestroy must return
        // it. configureWebView then sets it up and starts the first load.
        webView = WebViewPool.getInstance().acquire(this)
        val layoutParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        rlRoot.addView(webView,layoutParams)

        setVisible(rlRoot)
        configureWebView()
    }

    private fun setupFileChooser() {
        webView?.webChromeClient = object : WebChromeClient() {
            // Returning true takes ownership of filePath. Any earlier callback is answered with
            // null first, so that page request ends.
            override fun onShowFileChooser(
                view: WebView, filePath: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Clear any existing callback to avoid conflicts
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = filePath

                // Get the accept types from the WebView chooser parameters
                val acceptTypes = fileChooserParams.acceptTypes
                val acceptTypesList = acceptTypes.toList()

                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)

                // Handle different accepted types
                when {
                    // Both images and PDF files are accepted
                    (acceptTypesList.contains(".jpeg") || acceptTypesList.contains(".jpg") ||
                            acceptTypesList.contains(".png") || acceptTypesList.contains("image/*")) &&
                            acceptTypesList.contains(".pdf") -> {
                        intent.setType("*/*")
                        // Set MIME_TYPES extra to accept both image and PDF files
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
                    }

                    // Only images are accepted
                    acceptTypesList.contains(".jpeg") || acceptTypesList.contains(".jpg") ||
                            acceptTypesList.contains(".png") || acceptTypesList.contains("image/*") -> {
                        intent.setType("image/*")
                        // Set MIME_TYPES extra to limit to image formats
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpg", "image/jpeg", "image/png"))
                    }

                    // Only PDF files are accepted
                    acceptTypesList.contains(".pdf") -> {
                        intent.setType("application/pdf")
                    }

                    // Default fallback - accept all file types
                    else -> {
                        intent.setType("*/*")
                    }
                }

                // The picker result reaches fileChooserCallback through the launcher registered in
                // onCreate.
                fileChooserLauncher?.launch(intent)
                return true
            }
        }
    }

    /**
     * Finds an activity that can open a plain http link. It prefers one flagged isDefault,
     * otherwise takes the first match, and returns null when there is none.
     */
    private fun findBrowserPackage(): String? {
        val browserIntent = Intent().setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        val resolveInfoList = packageManager.queryIntentActivities(
            browserIntent, 0
        )

        val defaultBrowser = resolveInfoList.find { it.isDefault }
            ?: resolveInfoList.firstOrNull()

        return defaultBrowser?.activityInfo?.packageName
    }


    /**
     * Builds the session payload from stored preferences and keeps it in userCookie. It returns
     * the payload as JSON escaped by Uri.encode, as one string for CookieSync.setCookies.
     */
    private fun buildUserCookieParam(): String {
        userCookie = UserCookie(
            AppPref.getApiToken(),
            AppPref.getUserDetails().getUserId(),
            AppPref.getUserDetails().getUserRole(),
            AppPref.getUserDetails().getAssignedCompanies(),
            true,
            null,
            null
        )

        return Uri.encode(Gson().toJson(userCookie))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {

        val userAgentString = webView?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgentString, TAG)

        webView?.settings?.apply {
            // Enable JavaScript
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true

            // Enable DOM storage for local storage
            domStorageEnabled = true

            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_DEFAULT
            allowContentAccess = true
            allowFileAccess = true
        }
        webView?.setInitialScale(1)

        // Add JavaScript interface
        webView?.addJavascriptInterface(JsBridge(this), "JSBridge")

        // Set the WebViewClient to handle page load events
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if(!loadStarted) {
                    showLoading(0L)
                    loadStarted = true
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString()
                // Only this exact address goes to an outside browser. Any other address goes to
                // ExternalLinkHelper, whose result decides whether the WebView skips the load
                // (true) or loads it itself (false).
                if(url == "https://mobile.useorigin.com/app/launch") {
                    openInBrowser(request?.url.toString())
                    return true
                }

                return ExternalLinkHelper.openLinkUnlessBlocked(
                        request?.url.toString(), request?.url?.scheme, this@ExploreWebviewActivity)
            }

        }

        // Enable file upload support
        setupFileChooser()

        // setupFileChooser runs before this first load, so uploads work on the first page.
        loadPage()

    }

    private fun openInBrowser(url: String){
        val defaultBrowser = Intent(Intent.ACTION_VIEW)
        defaultBrowser.data = Uri.parse(url)
        // When no browser is found, setPackage receives null, which leaves the intent unrestricted
        // so the system chooses a handler.
        defaultBrowser.setPackage(findBrowserPackage())
        defaultBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(defaultBrowser)
    }

    private fun loadPage() {
        // When offline, only a toast is shown and the WebView keeps its current content.
        if (ApiResponseHandler.isNetworkAvailable()) {
            try {
                // Parsing baseUrl only checks that it is a well-formed URL; the host value itself
                // is discarded.
                URL(baseUrl).host
            } catch (malformedUrl: MalformedURLException) {
                UiUtils.showToast(getString(R.string.str_invalid_market_place_url))
                return
            }
            // Cookies are gathered for the full page address, then the session payload is rebuilt
            // from current preferences.
            val cookies = CookieSync.buildCookieMap(baseUrl+url)
            val extraParam = buildUserCookieParam()
            val cookieManager = CookieManager.getInstance()

            // The load runs inside the syncCookies callback, after setCookies, so the page request
            // follows the cookie writes.
            CookieSync.syncCookies(cookieManager){
                CookieSync.setCookies(baseUrl+url, extraParam, cookies,)
                webView?.loadUrl(baseUrl+url)
            }
        } else {
            UiUtils.showToast(getString(R.string.str_no_internet))
        }
    }

    /**
     * Exposed to page JavaScript. Its methods run off the main thread, so each one switches to the
     * UI thread before touching the WebView or fragments.
     */
    class JsBridge(private val activity: ExploreWebviewActivity) {

        /**
         * True only when the current page host equals the baseUrl host, ignoring case. A missing
         * url or host on either side gives false.
         */
        private fun isOnBaseHost(): Boolean {
            val pageHost = activity.webView?.url?.let { Uri.parse(it).host } ?: return false
            val baseHost = Uri.parse(activity.baseUrl).host ?: return false
            return pageHost.equals(baseHost, ignoreCase = true)
        }

        /**
         * Expects url to hold a JSON object that is parsed into SSOLinkResponse and kept on the
         * activity. The link is loaded only when both id and link are non-empty.
         */
        private fun handleSsoResult(url: String?, jsBridge: JsBridge) {
            if (!isOnBaseHost()) {
                return
            }
            if (!UiUtils.isEmpty(url)) {
                activity.ssoLinkResponse = Gson().fromJson(url, SSOLinkResponse::class.java)
                if (activity.ssoLinkResponse != null) {
                    val uuid = activity.ssoLinkResponse?.id
                    val finalUrl = activity.ssoLinkResponse?.link

                    //load the finalUrl to the webview
                    if (!UiUtils.isEmpty(uuid) && !UiUtils.isEmpty(finalUrl)) {
                        finalUrl?.let {
                            activity.loadPageUrl(it)
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun ssoMessage(url : String?){
            activity.runOnUiThread { handleSsoResult(url, this) }
        }

        @JavascriptInterface
        fun pxwebssofailed(errorMessage: String?){
            activity.runOnUiThread {
                if (!isOnBaseHost()) {
                    return@runOnUiThread
                }
                val fragment = SsoWebFragment.newMigrationInstance("${activity.baseUrl}${activity.url}", AppUtils.getUserType(), true)
                fragment.settingsListener = activity
                FragmentNavigator.addFragmentOptionalBackStack(activity, fragment, SsoWebFragment.getTag(),true)
            }
        }
    }

    fun loadPageUrl(url: String) {
        webView?.loadUrl(url)
    }

    /**
     * Steps back through the WebView history before closing the screen.
     */
    override fun onBackPressed() {
        webView?.apply {
            if (this.canGoBack()) {
                this.goBack()
            } else {
                closeActivity()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivMainLeft -> {
                onBackPressed()
            }
            // The right toolbar icon forces a fresh copy: clearCache(true) also drops disk-cached
            // files before the reload.
            R.id.ivMainRight -> {
                webView?.clearCache(true)
                webView?.reload()
            }
        }
    }

    private fun closeActivity() {
        UiUtils.hideKeyboard(this)
        finish()
    }

    override fun getTimeoutMillis(): Long {
        return 0L
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        primaryColor = R.anim.fragment_enter
        accentColor = R.anim.fragment_exit
        setContentView(R.layout.activity_explore_webview)
        UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.black_24))
        UiUtils.setLightStatusBarFlag(window.decorView)

        intent?.let {
            url = it.getStringExtra("url")
            webviewTitle = it.getStringExtra("webviewTitle")
        }

        // Registered in onCreate, before the activity starts, as the Activity Result API requires.
        // A cancelled pick parses to null, and the callback is then cleared so the next chooser
        // starts fresh.
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            fileChooserCallback?.onReceiveValue(
                if (result != null) WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data) else null
            )
            fileChooserCallback = null
        }
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun onResult(result: Any) {
        // result has a non-null type, so this block always runs. It shows the overlay, pops the
        // fragment back stack once and reloads the page with fresh cookies.
        result?.let { it ->
            showLoading(0L)
            supportFragmentManager.popBackStack()
            loadPage()
        }
    }

    override fun onConfirm() {
        closeActivity()
    }


    override fun onDestroy() {
        // Hands the pooled WebView back so it can be reused.
        WebViewPool.getInstance().release(webView)
        super.onDestroy()
    }
}
