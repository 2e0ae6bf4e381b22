package webclient

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client of the app's web screens. A page's full-screen video is shown in rootLayout while
 * contentLayout and the WebView are hidden (with fullScreen, the status bar too); when the video
 * closes, the page returns to the scroll position it had.
 */
class CustomChromeClient(
    private val rootLayout: ViewGroup,
    private val contentLayout: View,
    private val activity: Activity,
    private val webView: WebView,
    private val fullScreen: Boolean
) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var scrollY = 0

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        webView.visibility = View.GONE
        contentLayout.visibility = View.GONE
        rootLayout.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        rootLayout.removeView(view)
        customView = null
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        webView.visibility = View.VISIBLE
        contentLayout.visibility = View.VISIBLE
        webView.scrollTo(0, scrollY)
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    /** Called with the WebView's scrollY on every scroll change. */
    fun onScrollChanged(scrollY: Int) {
        if (customView == null) {
            this.scrollY = scrollY
        }
    }
}
