/*
 * Builds the More tab's list of navigation rows and routes taps on them. Rows come from three
 * sources: the comma-separated V3 tabs preference (return-to-work), custom page links fetched from
 * the secondary API, and local checks on the user, the local DB and support settings (employer
 * notices, library, help). buildMenuItems rebuilds the whole list from the fields tabs, links,
 * linksLoaded and showHelp. It runs again when the custom pages arrive, when a
 * capability_api_complete local broadcast comes in, and when the activity's fragment manager posts
 * the requestKeyAllApiComplete result. Each row carries an order code that the adapter's click
 * handler switches on to pick a destination.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import app.dashboard.adapters.ItemListAdapter
import app.dashboard.adapters.MoreOption
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCallback
import app.api.ApiManager
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.customPage.CustomPageItem
import com.fenrimex.android.network.models.response.customPage.CustomPageLinks
import com.fenrimex.android.ui.common.activities.PXRoutesWebviewActivityV2
import com.fenrimex.android.ui.zenvara.v2.EmployerNoticesActivityV2
import com.fenrimex.android.ui.help.HelpActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DeferredAction
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import library.ui.MyLibraryFragment
import app.adapter.base.CategoryLoader
import retrofit2.Call

/**
 * "More" tab. Renders a flat list of navigation rows (org policies, custom
 * pages, employer notices, library and help), each shown only when available.
 */
class MoreOptionFragment : LoadingFragment() {

    companion object {
        private val TAG: String = MoreOptionFragment::class.java.simpleName
    }

    /**
     * Created in onContentViewCreated and null until then, so a buildMenuItems call before that
     * point updates nothing through adapter?.updateItems.
     */
    private var adapter: ItemListAdapter? = null
    /**
     * Shared by startProgress, which suspends it with an action that hides the loader, and
     * stopProgress, which resumes it when a custom pages call ends.
     */
    private var progressTimer: DeferredAction? = null
    /**
     * Links from the first item of the custom pages response, sorted by position. A custom page
     * row's subOrder is its index in this list, which openLink uses to find the link again.
     */
    private var links: List<CustomPageLinks>? = null
    /**
     * Set true in refreshMenu and never cleared in this class, so once help is shown it stays for
     * the life of the fragment.
     */
    private var showHelp: Boolean = false
    /**
     * True only after a non-empty custom pages response, and reset by onFailure. It gates the
     * custom page rows and stops onResume from fetching again.
     */
    private var linksLoaded: Boolean = false
    /**
     * Raw, untrimmed entries of the comma-separated tabs preference; buildMenuItems trims them
     * when matching. The list keeps its old entries when the preference is empty.
     */
    private val tabs: MutableList<String> = mutableListOf()

    /**
     * Built once, when the fragment is constructed, from the environment type stored at that
     * moment.
     */
    private val rtwUrl: String =
        EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()) + "/rtw"

    /**
     * Registered for each view in onContentViewCreated and unregistered in onDestroyView. It
     * reloads tabs and rebuilds rows but does not call refreshMenu, so showHelp is not rechecked
     * here.
     */
    private val capabilityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!AppUtils.isFragmentAttached(this@MoreOptionFragment)) return
            if (!UiUtils.isEmptyText(intent.action) && intent.action == "capability_api_complete") {
                if (!UiUtils.isEmptyText(AppPref.getV3TabsList())) {
                    tabs.clear()
                    tabs.addAll(AppPref.getV3TabsList().split(','))
                }
                buildMenuItems()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity's fragment manager, not the child one, so a result posted to
        // the activity's manager under this key triggers refreshMenu.
        baseActivity.supportFragmentManager.setFragmentResultListener(
            "requestKeyAllApiComplete", this
        ) { _, _ -> refreshMenu() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_more_options, container, false)

    override fun onDestroyView() {
        if (capabilityReceiver != null) {
            LocalBroadcastManager.getInstance(baseActivity).unregisterReceiver(capabilityReceiver)
        }
        super.onDestroyView()
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            showLoading(0L)
        } else {
            hideLoading()
        }
    }

    override fun getFragmentId(): Long = 0L

    override fun getDataSource(): CategoryLoader? = null

    /**
     * The fetch started in onContentViewCreated sets linksLoaded only when its response arrives,
     * so a resume before then starts another call. Offline mode skips the fetch.
     */
    override fun onResume() {
        super.onResume()
        if (linksLoaded) return
        if (!AppUtils.isOfflineMode()) {
            fetchCustomPages()
        }
    }

    override fun onContentViewCreated(view: View) {
        initViews(view)

        val intentFilter = IntentFilter().apply {
            addAction("capability_api_complete")
        }
        LocalBroadcastManager.getInstance(baseActivity).registerReceiver(capabilityReceiver, intentFilter)

        // fetchCustomPages shows progress again through startProgress. Without network it hides
        // the loader at once and returns.
        if (!AppUtils.isOfflineMode()) {
            showProgress(true)
            fetchCustomPages()
        }

        // Logs the row title, then switches on item.order, the code each row gets in
        // buildMenuItems: 0 return-to-work web page, 2 employer notices, 3 library, 4 help, 5
        // custom page by subOrder.
        adapter = ItemListAdapter(mutableListOf()) { item ->
            AnalyticsTracker.trackOptionNameEvent(
                AnalyticsEvent2.more_details_open.value,
                item.title
            )
            when (item.order) {
                0 -> {
                    val fragment = DashboardWebFragment.newInstance(rtwUrl, false)
                    FragmentNavigator.addFragmentOptionalBackStack(
                        baseActivity, fragment, DashboardWebFragment.TAG, true
                    )
                }
                2 -> {
                    AnalyticsTracker.trackEvent(AnalyticsEvent.MORE_EMPLOYER_NOTICE_CLICKED.eventName, null)
                    navigateToMenu(getString(R.string.top_slider_employer_notices))
                    AnalyticsTracker.logZenvaRaListing()
                    EmployerNoticesActivityV2.launch(this@MoreOptionFragment)
                }
                3 -> {
                    AnalyticsTracker.trackEvent(AnalyticsEvent.MORE_LIBRARY_CLICKED.eventName, null)
                    navigateToMenu(getString(R.string.item_library_v2))
                    val libraryFragment = MyLibraryFragment()
                    FragmentNavigator.addFragmentOptionalBackStack(
                        baseActivity, libraryFragment, MyLibraryFragment.TAG, true
                    )
                }
                4 -> {
                    AnalyticsTracker.trackEvent(AnalyticsEvent.MORE_HELP_CLICKED.eventName, null)
                    val intent = Intent(activity, HelpActivityV2::class.java)
                    startActivity(intent)
                }
                // subOrder indexes the sorted links, e.g. subOrder 1 opens the second link by
                // position.
                5 -> openLink(item.subOrder)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MoreOptionFragment.adapter
        }

        // Same parsing as the broadcast receiver: a preference of "home, rtw" gives the entries
        // "home" and " rtw", and the second one adds the return-to-work row.
        if (!UiUtils.isEmptyText(AppPref.getV3TabsList())) {
            tabs.clear()
            tabs.addAll(AppPref.getV3TabsList().split(','))
        }

        reloadMenu()
    }

    /**
     * Returns without launching when links is null or empty, or when position is not below its
     * size.
     */
    private fun openLink(position: Int) {
        val linkList = links ?: return
        if (linkList.isEmpty() || position >= linkList.size) return

        val customPageLinks = linkList[position]
        PXRoutesWebviewActivityV2.launchWithMoreOption(
            baseActivity,
            "/pages/${customPageLinks.slug}",
            customPageLinks.label,
            false,
            1
        )
    }

    /**
     * Called after every response or failure of the custom pages call. Does nothing if
     * startProgress has not yet created the timer.
     */
    protected fun stopProgress() {
        if (progressTimer != null) {
            progressTimer!!.resume()
        }
    }

    fun reloadMenu() {
        refreshMenu()
    }

    /**
     * Without network the loader is hidden and links and linksLoaded stay as they were. A
     * non-empty response stores links and rebuilds rows if the fragment is still attached. An
     * empty response leaves the earlier values in place.
     */
    private fun fetchCustomPages() {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            showProgress(false)
            return
        }

        startProgress()
        ApiManager.getInstance().getSecondaryApi().getCustomPages().enqueue(object :
            ApiCallback<List<CustomPageItem>>() {
            override fun onDataMessage(data: List<CustomPageItem>?, message: String?) {
                showProgress(false)

                if (!data.isNullOrEmpty()) {
                    linksLoaded = true
                    // Only the first response item's links are used. If they are null, links
                    // becomes null while linksLoaded is true, so addCustomPageItems adds no rows.
                    links = data[0].links?.sortedWith(PositionComparator())

                    if (AppUtils.isFragmentAttached(this@MoreOptionFragment)) {
                        buildMenuItems()
                    }
                }
                stopProgress()
            }

            // Both failure paths end the progress timer; only onFailure resets linksLoaded.
            override fun onFailureLogged(code: Int?, message: String?, req: LogFailureRequest?) {
                super.onFailureLogged(code, message, req)
                stopProgress()
            }

            override fun onFailure(call: Call<ApiResponse<List<CustomPageItem>>>, t: Throwable) {
                linksLoaded = false
                stopProgress()
            }
        })
    }

    private fun refreshMenu() {
        // Help appears when any of three checks holds: support is hidden, chat is available, or a
        // Category with id 18 is in the local DB.
        if (AppUtils.isSupportHidden() || AppUtils.isChatAvailable() || DbUtils.loadById(Category::class.java, 18L) != null) {
            showHelp = true
        }
        buildMenuItems()
    }

    /**
     * Shows the loader and suspends the timer. The timer is created on first use with an action
     * that hides the loader; later calls only suspend it again.
     */
    private fun startProgress() {
        showProgress(true)
        if (progressTimer == null) {
            progressTimer = DeferredAction()
            progressTimer!!.suspend()
            progressTimer!!.setAction {
                showProgress(false)
            }
        } else {
            progressTimer!!.suspend()
        }
    }

    /**
     * Reports the menu name twice: as a NAVIGATION_MENU_SELECTION bundle and as a side-navigation
     * selection log.
     */
    private fun navigateToMenu(menuName: String) {
        val bundle = AnalyticsTracker.newUserBundle()
        bundle.putString(AnalyticsParam.MENU_NAME.value, menuName)
        AnalyticsTracker.trackBundle(AnalyticsEvent.NAVIGATION_MENU_SELECTION.eventName, bundle)
        AnalyticsTracker.logSideNavigationOptionSelection(menuName)
    }

    /**
     * Appends one row per link in sorted order, with order 5 and subOrder equal to the link's
     * index; a null label becomes an empty title.
     */
    private fun addCustomPageItems(menuItems: MutableList<MoreOption>) {
        if (links.isNullOrEmpty()) return
        links?.forEachIndexed { index, link ->
            menuItems.add(
                MoreOption(R.drawable.ic_more_custompage, link.label ?: "", 5, index)
            )
        }
    }

    /**
     * Builds a new list on each call and replaces the adapter's items, so rows never pile up
     * across calls. Rows always come in this order: return-to-work, custom pages, employer
     * notices, library, help.
     */
    private fun buildMenuItems() {
        if (context == null || !AppUtils.isFragmentAttached(this)) return

        val menuItems = mutableListOf<MoreOption>()
        // Adds one row for each entry that equals "rtw" after trimming, so a preference that lists
        // rtw twice yields two rows.
        for (tab in tabs) {
            if (tab.trim() == "rtw") {
                menuItems.add(
                    MoreOption(
                        R.drawable.ic_more_rtwpolicy,
                        getString(R.string.return_to_work),
                        0,
                    )
                )
            }
        }

        if (linksLoaded) addCustomPageItems(menuItems)

        val userDetails = AppPref.getUserDetails()
        // Employer notices need stored user details that mark the user as an employee, and support
        // must not be hidden.
        if (userDetails != null && userDetails.isEmployee() && !AppUtils.isSupportHidden()) {
            menuItems.add(
                MoreOption(
                    R.drawable.ic_more_en,
                    getString(R.string.employer_notice_title),
                    2
                )
            )
        }

        // The library row is added only once category data for id 21 is loaded locally.
        if (DbUtils.isCategoryDataLoaded(21L)) {
            menuItems.add(
                MoreOption(
                    R.drawable.ic_more_library,
                    getString(R.string.item_library_v2),
                    3
                )
            )
        }

        if (showHelp) {
            menuItems.add(
                MoreOption(
                    R.drawable.ic_more_faqs,
                    getString(R.string.faq_title_help),
                    4,
                )
            )
        }

        adapter?.updateItems(menuItems)
    }
}
