/*
 * Shows the well-being plans of one category in a branded sheet. newInstance puts the category
 * name, icon and plan list (as Gson JSON) into the arguments. onCreate reads them back into the
 * fields, and initViews depends on that having happened first: it either shows an empty-category
 * label or sorts the plans and hands them to a WellBeingPlanAdapter. Tapping a plan logs the
 * selection and opens either a web view of the vendor site or the plan detail screen.
 */
package com.fenrimex.android.ui.perks.v2.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.adapter.base.CategoryLoader
import com.fenrimex.android.R
import app.ui.base.BrandedSheetFragment
import app.wellbeing.ui.WellBeingPlanAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.perks.v3.activity.WellBeingPlanDetailActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.setVisible

class WellBeingPlanFragment: BrandedSheetFragment(), View.OnClickListener {

    companion object {
        private val TAG: String = WellBeingPlanFragment::class.java.simpleName
        fun getTag() = TAG

        /**
         * The plan list is stored as a JSON string under "plan_data" so it fits in a Bundle. The
         * three keys must match the ones onCreate reads.
         */
        fun newInstance(categoryName: String, categoryIcon: Int, plans: List<WellBeingCommonPlanVo>) : WellBeingPlanFragment {
            val planFragment = WellBeingPlanFragment()

            val gson = Gson()
            val plansJson = gson.toJson(plans)

            val args = Bundle()
            args.putString("category_name", categoryName)
            args.putInt("category_icon", categoryIcon)
            args.putString("plan_data", plansJson)
            planFragment.arguments = args

            return planFragment
        }
    }

    /**
     * These fields stay null or 0 until onCreate copies them from the arguments, and keep those
     * values when an argument is missing.
     */
    private var categoryName: String? = null
    private var categoryIcon: Int = 0
    private var planData: MutableList<WellBeingCommonPlanVo>? = null
    private var adapter: WellBeingPlanAdapter? = null

    override fun getIconRes(): Int {
        return categoryIcon
    }

    override fun getSheetTitle(): String {
        // A null result from formatTitle gives an empty title.
        return AppUtils.formatTitle(categoryName) ?: ""
    }

    override fun getShowDescription(): Boolean {
        return false
    }

    override fun getDescription(): CharSequence {
        return ""
    }

    override fun getActionIconRes(): Int {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun getCategoryId(): Long {
        return 8L
    }

    override fun getContentLayoutId(): Int {
        return 2131493262
    }

    override fun initViews(view: View) {
        super.initViews(view)
        setHeightPercent(20, requireView().findViewById(R.id.app_bar_layout))
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)?.addOnOffsetChangedListener(this.createAppBarListener())

        // planData is null when the "plan_data" argument was missing. Either that or an empty list
        // shows the empty label, and no adapter is created in that case.
        if(planData.isNullOrEmpty()) {
            requireView().findViewById<CustomTextView>(R.id.tv_wellbeing_category_empty).setVisible()
        } else {
            // Plans are shown in ascending order of their position
            planData?.sortWith { o1, o2 ->
                o1.position.compareTo(o2.position)
            }
            // The !! cannot fail because this branch runs only for a non-null, non-empty list. The
            // sort above works in place, so positions 3, 1, 2 arrive here as 1, 2, 3.
            showPlans(planData!!)
        }
    }

    private fun showPlans(planData: MutableList<WellBeingCommonPlanVo>) {
        adapter = WellBeingPlanAdapter { plan ->
            AnalyticsTracker.logWellbeingProgramSelection(plan.categoryName, plan.vendorName)
            // Only an explicit false opens the vendor website in the web view. A null or true
            // hasExtraDetails opens the detail screen instead.
            if(plan.hasExtraDetails != null && plan.hasExtraDetails == false) {
                WellBeingWebViewActivity.launch(requireActivity(), plan.website, plan.vendorName, null)
            } else {
                WellBeingPlanDetailActivityV2.launch(requireActivity(), plan.vendorName, plan.id, plan.sfdcId, plan.isCustomProgram, null)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_wellbeing_plan)?.layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_wellbeing_plan)?.adapter = adapter
        adapter?.setItems(planData)
    }

    override fun onIconClicked() {

    }

    override fun onActionClicked() {
        // The host activity's beforeNavigateBack hook runs before its back stack is popped.
        AppUtils.beforeNavigateBack(hostActivity)
        hostActivity.supportFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, every field keeps its default.
        this.arguments?.let { bundle ->
            this.categoryName = bundle.getString("category_name")
            this.categoryIcon = bundle.getInt("category_icon", 0)

            val planString = bundle.getString("plan_data")
            planString?.let { json ->
                val listType = object: TypeToken<MutableList<WellBeingCommonPlanVo>>() {}.type
                this.planData = Gson().fromJson(json, listType)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
