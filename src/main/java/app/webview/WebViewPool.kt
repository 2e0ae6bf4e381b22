package app.webview

import android.content.Context
import android.content.MutableContextWrapper
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.ArrayDeque

/**
 * Keeps released WebViews so the next web screen can reuse one instead of building a new one. Each
 * WebView wraps its context in a MutableContextWrapper, so it can move to the screen that takes it.
 */
class WebViewPool private constructor() {

    private val pool = ArrayDeque<WebView>()

    /** A WebView bound to context: a pooled one when there is one, else a new one. */
    fun acquire(context: Context): WebView {
        val webView = pool.pollFirst()
        if (webView != null) {
            (webView.context as MutableContextWrapper).baseContext = context
            return webView
        }
        return WebView(MutableContextWrapper(context))
    }

    /** Detaches webView from its screen, clears its page and keeps it for the next acquire. */
    fun release(webView: WebView?) {
        if (webView == null) return
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.stopLoading()
        webView.webChromeClient = null
        webView.webViewClient = WebViewClient()
        webView.loadUrl("about:blank")
        webView.clearHistory()
        val context = webView.context
        if (context !is MutableContextWrapper || pool.size >= MAX_SIZE) {
            webView.destroy()
            return
        }
        context.baseContext = context.applicationContext
        pool.addLast(webView)
    }

    companion object {
        private const val MAX_SIZE = 2
        private val INSTANCE = WebViewPool()

        @JvmStatic
        fun getInstance(): WebViewPool = INSTANCE
    }
}
