/*
 * Shows a web route inside a pooled WebView that carries the user's session cookies, and lets the
 * page call back into native code for logout, SSO links and PDF downloads. onCreate reads the url,
 * title and native-origin flag from the arguments and registers the file-chooser launcher.
 * onContentViewCreated then takes a WebView from WebViewPool, configures it, installs JsBridge,
 * the clients and the download listener, and loadSsoPage sets the cookies and loads the page. The
 * download listener saves the URL and headers into fields, so a download can start at once or
 * later from onPermissionResult. The WebView goes back to the pool in onDestroyView.
 */
package app.webview

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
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
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.adapter.base.PermissionResultListener
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.signup.SsoWebFragment
import app.sync.ResultCallback
import app.ui.base.BaseActivity
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import cookies.CookieSync
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.ClaimVo
import com.fenrimex.android.db.greendao.models.CommuterVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.SequoiaApplication
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.claims.BalancesResponse
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse
import com.fenrimex.android.ui.claims.ClaimsPresenter
import com.fenrimex.android.ui.claims.ClaimsView
import com.fenrimex.android.ui.common.activities.PXRoutesWebviewActivityV2
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.ui.finances.models.SSOLinkResponse
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.ExternalLinkHelper
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.PermissionUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3
import retirement.TorteVelView
import app.presenter.TorteVelHelper
import java.io.File
import java.io.FileOutputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Base64
import java.util.Locale
import app.webview.WebViewPool

class WebViewFragment : LoadingFragment(), ClaimsView, PermissionResultListener,
    TorteVelView, ResultCallback {
    /**
     * Stored only by the TorteVel onBalancesLoaded overload, and only when the response reports
     * itself linked.
     */
    private var torteVelBalances: TorteVelBalancesResponse? = null
    /**
     * Filled by JsBridge.ssoMessage from the JSON the page sends.
     */
    private var ssoLinkResponse: SSOLinkResponse? = null

    /**
     * Read from the "isFromNative" argument. When true, onContentViewCreated skips the balance and
     * 401k refresh calls for the matching routes.
     */
    private var fromNative = false
    private var claimsPresenter: ClaimsPresenter? = null
    /**
     * Holds the last URL reported by the download listener, whether or not it is a blob.
     * startDownload branches on it containing "blob", and pxwebssofailed opens the SSO screen with
     * it.
     */
    private var blobUrl: String? = null
    /**
     * The last SSO link that ssoMessage loaded. onResult loads it again after the SSO screen
     * reports back.
     */
    private var pendingUrl: String? = null

    /**
     * These four values are copied from the download listener so that startDownload can build its
     * DownloadManager request later, possibly after a permission round-trip.
     */
    private var userAgent: String? = null
    private var contentDisposition: String? = null
    private var mimeType: String? = null
    private var contentLength: Long = 0

    /**
     * The page's pending file-input callback. It must receive exactly one value, either the chosen
     * URIs or null, before a new chooser replaces it.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Replaces the WebView's chrome client. It must run after webView has been assigned, because
     * the safe call makes it do nothing while webView is null.
     */
    private fun setupFileChooser() {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                view: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                // Completes any earlier chooser that is still waiting with null, so that page
                // input is released before its callback is overwritten.
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = filePathCallback
                // Entries are compared exactly, so values such as "image/png" or ".JPG" are not
                // treated as image types by the branches below.
                val acceptedTypes = fileChooserParams.acceptTypes.toList()
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)

                when {
                    (acceptedTypes.contains(".jpeg") || acceptedTypes.contains(".jpg") ||
                            acceptedTypes.contains(".png") || acceptedTypes.contains("image/*")) &&
                            !acceptedTypes.contains(".pdf") -> {
                        intent.type = "image/*"
                        intent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf("image/jpg", "image/jpeg", "image/png")
                        )
                    }

                    (acceptedTypes.contains(".jpeg") || acceptedTypes.contains(".jpg") ||
                            acceptedTypes.contains(".png") || acceptedTypes.contains("image/*")) &&
                            acceptedTypes.contains(".pdf") -> {
                        intent.type = "*/*"
                        intent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf("image/*", "application/pdf")
                        )
                    }

                    acceptedTypes.contains(".pdf") &&
                            !acceptedTypes.contains(".jpeg") && !acceptedTypes.contains(".jpg") &&
                            !acceptedTypes.contains(".png") && !acceptedTypes.contains("image/*") -> {
                        intent.type = "application/pdf"
                    }

                    else -> {
                        intent.type = "*/*"
                    }
                }
                // Returning true tells the WebView that the app will deliver the result. The
                // launcher registered in onCreate sends that result and clears the callback.
                fileChooserLauncher?.launch(intent)
                return true
            }
        }
    }

    /**
     * Finds browsers by resolving a generic browsable http VIEW intent. It prefers the entry
     * marked isDefault, then falls back to the first entry, and returns null when none resolve.
     */
    private fun getDefaultBrowserPackage(): String? {
        val emptyBrowserIntent = Intent().setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

        val resolveInfoList =
            requireActivity().packageManager.queryIntentActivities(emptyBrowserIntent, 0)

        val defaultBrowser =
            (resolveInfoList.firstOrNull { it.isDefault } ?: resolveInfoList.firstOrNull())
                ?.activityInfo?.packageName

        return defaultBrowser
    }

    /**
     * Both are read once, when the fragment is constructed, from the stored environment type.
     * baseUrl prefixes relative routes, and onRefresh uses hostUrl to detect the login host.
     */
    private val baseUrl = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())
    private val hostUrl = EnvironmentUrls.getLoginUrl(AppPref.getNewEnvironmentType())

    private var webView: WebView? = null
    private var title: String? = null
    private var url: String? = null
    private var userCookie: UserCookie? = null
    /**
     * Set to true on the first page start and not reset anywhere in this class.
     */
    private var loading = false

    /**
     * Passed to requestStoragePermissions. The answer comes back through onPermissionResult once
     * the host activity forwards it.
     */
    private val requestCode = 1221
    class JsBridge(
        private val activity: BaseActivity, private val fragment: WebViewFragment,
        private val redirectTarget: String?
    ) {
        /**
         * Ensures that only the first logout call from the page starts a logout. It is never
         * reset, because the activity finishes at the end of that logout.
         */
        private var logoutInProgress = false

        /**
         * Receives the data URL produced by buildPdfDownloadScript. A null value, or any exception
         * while saving, shows the generic error toast instead.
         */
        @JavascriptInterface
        fun getBase64FromBlobData(base64Data: String?) {
            base64Data?.let {
                try {
                    saveBlobAsPdf(it)
                } catch (e: Exception) {
                    UiUtils.showToast(UiUtils.getAppString(R.string.sorry_something_went_wrong_please_try_again))
                }
            } ?: UiUtils.showToast(UiUtils.getAppString(R.string.sorry_something_went_wrong_please_try_again))
        }

        /**
         * Writes the decoded bytes to the public Downloads folder as "<timestamp>.pdf",
         * overwriting any existing file. It then posts a notification whose tap opens the file
         * through FileProvider. A decode error propagates to the catch in getBase64FromBlobData.
         */
        private fun saveBlobAsPdf(base64Data: String) {
            val files: File
            val timestamp = DateUtils.getCurrentTimestamp()
            try {
                val exportDirectory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val path = "$exportDirectory/$timestamp.pdf"
                files = File(path)
            } catch (e: Exception) {
                UiUtils.showToast(UiUtils.getAppString(R.string.sorry_something_went_wrong_please_try_again))
                return
            }
            // Only this exact PDF data-URL prefix is stripped. Any other prefix stays in the
            // string, the Base64 decode throws, and the caller's catch shows the error toast.
            val pdfBase64 = base64Data.replace("data:application/pdf;base64,", "")
            val pdf = Base64.getDecoder().decode(pdfBase64)
            FileOutputStream(files, false).use { os ->
                os.write(pdf)
                os.flush()
            }

            //To Open the downloaded file for user
            if (files.exists()) {
                val myIntent = Intent()
                myIntent.action = Intent.ACTION_VIEW
                // The authority is the package name plus ".provider", and it has to match a
                // FileProvider declared for the app, otherwise getUriForFile throws.
                val fileUri = FileProvider.getUriForFile(
                    SequoiaApplication.getAppContext(),
                    SequoiaApplication.getAppContext().packageName + ".provider", files
                )
                val mime = MimeTypeMap.getSingleton()
                val type = mime.getMimeTypeFromExtension("pdf")
                myIntent.setDataAndType(fileUri, type)
                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // This is an immutable PendingIntent. Notification id 1 is fixed, so each new
                // download replaces the previous notification.
                val contentIntent = PendingIntent.getActivity(
                    SequoiaApplication.getAppContext(), 1,
                    myIntent, PendingIntent.FLAG_IMMUTABLE
                )
                val mManager = SequoiaApplication.getAppContext().getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                val NOTIFICATION_CHANNEL_ID = "Download_CHANNEL"
                // From API 26 a notification channel is required. Calling
                // createNotificationChannel again with the same id only updates the existing
                // channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = NotificationChannel(
                        NOTIFICATION_CHANNEL_ID, "Download",
                        NotificationManager.IMPORTANCE_LOW
                    )
                    val notification =
                        Notification.Builder(
                            SequoiaApplication.getAppContext(),
                            NOTIFICATION_CHANNEL_ID
                        )
                        .setContentText("Click to open downloaded file")
                        .setContentTitle("File downloaded")
                        .setContentIntent(contentIntent)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.app_icon)
                        .build()
                    mManager.createNotificationChannel(notificationChannel)
                    mManager.notify(1, notification)
                } else {
                    // Below API 26 the compat builder posts the notification and a delayed task
                    // cancels id 1 one second later.
                    val builder: NotificationCompat.Builder =
                        NotificationCompat.Builder(SequoiaApplication.getAppContext(), NOTIFICATION_CHANNEL_ID)
                    builder.setDefaults(-1).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.app_icon)
                        .setContentTitle("File downloaded")
                        .setContentText("Click to open downloaded file")
                    mManager.notify(1, builder.build())
                    val handler = Handler()
                    handler.postDelayed({ mManager.cancel(1) }, 1000)
                }
            }
            UiUtils.showToastWithDuration(
                "File Downloaded, Please check the notification to preview it.",
                Toast.LENGTH_LONG
            )
        }

        /**
         * The json argument is ignored. When the logout callback runs, it logs the manual logout,
         * clears local user data only when there is no network, launches the intro screen and
         * finishes the activity.
         */
        @JavascriptInterface
        fun logoutuser(json: String?) {
            if (AppUtils.isActivityFinishing(activity)) {
                return
            } else if (logoutInProgress) {
                return
            }
            logoutInProgress = true
            AppUtils.logDebug(
                activity,
                "PXRoutesWebviewFragment Webview for global user - logoutuser method called"
            )
            ApiResponseHandler.logout(activity) { task ->
                AnalyticsTracker.logLogoutManually()
                if (!ApiResponseHandler.isNetworkAvailable()) AppUtils.clearUserData()
                IntroActivityV3.launchWithNotification(activity, 5, null)
                activity.finish()
            }
        }

        /**
         * Does nothing until the download listener has recorded a URL. Otherwise it opens
         * SsoWebFragment for that URL with this fragment as listener, so that onResult can reload
         * pendingUrl.
         */
        @JavascriptInterface
        fun pxwebssofailed(json: String?) {
            val blobUrl = fragment.blobUrl ?: return
            SsoWebFragment.newInstance(
                blobUrl, AppUtils.getUserType()
            ).run {
                settingsListener = fragment
                FragmentNavigator.addFragmentOptionalBackStack(
                    this@JsBridge.activity, this, SsoWebFragment.getTag(), true
                )
            }
        }

        @JavascriptInterface
        fun ssoMessage(json: String?) {
            fragment.activity?.let {
                it.runOnUiThread {
                    if (!UiUtils.isEmptyText(json)) {
                        fragment.ssoLinkResponse =
                            Gson().fromJson(json, SSOLinkResponse::class.java)

                        fragment.ssoLinkResponse?.let {
                            if (!UiUtils.isEmptyText(it.id) &&
                                !UiUtils.isEmptyText(it.link)
                            ) {
                                it.link?.takeIf { link -> URLUtil.isNetworkUrl(link) }?.let { link ->
                                    fragment.pendingUrl = link
                                    fragment.loadUrl(link)
                                }
                            }

                        }
                    }
                }
            }
        }

        /**
         * When the URL does not contain "blob", the script only logs to the console. The bridge
         * name used inside the script must equal the name given to addJavascriptInterface.
         */
        companion object {
            // Fetches a blob URL inside the page and passes its base64 content back to the bridge.
            fun buildPdfDownloadScript(blobUrl: String): String =
                if (blobUrl.contains("blob")) {
                    "javascript: var xhr = new XMLHttpRequest();xhr.open('GET', '$blobUrl', true);xhr.setRequestHeader('Content-type','application/pdf');xhr.responseType = 'blob';xhr.onload = function(e) {    if (this.status == 200) {        var blobPdf = this.response;        var reader = new FileReader();        reader.readAsDataURL(blobPdf);        reader.onloadend = function() {            base64data = reader.result;            JSBridge.getBase64FromBlobData(base64data);        }    }};xhr.send();"
                } else {
                    "javascript: console.log('It is not a Blob URL');"
                }
        }

    }

    /**
     * Blob URLs are read in-page by the injected script. That route is limited to API 26 and
     * above, because saveBlobAsPdf uses java.util.Base64, which Android added in API 26. Other
     * URLs go to DownloadManager with the WebView's cookies and user agent, so the server sees the
     * same session.
     */
    private fun startDownload() {
        blobUrl?.let {
            if (it.contains("blob")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val js: String = JsBridge.buildPdfDownloadScript(it)
                    webView?.loadUrl(js)
                } else {
                    UiUtils.showToast(getString(R.string.sorry_something_went_wrong_please_try_again))
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.add_download_pdf_msg),
                    Toast.LENGTH_LONG
                ).show()

                val request = DownloadManager.Request(
                    Uri.parse(it)
                )
                request.setMimeType(mimeType)
                val cookies = CookieManager.getInstance().getCookie(it)
                request.addRequestHeader("cookie", cookies)
                request.addRequestHeader("User-Agent", userAgent)
                request.setDescription("Downloading File...")
                // The file name is guessed from the URL, Content-Disposition and MIME type. The
                // same guess is used for the title and for the destination file.
                request.setTitle(URLUtil.guessFileName(it, contentDisposition, mimeType))
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) //Notify client once download is completed!
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(
                        it, contentDisposition, mimeType
                    )
                )
                val dm = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
            }
        }
    }


    /**
     * Builds a UserCookie from the stored token, the user details and the access flag, keeps it in
     * userCookie, and returns its JSON URL-encoded so it can be used as a cookie value.
     */
    private fun buildEncodedUserCookie(): String {
        userCookie = UserCookie(
            AppPref.getApiToken(),
            AppPref.getUserDetails().userId,
            AppPref.getUserDetails().userRole,
            AppPref.getUserDetails().assignedCompanies,
            true,
            null,
            null,
            hasAccess()
        )
        return Uri.encode(Gson().toJson(userCookie))
    }

    private fun hasAccess(): Boolean = AppUtils.isAccessAllowed()

    /**
     * Sends the link to the default browser package when one is found. A null package leaves the
     * intent open to any handler. NEW_TASK starts it as its own task.
     */
    private fun openInExternalApp(linkObjectUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data =
            Uri.parse(linkObjectUrl)

        intent.setPackage(getDefaultBrowserPackage())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)


    }

    /**
     * Public so that JsBridge and onResult can drive navigation. Before the view is created it
     * does nothing, because webView is still null.
     */
    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }


    /**
     * Checks that baseUrl parses as a URL, then resolves the route: "/finances/Retirement" becomes
     * baseUrl followed by that path, while an "http…" url is used unchanged. Cookies are set and
     * flushed inside the syncCookies callback before loadUrl, so the first request carries them.
     * The host's redirect target is cleared whether or not a network was available.
     */
    private fun loadSsoPage() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            try {
                val hostUri = URL(baseUrl)
                hostUri.host
            } catch (e: MalformedURLException) {
                UiUtils.showToast(getString(R.string.sorry_something_went_wrong_please_try_again))
                return
            }

            // newInstance rejects an empty url, so url is normally non-null here.
            val loadUrl = if (url?.startsWith("http") == true) url!! else "$baseUrl$url"
            val cookies = CookieSync.buildCookieMap(loadUrl)
            val encodedUserCookie = buildEncodedUserCookie()
            val cookieManager = CookieManager.getInstance()
            CookieSync.syncCookies(cookieManager) {
                // Set the cookies for the specific loadUrl
                CookieSync.setCookies(loadUrl, encodedUserCookie, cookies)
                // The session id is set as an "sid" cookie on CookieSync's domain, alongside the
                // per-URL cookies.
                val sessionValue =
                    "sid=" + AppPref.getUserDetails().oktaSessionId + ";"
                CookieManager.getInstance().setCookie(CookieSync.cookieDomain(), sessionValue)
                CookieManager.getInstance().flush()
                webView?.loadUrl(loadUrl)
            }
        } else {
            UiUtils.showToast(getString(R.string.no_internet_connection_found))
        }

        // Clear the pending redirect target of the host activity
        baseActivity?.setRedirectTarget(null)
    }

    /**
     * Hands session clearing to AppUtils for the host activity. onRefresh calls it before every
     * finish.
     */
    private fun clearWebSession() {
        AppUtils.clearSession(baseActivity)
    }

    /**
     * The order below matters. The presenter must exist before the route check, the WebView must
     * be acquired before any configuration, setupFileChooser must run after the client is set up,
     * and the download listener is attached after loading starts.
     */
    override fun onContentViewCreated(rootView: View?) {
        requireView().findViewById<FrameLayout>(R.id.top_ll).visibility = View.GONE
        setTextOrHide(title, requireView().findViewById(R.id.txt_header_bottom))
        // The support row is shown only to users without access, using the same AppUtils check as
        // hasAccess.
        if (AppUtils.isAccessAllowed()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_support).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_support).visibility = View.VISIBLE
        }
        requireView().findViewById<ImageView>(R.id.iv_header_bottom_left).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_header_bottom_left)
            ?.setImageResource(R.drawable.ic_back)
        requireView().findViewById<ImageView>(R.id.iv_header_bottom_left)
            .setColorFilter(ContextCompat.getColor(requireContext(), R.color.grey_B5))
        requireView().findViewById<ImageView>(R.id.iv_header_bottom_left).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_header_bottom_right)
            .setOnClickListener(this)
        initViews(rootView)
        claimsPresenter = ClaimsPresenter(this)

        // Only exact route strings match. The retirement routes refresh 401k balances, and the
        // tax-saving routes load claim balances. Both are skipped when the fragment was opened
        // from a native screen.
        when (url) {
            "/benefits/pir/p/Retirement?enrolled=true", "/finances/Retirement" -> if (!fromNative) sendAnalytics()
            "/finances/TaxSaving", "/benefits/pir/p/TaxSaving?enrolled=true" ->
                if (!fromNative ) claimsPresenter?.loadBalances()
        }

        val container = rootView?.findViewById<RelativeLayout>(R.id.web_container)
        // The pooled instance is given all its settings, the bridge and its clients below, before
        // anything is loaded.
        webView = WebViewPool.getInstance().acquire(baseActivity)

        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        container?.addView(webView, lp)
        container?.setVisible()
        AnalyticsTracker.logWebviewAccessed(
            webView?.settings?.userAgentString, TAG
        )
        webView?.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                setSupportZoom(true)
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                // Blocks http subresources from loading on https pages.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                cacheMode = WebSettings.LOAD_DEFAULT
            }
        }

        webView?.setInitialScale(1)
        // The name "JSBridge" is the object that the injected download script calls.
        webView?.addJavascriptInterface(JsBridge(baseActivity, this, baseActivity.redirectTarget), "JSBridge")
        webView?.webViewClient = (object : WebViewClient() {
            // Hides the loader, and clears the activity's redirect target once a page whose URL
            // exactly equals that target finishes loading.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                showProgress(false)
                val target = baseActivity?.redirectTarget
                if (!UiUtils.isEmptyText(target) && baseActivity?.redirectTarget.equals(url)) {
                    baseActivity.redirectTarget = null
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (!loading) loading = true
            }

            // One fixed launch URL is always sent to the default browser. Every other URL is
            // passed to ExternalLinkHelper, whose boolean return decides whether the WebView loads
            // the URL itself (false) or leaves it (true).
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if(request?.url.toString() == "https://mobile.useorigin.com/app/launch"){
                    openInExternalApp(request?.url.toString())
                    return true
                }
                return ExternalLinkHelper.openLinkUnlessBlocked(
                    request?.url.toString(),
                    request?.url?.scheme,
                    baseActivity
                )
            }

        })

        setupFileChooser()

        loadSsoPage()

        // All parameters are stored in fields because, without storage permission, the download
        // only starts later from onPermissionResult.
        webView?.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            url?.let {
                blobUrl = it
                this.userAgent = userAgent
                this.contentDisposition = contentDisposition
                this.mimeType = mimeType
                this.contentLength = contentLength
                if (AppUtils.hasPermissions(
                        baseActivity,
                        PermissionUtils.getStoragePermissions()
                    )
                ) {
                    startDownload()
                } else {
                    PermissionUtils.requestStoragePermissions(baseActivity, requestCode)
                }
            }
        }
    }

    /**
     * Acts as back navigation. If there is no history, or the current page is the start page
     * (baseUrl + url, compared ignoring case), or the current URL contains the login host, it
     * clears the session and finishes. Otherwise it goes back one page.
     */
    override fun onRefresh() {
        if (webView?.canGoBack() == true) {
            if (("$baseUrl$url").equals(webView?.url, ignoreCase = true)) {
                clearWebSession()
                baseActivity.finish()
            } else if (hostUrl != null && webView?.url?.contains(hostUrl) == true) {
                clearWebSession()
                baseActivity.finish()
            } else {
                webView?.goBack()
            }
        } else {
            clearWebSession()
            baseActivity.finish()
        }
    }


    /**
     * Grant status is checked again through hasPermissions instead of reading grantResults.
     * startDownload then uses the fields saved by the download listener.
     */
    override fun onPermissionResult(i: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        if (AppUtils.hasPermissions(baseActivity, permissions)) startDownload() else UiUtils.showToast(
            getString(
                R.string.permission_not_granted
            )
        )
    }

    override fun showProgress(show: Boolean) {
        if (show) showLoading(0L) else if (!show) hideLoading()
    }

    override fun onCommuterLoaded(commuterVo: CommuterVo?) {}

    override fun onClaimsLoaded(status: Int, claims: List<ClaimVo?>?) {}

    /**
     * Holds only FSA sections that have balances. It is replaced as a whole on each non-empty
     * load.
     */
    private val balances: MutableList<BalancesResponse?> = ArrayList()

    /**
     * Keeps a section when its slug, lowercased, starts with "fsa" and its widget has at least one
     * non-null balance. The break adds each section at most once. For example, "FSA_Health" with
     * [null, b] is kept, while "hsa" is dropped. A null or empty input leaves the previous list
     * unchanged.
     */
    override fun onBalancesLoaded(balances: List<BalancesResponse>?) {
        val balancesResponses: MutableList<BalancesResponse?> = ArrayList()
        if (balances != null && !balances.isEmpty()) {
            for (balancesResponse in balances) {
                val widgetType = balancesResponse.sectionSlug?.takeIf { it.isNotEmpty() }
                    ?.lowercase(Locale.ROOT)?.takeIf { it.startsWith("fsa") }

                if (widgetType != null && balancesResponse.widget?.balances != null &&
                    balancesResponse.widget.balances.isNotEmpty()
                ) {
                    for (balance in balancesResponse.widget.balances) {
                        if (balance != null) {
                            balancesResponses.add(balancesResponse)
                            break
                        }
                    }
                }
            }
            this.balances.clear()
            this.balances.addAll(balancesResponses)
        }
    }

    override fun showMessage(message: String?, bundle: LogFailureRequest?) {}

    override fun getFragmentId(): Long = 0

    /**
     * Ignored once the fragment is detached. A null or unlinked response keeps the earlier value.
     */
    override fun onBalancesLoaded(torteVelBalances: TorteVelBalancesResponse?, type: String?) {
        if (!AppUtils.isFragmentAttached(this)) return
        if (null != torteVelBalances && torteVelBalances.isLinked == true) {
            this.torteVelBalances = torteVelBalances
        }
    }

    override fun getDataSource(): CategoryLoader? = null

    override fun onTorteVelDone() {}

    /**
     * Registers with the host activity so that permission results reach onPermissionResult.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (baseActivity is PXRoutesWebviewActivityV2) (baseActivity as PXRoutesWebviewActivityV2).setPermissionHandler(
            this
        )
    }

    /**
     * The right header icon clears the WebView cache, disk files included, and reloads. The back
     * icon behaves like onRefresh when the host's moreOption is 1, and otherwise finishes the
     * activity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_header_bottom_right -> {
                webView?.clearCache(true)
                webView?.reload()
            }

            R.id.iv_header_bottom_left -> {
                if (baseActivity is PXRoutesWebviewActivityV2) {
                    val moreOption =
                        (baseActivity as PXRoutesWebviewActivityV2).moreOption
                    if (moreOption == 1) onRefresh() else baseActivity.finish()
                } else {
                    baseActivity.finish()
                }
            }
        }
    }

    /**
     * Argument keys must match those written by newInstance. The launcher is registered here
     * because registerForActivityResult has to be called before the fragment is started.
     */
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        title = arguments?.getString("webviewTitle")
        url = arguments?.getString("url")
        fromNative =
            arguments?.getBoolean("isFromNative") == true
        fileChooserLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                fileChooserCallback?.onReceiveValue(
                    result?.let {
                        // parseResult returns null for a non-OK result, so a cancelled picker
                        // tells the page that no file was chosen.
                        WebChromeClient.FileChooserParams.parseResult(
                            it.resultCode,
                            it.data
                        )
                    }
                )
                fileChooserCallback = null
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pixa_base_view, container, false)
    }

    /**
     * Refreshes 401k balances through TorteVelHelper. The result arrives in the TorteVel
     * onBalancesLoaded overload.
     */
    private fun sendAnalytics() {
        TorteVelHelper(this).refreshBalance(false, "401k")
    }

    override fun openUrl(error: String?) {}

    /**
     * The data argument is ignored. When an SSO link was recorded, it shows the loader, pops the
     * child back stack and reloads that link. Otherwise it does nothing.
     */
    override fun onResult(data: Any) {
        pendingUrl?.let {
            showProgress(true)
            childFragmentManager.popBackStack()
            loadUrl(it)
        }
    }

    /**
     * Returns the WebView to the pool before the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        val web = webView
        WebViewPool.getInstance().release(web)
        super.onDestroyView()
    }

    companion object {
        val TAG: String = WebViewFragment::class.java.simpleName

        /**
         * Returns null for a null or empty url. The stored keys are the ones onCreate reads back.
         */
        fun newInstance(url: String?, title: String?, isFromNative: Boolean): WebViewFragment? {
            if (TextUtils.isEmpty(url)) return null
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("webviewTitle", title)
            args.putBoolean("isFromNative", isFromNative)
            fragment.arguments = args

            return fragment
        }

    }
}
