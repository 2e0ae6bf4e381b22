/*
 * Shows a list of well-being plans passed in as JSON and sends a tapped plan to one of two
 * screens. newInstance writes the list with Gson into the arguments, and onCreate reads it back
 * before any view exists. onCreateView then gives the list to an adapter whose click callback is
 * openPlan, so a fragment built without newInstance shows an empty list.
 */
package app.wellbeing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wellbeing.ui.WellBeingPlanAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.ui.perks.v2.views.WellBeingWebViewActivity
import com.fenrimex.android.ui.perks.v3.activity.WellBeingPlanDetailActivityV2

/**
 * One category page of the well-being pager (programs before v2): the category's plans in a list.
 * A plan without extra details opens its website, any other plan its detail screen.
 */
class WellBeingPlansFragment : Fragment() {

    private var plans: List<WellBeingCommonPlanVo> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no argument the empty list stays; the anonymous TypeToken keeps the element type
        // that a plain List class would lose, so Gson builds plan objects and not plain maps.
        arguments?.getString(ARG_PLANS)?.let { json ->
            plans = Gson().fromJson(json, object : TypeToken<List<WellBeingCommonPlanVo>>() {}.type)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = WellBeingPlanAdapter(::openPlan).apply { setItems(plans) }
        }

    private fun openPlan(plan: WellBeingCommonPlanVo) {
        // Only an explicit false opens the website; null counts as having details, and null names
        // and ids are passed on as empty strings.
        if (plan.hasExtraDetails == false) {
            WellBeingWebViewActivity.launch(requireActivity(), plan.website, plan.vendorName, null)
        } else {
            WellBeingPlanDetailActivityV2.launch(
                requireActivity(), plan.vendorName ?: "", plan.id ?: "", plan.sfdcId ?: "",
                plan.isCustomProgram == true, plan.planRating
            )
        }
    }

    companion object {
        private const val ARG_PLANS = "plan_data"

        fun newInstance(plans: List<WellBeingCommonPlanVo>): WellBeingPlansFragment =
            WellBeingPlansFragment().apply {
                arguments = Bundle().apply { putString(ARG_PLANS, Gson().toJson(plans)) }
            }
    }
}
