/*
 * Shows a bottom sheet where the user reviews and picks a medical, dental and vision plan.
 * onCreateView builds the view model, registers observers and starts loadBookmarkedPlans. When
 * bookmarked plans arrive, fetchPlanData hands them to MedicalNavigationHelper, and its
 * onDataRefreshed callback parses the cached sections and writes the bookmarked plan names into
 * the three rows. Tapping a row records selectedPlanType and opens SelectYourPlanFragment with
 * that section's plans. Its choice returns through the "requestKey" fragment result, which relies
 * on selectedPlanType still naming the tapped row. The clear button's enabled state follows
 * selectedPlanIds.
 */
package com.fenrimex.android.ui.insurances.common.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import app.ui.base.BrandedSheetFragment
import app.ui.base.FragmentNavigator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.global.GlobalConstants.BenefitType
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.insurances.common.activity.ConfirmYourPlanSettingsActivity
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlansResponse
import com.fenrimex.android.ui.insurances.common.model.Plan
import com.fenrimex.android.ui.insurances.common.model.Section
import com.fenrimex.android.ui.insurances.common.model.SelectPlanModel
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.InsuranceCardUtils
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.MedicalNavigationHelper
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.decapitalizeFirst
import app.dashboard.HomeTabsFragment
import dental.DentalScreenListener
import insurance.InsurancePlanPresenter
import insurance.InsuranceView
import app.adapter.base.CategoryLoader
import app.adapter.base.RetryListener
import app.notification.ui.NotificationsContainerFragment
import org.parceler.Parcels
import app.insurances.InsurancesRepository
import app.insurances.EvribexRepository

/**
 * Serves as the view passed to InsurancePlanPresenter, and as the RetryListener, whose onRetry
 * simply repeats the action-button path.
 */
class ConfirmYourPlanDashboardFragment : BrandedSheetFragment(), View.OnClickListener, InsuranceView,
    DentalScreenListener, RetryListener {

    companion object {
        /**
         * Used as the reporting tag for branding colour errors and exposed through getTag.
         */
        private val TAG: String = ConfirmYourPlanDashboardFragment::class.java.simpleName

        fun getTag() = TAG
    }

    private var title: String? = null
    private var subtitle: String? = null
    private var themeResId = 0
    /**
     * Filled only in onDataRefreshed from cached JSON; while it is null, getSectionPlans returns
     * null and tapping a plan row does nothing.
     */
    private var sections: List<Section?>? = null
    private var viewModel: ConfirmYourPlanViewModel? = null
    private var bookmarkedPlansResponse: BookmarkedPlansResponse? = null
    /**
     * Set by a row click just before the selection screen opens and read later by the fragment
     * result listener, so the result is applied to whichever row was tapped last.
     */
    private var selectedPlanType: BenefitType? = null
    /**
     * Maps a BenefitType code to the chosen sfdcCarrierPlanId; clearing blanks the values instead
     * of removing keys, so hasSelectedPlan turns false and getBookmarkedPlanId falls through to
     * the bookmarked response.
     */
    private val selectedPlanIds = HashMap<Int, String>()
    private var presenter: InsurancePlanPresenter? = null
    /**
     * Each of these getters calls requireView and findViewById on every access, so they throw if
     * used when the fragment has no view.
     */
    private val bannerContainer: ViewGroup get() = requireView().findViewById(R.id.bannerContainer)
    private val ivMedicalIcon: ImageView get() = requireView().findViewById(R.id.ivMedicalIcon)
    private val ivMedicalSelected: ImageView get() = requireView().findViewById(R.id.ivMedicalSelected)
    private val ivDentalIcon: ImageView get() = requireView().findViewById(R.id.ivDentalIcon)
    private val ivDentalSelected: ImageView get() = requireView().findViewById(R.id.ivDentalSelected)
    private val ivVisionIcon: ImageView get() = requireView().findViewById(R.id.ivVisionIcon)
    private val ivVisionSelected: ImageView get() = requireView().findViewById(R.id.ivVisionSelected)
    private val appBarLayout: AppBarLayout get() = requireView().findViewById(R.id.appBarLayout)
    private val medicalPlanLayout: View get() = requireView().findViewById(R.id.medicalPlanLayout)
    private val dentalPlanLayout: View get() = requireView().findViewById(R.id.dentalPlanLayout)
    private val visionPlanLayout: View get() = requireView().findViewById(R.id.visionPlanLayout)
    private val clearButton: View get() = requireView().findViewById(R.id.clearButton)
    private val actionButton: View get() = requireView().findViewById(R.id.actionButton)
    private val ivClose: View get() = requireView().findViewById(R.id.ivClose)
    private val tvMedicalPlan: TextView get() = requireView().findViewById(R.id.tvMedicalPlan)
    private val tvDentalPlan: TextView get() = requireView().findViewById(R.id.tvDentalPlan)
    private val tvVisionPlan: TextView get() = requireView().findViewById(R.id.tvVisionPlan)

    override fun getActionIconRes(): Int {
        return 0
    }

    override fun getDataSource(): CategoryLoader? {
        return null
    }

    override fun getSheetTitle(): String {
        return AppUtils.capitalizeTitle(title)
    }

    override fun getShowDescription() = true

    override fun getDescription(): CharSequence? {
        return subtitle
    }

    override fun getCategoryId(): Long {
        return 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_confirm_your_plan_dashboard
    }

    /**
     * Add inner content into the container
     */
    override fun initViews(view: View) {
        super.initViews(view)

        // The banner layout is inflated straight into bannerContainer, which becomes its parent.
        View.inflate(context, R.layout.layout_missing_plans_banner, bannerContainer)

        val branding = BrandingHolder.getBranding2()
        // Grey is the fallback when there is no branding or when parseColor rejects iconColor with
        // IllegalArgumentException; the error is reported and grey is kept.
        var drawableColor = ContextCompat.getColor(requireContext(), R.color.base_color_grey_9b9b9b)
        if (branding != null) {
            try {
                drawableColor = Color.parseColor(branding.iconColor)
            } catch (ex: IllegalArgumentException) {
                LogUtils.reportError(TAG, ex.message, ex, false)
            }
        }
        // All six icons share one tint, so the normal and selected icons always match the branding
        // colour.
        ivMedicalIcon.setColorFilter(drawableColor)
        ivMedicalSelected.setColorFilter(drawableColor)
        ivDentalIcon.setColorFilter(drawableColor)
        ivDentalSelected.setColorFilter(drawableColor)
        ivVisionIcon.setColorFilter(drawableColor)
        ivVisionSelected.setColorFilter(drawableColor)

        setHeightPercent(30, appBarLayout)
        appBarLayout.addOnOffsetChangedListener(createAppBarListener())
        medicalPlanLayout.setOnClickListener(this)
        dentalPlanLayout.setOnClickListener(this)
        visionPlanLayout.setOnClickListener(this)
        clearButton.setOnClickListener(this)
        actionButton.setOnClickListener(this)

        // Each row starts as the formatted "select" text for its plan type, and a chosen or
        // bookmarked plan name replaces it later.
        tvMedicalPlan.text =
            String.format(
                getString(R.string.select_append),
                getString(R.string.medical_plan_name)
            )
        tvDentalPlan.text =
            String.format(
                getString(R.string.select_append),
                getString(R.string.dental_plan_name)
            )
        tvVisionPlan.text =
            String.format(
                getString(R.string.select_append),
                getString(R.string.vision_plan_name)
            )

        // The button is enabled only when selectedPlanIds already holds a non-empty id, so on
        // first creation it starts disabled.
        clearButton.isEnabled = hasSelectedPlan()

        // Registered with this fragment as lifecycle owner; the selection screen sends a
        // Parceler-wrapped SelectPlanModel under "plan", which is unwrapped here.
        parentFragmentManager.setFragmentResultListener(
            "requestKey", this
        ) { key: String, bundle: Bundle ->
            val model: SelectPlanModel =
                Parcels.unwrap(bundle.getParcelable<Parcelable>("plan"))

            // Show the selected plan name
            val selected = selectedPlanType?.planTypeName
            if (selected == BenefitType.MEDICAL.planTypeName) {
                tvMedicalPlan.text =
                    model.planName
                ivMedicalSelected.visibility =
                    View.VISIBLE
            } else if (selected == BenefitType.DENTAL.planTypeName) {
                tvDentalPlan.text =
                    model.planName
                ivDentalSelected.visibility =
                    View.VISIBLE
            } else if (selected == BenefitType.VISION.planTypeName) {
                tvVisionPlan.text =
                    model.planName
                ivVisionSelected.visibility =
                    View.VISIBLE
            }

            // Store sfdcCarrierPlanId
            selectedPlanIds[BenefitType.fromLabel(selectedPlanType?.planTypeName).code] =
                model.sfdcCarrierPlanId
            clearButton.isEnabled = hasSelectedPlan()
        }
    }

    override fun onRetry() {
        onActionClicked()
    }

    /**
     * Acts only while the close icon or the action button is enabled; both are among the views
     * handed to startLoading in showProgress. In the settings activity the whole activity
     * finishes, and elsewhere the sheet is popped from the host's back stack.
     */
    override fun onActionClicked() {
        if (ivClose.isEnabled || actionButton.isEnabled) {
            if (hostActivity is ConfirmYourPlanSettingsActivity) {
                hostActivity.finish()
                return
            }
            AppUtils.prepareForNavigation(hostActivity)
            hostActivity.supportFragmentManager.popBackStack()
        }
    }

    override fun onIconClicked() {}
    override fun showLoading() {}

    /**
     * The three row branches differ only in the BenefitType. If the section for that type has not
     * been loaded, no screen opens. Otherwise SelectYourPlanFragment gets the type code, the plan
     * list and the id from getBookmarkedPlanId, so the current choice or bookmark can be shown as
     * preselected.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        var planTypeName: String
        when (view?.id) {
            R.id.actionButton -> {
                onActionClicked()
            }

            R.id.medicalPlanLayout -> {
                selectedPlanType = BenefitType.MEDICAL
                planTypeName = selectedPlanType!!.planTypeName
                val plans = getSectionPlans(planTypeName)
                if (plans != null) {
                    val fragment = SelectYourPlanFragment.newInstance(
                        selectedPlanType!!.code,
                        plans,
                        getBookmarkedPlanId(selectedPlanType!!.planTypeName),
                        false
                    )
                    FragmentNavigator.addFragmentOptionalBackStack(
                        hostActivity,
                        fragment,
                        SelectYourPlanFragment.getTag(),
                        true
                    )
                }
            }

            R.id.dentalPlanLayout -> {
                selectedPlanType = BenefitType.DENTAL
                planTypeName = selectedPlanType!!.planTypeName
                val plans = getSectionPlans(planTypeName)
                if (plans != null) {
                    val fragment = SelectYourPlanFragment.newInstance(
                        selectedPlanType!!.code,
                        plans,
                        getBookmarkedPlanId(selectedPlanType!!.planTypeName),
                        false
                    )
                    FragmentNavigator.addFragmentOptionalBackStack(
                        hostActivity,
                        fragment,
                        SelectYourPlanFragment.getTag(),
                        true
                    )
                }
            }

            R.id.visionPlanLayout -> {
                selectedPlanType = BenefitType.VISION
                planTypeName = selectedPlanType!!.planTypeName
                val plans = getSectionPlans(planTypeName)
                if (plans != null) {
                    val fragment = SelectYourPlanFragment.newInstance(
                        selectedPlanType!!.code,
                        plans,
                        getBookmarkedPlanId(selectedPlanType!!.planTypeName),
                        false
                    )
                    FragmentNavigator.addFragmentOptionalBackStack(
                        hostActivity,
                        fragment,
                        SelectYourPlanFragment.getTag(),
                        true
                    )
                }
            }

            // Disables the button at once, asks the presenter to clear bookmarks and blanks every
            // stored id; row texts and selected icons are left as they are.
            R.id.clearButton -> {
                clearButton.isEnabled = false
                presenter?.clearBookmarks()
                for (entry in selectedPlanIds.entries) {
                    entry.setValue("")
                }
            }

            else -> {
            }
        }
    }

    /**
     * Starts and stops loading on the same set of views, including ivClose, so onActionClicked's
     * enabled check is tied to this progress state.
     */
    override fun showProgress(show: Boolean) {
        super.showProgress(show)
        if (show) {
            startLoading(
                0,
                actionButton,
                medicalPlanLayout,
                dentalPlanLayout,
                visionPlanLayout,
                ivClose
            )
        } else {
            stopLoading(
                actionButton,
                medicalPlanLayout,
                dentalPlanLayout,
                visionPlanLayout,
                ivClose
            )
        }
    }

    /**
     * Presenter callback run only while the fragment is active. It walks the bookmarked plans and
     * tries the digital card for each one with a non-empty id and plan type, until one call
     * reports that a card was shown. For example, with [null, {id "", type set}, {id set, type
     * set}], the null and the empty-id entries are skipped and only the third is tried. If the
     * list is null or empty, or no card opens, onActionClicked closes the sheet.
     */
    override fun showPlans() {
        if (AppUtils.isFragmentActive(this@ConfirmYourPlanDashboardFragment)) {
            var plansOpened = false
            presenter?.getBookmarkedPlans().takeIf { !it.isNullOrEmpty() }?.let {
                for (plan in it) {
                    if (plan == null) {
                        continue
                    }
                    var sfdcCarrierPlanId: String? = null
                    if (!UiUtils.isEmptyText(plan.sfdcCarrierPlanId)) {
                        sfdcCarrierPlanId = plan.sfdcCarrierPlanId
                    }
                    var planType: String? = null
                    if (!UiUtils.isEmptyText(plan.planType)) {
                        planType = plan.planType
                    }
                    if (sfdcCarrierPlanId != null && planType != null && !plansOpened) {
                        plansOpened = InsuranceCardUtils.showDigitalCardIfAvailable(
                            hostActivity, BenefitType.fromLabel(plan.planType).code,
                            this
                        )
                    }
                }
            }

            if (!plansOpened) {
                onActionClicked()
            }
        }
    }

    /**
     * Enables the clear button and shows a short toast, but only while the fragment is still
     * active.
     */
    override fun showNoPlans() {
        if (AppUtils.isFragmentActive(this@ConfirmYourPlanDashboardFragment)) {
            clearButton.isEnabled = true
            val msg = UiUtils.getAppString(R.string.no_plans_to_show)
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These are assigned before super.onCreateView, so getSheetTitle, getDescription and
        // getIconRes already return them if the base class reads them there.
        themeResId = R.drawable.ic_navigation_confirm_your_plan
        title = UiUtils.getAppString(R.string.confirm_your_plan_title)
        subtitle = UiUtils.getAppString(R.string.confirm_your_plan_subtitle)

        // ViewModelProvider returns the same view model for this fragment while it lives, so a new
        // repository here is only used on the first creation.
        val repository = InsurancesRepository(EvribexRepository())
        viewModel = ViewModelProvider(
            this,
            ConfirmYourPlanViewModel.Factory(repository)
        )[ConfirmYourPlanViewModel::class.java]

        // Observers are registered before loadBookmarkedPlans starts and are bound to the view lifecycle, so
        // they stop with the view.
        observeViewModel()
        viewModel?.loadBookmarkedPlans()

        // The presenter is created after the load starts; calls through it use safe calls, so any
        // that run while it is still null are skipped.
        presenter = InsurancePlanPresenter(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun observeViewModel() {
        // Every emission replaces the stored response and starts a new refresh through
        // fetchPlanData.
        viewModel?.bookmarkedPlans?.observe(viewLifecycleOwner) {
            bookmarkedPlansResponse = it
            fetchPlanData()
        }

        // A failure whose type matches the bookmarks path skips the helper and calls
        // onDataRefreshed directly. That fills rows from the cached sections with whatever
        // response is stored and hides the progress.
        viewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) { errorResult ->
            if (errorResult is ResultOf.Failure
            ) {
                if (!UiUtils.isEmptyText(errorResult.type)
                    && (errorResult.type == "/px-client/account/bookmarks")
                ) {
                    onDataRefreshed()
                }
            }
        }

        // Loading state from the view model drives the same showProgress used by the refresh path.
        viewModel?.getLoadingProgressLiveData?.observe(viewLifecycleOwner) {
            showProgress(
                it
            )
        }
    }

    /**
     * The helper gets this fragment as its callback. The progress shown here is hidden again at
     * the end of onDataRefreshed.
     */
    private fun fetchPlanData() {
        // Nothing is shown or requested when no response has been stored yet.
        if (bookmarkedPlansResponse != null) {
            showProgress(true)
            MedicalNavigationHelper.getInstance().applyBookmarksAndRefresh(
                bookmarkedPlansResponse!!.bookmarkedPlansList, this
            )
        }
    }

    /**
     * Loads the cached DbResponse with id 2001 and parses its JSON into sections; if no row
     * exists, the earlier sections stay in use. Each bookmarked plan with a non-empty id and plan
     * type is looked up with findPlan, and its name is written to the matching row. Entries whose
     * type or plan is not found leave the rows unchanged. selectedPlanIds is not touched here.
     * Progress is always hidden at the end, matching showProgress(true) in fetchPlanData.
     */
    override fun onDataRefreshed() {
        val dbResponse = DbUtils.loadById(
            DbResponse::class.java,
            2001L
        )
        if (dbResponse != null) {
            val json = Gson()
            val type = object : TypeToken<List<Section?>>() {}.type
            sections = json.fromJson(dbResponse.response, type)
        }
        if (bookmarkedPlansResponse != null) {
            for (bookmarkedPlan in bookmarkedPlansResponse!!.bookmarkedPlansList
                ?: emptyList()) {
                if (bookmarkedPlan == null) continue
                val sfdcCarrierPlanId = bookmarkedPlan.sfdcCarrierPlanId?.takeIf { it.isNotEmpty() } ?: continue
                val planType = bookmarkedPlan.planType?.takeIf { it.isNotEmpty() } ?: continue
                val plan = findPlan(planType, sfdcCarrierPlanId) ?: continue
                val planName = plan.primaryInfo?.planName
                // The plan type is passed through decapitalizeFirst before being compared with
                // planTypeName, while findPlan matched the section slug ignoring case.
                val selectedPlanType = decapitalizeFirst(planType)
                if (selectedPlanType == BenefitType.MEDICAL.planTypeName) {
                    tvMedicalPlan.text =
                        planName
                    ivMedicalSelected.visibility =
                        View.VISIBLE
                } else if (selectedPlanType == BenefitType.DENTAL.planTypeName) {
                    tvDentalPlan.text =
                        planName
                    ivDentalSelected.visibility =
                        View.VISIBLE
                } else if (selectedPlanType == BenefitType.VISION.planTypeName) {
                    tvVisionPlan.text =
                        planName
                    ivVisionSelected.visibility =
                        View.VISIBLE
                }
            }
        }
        showProgress(false)
    }

    /**
     * Returns true as soon as any stored id is non-empty; an empty map or all-blank values give
     * false.
     */
    private fun hasSelectedPlan(): Boolean {
        for (selectedPlanId in selectedPlanIds.values) {
            if (!UiUtils.isEmptyText(selectedPlanId)) {
                return true
            }
        }
        return false
    }

    /**
     * Precedence is an id chosen on this screen first, then the first bookmarked plan whose type
     * equals planType ignoring case, else null. For example, after clearing, the stored value is
     * "", so the bookmarked id from the stored response is returned.
     */
    private fun getBookmarkedPlanId(planType: String): String? {
        val planTypeCode = BenefitType.fromLabel(planType).code
        if (selectedPlanIds.containsKey(planTypeCode)
            && !UiUtils.isEmptyText(
                selectedPlanIds[planTypeCode]
            )
        ) {
            return selectedPlanIds[planTypeCode]
        }
        if (bookmarkedPlansResponse != null) {
            for (bookmarkedPlan in bookmarkedPlansResponse!!.bookmarkedPlansList
                    ?: emptyList()) {
                if (bookmarkedPlan != null
                    && !UiUtils.isEmptyText(bookmarkedPlan.planType)
                    && (bookmarkedPlan.planType.equals(planType, ignoreCase = true))
                ) {
                    return bookmarkedPlan.sfdcCarrierPlanId
                }
            }
        }
        return null
    }

    /**
     * Section slugs are matched ignoring case but plan ids must match exactly. A matching section
     * without the id does not stop the search, so later sections with the same slug are still
     * checked.
     */
    private fun findPlan(sectionSlug: String, planId: String): Plan? {
        if (sections != null && sections!!.isNotEmpty()) {
            for (section in sections!!) {
                if (section != null
                    && !UiUtils.isEmptyText(section.sectionSlug)
                    && (section.sectionSlug.equals(sectionSlug, ignoreCase = true))
                ) {
                    val data = section.widget?.data
                    if (!data.isNullOrEmpty()) {
                        for (plan in data) {
                            if (plan != null
                                && !UiUtils.isEmptyText(plan.sfdcCarrierPlanId)
                                && (plan.sfdcCarrierPlanId.equals(planId, ignoreCase = false))
                            ) {
                                return plan
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the data of the first section whose slug matches, even if that list is empty; a
     * missing widget yields null, which makes the row click do nothing.
     */
    private fun getSectionPlans(sectionSlug: String): List<Plan>? {
        if (sections != null && sections!!.isNotEmpty()) {
            for (section in sections!!) {
                if (section != null
                    && !UiUtils.isEmptyText(section.sectionSlug)
                    && (section.sectionSlug.equals(sectionSlug, ignoreCase = true))
                ) {
                    return section.widget?.data
                }
            }
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns the drawable stored in onCreateView; before that it is 0.
     */
    override fun getIconRes(): Int {
        return themeResId
    }

    /**
     * Only when the notifications container or the home tabs fragment is found by tag does it
     * post, on the main thread after 100 ms, a change of the status bar colour and its light flag.
     */
    override fun onResume() {
        super.onResume()
        if (FragmentNavigator.findFragmentByTag(hostActivity, NotificationsContainerFragment.TAG) is NotificationsContainerFragment
            || FragmentNavigator.findFragmentByTag(hostActivity, HomeTabsFragment.TAG) is HomeTabsFragment
        ) {
            Handler(Looper.getMainLooper()).postDelayed({
                // The posted block may run after the fragment is hidden or removed; this check
                // stops it before it reaches requireContext and the host window.
                if (!this@ConfirmYourPlanDashboardFragment.isVisible) {
                    return@postDelayed
                }
                UiUtils.setWindowStatusBarColor(
                    hostActivity.window, ContextCompat.getColor(requireContext(), R.color.sart_primary_color)
                )
                UiUtils.setLightStatusBarFlag(hostActivity.window.decorView)
            }, 100)
        }
    }
}
