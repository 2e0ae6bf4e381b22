/*
 * Shows a horizontal list of trending wellbeing plans parsed from a JSON fragment argument and
 * opens a detail screen when one is tapped. When the wellbeing V2 flag is set, the tapped plan's
 * vendor name is matched against plans stored in the local database to get a cdm id and type. The
 * view model is then asked for details, and its detailsV2Data emission opens the V3 detail
 * activity. If no plans are stored, employee categories are requested, and the groupedPlansData
 * emission reloads the database and retries the match. Missing ids or a view model error fall back
 * to openPlanDetails, which reads the shared selectedPlan field.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import adapters.TrendingAdapter
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.LoadingFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.dashboard.v3.models.TrendingData
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.ui.perks.v2.views.WellBeingWebViewActivity
import com.fenrimex.android.ui.perks.v3.activity.WellBeingPlanDetailActivityV2
import com.fenrimex.android.ui.perks.v4.activity.WellBeingPlanDetailActivityV3
import com.fenrimex.android.ui.perks.v4.model.WellbeingDetailsV2Data
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setVisible
import app.ui.binding.AttachmentListBinding
import java.lang.reflect.Type
import app.adapter.base.CategoryLoader
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl

class TrendingPlansFragment : LoadingFragment() {

    companion object {
        private val TAG = TrendingPlansFragment::class.java.simpleName

        fun getTag(): String = TAG

        /**
         * The JSON is stored under the "trendingList" key, which onCreate reads back.
         */
        fun newInstance(json: String): TrendingPlansFragment {
            val dsIncomeFragment = TrendingPlansFragment()
            val bundle = Bundle()
            bundle.putString("trendingList", json)
            dsIncomeFragment.arguments = bundle
            return dsIncomeFragment
        }
    }

    private var _binding: AttachmentListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the `!!` throws.
     */
    private val binding get() = _binding!!
    private lateinit var wellBeingViewModel: WellBeingViewModel
    private var trendingList: List<TrendingData>? = null
    private var adapter: TrendingAdapter? = null
    /**
     * Set on each tap and read later by openPlanDetails, including from view model callbacks that
     * arrive after the tap.
     */
    private var selectedPlan: TrendingData? = null
    private var cdmId: String? = null
    private var planType: String = ""
    private var planList: List<WellBeingCommonPlanVo>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // A missing key or empty text leaves trendingList null, so setupTrendingList attaches
            // no adapter.
            val data = args.getString("trendingList", "")
            if (!UiUtils.isEmptyText(data)) {
                // The TypeToken keeps the generic element type, so Gson builds TrendingData
                // objects rather than untyped maps.
                val type: Type = object : TypeToken<List<TrendingData?>?>() {}.type
                trendingList = Gson().fromJson(data, type)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AttachmentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getDataSource(): CategoryLoader? = null

    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        binding.trendingLayoutRoot.setVisible()

        //init viewModel
        val repository = WellBeingRepository(WellbeingRepositoryImpl())
        val mWellBeingViewModel = ViewModelProvider(this, WellBeingViewModel.WellBeingViewModelFactory(repository)).get(
            WellBeingViewModel::class.java
        )
        // Checked before assignment because this callback can run again when the view is
        // recreated. The observers use the fragment itself as lifecycle owner and outlive the
        // view, so registering them again would duplicate every callback.
        val observersRegistered = ::wellBeingViewModel.isInitialized
        wellBeingViewModel = mWellBeingViewModel

        // Reloaded on each view creation so matching uses the current database contents.
        planList = DbUtils.loadAll(WellBeingCommonPlanVo::class.java)
        if (!observersRegistered) {
            observeViewModel()
        }
        setupTrendingList()
    }

    override fun getFragmentId(): Long = 0

    private fun observeViewModel() {
        wellBeingViewModel.getGetLoadingProgressLiveData().observe(this) {
            if (it) {
                showLoading(0)
            } else {
                hideLoading()
            }
        }

        wellBeingViewModel.detailsV2Data?.observe(this) { data: WellbeingDetailsV2Data ->
            WellBeingPlanDetailActivityV3.start(
                requireContext(), data.name ?: "",
                data
            )
        }
        // Passes false so that, if the database is still empty after loading, the fragment opens
        // the basic details instead of requesting categories again in a loop.
        wellBeingViewModel.groupedPlansData()?.observe(this) {
            planList = DbUtils.loadAll(WellBeingCommonPlanVo::class.java)
            matchOrFetchPlan(false)
        }
        // Any error falls back to the detail screen chosen from the selected trending item alone.
        wellBeingViewModel.getErrorLiveData().observe(this) {
            openPlanDetails()
        }
    }

    private fun setupTrendingList() {
        val trendingList = trendingList
        if (trendingList != null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The click handler stores the plan first because both branches read selectedPlan
            // rather than receiving it.
            adapter = TrendingAdapter {
                selectedPlan = it
                if (AppPref.isWellbeingV2()) {
                    matchOrFetchPlan(true)
                } else {
                    openPlanDetails()
                }
            }
            binding.recyclerView.adapter = adapter
            adapter?.setItems(trendingList)
        }
    }

    private fun openPlanDetails() {
        selectedPlan?.run {
            // A null programType counts as not custom.
            val customPlan = programType != null && programType.equals("custom", ignoreCase = true)
            val isDetailsAllow = hasExtraDetails

            // Without extra details, a vendor website opens the web view; otherwise a non-custom
            // plan opens the V2 detail screen, and a custom plan opens nothing. With extra
            // details, V2 opens regardless of the website.
            if (!isDetailsAllow) {
                if (!UiUtils.isEmptyText(this.vendorWebsite)) {
                    WellBeingWebViewActivity.launch(
                        requireActivity(), this.vendorWebsite,
                        vendorName, null
                    )
                } else if (!customPlan) {
                    WellBeingPlanDetailActivityV2.launch(
                        baseActivity,
                        vendorName, vendorId, sfdcCarrierPlanId, customPlan, planRating
                    )
                }
            } else {
                WellBeingPlanDetailActivityV2.launch(
                    baseActivity, vendorName, vendorId, sfdcCarrierPlanId,
                    customPlan, planRating
                )
            }
            // The analytics event is sent whenever a plan is selected, even in the custom case
            // where no screen was launched.
            val params = HashMap<String, Any?>()
            params[AnalyticsParam.OPTION_NAME.value] = vendorName

            AnalyticsTracker.forwardEventWithParams(
                AnalyticsEvent2.dashboard_trending_details_open.value, params
            )
        }

    }

    private fun fetchPlanDetails() {
        // All three values must be non-null; cdmId is only set by a successful vendor-name match.
        if (AppPref.getOrgId() != null && AppPref.getWellbeingPlanLatestDate() != null && cdmId != null) {
            wellBeingViewModel.loadDetailsV2(AppPref.getOrgId(), cdmId!!, AppPref.getWellbeingPlanLatestDate(), planType)
        } else {
            openPlanDetails()
        }
    }

    /**
     * isNewRequest is true for a tap and false for the groupedPlansData callback.
     */
    private fun matchOrFetchPlan(isNewRequest: Boolean) {
        var planFound = false
        if (!planList.isNullOrEmpty()) {
            // Vendor names match ignoring case. The first matching entry sets cdmId and planType and
            // calls fetchPlanDetails.
            planList?.forEach { obj ->
                if (!UiUtils.isEmptyText(obj.vendorName)) {
                    if (!planFound && obj.vendorName.equals(selectedPlan?.vendorName, ignoreCase = true)) {
                        cdmId = obj.get_cdm_id()
                        planType = obj.type
                        fetchPlanDetails()
                        planFound = true
                    }
                }
            }
            // Also reached when every stored entry has an empty vendor name.
            if (!planFound) {
                openPlanDetails()
            }
        } else {
            if (isNewRequest) {
                if (AppPref.getOrgId() != null && AppPref.getEmpId() != null) {
                    // The loading indicator is expected to clear through the view model's loading
                    // or data emissions, which then resume via groupedPlansData.
                    showProgress(true)
                    wellBeingViewModel.loadEmployeeCategories(AppPref.getOrgId(), AppPref.getEmpId())
                } else {
                    openPlanDetails()
                }
            } else {
                openPlanDetails()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the destroyed view hierarchy is not retained while the fragment lives on.
        _binding = null
    }
}
