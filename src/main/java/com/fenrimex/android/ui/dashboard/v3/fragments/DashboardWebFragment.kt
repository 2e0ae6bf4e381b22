/*
 * Hosts a pooled WebView that loads the URL passed in the fragment arguments, after syncing
 * cookies that include a URL-encoded JSON user cookie. Navigation on the environment's own host
 * stays in the WebView, with one exception: a reservations/scanqrcode path stores its taskid and
 * reservationid query values and opens the QR scanner once camera permission is granted. Other
 * hosts, and URLs that cannot be parsed, go to openExternalUrl. A page's file input goes through
 * onShowFileChooser, which stores the page's callback and launches the picker registered in
 * onCreate; the picker's result completes and clears that callback. onCreate must run before
 * onContentViewCreated so that url, shouldHide and the launcher are set, and onDestroyView hands
 * the WebView back to the pool.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import cookies.CookieSync
import app.ui.base.LoadingFragment
import app.webview.WebViewPool
import app.webview.WebViewSession
import com.google.gson.Gson
import com.fenrimex.android.BuildConfig
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.activities.PxV2WebviewActivity
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.qr_code_scanner.QRCodeScannerActivity
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import java.net.URI
import java.util.Locale

class DashboardWebFragment : LoadingFragment(), RetryListener {

    /**
     * Acquired from WebViewPool in onContentViewCreated and released in onDestroyView, so it is
     * null outside that span and every use goes through a safe call.
     */
    private var webView: WebView? = null
    /**
     * Read from the "url" argument in onCreate; when it is null, syncCookiesAndLoad only hides the
     * loader and loads nothing.
     */
    private var url: String? = null
    /**
     * Passed to setToolbarVisible, where true hides the header views rather than showing them.
     */
    private var shouldHide: Boolean = false

    private val baseHost: String? =
        EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())
    private var webViewSession = WebViewSession()
    private var pageStarted = false
    /**
     * Holds the last UserCookie built by encodeUserCookie, so it stays null until the first load
     * attempt.
     */
    private var userCookie: UserCookie? = null

        /**
         * Only one picker request is pending at a time: onShowFileChooser answers any earlier one
         * with null before replacing it, and the launcher result sets this back to null.
         */
        private var filePathCallback: ValueCallback<Array<Uri?>?>? = null
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    private val appScheme = "closertw://"
    private val openPelroToScheme = "openvirtualcare://"
    /**
     * Both IDs keep -1 until a scan URL supplies a numeric value, and a later scan URL without a
     * valid value leaves the previous one in place.
     */
    private var taskId: Int = -1
    private var reservationId: Long = -1L

    /**
     * Builds a UserCookie from the stored API token and user details, with platform "android" and
     * a version label, then serializes it. For a version name N and version code C, the label
     * reads "Version N(C)".
     */
    private fun encodeUserCookie(appAgent: Boolean): String {
        val appVersion = BuildConfig.VERSION_NAME
        val versionCode = BuildConfig.VERSION_CODE

        val version =
            "Version " + String.format(Locale.getDefault(), "%s(%d)", appVersion, versionCode)

        userCookie =
            UserCookie(
                AppPref.getApiToken(),
                AppPref.getUserDetails().getUserId(),
                AppPref.getUserDetails().getUserRole(),
                AppPref.getUserDetails().getAssignedCompanies(),
                true,
                "android",
                version,
                appAgent,
                false)

        // Uri.encode percent-escapes the JSON braces, quotes and commas, so the whole object can
        // travel as a single cookie value.
        return Uri.encode(Gson().toJson(userCookie))
    }

    /**
     * Request code 2 must match the check in onRequestPermissionsResult, which starts the scanner
     * once the grant arrives.
     */
    private fun scanQrCodeOrRequestPermission() {
        if (hasCameraPermission()) {
            startQrScanner()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA), 2)
        }
    }

    /**
     * Configures settings, the JS bridge and both clients on the current webView, so it must run
     * after the pool has supplied one; on a null webView every step silently does nothing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.settings?.apply {
            setJavaScriptEnabled(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            setDomStorageEnabled(true)
            setUseWideViewPort(true)
            setAllowContentAccess(true)
            setAllowFileAccess(false)
            setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
            setCacheMode(WebSettings.LOAD_DEFAULT)
        }

        webView?.setInitialScale(1)

        // JS bridge
        webView?.addJavascriptInterface(
            JsBridge(requireActivity(), { result -> }), "JSBridge")

        /** WebView client */
        webView?.setWebViewClient(object : WebViewClient() {


            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
               hideLoading()
            }

            // Hides the loader as soon as any navigation starts, so the spinner from
            // showLoading(0L) ends early rather than waiting for onPageFinished.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                hideLoading()
                if (!pageStarted) {
                    pageStarted = true
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                hideLoading()
                super.onReceivedError(view, request, error)
            }

            // Returning true keeps the WebView from loading the request itself, and returning
            // false lets it navigate as normal.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                hideLoading()
                val url = request?.url.toString()
                try {
                    // A malformed URL makes URI throw, and a URL with no host fails the non-null
                    // String return of extractHost, so both cases land in the catch and go to
                    // openExternalUrl.
                    val requestHost = extractHost(url)
                    val baseHost = extractHost(EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()) ?: "")
                    if (requestHost.equals(baseHost, ignoreCase = true)) {
                        val prefix1 = "https://$baseHost/reservations/scanqrcode"
                        val prefix2 = "http://$baseHost/reservations/scanqrcode"
                        // Check if the URL starts with either prefix
                        if (url.startsWith(prefix1, ignoreCase = true) || url.startsWith(prefix2, ignoreCase = true)
                        ) {
                            val uri = url.toUri()
                            val taskId = uri.getQueryParameter("taskid")
                            val reservationid = uri.getQueryParameter("reservationid")
                            // Extract the parameters

                            taskId?.let {
                                // A non-numeric or out-of-range value throws and is ignored, so
                                // the field keeps its earlier value.
                                try {
                                    this@DashboardWebFragment.taskId = it.toInt()
                                } catch (e: Exception) {
                                }
                            }
                            reservationid?.let {
                                try {
                                    this@DashboardWebFragment.reservationId = it.toLong()
                                } catch (e: Exception) {
                                }
                            }
                            scanQrCodeOrRequestPermission()
                            return true
                        }
                        // Any other same-host URL returns false, which lets the WebView load it in
                        // place.
                        return false
                    } else {
                        openExternalUrl(url)
                        return true
                    }
                } catch (e: Exception) {
                    openExternalUrl(url)
                    return true
                }
            }
        })

        /** WebChrome client */
        webView?.setWebChromeClient(
            object : WebChromeClient() {

                // Called when the file picker is triggered
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallbackValue: ValueCallback<Array<Uri?>?>,
                    fileChooserParams: FileChooserParams,
                ): Boolean {
                    // Cancel any previous callback
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = filePathCallbackValue

                    // acceptTypes holds the strings from the page's accept attribute, and the
                    // checks below compare them as exact entries.
                    val acceptedFileTypeList = fileChooserParams.acceptTypes.toList()
                    // Intent to open the file picker
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)

                    if ((acceptedFileTypeList.contains(".jpeg") ||
                            acceptedFileTypeList.contains(".jpg") ||
                            acceptedFileTypeList.contains(".png") ||
                            acceptedFileTypeList.contains("image/*")) &&
                            (!acceptedFileTypeList.contains(".pdf"))) {
                        intent.setType("image/*")
                        intent.putExtra(
                            Intent.EXTRA_MIME_TYPES,
                            arrayOf("image/jpg", "image/jpeg", "image/png"))
                    } else if ((acceptedFileTypeList.contains(".jpeg") ||
                            acceptedFileTypeList.contains(".jpg") ||
                            acceptedFileTypeList.contains(".png") ||
                            acceptedFileTypeList.contains("image/*")) &&
                            (acceptedFileTypeList.contains(".pdf"))) {
                        intent.setType("*/*")
                        intent.putExtra(
                            Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
                    } else if ((acceptedFileTypeList.contains(".pdf")) &&
                        (!acceptedFileTypeList.contains(".jpeg") ||
                                !acceptedFileTypeList.contains(".jpg") ||
                                !acceptedFileTypeList.contains(".png") ||
                                !acceptedFileTypeList.contains("image/*"))
                    ) {
                        intent.setType("application/pdf")
                    } else {
                        intent.setType("*/*")
                    }

                    // Launch the file picker with the correct mime types
                    fileChooserLauncher?.launch(intent)
                    // Returning true tells the WebView that the app will call filePathCallback
                    // itself, which the launcher result in onCreate does.
                    return true
                }
            })
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Without a network connection it shows a message and loads nothing. Otherwise the page loads
     * only inside the syncCookies callback, after the user cookie and the cookie map have been
     * set, so the first request already carries them.
     */
    private fun syncCookiesAndLoad() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            url?.let { safeUrl ->
                val cookieMap = CookieSync.buildCookieMap(safeUrl)
                val cookie = encodeUserCookie(false)
                val cookieManager = CookieManager.getInstance()

                CookieSync.syncCookies(cookieManager, {
                    // Third-party cookies are enabled for this WebView instance only.
                    cookieManager.setAcceptThirdPartyCookies(webView, true)

                    CookieSync.setCookies(safeUrl, cookie, cookieMap)

                    webView?.loadUrl(safeUrl)
                })
            } ?: hideLoading()
        } else {
            hideLoading()
            showMessage(getString(R.string.msg_no_internet), null)
        }
    }

    /**
     * With PX v2 enabled it first launches that activity on the environment URL. In every case it
     * then resets the host activity and clears the brand icon.
     */
    private fun navigateBack() {
        UiUtils.hideKeyboard(requireActivity())
        if (AppUtils.isPxV2Enabled()) {
            PxV2WebviewActivity.launch(
                requireActivity(),
                EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()),
                "PX_V2")
        }
        AppUtils.resetHostActivity(hostActivity)
        AppPref.setBrandIconUrl(null)
    }

    /**
     * Looks up the title view twice through requireView, so it must only run once the content view
     * exists.
     */
    private fun showHeaderMessage() {
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            requireView().findViewById<CustomTextView>(R.id.header_title_text).visibility =
                View.VISIBLE
            requireView()
                .findViewById<CustomTextView>(R.id.header_title_text)
                .setText(UiUtils.getAppString(R.string.ttl_wellness_marketplace1))
        }
    }

    /**
     * Passes whatever IDs the last scan URL stored, or -1 for any that were never set.
     */
    private fun startQrScanner() {
        QRCodeScannerActivity.start(requireContext(), true, this.taskId, this.reservationId)
    }

    /**
     * Order matters here: the WebView is acquired and attached before setupWebView configures it,
     * and syncCookiesAndLoad comes last so the clients are in place before the first navigation.
     */
    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)

        showHeaderMessage()
        setToolbarVisible(shouldHide)
        val rootLayout = view.findViewById<RelativeLayout>(R.id.rlWebViewContainer)
        webView = WebViewPool.getInstance().acquire(hostActivity)
        val params =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        rootLayout.addView(webView, params)

        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            initViews(view)
            // The loader is shown only when the feature flag is on, while the WebView clients hide
            // it whatever the flag.
            showLoading(0L)
            // This fragment is the click listener, and onClick turns a tap on the help icon into a
            // cache clear and reload.
            requireView().findViewById<ImageView>(R.id.ivHelpAndSupport).setOnClickListener(this)
            view.findViewById<FrameLayout>(R.id.flHelpAndSupport).visibility = View.GONE
            val logoImageView = requireView().findViewById<ImageView?>(R.id.iv_logo)
            logoImageView?.visibility = View.VISIBLE
            logoImageView?.setImageResource(R.drawable.ic_logo_sequoia)
            logoImageView?.setOnClickListener(this)
        }
        setupWebView()

        syncCookiesAndLoad()
    }

    /**
     * Works as a back action. With history, pages under <pxUrl>/rtw or <pxUrl>/workplace leave the
     * screen through navigateBack, other pages step back one entry, and an empty history also
     * calls navigateBack.
     */
    override fun onRefresh() {
        if (!isVisible) return
        val view = webView ?: return
        if (view.canGoBack()) {
            // This is a substring test against the full environment URL plus the path, so it also
            // matches that text anywhere in the current URL.
            if (view.url?.contains("${EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())}/rtw") == true||
                view.url?.contains("${EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())}/workplace") == true) {
                navigateBack()
            } else {
                view.goBack()
            }
        } else {
            navigateBack()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {}

    override fun onRetry() {}

    /**
     * Returns the host part of the URL and throws for unparsable input; shouldOverrideUrlLoading
     * relies on that throw to route such URLs externally.
     */
    @Throws(Exception::class)
    fun extractHost(urlString: String): String {
        return URI(urlString).host
    }

    /**
     * The two app schemes never start an activity: the first is dropped, and the second only sets
     * the AppPref flag.
     */
    fun openExternalUrl(url: String) {
        try {
            if (url.startsWith(appScheme)) {
                return
            }
            if (url.startsWith(openPelroToScheme)) {
                AppPref.setShouldShowPelroTo(true)
                return
            }
            // startActivity needs an attached fragment, so a detached one returns without acting.
            if (!AppUtils.isFragmentAttached(this)) return

            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {

            // Only a missing handler activity is caught and reported, so any other exception still
            // propagates to the caller.
            LogUtils.reportError(TAG, e.message, e, false)
        }
    }

    companion object {
        val TAG: String = DashboardWebFragment::class.java.simpleName
        /**
         * Stores both values in the arguments bundle, and onCreate reads them back under the same
         * keys.
         */
        fun newInstance(url: String?, shouldHide: Boolean): DashboardWebFragment {
            val fragment = DashboardWebFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("shouldHide", shouldHide)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A true value hides the header layout, toolbar, title and help icon, and a false value shows
     * them. Each view is skipped when absent, so calling this before the view exists does nothing.
     */
    fun setToolbarVisible(visible: Boolean) {
        if (visible) {
            val rootLayout = view?.findViewById<RelativeLayout>(R.id.headerLayout)
            if (rootLayout != null) {
                rootLayout.setGone()
            }
            val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
            if (toolbar != null) {
                toolbar.setGone()
            }
            val helpAndSupportTextview =
                view?.findViewById<CustomTextView>(R.id.header_title_text)
            if (helpAndSupportTextview != null) {
                helpAndSupportTextview.setGone()
            }
            val helpAndSupportIcon =
                view?.findViewById<ImageView>(R.id.ivHelpAndSupport)
            if (helpAndSupportIcon != null) {
                helpAndSupportIcon.setGone()
            }
        } else {
            val rootLayout = view?.findViewById<RelativeLayout>(R.id.headerLayout)
            if (rootLayout != null) {
                rootLayout.setVisible()
            }
            val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
            if (toolbar != null) {
                toolbar.setVisible()
            }
            val helpAndSupportTextview =
                view?.findViewById<CustomTextView>(R.id.header_title_text)
            if (helpAndSupportTextview != null) {
                helpAndSupportTextview.setVisible()
            }
            val helpAndSupportIcon =
                view?.findViewById<ImageView>(R.id.ivHelpAndSupport)
            if (helpAndSupportIcon != null) {
                helpAndSupportIcon.setVisible()
            }
        }
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun getFragmentId(): Long {
        return 0
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> navigateBack()
            R.id.ivHelpAndSupport -> {
                webView?.let {
                    // Passing true also deletes the disk cache, so the reload fetches resources
                    // again over the network.
                    it.clearCache(true)
                    it.reload()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "url" argument keeps the current value instead of overwriting it with null.
        url = arguments?.getString("url") ?: url
        shouldHide = arguments?.getBoolean("shouldHide") ?: false
        UiUtils.setDefaultStatusBar(requireActivity().getWindow())
        // Activity-result registration has to happen before the fragment is started, which is why
        // it sits in onCreate. A cancelled pick makes parseResult return null, which the page
        // receives as "no file".
        fileChooserLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback { result: ActivityResult? ->
                    filePathCallback?.onReceiveValue(
                        if (result == null)
                            null
                        else
                            WebChromeClient.FileChooserParams.parseResult(
                                result.getResultCode(), result.data))
                    filePathCallback = null
                })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard_webview, container, false)
    }

    /**
     * The WebView goes back to the pool before the super call tears down the view hierarchy that
     * contains it.
     */
    override fun onDestroyView() {
        val pool = WebViewPool.getInstance()
        pool.release(webView)
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                navigateBack()
            }
        }
        // Returns true for every item, so no menu selection reaches other handlers.
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2) {
            if (hasCameraPermission()) {
                startQrScanner()
            } else {
                UiUtils.showToast(getString(R.string.msg_error_camera_permission))
                // When permission is denied, the WebView steps back one entry if it has history.
                if (webView?.canGoBack() == true) {
                    webView?.goBack()
                }
            }
        }
    }
    /**
     * Registered on the page as "JSBridge". Each exposed method ignores its message and passes a
     * fixed tag, "inbox" or "profile", to the callback, and these calls arrive on the WebView's
     * background thread, not the main thread.
     */
    class JsBridge(private val activity: Activity, private val callback: (String) -> Unit) {
        @JavascriptInterface
        fun openInbox(message: String) {
            callback("inbox")
        }

        @JavascriptInterface
        fun openProfile(message: String) {
            callback("profile")
        }

        @JavascriptInterface
        fun handleWebCallback(callback: String) {}
    }
}
