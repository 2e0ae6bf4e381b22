/*
 * Shows one notification in detail: its title, its age in days, and its description rendered as
 * HTML in a web view, and then marks it as read. The notification and a status-bar flag arrive in
 * the arguments bundle built by newInstance, and onCreate unpacks them. The view binding lives
 * from onCreateView to onDestroyView, and onContentViewCreated fills the views while it exists.
 * Saving the read status lowers the stored unread count and broadcasts "notification_read". The
 * footer icon calls onRefresh, and the action button hands the notification to NotificationRouter.
 */
package app.dashboard

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import app.ui.base.LoadingFragment
import app.ui.binding.WebViewLayoutBinding
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.NotificationVo
import com.fenrimex.android.global.AppPref
import app.dashboard.HomeTabsFragment
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.NotificationRouter
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import org.parceler.Parcels
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import app.notification.listener.NotificationSelectionListener

/**
 * Acts as its own click listener for the footer icon and the action button, and as the selection
 * listener passed to NotificationRouter.
 */
class NotificationDetailFragment : LoadingFragment(), NotificationSelectionListener {

    companion object {
        val TAG: String = NotificationDetailFragment::class.java.simpleName
        fun getTag(): String = TAG

        /**
         * The bundle keys set here must match the ones onCreate reads.
         */
        fun newInstance( notificationVo: NotificationVo, changeStatusBar : Boolean): NotificationDetailFragment {
            val args = Bundle()
            args.putParcelable("notification", Parcels.wrap(notificationVo))
            args.putBoolean("shouldChangeStatusBar", changeStatusBar )
            val notificationDetailFragment =
                NotificationDetailFragment()
            notificationDetailFragment.arguments = args
            return notificationDetailFragment
        }

        /**
         * Leaves out the status-bar flag, so onCreate falls back to false and onRefresh never
         * retints the status bar.
         */
        fun newInstance( notificationVo: NotificationVo ): NotificationDetailFragment {
            val args = Bundle()
            args.putParcelable("notification", Parcels.wrap(notificationVo))
            val notificationDetailFragment =
                NotificationDetailFragment()
            notificationDetailFragment.arguments = args
            return notificationDetailFragment
        }

    }

    /**
     * Set only in onCreate from the arguments. When it is null, only the header, footer and click
     * listeners are set up.
     */
    private var notification: NotificationVo? = null
    private var shouldChangeStatusBar : Boolean = false
    private var _binding: WebViewLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the non-null assertion.
     */
    private val binding: WebViewLayoutBinding get() = _binding!!

    /**
     * Reads the view binding, so it must run after onCreateView and before onDestroyView.
     */
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        AnalyticsTracker.trackSimpleEvent(AnalyticsEvent2.inbox_notification_details_open.value)
        setTextOrHide(UiUtils.getAppString(R.string.notification_title), binding.header.titleText )
        binding.footer.badgeIcon.visibility = View.GONE
        binding.footer.iconView.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        if (notification != null) {
            val notification = notification ?: return
            setTextOrHide( notification.title, binding.subtitleText)
            // Both calendars use UTC, but timeInMillis counts from the epoch in any zone, so the
            // difference does not depend on the zone chosen.
            val rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val nowDateInMillis = rightNow.timeInMillis
            // A null or empty createdAt leaves titleText as the layout set it.
            notification.createdAt?.run { if (isEmpty()) null else this }?.let {
                val notificationDate = DateUtils.parseIsoDate(it)
                val notificationCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                notificationCalendar.time = notificationDate
                val notificationDateInMillis = notificationCalendar.timeInMillis
                // Only past dates get a label, and toDays truncates. A notification 36 hours old
                // gives 129,600,000 ms, which becomes "1 days ago"; one 23 hours old gives "0 days
                // ago".
                if (nowDateInMillis > notificationDateInMillis) {
                    val timeDiffMilli = nowDateInMillis - notificationDateInMillis
                    setTextOrHide(TimeUnit.MILLISECONDS.toDays(timeDiffMilli).toString() + " days ago", binding.titleText)
                }
            }
            val webSettings = binding.webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.domStorageEnabled = true
            webSettings.allowContentAccess = true
            webSettings.allowFileAccess = true
            webSettings.mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // A null or empty description leaves the web view with no content loaded.
            notification.description?.run { if (isEmpty()) null else this }?.let {
                // HTML parsing treats newline characters as whitespace, so they become line-break
                // tags to keep the description's line breaks.
                var htmlString = it.replace("\n", "<br>");
                // FROM_HTML_MODE_LEGACY exists from API 24 (N); older devices use the
                // single-argument form.
                val text: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(htmlString)
                }
                // Parse to spans, let Linkify turn bare web URLs into URLSpans, then serialize
                // back so they come out as <a> tags. Linkify drops the anchors parsed from the
                // HTML, so they are put back afterwards.
                val spannableText = SpannableString(text)
                val anchors = text.getSpans(0, text.length, URLSpan::class.java)
                Linkify.addLinks(spannableText, Linkify.WEB_URLS)
                for (anchor in anchors) {
                    // Positions are read from text, which holds the same characters as
                    // spannableText, so each anchor returns to its original range.
                    spannableText.setSpan(anchor, text.getSpanStart(anchor), text.getSpanEnd(anchor), text.getSpanFlags(anchor))
                }
                htmlString = Html.toHtml(spannableText)
                htmlString = "<body>$htmlString</body>";

                val mimeType = "text/html; charset=utf-8"
                val encoding = "UTF-8"
                // Wrap the description in a styled page for the web view
                val content =
                    "<!DOCTYPE html> <html lang=\"en\"> <head> <meta charset=\"utf-8\" /> <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'> <style> html, body { margin: 0; font-size: 16px; letter-spacing: 0.01rem; font-family: \"Helvetica Neue\", -apple-system, BlinkMacSystemFont, \"Segoe UI\", \"Roboto\", \"Oxygen\", \"Ubuntu\", \"Cantarell\", \"Fira Sans\", \"Droid Sans\", sans-serif; -webkit-font-smoothing: antialiased; -moz-osx-font-smoothing: grayscale; } img { max-width: 100%; } .centeredWrapper { display: flex; } .centeredWrapper > div { margin: auto; } .editorFormatting { white-space: pre-wrap; word-break: break-word; } .editorFormatting { white-space: pre-wrap; } .editorFormatting p, .editorFormatting img, .editorFormatting table, .editorFormatting iframe { min-height: 22px; margin: 0 0 16px; } .editorFormatting iframe { width: 100%; height: 450px; border-width: initial; border-style: none; border-color: initial; border-image: initial; border-radius: 4px; } .editorFormatting img, .editorFormatting iframe { display: block; max-width: 100%; } .editorFormatting [data-size=\"small\"] { width: 320px; } .editorFormatting [data-size=\"medium\"] { width: 500px; } .editorFormatting [data-size=\"large\"] { width: 100%; } .editorFormatting table { width: 100%; table-layout: fixed; border-collapse: collapse; } .editorFormatting td { border: 1px solid #999; padding: 12px; margin: 32px 0; } .editorFormatting blockquote { border-left: solid 2px #e0e0e0; margin-left: 0; padding: 12px 12px 12px 24px; font-size: 20px; font-style: italic; } a:link { color: #00B0B3; } @media (max-width: 960px) { .editorFormatting p { font-size: 0.875rem; } } </style> </head> <body> <div class=\"editorFormatting\">" + htmlString + "</div> </body> </html>"
                // The wrapped page is loaded as UTF-8 HTML with a null base URL and a null history
                // URL.
                binding.webView.loadDataWithBaseURL(
                    null,
                    content,
                    mimeType,
                    encoding,
                    null
                )
            }
            // Mark the notification as read
            val wasUnread = notification.status != "READ"
            // wasUnread must be read before this assignment, because status is READ from here on.
            notification.status = "READ"
            // Save in database
            DbUtils.saveEntityAsync(notification) {
                // Runs in the save callback, so the count drops only after the READ status is
                // passed to the save, and only for a notification that was unread.
                if (wasUnread) {
                    AppPref.commitNotificationUnreadCount(AppPref.getNotificationUnreadCount() - 1)
                }
                // If the fragment has no context when the callback runs, the broadcast is skipped,
                // since requireContext would throw.
                if( context != null ) {
                    LocalBroadcastManager.getInstance(requireContext())
                        .sendBroadcast(Intent("notification_read"))
                }
            }

            // Only type 0 changes the layout: its action button is hidden when UiUtils.isEmptyText
            // reports extraParam1 as empty. A null type or any other type leaves the button as the
            // layout has it.
            notification.notificationType?.run {
                when (this) {
                    0 -> {
                        UiUtils.isEmptyText(notification.extraParam1).takeIf { it }?.let {
                            binding.actionButton.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the footer icon is clicked. The status bar is retinted only when the fragment
     * was created with the flag set and the dashboard feature is enabled. The
     * done_notifications_api broadcast is sent in either case.
     */
    override fun onRefresh() {
        if (shouldChangeStatusBar && AppUtils.isFeatureEnabled("dashboard")) {
            val window = baseActivity.window
            BrandingV2Util.applyStatusBarTheme(window)
        }
        LocalBroadcastManager.getInstance(baseActivity)
            .sendBroadcast(Intent("done_notifications_api"))
    }

    /**
     * Passes the selection to the parent HomeTabsFragment. When there is no parent fragment, the
     * cast yields null and nothing happens.
     */
    override fun onNotificationSelected(vo: NotificationVo?) {
        (parentFragment as HomeTabsFragment?)?.showNotificationTab(vo)
    }

    /**
     * The base onClick runs first, and a null view returns early. The action button does nothing
     * unless a notification is loaded and has a notificationType.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view?.id ?: return
        when( id ) {
            binding.footer.iconView.id -> onRefresh()
            binding.actionButton.id -> {
                notification?.let {
                    if( it.notificationType != null ) {
                        NotificationRouter.routeNotificationByType( baseActivity, it, this)
                    }
                }

            }
        }
    }

    override fun getFragmentId(): Long = 0

    /**
     * Returns null because this fragment's content comes from its arguments, not from a loader.
     */
    override fun getDataSource(): CategoryLoader? = null

    /**
     * Reads the arguments before the view exists, so onContentViewCreated finds notification and
     * the flag already set. A missing flag defaults to false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            notification = Parcels.unwrap(getParcelable("notification"))
            shouldChangeStatusBar = getBoolean("shouldChangeStatusBar",false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = WebViewLayoutBinding.inflate(inflater, parent, false)
        return binding.root
    }

    /**
     * Clears the binding so the fragment holds no views once they are destroyed; any binding
     * access after this throws.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Runs on every resume, so the status bar colour and the light-status-bar flag are set again
     * each time the fragment returns to the foreground, replacing any theme applied since.
     */
    override fun onResume() {
        super.onResume()
        UiUtils.setWindowStatusBarColor(
            baseActivity.window,
            ContextCompat.getColor(
                requireContext(),
                R.color.color1F1F1F
            )
        )
        UiUtils.setLightStatusBarFlag(baseActivity.window.decorView)
    }
}
