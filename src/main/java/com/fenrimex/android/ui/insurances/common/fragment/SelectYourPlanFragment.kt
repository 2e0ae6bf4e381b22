/*
 * Shows the plans of one benefit type, lets the user pick one, and either returns the choice to
 * the parent fragment or loads the chosen plan's details and moves to that type's main screen.
 * onCreate reads the plan list, carrier plan id, plan type and isFromCategory flag from the
 * arguments written by newInstance, and onContentViewCreated turns the plans into adapter rows.
 * Detail loading runs as a chain: showLoading finds the plan matching carrierPlanId and
 * showPlanDetails asks ConfirmYourPlanViewModel for its sections. The planDetails observer then
 * hands the data to the matching data sync, whose callback marks the category loaded and navigates
 * unless a digital card was shown. Progress and errors from the view model feed showProgress and a
 * toast.
 */
package com.fenrimex.android.ui.insurances.common.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.insurances.EvribexRepository
import app.insurances.InsurancesRepository
import app.insurances.adapters.SelectPlanAdapter
import app.sync.DentalDataSync
import app.sync.MedicalDataSync
import app.sync.VisionDataSync
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.global.GlobalConstants
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.insurances.common.model.Plan
import com.fenrimex.android.ui.insurances.common.model.PlanData
import com.fenrimex.android.ui.insurances.common.model.SelectPlanModel
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel
import com.fenrimex.android.ui.insurances.dental.v2.fragments.DentalBenefitsFragment
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MyMedicalFragment
import com.fenrimex.android.ui.insurances.vision.v2.fragments.VisionPlanFragment
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.InsuranceCardUtils
import com.fenrimex.android.utils.MedicalNavigationHelper
import com.fenrimex.android.utils.UiUtils.getAppString
import com.fenrimex.android.utils.UiUtils.isEmptyText
import com.fenrimex.android.utils.setTextOrHide
import insurance.InsurancePlanPresenter
import insurance.InsuranceView
import org.parceler.Parcels

class SelectYourPlanFragment : LoadingFragment(), InsuranceView, View.OnClickListener, RetryListener {
    /**
     * When true, confirming only records the selection in this fragment; no result is posted and
     * the screen stays open.
     */
    private var isFromCategory = false
    /**
     * Confirmed carrier plan id. It starts from the argument, is used to find the plan for detail
     * loading and for the section bookmark, and is overwritten by the pending selection on
     * confirm.
     */
    private var carrierPlanId: String? = null
    /**
     * Pending selection from the adapter callback; the confirm button starts enabled only when
     * this is non-empty.
     */
    private var selectedCarrierPlanId: String? = null
    private var title: String? = null
    private var adapter: SelectPlanAdapter? = null
    private var planTypeId: Int? = null
    private var plans: List<Plan?>? = null
    private var presenter: InsurancePlanPresenter? = null
    /**
     * Copied from selectedPlan on confirm and sent as the fragment result.
     */
    private var chosenPlan: SelectPlanModel? = null
    private var selectedPlan: SelectPlanModel? = null
    private var viewModel: ConfirmYourPlanViewModel? = null
    /**
     * Filled by showPlanDetails on first use, so the database is read once per instance as long as
     * the loaded value is non-null.
     */
    private var category: Category? = null
    /**
     * Set by the sync callbacks from the digital card check. When planTypeId is null the earlier
     * value is kept, so a true from an earlier callback still blocks navigation.
     */
    private var navigated = false

    /**
     * Sends a local "updateCapability" broadcast through the host activity; it is skipped when no
     * base activity is returned.
     */
    private fun broadcastUpdateCapability() {
        val activityToInvokeCapability = getBaseActivity()
        if (activityToInvokeCapability != null) {
            val updateCapabilityIntent = Intent("updateCapability")
            LocalBroadcastManager.getInstance(activityToInvokeCapability).sendBroadcast(updateCapabilityIntent)
        }
    }

    /**
     * Does nothing for a null category; otherwise the result arrives later through the planDetails
     * observer, not as a return value.
     */
    private fun requestPlanDetails(sfdcCpQuoteId: String, category: Category?) {
        category?.let { viewModel?.loadPlanSections(sfdcCpQuoteId, it) }
    }

    /**
     * Matches on sfdcCarrierPlanId, skipping null plans and plans with an empty id. A null
     * carrierPlanId matches nothing, and among duplicate ids the first one wins.
     */
    private fun findPlanByCarrierId(carrierPlanId: String?): Plan? {
        return plans?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { plan -> plan != null && !isEmptyText(plan.sfdcCarrierPlanId) &&
                    plan.sfdcCarrierPlanId.equals(carrierPlanId) }
    }

    // Category ids: 4 medical, 5 dental, 6 vision
    private fun getPlanTypeCategoryId(): Long {
        // For example, a planTypeId equal to the dental code gives 5. A null or unknown type gives
        // 0, for which navigateToTypeFragment has no branch.
        return when (planTypeId) {
            GlobalConstants.BenefitType.MEDICAL.code -> 4L
            GlobalConstants.BenefitType.DENTAL.code -> 5L
            GlobalConstants.BenefitType.VISION.code -> 6L
            else -> 0L
        }
    }

    /**
     * Observers are bound to the view lifecycle, so they are dropped with the view and registered
     * again each time onCreateView runs.
     */
    private fun observeViewModel() {
        viewModel?.planDetails?.observe(viewLifecycleOwner) { planData -> planData?.let { onPlanDataLoaded(it) } }
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) { failure -> onPlansError(failure) }
        viewModel?.getLoadingProgressLiveData?.observe(viewLifecycleOwner) { showProgress -> applyProgress(showProgress) }
    }

    private fun onPlanDataLoaded(planData: PlanData) {
        // Data without a category id is ignored. The progress shown here is hidden again by the
        // save callbacks.
        val categoryId = planData.categoryId ?: return
        showProgress(true)
        // Any id other than 4 or 5, including 0, goes to the vision sync.
        when (categoryId) {
            4L -> MedicalDataSync { onMedicalPlansSaved(it) }.syncMedicalDataLocal(planData)
            5L -> DentalDataSync { onDentalPlansSaved(it) }.loadDental(planData)
            else -> VisionDataSync { onVisionPlansSaved(it) }.syncVisionData(planData)
        }
    }

    /**
     * Same steps as the dental and vision callbacks: records the load result under this fragment's
     * category (taken from planTypeId, not from the loaded data), hides progress, tries the
     * digital card and otherwise opens the type screen. Navigation also happens when success is
     * false.
     */
    private fun onMedicalPlansSaved(success: Boolean) {
        DbUtils.setCategoryDataLoaded(getPlanTypeCategoryId(), success)
        showProgress(false)
        planTypeId?.let { navigated = InsuranceCardUtils.showDigitalCardIfAvailable(getBaseActivity(), it, this) }
        if (!navigated) navigateToTypeFragment()
    }

    private fun onDentalPlansSaved(success: Boolean) {
        DbUtils.setCategoryDataLoaded(getPlanTypeCategoryId(), success)
        showProgress(false)
        planTypeId?.let { navigated = InsuranceCardUtils.showDigitalCardIfAvailable(getBaseActivity(), it, this) }
        if (!navigated) navigateToTypeFragment()
    }

    private fun onVisionPlansSaved(success: Boolean) {
        DbUtils.setCategoryDataLoaded(getPlanTypeCategoryId(), success)
        showProgress(false)
        planTypeId?.let { navigated = InsuranceCardUtils.showDigitalCardIfAvailable(getBaseActivity(), it, this) }
        if (!navigated) navigateToTypeFragment()
    }

    private fun onPlansError(failure: Any?) {
        // Only failures whose type equals this fixed endpoint string are shown; other errors and
        // non-failure values are dropped silently.
        if (failure !is ResultOf.Failure) return
        if (isEmptyText(failure.type) ||
            failure.type != "/px-client/evribex/{PIR}/pages/{pageSlug}/plans") return

        val data = failure.data
        var errorMessage: String? = getAppString(R.string.generic_something_went_wrong)
        var logFailureRequest: LogFailureRequest? = null

        // The server message and its log request replace the generic text only when the message is
        // non-empty; otherwise the log request stays null.
        if (data is ErrorData && !isEmptyText(data.message)) {
            errorMessage = data.message
            logFailureRequest = data.logFailureRequest
        }

        showMessage(errorMessage, logFailureRequest)
    }

    private fun applyProgress(show: Boolean) {
        showProgress(show)
    }

    /**
     * Details are requested only when the category is applicable, the plan reports details and its
     * quote id is non-empty; in every other case nothing happens.
     */
    private fun showPlanDetails(plan: Plan) {
        if (category == null) {
            category = DbUtils.loadById(Category::class.java, getPlanTypeCategoryId())
        }
        val applicableCategory = category?.takeIf { it.isApplicable == true }
        if (applicableCategory != null && plan.hasPlanDetails == true && !isEmptyText(plan.sfdcCpQuoteId)) {
            plan.sfdcCpQuoteId?.let { requestPlanDetails(it, applicableCategory) }
        }
    }

    /**
     * Pops two back stack entries and then adds the type screen with the back stack flag set.
     * executePendingTransactions runs the queued pops and the add at once instead of later. A
     * category id of 0 does nothing.
     */
    private fun navigateToTypeFragment() {
        when (getPlanTypeCategoryId()) {
            4L -> getBaseActivity().supportFragmentManager.popBackStack().also {
                getBaseActivity().supportFragmentManager.popBackStack().also {
                    FragmentNavigator.addFragmentOptionalBackStack(getBaseActivity(), MyMedicalFragment(), MyMedicalFragment.LOG_TAG, true)
                    getBaseActivity().supportFragmentManager.executePendingTransactions()
                }
            }
            5L -> getBaseActivity().supportFragmentManager.popBackStack().also {
                getBaseActivity().supportFragmentManager.popBackStack().also {
                    FragmentNavigator.addFragmentOptionalBackStack(getBaseActivity(), DentalBenefitsFragment(), DentalBenefitsFragment.logTag, true)
                    getBaseActivity().supportFragmentManager.executePendingTransactions()
                }
            }
            6L -> getBaseActivity().supportFragmentManager.popBackStack().also {
                getBaseActivity().supportFragmentManager.popBackStack().also {
                    FragmentNavigator.addFragmentOptionalBackStack(getBaseActivity(), VisionPlanFragment(), VisionPlanFragment.TAG22, true)
                    getBaseActivity().supportFragmentManager.executePendingTransactions()
                }
            }
        }
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        title = getAppString(R.string.see_details)
        setTextOrHide(title, requireView().findViewById<CustomTextView>(R.id.textViewTitle))
        val imageViewTopBarRight: ImageView = requireView().findViewById(R.id.imageViewTopBarRight)
        imageViewTopBarRight.visibility = View.GONE
        val imageViewClose: ImageView = requireView().findViewById(R.id.imageViewClose)
        imageViewClose.setOnClickListener(this)
        presenter = InsurancePlanPresenter(this)
        // With a null or empty plan list, the list, adapter and confirm button are not set up.
        plans?.takeIf { it.isNotEmpty() }?.let { list ->
            val plans = list.mapNotNull { plan ->
                val planName = plan?.primaryInfo?.planName
                val sfdcCarrierPlanId = plan?.sfdcCarrierPlanId
                // Plans missing primary info, a plan name or a carrier id are dropped, and every
                // row starts unselected.
                if (plan?.primaryInfo == null || planName == null || sfdcCarrierPlanId == null) {
                    null
                } else {
                    SelectPlanModel(planName, sfdcCarrierPlanId, false)
                }
            }
            // The callback stores the tapped row as the pending selection and enables confirm;
            // nothing is confirmed until the button is pressed.
            adapter = SelectPlanAdapter(ArrayList(plans), carrierPlanId) {
                selectedPlan = it
                selectedCarrierPlanId = it.sfdcCarrierPlanId
                requireView().findViewById<CustomButtonSolidColor>(R.id.buttonConfirm).isEnabled = true
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerViewPlans).apply {
                val fragmentContext = this@SelectYourPlanFragment.context
                // Inside apply, context is the RecyclerView's own. The divider keeps its default
                // drawable when the fragment context or the drawable is missing.
                val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager(fragmentContext).orientation)
                fragmentContext?.let {
                    ContextCompat.getDrawable(it, R.drawable.divider_item_decoration_all_margins)?.let { drawable ->
                        dividerItemDecoration.setDrawable(drawable)
                    }
                }
                addItemDecoration(dividerItemDecoration)
                layoutManager = LinearLayoutManager(fragmentContext)
                adapter = this@SelectYourPlanFragment.adapter
            }
            requireView().findViewById<RelativeLayout>(R.id.layoutFooter).visibility = View.VISIBLE
            requireView().findViewById<CustomButtonSolidColor>(R.id.buttonConfirm).apply {
                text = getAppString(R.string.confirm)
                setOnClickListener(this@SelectYourPlanFragment)
                // A new fragment has a null selectedCarrierPlanId, so confirm starts disabled; a
                // selection kept from an earlier view keeps it enabled.
                isEnabled = !isEmptyText(selectedCarrierPlanId)
            }
        }
    }

    /**
     * Serves as the close action and pops only the top entry.
     */
    override fun onRefresh() {
        getBaseActivity().supportFragmentManager.popBackStack()
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun getFragmentId(): Long {
        return 0L
    }

    /**
     * Presenter callback, ignored when the fragment is not ready. With a null or unmatched
     * carrierPlanId no details are requested.
     */
    override fun showLoading() {
        if (AppUtils.isFragmentReady(this)) {
            showProgress(false)
            broadcastUpdateCapability()
            carrierPlanId?.let { findPlanByCarrierId(it) }?.let { showPlanDetails(it) }
        }
    }

    /**
     * With no plans to show, the screen closes itself.
     */
    override fun showNoPlans() {
        if (AppUtils.isFragmentReady(this)) {
            showProgress(false)
            onRefresh()
        }
    }

    /**
     * Retry skips detail loading and goes straight to the type screen.
     */
    override fun onRetry() {
        navigateToTypeFragment()
    }

    /**
     * Shows progress and asks the navigation helper to update the bookmark for carrierPlanId under
     * the label of planTypeId, passing this fragment along.
     */
    override fun showPlans() {
        if (AppUtils.isFragmentReady(this)) {
            showProgress(true)
            planTypeId?.let {
                MedicalNavigationHelper.getInstance().updateSectionBookmark(carrierPlanId,
                    GlobalConstants.BenefitType.fromCode(it).label, this)
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.buttonConfirm -> {
                // The pending selection becomes the confirmed plan even when isFromCategory is
                // true.
                carrierPlanId = selectedCarrierPlanId
                chosenPlan = selectedPlan
                if (!isFromCategory) {
                    val key = "requestKey"
                    // The parent reads this under "requestKey" and unwraps the "plan" entry with
                    // Parcels.
                    val bundle = bundleOf("plan" to Parcels.wrap(chosenPlan))
                    parentFragmentManager.setFragmentResult(key, bundle)
                    onRefresh()
                }
            }
            R.id.imageViewClose -> {
                onRefresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match newInstance. getInt returns 0 when the key is absent, so planTypeId is
        // non-null whenever arguments exist.
        if (arguments != null) {
            carrierPlanId = requireArguments().getString("carrierPlanId")
            planTypeId = requireArguments().getInt("planTypeId")
            plans = Parcels.unwrap(requireArguments().getParcelable<Parcelable>("plansList"))
            isFromCategory = requireArguments().getBoolean("isFromCategory")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTextOrHide(getString(R.string.see_details), view?.findViewById<CustomTextView>(R.id.textViewTitle))
        // The view model is scoped to this fragment, so it outlives view recreation.
        viewModel = ViewModelProvider(this, ConfirmYourPlanViewModel.Factory(InsurancesRepository(EvribexRepository()))).get(ConfirmYourPlanViewModel::class.java)
        observeViewModel()
        return inflater.inflate(R.layout.fragment_select_your_plan, container, false)
    }

    public override fun showMessage(message: String?, failureRequest: LogFailureRequest?) {
        super.showMessage(message, failureRequest)
        // A null or blank message falls back to the unexpected error text.
        Toast.makeText(requireContext(), if (message != null && !isEmptyText(message)) message else getAppString(R.string.unexpected_error), Toast.LENGTH_SHORT).show()
    }

    override fun showProgress(show: Boolean) {
        super.showProgress(show)
        // While loading, the confirm button and close icon are passed to the base showLoading
        // together with id 0.
        if (show) {
            showLoading(0L, view?.findViewById<CustomButtonSolidColor>(R.id.buttonConfirm), view?.findViewById<ImageView>(R.id.imageViewClose))
        } else {
            hideLoading()
        }
    }

    companion object {
        private val TAG: String = SelectYourPlanFragment::class.java.simpleName

        fun getTag(): String = TAG

        /**
         * These keys must match those read in onCreate; the plan list goes through Parcels and is
         * unwrapped the same way.
         */
        fun newInstance(planTypeId: Int, plans: List<Plan>, carrierPlanId: String?, isFromCategory: Boolean): SelectYourPlanFragment {
            val bundle = Bundle().apply {
                putInt("planTypeId", planTypeId)
                putParcelable("plansList", Parcels.wrap(plans))
                putString("carrierPlanId", carrierPlanId)
                putBoolean("isFromCategory", isFromCategory)
            }
            return SelectYourPlanFragment().apply {
                arguments = bundle
            }
        }
    }
}
