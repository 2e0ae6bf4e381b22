/*
 * Shows a URL passed through intent extras in a WebView, with the passed title in the toolbar.
 * start launches the activity only for a non-null URL. onAfterToolbarSetup then reads the extras
 * and binds the views only when the "dashboardAndSettings" flag is on. It configures the WebView,
 * adds an https scheme when none is given, and loads the page only if the network is available.
 * Back press walks the WebView history until the starting URL is showing, then finishes.
 */
package com.fenrimex.android.ui.ralranor.activity

import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.base.BaseActivity
import com.fenrimex.android.R
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.ExternalLinkHelper
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils

class RalraNorWebViewActivity : BaseActivity() {
    /**
     * Holds the URL from the extras, possibly rewritten with an https prefix; onBackPressed
     * compares the current page against it.
     */
    private var url: String? = null
    /**
     * Stays null when the feature flag is off, so every later access is a null-safe call and
     * nothing is loaded.
     */
    private var webView: WebView? = null
    private var title: String? = null

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun getTimeoutMillis(): Long {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the flag off, no layout is set and the toolbar setup below binds no views.
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            primaryColor = R.anim.fragment_enter
            accentColor = R.anim.fragment_exit
            setContentView(R.layout.activity_webview)
            UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(this, R.color.white))
            UiUtils.setLightStatusBarFlag(window.decorView)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onAfterToolbarSetup() {
        super.onAfterToolbarSetup()
        intent?.let {
            url = it.getStringExtra("url")
            title = it.getStringExtra("webviewTitle")
        }

        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            findViewById<TextView>(R.id.textview_toolbar_title).apply {
                visibility = View.VISIBLE
                text = title
            }
            initLoadingViews()
            webView = findViewById<WebView>(R.id.webview)
            findViewById<View>(R.id.ll_txt_back).setOnClickListener(this)
            findViewById<View>(R.id.img_toolbar_settings).visibility = View.GONE
            findViewById<View>(R.id.img_toolbar_help).visibility = View.GONE

        }

        // Logged before the settings are changed; it is null if the WebView was never bound.
        val userAgent = webView?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgent, TAG)
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(true)
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            // An HTTPS page will not load HTTP subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // A 1 percent initial scale, together with overview mode and a wide viewport, lets the
        // page open zoomed out to fit the screen width.
        webView?.setInitialScale(1)

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                hideLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading(1000L)
            }

            override fun shouldOverrideUrlLoading(
                    view: WebView,
                    webResourceRequest: WebResourceRequest
            ): Boolean {
                // Returning true stops the WebView from loading the URL itself; returning false
                // lets it navigate within this view.
                return ExternalLinkHelper.openLinkUnlessBlocked(webResourceRequest.url.toString(),
                        webResourceRequest.url.scheme,
                        this@RalraNorWebViewActivity)
            }
        }

        if (url != null && !url!!.startsWith("http://") && !url!!.startsWith("https://")) {
            url = "https://$url"
        }
        // When offline, only a toast is shown and the page stays blank, with no retry.
        if (ApiResponseHandler.isNetworkAvailable()) {
            url?.let {
                webView?.loadUrl(it)
            }
        } else {
            UiUtils.showToast(this.getString(R.string.nointernet))
        }
    }

    companion object {
        private val TAG = RalraNorWebViewActivity::class.java.simpleName

        /**
         * A null url launches nothing; a null title leaves the toolbar text empty.
         */
        fun start(activity: Activity, url: String?, title: String?) {
            url?.let {
                val intent = Intent(activity, RalraNorWebViewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("webviewTitle", title)

                activity.startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        if (webView != null && webView!!.canGoBack() && !url.equals(webView!!.url, ignoreCase = true)) {
            webView!!.goBack()
        } else {
            finish()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        v.apply {
            when (id) {
                // The toolbar back row closes the screen directly and skips the WebView history,
                // unlike the system back press.
                R.id.ll_txt_back -> {
                    finish()
                }
            }
        }
    }

}
