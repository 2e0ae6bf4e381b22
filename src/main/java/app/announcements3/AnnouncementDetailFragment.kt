/*
 * Shows one announcement in a branded sheet. onCreate unpacks the AnnouncementData and the
 * fromNotification flag that newInstance packed into the arguments. onCreateView sets the title
 * and icon that the sheet getters return. initViews fills the title and date views and renders the
 * description inside a styled HTML page in a WebView; when both layout containers exist, a
 * CustomChromeClient is attached and given the WebView's vertical scroll offset on every scroll
 * change. The action button closes the sheet by popping the back stack, and when the sheet was
 * opened from a notification it first restores the notifications screen or reselects the home tab.
 */
package app.announcements3

import com.fenrimex.android.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import app.dashboard.HomeTabsFragment
import app.notification.ui.NotificationsContainerFragment
import app.ui.base.BrandedSheetFragment
import com.google.android.material.appbar.AppBarLayout
import com.fenrimex.android.network.models.response.announcements.AnnouncementData
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import webclient.CustomChromeClient
import org.parceler.Parcels

class AnnouncementDetailFragment : BrandedSheetFragment() {

    /**
     * Read by getSheetTitle; stays null until onCreateView assigns it.
     */
    private var title: String? = null

    /**
     * Unwrapped from the arguments in onCreate; when it is null, initViews skips the title, the
     * date and all WebView setup.
     */
    private var announcementData: AnnouncementData? = null
    /**
     * Decides in onActionClicked whether the screen underneath is restored before the back stack
     * is popped.
     */
    private var fromNotification: Boolean = false
    /**
     * Returned by getIconRes; it is 0 until onCreateView sets the announcement drawable.
     */
    private var iconResId: Int = 0

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun getSheetTitle(): String? {
        return AppUtils.formatTitle(title)
    }

    override fun getDescription(): CharSequence? {
        return null
    }

    override fun getShowDescription(): Boolean = false

    override fun getActionIconRes(): Int {
        return 0
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(view: View) {
        super.initViews(view)

        // Removes any colour filter from the header icon so the drawable is drawn with its own
        // colours.
        iconView.colorFilter = null

        // Logged each time the views are built, even when announcementData is null.
        AnalyticsTracker.trackSimpleEvent(AnalyticsEvent2.inbox_announcement_details_open.value)
        // Set title, created date, description.
        announcementData?.also { announcementData ->

            setTextOrHide(
                announcementData.parsedTitle,
                requireView().findViewById<CustomTextView>(R.id.textViewTitleF)
            )

            setTextOrHide(
                DateUtils.formatPostedDayMonth(announcementData.updatedAt),
                requireView().findViewById<CustomTextView>(R.id.textViewDate)
            )

            val description = announcementData.description

            // The description is placed unchanged inside the editorFormatting div, so its markup
            // renders as HTML. The inline CSS caps images at the view width and makes iframes full
            // width and 450px tall. It also maps data-size small, medium and large to widths of
            // 320px, 500px and 100%.
            val htmlText = "<!DOCTYPE html>" +
                "<html lang=\"en\">" +
                " <head>" +
                " <meta charset=\"UTF-8\">" +
                " <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>" +
                " <style>" +
                "html, body{" +
                "margin: 0;" +
                " font-size: 16px;" +
                " letter-spacing: 0.01rem;" +
                " font-family: 'Helvetica Neue', -apple-system, BlinkMacSystemFont, 'Segoe UI', 'Roboto', 'Oxygen', 'Ubuntu', 'Cantarell', 'Fira Sans', 'Droid Sans', sans-serif;" +
                " -webkit-font-smoothing: antialiased;" +
                " -moz-osx-font-smoothing: grayscale;" +
                "}" +
                "img{" +
                "max-width: 100%;" +
                "}" +
                ".centeredWrapper{" +
                "display: flex;" +
                "}" +
                ".centeredWrapper > div{" +
                "margin: auto;" +
                "}" +
                ".editor-box, .editorFormatting{" +
                "white-space: pre-wrap;" +
                "}" +
                ".editor-box p, .editorFormatting p, .editor-box img, .editorFormatting img, .editor-box table, .editorFormatting table, .editor-box iframe, .editorFormatting iframe{" +
                "min-height: 22px;" +
                " margin: 0 0 16px;" +
                "}" +
                ".editor-box iframe, .editorFormatting iframe{" +
                "width: 100%;" +
                " height: 450px;" +
                " border-width: initial;" +
                " border-style: none;" +
                " border-color: initial;" +
                " border-image: initial;" +
                " border-radius: 4px;" +
                "}" +
                ".editor-box img, .editorFormatting img, .editor-box iframe, .editorFormatting iframe{" +
                "display: block;" +
                " max-width: 100%;" +
                "}" +
                ".editor-box [data-size='small'], .editorFormatting [data-size='small']{" +
                "width: 320px;" +
                "}" +
                ".editor-box [data-size='medium'], .editorFormatting [data-size='medium']{" +
                "width: 500px;" +
                "}" +
                ".editor-box [data-size='large'], .editorFormatting [data-size='large']{" +
                "width: 100%;" +
                "}" +
                ".editor-box table, .editorFormatting table{" +
                "width: 100%;" +
                " table-layout: fixed;" +
                " border-collapse: collapse;" +
                "}" +
                ".editor-box td, .editorFormatting td{" +
                "border: 1px solid #999;" +
                " padding: 12px;" +
                " margin: 32px 0;" +
                "}" +
                ".editorFormatting blockquote{" +
                "border-left: solid 2px #e0e0e0;" +
                " margin-left: 0;" +
                " padding: 12px 12px 12px 24px;" +
                " font-size: 20px;" +
                " font-style: italic;" +
                "}" +
                "@media (max-width: 960px){" +
                ".editor-box p, .editorFormatting p{" +
                "font-size: 0.875rem;" +
                "}" +
                "}" +
                "</style>" +
                " </head>" +
                " <body>" +
                " <div class=\"editorFormatting\">" +
                " $description" +
                " </div>" +
                "</body>" +
                "</html>"

            // The WebView's user agent string is read and passed to the analytics logger together
            // with this fragment's TAG.
            var description2: String? = null
            var webSettings = requireView().findViewById<WebView>(R.id.announcement_desc)?.settings
            description2 = webSettings?.userAgentString
            AnalyticsTracker.logWebviewAccessed(description2, TAG)
            val resIdWebView = requireView().findViewById<WebView>(R.id.announcement_desc)
            var mWebChromeClient: CustomChromeClient? = null
            // The ?. call skips all WebView configuration when the layout has no announcement_desc
            // view.
            resIdWebView?.apply {
                settings.javaScriptEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.allowContentAccess = true
                settings.allowFileAccess = true

                setInitialScale(1)

                val customViewContainer = requireView().findViewById<RelativeLayout>(R.id.root_layout)
                // The chrome client is created only when both root_layout and content_layout are
                // found; otherwise mWebChromeClient stays null.
                if(customViewContainer != null)  {
                    val mContentView = requireView().findViewById<RelativeLayout>(R.id.content_layout)
                    if(mContentView != null) {
                        val activity = hostActivity
                        mWebChromeClient = CustomChromeClient(customViewContainer, mContentView, activity, this, true)
                    }
                }

                // Assigned even when it is null, in which case the WebView has no chrome client.
                webChromeClient = mWebChromeClient

                // Any scroll change in the view tree forwards the WebView's current scrollY;
                // nothing happens when no chrome client was created.
                viewTreeObserver.addOnScrollChangedListener {
                    notifyScrollPosition(mWebChromeClient, resIdWebView)
                }
            }

            // Checked because a null description would be templated into the page as the literal
            // text null.
            if (description != null) {
                requireView().findViewById<WebView>(R.id.announcement_desc)
                    .loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null)
            }
        }

        // Runs whether or not announcementData was present: it passes 20 to setHeightPercent for
        // the app bar and attaches the listener from createAppBarListener.
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
        setHeightPercent(20, appBarLayout)
        appBarLayout.addOnOffsetChangedListener(createAppBarListener())
    }

    override fun onActionClicked() {
        // Only a sheet opened from a notification restores the screen underneath. The
        // notifications container takes priority, and the home tabs are the fallback when that
        // container is not in the fragment manager.
        if (fromNotification) {
            val notificationsContainerFragment =
                hostActivity.supportFragmentManager.findFragmentByTag(
                    NotificationsContainerFragment.TAG
                ) as? NotificationsContainerFragment
            if (notificationsContainerFragment != null) {
                notificationsContainerFragment.updateStatusBarColor()
            } else {
                val homeFragment = hostActivity.supportFragmentManager.findFragmentByTag(
                    HomeTabsFragment.TAG
                ) as? HomeTabsFragment
                homeFragment?.onTabReselected()
            }
        }

        // The pop runs in every case, so the sheet closes whether or not the fromNotification
        // branch ran.
        hostActivity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Taps on the header icon are ignored.
     */
    override fun onIconClicked() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written by newInstance; with no arguments, both fields keep
        // their defaults of null and false.
        arguments?.let { args ->
            announcementData =
                Parcels.unwrap(args.getParcelable("announcementData")) as AnnouncementData?
            fromNotification = args.getBoolean("fromNotification")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned before delegating to super.onCreateView, so getSheetTitle and getIconRes return
        // these values from that point on.
        title = UiUtils.getAppString(R.string.announcement)
        iconResId = R.drawable.ic_announcement_24
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Returned by getTag for use as the fragment tag, and also passed to the WebView access
         * log in initViews.
         */
        private val TAG = AnnouncementDetailFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Wraps data with Parcels under the keys that onCreate reads back, so a fragment built
         * here always has its arguments set.
         */
        fun newInstance(
            data: AnnouncementData,
            fromNotification: Boolean
        ): AnnouncementDetailFragment {
            val args = Bundle()
            args.putParcelable("announcementData", Parcels.wrap(data))
            args.putBoolean("fromNotification", fromNotification)
            val fragment = AnnouncementDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getIconRes(): Int {
        return iconResId
    }

    override fun getCategoryId(): Long = 0

    override fun getContentLayoutId(): Int {
        return R.layout.layout_rich_text_detail_sheet
    }

    /**
     * Reads scrollY at call time, so each call passes the WebView's current vertical offset in
     * pixels.
     */
    private fun notifyScrollPosition(mWebChromeClient: CustomChromeClient?, webView: WebView) {
        mWebChromeClient?.let {
            val scrollY = webView.scrollY
            mWebChromeClient.onScrollChanged(scrollY)
        }
    }
}
