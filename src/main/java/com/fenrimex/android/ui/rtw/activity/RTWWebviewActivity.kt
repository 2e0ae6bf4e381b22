/*
 * Shows a portal page, passed in the "url" intent extra, inside a WebView taken from a shared
 * pool, and handles the links, uploads and QR-scan requests that page makes. onCreate reads the
 * URL and registers the file-chooser launcher, then onAfterToolbarSetup places the WebView,
 * configures it and loads the page. Session cookies are added only when the page's host matches
 * the configured portal host. Links to the portal host load in place, except the scanqrcode path,
 * which saves taskId/reservationId and opens the scanner once camera permission is granted. Other
 * hosts go to openExternalUrl, and the WebView goes back to the pool in onDestroy.
 */
package com.fenrimex.android.ui.rtw.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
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
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.ui.base.BaseActivity
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.ui.common.activities.PxV2WebviewActivity
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.qr_code_scanner.QRCodeScannerActivity
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setVisible
import cookies.CookieSync
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.webview.WebViewPool
import java.net.MalformedURLException
import java.net.URI
import java.net.URL

class RTWWebviewActivity : BaseActivity(), RetryListener {

    /**
     * Set once the HTML failure dialog has been shown, so later HTML messages do not open a second
     * dialog.
     */
    private var messageShown = false
    private var pageStarted = false

    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    private var webView: WebView? = null
    private var url: String? = null

    /**
     * Upload callback pending between onShowFileChooser and the launcher result; it is set to null
     * after each answer.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Links with either scheme never load; openExternalUrl finishes the activity when it sees
     * them.
     */
    private val closeScheme = "closertw://"
    private val pelroToScheme = "openvirtualcare://"

    /**
     * The -1 defaults are passed to the scanner when the page supplies no readable ids.
     */
    private var taskId = -1
    private var reservationId = -1L

    /**
     * Read once when the activity is constructed; loadUrlWithCookies compares hosts against it,
     * while shouldOverrideUrlLoading reads the environment URL again on every call.
     */
    private val baseUrl =
        EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())

    // ---------------------------------------------------------------------
    // USER COOKIE JSON
    // ---------------------------------------------------------------------

    private var userCookie: UserCookie? = null

    /**
     * Fills a UserCookie from stored preferences, keeps it in the field, serializes it with Gson
     * and URI-encodes the JSON so quotes, commas and spaces survive as a cookie value.
     */
    private fun buildUserCookieJson(): String {
        userCookie = UserCookie(
            sessionToken = AppPref.getApiToken(),
            userId = AppPref.getUserDetails().userId,
            userRole = AppPref.getUserDetails().userRole,
            assignedCompanies = AppPref.getUserDetails().assignedCompanies,
            isMobileApp = true,
            mobileType = "android",
            mobileVersion = null,
            showHeaderInApp = false
        )
        return Uri.encode(Gson().toJson(userCookie))

    }

    // ---------------------------------------------------------------------
    // QR SCANNER
    // ---------------------------------------------------------------------

    private fun scanQrCodeOrRequestPermission() {
        if (hasCameraPermission()) {
            openQrScanner()
        } else {
            // Request code 2 is the value onRequestPermissionsResult checks before opening the
            // scanner.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                2
            )
        }
    }

    // ---------------------------------------------------------------------
    // WEBVIEW CONFIG
    // ---------------------------------------------------------------------

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {

        webView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            allowContentAccess = true
            allowFileAccess = true
            // Lets an HTTPS page load HTTP subresources without blocking them.
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        webView?.setInitialScale(1)
        // Exposes JsBridge to page scripts as the JSBridge object; its only method ignores what it
        // receives.
        webView?.addJavascriptInterface(JsBridge(this), "JSBridge")

        webView?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The loader is hidden as soon as navigation starts, not only when the page
                // finishes.
                hideLoading()
                if (!pageStarted) pageStarted = true
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // The toast needs a live activity, but the error is logged either way.
                if (AppUtils.isActivityAlive(this@RTWWebviewActivity)) {

                    Toast.makeText(
                        this@RTWWebviewActivity,
                        getString(R.string.non_acceptable_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                LogUtils.reportError(
                    TAG,
                    "${request.url}    ${error.errorCode}    ${error.description}", null, false
                )
                super.onReceivedError(view, request, error)
            }

            // Worked case: a portal-host link to
            // /reservations/scanqrcode?taskid=12&reservationid=abc sets taskId to 12, keeps the
            // old reservationId and starts the scanner without loading the page.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {

                try {
                    // parseHost throws for unparsable URLs and for host-less ones such as mailto:
                    // links; the catch below then hands them to openExternalUrl.
                    val host = parseHost(url)
                    val baseHost = parseHost(EnvironmentUrls.getPxUrl(
                        AppPref.getNewEnvironmentType()) ?: "")

                    // Host match ignores case, so PX.host and px.host count as the same portal.
                    if (host.equals(baseHost, true)) {

                        // The scheme is matched in either letter case, and only http and https
                        // count.
                        if (url.startsWith(
                                "https://$baseHost/reservations/scanqrcode",
                                true
                            ) ||
                            url.startsWith(
                                "http://$baseHost/reservations/scanqrcode",
                                true
                            )
                        ) {

                            val uri = Uri.parse(url)
                            val taskIdParam = uri.getQueryParameter("taskid")
                            val reservationIdParam = uri.getQueryParameter("reservationid")

                            // Unparsable ids leave the previous values in place
                            taskIdParam?.let {
                                try { taskId = it.toInt() } catch (_: Exception) { }
                            }
                            reservationIdParam?.let {
                                try { reservationId = it.toLong() } catch (_: Exception) { }
                            }

                            scanQrCodeOrRequestPermission()
                            return true
                        }

                        // Returning false lets the WebView load other portal-host pages itself.
                        return false
                    } else {
                        openExternalUrl(url)
                        return true
                    }

                } catch (_: Exception) {
                    openExternalUrl(url)
                    return true
                }
            }
        }

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePath: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {

                // Answering the older callback with null first means the page is not left waiting
                // if a second chooser opens before the first returns.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = filePath

                val acceptedTypes = fileChooserParams.acceptTypes.toList()

                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                }

                if (acceptedTypes.contains(".jpeg") || acceptedTypes.contains(".jpg") ||
                    acceptedTypes.contains(".png") || acceptedTypes.contains("image/*")
                ) {
                    if (acceptedTypes.contains(".pdf")) {
                        intent.type = "*/*"
                        intent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf("image/*", "application/pdf")
                        )
                    } else {
                        intent.type = "image/*"
                        intent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf("image/jpg", "image/jpeg", "image/png")
                        )
                    }
                } else if (acceptedTypes.contains(".pdf")) {
                    intent.type = "application/pdf"
                } else {
                    intent.type = "*/*"
                }

                // The result arrives in the launcher registered in onCreate, which answers
                // filePathCallback.
                fileChooserLauncher?.launch(intent)
                return true
            }
        }
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    // ---------------------------------------------------------------------
    // LOAD URL WITH COOKIES
    // ---------------------------------------------------------------------

    private fun loadUrlWithCookies() {
        // When offline, nothing loads and the connection-lost message is shown instead.
        if (ApiResponseHandler.isNetworkAvailable()) {
            url?.let { rawUrl ->
                // Validates the URL before loading it
                val host = try {
                    // URL() rejects strings with a missing or unknown protocol; the screen then
                    // toasts and closes.
                    URL(rawUrl).host
                } catch (_: MalformedURLException) {
                    UiUtils.showToast(getString(R.string.malformed_url))
                    finish()
                    return
                }

                // Session cookies are only applied to the configured portal host
                val baseHost = runCatching { URL(baseUrl ?: "").host }.getOrNull()
                if (baseHost.isNullOrEmpty() || !baseHost.equals(host, true)) {
                    webView?.loadUrl(rawUrl)
                    return
                }

                // The cookie map is built before syncing; setCookies and loadUrl run in that order
                // inside the callback, so cookies are set before the request.
                val combinedData = CookieSync.buildCookieMap(rawUrl)
                val userCookie = buildUserCookieJson()
                val cookieManager = CookieManager.getInstance()

                CookieSync.syncCookies(cookieManager) {
                    CookieSync.setCookies(rawUrl, userCookie, combinedData)
                    webView?.loadUrl(rawUrl)
                }
            }
        } else {
            showMessage(getString(R.string.genericConnectionLostMsg), null)
        }
    }

    // ---------------------------------------------------------------------
    // UI ACTIONS
    // ---------------------------------------------------------------------

    private fun leaveWebview() {
        // When PX is enabled, the portal start page is opened before this screen closes; otherwise
        // it just closes.
        UiUtils.hideKeyboard(this)
        if (AppUtils.isPxEnabled()) {
            PxV2WebviewActivity.launch(
                this,
                EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()),
                "PX_V2"
            )
        }
        finish()
    }

    private fun showDashboardTitle() {
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            findViewById<CustomTextView>(R.id.tv_title).visibility = View.VISIBLE
            findViewById<CustomTextView>(R.id.tv_title).text = UiUtils.getAppString(R.string.rtw)
        }
    }

    private fun openQrScanner() {
        // The saved ids go to the scanner, and this activity finishes so the scanner replaces it.
        QRCodeScannerActivity.start(this, true, taskId, reservationId)
        finish()
    }

    /**
     * Retry from the failure dialog closes the screen rather than reloading.
     */
    override fun onRetry() {
        finish()
    }

    override fun getTimeoutMillis(): Long = 0

    /**
     * URI throws URISyntaxException on bad input, and a null host fails the non-null String
     * return, so callers wrap this in try/catch.
     */
    fun parseHost(url: String): String {
        val uri = URI(url)
        return uri.host
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> leaveWebview()
            R.id.iv_refresh -> {
                // clearCache(true) also drops disk-cached files, so reload fetches the page
                // afresh.
                webView?.clearCache(true)
                webView?.reload()
            }
        }
    }

    // ---------------------------------------------------------------------
    // LIFECYCLE
    // ---------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag no layout is set, webView stays null and the null-safe WebView calls
        // later do nothing.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.anim.fragment_enter
            accentColor = R.anim.fragment_exit
            setContentView(R.layout.activity_rtw_webview)
            UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.white))
            UiUtils.setLightStatusBarFlag(window.decorView)
        }

        url = intent.getStringExtra("url")

        // Registered in onCreate because launchers must be registered before the activity starts.
        // A cancelled pick parses to null, which tells the page that no file was chosen.
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            filePathCallback?.onReceiveValue(
                result?.let {
                    WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data)
                }
            )
            filePathCallback = null
        }
    }

    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        showDashboardTitle()
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            initLoadingViews()
            val layoutContainer: ViewGroup? = findViewById<RelativeLayout>(R.id.rl_webview)
            // The pooled WebView is released back to the pool in onDestroy.
            webView = WebViewPool.getInstance().acquire(this)
            layoutContainer?.addView(
                webView, RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            layoutContainer?.setVisible()

            // Toolbar close button
            findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)

            // Hide the main toolbar
            findViewById<FrameLayout>(R.id.fl_main_toolbar).visibility = View.GONE

            // Refresh
            findViewById<ImageView?>(R.id.iv_refresh)?.visibility = View.VISIBLE
            findViewById<ImageView?>(R.id.iv_refresh)?.setImageResource(R.drawable.ic_refresh)
            findViewById<ImageView?>(R.id.iv_refresh)?.setOnClickListener(this)

        }

        // The user agent is read before configureWebView and is null when the flag kept webView
        // unset.
        val userAgent = webView?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgent, TAG)
        configureWebView()
        loadUrlWithCookies()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) leaveWebview()
        return true
    }

    override fun onBackPressed() {
        webView?.apply {
            if (canGoBack()) {
                // Example: with history present, a current URL containing the portal URL followed
                // by /rtw or /workplace leaves the screen instead of stepping back.
                val isPxOverview =
                    url
                        .contains("${EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())}/rtw")
                if (isPxOverview ||
                    url
                        .contains("${EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())}/workplace")
                ) {
                    leaveWebview()
                } else {
                    goBack()
                }
            } else {
                // With no history left, back leaves the screen just as the close button does.
                leaveWebview()
            }
        }
    }

    override fun onDestroy() {
        // Releasing before super.onDestroy hands the WebView back while the activity still exists.
        WebViewPool.getInstance().release(webView)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2) {
            // The live permission state is rechecked instead of reading grantResults.
            if (hasCameraPermission()) {
                openQrScanner()
            } else {
                UiUtils.showToast(getString(R.string.permission_denied))
                // On denial the WebView steps back one page if it has history.
                if (webView?.canGoBack() == true) webView?.goBack()
            }
        }
    }

    // ---------------------------------------------------------------------
    // JS BRIDGE
    // ---------------------------------------------------------------------

    class JsBridge(private val activity: Activity) {

        // Callbacks from the page are accepted but not acted on
        @JavascriptInterface
        fun handleWebCallback(data: String?) {
        }
    }

    fun openExternalUrl(url: String) {
        try {

            when {
                url.startsWith(closeScheme) -> finish()
                url.startsWith(pelroToScheme) -> {
                    AppPref.setShouldShowPelroTo(true)
                    finish()
                }

                else -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

        } catch (e: ActivityNotFoundException) {
            LogUtils.reportError(TAG, e.message, e, false)
        }
    }

    fun showMessage(message: String?, requestData: LogFailureRequest?) {
        // Calls with a null or empty message, or on a dead activity, are ignored.
        if (!AppUtils.isActivityAlive(this) || message.isNullOrEmpty()) return

        if (AppUtils.isHtmlMessage(message)) {
            // HTML messages open the dialog at most once per activity instance; plain text toasts
            // every time.
            if (!messageShown) {
                messageShown = true
                DialogUtils.showLogFailureDialog(this, message, requestData, TAG, this, false, false)
            }
        } else {
            UiUtils.showToast(message)
        }
    }

    override fun getLoaderCallback(): CategoryLoader? = null

    companion object Launcher {
        private val TAG = RTWWebviewActivity::class.java.simpleName

        /**
         * The URL is stored under the "url" extra that onCreate reads back.
         */
        @JvmStatic
        fun start(activity: BaseActivity, url: String?) {
            val intent = Intent(activity, RTWWebviewActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    }
}
