/*
 * Shows the finances dashboard: a RecyclerView of benefit categories and extra custom pages, plus
 * an optional Origin banner above them. Data comes from a fragment-scoped FinancesViewModel.
 * reloadFinanceData asks whether dashboard, capability and custom-page data are cached, and the
 * flag observers then either load the cache or fetch remotely, starting the loading indicator for
 * fetches. The data observers fill the lists, call refreshAdapter to push them into
 * FinancesAdapter, and call finishLoading, which resumes a DeferredAction whose action hides
 * progress. All observers are bound to viewLifecycleOwner and reach the view through
 * requireBinding.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.FinancesAdapter
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsTracker
import app.ui.base.LoadingFragment
import app.ui.binding.ScrollListBinding
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo
import com.fenrimex.android.db.greendao.models.PxCategoryVo
import com.fenrimex.android.network.models.response.capability.OriginCapabilityResponseItem
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.finances.dataLayer.FinancesRepository
import com.fenrimex.android.ui.finances.dataLayer.FinancesViewModel
import com.fenrimex.android.ui.finances.dataLayer.RemoteFinancesService
import com.fenrimex.android.ui.origin.activity.OriginSSOActivity
import com.fenrimex.android.ui.totalRewards.TotalRewardsWebviewActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DeferredAction
import com.fenrimex.android.utils.NotificationRouter
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.isVisible
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.FunctionAdapter
import java.util.Collections

class FinancesFragment : LoadingFragment() {
    /**
     * Matches the capability item for Origin: non-null, with a non-empty id equal to "origin" in
     * any case. So "ORIGIN" matches, while null or "" do not.
     */
    private object OriginFilter: (OriginCapabilityResponseItem?) -> Boolean {
        override fun invoke(p1: OriginCapabilityResponseItem?): Boolean {
            return p1 != null && !UiUtils.isEmptyText(p1.id) && p1.id.equals("origin", ignoreCase = true)
        }
    }

    /**
     * Does nothing with each value; it exists only so the loading-progress LiveData has an active
     * observer.
     */
    private object NoOpBooleanConsumer: (Boolean?) -> Unit {
        override fun invoke(p1: Boolean?) {}
    }

    /**
     * Adapts a Kotlin lambda to a LiveData Observer. Equality and hash code come from the wrapped
     * function, so two wrappers around the same function count as one observer in any lookup keyed
     * by observer.
     */
    private class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>,
        FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is Observer<*> && other is FunctionAdapter
                    && getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    companion object {
        private val TAG = FinancesFragment::class.java.simpleName

        fun getTag() = TAG
    }

    /**
     * Set from the dashboard cache flag. True means categories come from cache and no loading
     * indicator was started for them, so their observer skips finishLoading.
     */
    private var categoriesLoaded = false
    /**
     * Same role as categoriesLoaded, for the capability (Origin) cache flag.
     */
    private var originLoaded = false
    /**
     * Records the custom-pages cache flag; read only to choose between loadCustomPages and
     * fetchCustomPages.
     */
    private var additionalPagesLoaded = false
    private var binding: ScrollListBinding? = null
    private var viewModel: FinancesViewModel? = null
    /**
     * Created lazily by beginLoading; holds the hide-progress action that finishLoading resumes.
     */
    private var loadingTimer: DeferredAction? = null
    /**
     * Counts page-section emissions since the last custom pages list arrived; compared with
     * expectedPageCount to decide when to refresh.
     */
    private var loadedCount = 0
    /**
     * Stays -1 until a custom pages list arrives, then holds the number of pages with a non-empty
     * pageId.
     */
    private var expectedPageCount = -1

    private var adapter: FinancesAdapter? = null
    private val categories: MutableList<PxCategoryVo> = mutableListOf()
    private val customPages: MutableList<FinanceCustomPageVo> = mutableListOf()
    /**
     * Pages from the per-page section responses; only these, not customPages, are handed to the
     * adapter.
     */
    private val extraPages: MutableList<FinanceCustomPageVo> = mutableListOf()

    /**
     * Throws once onDestroyView has cleared binding, so callers must run while a view exists.
     */
    private fun requireBinding() = binding!!
    override fun getFragmentId(): Long = 2008L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val repo = FinancesRepository(RemoteFinancesService())
        // Scoped to this fragment, so the same view model and its LiveData outlive view
        // recreation; the factory injects a repository backed by the remote service.
        viewModel = ViewModelProvider(this, FinancesViewModel.FinancesViewModelFactory(repo))
            .get(FinancesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollListBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // Both are dropped with the view; the next initViews builds a new adapter and attaches it
        // to the new RecyclerView.
        binding = null
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered here, not in onCreate, because they are bound to
        // viewLifecycleOwner, which exists only once a view has been created.
        observeViewModel()
    }

    override fun onContentViewCreated(view: View) {
        // Initialize elements from view
        UiUtils.setWindowStatusBarColor(baseActivity.window, ContextCompat.getColor(requireContext(), R.color.colorWhite))

        UiUtils.setLightStatusBarFlag(baseActivity.window.decorView)

        initViews()
    }

    /**
     * True shows the loading overlay through showLoading(0) and false hides it; beginLoading and
     * the timer action are the callers here.
     */
    override fun showProgress(show: Boolean) = when {
        show -> showLoading(0)
        else -> hideLoading()
    }

    /**
     * Refresh here does not reload data: it hides the keyboard and navigates back.
     */
    override fun onRefresh() {
        AppUtils.hideKeyboard(baseActivity)
        baseActivity.onBackPressed()
    }

    override fun getDataSource() = null

    /** Open a finances details category */
    fun openCategory(categoryId: Long) {
        // Only these six ids are handled. Each logs a details-open event with its screen title and
        // routes to that category; any other id is ignored. For example, 13 logs the discretionary
        // benefits title and routes category 13.
        if (categoryId == 2002L) {
            AnalyticsTracker.trackOptionNameIfPresent(AnalyticsEvent2.finances_details_open.value, UiUtils.getAppString(R.string.finances_401_k_maxifier_title))
            NotificationRouter.routePxCategory(baseActivity, 2002L, null, false)

        } else if (categoryId == 2003L) {
            AnalyticsTracker.trackOptionNameIfPresent(AnalyticsEvent2.finances_details_open.value, UiUtils.getAppString(R.string.finances_hsa_maxifier_title))
            NotificationRouter.routePxCategory(baseActivity, 2003L, null, false)

        } else if (categoryId == 13L) {
            AnalyticsTracker.trackOptionNameIfPresent(AnalyticsEvent2.finances_details_open.value, UiUtils.getAppString(R.string.finances_discretionary_benefits_title))
            NotificationRouter.routePxCategory(baseActivity, 13L, null, false)

        } else if (categoryId == 15L) {
            AnalyticsTracker.trackOptionNameIfPresent(AnalyticsEvent2.finances_details_open.value, UiUtils.getAppString(R.string.finances_401_k_title))
            NotificationRouter.routePxCategory(baseActivity, 15L, null, false)
        } else if (categoryId == 2007L) {
            AnalyticsTracker.trackOptionNameIfPresent(AnalyticsEvent2.finances_details_open.value, UiUtils.getAppString(R.string.finances_pension_plans_maxifier_title))
            NotificationRouter.routePxCategory(baseActivity, 2007L, null, false)
        } else if (categoryId == 2009L) {
            AnalyticsTracker.trackOptionNameIfPresent(AnalyticsEvent2.finances_details_open.value, UiUtils.getAppString(R.string.finances_dca_accounts_main_nav))
            NotificationRouter.routePxCategory(baseActivity, 2009L, null, false)
        }

    }

    /**
     * Builds the adapter only once per view, so refreshAdapter can call this freely. A category
     * click opens the category by its id. A custom page click with a non-empty slug opens a web
     * view at "/finances/" plus the slug, so slug "hsa" gives "/finances/hsa". Other items do
     * nothing.
     */
    private fun initViews() {
        // Setup adapter
        if (adapter == null) {
            adapter = FinancesAdapter {
                if (it is PxCategoryVo) {
                    it.categoryId?.let { categoryId -> openCategory(categoryId.toLong()) }
                } else if (it is FinanceCustomPageVo) {
                    it.let {
                        if (!UiUtils.isEmptyText(it.pageSlug)) {
                            val url = "/finances/" + it.pageSlug
                            TotalRewardsWebviewActivity.start(baseActivity, url, it.pageName)
                        }
                    }
                }
            }

            // Set that onto the RecyclerView
            requireBinding().recyclerView.layoutManager = LinearLayoutManager(context)
            requireBinding().recyclerView.adapter = adapter
        }
    }


    /**
     * Starts the whole load: each check reports through a cache-flag LiveData, whose observer in
     * observeViewModel then loads from cache or fetches.
     */
    fun reloadFinanceData() {
        viewModel?.checkDashboardCached()
        viewModel?.checkCapabilityCached()
        viewModel?.checkCustomPagesCached()
    }

    private fun observeViewModel() {
        /**
         * Observes the finance summary details
         */
        viewModel?.getCategories()?.observe(viewLifecycleOwner, FunctionObserver {
            // The list is replaced, not merged, and sorted by PxCategoryVo's natural order; a null
            // value leaves it empty.
            categories.clear()
            if (it != null) {
                categories.addAll(it)
                Collections.sort(categories)
            }
            refreshAdapter()

            // finishLoading is needed only when no cache existed, because only then did
            // beginLoading start the indicator.
            if(!categoriesLoaded) {
                finishLoading()
            }
        })

        /**
         * Observes finance origin data
         */
        viewModel?.getCapabilities()?.observe(viewLifecycleOwner, FunctionObserver {
            // A null or empty capability list hides the Origin section.
            if (it != null && it.isNotEmpty()){
                showOriginSection(it.toList())
            }else{
                setGone(requireBinding().originLayout.rootLayout)
            }

            if(!originLoaded) {
                finishLoading()
            }
        })

        viewModel?.getGetLoadingProgressLiveData()?.observe(viewLifecycleOwner, FunctionObserver(NoOpBooleanConsumer))

        /**
         * Observes the connection error messages
         */
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner, Observer { error ->
            if (error is ResultOf.Failure) {
                // Failures are told apart by request path. The dashboard path ends loading under
                // the Origin flag. The capability path refreshes the list and ends loading under
                // the categories flag. Custom-page failures are ignored.
                when (error.type) {
                    "/px-client/dashboard/my-apps" -> {
                        if(!originLoaded) {
                            finishLoading()
                        }
                    }
                    "/px-client/finances/capability" -> {
                        refreshAdapter()
                        if(!categoriesLoaded) {
                            finishLoading()
                        }
                    }
                    "/px-client/custom-pages/finances" -> {}
                }
            }
        })

        viewModel?.getCustomPages()?.observe(viewLifecycleOwner, FunctionObserver {
            customPages.clear()
            extraPages.clear()
            // Each new list resets the counters, so the page-section count starts over.
            expectedPageCount = -1
            loadedCount = 0

            if (it != null && it.isNotEmpty()) {
                for (id in it) {
                    if (id != null && !UiUtils.isEmptyText(id.pageId)) {
                        customPages.add(id)
                    }
                }
            }
            // Pages with a null or empty pageId were dropped above, so they are neither counted
            // nor fetched; three pages with one empty id give 2.
            expectedPageCount = customPages.size

            for (id in customPages) {
                id.pageId?.let {
                    // One section fetch per page; each result arrives through getPageCustomPages.
                    viewModel?.fetchCustomPageSections(it)
                }
            }
        })

        viewModel?.getPageCustomPages()?.observe(viewLifecycleOwner, FunctionObserver {
            // Counted before filtering, so an emission with no usable pages still counts toward
            // expectedPageCount.
            loadedCount = loadedCount + 1
            // Each emission is the whole stored table, so it replaces the pages kept so far.
            extraPages.clear()
            if (it != null && it.isNotEmpty()) {
                for (id in it) {
                    if (id != null && !UiUtils.isEmptyText(id.pageId)) {
                        extraPages.add(id)
                    }
                }
            }

            // The list refreshes only on the emission that brings the count to the expected total,
            // for example the second of two. With zero pages, or for emissions arriving after
            // that, this path never refreshes.
            if(loadedCount == expectedPageCount) {
                refreshAdapter()
            }
        })

        viewModel?.getHasDashboardCache()?.observe(viewLifecycleOwner, FunctionObserver {
            categoriesLoaded = it

            // Cached: categories load locally without an indicator. Not cached: the indicator
            // starts first. Capabilities are fetched in both cases.
            if(categoriesLoaded) {
                viewModel?.loadCategories()
                viewModel?.fetchCapabilities(null)
            } else {
                beginLoading()
                viewModel?.fetchCapabilities(null)
            }
        })


        viewModel?.getCachedCapability()?.observe(viewLifecycleOwner, FunctionObserver {
            originLoaded = it

            // Cached: cached capabilities are shown, then the Origin ones are still loaded. Not
            // cached: the indicator starts first.
            if(originLoaded) {
                viewModel?.loadCachedCapabilities()
                viewModel?.loadOriginCapabilities()
            } else {
                beginLoading()
                viewModel?.loadOriginCapabilities()
            }
        })

        viewModel?.getHasCustomPages()?.observe(viewLifecycleOwner, FunctionObserver {
            additionalPagesLoaded = it

            // The cache flag chooses between a local load and a remote fetch; no indicator is
            // started for custom pages.
            if (additionalPagesLoaded) {
                viewModel?.loadCustomPages()
            } else {
                viewModel?.fetchCustomPages()
            }
        })
    }

    /**
     * Pushes the current lists into the adapter. Empty lists are skipped, so the adapter keeps
     * what it showed before. The empty view appears only when the adapter has no items and
     * forYouLayout is hidden, so a visible Origin banner counts as content.
     */
    private fun refreshAdapter() {
        initViews()
        val w: FinancesAdapter? = adapter
        if (w != null) {

            // Set visible categories to be those requested
            if (categories.isNotEmpty()) {
                w.setCategories(categories)
            }

            if (extraPages.isNotEmpty()) {
                w.setExtraPages(extraPages)
            }

            if (w.itemCount <= 0 && !isVisible(requireBinding().forYouLayout)) {
                // Show the error message, rather than categories
                requireBinding().recyclerView.visibility = View.GONE
                requireBinding().emptyView.visibility = View.VISIBLE
            } else {
                // Show the categories, so hide the error view
                requireBinding().recyclerView.visibility = View.VISIBLE
                requireBinding().emptyView.visibility = View.GONE
            }
        }
    }

    private fun showOriginSection(list: List<OriginCapabilityResponseItem>?) {
        // Any matching item is enough; order does not matter.
        val feature = list?.stream()?.filter(OriginFilter)?.findAny()?.orElse(null)

        if (feature != null) {
            showOriginBanner()
        } else {
            // Only the Origin root is hidden here; forYouLayout keeps its visibility.
            setGone(requireBinding().originLayout.rootLayout)
        }
    }

    private fun showOriginBanner() {
        // Making forYouLayout visible affects refreshAdapter, which reads it when choosing the
        // empty view.
        setVisible(requireBinding().forYouLayout)
        setVisible(requireBinding().originLayout.rootLayout)
        requireBinding().originLayout.labelText.text = getString(R.string.finances_open_origin)

        // Tint the container background
        val bg = DrawableCompat.wrap(requireBinding().originLayout.rootLayout.getBackground()).mutate()

        // A parse failure is swallowed and leaves the background untinted.
        try {
            DrawableCompat.setTint(bg, Color.parseColor("#CDFEBC"));
        } catch (ignored: Exception) {
        }

        // Load the logo from resource
        Picasso.with(requireBinding().getRoot().getContext()).load(R.drawable.ic_origin_icon)
            .placeholder(R.drawable.ic_placeholder).into(requireBinding().originLayout.iconImage)

        // Launch the app
        requireBinding().forYouLayout.setOnClickListener {
            // The whole forYouLayout area is the click target; it starts Origin sign-on and then
            // logs the open event.
            OriginSSOActivity.start(baseActivity, "Origin")

            AnalyticsTracker.trackOptionNameIfPresent(AnalyticsEvent2.finances_origin_open.value, null)
        }
    }

    private fun finishLoading() {
        // Without a prior beginLoading the timer is null and this does nothing.
        loadingTimer?.resume()
    }

    private fun beginLoading() {
        // Several fetches can start loading and they share one timer. It is created on first use
        // with the hide-progress action, and each later call suspends it again.
        showProgress(true)
        var timer = loadingTimer
        if (timer == null) {
            timer = DeferredAction()
            loadingTimer = timer
            timer.suspend()
            timer.setAction { showProgress(false) }
        } else {
            timer.suspend()
        }
    }
}
