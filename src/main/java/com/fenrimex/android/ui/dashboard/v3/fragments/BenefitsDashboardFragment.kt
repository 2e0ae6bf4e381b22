/*
 * Drives a benefits dashboard screen from locally cached plan data and two view models. onCreate
 * builds ConfirmYourPlanViewModel, EvribexViewModel and a QuanoTixSync loader, and onViewCreated
 * registers the LiveData observers. refreshBenefits then reads the database and requests missing
 * sections, care types, applicability and capabilities, and each observer turns its result into
 * UI: capability slugs become sorted category rows, microsites feed the open enrollment card and
 * header banner, and care types feed the concierge card. startBenefitsLoad and finishLoad bracket
 * this work by suspending and resuming one shared DeferredAction whose action hides the progress
 * view. The categories list and plan fields are shared by the summary and list builders.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import app.dashboard.adapters.CategoryAdapter
import app.analytics.AnalyticsEvent2
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.FragmentNavigator
import app.ui.base.LoadingFragment
import com.google.gson.Gson
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.db.greendao.models.EvribexVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.BenefitResources
import com.fenrimex.android.network.models.response.capability.CommonCapabilityItem
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.dental.MyDentalData
import com.fenrimex.android.network.models.response.medical.MyMedicalData
import com.fenrimex.android.network.models.response.provider.QuanoTixType
import com.fenrimex.android.network.models.response.provider.QuanoTixTypeResponse
import com.fenrimex.android.network.models.response.vision.MyVisionData
import com.fenrimex.android.ui.dashboard.v3.models.ForYouApp
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelSection
import com.fenrimex.android.ui.insurances.common.model.PlanData
import com.fenrimex.android.ui.insurances.common.model.Section
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalInsuranceFragment
import com.fenrimex.android.ui.evribex.activity.EvribexWebViewActivity
import com.fenrimex.android.ui.rightway.activities.LaunchRightwayActivity
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.DateUtils
import com.fenrimex.android.utils.DeferredAction
import com.fenrimex.android.utils.NotificationRouter
import com.fenrimex.android.utils.PreferenceLoader
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.daysUntil
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible
import app.ui.binding.ProfileBinding
import app.info.AppInfoFragment
import app.insurances.InsurancesRepository
import app.insurances.EvribexRepository
import com.squareup.picasso.Picasso
import app.adapter.base.CategoryLoader
import app.evribex.EvribexViewModel
import notification.NotificationApi
import notification.NotificationRepository
import app.sync.CompletionListener
import app.sync.DentalDataSync
import app.sync.QuanoTixSync
import app.sync.MedicalDataSync
import app.sync.VisionDataSync

class BenefitsDashboardFragment : LoadingFragment() {
    companion object {
        private val TAG = BenefitsDashboardFragment::class.java.simpleName
    }

    /**
     * Created once in onCreate with onBenefitsRefreshed as its callback; its isSearchAllowed flag
     * decides whether care types are parsed from cache or requested again.
     */
    private var benefitsLoader: QuanoTixSync? = null
    /**
     * Set by the hasBookmarks observer. While false, the capability observer and the capability
     * error handler call finishLoad to close the progress that the false branch opened.
     */
    private var benefitsEnabled = false
    /**
     * Set by the applicability observer. While false, the microsites observer and the evribex
     * error handler call finishLoad to close the progress opened by the false branch.
     */
    private var oeEnabled = false
    /**
     * These three care concierge values are reset and rebuilt together on every parseCareTypes
     * call.
     */
    private var careConciergeEnabled = false
    private var careConciergeSso = false
    private var careConciergeType: QuanoTixType? = null
    /**
     * Plan data read from the database in loadCachedData and read again after each plan sync;
     * updateCategorySummaries reads these fields, so they must be loaded first.
     */
    private var medicalData: MyMedicalData? = null
    private var dentalData: MyDentalData? = null
    private var visionData: MyVisionData? = null
    private var globalTravelSections: List<GlobalTravelSection>? = null
    private var capabilityItems: List<CommonCapabilityItem>? = null
    /**
     * Stays null until the first startBenefitsLoad, and refreshBenefits resets it to null. While
     * it is null, finishLoad does nothing.
     */
    private var progressTracker: DeferredAction? = null
    private var _binding: ProfileBinding? = null
    /**
     * Valid only between onCreateView, which sets _binding, and onDestroyView, which clears it;
     * outside that window the !! throws.
     */
    private val binding: ProfileBinding
        get() = _binding!!
    private var benefitsViewModel: ConfirmYourPlanViewModel? = null
    private var evribexViewModel: EvribexViewModel? = null
    private var categoryAdapter: CategoryAdapter? = null
    /**
     * The last microsite with category "OE" and the last with category "PIR" from the microsites
     * list; both are cleared whenever applicability is emitted again.
     */
    private var oeEvribexVo: EvribexVo? = null
    private var pirEvribex: EvribexVo? = null
    /**
     * Rebuilt from the capability items, sorted in place by setupCategoryList and then passed to
     * the adapter as its items.
     */
    private val categories = mutableListOf<Category>()

    /**
     * Fills the plan and travel fields from the database and only asks the view model for the
     * parts that are missing. The answers arrive through the observers registered in
     * observeViewModels.
     */
    private fun loadCachedData() {
        medicalData = DbUtils.loadLegacyMedicalData()
        dentalData = DbUtils.loadDentalData()
        visionData = DbUtils.getVisionData()

        globalTravelSections = DbUtils.loadGlobalTravelSections()

        // The healthcare sections are requested only when none of the three plans is cached, so a
        // single cached dental plan skips the request for all three. Only this branch starts the
        // progress view, and the sections observer closes it.
        if (medicalData == null && dentalData == null && visionData == null) {
            startBenefitsLoad()
            benefitsViewModel?.resetSectionsLoading()
            fetchBenefitSection(CompletionListener { success: Boolean ->
                onHealthcareLoaded(
                    success
                )
            }, "Healthcare")
        }
        // No progress is started here; the global travel observer caches the result and stores the
        // category, but it does not call finishLoad.
        if (globalTravelSections == null) {
            benefitsViewModel?.resetSectionsLoading()
            fetchBenefitSection(CompletionListener { success: Boolean ->
                onGlobalTravelsLoaded(
                    success
                )
            }, "GlobalTravels")
        }
    }

    private fun onHealthcareLoaded(success: Boolean) {
    }

    private fun onGlobalTravelsLoaded(success: Boolean) {
    }

    /**
     * Callback of the QuanoTixSync loader. It returns early when AppUtils.isFragmentActive reports
     * false, so the view is not touched after the fragment is gone. On success it rebuilds the
     * concierge state from the cached care types.
     */
    private fun onBenefitsRefreshed(success: Boolean) {
        if (!AppUtils.isFragmentActive(this)) {
            return
        }
        if (success) {
            parseCareTypes()
        }
        val loader = benefitsLoader
        // Progress is closed only when search is not allowed. This is the same case in which
        // reloadCareConcierge opened it before calling loadCareTypes.
        if (loader != null && !loader.isSearchAllowed) {
            finishLoad()
        }
    }

    /**
     * Opens the OE microsite. The id is null when no "OE" microsite has been received.
     */
    private fun openOeEvribex() {
        val eventData = AnalyticsTracker.newUserBundle()
        AnalyticsTracker.trackBundle(AnalyticsEvent.OE_BANNER_SELECT.eventName, eventData)
        EvribexWebViewActivity.start(baseActivity, oeEvribexVo?.evribexId)
    }

    private fun updateOeBannerVisibility() {
        // Depends on the PIR evribex, not oeEvribexVo.
        val show = pirEvribex != null
        // The banner needs three things: a PIR microsite, no maintenance mode and any schema
        // version other than 0. For example, version -1 with a PIR microsite and no maintenance
        // shows it. The open enrollment card is stricter and needs version exactly 1.
        val enabled = !AppUtils.isMaintenance()
        val rollout = AppPref.getSchemaVersion()
        if (rollout != 0 && show && enabled) {
            binding.nameLayout.visibility = View.VISIBLE
            binding.headerSection.subtitleText.visibility = View.VISIBLE
        } else {
            binding.nameLayout.visibility = View.GONE
            binding.headerSection.subtitleText.visibility = View.GONE
        }
    }

    /**
     * Maps capability slugs to fixed category ids and display positions: medical 4 at position 0,
     * pharmacy 29 at position 1, dental 5 at position 2, vision 6 at position 3 and global travel
     * 14 at position 4. Unknown slugs are skipped, and a repeated slug adds its row again.
     */
    private fun rebuildCategories() {
        categories.clear()

        // ifEmpty turns an empty list into null, so a null list and an empty one both leave
        // categories cleared. setupCategoryList then hides the section.
        val items = capabilityItems?.ifEmpty { null }
        if (items != null) {
            for (item in items) {
                when (item.slug) {
                    "benefits_pharmacy" -> {
                        // The inner scan adds one pharmacy row for each medical item in the list,
                        // and none if there is no medical item, whatever order the slugs arrive
                        // in.
                        for (innerItem in items) {
                            // Do Not add pharmacy if Medical not Applicable.
                            if ("benefits_medical".equals(innerItem.slug, ignoreCase = true)) {
                                val rxCategory = Category()
                                rxCategory.categoryId = 29L
                                rxCategory.customPosition = 1
                                rxCategory.isApplicable = true
                                categories.add(rxCategory)
                            }
                        }
                    }

                    "benefits_dental" -> {
                        val dentalCategory = Category()
                        dentalCategory.categoryId = 5L
                        dentalCategory.customPosition = 2
                        dentalCategory.isApplicable = true
                        categories.add(dentalCategory)
                    }

                    "benefits_vision" -> {
                        val visionCategory = Category()
                        visionCategory.categoryId = 6L
                        visionCategory.customPosition = 3
                        visionCategory.isApplicable = true
                        categories.add(visionCategory)
                    }

                    "benefits_medical" -> {
                        val medicalCategory = Category()
                        medicalCategory.categoryId = 4L
                        medicalCategory.customPosition = 0
                        medicalCategory.isApplicable = true
                        categories.add(medicalCategory)
                    }

                    "benefits_global_travels" -> {
                        val globalTravelCategory = Category()
                        globalTravelCategory.categoryId = 14L
                        globalTravelCategory.customPosition = 4
                        globalTravelCategory.isApplicable = true
                        categories.add(globalTravelCategory)
                    }
                }
            }
        }
        // Summaries are filled before the list is built, so the adapter receives rows that already
        // carry plan names.
        updateCategorySummaries()
        setupCategoryList()
    }

    /**
     * Creates the adapter and layout manager once per view; later calls only pass the new items. Row clicks
     * are forwarded by category id, and items that are not a Category are ignored.
     */
    private fun setupCategoryList() {
        // Ensure the section is only shown on the dashboard when categories exist.
        val list = categories.ifEmpty { null }
        // Becomes true only once the items have been handed to an adapter. On an empty list it
        // stays false and the section is hidden below.
        var categoriesVisible = false
        if (list != null) {
            if (list.size > 1) {
                // Sorts by customPosition in place. For example, capability order vision, medical,
                // pharmacy gives positions 3, 0, 1, which is shown as medical, pharmacy, vision.
                list.sortWith(CategoryComparator())
            }
            binding.phoneLayout.visibility = View.VISIBLE
            // The adapter is kept across calls, but onDestroyView clears it, so a recreated view
            // gets a new adapter bound to its own RecyclerView.
            val adapter = categoryAdapter
            if (adapter != null) {
                adapter.updateItems(list)
                categoriesVisible = true
            } else {
                categoryAdapter = CategoryAdapter { o: Any ->
                        val category = o as? Category
                        val categoryId = category?.categoryId

                        if (categoryId != null) {
                            onCategoryClick(categoryId)
                        }
                }

                val layoutManager = LinearLayoutManager(context)
                binding.activityList.layoutManager = layoutManager
                binding.activityList.adapter = categoryAdapter
                categoryAdapter?.let {
                    it.updateItems(list)
                    categoriesVisible = true
                }
            }
        }

        if (!categoriesVisible) {
            binding.phoneLayout.visibility = View.GONE
        }
    }

    /**
     * Shows and fills the concierge card. It can run on every parseCareTypes call, and each call
     * replaces the click listener, so the click always reads the latest care concierge fields.
     */
    private fun setupRightwayCard() {
        val rightwayCard: View = binding.forYouLayout
        rightwayCard.setVisible()
        binding.rightwayLayout.labelText.text = getString(R.string.benefits_rightway)
        val drawable = binding.rightwayLayout.rootLayout.background
        val wrapped = DrawableCompat.wrap(drawable)
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views that share the same background resource.
        val mutate = wrapped.mutate()

        try {
            val tintColor = Color.parseColor("#C1F2FD")
            DrawableCompat.setTint(mutate, tintColor)
        } catch (e: Exception) {
            // ignore
        }

        Picasso.with(binding.root.context)
            .load(R.drawable.ic_benefits_rightway)
            .placeholder(R.drawable.rightway_logo)
            .into(binding.rightwayLayout.iconImage)

        rightwayCard.setOnClickListener {
            // SSO takes priority over the info screen. When neither SSO is set nor a care type is
            // known, the click does nothing but log the two analytics events below.
            if (careConciergeSso) {
                LaunchRightwayActivity.launch(
                    baseActivity,
                    getString(R.string.rightway_header_benefits),
                    1,
                    null,
                    null
                )
            } else if (careConciergeType != null) {
                val infoFragment = AppInfoFragment.newInstance(buildForYouApp())
                FragmentNavigator.addFragmentOptionalBackStack(
                    baseActivity,
                    infoFragment,
                    AppInfoFragment.TAG,
                    true
                )
            }
            AnalyticsTracker.trackOptionOrDefault(AnalyticsEvent2.benefits_rightway_open.value, null)
            AnalyticsTracker.logForYouSectionTileSelect("Care Concierge")
        }
    }

    /**
     * Returns false for a missing microsite or an empty end date. Otherwise the microsite counts
     * as active while endDate.daysUntil() is zero or more. The parameter shadows the field of the
     * same name.
     */
    private fun isEvribexActive(oeEvribexVo: EvribexVo?): Boolean {
        if (oeEvribexVo == null || UiUtils.isEmptyText(oeEvribexVo.endDate)) {
            return false
        }
        return oeEvribexVo.endDate.daysUntil() >= 0
    }

    /**
     * With show set to false it only hides the card. With show set to true it fills the title, the
     * date and the days counter from oeEvribexVo, and leaves the texts unchanged when that field
     * is null.
     */
    private fun showOeCard(show: Boolean) {
        if (show) {
            binding.oeCardParent.root.visibility = View.VISIBLE
            binding.oeCardParent.ivAnnouncementNotification.setGone()
            binding.oeCardParent.llOeDate.setVisible()
            oeEvribexVo?.let {
                // The title always uses the end date, while the date line below shows the start
                // date.
                val titleText = "Open Enrollment \nSelect Plans Until " +
                        DateUtils.formatIsoDateMonthDayLocal(it.endDate)
                val dateText: String = if (UiUtils.isEmptyText(it.endDate)) {
                    ""
                } else {
                    // One is added to the count, so an end date with daysUntil 0 shows "1 DAY" and
                    // daysUntil 1 shows "2 DAYS".
                    val days: Long = it.endDate.daysUntil() + 1
                    binding.oeCardParent.daysCount.text = days.toString()
                    if (days > 1) {
                        binding.oeCardParent.daysLabel.text = "DAYS"
                    } else {
                        binding.oeCardParent.daysLabel.text = "DAY"
                    }
                    DateUtils.formatIsoDateMonthDay(oeEvribexVo?.startDate)
                }
                binding.oeCardParent.oeTitleText.text = titleText
                binding.oeCardParent.oeDateText.text = dateText
            }
        } else {
            binding.oeCardParent.root.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the concierge state from the loader's cached care types response, parsed with Gson.
     * The fields are reset first, so with no cache all three stay cleared.
     */
    private fun parseCareTypes() {
        careConciergeEnabled = false
        careConciergeSso = false
        careConciergeType = null
        val cached = benefitsLoader?.cachedCareTypes
        if (cached == null) {
            return
        }
        val body = cached.response
        if (!UiUtils.isEmptyText(body)) {
            val parsed = Gson().fromJson(body, QuanoTixTypeResponse::class.java)
            if (parsed != null && parsed.careTypes != null && !parsed.careTypes.isEmpty()) {
                // Every "care_concierge" entry overwrites the type. The enabled flag is only ever
                // turned on, while the SSO flag is set again for each entry, so the last matching
                // entry decides it. For example, an SSO entry followed by a non-SSO entry leaves
                // careConciergeSso false.
                for (type in parsed.careTypes) {
                    if ("care_concierge" == type.moduleSlug) {
                        careConciergeType = type
                        if (type.enabled) {
                            careConciergeEnabled = true
                        }

                        if (type.actionType.equals("sso")) {
                            careConciergeSso = true
                            continue
                        }
                        careConciergeSso = false
                    }
                }
            }
            // The card is set up only when at least one concierge entry is enabled.
            if (careConciergeEnabled) {
                setupRightwayCard()
            }
        }
    }

    /**
     * Gives each row its plan name from the plan fields. Pharmacy (29) uses the medical plan's
     * rxPlanName, and every other id, global travel 14 included, gets a null summary.
     */
    private fun updateCategorySummaries() {
        val list = if (categories.isEmpty()) {
            null
        } else {
            categories
        }
        if (list != null) {
            for (category in list) {
                val categoryId = category.categoryId

                when (categoryId) {
                    4L -> category.summary = if (medicalData != null) medicalData?.planName else null
                    5L -> category.summary = if (dentalData != null) dentalData?.planName else null
                    6L -> category.summary = if (visionData != null) visionData?.planName else null
                    29L -> category.summary = if (medicalData != null) medicalData?.rxPlanName else null
                    else -> category.summary = null
                }
            }
        }
    }

    /**
     * Only "Healthcare" and "GlobalTravels" trigger a request. Any other section name returns
     * without calling the listener.
     */
    private fun fetchBenefitSection(listener: CompletionListener, section: String) {
        if (!UiUtils.isEmptyText(section)) {
            if (section == "Healthcare") {
                benefitsViewModel?.loadSections(listener)
            } else if (section == "GlobalTravels") {
                benefitsViewModel?.loadGlobalTravelSections(listener)
            }
        }
    }

    /**
     * The result arrives through the plan observer, which picks the sync for the category by the
     * categoryId carried in the plan data.
     */
    private fun fetchPlanDetails(quoteId: String, categoryId: Long) {
        benefitsViewModel?.loadPlanAndBalances(quoteId, categoryId)
    }

    /**
     * A schema version of -1 means preferences still have to be loaded. Progress is shown until
     * PreferenceLoader calls back, and only then is applicability refreshed; with any other
     * version it is refreshed at once. The result arrives in the applicable observer.
     */
    private fun loadPlansOrRetry() {
        if (AppPref.getSchemaVersion() == -1) {
            startBenefitsLoad()
            PreferenceLoader.load(requireContext()) {
                finishLoad()
                evribexViewModel?.updateApplicable()
            }
        } else {
            evribexViewModel?.updateApplicable()
        }
    }

    private fun updateOpenEnrollmentCard() {
        // The card needs schema version exactly 1, an OE microsite whose end date has not passed,
        // and no maintenance mode.
        if (AppPref.getSchemaVersion() == 1 && isEvribexActive(oeEvribexVo) && !AppUtils.isMaintenance()) {
            showOeCard(true)
        } else {
            showOeCard(false)
        }
    }

    /**
     * When search is allowed the cached care types are parsed directly. Otherwise progress is
     * started and the loader fetches them, and onBenefitsRefreshed later parses them and closes
     * the progress.
     */
    private fun reloadCareConcierge() {
        val loader = benefitsLoader
        if (loader != null && loader.isSearchAllowed) {
            parseCareTypes()
        } else {
            startBenefitsLoad()
            benefitsLoader?.loadCareTypes()
        }
    }

    /**
     * Removes the stored row with this key, so that saveCategory writes a fresh row instead of
     * adding a second one.
     */
    private fun deleteCategory(categoryId: Long) {
        DbUtils.deleteByKey(Category::class.java, categoryId)
    }

    /**
     * The first call creates the DeferredAction, suspends it and sets hideProgressAfterLoad as its
     * action; later calls only suspend it again. Each caller relies on an observer or callback
     * reaching finishLoad to resume it.
     */
    private fun startBenefitsLoad() {
        showProgress(true)
        val tracker = progressTracker
        if (tracker == null) {
            progressTracker = DeferredAction()
            progressTracker?.suspend()
            progressTracker?.setAction(Runnable { this.hideProgressAfterLoad() })
        } else {
            tracker.suspend()
        }
    }

    private fun hideProgressAfterLoad() {
        showProgress(false)
    }

    /**
     * Returns null when no care type is known; the card click only calls this once a type has been
     * found. It uses the same tint string as setupRightwayCard.
     */
    private fun buildForYouApp(): ForYouApp? {
        val rightway = careConciergeType
        if (rightway != null) {
            return ForYouApp(
                rightway.actionType,
                getString(R.string.benefits_rightway),
                "https://cdn.example/public/app-assets/px-assets/RightwayGuide.svg",
                "",
                "rightway",
                "#C1F2FD",
                0,
                rightway.link
            )
        }
        return null
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed with the view and registered
     * again on the next onViewCreated.
     */
    private fun observeViewModels() {
        benefitsViewModel?.getSections()?.observe(viewLifecycleOwner, FunctionObserver { o ->
            val sections = o as List<Section>?
            // 2001 is the cache id of the sections response.
            val cachedResponse = DbResponse(
                2001L,
                Gson().toJson(sections)
            )
            benefitsViewModel?.saveResponse(cachedResponse, 2001L, null)
            // After caching, a hidden feature or an empty list ends the load at once, without
            // requesting any plan.
            if (AppUtils.isFeatureHidden() || sections == null || sections.isEmpty()) {
                finishLoad()
                return@FunctionObserver
            }
            for (section in sections) {
                if (section == null || UiUtils.isEmptyText(section.sectionSlug)) {
                    continue
                }
                // For medical, dental and vision alike, only the first item marked as my plan is
                // looked at; the loop breaks after it whether or not details are fetched. Details
                // are requested only when the item has plan details and a quote id and no plan of
                // that kind is cached yet.
                when (section.sectionSlug) {
                    "medical" -> {
                        if (section.widget != null && section.widget.data != null && !section.widget.data.isEmpty()) {
                            for (item in section.widget.data) {
                                if (item == null || item.myPlan != true) {
                                    continue
                                }
                                val hasDetails = item.hasPlanDetails == true
                                if (hasDetails && !UiUtils.isEmptyText(item.sfdcCpQuoteId) && DbUtils.loadLegacyMedicalData() == null) {
                                    fetchPlanDetails(
                                        item.sfdcCpQuoteId!!, 4L
                                    )
                                }
                                break
                            }
                        }
                    }

                    "dental" -> {
                        if (section.widget != null && section.widget.data != null && !section.widget.data.isEmpty()) {

                            for (item in section.widget.data) {
                                if (item == null || item.myPlan != true) {
                                    continue
                                }
                                val hasDetails = item.hasPlanDetails == true
                                if (hasDetails && !UiUtils.isEmptyText(item.sfdcCpQuoteId) && DbUtils.loadDentalData() == null) {
                                    fetchPlanDetails(
                                        item.sfdcCpQuoteId!!, 5L
                                    )
                                }
                                break
                            }
                        }
                    }

                    "vision" -> {
                        if (section.widget != null && section.widget.data != null && !section.widget.data.isEmpty()) {
                            for (item in section.widget.data) {
                                if (item == null || item.myPlan != true) {
                                    continue
                                }
                                val hasDetails = item.hasPlanDetails == true
                                if (hasDetails && !UiUtils.isEmptyText(item.sfdcCpQuoteId) && DbUtils.getVisionData() == null) {
                                    fetchPlanDetails(
                                        item.sfdcCpQuoteId!!, 6L
                                    )
                                }
                                break
                            }
                        }
                    }

                    else -> {}
                }
            }
            // Progress is closed once every section has been checked; the plan requests started
            // above report through the plan observer and do not call finishLoad.
            finishLoad()
        })
        // Caches the travel sections under id 14 and stores the Global Travel category.
        benefitsViewModel?.getGlobalTravelSections()?.observe(viewLifecycleOwner, FunctionObserver { o ->
            val sections = o as List<GlobalTravelSection>?
            val cachedResponse = DbResponse(
                14L, Gson().toJson(sections)
            )
            benefitsViewModel?.saveResponse(cachedResponse, 14L, null)
            saveCategory(14L, "Global Travel")
        })
        // Plan data with an empty planId is ignored. Category ids other than 4, 5 and 6 are
        // dropped without any action.
        benefitsViewModel?.plan?.observe(viewLifecycleOwner, FunctionObserver { o ->
            val planData = o as PlanData?
            if (planData == null || UiUtils.isEmptyText(planData.planId)) {
                return@FunctionObserver
            }
            val categoryId = planData.categoryId
            if (categoryId == 4L) {
                // The callback ignores success. It stores the category, reloads the plan from the
                // database and rebuilds the summaries and the list, so a plan that was not saved
                // leaves a null summary.
                MedicalDataSync { success: Boolean ->
                    saveCategory(4L, "Medical")
                    medicalData = DbUtils.loadLegacyMedicalData()
                    updateCategorySummaries()
                    setupCategoryList()
                }.syncMedicalDataLocal(planData)
            } else if (categoryId == 5L) {
                DentalDataSync { success: Boolean ->
                    saveCategory(5L, "Dental")
                    dentalData = DbUtils.loadDentalData()
                    updateCategorySummaries()
                    setupCategoryList()
                }.loadDental(planData)
            } else if (categoryId == 6L) {
                VisionDataSync { success: Boolean ->
                    saveCategory(6L, "Vision")
                    visionData = DbUtils.getVisionData()
                    updateCategorySummaries()
                    setupCategoryList()
                }.syncVisionData(planData)
            }
        })
        benefitsViewModel?.capabilityLinks?.observe(viewLifecycleOwner, FunctionObserver { o ->
            val items = o as List<CommonCapabilityItem>?
            if (items != null) {
                // The items are copied into a mutable list before categories are rebuilt from
                // them.
                capabilityItems = items.toMutableList()
                rebuildCategories()
            }
            // This closes the progress opened by the hasBookmarks false branch; when benefits are
            // enabled, the cached capabilities are shown without a spinner.
            if (!benefitsEnabled) {
                finishLoad()
            }
        })
        benefitsViewModel?.hasBookmarks?.observe(viewLifecycleOwner, FunctionObserver { o ->
            benefitsEnabled = (o as Boolean)
            // When enabled, cached capabilities are shown first and then refreshed; otherwise
            // progress is started before the capabilities are loaded.
            if (benefitsEnabled) {
                benefitsViewModel?.loadCapabilityLinksFromCache()
                benefitsViewModel?.loadCommonCapabilities()
            } else {
                startBenefitsLoad()
                benefitsViewModel?.loadCommonCapabilities()
            }
        })
        benefitsViewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) { throwable: Any? ->
            handleCapabilityError(
                throwable
            )
        }

        evribexViewModel?.microsites?.observe(viewLifecycleOwner, FunctionObserver { o ->
            val microsites = o as List<EvribexVo?>?
            if (microsites != null && !microsites.isEmpty()) {
                // A later microsite with the same category replaces an earlier one. Categories
                // other than "OE" and "PIR" are ignored.
                for (evribex in microsites) {
                    if (evribex == null) {
                        continue
                    }
                    val category = evribex.category
                    if (!UiUtils.isEmptyText(category) && "OE" == category) {
                        oeEvribexVo = evribex
                        continue
                    }
                    if (!UiUtils.isEmptyText(category) && "PIR" == category) {
                        pirEvribex = evribex
                    }
                }
            }
            updateOpenEnrollmentCard()
            updateOeBannerVisibility()
            // This pairs with the startBenefitsLoad in the applicability observer's false branch.
            if (!oeEnabled) {
                finishLoad()
            }
        })

        evribexViewModel?.applicable?.observe(viewLifecycleOwner, FunctionObserver { o ->
            oeEvribexVo = null
            pirEvribex = null
            val enabled = o as Boolean
            oeEnabled = enabled
            if (oeEnabled) {
                evribexViewModel?.loadMicrositesLocal(null)
                evribexViewModel?.fetchMicrosites(null)
            } else {
                startBenefitsLoad()
                evribexViewModel?.fetchMicrosites(null)
            }
        })

        evribexViewModel?.getErrorLiveData()?.observe(viewLifecycleOwner) { throwable: Any?
            -> handleEvribexError(throwable) }
    }

    /**
     * Ignores null and anything that is not a ResultOf.Failure. The two evribex page paths always
     * close the progress, while the benefits nav path closes it only when benefits are disabled,
     * which mirrors the capability observer.
     */
    private fun handleCapabilityError(throwable: Any?) {
        if (throwable == null) {
            return
        }
        if (throwable is ResultOf.Failure) {
            val paramString = throwable.type
            if (paramString != null) {
                when (paramString) {
                    "/px-client/evribex/{PIR}/pages/{pageSlug}/plans" -> finishLoad()
                    "/px-client/evribex/{PIR}/pages/{pageSlug}/sections" -> finishLoad()
                    "/px-client/capabilityV2/nav/benefits" -> {
                        if (!benefitsEnabled) {
                            finishLoad()
                        }
                    }
                }
            }
        }
    }

    private fun handleEvribexError(throwable: Any?) {
        if (throwable is ResultOf.Failure) {
            val paramString = throwable.type
            if (paramString != null && paramString == "/px-client/evribex") {
                // Refreshed even on failure; with oeEvribexVo still null after the applicability
                // reset, the card is hidden.
                updateOpenEnrollmentCard()
                // This mirrors the microsites observer, so the progress opened for a disabled OE
                // state is closed even when the fetch fails.
                if (!oeEnabled) {
                    finishLoad()
                }
            }
        }
    }

    /**
     * Hides the OE card, the banner and the category section until their data arrives. The
     * fragment itself handles clicks on the header and the OE card, and onClick tells them apart.
     */
    override fun onContentViewCreated(contentView: View) {
        val backgroundColor = ContextCompat.getColor(requireContext(), R.color.darkBlue)
        UiUtils.setWindowStatusBarColor(baseActivity.window, backgroundColor)
        UiUtils.setLightStatusBarFlag(baseActivity.window.decorView)

        initViews(contentView)
        binding.oeCardParent.root.visibility = View.GONE
        binding.nameLayout.visibility = View.GONE
        binding.phoneLayout.visibility = View.GONE
        binding.headerSection.root.setOnClickListener(this)
        // The header icon uses id 27, the same id that onClick routes the header to.
        binding.headerSection.backgroundImage.imageView.setImageResource(BenefitResources.getSecondaryIcon(27L))
        binding.oeCardParent.root.setOnClickListener(this)
    }

    /**
     * Ids 4, 5, 6 and 14 are routed through NotificationRouter, while pharmacy (29) opens
     * MedicalInsuranceFragment directly. Any other id is ignored, with no analytics.
     */
    fun onCategoryClick(categoryId: Long) {
        if (categoryId == 4L) {
            NotificationRouter.routeCategoryId(baseActivity, 4L)
            AnalyticsTracker.logBenefitsTabTileSelect("Medical")
            AnalyticsTracker.trackOptionOrDefault(AnalyticsEvent2.benefits_details_open.value, "Medical")
        } else if (categoryId == 5L) {
            NotificationRouter.routeCategoryId(baseActivity, 5L)
            AnalyticsTracker.logBenefitsTabTileSelect("Dental")
            AnalyticsTracker.trackOptionOrDefault(AnalyticsEvent2.benefits_details_open.value, "Dental")
        } else if (categoryId == 6L) {
            NotificationRouter.routeCategoryId(baseActivity, 6L)
            AnalyticsTracker.logBenefitsTabTileSelect("Vision")
            AnalyticsTracker.trackOptionOrDefault(AnalyticsEvent2.benefits_details_open.value, "Vision")
        } else if (categoryId == 14L) {
            NotificationRouter.routeCategoryId(baseActivity, 14L)
            AnalyticsTracker.logBenefitsTabTileSelect("Global")
            AnalyticsTracker.trackOptionOrDefault(AnalyticsEvent2.benefits_details_open.value, "Global")
        } else if (categoryId == 29L) {
            val pxFragment = MedicalInsuranceFragment()
            FragmentNavigator.addFragmentOptionalBackStack(
                baseActivity,
                pxFragment,
                MedicalInsuranceFragment::class.java.simpleName,
                true
            )
            AnalyticsTracker.logBenefitsTabTileSelect("Pharmacy")
            AnalyticsTracker.trackOptionOrDefault(AnalyticsEvent2.benefits_details_open.value, "Pharmacy")
        }
    }

    override fun getFragmentId(): Long = 0L
    override fun getDataSource(): CategoryLoader? = null // no data source

    /**
     * Does nothing until startBenefitsLoad has created the tracker; after refreshBenefits resets
     * it, finishLoad calls made before a new start have no effect.
     */
    protected fun finishLoad() {
        if (progressTracker != null) {
            progressTracker?.resume()
        }
    }

    /**
     * Does nothing once the session has ended. The order matters: cached plans are loaded before
     * summaries can use them, and the loader's search flag is updated before reloadCareConcierge
     * reads it.
     */
    fun refreshBenefits() {
        if (AppUtils.isSessionEnded()) {
            return
        }
        // A new tracker is created by the next startBenefitsLoad, so earlier suspend calls do not
        // carry over.
        progressTracker = null
        loadCachedData()
        if (benefitsLoader != null) {
            benefitsLoader?.updateSearchAllowed()
        }
        reloadCareConcierge()
        loadPlansOrRetry()
        benefitsViewModel?.checkCapabilityCache()
    }

    /**
     * Replaces any stored row for this id with a new one marked applicable and loaded, with
     * sequence 0 and showOnDashboard false. The row is written asynchronously.
     */
    fun saveCategory(categoryId: Long, description: String) {
        deleteCategory(categoryId)
        val category = Category()
        category.categoryId = categoryId
        category.description = description
        category.sequenceId = 0
        category.isApplicable = true
        category.showOnDashboard = false
        category.isDataLoaded = true
        DbUtils.saveEntityAsync(category) { this.onCategoryStored() }
    }

    private fun onCategoryStored() {
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // The sections are told apart by their bound views: their ids are the binding's fixed ids.
        if (v == binding.headerSection.root) {
            // Id 27 matches the header icon set in onContentViewCreated.
            NotificationRouter.routeCategoryId(baseActivity, 27L)
            AnalyticsTracker.logBenefitsTabTileSelect("Benefits Catalog")
            AnalyticsTracker.trackOptionOrDefault(AnalyticsEvent2.benefits_company_benefits_open.value, null)
        } else if (v == binding.oeCardParent.root) {
            AnalyticsTracker.trackOptionOrDefault(AnalyticsEvent2.benefits_oe_open.value, null)
            openOeEvribex()
        }
    }

    /**
     * The view models are scoped to the fragment, not to its view, so they outlive view recreation
     * while the observers are registered again for each view.
     */
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        val repo = InsurancesRepository(EvribexRepository())
        val benefitsFactory = ConfirmYourPlanViewModel.Factory(repo)
        benefitsViewModel = ViewModelProvider(this, benefitsFactory)[ConfirmYourPlanViewModel::class.java]

        val evribexFactory = EvribexViewModel.Factory(NotificationRepository(NotificationApi()))
        evribexViewModel = ViewModelProvider(this, evribexFactory)[EvribexViewModel::class.java]

        benefitsLoader = QuanoTixSync { success: Boolean -> onBenefitsRefreshed(success) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the parent here; the fragment's container attaches the
        // returned root.
        _binding = ProfileBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is cleared together with the binding, so the next view does not reuse an
        // adapter tied to the old RecyclerView.
        _binding = null
        categoryAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the session has ended no observer is registered, so no LiveData result updates this
        // view.
        if (!AppUtils.isSessionEnded()) {
            observeViewModels()
        }
    }

    /**
     * Calls the base implementation, then shows or hides the loading view, passing 0L when
     * showing.
     */
    override fun showProgress(show: Boolean) {
        super.showProgress(show)
        if (show) {
            showLoading(0L)
        } else {
            hideLoading()
        }
    }
}
