/*
 * Shows a horizontal row of tiles built from two feeds, and sends each tile tap to a screen, an
 * SSO flow or an external browser. Capability items observed on FinancesViewModel become
 * rightwayApps. Care types cached by QuanoTixSync are parsed with Gson into fixed tiles in
 * extraApps. rebuildAppList merges both lists into displayedApps, drops the Rightway Rx tile when
 * a rightway capability is present, sorts by position and hands the result to ForYouAdapter. A
 * DeferredAction handler is suspended by scheduleRefresh and resumed by stopRefresh, and both
 * feeds call these around their loads.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import app.dashboard.adapters.ForYouAdapter
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.fenrimex.android.R
import com.fenrimex.android.network.models.response.capability.OriginCapabilityResponseItem
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.provider.QuanoTixType
import com.fenrimex.android.network.models.response.provider.QuanoTixTypeResponse
import com.fenrimex.android.ui.common.activities.SSOWebViewActivity
import com.fenrimex.android.ui.dashboard.v3.models.ForYouApp
import com.fenrimex.android.ui.finances.dataLayer.FinancesRepository
import com.fenrimex.android.ui.finances.dataLayer.FinancesViewModel
import com.fenrimex.android.ui.finances.dataLayer.RemoteFinancesService
import com.fenrimex.android.ui.quanotix.v2.views.PelroToFragment
import com.fenrimex.android.ui.origin.activity.OriginSSOActivity
import com.fenrimex.android.ui.rightway.activities.LaunchRightwayActivity
import com.fenrimex.android.ui.rightway.activities.RightwayRXActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DeferredAction
import com.fenrimex.android.utils.UiUtils
import app.sso.view.SsoLinkView
import app.ui.binding.LinearRecyclerBinding
import app.info.AppInfoFragment
import app.adapter.base.CategoryLoader
import sso.SsoLauncher
import app.ui.support.SupportFragment
import app.sync.QuanoTixSync

/**
 * Implements SsoLinkView so that a URL produced by ssoLauncher comes back through onUrlReceived.
 */
class ForYouFragment : LoadingFragment(), SsoLinkView {
    /**
     * Created in onContentViewCreated and null before that, which is why every use goes through a
     * safe call.
     */
    private var viewModel: FinancesViewModel? = null
    /**
     * Created lazily by scheduleRefresh. Until then stopRefresh has nothing to resume and does
     * nothing.
     */
    private var refreshHandler: DeferredAction? = null
    /**
     * Holds the last value from the cached-capability LiveData. While it is true, neither the
     * capabilities observer nor onErrorEvent calls stopRefresh.
     */
    private var isRefreshing: Boolean = false
    /**
     * Set when the latest capability list holds an id equal to "rightway", ignoring case. It is
     * reset by reload and at the start of each capability emission. While true, the Rightway Rx
     * care-type tile is kept out of the list.
     */
    private var rightwayIncluded: Boolean = false

    /**
     * Source of cached care types. Its callback goes to onRefreshTrigger. It must exist before
     * reload runs, because reload and refreshAll call into it.
     */
    private var careTypeSource: QuanoTixSync? = null
    private var ssoLauncher: SsoLauncher? = null
    /**
     * Remembers the tile whose SSO link was requested through ssoLauncher, so that onUrlReceived
     * can log and open the web view with that tile's carrierName.
     */
    private var pendingSsoApp: ForYouApp? = null

    private var binding: LinearRecyclerBinding? = null
    /**
     * The merged, sorted list given to the adapter. It is cleared and refilled on each rebuild.
     */
    private var displayedApps: MutableList<ForYouApp> = ArrayList()
    /**
     * Holds every tile built from capabilities, including origin and generic sso or external
     * tiles, not only the Rightway ones.
     */
    private var rightwayApps: MutableList<ForYouApp> = ArrayList()
    /**
     * Holds the fixed tiles made from enabled care types. parseCareTypes clears it before
     * refilling.
     */
    private var extraApps: MutableList<ForYouApp> = ArrayList()
    /**
     * Serves both as the id of the Rightway Rx tile and as its branch key in onAppClicked, so the
     * two always stay in step.
     */
    private val rightwayRxId: String = "rightwayRx"
    private var careTypes: List<QuanoTixType>? = null
    private var originItems: List<OriginCapabilityResponseItem>? = null

    private var appAdapter: ForYouAdapter? = null

    /**
     * Attached to the list only when it has more than two tiles, so that horizontal drags are not
     * taken over by a scrolling parent.
     */
    private class ParentInterceptTouchListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // On press, the parent is asked not to intercept touches. On release, interception
                // is allowed again.
                MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Forwards the event to the view itself so it still scrolls and handles taps.
            // Returning true marks the event as consumed.
            v.onTouchEvent(event)
            return true
        }
    }

    /**
     * Registers four observers on viewLifecycleOwner, so they stop delivering when the view is
     * destroyed and are registered again with the next view.
     */
    private fun observeViewModel() {
        viewModel?.getCachedCapability()?.observe(
            viewLifecycleOwner,
            Observer { isRefreshing ->
            this.isRefreshing = isRefreshing
            // A true value reloads cached and origin capabilities without scheduling a refresh. A
            // false value suspends the refresh handler first and then loads origin capabilities.
            if (this.isRefreshing) {
                this@ForYouFragment.viewModel?.loadCachedCapabilities()
                this@ForYouFragment.viewModel?.loadOriginCapabilities()
            } else {
                scheduleRefresh()
                this@ForYouFragment.viewModel?.loadOriginCapabilities()
            }
        })
        viewModel?.getCapabilities()?.observe(
            viewLifecycleOwner,
            Observer { originCapabilityResponse ->
            rightwayApps.clear()
            rightwayIncluded = false
            originItems = originCapabilityResponse

            val capabilities = originItems?.toList()
            // A null or empty list adds no capability tiles, but the rebuild below still runs, so
            // only care-type tiles remain.
            if (capabilities != null && !capabilities.isNullOrEmpty()) {
                for (capability in capabilities) {
                    // The nullable String.equals returns false for a null id, so items without an
                    // id skip the two fixed branches.
                    if (capability.id.equals(
                            "rightway",
                            ignoreCase = true
                        )
                    ) {
                        // Each missing field falls back to a built-in Rightway default. For
                        // example, a null cardTitle becomes "Rightway Health Guide" and a null
                        // actionType becomes "href".
                        this.addRightwayApp(
                            if (capability.cardTitle != null) capability.cardTitle else "Rightway Health Guide",
                            if (capability.backgroundColor != null) capability.backgroundColor else "#C1F2FD",
                            if (capability.backgroundImage != null) capability.backgroundImage else "https://media.benefits.example/public/app-assets/px-assets/RightwayGuide.svg",
                            if (capability.actionType != null) capability.actionType else "href",
                            if (capability.id != null) capability.id else "rightway",
                            if (capability.link != null) capability.link else "",
                            if (capability.carrierName != null) capability.carrierName else ""
                        )
                        // Marks Rightway as present so that rebuildAppList removes any Rightway Rx
                        // tile added from care types.
                        rightwayIncluded = true
                    } else if (capability.id.equals("origin", ignoreCase = true)) {
                        this.addRightwayApp(
                            if (capability.cardTitle != null) capability.cardTitle else this.getString(
                                R.string.text_origin_title
                            ),
                            if (capability.backgroundColor != null) capability.backgroundColor else "#DBFFA3",
                            if (capability.backgroundImage != null) capability.backgroundImage else "https://media.benefits.example/public/app-assets/px-assets/Financial.svg",
                            if (capability.actionType != null) capability.actionType else "sso",
                            if (capability.id != null) capability.id else "origin",
                            if (capability.link != null) capability.link else "",
                            if (capability.carrierName != null) capability.carrierName else ""
                        )
                    } else if (!UiUtils.isEmptyText(capability.actionType)) {
                        // A generic sso tile is added only when both id and link are non-empty.
                        // Otherwise the item is dropped silently.
                        if (capability.actionType.equals("sso", ignoreCase = true)) {
                            if (!UiUtils.isEmptyText(capability.id) && !UiUtils.isEmptyText(
                                    capability.link
                                )
                            ) {
                                this.addRightwayApp(
                                    if (capability.cardTitle != null) capability.cardTitle else "",
                                    if (capability.backgroundColor != null) capability.backgroundColor else "#FFFFFF",
                                    if (capability.backgroundImage != null) capability.backgroundImage else "",
                                    if (capability.actionType != null) capability.actionType else "",
                                    if (capability.id != null) capability.id else "",
                                    if (capability.link != null) capability.link else "",
                                    if (capability.carrierName != null) capability.carrierName else ""
                                )
                            }
                        } else if (capability.actionType.equals(
                                "external",
                                ignoreCase = true
                            ) && !UiUtils.isEmptyText(
                                capability.link
                            ) && !UiUtils.isEmptyText(capability.id)
                        ) {
                            this.addRightwayApp(
                                if (capability.cardTitle != null) capability.cardTitle else "",
                                if (capability.backgroundColor != null) capability.backgroundColor else "#FFFFFF",
                                if (capability.backgroundImage != null) capability.backgroundImage else "",
                                if (capability.actionType != null) capability.actionType else "",
                                if (capability.id != null) capability.id else "",
                                if (capability.link != null) capability.link else "",
                                if (capability.carrierName != null) capability.carrierName else ""
                            )
                        }
                    }
                }
            }


            // The rebuild merges the new capability tiles with the current care-type tiles. The
            // handler is resumed only when the cached-capability flag is false.
            this.rebuildAppList()
            if (!this.isRefreshing) {
                this.stopRefresh()
            }
        })
        viewModel?.getGetLoadingProgressLiveData()?.observe(
            viewLifecycleOwner,
            Observer { visible -> this@ForYouFragment.showProgress(visible) })
        // Error events are passed on unfiltered. onErrorEvent decides whether they matter.
        viewModel?.getErrorLiveData()?.observe(
            viewLifecycleOwner, { it -> this.onErrorEvent(it) })
    }

    private fun onErrorEvent(o: Any?) {
        if (o is ResultOf.Failure) {
            // Only a Failure whose type equals the my-apps path string, and only while not
            // refreshing, resumes the handler. Any other error leaves it suspended.
            if (!UiUtils.isEmptyText(o.type) && o.type == "/px-client/dashboard/my-apps" && !isRefreshing) {
                stopRefresh()
            }
        }
    }

    /**
     * One handler is created and reused. A later call only suspends it again. Its action reaches
     * resumeDeferredAction() only when the parent fragment is a HomeDashboardFragment; otherwise it does nothing.
     */
    private fun scheduleRefresh() {
        if (refreshHandler == null) {
            refreshHandler = DeferredAction().also { handler ->
                handler.suspend()
                handler.setAction(
                    Runnable { (this@ForYouFragment.parentFragment as? HomeDashboardFragment)?.resumeDeferredAction() })
            }
        } else {
            refreshHandler!!.suspend()
        }
    }

    /**
     * Resumes the handler created by scheduleRefresh. It does nothing if scheduleRefresh has never
     * run.
     */
    protected fun stopRefresh() {
        refreshHandler?.resume()
    }

    /**
     * Left empty, so reloads triggered from the base class do nothing here. The public reload is
     * the entry point.
     */
    override fun onReload() {
    }

    /**
     * Clears rightwayIncluded before care types are parsed again. That way a Rightway Rx tile is
     * not suppressed by a capability list that is about to be replaced.
     */
    fun reload() {
        rightwayIncluded = false
        careTypeSource?.updateSearchAllowed()
        viewModel?.checkCapabilityCached()
        refreshAll()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LinearRecyclerBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * The order matters. The view model and careTypeSource must exist before observeViewModel and
     * reload use them. ssoLauncher is created last because it is needed only on tap.
     */
    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        viewModel = ViewModelProvider(this,
            FinancesViewModel.FinancesViewModelFactory(FinancesRepository(RemoteFinancesService())))[FinancesViewModel::class.java]
        // The Boolean passed to the callback decides in onRefreshTrigger whether cached care types
        // are parsed again.
        careTypeSource = QuanoTixSync { onRefreshTrigger(it) }
        observeViewModel()
        reload()
        ssoLauncher = SsoLauncher(this)
    }

    /**
     * Dropping the adapter makes the next view build a fresh adapter and layout manager in
     * updateAppsView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        appAdapter = null
        binding = null
    }

    /**
     * No category loader is supplied. Tiles come only from the view model and the care-type
     * source.
     */
    override fun getDataSource(): CategoryLoader? {
        return null
    }

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws a
     * NullPointerException.
     */
    private fun getBinding(): LinearRecyclerBinding {
        return binding!!
    }

    override fun showProgress(show: Boolean) {
        super.showProgress(show)
    }

    override fun getFragmentId(): Long = 22

    /**
     * Reached after ssoLauncher.launch. A null or empty URL is ignored. If no tile is pending, the
     * carrier name passed on is null.
     */
    override fun onUrlReceived(url: String?) {
        if (url != null && !UiUtils.isEmptyText(url)) {
            AnalyticsTracker.logDashboardForYouSsoApp(pendingSsoApp?.carrierName)
            SSOWebViewActivity.openWebViewFromFragment(this, url, pendingSsoApp?.carrierName)
        }
    }

    /**
     * When search is allowed, cached care types are parsed at once, and the handler is suspended
     * and resumed right away before a fresh load. Otherwise the handler stays suspended until
     * onRefreshTrigger sees that search is not allowed.
     */
    private fun refreshAll() {
        val quanoTixSource = careTypeSource
        if (quanoTixSource != null && quanoTixSource.isSearchAllowed) {
            parseCareTypes()
            scheduleRefresh()
            stopRefresh()
            careTypeSource?.loadCareTypes()
        } else {
            scheduleRefresh()
            careTypeSource?.loadCareTypes()
        }
    }

    /**
     * A missing, blank, malformed or empty response leaves extraApps empty and skips the rebuild
     * here. The next rebuildAppList then shows no care-type tiles.
     */
    private fun parseCareTypes() {
        extraApps.clear()
        val resp = careTypeSource?.getCachedCareTypes()
        if (resp != null && !UiUtils.isEmptyText(resp.response)) {
            // Only JsonParseException is caught, and it turns into a null response.
            val careTypeResponse = try {
                Gson().fromJson(resp.response, QuanoTixTypeResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }
            if (careTypeResponse != null) {
                val types = careTypeResponse.careTypes
                if (types != null && !(types?.isEmpty() ?: true)) {
                    careTypes = types

                    for (type in careTypes as List<QuanoTixType>) {
                        // A null moduleSlug becomes the empty string and matches no branch.
                        // Unknown slugs are ignored as well.
                        when (type.moduleSlug ?: "") {
                            "rightwayrx" -> {
                                // The Rx tile is skipped if Rightway was already seen. If
                                // capabilities arrive later, rebuildAppList removes it instead, so
                                // either order ends with a single Rightway entry.
                                if (type.enabled && !rightwayIncluded) {
                                    addRightwayRxApp(type.actionType)
                                }

                            }

                            "virtual_care" -> {
                                if (type.enabled) {
                                    addPelroToApp()
                                }
                            }

                            "emotional_support" -> {
                                if (type.enabled) {
                                    addEmotionalSupportApp()
                                }
                            }
                        }
                    }

                    rebuildAppList()
                }
            }
        }
    }

    /**
     * Builds a fixed tile whose id "pelroTo" routes to PelroToFragment in onAppClicked, with 5 in
     * the numeric slot.
     */
    private fun addPelroToApp() {
        extraApps.add(
            ForYouApp(
                "",
                "Virtual Care",
                "",
                "Virtual Care",
                "pelroTo",
                "#BAFCFC",
                5,
                ""
            )
        )
    }

    /**
     * Builds a fixed tile whose id "urgentMedical" opens SupportFragment when tapped, with 4 in
     * the numeric slot.
     */
    private fun addEmotionalSupportApp() {
        extraApps.add(
            ForYouApp(
                "",
                getString(R.string.emotional_support),
                "",
                getString(R.string.emotional_support),
                "urgentMedical",
                "#FFED88",
                4,
                ""
            )
        )
    }

    /**
     * A null action type falls back to "sso", which makes a tap launch RightwayRXActivity instead
     * of the info screen.
     */
    private fun addRightwayRxApp(actionType: String?) {
        extraApps.add(
            ForYouApp(
                actionType ?: "sso",
                getString(R.string.dashboard_app_rightway_rx),
                "",
                getString(R.string.staffHealthCare),
                rightwayRxId,
                "#D9F1FF",
                1,
                ""
            )
        )
    }

    /**
     * Capability tiles are added before care-type tiles. After the stable sort, that ordering
     * decides which tile comes first when two share a position.
     */
    private fun rebuildAppList() {
        displayedApps.clear()
        if (rightwayIncluded) {
            // Removes the Rx tile only from extraApps. A later parseCareTypes can add it again
            // only while rightwayIncluded is false.
            extraApps.removeAll { it.id == rightwayRxId }
        }
        displayedApps.addAll(rightwayApps)
        displayedApps.addAll(extraApps)
        updateAppsView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun updateAppsView() {
        if (!displayedApps.isEmpty()) {
            if (displayedApps.size > 1) {
                // Tiles are sorted by ascending position. Capability tiles pass 0, and the fixed
                // tiles pass 1, 4 and 5. sortWith on a MutableList is stable, so capability tiles
                // keep their server order and come first.
                displayedApps.sortWith(PositionComparator())
            }
            getBinding().contentLayout.visibility = View.VISIBLE

            // Use RecyclerView with ForYouAdapter for tile rendering and clicks
            val adapter = appAdapter
            // After the first build, only the data is resubmitted. The layout manager and click
            // callback are set once for each adapter.
            if (adapter != null) {
                adapter.submitApps(displayedApps)
            } else {
                val newAdapter = ForYouAdapter { app -> onAppClicked(app) }
                appAdapter = newAdapter
                getBinding().itemList.layoutManager =
                    LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
                getBinding().itemList.adapter = newAdapter
                newAdapter.submitApps(displayedApps)
            }

            // With one or two tiles the touch listener is removed, so the parent may intercept
            // drags as usual.
            if (displayedApps.size > 2) {
                getBinding().itemList.setOnTouchListener(ParentInterceptTouchListener())
            } else {
                getBinding().itemList.setOnTouchListener(null)
            }
        } else {
            getBinding().contentLayout.visibility = View.GONE
        }
    }

    private fun onRefreshTrigger(source: Boolean) {
        // Callbacks can arrive after the fragment has detached. In that case they are ignored
        // before any UI work.
        if (!AppUtils.isFragmentAttached(this)) return
        if (source) {
            parseCareTypes()
        }
        careTypeSource?.let { presenter ->
            if (!presenter.isSearchAllowed) {
                stopRefresh()
            }
        }
    }

    /**
     * Fixed ids route to their own screens. Any other id falls to the generic branch, which needs
     * an actionType. An "sso" tile with a link opens the web view directly. Without a link but
     * with an id, it goes through ssoLauncher, and the result returns via onUrlReceived. An
     * "external" tile needs a link.
     */
    fun onAppClicked(app: ForYouApp) {
        // Each fixed branch logs the same label twice, once as a details-open event and once as a
        // tile selection, whatever screen ends up opening.
        when (app.id) {
            "rightway" -> {
                // A Rightway tile whose action type is not sso opens the info fragment for the
                // tile instead of the Rightway activity.
                if (!UiUtils.isEmptyText(app.actionType) && app.actionType.equals("sso", ignoreCase = true)) {
                    LaunchRightwayActivity.launch(baseActivity, getString(R.string.staffHealthCare), 1, null, null)
                } else {
                    val fragment = AppInfoFragment.newInstance(app)
                    FragmentNavigator.addFragmentOptionalBackStack(baseActivity, fragment, AppInfoFragment.TAG, true)
                }
                trackDetailsOpened("Care Concierge")
                AnalyticsTracker.logForYouSectionTileSelect("Care Concierge")
            }
            "origin" -> {
                // An origin tile whose action type is not sso opens nothing, but its analytics
                // events are still sent.
                if (!UiUtils.isEmptyText(app.actionType) && app.actionType.equals("sso", ignoreCase = true)) {
                    OriginSSOActivity.start(baseActivity, "Origin")
                }
                trackDetailsOpened("Origin")
                AnalyticsTracker.logForYouSectionTileSelect("Origin")
            }
            "pelroTo" -> {
                val fragment = PelroToFragment()
                // Virtual Care opens with sheetStyle set to 1.
                val args = Bundle().apply { putInt("sheetStyle", 1) }
                fragment.arguments = args
                FragmentNavigator.addFragmentOptionalBackStack(baseActivity, fragment, PelroToFragment.TAG12, true)
                trackDetailsOpened("Virtual Care")
                AnalyticsTracker.logForYouSectionTileSelect("Virtual Care")
            }
            "urgentMedical" -> {
                val fragment = SupportFragment.newInstance(false)
                FragmentNavigator.addFragmentOptionalBackStack(baseActivity, fragment, SupportFragment.TAG4, true)
                trackDetailsOpened("Urgent Medical")
                AnalyticsTracker.logForYouSectionTileSelect("Urgent Medical")
            }
            // The Rx tile follows the same rule as Rightway: sso launches the Rx activity, and
            // anything else shows the info fragment.
            rightwayRxId -> {
                if (!UiUtils.isEmptyText(app.actionType) && app.actionType.equals("sso", ignoreCase = true)) {
                    RightwayRXActivity.launch(baseActivity, getString(R.string.staffHealthCare), 1, null, null)
                } else {
                    val fragment = AppInfoFragment.newInstance(app)
                    FragmentNavigator.addFragmentOptionalBackStack(baseActivity, fragment, AppInfoFragment.TAG, true)
                }
                trackDetailsOpened("Rightway Rx")
                AnalyticsTracker.logForYouSectionTileSelect("Rightway Rx")
            }
            else -> {
                if (!UiUtils.isEmptyText(app.actionType)) {
                    if (app.actionType.equals("sso", ignoreCase = true)) {
                        if (!UiUtils.isEmptyText(app.link)) {
                            AnalyticsTracker.logDashboardForYouSsoApp(app.carrierName)
                            SSOWebViewActivity.openWebViewFromFragment(this, app.link, app.carrierName)
                        } else if (!UiUtils.isEmptyText(app.id)) {
                            // The tile is stored before launching, because the URL comes back
                            // later through onUrlReceived without any reference to the tile.
                            pendingSsoApp = app
                            ssoLauncher?.launch(app.id, null, null)
                        }
                    } else if (app.actionType.equals("external", ignoreCase = true) && !UiUtils.isEmptyText(app.link)) {
                        AnalyticsTracker.logDashboardForYouExternalBrowser(app.carrierName)
                        openExternalUrl(app.link)
                    }
                }
            }
        }
    }

    /**
     * A null URL shows an invalid-URL toast. If no activity can handle the view intent, a toast is
     * shown and the exception is recorded to analytics instead of crashing.
     */
    private fun openExternalUrl(url: String?) {
        if (url != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                UiUtils.showToast(getString(R.string.dashboard_no_external_browser_message))
                AnalyticsTracker.recordException(e)
            }
        } else {
            UiUtils.showToast(getString(R.string.dashboard_invalid_url_message))
        }
    }

    /**
     * Sends one details-open event whose option-name parameter carries the given label.
     */
    private fun trackDetailsOpened(option: String) {
        val params = HashMap<String, Any>()
        params[AnalyticsParam.OPTION_NAME.value] = option
        AnalyticsTracker.forwardEventWithParams(AnalyticsEvent2.dashboard_forYou_details_open.value, params)
    }

    /**
     * Builds every capability tile with 0 in the numeric slot, so after sorting they all come
     * ahead of the care-type tiles.
     */
    private fun addRightwayApp(
        title: String,
        tileColor: String,
        imageUrl: String,
        actionType: String,
        id: String,
        link: String,
        issuerName: String
    ) {
        val app = ForYouApp(
            actionType,
            title,
            imageUrl,
            issuerName,
            id,
            tileColor,
            0,
            link
        )
        rightwayApps.add(app)
    }

    /**
     * Orders tiles by ascending position. Ties return 0, which leaves insertion order in place
     * under the stable sort.
     */
    private class PositionComparator : Comparator<ForYouApp> {
        override fun compare(x: ForYouApp, y: ForYouApp): Int {
            return x.position.compareTo(y.position)
        }
    }

    companion object {
        /**
         * Holds the simple class name, for use as a fragment tag.
         */
        val tag: String = ForYouFragment::class.java.simpleName

        fun newInstance(): ForYouFragment {
            return ForYouFragment()
        }
    }
}
