/*
 * Shows wellbeing plans, passed in as fragment arguments, in a two-column grid that scrolls only
 * vertically, sorted by position; when there are none it shows an empty-text view instead. Tapping
 * a plan logs an analytics event and then does one of two things: it opens the plan's URL in
 * another app, or it asks the view model for detail data, and the arrival of that data starts the
 * detail activity. A local broadcast receiver, registered in onCreate, shows a review prompt at
 * most once per registration while the fragment is visible. onRefresh and onDestroy unregister it.
 */
package com.fenrimex.android.ui.perks.v4.fragment

import app.wellbeing.ui.WellBeingPlanAdapter
import app.analytics.AnalyticsTracker
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.LoadingFragment
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.ui.perks.v4.activity.WellBeingPlanDetailActivityV3
import com.fenrimex.android.ui.perks.v4.model.WellbeingDetailsV2Data
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DialogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setVisible
import app.ui.binding.RecyclerWithTextBinding
import app.adapter.base.CategoryLoader
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl
import com.fenrimex.android.network.models.response.common.ResultOf

class WellbeingPlansFragmentV3 :
    LoadingFragment()
{
    /**
     * Non-null only between onCreateView and onDestroyView, and the !! dereferences below rely on
     * being called inside that window.
     */
    private var binding: RecyclerWithTextBinding? = null
    /**
     * Stays null when no arguments were set, which leads to the empty-text branch in
     * onContentViewCreated.
     */
    private var plans: MutableList<WellBeingCommonPlanVo>? = null
    private var adapter: WellBeingPlanAdapter? = null
    private lateinit var wellBeingViewModel: WellBeingViewModel
    /**
     * Holds the last details object that opened the detail activity. Because the observer is bound
     * to viewLifecycleOwner, a recreated view gets the current value again, and the identity check
     * stops that same object from reopening the activity.
     */
    private var shownDetails: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Reads back the array stored under "plan_data" by newInstance.
            plans = AppUtils.parcelableArrayToList<WellBeingCommonPlanVo>(
                it.getParcelableArray(
                    "plan_data"
                )
            )
        }

        val filter = IntentFilter()
        // Matches only this exact action, so the receiver's prefix check never widens what
        // arrives.
        filter.addAction("APP_RATING_FOR_WELLBEING")
        // Registered once per fragment instance on the host activity. It stays active until a
        // prompt is shown, onRefresh removes it or the fragment is destroyed.
        LocalBroadcastManager.getInstance(hostActivity)
            .registerReceiver(this.appRatingReceiver, filter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerWithTextBinding.inflate(inflater, container, false)
        return binding!!.rootView
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(hostActivity)
            .unregisterReceiver(this.appRatingReceiver)
        super.onDestroy()
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)

        initViews(contentView)

        // Scoped to this fragment, so later calls get the existing view model and the factory is
        // used only when it is first created.
        val wellBeingRepository = WellBeingRepository(WellbeingRepositoryImpl())
        wellBeingViewModel = ViewModelProvider(
            this,
            WellBeingViewModel.WellBeingViewModelFactory(wellBeingRepository)
        ).get(WellBeingViewModel::class.java)

        // Covers both missing arguments and an empty array.
        if (!plans.isNullOrEmpty()) {
            //Show plans in ascending order of position
            plans?.sortWith { o1, o2 -> o1.position.compareTo(o2.position) }

            setupPlansList(plans!!)
        } else {
            binding!!.emptyText.setVisible()
        }

        observeViewModel()
    }

    override fun getFragmentId(): Long {
        return 0
    }

    override fun onRefresh() {
        LocalBroadcastManager.getInstance(hostActivity)
            .unregisterReceiver(this.appRatingReceiver)
        super.onRefresh()
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    private fun observeViewModel() {

        // Observed with the fragment as owner; true overlays the loading state on the recycler and
        // false removes it.
        wellBeingViewModel.getLoadingProgressLiveData.observe(this) {
            if (it) {
                showLoading(0L, binding!!.recyclerView)
            } else {
                hideLoading()
            }
        }

        // When detailsV2Data is null, no observer is attached, and detail taps never open the
        // activity.
        wellBeingViewModel.detailsV2Data?.observe(viewLifecycleOwner) { data ->
            if (data === shownDetails) return@observe
            shownDetails = data
            WellBeingPlanDetailActivityV3.start(requireContext(), (data as WellbeingDetailsV2Data).name?: "", data)
        }

        // Failures whose data is not a String, and any other error type, are ignored silently.
        wellBeingViewModel.getErrorLiveData().observe(this) { error: Any? ->
            // Only failures carrying a text message are shown to the user
            if (error is ResultOf.Failure) {
                val message = error.data
                if (message is String) {
                    UiUtils.showToast(message)
                }
            }
        }
    }

    private fun setupPlansList(plans: MutableList<WellBeingCommonPlanVo>) {
        // The callback receives the tapped plan.
        adapter = WellBeingPlanAdapter {
            //Track analytics
            AnalyticsTracker.logWellbeingProgramSelection(
                it.categoryName,
                it.vendorName
            )

            // Plans without extra details go straight to their URL. For the others, details load
            // only when both the org id and the latest plan date are stored; otherwise the tap
            // only logs analytics.
            if (!it.hasExtraDetails) {
                openUrl(it.url)
            } else if (AppPref.getOrgId() != null && AppPref.getWellbeingPlanLatestDate() != null) {
                wellBeingViewModel.loadDetailsV2(
                    AppPref.getOrgId(),
                    it._cdm_id,
                    AppPref.getWellbeingPlanLatestDate(),
                    it.type
                )
            }
        }

        // Two columns, laid out vertically.
        val layoutManager = CustomGridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
        adapter?.setItems(plans)
    }

    inner class CustomGridLayoutManager(
        context: Context?,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) :
        GridLayoutManager(context, spanCount, orientation, reverseLayout) {
        /**
         * Fixed at true, so horizontal scrolling is always refused and vertical scrolling defers
         * to GridLayoutManager.
         */
        private val verticalScrollOnly = true

        override fun canScrollHorizontally(): Boolean {
            return !verticalScrollOnly && super.canScrollHorizontally()
        }

        override fun canScrollVertically(): Boolean {
            return verticalScrollOnly && super.canScrollVertically()
        }
    }

    /**
     * A null URL and a URL that no installed app can handle both end in the same generic error
     * toast.
     */
    private fun openUrl(str: String?) {
        if (str != null) {
            try {
                startActivity(Intent("android.intent.action.VIEW", Uri.parse(str)))
            } catch (unused: ActivityNotFoundException) {
                UiUtils.showToast(getString(R.string.err_something_went_wrong))
            }
        } else {
            UiUtils.showToast(getString(R.string.err_something_went_wrong))
        }
    }

    private val appRatingReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The isAdded and isVisible checks mean a broadcast that arrives while the fragment is
            // hidden or detached does nothing, and the receiver stays registered for a later one.
            if (intent != null && intent.action?.startsWith("APP_RATING_FOR_WELLBEING") == true && isAdded && isVisible) {
                // Passes the sender's screen name through when present, and null otherwise.
                if (intent.hasExtra("fromscreen")) {
                    DialogUtils.showReviewPrompt(
                        hostActivity,
                        intent.getStringExtra("fromscreen"),
                        true
                    )
                } else {
                    DialogUtils.showReviewPrompt(hostActivity, null, true)
                }
                // Unregisters itself after prompting, so each registration shows at most one
                // prompt.
                LocalBroadcastManager.getInstance(hostActivity)
                    .unregisterReceiver(this)
            }
        }
    }

    companion object {
        private val TAG: String =
            WellbeingPlansFragmentV3::class.java.simpleName

        /**
         * Builds the fragment from a list of plans, stored as a parcelable array under the same
         * key that onCreate reads.
         */
        fun newInstance(list: List<WellBeingCommonPlanVo>): WellbeingPlansFragmentV3 {
            val fragment = WellbeingPlansFragmentV3()
            val args = Bundle()
            args.putParcelableArray("plan_data", AppUtils.getParcelableArray(list))
            fragment.arguments = args
            return fragment
        }
    }
}
