/*
 * Searches a fixed list of plans that is passed in as JSON and shows the matches. Typing and the
 * keyboard search action both go to performSearch. Once a query reaches three characters, it asks
 * WellBeingViewModel.searchPlan to filter the stored plans, and the results come back through
 * getPlansData to updatePlanList, which switches between the list and an empty-result label.
 * Tapping a plan either opens a web view, starts a detail screen directly, or asks the view model
 * for details. Those details arrive on detailsV2Data and open the V3 detail screen.
 */
package com.fenrimex.android.ui.perks.v2.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.CategoryLoader
import com.fenrimex.android.R
import app.ui.base.LoadingFragment
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl
import app.wellbeing.ui.WellBeingPlanAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.common.views.CustomEditText
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.ui.perks.v3.activity.WellBeingPlanDetailActivityV2
import com.fenrimex.android.ui.perks.v4.activity.WellBeingPlanDetailActivityV3
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import app.result.ApiResult

class WellBeingPlanSearchFragment: LoadingFragment(), View.OnClickListener {

    companion object {

        private val TAG: String = WellBeingPlanSearchFragment::class.java.simpleName
        fun getTag() = TAG

        /**
         * The list is stored as JSON under "plan_data" and read back in onCreate.
         */
        fun newInstance(plans: List<WellBeingCommonPlanVo>) : WellBeingPlanSearchFragment {
            val searchFragment = WellBeingPlanSearchFragment()

            val gson = Gson()
            val plansJson = gson.toJson(plans)

            val args = Bundle()
            args.putString("plan_data", plansJson)
            searchFragment.arguments = args

            return searchFragment
        }
    }

    /**
     * plans is the full list that searches run over. It stays null when the argument is missing,
     * and then performSearch never calls the view model.
     */
    private var plans: List<WellBeingCommonPlanVo>? = null
    private var adapter: WellBeingPlanAdapter? = null
    /**
     * These hold the last details and error objects acted on. The observers compare new values to
     * them by identity, so a LiveData re-delivery of the same object to a newly attached observer
     * does not reopen the screen or repeat the toast.
     */
    private var handledDetails: Any? = null
    private var handledError: Any? = null

    private lateinit var wellBeingViewModel: WellBeingViewModel

    override fun getFragmentId(): Long {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun onContentViewCreated(view: View) {
        // The view model is scoped to this fragment. It must be assigned before observeViewModel,
        // setupSearchInput or any adapter click uses it.
        wellBeingViewModel = ViewModelProvider(
            this,
            WellBeingViewModel.WellBeingViewModelFactory(WellBeingRepository(WellbeingRepositoryImpl()))
        ).get(WellBeingViewModel::class.java)

        // An adapter with an empty list is attached first, so the RecyclerView exists before any
        // results arrive. updatePlanList only builds a new adapter if this one is missing.
        setupAdapter(emptyList())

        requireView().findViewById<AppCompatImageView>(R.id.iv_search_action).setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.tv_search_action).setOnClickListener(this)
        observeViewModel()
        setupSearchInput()
        requireView().findViewById<CustomEditText>(R.id.et_wellbeing_search)?.let { searchInput ->
            searchInput.requestFocus()
            UiUtils.showKeyboard(searchInput)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // One id pops this fragment from the parent manager. The other clears the search box,
            // and through the text watcher that calls performSearch with an empty string, which
            // empties the list.
            2131298023 -> {
                parentFragmentManager.popBackStack()
            }

            2131299338 -> {
                requireView().findViewById<CustomEditText>(R.id.et_wellbeing_search).setText("")
            }
        }
    }

    override fun onRefresh() {
        UiUtils.hideKeyboard(requireActivity())
        // When opened from the dashboard, the fragment is popped from its parent manager;
        // otherwise the host activity's back stack is popped. The keyboard is hidden first in both
        // cases.
        if(AppUtils.isOpenedFrom("dashboard")) {
            parentFragmentManager.popBackStack()
        } else {
            hostActivity.supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.let { bundle ->

            val planString = bundle.getString("plan_data")
            planString?.let { json ->
                val listType = object: TypeToken<List<WellBeingCommonPlanVo>>() {}.type
                this.plans = Gson().fromJson(json, listType)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This fragment inflates its own layout here rather than relying on the base class.
        return inflater.inflate(2131493259, container, false)
    }

    private fun setupSearchInput() {
        requireView().findViewById<CustomEditText>(R.id.et_wellbeing_search)?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(str: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change runs performSearch directly, so each keystroke past the length
                // threshold asks for a new search.
                performSearch(str?.toString())
            }
        })

        // The keyboard search action runs the same search on the current text and hides the
        // keyboard. Returning false leaves the action unconsumed.
        requireView().findViewById<CustomEditText>(R.id.et_wellbeing_search).setOnEditorActionListener{ v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(requireView().findViewById<CustomEditText>(R.id.et_wellbeing_search).text.toString())

                UiUtils.hideKeyboard(requireActivity())
            }
            false
        }
    }

    private fun observeViewModel() {
        wellBeingViewModel.getPlansData().observe(viewLifecycleOwner) { plans ->
            updatePlanList(plans)
        }

        wellBeingViewModel.detailsV2Data.observe(viewLifecycleOwner) { details ->
            if (details === handledDetails) return@observe
            handledDetails = details
            WellBeingPlanDetailActivityV3.start(requireContext(), details.name ?: "", details)
        }

        wellBeingViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            if (error === handledError) return@observe
            handledError = error
            // Only an ApiResult.Error whose errorBody is a String shows a toast. Other results and
            // other body types are ignored.
            when(error) {

                is ApiResult.Error -> {
                    val payload = error.errorBody
                    if(payload is String) {
                        UiUtils.showToast(payload)
                    }
                }

                else -> {}
            }
        }
    }

    private fun performSearch(query: String?) {
        // A blank query clears the results; searching starts at three characters
        val normalizedQuery = if (query == null || UiUtils.isEmptyText(query.trim())) null else query
        normalizedQuery?.let {
            if(it.length >= 3) {
                plans?.let { plans ->
                    wellBeingViewModel.searchPlan(it, plans)
                }
            }
        } ?: run {
            // A blank or null query hides the empty label, shows the list and empties it.
            requireView().findViewById<CustomTextView>(R.id.tv_wellbeing_empty_result)?.setGone()
            requireView().findViewById<RecyclerView>(R.id.rv_wellbeing_plan_search)?.setVisible()
            adapter?.setItems(emptyList())
        }
    }

    private fun setupAdapter(plans: List<WellBeingCommonPlanVo>) {
        // Unless hasExtraDetails is false, nothing happens when the screen was not launched from
        // the dashboard. On the V2 path, details load only when both the org id and the latest
        // plan date are stored, and the screen then opens from the detailsV2Data observer.
        adapter = WellBeingPlanAdapter { plan ->
            if(plan.hasExtraDetails != null && plan.hasExtraDetails == false) {
                WellBeingWebViewActivity.launch(requireActivity(), plan.website, plan.vendorName, null)
            } else {
                if(AppUtils.isLaunchedFrom("dashboard")) {
                    if (AppPref.isWellbeingV2()) {
                        if(AppPref.getOrgId() != null && AppPref.getWellbeingPlanLatestDate() != null) {
                            wellBeingViewModel.loadDetailsV2(AppPref.getOrgId(), plan._cdm_id, AppPref.getWellbeingPlanLatestDate(), plan.type)
                        }
                    } else {
                        WellBeingPlanDetailActivityV2.launch(hostActivity, plan.vendorName, plan.id, plan.sfdcId, plan.isCustomProgram, plan.planRating)
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_wellbeing_plan_search)?.layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_wellbeing_plan_search)?.adapter = adapter
        adapter?.setItems(plans)
    }

    private fun updatePlanList(plans: List<WellBeingCommonPlanVo>) {
        // An empty result shows the empty label and hides the list. Otherwise the reverse happens,
        // and the results go to the existing adapter, or a new adapter is built if there is none.
        if(plans.isEmpty()) {
            requireView().findViewById<CustomTextView>(R.id.tv_wellbeing_empty_result)?.let {
                it.setVisible()
            }
            requireView().findViewById<RecyclerView>(R.id.rv_wellbeing_plan_search)?.let {
                it.setGone()
            }
        } else {
            requireView().findViewById<CustomTextView>(R.id.tv_wellbeing_empty_result)?.let {
                it.setGone()
            }
            requireView().findViewById<RecyclerView>(R.id.rv_wellbeing_plan_search)?.let {
                it.setVisible()
            }
            adapter?.let {
                it.setItems(plans)
            } ?: run {
                setupAdapter(plans)
            }
        }
    }

}
