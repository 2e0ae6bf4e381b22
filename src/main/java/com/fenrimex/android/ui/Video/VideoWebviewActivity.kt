/*
 * Plays a video link in a WebView sized to the whole display, taking the link from the "url" extra
 * that start sets. onCreate sets the layout and the size. onAfterToolbarSetup checks the link,
 * wraps it as HTML, logs the user agent, installs the clients, enables JavaScript and loads the
 * markup.
 */
package com.fenrimex.android.ui.Video

import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenrimex.android.R
import com.fenrimex.android.utils.UiUtils
import app.resources.ResourceIds
import app.ui.base.BaseActivity

class VideoWebviewActivity : BaseActivity() {

    companion object {
        private val TAG = VideoWebviewActivity::class.java.simpleName

        /**
         * Callers pass the link under the "url" key, the same key onAfterToolbarSetup reads.
         */
        fun start(context: Context, url: String) {
            val starter = Intent(context, VideoWebviewActivity::class.java)
                    .putExtra("url", url)
            context.startActivity(starter)
        }
    }

    override fun getTimeoutMillis(): Long {
        return 0L
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_webview)
        
        // Sizes are raw pixels from the display metrics, so the WebView spans the full display.
        findViewById<WebView>(ResourceIds.wv_video).layoutParams.width = resources.displayMetrics.widthPixels
        findViewById<WebView>(ResourceIds.wv_video).layoutParams.height = resources.displayMetrics.heightPixels
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onAfterToolbarSetup() {
        var url = intent.getStringExtra("url")

        // An empty or missing link shows a toast and closes the activity before the WebView is
        // touched.
        if (UiUtils.isEmptyText(url)) {
            UiUtils.showToast(getString(R.string.si_042))
            finish()
            return
        }

        // From here url holds HTML markup, which is why it is passed to loadDataWithBaseURL as text/html
        // rather than loadUrl.
        url = UiUtils.toEmbedHtml(url)

        val userAgentString = findViewById<WebView>(ResourceIds.wv_video)?.settings?.userAgentString
        AnalyticsTracker.logWebviewAccessed(userAgentString, TAG)

        findViewById<WebView>(ResourceIds.wv_video).webViewClient = object : WebViewClient() {

            // Returning true marks the navigation as handled here, and it is handled by loading
            // the link into this same WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                findViewById<WebView>(ResourceIds.wv_video).loadUrl(url)
                return true
            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, err: WebResourceError?
            ) {
                super.onReceivedError(view, request, err)
            }

            private fun scrollToBottom(view: WebView) {
                // Scrolls by the system display height, not by the height of the page content.
                view.scrollTo(0, Resources.getSystem().displayMetrics.heightPixels)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Posting runs the scroll on a later pass of the UI thread rather than inside this
                // callback.
                view?.let { v ->
                  v.post { scrollToBottom(v) }
                }
            }

        }

        findViewById<WebView>(ResourceIds.wv_video).webChromeClient = VideoWebChromeClient()
        findViewById<WebView>(ResourceIds.wv_video).settings.apply {
            javaScriptEnabled = true
        }

        // Runs last, after the clients and the JavaScript setting are in place, so the first page
        // load already uses them.
        findViewById<WebView>(ResourceIds.wv_video).loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)

    }
}
