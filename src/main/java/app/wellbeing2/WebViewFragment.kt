/*
 * Shows a web page inside a pooled WebView after writing the signed-in user's session into WebView
 * cookies, and connects that page back to the app. The factory puts the url, toolbar flag and page
 * name into arguments. onCreate reads them and registers the file-picker launcher.
 * onContentViewCreated borrows a WebView, configures it and calls loadUrlWithCookies, whose
 * CookieSync callback sets the cookies and only then calls loadUrl. The page reaches the app
 * through JsBridge action strings, the file chooser (shared fileCallback) and the download
 * listener, and the WebView goes back to the pool in onDestroyView.
 */
package app.wellbeing2

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import cookies.CookieSync
import app.ui.base.BaseActivity
import app.ui.base.LoadingFragment
import app.webview.WebViewPool
import com.google.gson.Gson
import com.fenrimex.android.BuildConfig
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.dashboard.v3.fragments.DashboardFragment
import com.fenrimex.android.ui.finances.models.SSOLinkResponse
import com.fenrimex.android.utils.PdfDownloader
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.ExternalLinkHelper
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

/**
 * showLoading, hideLoading, showMessage and baseActivity are reached without qualification here,
 * so they come from the base class; onRetry is left empty.
 */
class WebViewFragment : LoadingFragment(), RetryListener {
    companion object Factory {
        private val TAG = WebViewFragment::class.java.simpleName

        /**
         * The argument keys "url", "shouldHide" and "pageName" must match the ones onCreate reads.
         * A null url is stored as is, and later loadUrlWithCookies and loadUrl skip their work
         * because they only run inside url?.let.
         */
        fun newInstance(
            url: String?,
            shouldHide: Boolean,
            pageName: String
        ): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle().apply {
                putString("url", url)
                putBoolean("shouldHide", shouldHide)
                putString("pageName", pageName)
            }
            fragment.arguments = args
            return fragment
        }

        fun getTag(): String = TAG
    }

    /**
     * Start address of the page. onRefresh compares it with the WebView's current URL to decide
     * between finishing and going back.
     */
    private var url: String? = null
    private var pageName: String? = null
    private var shouldHide: Boolean = false
    /**
     * Callback for the pending page file request. onShowFileChooser sets it, and the launcher
     * result in onCreate answers it and clears it.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Borrowed from WebViewPool in onContentViewCreated and handed back in onDestroyView.
     */
    private var webView: WebView? = null
    private var container: RelativeLayout? = null

    /**
     * Overwritten each time buildEncodedUserCookie runs, so it holds the session values from the
     * latest cookie sync.
     */
    private var userCookie: UserCookie? = null

    private fun setupFileChooser() {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                view: WebView,
                filePath: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {

                // Any request still pending is answered with null, so the page sees its earlier
                // chooser as cancelled before the new callback replaces it.
                fileCallback?.onReceiveValue(null)
                fileCallback = filePath

                val types = fileChooserParams.acceptTypes
                val acceptedList = listOf(*types)
                var intentOnlyImageFile = Intent(Intent.ACTION_GET_CONTENT)
                intentOnlyImageFile.addCategory(Intent.CATEGORY_OPENABLE)

                // Narrow the picker to the file types the page accepts
                when {
                    (acceptedList.contains(".jpeg") || acceptedList.contains(".jpg") || acceptedList.contains(
                        ".png"
                    ) || acceptedList.contains("image/*")) &&
                            !acceptedList.contains(".pdf") -> {
                        intentOnlyImageFile.type = "image/*"
                        intentOnlyImageFile.putExtra(
                            Intent.EXTRA_MIME_TYPES, arrayOf(
                                "image/jpg",
                                "image/jpeg",
                                "image/png"
                            )
                        )
                    }

                    (acceptedList.contains(".jpeg") || acceptedList.contains(".jpg") || acceptedList.contains(
                        ".png"
                    ) || acceptedList.contains("image/*")) &&
                            acceptedList.contains(".pdf") -> {
                        intentOnlyImageFile.type = "*/*"
                        intentOnlyImageFile.putExtra(
                            Intent.EXTRA_MIME_TYPES, arrayOf(
                                "image/*",
                                "application/pdf"
                            )
                        )
                    }

                    else -> {
                        when {
                            acceptedList.contains(".pdf") &&
                                    !(acceptedList.contains(".jpeg") ||
                                            acceptedList.contains(".jpg") ||
                                            acceptedList.contains(".png") ||
                                            acceptedList.contains("image/*")) -> {
                                intentOnlyImageFile.type = "application/pdf"
                            }

                            else -> {
                                intentOnlyImageFile.type = "*/*"
                            }
                        }
                    }
                }

                // Returning true tells WebView the app will answer filePath. The answer comes from
                // the result callback registered in onCreate.
                fileChooserLauncher?.launch(intentOnlyImageFile)
                return true
            }
        }
    }

    /**
     * Asks for activities that handle a bare http URI. A handler flagged isDefault wins, otherwise
     * the first one is used, and null comes back when none exist. setPackage(null) then leaves the
     * intent open to any handler.
     */
    private fun findDefaultBrowserPackage(): String? {
        val browserIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        val packageManager = requireActivity().packageManager
        val resolveInfos = packageManager.queryIntentActivities(browserIntent, 0)
        val defaultBrowser = resolveInfos.firstOrNull { it.isDefault }
        return (defaultBrowser ?: resolveInfos.firstOrNull())?.activityInfo?.packageName
    }

    private fun buildEncodedUserCookie(): String {
        // Example: version name "3.2" with code 45 gives "3.2(45)", which goes into the cookie as
        // "Version 3.2(45)".
        val versionName = String.format(Locale.getDefault(), "%s(%d)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        val os = "android"

        userCookie = UserCookie(
            AppPref.getApiToken(),
            AppPref.getUserDetails().userId,
            AppPref.getUserDetails().userRole,
            AppPref.getUserDetails().assignedCompanies,
            true,
            os,
            "Version $versionName",
            true,
            false
        )

        // The Gson JSON is percent-encoded so its quotes, braces and commas can sit inside a
        // single cookie value.
        return Uri.encode(Gson().toJson(userCookie))
    }

    /**
     * Installs the settings, JS bridge, page client, download listener and file chooser on the
     * freshly acquired WebView. It must run before the first load so those hooks see that load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        webView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            allowContentAccess = true
            allowFileAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            loadWithOverviewMode = true
            builtInZoomControls = false
            displayZoomControls = false
        }

        val userAgent = webView?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgent, TAG)
        // Together with useWideViewPort and loadWithOverviewMode, the smallest initial scale opens
        // the page zoomed out to its full width.
        webView?.setInitialScale(1)

        // The page reaches this object as window.JSBridge. Its methods turn page calls into the
        // action strings handled here: "profile" and "inbox" go to a DashboardFragment parent if
        // there is one, and "logout" reloads the start page.
        webView?.addJavascriptInterface(JsBridge(baseActivity, webView) { action ->
            when (action) {
                "profile" -> {
                    (parentFragment as? DashboardFragment)?.sendResultToParent(48, null)
                }

                "inbox" -> {
                    (parentFragment as? DashboardFragment)?.notifyHomeVisible(true)
                }

                "logout" -> {
                    // Bridge methods run on WebView's JavaScript thread, not the UI thread.
                    // Posting to the view moves the reload onto the UI thread, where WebView calls
                    // must happen.
                    webView?.post {
                        loadHtmlInWebView()
                    }
                }
            }
        }, "JSBridge")

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Hiding at page start means the loading indicator only spans the cookie sync and
                // the start of the request.
                hideLoading()
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webView?.setVisible()
                hideLoading()

                // Writes the in-memory cookies, including ones the page set, to persistent storage
                // so they survive process death.
                val flush = CookieManager.getInstance()
                flush.flush()
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Handles link navigation started by the page. Pages loaded directly through
                // loadUrl don't come through here.
                hideLoading()
                val requestUrlValue = request?.url
                // URLs containing the environment address from EnvironmentUrls go to
                // ExternalLinkHelper, and its return value decides whether WebView still loads
                // them itself.
                if (requestUrlValue != null && requestUrlValue.toString().contains(
                        EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())
                    )
                ) {
                    return ExternalLinkHelper.openLinkUnlessBlocked(
                        requestUrlValue.toString(),
                        requestUrlValue.scheme,
                        baseActivity
                    )
                }

                // Every other link is opened in an external browser, and returning true stops the
                // WebView from following it. A null request also returns true and opens nothing.
                request?.url?.let { requestUrl ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(requestUrl.toString())
                    intent.setPackage(findDefaultBrowserPackage())
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
                return true
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                hideLoading()
                // The report line holds the URL, error code and description, separated by spaces.
                LogUtils.reportError(
                    Factory.getTag(),
                    "${request?.url}    ${error?.errorCode}    ${error?.description}",
                    null,
                    false
                )
                super.onReceivedError(view, request, error)
            }
        }

        setupDownloadListener()
        setupFileChooser()
    }

    /**
     * Reload path used after the page logs out. It checks the network, then parses url with
     * java.net.URL. A string it can't parse, such as "example.org/x" with no scheme, shows a toast
     * and stops before any loading indicator appears.
     */
    private fun loadHtmlInWebView() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            AppUtils.logMessage(
                this.activity,
                "WellbeingWebviewFragment Webview for global user - loadHtmlInWebView method called"
            )

            try {
                URL(url).host
            } catch (error: MalformedURLException) {
                UiUtils.showToast(getString(R.string.error_something_wrong))
                return
            }

            showLoading(0L)
            loadUrlWithCookies(true)

        } else {
            showMessage(getString(R.string.error_no_internet), null)
        }
    }

    /**
     * Rebuilds the page cookies and the encoded user cookie for url. loadUrl runs inside the
     * CookieSync callback, after setCookies, so the request carries the new session. Passing false
     * (refresh) rewrites the cookies without reloading. Nothing happens when url is null.
     */
    private fun loadUrlWithCookies(loadContentAfterLoad: Boolean) {
        url?.let {
            val webviewCookie = CookieSync.buildCookieMap(it)
            val encodedUserCookie = buildEncodedUserCookie()

            val cookieManager = CookieManager.getInstance()

            CookieSync.syncCookies(cookieManager) {
                CookieSync.setCookies(
                    it,
                    encodedUserCookie,
                    webviewCookie
                )
                if (loadContentAfterLoad)
                    loadUrl()
            }
        }
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    private fun finishActivity() {
        val activity = baseActivity
        activity.finish()
    }

    /**
     * Handles files the page offers for download. blob URLs only exist inside the page, so on API
     * 26 and later a script is injected that reads the blob there and returns it through
     * JSBridge.getBase64FromBlobData. Older versions show an error toast.
     */
    private fun setupDownloadListener() {
        webView?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            url?.let {
                if (url.startsWith("blob")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val jsBlobPdfScript = JsBridge.buildBlobScript(url)
                        webView?.loadUrl(jsBlobPdfScript)

                    } else {
                        UiUtils.showToast(getString(R.string.error_something_wrong))
                    }

                } else {
                    UiUtils.showToast(getString(R.string.msg_file_downloading))

                    // Other URLs go to DownloadManager. The WebView's cookies and user agent are
                    // copied onto the request so the server sees the same session.
                    val request = DownloadManager.Request(Uri.parse(url))
                    request.setMimeType(mimetype)
                    val cookies = CookieManager.getInstance()
                        .getCookie(url)
                    request.addRequestHeader("cookie", cookies)
                    request.addRequestHeader("User-Agent", userAgent)
                    request.setDescription("Downloading File...")
                    // guessFileName uses the URL, Content-Disposition and MIME type. Example:
                    // Content-Disposition "attachment; filename=report.pdf" gives "report.pdf",
                    // used both as the title and as the file name in public Downloads.
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(url, contentDisposition, mimetype)
                    )

                    val dm =
                        requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    dm.enqueue(request)
                }

            }
        }
    }

    /**
     * Object registered as "JSBridge". openProfile, openInbox and logoutuser only pass an action
     * string to the fragment's callback. ssoMessage loads a link into the held webView on the UI
     * thread. String arguments from the page are ignored except in ssoMessage and
     * getBase64FromBlobData.
     */
    class JsBridge(
        private val activity: BaseActivity,
        private val webView: WebView?,
        private val callback: (String) -> Unit
    ) {
        companion object BlobScriptBuilder {
            // Fetches the blob inside the page and hands its data URL back through JSBridge
            fun buildBlobScript(blobUrl: String): String {
                if (blobUrl.startsWith("blob")) {
                    return "javascript: var xhr = new XMLHttpRequest();" +
                            "xhr.open('GET', '" + blobUrl + "', true);" +
                            "xhr.setRequestHeader('Content-type','application/pdf');" +
                            "xhr.responseType = 'blob';" +
                            "xhr.onload = function(e) {" +
                            "    if (this.status == 200) {" +
                            "        var blobPdf = this.response;" +
                            "        var reader = new FileReader();" +
                            "        reader.readAsDataURL(blobPdf);" +
                            "        reader.onloadend = function() {" +
                            "            base64data = reader.result;" +
                            "            JSBridge.getBase64FromBlobData(base64data);" +
                            "        }" +
                            "    }" +
                            "};" +
                            "xhr.send();"
                }
                // Any URL not starting with "blob" yields a script that only writes a console
                // message.
                return "javascript: console.log('It is not a Blob URL');"
            }
        }

        @JavascriptInterface
        fun openProfile(s: String?) {
            callback("profile")
        }

        @JavascriptInterface
        fun openInbox(s: String?) {
            callback("inbox")
        }

        @JavascriptInterface
        fun logoutuser(s: String?) {
            // The logout action is sent only while the host activity is still alive, because the
            // callback goes on to reload the WebView.
            if (!AppUtils.isActivityDestroyed(activity)) {
                callback("logout")
            }
        }

        @JavascriptInterface
        fun handleWebCallback(message: String?) {
        }

        // The blob script hands the file's data URL here; it is saved as a PDF in Downloads.
        @JavascriptInterface
        fun getBase64FromBlobData(base64Data: String?) {
            PdfDownloader().getBase64FromBlobData(base64Data)
        }

        @JavascriptInterface
        fun ssoMessage(message: String?) {
            if (!AppUtils.isActivityDestroyed(activity)) {
                // handleSsoMessage may call webView.loadUrl, so it is moved from the JavaScript
                // thread onto the UI thread.
                activity.runOnUiThread {
                    handleSsoMessage(message)
                }
            }
        }

        private fun handleSsoMessage(message: String?) {
            if (!UiUtils.isEmptyText(message)) {
                val events = Gson().fromJson(message, SSOLinkResponse::class.java)

                if (events != null && !UiUtils.isEmptyText(events.id) && !UiUtils.isEmptyText(events.link)) {
                    events.link?.takeIf { isWebLink(it) }?.let {
                        webView?.loadUrl(it)
                    } ?: UiUtils.showToast(activity.getString(R.string.error_something_wrong))
                }
            }
        }

        private fun isWebLink(link: String): Boolean {
            val scheme = Uri.parse(link).scheme?.lowercase(Locale.ROOT)
            return scheme == "https" || scheme == "http"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the "url" argument is missing, the field keeps its current value.
        url = arguments?.getString("url") ?: url
        shouldHide = arguments?.getBoolean("shouldHide") ?: false
        pageName = arguments?.getString("pageName") ?: ""

        // Registered in onCreate because the activity-result API needs registration before the
        // fragment starts. parseResult gives null for a cancelled pick, which the page receives as
        // no files. Clearing fileCallback afterwards stops the next chooser from answering a
        // finished request a second time.
        fileChooserLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_webview, container, false)

    /**
     * Order matters here: views are found, the pooled WebView is added at full size to
     * webview_container, and configureWebView runs before showLoading and the cookie-then-load
     * sequence.
     */
    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        // setToolbarVisible hides the toolbar views when given true, so shouldHide = true hides
        // them.
        setToolbarVisible(shouldHide)

        initViews(contentView)
        container = contentView.findViewById(R.id.webview_container)
        webView = WebViewPool.getInstance().acquire(baseActivity)
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        container?.addView(webView, params)

        // With this feature flag on, the back and help buttons send clicks to onClick and the
        // backup button frame is hidden.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            initViews(contentView)
            requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener(this)
            contentView.findViewById<FrameLayout>(R.id.flBackup_btn).visibility = View.GONE
            view?.findViewById<ImageView>(R.id.extraButton)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.extraButton)?.setImageResource(R.drawable.v2_help_blue)
            view?.findViewById<ImageView>(R.id.extraButton)?.setOnClickListener(this)
        }

        configureWebView()
        showLoading(0L)

        loadUrlWithCookies(true)
    }

    override fun onDestroyView() {
        // Hands the WebView back before the base class tears down the view hierarchy.
        WebViewPool.getInstance().release(webView)
        super.onDestroyView()
    }

    /**
     * Logs an analytics event for the "benefits" and "wellbeing" page names, and nothing for any
     * other name.
     */
    fun loadUrl() {
        url?.let { url ->
            when {
                pageName.equals("benefits") -> AnalyticsTracker.trackEvent(
                    AnalyticsEvent.BENEFITS_WEBVIEW_LOADED.eventName,
                    null
                )

                pageName.equals("wellbeing") -> AnalyticsTracker.trackEvent(
                    AnalyticsEvent.WELLBEING_WEBVIEW_LOADED.eventName,
                    null
                )
            }

            // Clearing history first means canGoBack in onRefresh only sees pages visited after
            // this load.
            webView?.clearHistory()
            webView?.loadUrl(url)
        }
    }

    /**
     * Refreshes the session cookies without reloading the page.
     */
    fun refresh() { loadUrlWithCookies(false) }

    override fun getFragmentId(): Long = 0

    override fun getDataSource(): CategoryLoader? = null

    override fun onRetry() {
    }

    /**
     * Back handling, run only while the fragment is visible. Example: start page A, then an SSO
     * link B: canGoBack is true and the current URL B differs from A, so the WebView goes back. On
     * A, or with no history, the activity finishes.
     */
    override fun onRefresh() {
        if (!isVisible) return
        webView?.apply {
            if (canGoBack()) {
                if (url.equals(this@WebViewFragment.url)) {
                    finishActivity()
                } else {
                    goBack()
                }
            } else {
                finishActivity()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
    }

    /**
     * Given true, the toolbar container, toolbar, title and back button are set to gone. Given
     * false, they are shown. Views that aren't found are skipped.
     */
    fun setToolbarVisible(isVisible: Boolean) {
        val toolbarContainer = this.view?.findViewById<RelativeLayout>(R.id.toolbarLayout)
        val toolbar = this.view?.findViewById<Toolbar>(R.id.toolbar)
        val title = this.view?.findViewById<CustomTextView>(R.id.toolbarTitle)
        val backView = this.view?.findViewById<ImageView>(R.id.backButton)

        if (isVisible) {
            toolbarContainer?.setGone()
            toolbar?.setGone()
            title?.setGone()
            backView?.setGone()
        } else {
            toolbarContainer?.setVisible()
            toolbar?.setVisible()
            title?.setVisible()
            backView?.setVisible()
        }
    }

    /**
     * Home finishes the activity. Returning true marks every item, home or not, as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishActivity()
        }

        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.backButton -> {
                finishActivity()
            }

            R.id.extraButton -> {
                // clearCache(true) also deletes the WebView's disk cache, so the reload fetches
                // everything from the network again.
                webView?.clearCache(true)
                webView?.reload()
            }
        }
    }
}
