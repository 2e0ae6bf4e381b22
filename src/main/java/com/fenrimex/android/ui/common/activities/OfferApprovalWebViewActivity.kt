/*
 * Shows a page from the PX site in a WebView after loading session cookies, passes the user's
 * details to the page's getData() script, and lets the page pick files for upload. onCreate reads
 * the title and url extras and registers the file-chooser launcher. onAfterToolbarSetup binds the
 * views and calls setupWebView, which installs the WebView clients and then calls loadContent.
 * loadContent resolves the final URL, builds userCookie, syncs cookies and only then loads the
 * page. onPageFinished later reads the same userCookie. mUploadCallback is shared between the
 * chooser request and the launcher's result callback.
 */
package com.fenrimex.android.ui.common.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker.logWebviewAccessed
import app.resources.ResourceIds
import app.adapter.base.CategoryLoader
import app.ui.base.BaseActivity
import cookies.CookieSync
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.UiUtils.hideKeyboard
import com.fenrimex.android.utils.UiUtils.isEmptyText
import com.fenrimex.android.utils.AppUtils.isFeatureEnabled
import com.fenrimex.android.utils.ApiResponseHandler.isNetworkAvailable
import com.fenrimex.android.utils.AppUtils.isPxV2Enabled
import com.fenrimex.android.utils.ExternalLinkHelper.openLinkUnlessBlocked
import com.fenrimex.android.utils.UiUtils.setLightStatusBarFlag
import com.fenrimex.android.utils.UiUtils.setWindowStatusBarColor
import com.fenrimex.android.utils.UiUtils.showToast
import java.net.MalformedURLException
import java.net.URL

class OfferApprovalWebViewActivity : BaseActivity() {

    /**
     * Bound in onAfterToolbarSetup; every use goes through ?. so calls made before binding do
     * nothing.
     */
    private var webView : WebView? = null

    private var containerLayout: RelativeLayout? = null

    private var toolbarLayout: LinearLayout? = null
    /**
     * Pending answer for the page's current file request. The launcher result in onCreate answers
     * it and clears it, and a newer chooser request answers it with null.
     */
    private var mUploadCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered in onCreate because the ActivityResult API requires registration before the
     * activity reaches STARTED.
     */
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Becomes true on the first onPageStarted and is never reset in this class.
     */
    private var pageStarted = false
    /**
     * Filled by encodeUserCookie inside loadContent before any page loads, then serialised again
     * in onPageFinished.
     */
    private var userCookie :UserCookie? = null

    /**
     * Computed once when the activity object is built, from the environment type stored in
     * AppPref.
     */
    private val baseUrl = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())
    private var title: String = ""
    /**
     * Either an absolute https address or a path appended to baseUrl; loadContent and
     * onBackPressed both depend on that split.
     */
    private var url: String = ""

    private fun setupFileChooser() {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // WebView keeps only one chooser request open, so the older callback is answered
                // as cancelled rather than left waiting.
                if (mUploadCallback != null) {
                    //Release the upload method used for the last time value
                    mUploadCallback!!.onReceiveValue(null)
                }
                mUploadCallback = filePathCallback

                val source = fileChooserParams.acceptTypes
                val toCompare: List<String> = listOf(*source)

                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)

                // Handle different file types
                when {
                    (toCompare.contains(".jpeg") || toCompare.contains(".jpg") || toCompare.contains(".png") || toCompare.contains("image/*")) && !toCompare.contains(".pdf") -> {
                        intent.type = "image/*"
                        // Add specific MIME types if needed
                        intent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf("image/jpg", "image/jpeg", "image/png")
                        )
                    }
                    toCompare.contains(".pdf") && !(toCompare.contains(".jpeg") || toCompare.contains(".jpg") || toCompare.contains(".png") || toCompare.contains("image/*")) -> {
                        intent.type = "application/pdf"
                    }
                    (toCompare.contains(".jpeg") || toCompare.contains(".jpg") || toCompare.contains(
                        ".png"
                    ) || toCompare.contains("image/*")) && toCompare.contains(".pdf") -> {
                        intent.type = "*/*"
                        // Add specific MIME types if needed
                        intent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf("image/*", "application/pdf")
                        )
                    }

                    else -> {
                        intent.type = "*/*"
                    }
                }

                fileChooserLauncher?.launch(intent)
                // Returning true tells WebView the app owns this request and will invoke
                // filePathCallback later.
                return true
            }
        }

    }

    private fun isBaseOrigin(pageUrl: String?): Boolean {
        if (pageUrl.isNullOrEmpty()) return false
        val page = Uri.parse(pageUrl)
        val base = Uri.parse(baseUrl)
        val host = page.host ?: return false
        return host.equals(base.host, ignoreCase = true) &&
            page.scheme.equals(base.scheme, ignoreCase = true)
    }

    /**
     * Stores the object in userCookie for onPageFinished and returns its JSON URL-encoded, so the
     * value can be written into a cookie.
     */
    private fun encodeUserCookie(): String {
        userCookie = UserCookie(
            sessionToken = AppPref.getApiToken(),
            userId =  AppPref.getUserDetails().userId,
            userRole = AppPref.getUserDetails().userRole,
            assignedCompanies = AppPref.getUserDetails().assignedCompanies,
            isMobileApp = true,
            mobileType = "android",
            mobileVersion = null,
            showHeaderInApp = false)
        return Uri.encode(Gson().toJson(userCookie))
    }

    /**
     * Installs both clients and the file chooser before loadContent runs, so the first load
     * already uses them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowContentAccess = true
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        webView?.apply {
            setInitialScale(1)

            webViewClient = object : WebViewClient() {
                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                    // The loading indicator is hidden as soon as any navigation starts, without
                    // waiting for onPageFinished.
                    hideLoading()
                    if (!pageStarted) {
                        pageStarted = true
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    hideLoading() // To Hide progress dialog.

                    // Hand the user details to the page's getData() once a page of the base site has loaded
                    var userDetails = Gson().toJson(userCookie)
                    // The JSON is placed inside a double-quoted JavaScript string, so its quotes
                    // are escaped. For example, {"userId":"7"} becomes
                    // getData("{\"userId\":\"7\"}");.
                    userDetails = userDetails.replace("\"","\\\"")
                    val phpdata= "getData(\"$userDetails\");"

                    // After a one-second wait the check reads the WebView's current URL, which may
                    // differ from the page that finished, so the details reach only base-origin
                    // pages.
                    webView?.postDelayed({
                        if (isBaseOrigin(webView?.url)) {
                            webView?.evaluateJavascript(phpdata, null)
                        }
                    }, 1000)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    hideLoading()
                    super.onReceivedError(view, request, error)
                }

                // Every in-page navigation is sent to openLinkUnlessBlocked, and its return value
                // decides whether WebView skips loading the URL itself.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    hideLoading()
                    return openLinkUnlessBlocked(
                        request?.url.toString(),
                        request?.url?.scheme,
                        this@OfferApprovalWebViewActivity
                    )
                }

            }
        }
        setupFileChooser()
        loadContent()
    }

    private fun loadContent() {
        if (isNetworkAvailable()) {
            try {
                URL(baseUrl).host
            } catch (e: MalformedURLException) {
                showToast(getString(R.string.toast_unable_to_comprehend_url))
                finish()
                return
            }
            var url = this@OfferApprovalWebViewActivity.url
            if(!isEmptyText(this@OfferApprovalWebViewActivity.url)) {
                if(this@OfferApprovalWebViewActivity.url.startsWith("https")) {
                    url = this@OfferApprovalWebViewActivity.url
                } else {
                    url = "$baseUrl${this@OfferApprovalWebViewActivity.url}"
                }
            } else {
                showProgress(false)
            }
            //Load URL
            val finalUrl: String = url
            val cookieManager: CookieManager = CookieManager.getInstance()

            val cookies = CookieSync.buildCookieMap(finalUrl)
            // Called here so that userCookie is set before loadUrl, and therefore before
            // onPageFinished can read it.
            val json = encodeUserCookie()

            // The page is loaded only once the cookie sync has finished
            cookieManager.apply { CookieSync.syncCookies(this) {
                CookieSync.setCookies(this@OfferApprovalWebViewActivity.url, json, cookies)
                // Runs inside the sync callback, so the first request carries the cookies just
                // set.
                webView?.loadUrl(finalUrl)
            }}

        } else {
            showProgress(false)
            showToast(getString(R.string.toast_no_internet))
        }
    }

    /**
     * When PX v2 is enabled, closing opens PxV2WebviewActivity at the PX base URL before this
     * activity finishes.
     */
    private fun closeScreen() {
        hideKeyboard(this@OfferApprovalWebViewActivity)
        if (isPxV2Enabled()) {
            PxV2WebviewActivity.launch(
                this,
                EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()),
                "PX_V2"
            )
        }
        finish()
    }

    /**
     * Any url containing "workplace" or "rtw", in any letter case, shows the fixed heading
     * "Workplace". Any other url shows the title field, using the values those fields hold at call
     * time.
     */
    private fun updateTitle() {
        findViewById<CustomTextView>(R.id.titleText).visibility = View.VISIBLE
        if(!isEmptyText(url) && (url!!.contains("workplace",true) || url!!.contains("rtw",true))) {
            findViewById<CustomTextView>(R.id.titleText).text = "Workplace"
        } else {
            findViewById<CustomTextView>(R.id.titleText).text = title
        }
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }
    /**
     * Views are bound before setupWebView because it configures webView. The progress indicator
     * shown here stays up until the first page event hides it.
     */
    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        updateTitle()
        initLoadingViews()
        showProgress(true)
        webView = findViewById(R.id.webview)
        containerLayout = findViewById(R.id.rl_px_container)
        toolbarLayout = findViewById(R.id.v2_toolbar)
        findViewById<ImageView>(R.id.backButton).setOnClickListener(this)
        findViewById<ImageView>(R.id.rightButton).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.rightButton)?.setImageResource(R.drawable.ic_refresh)
        findViewById<ImageView>(R.id.rightButton)?.setOnClickListener(this)
        val useragentString = webView?.settings?.userAgentString
        logWebviewAccessed(useragentString, TAG)
        setupWebView()
    }

    override fun onRetry() {
        finish()
    }

    /**
     * Request code 13 with RESULT_OK shows an info dialog, skipped while the activity is finishing
     * or destroyed so no dialog is attached to a dead window.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 13 && resultCode == RESULT_OK) {
            if (!isDestroyed && !isFinishing) {
                DialogUtils.showInfoDialog(this@OfferApprovalWebViewActivity, TAG, false)
            }
        }
    }
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            if(("${baseUrl}${url}").equals(webView?.url, true)) {
                closeScreen()
            } else {
                webView?.goBack()
            }
        } else {
            closeScreen()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backButton -> closeScreen()
            R.id.rightButton -> {
                // Clears the cache, including disk files, so the reload fetches the page again
                // instead of serving cached content.
                webView?.clearCache(true);
                webView?.reload()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_approval_webview)
        // Both branches set the same status bar colour. Only the else branch also sets the
        // transition animations.
        if(isFeatureEnabled("dashboard")) {
            setWindowStatusBarColor(
                window,
                ContextCompat.getColor(this, R.color.brand_blue_v2_normal)
            )
            setLightStatusBarFlag(window.decorView)
        } else {
            // Screen transition animations
            primaryColor = R.anim.fragment_enter
            accentColor = R.anim.fragment_exit
            setWindowStatusBarColor(
                window,
                ContextCompat.getColor(this, R.color.brand_blue_v2_normal)
            )
            setLightStatusBarFlag(window.decorView)
        }
        intent?.let {
            title = it.getStringExtra("title") ?: getString(R.string.offer_approval_title);
            url = it.getStringExtra("url") ?: ""
            // setPendingLogin receives the fromNotification flag, which defaults to false when the
            // extra is absent.
            setPendingLogin(it.getBooleanExtra("fromNotification", false))
        }

        fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            mUploadCallback?.onReceiveValue(result?.let { WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data) })
            mUploadCallback = null
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            closeScreen()
        }
        return true
    }

    fun showProgress(status: Boolean) {
        if (status) {
            // Passes 0L to showLoading, the same value getTimeoutMillis returns.
            showLoading(0L)
        } else if (!status) {
            hideLoading()
        }
    }

    override fun getTimeoutMillis(): Long = 0L

    companion object {
        private val TAG = OfferApprovalWebViewActivity::class.java.simpleName

        /**
         * Null title or url are stored as empty strings. Because onCreate only falls back to the
         * default title when the extra is missing, launch(a, null, "/x") shows an empty title.
         */
        @JvmStatic
        fun launch(
            activity: BaseActivity,
            title: String?,
            url: String?) {
            val intent = Intent(activity, OfferApprovalWebViewActivity::class.java)
            intent.putExtra("title", title ?: "")
            intent.putExtra("url", url ?: "")
            activity.startActivity(intent)
        }
        /**
         * Same as launch, but also carries fromNotification, which onCreate forwards to
         * setPendingLogin.
         */
        @JvmStatic
        fun launchWithNotification(
            activity: BaseActivity,
            title: String?,
            url: String?,
            fromNotification: Boolean) {
            val intent = Intent(activity, OfferApprovalWebViewActivity::class.java)
            intent.putExtra("title", title ?: "")
            intent.putExtra("url", url ?: "")
            intent.putExtra("fromNotification", fromNotification)
            activity.startActivity(intent)
        }
    }
}
