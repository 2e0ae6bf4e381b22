/*
 * Shows a page in a WebView, started through launch with a URL, a title and the caller's status
 * bar colour as extras. onCreate sets the layout and registers the file picker's result handler,
 * and onAfterToolbarSetup then reads the extras and configures the WebView and its clients. A URL
 * without a scheme is given https, then loaded, sent through an online viewer for .doc and .docx,
 * or handed to another app for .pdf. Back presses walk the WebView history before restoring the
 * saved colour and closing.
 */
package com.fenrimex.android.ui.perks.v2.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.adapter.base.ConfirmCallback
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.ui.base.BaseActivity
import com.fenrimex.android.R
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.ExternalLinkHelper
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import java.net.URI

class WellBeingWebViewActivity : BaseActivity(), ConfirmCallback {

    /**
     * Holds the URL after the https prefix is added; onBackPressed compares the WebView's current
     * URL with it, and openDocumentExternally parses it.
     */
    private var url: String? = null
    private var webView: WebView? = null
    private var title: String? = null
    /**
     * The callback from the page's latest file request, kept until the picker returns and then
     * cleared, so each request is answered once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set in onCreate and used by the chooser that setupFileChooser installs.
     */
    private var fileChooserLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()

        val intent = intent
        if (intent != null) {
            title = intent.getStringExtra("webviewTitle")
            // 0 stands for no colour passed; onBackPressed restores the colour only when it is
            // non-zero.
            savedWindowColor = intent.getIntExtra("statusBarColor", 0)
        }
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            val titleView = findViewById<TextView>(R.id.toolbar_title)
            titleView.visibility = View.VISIBLE
            titleView.setText(title)
            initLoadingViews()
            // webView stays null when the feature flag is off, and every later webView?. call is
            // then skipped.
            webView = findViewById<WebView>(R.id.wv_wellbeing)
            findViewById<View>(R.id.iv_back).setOnClickListener(this)
            findViewById<View>(R.id.iv_calendar).visibility = View.GONE
            findViewById<View>(R.id.iv_share).visibility = View.GONE
        }

        // Runs after the view lookup so the user agent comes from this WebView; with a null
        // webView a null agent is passed.
        AnalyticsTracker.logWebviewAccessed(webView?.settings?.userAgentString, TAG)

        webView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webView?.setInitialScale(1)
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Each page start shows the loader and each finish hides it, so every page in a
                // redirect chain toggles it again.
                hideLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading(1000)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // The helper's result is returned as is: true stops the WebView from loading the
                // link itself, false lets it load in place.
                return ExternalLinkHelper.openLinkUnlessBlocked(
                    request.url.toString(),
                    request.url.scheme,
                    this@WellBeingWebViewActivity
                )
            }
        }

        // Must run after webView is looked up, because it attaches the chrome client to that view.
        setupFileChooser()

        url = intent.getStringExtra("url")

        url?.let {
            if (!it.startsWith("http://")) {
                if (!it.startsWith("https://")) {
                    url = "https://$url"
                }
            }
        }

        // The extension checks ignore case, so FILE.PDF counts as a PDF; when offline, only a
        // toast is shown and the activity stays open.
        url?.let { url ->
            if (ApiResponseHandler.isNetworkAvailable()) {
                when {
                    url.endsWith(".pdf", true) -> {
                        // PDFs leave this screen: another app is started, and this activity
                        // finishes when that app returns.
                        openDocumentExternally()
                    }

                    url.endsWith(".doc", true) || url.endsWith(".docx", true) -> {
                        // The document URL is passed as the src query parameter of an online
                        // viewer page, which is loaded in this WebView.
                        webView?.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=$url")
                    }

                    else -> {
                        webView?.loadUrl(url)
                    }
                }
            } else {
                UiUtils.showToast(getString(R.string.msg_offline))
            }

            webView?.let {
                Uri.parse(url).host
                Unit
            }
        } ?: run {
            // Reached only when the url extra is missing: a failure toast is shown and the
            // activity closes.
            UiUtils.showToast(getString(R.string.open_document_failed_msg))
            finish()
        }
    }

    override fun getTimeoutMillis(): Long {
        return 0
    }

    override fun onBackPressed() {
        // Goes back in history only while the current page differs from the start URL, ignoring case.
        // Otherwise it restores the caller's status bar colour and closes.
        if (webView?.canGoBack() == true && !url.equals(webView?.url, true)) {
            webView?.goBack()
        } else {
            if (savedWindowColor != 0) {
                UiUtils.setWindowStatusBarColor(window, savedWindowColor)
            }
            finish()
        }
    }

    /**
     * A confirmation closes the activity.
     */
    override fun onConfirm() {
        finish()
    }

    override fun onClick(v: View) {
        // iv_back is routed through onBackPressed, so the toolbar button and system back follow
        // the same history and colour rules.
        super.onClick(v)
        when (v.id) {
            R.id.iv_back -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and the white light status bar apply only with the flag on; without it no
        // content view is set here.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.attr.primaryColor2
            accentColor = R.attr.accentColor2
            setContentView(R.layout.activity_well_being_v2)
            UiUtils.setWindowStatusBarColor(
                window,
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            UiUtils.setLightStatusBarFlag(window.decorView)
        }
        // Registered in onCreate because activity result launchers must be registered before the
        // activity starts. The handler passes the picked URIs to the pending callback, or null on
        // cancel via parseResult, and then clears it.
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            filePathCallback?.onReceiveValue(
                result?.let { activityResult ->
                    WebChromeClient.FileChooserParams.parseResult(
                        activityResult.resultCode, activityResult.data
                    )
                }
            )
            filePathCallback = null
        }
    }

    private fun setupFileChooser() {
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Any earlier request that is still pending is answered with null before it is
                // replaced, so no callback is left unanswered.
                this@WellBeingWebViewActivity.filePathCallback?.onReceiveValue(null)
                this@WellBeingWebViewActivity.filePathCallback = filePathCallback

                val types: Array<String> = fileChooserParams.acceptTypes
                val acceptTypes: MutableList<String> = types.toList().toMutableList()

                // Narrow the picker to images, PDFs or both, depending on what the page accepts
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Image types without .pdf, e.g. accept types [.jpg, .png], give an image picker
                // limited to jpg, jpeg and png.
                if ((acceptTypes.contains(".jpeg") || acceptTypes.contains(".jpg") || acceptTypes.contains(
                        ".png"
                    ) || acceptTypes.contains("image/*")) && !acceptTypes.contains(".pdf")
                ) {
                    intent.type = "image/*"
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpg", "image/jpeg", "image/png"))
                } else if (acceptTypes.contains(".jpeg") || acceptTypes.contains(".jpg") || acceptTypes.contains(
                        ".png"
                    ) || acceptTypes.contains("image/*") && acceptTypes.contains(".pdf")
                ) {
                    intent.type = "*/*"
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
                } else if (acceptTypes.contains(".pdf") && !acceptTypes.contains(".jpeg") && !acceptTypes.contains(
                        ".jpg"
                    ) && !acceptTypes.contains(".png") && !acceptTypes.contains("image/*")
                ) {
                    intent.type = "application/pdf"
                } else {
                    // Anything else, including an empty accept list, opens a picker for all types.
                    intent.type = "*/*"
                }

                // Returning true tells the WebView that the chooser is handled and that the stored
                // callback will be answered from the launcher's result.
                fileChooserLauncher?.launch(intent)
                return true
            }
        }
    }

    companion object {
        private val TAG = WellBeingWebViewActivity::class.java.simpleName

        fun launch(activity: Activity, url: String?, webviewTitle: String?, docType: String?) {
            // Nothing starts for a null or empty URL; the caller's current status bar colour
            // travels as an extra so onBackPressed can restore it.
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(activity, WellBeingWebViewActivity::class.java)
                intent.apply {
                    putExtra("docType", docType)
                    putExtra("url", url)
                    putExtra("webviewTitle", webviewTitle)
                    putExtra(
                        "statusBarColor",
                        BrandingV2Util.getWindowStatusBarColor(activity.window)
                    )
                }
                activity.startActivityForResult(intent, 5)
            }
        }
    }

    /**
     * As a property initializer, this registers during construction, before the activity starts;
     * whatever result the other app returns, this activity finishes.
     */
    private val finishOnResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        finish()
    }

    private fun openDocumentExternally() {
        try {
            // If no app can handle the intent, launch throws; the catch reports the error and
            // shows a toast, and the activity stays open.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            finishOnResultLauncher.launch(intent)
        } catch (ex: java.lang.Exception) {
            LogUtils.reportError(
                WellBeingWebViewActivity::class.java.simpleName,
                ex.message,
                ex,
                true
            )
            UiUtils.showToast(getString(R.string.open_document_failed_msg))
        }
    }
}
