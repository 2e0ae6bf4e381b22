/*
 * Hosts a three-tab notification inbox (All, Messages, Tasks) on a ViewPager2 and acts as the view
 * that NotificationsPresenter drives. Presenter callbacks deliver notifications, which are split
 * into per-tab lists in notificationsByTab, copied as title/list pairs into tabPages and handed to
 * NotificationPagerAdapter. Page fragments are then looked up through childFragmentManager to
 * update their refresh, progress and read states. A local broadcast receiver and the shared
 * pending state in NotificationsListFragment carry a notification opened from a push, and
 * showNotifications marks it read when a fetched item matches. Binding and adapter live only from
 * onCreateView to onDestroyView, while the receiver spans onCreate to onDestroy.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import app.dashboard.adapters.NotificationPagerAdapter
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import app.analytics.MenuItem2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.LoadingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.NotificationVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.notification.NotificationResponse
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.dashboard.presenter.NotificationsPresenter
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalCostFragment
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setInvisible
import com.fenrimex.android.utils.setVisible
import app.ui.binding.ViewPagerBinding
import app.dialogs.ChoiceDialog
import app.dialogs.CustomAlertDialog
import app.adapter.base.CategoryLoader
import notifications.PendingNotificationState
import app.notification.ui.NotificationsListFragment
import app.view.home.NotificationsView

class NotificationInboxFragment : LoadingFragment(), NotificationsView,
    ChoiceDialog.ChoiceListener {

    /**
     * Title of the page last selected in the pager; the page-change callback in setupViewPager
     * sets it, and loadNextPage uses it to find the page fragment that should start loading.
     */
    private var selectedTabTitle: String? = null


    /**
     * Set together with pendingNotification from NotificationsListFragment's pending state;
     * showNotifications uses both to mark the pushed notification read once, then resets them.
     */
    private var shouldMarkRead: Boolean = false
    private var pendingNotification: NotificationVo? = null
    /**
     * Notification loaded from the database for a push; the push_notification_read broadcast
     * copies it into the shared pending state and then clears it.
     */
    private var selectedNotification: NotificationVo? = null

    private var binding: ViewPagerBinding? = null
    /**
     * Non-null view binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val b get() = binding!!

    private var presenter: NotificationsPresenter? = null
    /**
     * Last presenter response, kept so loadNextPage can read its paging offsets.
     */
    private var lastResponse: NotificationResponse? = null

    private var pagerAdapter: NotificationPagerAdapter? = null

    /**
     * Flat list of every notification currently shown; it is used to find items to remove and to
     * decide whether the clear button is visible.
     */
    private val allNotifications = ArrayList<NotificationVo>()
    /**
     * These literal titles are also the keys used by the grouping and removal code, so renaming
     * one here means changing those lookups too.
     */
    private val tabTitles = listOf("All", "Messages", "Tasks")
    /**
     * Per-tab lists keyed in tabTitles order; as a LinkedHashMap it iterates All, Messages, Tasks,
     * so page positions line up with tabTitles indices.
     */
    private var notificationsByTab: LinkedHashMap<String, MutableList<NotificationVo>> =
        linkedMapOf()
    /**
     * Title/list pairs given to the adapter; each pair holds the same list object as the map, so
     * adding to a map list also changes the page data.
     */
    private val tabPages = ArrayList<Pair<String, MutableList<NotificationVo>>>()

    /**
     * Read from the arguments in onCreate with a default of true; onRefresh reapplies the branded
     * status bar theme only when it is true.
     */
    private var fromHomeTab = true

    companion object {
        private val TAG =
            NotificationInboxFragment::class.java.simpleName
        val tag get() = TAG

        /**
         * The argument key written here must match the one read in onCreate.
         */
        fun newInstance(isFromHomeTab: Boolean): NotificationInboxFragment {
            val fragment = NotificationInboxFragment()
            val args = Bundle()
            args.putBoolean("isFromHomeTab", isFromHomeTab)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it also runs while no view exists;
     * presenter calls do nothing until the presenter is created.
     */
    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "done_notifications_api" -> presenter?.displayCachedNotifications()
                "push_notification_read" -> {
                    // On a push read, the notification picked by loadPendingNotification is
                    // published to both shared pending holders. It is then forgotten, so a later
                    // broadcast does nothing until another push is loaded.
                    selectedNotification?.let {
                        NotificationsListFragment.setPendingNotification(it)
                        PendingNotificationState.setNotificationPending(true)
                        PendingNotificationState.setPendingNotification(it)
                    }
                    selectedNotification = null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both actions go to the one receiver, which tells them apart by intent action.
        LocalBroadcastManager.getInstance(baseActivity)
            .registerReceiver(notificationReceiver, IntentFilter("done_notifications_api"))
        LocalBroadcastManager.getInstance(baseActivity)
            .registerReceiver(notificationReceiver, IntentFilter("push_notification_read"))
        AnalyticsTracker.trackScreen(baseActivity, MenuItem2.INBOX.value)
        AnalyticsTracker.trackSimpleEvent(
            AnalyticsEvent2.inbox_loaded.value
        )
        // Safe retrieval of arguments
        arguments?.let {
            fromHomeTab = it.getBoolean("isFromHomeTab", true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewPagerBinding.inflate(inflater, container, false)
        return b.root

    }
    override fun onDestroyView() {
        // Dropping the adapter along with the binding makes the next setupViewPager build a fresh
        // adapter, mediator and page callback for the new view, instead of posting to an adapter
        // tied to the old one.
        binding = null
        pagerAdapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(notificationReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A resume refetches only when a pending open exists; the captured flag and notification
        // let the resulting showNotifications mark it read.
        if (NotificationsListFragment.isPendingOpen()) {
            shouldMarkRead = NotificationsListFragment.isPendingOpen()
            pendingNotification = NotificationsListFragment.getPendingNotification()
            refreshNotifications()
        }
    }

    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)

        UiUtils.setWindowStatusBarColor(
            baseActivity.window,
            ContextCompat.getColor(
                requireContext(),
                R.color.notifications_disclosure_bg
            )
        )
        UiUtils.setLightStatusBarFlag(baseActivity.window.decorView)

        // Tabs are coloured and the pager is built before the presenter exists, so cached results
        // delivered next already have pages to fill.
        applyTabColors()

        // Because allNotifications is the very list cleared inside populateNotifications, this
        // call always takes the empty branch and builds the three empty tabs.
        populateNotifications(allNotifications)

        presenter = NotificationsPresenter(this)
        // Pending state is captured before the cached display so that the first showNotifications
        // call can already match it.
        shouldMarkRead = NotificationsListFragment.isPendingOpen()
        pendingNotification = NotificationsListFragment.getPendingNotification()

        presenter?.displayCachedNotifications()

        // After the cached data is shown, a network fetch of the first page follows.
        refreshNotifications()


        // Both views are routed to onClick below.
        view?.findViewById<CustomTextView>(R.id.tv_clear_notification)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)

        AnalyticsTracker.trackSimpleEvent(
            AnalyticsEvent2.inbox_notification_loaded.value
        )
    }
    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun onRefresh() {
        if (fromHomeTab) {
            baseActivity.window.let { BrandingV2Util.applyStatusBarTheme(it) }
        }
        baseActivity.invalidateOptionsMenu()
    }


    private fun applyTabColors() {
        if(context != null) {
            // The selected-tab text colour starts as the white resource and is replaced by a
            // branding colour when one parses; unselected tabs always use gray_modern.
            var whiteColor = ContextCompat.getColor(requireContext(), R.color.white_ff)
        if (AppUtils.isBrandingV2Screen("dashboard")) {
            val v2 = BrandingHolder.getBrandingV2()
            if (v2 != null) {
                try {
                    // Color.parseColor throws IllegalArgumentException for an unknown colour
                    // string; the error is reported and the default colour is kept.
                    v2.accentColorConfig?.textColor?.let { whiteColor = Color.parseColor(it) }

                } catch (ex: IllegalArgumentException) {
                    LogUtils.reportError(
                        MedicalCostFragment.SCREEN_NAME,
                        ex.message,
                        ex,
                        false
                    )
                }
            }

        } else {
            // Non-v2 screens use the older branding's overlay text colour, with the same fallback.
            val v1 = BrandingHolder.getBranding2()
            if (v1 != null) {
                try {
                    whiteColor = Color.parseColor(v1.themeOverlayTextColor)
                } catch (ex: IllegalArgumentException) {
                    LogUtils.reportError(
                        MedicalCostFragment.SCREEN_NAME,
                        ex.message,
                        ex,
                        false
                    )
                }
            }
        }
        b.tabLayout.setTabTextColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.gray_modern
            ), whiteColor
        )
    } }

    private fun createTabMap(titles: List<String>): LinkedHashMap<String, MutableList<NotificationVo>> {
        // Empty titles get no entry, so the map can hold fewer tabs than the titles given.
        val map = LinkedHashMap<String, MutableList<NotificationVo>>()
        titles.forEach { title ->
            if (!UiUtils.isEmptyText(title)) {
                map[title] = ArrayList()
            }
        }
        return map
    }

    private fun groupNotificationsByTab(
        tabTitles: List<String>,
        notifications: List<NotificationVo>
    ): LinkedHashMap<String, MutableList<NotificationVo>> {
        // The map is created only when it is empty; populateNotifications clears it first, so each
        // full reload starts from fresh empty lists.
        if (notificationsByTab.isEmpty()) {
            notificationsByTab = createTabMap(tabTitles)
        }
        // Example: types TASK, information and OTHER land in Tasks+All, Messages+All and All only.
        // A blank type is skipped entirely, and INFORMATION_EXPIRE_ON_READ, which does not equal
        // INFORMATION, appears only in All.
        notifications.forEach { n ->
            if (!UiUtils.isEmptyText(n.type)) {
                if (n.type.equals("TASK", ignoreCase = true)) {
                    notificationsByTab["Tasks"]?.add(n)
                } else if (n.type.equals("INFORMATION", ignoreCase = true)) {
                    notificationsByTab["Messages"]?.add(n)
                }
                notificationsByTab["All"]?.add(n)
            }
        }
        return notificationsByTab
    }

    private fun loadPendingNotification(isFromPush: Boolean, notificationId: String?) {
        if (isFromPush) {
             // Loading is shown before the id is checked.
             showLoading(0L)
            if (notificationId == null) return
            // Both fields are loaded by the same id.
            pendingNotification =
                DbUtils.loadById(NotificationVo::class.java, notificationId)
            selectedNotification =
                DbUtils.loadById(NotificationVo::class.java, notificationId)
            // If no row exists for the id, both shared pending flags are switched off.
            if (pendingNotification == null) {
                NotificationsListFragment.setPendingOpen(false)
                PendingNotificationState.setNotificationPending(false)
            }
        }
    }


    private fun populateNotifications(inbox: List<NotificationVo>?) {
        // All three collections are cleared first, so this replaces rather than merges the shown
        // data; appending a page goes through showNotificationsPage instead.
        allNotifications.clear()
        tabPages.clear()
        notificationsByTab.clear()

        if (!inbox.isNullOrEmpty()) {
            groupNotificationsByTab(tabTitles, inbox.toList())
            for ((title, filtered) in notificationsByTab.entries) {
                tabPages.add(Pair(title, filtered))
            }
            allNotifications.addAll(inbox.toList())
        } else {
            // With no notifications, the same titles still get empty lists, so the pager always
            // has its tabs.
            if (notificationsByTab.isEmpty()) {
                notificationsByTab = createTabMap(tabTitles)
            }

            for ((title, filtered) in notificationsByTab.entries) {
                tabPages.add(Pair(title, filtered))
            }
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        // Once an adapter exists, only its data is swapped, posted to the main looper. The first
        // call per view instead wires the adapter, tab mediator and page callback.
        if (pagerAdapter != null) {
            Handler(Looper.getMainLooper()).post {
                pagerAdapter?.let { adapter ->
                    refreshAdapterPages(adapter)

                }
            }
        } else {
            val adapter = NotificationPagerAdapter(
                childFragmentManager,
                viewLifecycleOwner.lifecycle, tabPages
            )
            pagerAdapter = adapter
            // With a limit equal to the tab count, all pages stay created, so the tag lookups
            // elsewhere can reach each one.
            b.pager.offscreenPageLimit = tabTitles.size
            b.pager.adapter = adapter
            TabLayoutMediator(b.tabLayout, b.pager) { tab, position ->
                bindTabTitle(tab, position)
            }.attach()
            b.pager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The position indexes straight into tabTitles because tabPages is built from
                    // the map in the same order.
                    selectedTabTitle = tabTitles[position]
                    AnalyticsTracker.logNotificationListSelect(selectedTabTitle!!)
                    pagerAdapter?.notifyDataSetChanged()
                }
            })
        }
        // The TabLayout's first child is taken as the strip holding the tab views, and its last
        // tab gets a 16dp right margin; this runs on every call, not only the first.
        val lastTab = b.tabLayout.getChildAt(0) as ViewGroup
        val tabRight = lastTab.getChildAt(b.tabLayout.tabCount - 1)
        val rightLayoutParams = tabRight.layoutParams as ViewGroup.MarginLayoutParams
        rightLayoutParams.setMargins(0, 0, UiUtils.dpToPx(16), 0)
        tabRight.requestLayout()

    }


    private fun refreshAdapterPages(adapter: NotificationPagerAdapter) {
        adapter.submitPairs(tabPages)
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // Titles come from tabPages, not tabTitles, so a tab shows whatever title its current page
        // pair has.
        tab.text = tabPages[position].first
    }

    override fun showNotifications(
        response: NotificationResponse?,
        inbox: List<NotificationVo>?
    ) {
        // Returns early once AppUtils.isFragmentAlive reports false, because the rest needs the
        // view and child fragments; most callbacks below share this guard.
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        lastResponse = response
        populateNotifications(inbox)
        // Each page's refresh indicator is stopped; pages not created yet are skipped because the
        // as? cast yields null.
        for (title in tabTitles) {
            val itemId = pagerAdapter?.getItemId(tabTitles.indexOf(title))
            // Pager pages are tagged "f" + item id
            val fragment =
                itemId?.let { childFragmentManager.findFragmentByTag("f$it") } as? NotificationListFragment
            fragment?.setRefreshing(false)
        }
        // The clear button is offered only when this load returned notifications.
        setClearButtonVisible(!inbox.isNullOrEmpty())

        // Mark is read if notification is from push
        if (shouldMarkRead && pendingNotification != null && !UiUtils.isEmptyText(
                pendingNotification!!.id
            ) && !inbox.isNullOrEmpty()
        ) {
            // A match means one of a notification's service ids equals the pending notification's
            // id. The first match, when both AppPref ids are non-blank, is marked READ with
            // callAPI true; then the pending pair is reset and the method returns.
            for (notificationVo in inbox) {
                if (notificationVo.notificationServiceIds != null && notificationVo.notificationServiceIds.isNotEmpty()) {
                    for (s in notificationVo.notificationServiceIds) {
                        if (!UiUtils.isEmptyText(s)) {
                            if (s == pendingNotification!!.id) {
                                if (!UiUtils.isEmptyText(AppPref.getEmpId()) &&
                                    !UiUtils.isEmptyText(AppPref.getOrgId())
                                ) {
                                    updateNotificationStatus(notificationVo, "READ", true)
                                    shouldMarkRead = false
                                    pendingNotification = null
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun showNotificationsPage(
        response: NotificationResponse?,
        inbox: List<NotificationVo>?,
        rebuildTabs: Boolean
    ) {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        lastResponse = response
        // A page is appended: new items go into allNotifications and, if tabs already exist, into
        // the per-tab lists by the same rules as groupNotificationsByTab.
        if (!inbox.isNullOrEmpty()) {
            allNotifications.addAll(inbox.toList())
            if (tabPages.isNotEmpty()) {
                inbox.forEach { n ->
                    if (!UiUtils.isEmptyText(n.type)) {
                        if (n.type.equals("TASK", ignoreCase = true)) {
                            notificationsByTab["Tasks"]?.add(n)
                        } else if (n.type.equals("INFORMATION", ignoreCase = true)) {
                            notificationsByTab["Messages"]?.add(n)
                        }
                        notificationsByTab["All"]?.add(n)
                    }
                }
                // Rebuild pages from updated map
                tabPages.clear()
                for ((title, filtered) in notificationsByTab.entries) {
                    tabPages.add(Pair(title, filtered))
                }
                // With rebuildTabs, the adapter gets the new pairs through setupViewPager;
                // otherwise the loop below hands only this page's items to each page fragment.
                if (rebuildTabs) setupViewPager()
            }

        }
        for (title in tabTitles) {
            val itemId = pagerAdapter?.getItemId(tabTitles.indexOf(title))
            val fragment =
                itemId?.let { childFragmentManager.findFragmentByTag("f$it") } as? NotificationListFragment
            if (fragment != null) {
                if (!rebuildTabs) {
                    fragment.setNotifications(inbox)
                }
                // Every existing page stops loading, whether or not this page had items.
                fragment.stopLoading()
            }
        }
        // Visibility follows the accumulated list, not just this page.
        setClearButtonVisible(allNotifications.isNotEmpty())
    }


    override fun showMessage(message: String?, logFailureRequest: LogFailureRequest?) {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        super.showMessage(message, logFailureRequest)
        // A toast is shown only when the message text is not blank.
        if (!UiUtils.isEmptyText(message)) {
            UiUtils.showToast(message!!)
        }
    }

    override fun showProgress(show: Boolean) {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        super.showProgress(show)
        // Progress is mirrored onto each created page.
        for (title in tabTitles) {
            val itemId = pagerAdapter?.getItemId(tabTitles.indexOf(title))
            val fragment =
                itemId?.let { childFragmentManager.findFragmentByTag("f$it") } as? NotificationListFragment
            if (fragment != null) {
                fragment.showProgress(show)
            }
        }
    }

    override fun showEmpty() {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        for (title in tabTitles) {
            val itemId = pagerAdapter?.getItemId(tabTitles.indexOf(title))
            val fragment =
                itemId?.let { childFragmentManager.findFragmentByTag("f$it") } as? NotificationListFragment
            if (fragment != null) {
                // An empty result only ends loading on each page; lists are left as they are.
                fragment.finishLoading()
            }
        }
    }

    override fun showNotificationRead(notificationVo: NotificationVo) {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        AnalyticsTracker.logNotificationReadState(
            notificationVo.title, notificationVo.type, true
        )
        for (title in tabTitles) {
            val itemId = pagerAdapter?.getItemId(tabTitles.indexOf(title))
            val fragment =
                itemId?.let { childFragmentManager.findFragmentByTag("f$it") } as? NotificationListFragment
            // Each page updates its own copy of the item's read state.
            fragment?.markAsRead(notificationVo)

        }

        // Only the exact type INFORMATION_EXPIRE_ON_READ is removed after being read. Matching is
        // by non-blank id; if nothing matches, find returns null and the removals change nothing.
        if (!UiUtils.isEmptyText(notificationVo.type) && notificationVo.type == "INFORMATION_EXPIRE_ON_READ") {
            // Remove from allNotifications
            val itemRemove =
                allNotifications.find { !UiUtils.isEmptyText(it.id) && it.id == notificationVo.id }
            allNotifications.remove(itemRemove)
            notificationsByTab["Tasks"]?.remove(itemRemove)
            notificationsByTab["Messages"]?.remove(itemRemove)
            notificationsByTab["All"]?.remove(itemRemove)
            tabPages.clear()
            for ((title, filtered) in notificationsByTab.entries) {
                tabPages.add(Pair(title, filtered))
            }

            setClearButtonVisible(allNotifications.isNotEmpty())
            val bundle = Bundle()
            // This broadcast reaches this fragment's own receiver, which asks the presenter to
            // display cached notifications again.
            LocalBroadcastManager.getInstance(baseActivity)
            .sendBroadcast(Intent("done_notifications_api").putExtras(bundle))
        }


    }

    override fun getFragmentId(): Long {
        return 0
    }

    override fun showNotificationDeleted(notificationVo: NotificationVo) {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        // Logs the read state as false and has each page mark the item unread.
        AnalyticsTracker.logNotificationReadState(
            notificationVo.title, notificationVo.type, false
        )
        for (title in tabTitles) {
            val itemId = pagerAdapter?.getItemId(tabTitles.indexOf(title))

            val fragment =
                itemId?.let { childFragmentManager.findFragmentByTag("f$it") } as? NotificationListFragment
            fragment?.markAsUnread(notificationVo)
        }
    }

    override fun showNotificationUpdate(s: String?, notificationVo: NotificationVo) {
        if (!AppUtils.isFragmentAlive(this)) return

        // Handled as a deletion: the item is removed from every page, the flat list, the tab lists
        // and the pairs, then the same broadcast as in showNotificationRead is sent.
        AnalyticsTracker.logNotificationDeleted(notificationVo.title, notificationVo.type)

        // Remove from each tab adapter/fragment
        tabTitles.forEach { title ->
            val itemId = pagerAdapter?.getItemId(tabTitles.indexOf(title))
            val fragment =
                itemId?.let { childFragmentManager.findFragmentByTag("f$it") } as? NotificationListFragment
            fragment?.removeById(notificationVo.id)
        }

        val itemRemove =
            allNotifications.find { !UiUtils.isEmptyText(it.id) && it.id == notificationVo.id }
        allNotifications.remove(itemRemove)
        notificationsByTab["Tasks"]?.remove(itemRemove)
        notificationsByTab["Messages"]?.remove(itemRemove)
        notificationsByTab["All"]?.remove(itemRemove)
        tabPages.clear()
        for ((title, filtered) in notificationsByTab.entries) {
            tabPages.add(Pair(title, filtered))
        }
        setClearButtonVisible(allNotifications.isNotEmpty())
        val bundle = Bundle()
        LocalBroadcastManager.getInstance(baseActivity)
            .sendBroadcast(Intent("done_notifications_api").putExtras(bundle))
    }


    override fun showNotificationMessage(message: String?) {
        if (!AppUtils.isFragmentAlive(this)) {
            return
        }
        // Clears everything: the unread count goes to zero, every NotificationVo row is deleted,
        // the tabs become empty and the clear button is hidden, then two broadcasts and a fresh
        // fetch follow.
        AppPref.commitNotificationUnreadCount(0)
        DbUtils.deleteAllOf(NotificationVo::class.java)
        populateNotifications(ArrayList())
        setClearButtonVisible(false)

        LocalBroadcastManager.getInstance(baseActivity)
            .sendBroadcast(Intent("notification_read"))
        val bundle = Bundle()
        LocalBroadcastManager.getInstance(baseActivity)
            .sendBroadcast(Intent("done_notifications_api").putExtras(bundle))
        refreshNotifications()
    }

    protected fun loadNextPage() {
        // Paging needs the last response; without one, or without a next offset, nothing loads.
        val response = lastResponse ?: return
        val pageModel = response.page
        if (pageModel == null || pageModel.nextOffset == null) return
        // Loads only when nextOffset is not -1 and exceeds count: nextOffset 60 with count 50
        // fetches, while nextOffset 40 with count 50, or nextOffset -1, does not.
        if (pageModel.nextOffset != -1L && pageModel.count != null && pageModel.nextOffset > pageModel.count) {
            val fragment =
                pagerAdapter?.getItemId(tabTitles.indexOf(selectedTabTitle))
                    ?.let { childFragmentManager.findFragmentByTag("f$it") } as? NotificationListFragment
            fragment?.startLoading()
            // A missing or non-positive limit skips the fetch, after startLoading has already been
            // called on the page.
            if (pageModel.limit != null && pageModel.limit.toLong() > 0) {
                if (!UiUtils.isEmptyText(AppPref.getEmpId()) &&
                    !UiUtils.isEmptyText(AppPref.getOrgId())
                ) {
                    presenter?.fetchNotifications(
                        pageModel.limit.toLong(),
                        pageModel.nextOffset, false
                    )
                }
            }
        }
    }



    /**
     * Forwards the action and callAPI to the presenter only when both AppPref ids are non-blank.
     */
    internal fun updateNotificationStatus(
        notificationVo: NotificationVo,
        action: String,
        callAPI: Boolean
    ) {
        if (!UiUtils.isEmptyText(AppPref.getEmpId()) &&
            !UiUtils.isEmptyText(AppPref.getOrgId())
        ) {
            presenter?.applyNotificationReadState(notificationVo, action, callAPI)
        }
    }

    /**
     * Same guard as updateNotificationStatus, but it calls the presenter's
     * updateNotificationStatus, which takes no callAPI flag.
     */
    protected fun markNotificationStatus(
        notificationVo: NotificationVo,
        action: String
    ) {
        if (!UiUtils.isEmptyText(AppPref.getEmpId()) &&
            !UiUtils.isEmptyText(AppPref.getOrgId())
        ) {
            presenter?.updateNotificationStatus(notificationVo, action)
        }
    }

    /**
     * Fetches with limit 50, offset 1 and the flag true; if either AppPref id is blank, or before
     * the presenter exists, nothing is requested.
     */
    protected fun refreshNotifications() {
        if (!UiUtils.isEmptyText(AppPref.getEmpId()) &&
            !UiUtils.isEmptyText(AppPref.getOrgId())
        ) {
            presenter?.fetchNotifications(
                50L, 1L, true
            )
        }
    }

    override fun showNotificationDetail(notificationVo: NotificationVo?) {
        // Opening a detail here only triggers a refetch.
        refreshNotifications()
    }

     /**
      * The parent must be a NotificationPagerFragment or null: null makes this a no-op, and any
      * other parent type throws ClassCastException.
      */
     fun notifyParentOfNotification(notificationVo: NotificationVo?) {
        (parentFragment as NotificationPagerFragment?)?.showNotificationDetail(
            notificationVo
        )
    }


     /**
      * Both fields are reset first, so a non-push reload leaves no stale pending notification.
      */
     fun reloadNotifications(fromPush: Boolean, notificationId: String?) {
        pendingNotification = null
        selectedNotification = null
        loadPendingNotification(fromPush, notificationId)
    }

    override fun onPositive(tag: Any?) {}

    /**
     * The clear dialog from onClick gets this fragment as its listener; its negative choice marks
     * all notifications read, while the positive one does nothing.
     */
    override fun onNegative(tag: Any?) {
        presenter?.markAllAsRead()
    }

    private fun setClearButtonVisible(visible: Boolean) {
        // requireView throws when there is no view, so this is valid only while the view exists.
        val mClear = requireView().findViewById<CustomTextView>(R.id.tv_clear_notification)
        if (visible) {
            setVisible(mClear)
        } else {
            setInvisible(mClear)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_clear_notification -> {
                CustomAlertDialog(
                    requireContext(),
                    null,
                    getString(R.string.notification_clear_all_title),
                    false,
                    true,
                    UiUtils.getString(R.string.notification_cancel),
                    getString(R.string.cancel),
                    null,
                    this
                ).show()
            }

            R.id.iv_back -> {
                // The back icon hands off to the activity's back handling.
                baseActivity.onBackPressed()
            }
        }
    }

}
