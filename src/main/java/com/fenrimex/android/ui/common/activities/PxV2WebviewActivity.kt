/*
 * Shows a web page in a pooled WebView and connects it to native features through a JavaScript
 * object named JSBridge. launch puts the url, title and flags into the intent. onCreate reads them
 * and swaps in a WebView taken from WebViewPool. onAfterToolbarSetup then configures the WebView,
 * attaches the bridge and clients, chains the consent and push dialogs, and loads the page after
 * syncing a cookie built from the stored user data. Page navigation goes through handleQrUrl.
 * Push-status requests from the page may take a round trip through the system notification
 * settings. onDestroy returns the WebView to the pool.
 */
package com.fenrimex.android.ui.common.activities

import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.analytics.LogHelper
import app.analytics.RequestBundleBuilder
import app.analytics.ScreenNameMapper
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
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
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.ApiCallback
import app.api.ApiManager
import app.ui.base.BaseActivity
import biometric.BiometricUtils
import com.google.gson.Gson
import com.fenrimex.android.BuildConfig
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.SequoiaApplication
import com.fenrimex.android.network.models.request.pushnotification.NotificationStatusRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.ui.common.models.UserCookie
import com.fenrimex.android.ui.qr_code_scanner.QRCodeScannerActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3
import cookies.CookieSync
import app.dialogs.ConfirmDialog
import app.dialogs.ConfirmDialog.ConfirmListener
import app.dialogs.ConfirmExitDialog
import app.dialogs.ConfirmExitDialog.ChoiceCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import java.util.Base64
import java.util.Locale
import retrofit2.Call
import retrofit2.Response
import app.review2.ReviewRatingBottomBarFragment
import app.webview.WebViewPool

class PxV2WebviewActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until the launcher
     * result arrives. The launcher answers it and sets it back to null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        private val TAG = PxV2WebviewActivity::class.java.simpleName

        /**
         * Starts the screen only when url is non-empty according to UiUtils.isEmptyText. showBack
         * is stored under the "fromNotification" extra. readIntentExtras reads that extra to clear
         * the redirect target and set the pending-login flag, and onNewIntent uses it to decide
         * how to reload.
         */
        fun launch(activity: Activity, url: String?, webviewTitle: String?, showBack: Boolean = false) {
            if (!UiUtils.isEmptyText(url)) {
                val intent = Intent(activity, PxV2WebviewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("webviewTitle", webviewTitle)
                intent.putExtra("fromNotification", showBack)
                activity.startActivity(intent)
            }
        }

        @Suppress("unused")
        fun launchFromFragment(fragment: Fragment, url: String?, webviewTitle: String?) {
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(fragment.activity, PxV2WebviewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("webviewTitle", webviewTitle)
                fragment.startActivity(intent)
            }
        }
    }

    private var webView: WebView? = null
    private var webviewTitle: String? = null
    private var url: String? = null
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Resolved once, when the activity is constructed. A relative url is appended to it as is:
     * "reservations/list" becomes baseUrl + "reservations/list".
     */
    private val baseUrl = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())

    private var fromNotification = false
    private var notificationsAllowed = false
    private var fromNewIntent: Boolean = false
    private var userCookie: UserCookie? = null

    /**
     * openExternalUrl tests both schemes with contains, so any URL holding one of these strings
     * closes the screen instead of being sent to another app.
     */
    private val closerScheme = "closertw://"
    private val pelroToScheme = "openvirtualcare://"
    /**
     * Passed to startActivityForResult in openNotificationSettings and matched again in
     * onActivityResult.
     */
    private val notificationSettingsRequestCode = 1000
    /**
     * The push status the page asked for while the app's notifications were blocked. Null means no
     * request is waiting for the settings screen to return.
     */
    private var pendingPushStatus: Boolean? = null

    class JsBridge(
        private val activity: PxV2WebviewActivity,
        private val notificationId: String?,
        private val readyCallback: () -> Unit
    ) {
        companion object {

            /**
             * Returns a javascript: URL. The script fetches the blob with XHR, turns it into a
             * data URL with FileReader, and hands that text to JSBridge.getBase64FromBlobData. The
             * PDF therefore comes back to native code as "data:application/pdf;base64,…". Any
             * input that does not start with "blob" gets a script that only logs to the console.
             */
            fun buildBlobScript(blobUrl: String): String {
                return if (blobUrl.startsWith("blob")) {
                    ("javascript: var xhr = new XMLHttpRequest();" +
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
                            "xhr.send();")
                } else {
                    "javascript: console.log('It is not a Blob URL');"
                }
            }
        }

        /**
         * Stops a second logoutuser call from starting another logout. Nothing in this file sets
         * it back to false, so each bridge instance logs out at most once.
         */
        private var logoutInProgress = false
        @JavascriptInterface
        fun enableBiometric(webResponse: String?) {
            LogUtils.logInfo(TAG, "enableBiometric called")
            AppPref.setisFingerprintEnabled(true)
            activity.sendBiometricResult("{\"success\": true, \"message\": \"Biometric status set successfully\"}")
        }

        @JavascriptInterface
        fun disableBiometric(webResponse: String?) {
            LogUtils.logInfo(TAG, "disableBiometric called")
            AppPref.setisFingerprintEnabled(false)
            activity.sendBiometricResult("{\"success\": true, \"message\": \"Biometric status set successfully\"}")
        }

        @JavascriptInterface
        fun enablePush(webResponse: String?) {
            LogUtils.logInfo(TAG, "enablePush called")
            // Moves to the main thread because updatePushStatus may start the settings activity
            // and show the progress UI.
            activity.runOnUiThread {
                activity.updatePushStatus(true)
            }
        }

        @JavascriptInterface
        fun disablePush(webResponse: String?) {
            LogUtils.logInfo(TAG, "disablePush called")
            activity.runOnUiThread {
                activity.updatePushStatus(false)
            }
        }

        @JavascriptInterface
        fun logoutuser(webResponse: String?) {
            if (AppUtils.isActivityDestroyed(activity)) return
            if (logoutInProgress) return
            logoutInProgress = true
            AppUtils.logMessage(activity,"PxV2WebviewActivity Webview for global user - logoutuser method called")
            ApiResponseHandler.logout(activity) { isEligible ->
                if (!ApiResponseHandler.isNetworkAvailable()) {
                    AppUtils.resetSession()
                }
                // fromNewIntent is set in onNewIntent only when the new intent did not come from a
                // notification. Only in that case is redirectTarget passed on to the intro screen;
                // otherwise null is passed.
                if (!activity.fromNewIntent) {
                    IntroActivityV3.launchWithNotification(
                        activity,
                        5,
                        null
                    )
                } else {
                    IntroActivityV3.launchWithNotification(
                        activity,
                        5,
                        activity.redirectTarget
                    )
                }
                activity.finish()
            }
        }


        @JavascriptInterface
        fun getBase64FromBlobData(base64Data: String?) {
            if (base64Data != null) {
                try {
                    convertBase64StringToPdfAndStoreIt(base64Data)
                } catch (e: Exception) {
                    UiUtils.showToast(UiUtils.getAppString(R.string.oops_something_went_wrong))
                }
            } else {
                UiUtils.showToast(UiUtils.getAppString(R.string.oops_something_went_wrong))
            }
        }

        @Throws(IOException::class)
        private fun convertBase64StringToPdfAndStoreIt(base64PDF: String) {
            val currentDateTime = DateUtils.getCurrentTimestamp()
            val dwldsPath: File
            try {
                dwldsPath =
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + currentDateTime + ".pdf")
            } catch (e: Exception) {
                UiUtils.showToast(UiUtils.getAppString(R.string.oops_something_went_wrong))
                return
            }
            // The data-URL prefix is removed before decoding, because the decoder accepts only
            // base64 characters. java.util.Base64 exists from API 26 on, which matches the
            // Build.VERSION_CODES.O check in setupDownloadListener.
            val pdfAsBytes = Base64.getDecoder()
                .decode(base64PDF.replace("data:application/pdf;base64,", "", false))
            // Opening with false overwrites any existing file. use closes the stream even when
            // write throws.
            FileOutputStream(dwldsPath, false).use { os ->
                os.write(pdfAsBytes)
                os.flush()
            }
            val mfile = dwldsPath
            if (mfile.exists()) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // FileProvider hands out a content URI under the authority packageName +
                // ".provider". Together with FLAG_GRANT_READ_URI_PERMISSION, this lets a viewer
                // app read the private file path.
                val apkURI = FileProvider.getUriForFile(
                    SequoiaApplication.appContext,
                    SequoiaApplication.appContext.getPackageName() + ".provider", mfile
                )
                intent.setDataAndType(
                    apkURI,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val launchscreen = PendingIntent.getActivity(
                    SequoiaApplication.appContext,
                    1,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                val notificationManager =
                    SequoiaApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // From API 26 a notification needs an existing channel, so the channel is created
                // just before notify. Creating a channel with the same id again is harmless.
                // Notification id 1 is reused, so each download replaces the previous
                // notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = NotificationChannel(
                        "Download_CHANNEL",
                        "Download",
                        NotificationManager.IMPORTANCE_LOW
                    )
                    val notification = Notification.Builder(SequoiaApplication.appContext, "Download_CHANNEL")
                        .setContentText("Click to open downloaded file")
                        .setContentTitle("File downloaded")
                        .setContentIntent(launchscreen)
                        .setChannelId("Download_CHANNEL")
                        .setSmallIcon(R.drawable.ic_cx_logo).build()
                    notificationManager.createNotificationChannel(notificationChannel)
                    notificationManager.notify(1, notification)
                } else {
                    // Below API 26 the builder gets no content intent, so tapping it opens
                    // nothing. It is cancelled 1000 ms after being posted.
                    val notificationBuilder: NotificationCompat.Builder =
                        NotificationCompat.Builder(
                            SequoiaApplication.appContext,
                            "Download_CHANNEL"
                        )
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.drawable.ic_cx_logo) //a resource for your custom small icon
                            .setContentTitle("File downloaded")
                            .setContentText("Click to open downloaded file")
                    notificationManager.notify(1, notificationBuilder.build())
                    val handler = Handler()
                    handler.postDelayed(Runnable { notificationManager.cancel(1) }, 1000)
                }
            }
            UiUtils.showToastWithDuration(
                "File Downloaded, Please check the notification to preview it.", 1
            )
        }

        @JavascriptInterface
        fun ready(webResponse: String?) {
            // Called by the page to signal readiness. onAfterToolbarSetup passes an empty lambda,
            // so the call currently has no effect.
            this.readyCallback.invoke()
        }
    }

    /**
     * Posts to the UI thread because a WebView may only be touched from the main thread. The JSON
     * text is inserted as the argument of the page function setBiometricStatus, so it must be a
     * valid JavaScript literal.
     */
    fun sendBiometricResult(json: String) {
        runOnUiThread {
            webView?.let { it ->
                val js = "setBiometricStatus($json)"
                it.evaluateJavascript(js, null)
            }
        }
    }

    fun showProgress(isProgress: Boolean) {
        // The 0L delay goes to showLoading; false hides the loader again.
        if (isProgress) showLoading(0L) else hideLoading()
    }

    /**
     * If the app's notifications are switched off at system level, the requested status is
     * remembered and the settings screen is opened. onActivityResult then registers status &&
     * isPushEnabled(). For example, if the page asks for true and the user leaves notifications
     * off, false is registered.
     */
    fun updatePushStatus(status: Boolean) {
        if (!isPushEnabled()) {
            pendingPushStatus = status
            openNotificationSettings()
        } else {
            registerPushStatus(status)
        }
    }

    fun sendPushStatus(json: String) {
        // Calls the page function setPushNotificationStatus with the JSON as its argument. Nothing
        // is sent if the WebView is null.
        webView?.let { it ->
            val js = "setPushNotificationStatus($json)"
            it.evaluateJavascript(js, null)
        }
    }

    /**
     * Sends the status to the backend with the stored bearer token. On HTTP 200 with success ==
     * true, the page is told it succeeded and the preference is saved. With success false or null,
     * the serialized response body is passed to the page. A null body or any other status code
     * sends nothing to the page. The loader is hidden on both the response path and the failure
     * path.
     */
    fun registerPushStatus(status: Boolean) {
        showProgress(true)
        val requestObject = buildNotificationStatusRequest(status)
        val api = "Bearer ${AppPref.getapiToken()}"
        ApiManager.getInstance().secondaryApi.updateNotificationStatus(api, requestObject)
            .enqueue(object : ApiCallback<Void>() {
                override fun onResponse(
                    call: Call<ApiResponse<Void>>,
                    response: Response<ApiResponse<Void>>,
                ) {
                    // Only exactly 200 counts. Other 2xx codes fall through to hiding the loader
                    // without informing the page.
                    if (response.code() == 200) {
                        response.body()?.let {
                            if (it.getSuccess() != null && it.getSuccess() == true) {
                                val json =
                                    "{\"success\": true, \"message\": \"Push Notification status set successfully\"}"
                                sendPushStatus(json)
                                AppPref.setIsPushNotificationEnabled(status)
                            } else {
                                val json: String = Gson().toJson(it)
                                sendPushStatus(json)
                            }
                        }
                    }
                    showProgress(false)
                }

                override fun onFailure(call: Call<ApiResponse<Void>>, t: Throwable) {
                    super.onFailure(call, t)
                    showProgress(false)
                }
            })
    }

    fun isPushEnabled(): Boolean {
        // Reads the app-wide notification switch through the application context, not any single
        // channel.
        return NotificationManagerCompat.from(SequoiaApplication.appContext).areNotificationsEnabled()
    }

    /**
     * Counts finished page loads for countPageLoad.
     */
    private var tapCount = 0




    /**
     * Extras are read before any view setup that uses the title. The pooled WebView replaces the
     * layout's own WebView, which is hidden. The file-chooser launcher is registered here because
     * activity-result launchers must be registered before the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_v2)
        val filter = IntentFilter()
        filter.addAction("universalLinkFinish")
        // LocalBroadcastManager delivers only broadcasts sent inside this process. The
        // "universalLinkFinish" action closes this screen, and onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(universalLinkReceiver, filter)

        readIntentExtras()
        requestNotificationPermission()
        val webLayout = findViewById<RelativeLayout>(R.id.rl_webview_root)
        setVisible(webLayout)
        val fallbackWeb = findViewById<WebView?>(R.id.v2webView)
        if (fallbackWeb != null) {
            setGone(fallbackWeb)
        }
        // This WebView must be released to the pool in onDestroy, which is why every use goes
        // through the nullable webView.
        webView = WebViewPool.getInstance().acquire(this)
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        webLayout.addView(webView, lp)
        findViewById<FrameLayout>(R.id.frameLayoutChat).visibility = View.GONE
        findViewById<Toolbar>(R.id.toolbairv2)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.transparentToolbar)?.visibility = View.GONE

        val txtTitle = findViewById<TextView>(R.id.category_title_txt_collapse)
        setTextOrHide(webviewTitle, txtTitle)
        UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.color_fdf5f5))
        UiUtils.setLightStatusBarFlag(window.decorView)
        findViewById<ImageView>(R.id.chat_icon).visibility = View.GONE
        val imgBack = findViewById<ImageView>(R.id.backButton)
        imgBack.setOnClickListener(this)
        initLoadingViews()
        AppPref.setWalkthrough(true)
        // parseResult gives null on cancel, and the page's file input is told so. Clearing
        // filePathCallback afterwards keeps a later chooser from answering a stale callback.
        fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            filePathCallback?.onReceiveValue(result?.let {
                WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data)
            })
            filePathCallback = null
        }
        
    }

    /**
     * Property initializers run during construction, so this receiver already exists when onCreate
     * registers it, even though it is declared further down. The destroyed check stops finish() on
     * an activity that is already gone.
     */
    private val universalLinkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (AppUtils.isActivityDestroyed(this@PxV2WebviewActivity)) return
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction() == "universalLinkFinish") {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // The receiver is unregistered and the WebView handed back before super.onDestroy. After
        // release, this activity must not use the WebView again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(universalLinkReceiver)
        WebViewPool.getInstance().release(webView)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // An open review bottom sheet is closed first. When the title equals one of four fixed
        // string resources, back always leaves the screen. Otherwise the WebView's history is
        // walked back, except when the current page equals the launch url.
        if (supportFragmentManager.findFragmentByTag(ReviewRatingBottomBarFragment.TAG) is ReviewRatingBottomBarFragment) {
            supportFragmentManager.popBackStack()
        } else if (!TextUtils.equals(webviewTitle, getString(2131822268)) &&
            !TextUtils.equals(webviewTitle, getString(2131822274)) &&
            !TextUtils.equals(webviewTitle, getString(2131822255)) &&
            !TextUtils.equals(webviewTitle, getString(2131822183))
        ) {
            if (webView?.canGoBack() == true && !url.equals(webView?.url, ignoreCase = true)) {
                webView?.goBack()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Every second onPageFinished calls onTapThreshold and resets the count. Loads 1 and 2 trigger
     * it, load 3 starts counting again.
     */
    private fun countPageLoad() {
        tapCount++
        if (tapCount >= 2) {
            onTapThreshold()
            tapCount = 0
        }
    }

    /**
     * Set by the first onPageStarted and not reset anywhere in this file.
     */
    private var pageStarted = false
    /**
     * Runs from onCreate and again from onNewIntent, so a new intent overwrites the title, url and
     * flags. redirectTarget is first set to the notificationId extra. A notification launch then
     * clears it through setRedirectTarget(null); otherwise a present id is passed to
     * setRedirectTarget. The pending-login flag always follows fromNotification.
     */
    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            webviewTitle = intent.getStringExtra("webviewTitle")
            url = intent.getStringExtra("url")
            fromNotification = intent.getBooleanExtra("fromNotification", false)
            val extraNotificationId = intent.getStringExtra("notificationId")
            redirectTarget = extraNotificationId
            if (fromNotification) {
                setRedirectTarget(null)
            } else if (extraNotificationId != null) {
                setRedirectTarget(extraNotificationId)
            }
        }
        setPendingLogin(fromNotification)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()

        webView?.let { web ->
            val settings = web.settings
            if (settings != null) {
                settings.javaScriptEnabled = true

                settings.domStorageEnabled = true

                settings.setSupportZoom(false)

                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true

                settings.setBuiltInZoomControls(false)
                settings.displayZoomControls = false

                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

                settings.cacheMode = WebSettings.LOAD_DEFAULT
            }
        }

        val userAgent = webView?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgent, TAG)

        webView?.setInitialScale(1)
        webView?.addJavascriptInterface(
            JsBridge(this@PxV2WebviewActivity, redirectTarget) {  },
            "JSBridge"
        )

        logDocumentOpened()

        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?,
            ): Boolean {
                // A null request becomes "", which makes handleQrUrl return false and leaves the
                // load to the WebView. A true result means the app took over the URL.
                val url = request?.url?.toString() ?: ""
                return handleQrUrl(url)
            }


            override fun onPageStarted(
                view: WebView?, url: String?,
                favicon: Bitmap?,
            ) {
                super.onPageStarted(view, url, favicon)
                if (!pageStarted) {
                    pageStarted = true
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Drives the page-load counter; see countPageLoad.
                countPageLoad()
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
                // Reports the failing URL, error code and description, then keeps the WebView's
                // default error handling.
                LogUtils.reportError(
                    TAG, request.url.toString() + "    " + error.errorCode + "    " + error.description, null, false
                )
                super.onReceivedError(view, request, error)
            }
        }

        // Starts the consent, push and review dialog chain. It only queues dialogs, so the page
        // still loads behind them.
        checkConsent()
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadInitialUrl()
        } else {
            UiUtils.showToast(getString(R.string.please_network_error))
        }
        // The download listener and chrome client are attached after the load request. The load
        // itself waits for the cookie sync callback.
        setupDownloadListener()
        setupFileChooser()
    }

    override fun getLoaderCallback(): CategoryLoader? = null

    override fun getTimeoutMillis(): Long = 0L

    override fun onResume() {
        // A screen that needs a login redirect and was not reached through onNewIntent drops its
        // redirect target. This happens before super.onResume, so that call already sees the
        // cleared value.
        if (needsLoginRedirect() && !fromNewIntent) {
            redirectTarget = null
        }
        super.onResume()
    }

    /**
     * setIntent makes later reads of intent return the new one. A notification intent reloads
     * through loadInitialUrl. Any other intent marks fromNewIntent and loads the new url with the
     * same cookie sync, but skips loadInitialUrl's redirect-target step.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntentExtras()
        if (fromNotification) {
            loadInitialUrl()
        } else {
            fromNewIntent = true
            url?.let { targetUrl ->
                try {
                    // The host is computed only to check that the URL parses. A URL containing
                    // "http" anywhere counts as absolute; otherwise baseUrl is checked. On
                    // MalformedURLException the screen shows a toast and closes.
                    val host = if (targetUrl.contains("http")) {
                        URL(targetUrl).host
                    } else {
                        URL(baseUrl).host
                    }
                } catch (e: MalformedURLException) {
                    UiUtils.showToast(getString(R.string.oops_something_went_wrong))
                    finish()
                    return@let
                }

                // Reads the url property again; a null value gives "", which loads baseUrl itself.
                val url = url ?: ""
                val webViewURL = if (url.contains("http")) {
                    url
                } else {
                    baseUrl + url
                }

                // The cookie map and the URL-encoded user cookie are prepared first. setCookies
                // and loadUrl run only inside the sync callback, so the first request already
                // carries the session cookies.
                val expectedCookies = CookieSync.buildCookieMap(webViewURL)
                val userCookieEncoded = buildUserCookieParam()

                val cookieManager = CookieManager.getInstance()
                CookieSync.syncCookies(cookieManager) {
                    CookieSync.setCookies(webViewURL, userCookieEncoded, expectedCookies)
                    webView?.loadUrl(webViewURL)
                }
            }
        }
    }

    // Check or request camera permission
    private fun requestCameraAndScan() {
        // Request code 2 is matched in onRequestPermissionsResult. Whether permission already
        // exists or is granted later, startQrScanner is called, and it closes this screen.
        if (hasCameraPermission()) {
            startQrScanner()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                2,
            )
        }
    }

    // Handle QR URL logic: return true if handled, false to let webview load
    private fun handleQrUrl(url: String): Boolean {
        if (UiUtils.isEmptyText(url)) return false
        try {
            val host = getHostFromUrl(url)
            val pxHost = getHostFromUrl(EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()) ?: "")
            if (host.equals(pxHost, ignoreCase = true)) {
                // check path after host
                val prefix1 = "https://$pxHost/reservations/scanqrcode"
                val prefix2 = "http://$pxHost/reservations/scanqrcode"
                if (url.startsWith(prefix1, ignoreCase = true) || url.startsWith(
                        prefix2,
                        ignoreCase = true
                    )) {
                    val uri = Uri.parse(url)
                    val tid = uri.getQueryParameter("taskid")
                    val res = uri.getQueryParameter("reservationid")
                    // A value that does not parse as a number is ignored, so the id keeps its
                    // earlier value, −1 unless a previous scan URL set it.
                    if (tid != null) {
                        try {
                            taskId = tid.toInt()
                        } catch (_: Exception) {
                        }
                    }
                    if (res != null) {
                        try {
                            reservationId = res.toLong()
                        } catch (_: Exception) {
                        }
                    }
                    requestCameraAndScan()
                    return true
                }
                // not a qr page, let webview handle
                return false
            }
            // host mismatch: let allowed logic decide; if allowed, continue inside webview
            if (isAllowedUrl(url)) {
                return false
            }
            openExternalUrl(url)
            return true
        } catch (_: Exception) {
            // fallback: allow for allowed urls, or open externally otherwise
            if (isAllowedUrl(url)) {
                return false
            }
            openExternalUrl(url)
            return true
        }
    }

    private fun isAllowedUrl(url: String): Boolean {
        // The sign-in pages are told apart by their host, as a foreign page may hold these names in its path or query.
        val host = try { getHostFromUrl(url) } catch (_: Exception) { return false }
        val loginHost = try { getHostFromUrl(EnvironmentUrls.getLoginUrl(AppPref.getNewEnvironmentType())) } catch (_: Exception) { null }
        return (url.contains("?redirect=" + baseUrl) && host.equals(loginHost, ignoreCase = true)) ||
                host.equals("sequoiaconsulting.okta.com", ignoreCase = true) ||
                host.contains("sequoiassologin") ||
                host.equals(loginHost, ignoreCase = true)
    }

    @Throws(Exception::class)
    fun getHostFromUrl(url: String): String {
        return URI(url).host
    }

    private fun openExternalUrl(url: String) {
        // The two custom schemes close the screen, and the pelroToScheme one also sets a
        // preference first. Any other URL goes to ACTION_VIEW. If no app can handle it, only
        // ActivityNotFoundException is caught, and it is just logged.
        try {
            if (url.contains(closerScheme)) {
                finish()
                return
            }
            if (url.contains(pelroToScheme)) {
                AppPref.setShouldShowPelroTo(true)
                finish()
                return
            }
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
            LogUtils.reportError(TAG, e.message, e, false)
        }
    }

    private fun onTapThreshold() {}

    private fun applyPermissionResult(choice: Int) {
        // Positive sets true and negative sets false. Any other choice keeps the current value,
        // false by default. The prompt is then turned off for the future, and the result is sent
        // through registerPushStatus.
        when (choice) {
            DialogInterface.BUTTON_POSITIVE -> notificationsAllowed = true
            DialogInterface.BUTTON_NEGATIVE -> notificationsAllowed = false
        }
        AppPref.setShowPnDialog(false)
        registerPushStatus(notificationsAllowed)
    }

    private fun buildNotificationStatusRequest(permissionStatus: Boolean): NotificationStatusRequest {
        // The device token is added only when it is non-empty, so the request can go out without
        // one.
        val requestObject = NotificationStatusRequest()
        requestObject.setUpdateStatus(permissionStatus)
        if (!TextUtils.isEmpty(AppPref.getDeviceToken())) {
            requestObject.setDeviceToken(AppPref.getDeviceToken())
        }
        requestObject.setDeviceTypeId(1)
        return requestObject
    }

    // Permission callback result
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera request (code 2) is handled. On denial a toast is shown, and the WebView
        // steps back one page when history allows.
        if (requestCode == 2) {
            if (hasCameraPermission()) {
                startQrScanner()
            } else {
                UiUtils.showToast(getString(R.string.camera_permission_denied))
                webView?.let {
                    if (it.canGoBack()) it.goBack()
                }
            }
        }
    }

    private fun hasFingerprint(): Boolean {
        // Used by buildUserCookieParam. All three must hold: API 23 or newer, USE_FINGERPRINT
        // granted, and at least one enrolled fingerprint.
        val fingerprintCompat = FingerprintManagerCompat.from(this)
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.USE_FINGERPRINT
                ) == PackageManager.PERMISSION_GRANTED &&
                fingerprintCompat.hasEnrolledFingerprints()
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun logDocumentOpened() {
        // Logs an analytics event only when the launching intent carries a non-empty "docType"
        // extra, which is passed as the contact id.
        val docType = intent.getStringExtra("docType")
        if (!TextUtils.isEmpty(docType)) {
            val args = RequestBundleBuilder().setContactId(docType).toBundle()
            LogHelper.logEvent(
                ScreenNameMapper.ScreenName.WEB_VIEW.label,
                ScreenNameMapper.InteractionType.CLICK.label,
                args,
                ScreenNameMapper.AnalyticsEvent.DOCUMENT_OPENED.eventName
            )
        }
    }

    private fun isDialogShowing(): Boolean {
        // Checks currentDialog, the dialog slot shared by the consent and push prompts.
        return currentDialog?.isShowing == true
    }

    private fun showConsentDialog(listener: ConfirmListener) {
        // Skipped when the activity is destroyed or any dialog is showing. An existing
        // ConfirmDialog is reused and keeps its first listener; any other dialog is dismissed and
        // replaced. It cannot be cancelled, so the chain continues only when the user answers.
        if (AppUtils.isActivityDestroyed(this)) return
        if (isDialogShowing()) return
        if (currentDialog !is ConfirmDialog) {
            dismissCurrentDialog()
            currentDialog = ConfirmDialog(this, listener)
        }
        currentDialog?.setCancelable(false)
        currentDialog?.show()
    }

    private fun showPromptDialog(listener: ChoiceCallback) {
        // Same rules as showConsentDialog, applied to ConfirmExitDialog and its ChoiceCallback.
        if (AppUtils.isActivityDestroyed(this)) return
        if (isDialogShowing()) return
        if (currentDialog !is ConfirmExitDialog) {
            dismissCurrentDialog()
            currentDialog = ConfirmExitDialog(this, listener)
        }
        currentDialog?.setCancelable(false)
        currentDialog?.show()
    }

    private fun openNotificationSettings() {
        // The app-notification settings screen takes the package from different extras depending
        // on the API level. On N and newer the "app_package" and "app_uid" extras are set. From O
        // on EXTRA_APP_PACKAGE is added as well. Starting it for a result brings control back to
        // onActivityResult.
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        }

        startActivityForResult(intent, notificationSettingsRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not examined; the outcome is read from isPushEnabled instead. A pending
        // true becomes true only if notifications are now on, and a pending false stays false. The
        // pending value is cleared so a later return from settings registers nothing.
        if (requestCode == notificationSettingsRequestCode) {
            pendingPushStatus?.let { registerPushStatus(it && isPushEnabled()) }
            pendingPushStatus = null
        }
    }

    private fun requestNotificationPermission() {
        // The POST_NOTIFICATIONS runtime permission exists only from Android 13. On older versions
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
            }
        }
    }

    private fun checkConsent() {
        // The consent dialog appears only on API 23 or newer, when fingerprint use is allowed, not
        // yet enabled and no keystore crash is recorded. Its answer saves the flag and tracks it,
        // then moves on to checkNotificationPrompt, so the dialogs open one after another. Every
        // other case goes straight to the push prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BiometricUtils.isFingerprintAllowed(this) && !AppPref.hasFingerprintEnabled() && !AppPref.isKeyStoreCrash()) {
                val consentListener = ConfirmListener { yes ->
                    AppPref.setisFingerprintEnabled(yes)
                    AnalyticsTracker.trackEmployeeTouchIdChoice(yes)
                    currentDialog = null
                    checkNotificationPrompt()
                }
                showConsentDialog(consentListener)
            } else {
                checkNotificationPrompt()
            }
        } else {
            checkNotificationPrompt()
        }
    }

    private fun checkNotificationPrompt() {
        // The push prompt appears while push is off in preferences and the prompt flag is still
        // set. Only the other branch schedules the review prompt, 30 000 ms later on the main
        // looper.
        if (!AppPref.isPushNotificationEnabled() && AppPref.getShowPnDialog()) {
            showPromptDialog(object : ChoiceCallback {
                override fun onChoice(choice: Int) {
                    applyPermissionResult(choice)
                    currentDialog = null
                }
            })
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                DialogUtils.showReviewPrompt(this@PxV2WebviewActivity, TAG, true)
            }, 30000)
        }
    }

    private fun setupDownloadListener() {
        // Blob URLs cannot be fetched by DownloadManager. They are read inside the page instead,
        // and only on API 26 or newer, because decoding uses java.util.Base64. Other URLs are
        // queued with DownloadManager into public Downloads.
        webView?.setDownloadListener { url: String?,
                                        userAgent: String?,
                                        contentDisposition: String?,
                                        mimeType: String?,
                                        _: Long,
            ->
            if (url != null && url.startsWith("blob")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val base64ToPdfScript: String? = JsBridge.buildBlobScript(url)
                    if (base64ToPdfScript != null) {
                        webView?.loadUrl(base64ToPdfScript)
                    }
                } else {
                    UiUtils.showToast(getString(R.string.oops_something_went_wrong))
                }
            } else if (url != null) {
                UiUtils.showToast(getString(R.string.downloading_started_download_file))
                val request = DownloadManager.Request(Uri.parse(url))
                request.setMimeType(mimeType)
                // The WebView's cookies and user agent are copied into the request so the server
                // sees the same session as the page.
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
                request.addRequestHeader("User-Agent", userAgent)
                request.setDescription("Downloading File...")
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(url, contentDisposition, mimeType)
                )
                val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
            }
        }
    }

    private fun setupFileChooser() {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // An earlier callback that was never answered is first given null. The WebView
                // waits for every callback to be answered before another file input can work.
                this@PxV2WebviewActivity.filePathCallback?.onReceiveValue(null)
                this@PxV2WebviewActivity.filePathCallback = filePathCallback

                val extraIntents = fileChooserParams.acceptTypes.toList()
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)

                if ((extraIntents.contains(".jpeg") ||
                        extraIntents.contains(".jpg") ||
                        extraIntents.contains(".png") ||
                        extraIntents.contains("image/*")) &&
                    !extraIntents.contains(".pdf")
                ) {
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpg", "image/jpeg", "image/png"))
                } else if ((extraIntents.contains(".jpeg") ||
                        extraIntents.contains(".jpg") ||
                        extraIntents.contains(".png") ||
                        extraIntents.contains("image/*")) &&
                    extraIntents.contains(".pdf")
                ) {
                    intent.type = "*/*"
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
                } else if (extraIntents.contains(".pdf") &&
                    !extraIntents.contains(".jpeg") &&
                    !extraIntents.contains(".jpg") &&
                    !extraIntents.contains(".png") &&
                    !extraIntents.contains("image/*")
                ) {
                    intent.type = "application/pdf"
                } else {
                    intent.type = "*/*"
                }

                fileChooserLauncher?.launch(intent)
                return true
            }
        }
    }

    private fun startQrScanner() {
        // Passes the ids taken from the scan URL, then closes this screen, which releases the
        // WebView in onDestroy.
        QRCodeScannerActivity.start(this, true, taskId, reservationId)
        finish()
    }

    /**
     * −1 stands for "not given"; handleQrUrl overwrites these from the query string.
     */
    private var taskId = -1
    private var reservationId = -1L
    private fun loadInitialUrl() {
        // A null url loads nothing, but the redirect-target step below still runs. Resolving the
        // URL and syncing cookies work as in onNewIntent. On a malformed URL the screen shows a
        // toast and closes before the redirect step.
        url?.let { targetUrl ->
            try {
                val host = if (targetUrl.contains("http")) {
                    URL(targetUrl).host
                } else {
                    URL(baseUrl).host
                }
            } catch (e: MalformedURLException) {
                UiUtils.showToast(getString(R.string.oops_something_went_wrong))
                finish()
                return
            }

            val webViewURL = if (targetUrl.contains("http")) {
                targetUrl
            } else {
                baseUrl + targetUrl
            }

            val expectedCookies = CookieSync.buildCookieMap(webViewURL)
            val userCookieEncoded = buildUserCookieParam()

            val cookieManager = CookieManager.getInstance()
            CookieSync.syncCookies(cookieManager) {
                CookieSync.setCookies(webViewURL, userCookieEncoded, expectedCookies)
                webView?.loadUrl(webViewURL)
            }
        }

        // Once the load is queued, the redirect target is cleared unless a login redirect is still
        // needed.
        if (!needsLoginRedirect()) {
            setRedirectTarget(null)
        }
    }

    /**
     * Closes this screen when the login redirect is done.
     */
    override fun onLoginRedirectDone() { finish() }

    private fun buildUserCookieParam(): String {
        // With VERSION_NAME "3.4.1" and VERSION_CODE 120, appVersion becomes "Version 3.4.1(120)".
        val version = String.format(Locale.getDefault(), "%s(%d)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        val appVersion = "Version $version"
        // The longer form adds the touch-id label and the fingerprint flag. It is chosen when no
        // keystore crash is recorded and either no password is stored or a fingerprint is
        // available. The result is also kept in userCookie.
        userCookie = if (!AppPref.isKeyStoreCrash() && (UiUtils.isEmptyText(AppPref.getPassword()) || hasFingerprint())) {
            UserCookie(AppPref.getapiToken(),
                AppPref.getUserDetails().userId, AppPref.getUserDetails().userRole,
                AppPref.getUserDetails().assignedCompanies, true, null,
                appVersion, !AppPref.getIsGlobalNative(), false, getString(R.string.touch_id), AppPref.isFingerprintEnabled()
            )
        } else {
            UserCookie(AppPref.getapiToken(),
                AppPref.getUserDetails().userId, AppPref.getUserDetails().userRole,
                AppPref.getUserDetails().assignedCompanies, true, null,
                appVersion, !AppPref.getIsGlobalNative()
            )
        }
        // Gson turns the cookie into JSON, and Uri.encode percent-encodes it so quotes and braces
        // can sit in a cookie value.
        val json = Gson().toJson(userCookie)
        return Uri.encode(json)
    }
}
