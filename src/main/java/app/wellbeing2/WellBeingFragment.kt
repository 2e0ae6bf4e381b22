/*
 * Shows wellbeing plans as category tabs in a ViewPager2, with a search screen over every stored
 * plan. onCreate registers a local broadcast receiver whose two actions, like the first view
 * setup, call refreshData, which asks the view model for cached groups. The grouped LiveData then
 * flows through setupCategories, which prepends an "All" tab of stored plans sorted by vendor, and
 * on to setupTabs, which drops empty categories and builds or updates the pager. Empty data and
 * errors both switch to the same empty state. refreshData needs the view model, which is assigned
 * in onContentViewCreated.
 */
package app.wellbeing2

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
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import wellbeing.ui.WellBeingPlansAdapter
import app.analytics.AnalyticsTracker
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.ui.binding.TabbedPagerBinding
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalCostFragment
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.ui.perks.v2.views.WellBeingPlanSearchFragment
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import com.google.android.material.tabs.TabLayoutMediator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Collections
import app.adapter.base.CategoryLoader

class WellBeingFragment : LoadingFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws outside
     * that window.
     */
    private var _binding: TabbedPagerBinding? = null
    private val binding get() = _binding!!

    private lateinit var wellBeingViewModel: WellBeingViewModel
    /**
     * Null means the pager of the current view has not been set up yet, which setupTabs uses to
     * choose between building and updating.
     */
    private var adapter: WellBeingPlansAdapter? = null

    /**
     * Every stored plan, sorted by vendor name; refilled on each grouped update and handed to both
     * the search screen and the "All" tab.
     */
    private val programs: MutableList<WellBeingCommonPlanVo> = mutableListOf()
    /**
     * Backs the adapter and the tab titles; setupTabs rebuilds it in place, and the mediator and
     * page callback look up titles in it by position.
     */
    val categories: MutableList<Pair<String, List<WellBeingCommonPlanVo>>> = mutableListOf()

    /**
     * Mirrors the last value from plansCacheFlag.
     */
    private var dataLoaded: Boolean = false

    /**
     * Orders plans by vendor name regardless of case, so "beta" and "Alpha" sort as "alpha" before
     * "beta".
     */
    private object VendorNameComparator :
        java.util.Comparator<WellBeingCommonPlanVo> {

        override fun compare(
            o1: WellBeingCommonPlanVo,
            o2: WellBeingCommonPlanVo
        ): Int {
            // Kotlin's lowercase() uses the root locale, so the order does not change with the
            // device language.
            val name1 = o1.vendorName.lowercase()
            val name2 = o2.vendorName.lowercase()

            return name1.compareTo(name2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the fragment machinery adds the returned root to the container.
        _binding = TabbedPagerBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    /**
     * Views and colors come first, then the view model and its observers, and only then the load,
     * so the first result has an observer waiting.
     */
    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        initViews(view)
        // The fragment is the click listener; onClick routes the search button to the search
        // screen.
        binding.rightFrame.setOnClickListener(this)
        val window = hostActivity.window
        UiUtils.setWindowStatusBarColor(window, ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
        UiUtils.setLightStatusBarFlag(window.decorView)
        applyAccentColors()

        val repository = WellBeingRepository(WellbeingRepositoryImpl())
        val viewModelFactory = WellBeingViewModel.WellBeingViewModelFactory(repository)
        // The factory is used only when this fragment's store has no WellBeingViewModel yet;
        // otherwise the existing instance is returned.
        wellBeingViewModel = ViewModelProvider(this, viewModelFactory)[WellBeingViewModel::class.java]

        observeViewModel()
        refreshData()

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rightFrame -> showSearchFragment()
        }
    }

    private fun showSearchFragment() {
        // With no stored plans the tap does nothing, even though setupCategories shows the button.
        if (programs.isNotEmpty()) {
            val fragment = WellBeingPlanSearchFragment.newInstance(programs)
            FragmentNavigator.addFragmentToManager(childFragmentManager, fragment, R.id.container, WellBeingPlanSearchFragment.getTag(), true)
        }
    }

    override fun showProgress(show: Boolean) {
        if (show)
            showLoading(0L)
        else
            hideLoading()
    }

    /**
     * When a child such as the search screen sits in the container, the refresh goes to it;
     * otherwise the keyboard is hidden and the screen is closed via the back dispatcher.
     */
    override fun onRefresh() {
        super.onRefresh()

        val fragment = childFragmentManager.findFragmentById(R.id.container)
        if (fragment != null) {
            (fragment as LoadingFragment).onRefresh()
        } else {
            AppUtils.showHideKeyBoard(hostActivity)
            hostActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun getFragmentId() = 8L


    /**
     * Data comes from the view model, not from a category loader.
     */
    override fun getDataSource(): CategoryLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val commonIntentFilter = IntentFilter()
        // Both actions lead to the same reload of cached groups.
        commonIntentFilter.addAction("capability_api_complete")
        commonIntentFilter.addAction("wellbeing_api_complete")

        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(apiCompleteReceiver, commonIntentFilter)
    }

    override fun onDestroyView() {
        _binding = null
        // The adapter belongs to this view's pager, so a view made anew gets its own.
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Registered once in onCreate, so it stays for views made anew and goes with the fragment.
        val commonLocalBroadCastManager =
            LocalBroadcastManager.getInstance(hostActivity)
        commonLocalBroadCastManager.unregisterReceiver(apiCompleteReceiver)
        super.onDestroy()
    }

    private val apiCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts arriving when the fragment is no longer a valid context are dropped.
            if (!AppUtils.isValidContext(this@WellBeingFragment))
                return
            if (!UiUtils.isEmptyText(intent.action)) {
                when (intent.action) {
                    "capability_api_complete" -> refreshData()
                    "wellbeing_api_complete" -> refreshData()
                }
            }
        }
    }
    private fun refreshData() {
        wellBeingViewModel.loadCachedGroups()
    }

    private fun applyAccentColors() {
        // Returns before requireContext would throw on a detached fragment.
        if (context == null) return

        // Default selected tab text color
        var textColor = ContextCompat.getColor(requireContext(), R.color.text_01)

        // Any parse failure leaves the default color in place and is only reported.
        if (AppUtils.isV2("dashboard")) {
            val brandingV2 = BrandingHolder.getBrandingV2()
            if (brandingV2 != null) {
                try {
                    // Throws if the accent color is invalid or missing
                    Color.parseColor(brandingV2.accentColorConfig?.accentColor)
                    textColor = Color.parseColor(brandingV2.accentColorConfig?.textColor)
                } catch (e: RuntimeException) {
                    LogUtils.reportError(MedicalCostFragment.SCREEN_NAME, e.message, e, false)
                }
            }
        } else {
            val branding = BrandingHolder.getBranding()
            if (branding != null) {
                try {
                    textColor = Color.parseColor(branding.themeOverlayTextColor)
                } catch (e: RuntimeException) {
                    LogUtils.reportError(MedicalCostFragment.SCREEN_NAME, e.message, e, false)
                }
            }
        }

        // Unselected tab text color
        val primaryColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        // The first argument colors unselected tabs, the second the selected tab.
        binding.tabLayout.setTabTextColors(primaryColor, textColor)
    }

    /**
     * Called only with a non-empty grouping from the observer.
     */
    private fun setupCategories(grouped: MutableList<Pair<String, List<WellBeingCommonPlanVo>>>) {
        this.programs.clear()
        val programs = DbUtils.getAllRecords(WellBeingCommonPlanVo::class.java)
        // When the store returns null or nothing, programs stays empty and no "All" tab is added.
        if (!programs.isNullOrEmpty()) {
            this.programs.addAll(programs)
            Collections.sort(this.programs, VendorNameComparator)
        }
        // Stored programs are shown first as an "All" category
        val tabs = grouped.toMutableList()
        if (this.programs.isNotEmpty()) {
            // Index 0 makes "All" the first tab. This adds to a copy, so the list the observer
            // passed in stays as given when it is handed over again.
            tabs.add(0, Pair("All", this.programs))
        }
        binding.rightFrame.setVisible()
        setupTabs(tabs)
    }

    private fun setupTabs(grouped: List<Pair<String, List<WellBeingCommonPlanVo>>>) {
        // Keep only non-empty categories
        categories.clear()
        // For example, [("All",5 plans),("Yoga",0),("Gym",2)] leaves categories as All and Gym.
        grouped.forEach {
            if (it.second.isNotEmpty()) {
                categories.add(it)
            }
        }

        // The adapter, mediator and page callback are created once per view; later data only swaps
        // items, so callbacks are not registered twice.
        if (adapter != null) {
            // Same list instance as before, already rebuilt above; setItems hands the new contents
            // to the adapter.
            adapter!!.setItems(categories)
        } else {
            adapter = WellBeingPlansAdapter(requireActivity(), categories)
            binding.viewPager.adapter = adapter

            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = categories[position].first
            }.attach()

            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Rebinds every page on each selection, then logs the selected category's
                    // title.
                    adapter?.notifyDataSetChanged()
                    AnalyticsTracker.logWellbeingCategorySelection(categories[position].first)

                }
            })
        }

        // The TabLayout's first child is its tab strip. Only the last tab gets a 16dp end margin
        // so the row does not end flush with the edge; with no tab there is nothing to set.
        val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        val lastTab = tabStrip.getChildAt(binding.tabLayout.tabCount - 1) ?: return
        val params = lastTab.layoutParams as ViewGroup.MarginLayoutParams

        // Set right margin
        params.setMargins(0, 0, UiUtils.dpToPx(16), 0)
        // Needed for the changed margin to take effect.
        lastTab.requestLayout()
    }

    private fun observeViewModel() {

        // Observers use the view lifecycle, so they stop with onDestroyView along with the
        // binding.
        wellBeingViewModel.groupedPlansData().observe(viewLifecycleOwner) { grouped ->
            if (!grouped.isNullOrEmpty()) {
                setupCategories(grouped)
            } else {
                // Empty state: tabs, pager and search button hidden, title text shown instead.
                binding.tabLayout.setGone()
                binding.viewPager.setGone()
                binding.titleText.setVisible()
                binding.rightFrame.setGone()
            }
            // Runs after both branches, so loading ends whether or not there was data.
            showProgress(false)
        }

        wellBeingViewModel.categoryResponseData().observe(viewLifecycleOwner) { }

        wellBeingViewModel.getLoadingProgressLiveData.observe(viewLifecycleOwner) { isLoading ->

        }

        // When cached plans exist the view model's loading timer is stopped; otherwise the loading
        // indicator is shown until grouped data or an error arrives.
        wellBeingViewModel.plansCacheFlag().observe(viewLifecycleOwner) { isDataPresent ->
            dataLoaded = isDataPresent
            if (dataLoaded) {
                wellBeingViewModel.stopLoadingTimer()
            } else
                showProgress(true)
        }

        // Any error shows the same empty state as an empty grouping and ends loading.
        wellBeingViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            binding.tabLayout.setGone()
            binding.viewPager.setGone()
            binding.titleText.setVisible()
            binding.rightFrame.setGone()
            showProgress(false)
        }
    }

    companion object {
        /**
         * Simple class name, usable as a fragment tag.
         */
        val TAG = WellBeingFragment::class.java.simpleName

        fun newInstance() = WellBeingFragment()

    }

}
