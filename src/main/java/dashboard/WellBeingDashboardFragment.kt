/*
 * Shows the user's well-being plans as tabs in a ViewPager2, with an "All" tab first, a search
 * action and an empty state. After the view is created, the fragment builds the view model,
 * registers its observers and calls loadDashboard, which asks the view model to check the plans
 * cache. The cache-flag observer then either loads the cached groups or requests the employee's
 * categories by org and employee ID. The grouped-plans observer rebuilds the tabs through
 * populatePrograms and then setupTabs. Local broadcasts registered in onCreate re-run
 * loadDashboard, and the programs and categories lists hold the data that the tabs, search and
 * pager share.
 */
package dashboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.adapter.base.CategoryLoader
import app.analytics.AnalyticsTracker
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.binding.TabbedPagerBinding
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalCostFragment
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.ui.perks.v2.views.WellBeingPlanSearchFragment
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import wellbeing.ui.WellBeingPlansAdapter
import java.util.Locale

class WellBeingDashboardFragment : LoadingFragment() {
    companion object {
        private val TAG = WellBeingDashboardFragment::class.java.simpleName

        fun create(): WellBeingDashboardFragment {
            return WellBeingDashboardFragment()
        }
    }

    private lateinit var wellBeingViewModel: WellBeingViewModel
    private var _binding: TabbedPagerBinding? = null
    /**
     * Holds the last value emitted by plansCacheFlag. It is written and read only inside that
     * observer.
     */
    private var refreshing = false

    private var pagerAdapter: WellBeingPlansAdapter? = null
    /**
     * Holds every stored plan, sorted by vendor name with carrier programs moved to the end. The
     * same list instance backs the "All" tab and is handed to the search fragment.
     */
    private val programs: MutableList<WellBeingCommonPlanVo> = ArrayList()
    /**
     * Holds the non-empty tabs now shown. The adapter, the tab-title callback and the page
     * callback all index it by position, so it must match the adapter's items.
     */
    val categories: MutableList<Pair<String, List<WellBeingCommonPlanVo>>> = ArrayList()
    private val updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver stays registered from onCreate to onDestroy, so it ignores any
            // broadcast that arrives while the fragment is detached.
            if (!AppUtils.isFragmentAttached(this@WellBeingDashboardFragment)) {
                return
            }
            if (!UiUtils.isEmptyText(intent.action)) {
                // Each of the three actions reloads the data through the cache check, not by
                // rebuilding the tabs directly.
                when (intent.action) {
                    "capability_api_complete",
                    "wellbeing_api_complete",
                    "update_all_data" -> loadDashboard()
                }
            }
        }
    }

    override fun getFragmentId(): Long {
        return 8L
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    /**
     * This throws if read outside the span from onCreateView to onDestroyView, because _binding is
     * null there.
     */
    private val binding: TabbedPagerBinding
        get() = _binding!!

    private fun populatePrograms(groups: MutableList<Pair<String, List<WellBeingCommonPlanVo>>>) {
        programs.clear()
        val allPlans = DbUtils.loadAll2(WellBeingCommonPlanVo::class.java)
        if (allPlans != null && allPlans.isNotEmpty()) {
            programs.addAll(allPlans)
            // This is a case-insensitive sort by vendor name, so "beta", "Alpha" becomes "Alpha",
            // "beta". Removing carriers with the iterator keeps their sorted order, so vendors
            // "Zen" (carrier), "Acme", "Bolt" (carrier) end up as "Acme", "Bolt", "Zen".
            programs.sortWith { o1, o2 ->
                o1.vendorName.lowercase(Locale.ROOT).compareTo(o2.vendorName.lowercase(Locale.ROOT))
            }
            // carrier programs are moved to the end of the list
            val carriers = ArrayList<WellBeingCommonPlanVo>()
            val i = programs.iterator()
            while (i.hasNext()) {
                val vo = i.next()
                // Only the exact category name "Carrier Program" counts as a carrier.
                if (vo.categoryName != null && vo.categoryName == "Carrier Program") {
                    carriers.add(vo)
                    i.remove()
                }
            }
            programs.addAll(carriers)
        }

        // Copying leaves the observed groups list unmodified. If there are no plans, no "All" tab
        // is added.
        val tabs: MutableList<Pair<String, List<WellBeingCommonPlanVo>>> = ArrayList(groups)
        if (programs.isNotEmpty()) {
            // This inserts into a copy of the caller's list, so "All" becomes tab 0 and holds every
            // plan. It shares the programs list, which the next call clears and refills.
            tabs.add(0, Pair("All", programs))
        }
        setVisible(binding.rightFrame)
        setupTabs(tabs)
    }

    private fun observeViewModel() {
        // A non-empty group list shows the tabs and search frame and rebuilds them. A null or
        // empty list shows the title and icon empty state instead.
        wellBeingViewModel.groupedPlansData().observe(viewLifecycleOwner) { groups ->
            if (groups != null && groups.isNotEmpty()) {
                setVisible(binding.tabLayout)
                setVisible(binding.viewPager)
                setGone(binding.titleText)
                setGone(binding.iconView)
                setVisible(binding.rightFrame)
                populatePrograms(groups)
            } else {
                setGone(binding.tabLayout)
                setGone(binding.viewPager)
                setVisible(binding.titleText)
                setVisible(binding.iconView)
                setGone(binding.rightFrame)
            }
            // Progress is hidden on both branches, which ends the loading started before the
            // category request.
            showProgress(false)
        }

        wellBeingViewModel.categoryResponseData().observe(viewLifecycleOwner) { _ ->
        }

        wellBeingViewModel.getLoadingProgressLiveData.observe(viewLifecycleOwner) { isLoading ->
        }
        wellBeingViewModel.plansCacheFlag().observe(viewLifecycleOwner) { isBeingSynced ->
            refreshing = isBeingSynced
            // While the cache is syncing, the cached groups are shown. Otherwise a category
            // request is made only when both the org ID and the employee ID are stored, and the
            // empty state is shown if either is missing.
            if (refreshing) {
                wellBeingViewModel.loadCachedGroups()
            } else {
                if (AppPref.getOrgId() != null && AppPref.getEmpId() != null) {
                    showProgress(true)
                    wellBeingViewModel.loadEmployeeCategories(
                        AppPref.getOrgId(),
                        AppPref.getEmpId()
                    )
                } else {
                    setGone(binding.tabLayout)
                    setGone(binding.viewPager)
                    setVisible(binding.titleText)
                    setVisible(binding.iconView)
                    setGone(binding.rightFrame)
                    showProgress(false)
                }
            }
        }

        // Any error shows the same empty state and stops the progress indicator.
        wellBeingViewModel.getErrorLiveData().observe(viewLifecycleOwner) { _ ->
            setGone(binding.tabLayout)
            setGone(binding.viewPager)
            setVisible(binding.titleText)
            setVisible(binding.iconView)
            setGone(binding.rightFrame)
            showProgress(false)
        }
    }

    private fun openSearchFragment() {
        // Search opens only when there are plans. It is added into search_dialog_frame, which
        // onRefresh later checks.
        if (programs.isNotEmpty()) {
            FragmentNavigator.addFragmentToManager(
                childFragmentManager,
                WellBeingPlanSearchFragment.newInstance(programs),
                R.id.search_dialog_frame,
                WellBeingPlanSearchFragment.getTag(),
                true
            )
        }
    }

    private fun loadDashboard() {
        wellBeingViewModel.checkPlansCache()
    }

    private fun applyBranding() {
        if (context == null) {
            return
        }
        // Grey is the fallback when branding is absent or its colors fail to parse.
        var tabTextTextColor = ContextCompat.getColor(requireContext(), R.color.grey_screen_1)
        if (AppUtils.isFeatureEnabled("dashboard")) {
            val branding = BrandingHolder.getBrandingV22()
            if (branding != null) {
                try {
                    // This parse only checks the accent color. A null or malformed accent color or
                    // text color throws a RuntimeException, which is caught and reported, and the
                    // grey default stays.
                    Color.parseColor(
                        branding.accentColorConfig?.accentColor
                            ?: throw IllegalArgumentException("Accent color is missing")
                    )
                    tabTextTextColor = Color.parseColor(branding.accentColorConfig?.textColor)
                } catch (iae: RuntimeException) {
                    LogUtils.reportError(
                        MedicalCostFragment.SCREEN_NAME,
                        iae.message,
                        iae,
                        false
                    )
                }
            }
        } else {
            val branding = BrandingHolder.getBranding2()
            if (branding != null) {
                try {
                    // A null or malformed overlay color is caught the same way and keeps the grey
                    // default.
                    tabTextTextColor = Color.parseColor(branding.themeOverlayTextColor)
                } catch (iae: RuntimeException) {
                    LogUtils.reportError(
                        MedicalCostFragment.SCREEN_NAME,
                        iae.message,
                        iae,
                        false
                    )
                }
            }
        }
        val tabTextSelectedTextColor = ContextCompat.getColor(requireContext(), R.color.white)
        // TabLayout takes the normal color first, so unselected tabs are white and the selected
        // tab uses the branding or grey color.
        binding.tabLayout.setTabTextColors(tabTextSelectedTextColor, tabTextTextColor)
    }

    private fun setupTabs(groups: List<Pair<String, List<WellBeingCommonPlanVo>>>) {
        // Empty groups get no tab, so positions here match the adapter's pages.
        categories.clear()
        for (category in groups) {
            if (category.second.isNotEmpty()) {
                categories.add(category)
            }
        }

        // Only the first call after the view is created builds the adapter, the mediator and the
        // page callback. Later calls just replace the items, so the listeners are not attached
        // twice.
        pagerAdapter?.setItems(categories) ?: run {
            pagerAdapter = WellBeingPlansAdapter(requireActivity(), categories)
            binding.viewPager.adapter = pagerAdapter
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
                tab.text = UiUtils.toTitleCase(categories[position].first)
            }.attach()
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Every page change rebinds all pages and logs the selected category's name.
                    pagerAdapter?.notifyDataSetChanged()
                    AnalyticsTracker.logWellbeingCategorySelection(categories[position].first)
                }
            })
        }

        // end margin on the last tab, if there is one
        val slidingTabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        // With no tabs the index is -1, getChildAt returns null, and the method returns before
        // changing any margin.
        val tabView: View = slidingTabStrip.getChildAt(binding.tabLayout.tabCount - 1) ?: return
        val layoutParams = tabView.layoutParams as ViewGroup.MarginLayoutParams
        // Only the last tab gets the 16dp end margin.
        layoutParams.setMargins(0, 0, UiUtils.dpToPx(16), 0)
        tabView.requestLayout()
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        initViews(view)
        // A tap on rightFrame reaches onClick, which opens the search.
        binding.rightFrame.setOnClickListener(this)
        UiUtils.setWindowStatusBarColor(
            hostActivity.window,
            ContextCompat.getColor(requireContext(), R.color.grey_svd_1)
        )
        UiUtils.setLightStatusBarFlag(hostActivity.window.decorView)

        applyBranding()

        val repo = WellBeingRepository(
            WellbeingRepositoryImpl()
        )

        // ViewModelProvider scopes the view model to this fragment, so a recreated view gets the
        // same instance. The factory and repository are only used the first time.
        wellBeingViewModel = ViewModelProvider(
            this,
            WellBeingViewModel.WellBeingViewModelFactory(repo)
        ).get(
            WellBeingViewModel::class.java
        )

        // The observers are registered before loadDashboard, so the results of the cache check
        // reach them.
        observeViewModel()
        loadDashboard()
    }

    override fun onRefresh() {
        super.onRefresh()
        // While the search fragment is open, the refresh goes to it. Otherwise the keyboard is
        // hidden and a back press is dispatched, which leaves this screen.
        val fragment = childFragmentManager.findFragmentById(R.id.search_dialog_frame)
        if (fragment != null) {
            (fragment as LoadingFragment).onRefresh()
        } else {
            AppUtils.hideKeyboard(hostActivity)
            hostActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    fun reloadData() {
        // This reloads from the cache without checking the cache flag again.
        wellBeingViewModel.loadCachedGroups()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rightFrame -> {
                openSearchFragment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter().apply {
            addAction("capability_api_complete")
            addAction("wellbeing_api_complete")
            addAction("update_all_data")
        }
        // Registering in onCreate rather than in the view callbacks keeps the receiver across view
        // recreation. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(updateReceiver, filter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                       savedInstanceState: Bundle?): View? {
        _binding = TabbedPagerBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        // Clearing pagerAdapter makes setupTabs build and attach a new adapter for the next view
        // instead of reusing one bound to the old ViewPager.
        _binding = null
        pagerAdapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(updateReceiver)
        super.onDestroy()
    }

    override fun showProgress(showProgress: Boolean) {
        if (showProgress) showLoading(0) else hideLoading()
    }
}
