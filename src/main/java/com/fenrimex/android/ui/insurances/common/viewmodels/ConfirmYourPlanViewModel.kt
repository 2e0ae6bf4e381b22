package com.fenrimex.android.ui.insurances.common.viewmodels

import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.refresh.RefreshListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.BenefitResources
import com.fenrimex.android.network.models.response.capability.CommonCapabilityItem
import com.fenrimex.android.network.models.response.capability.CommonCapabilityResponse
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.dental.DependentDetail
import com.fenrimex.android.network.models.response.idcards.IdCardsResponse
import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus
import com.fenrimex.android.network.models.response.signup.PlansRelatedUserDetails
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlansResponse
import com.fenrimex.android.ui.insurances.common.model.DentalVisionGlobalIdCardsResponse
import com.fenrimex.android.ui.insurances.common.model.FieldItem
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelSection
import com.fenrimex.android.ui.insurances.common.model.HealthcareBalancesResponse
import com.fenrimex.android.ui.insurances.common.model.IdCardsDentalVisionGlobalParentApiResponse
import com.fenrimex.android.ui.insurances.common.model.IdCardsMedicalParentApiResponse
import com.fenrimex.android.ui.insurances.common.model.NetworkValueItem
import com.fenrimex.android.ui.insurances.common.model.PlanData
import com.fenrimex.android.ui.insurances.common.model.PlanLabelValueItem
import com.fenrimex.android.ui.insurances.common.model.PlanSection
import com.fenrimex.android.ui.insurances.common.model.PxSettings
import com.fenrimex.android.ui.insurances.common.model.Section
import com.fenrimex.android.ui.insurances.common.model.SectionInfo
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import app.sync.CompletionListener
import app.sync.CapabilitySync
import app.insurance.plan.IdCardProcessor
import app.analytics.UserProperty
import app.analytics.AnalyticsTracker
import app.insurances.InsurancesRepository
import java.lang.reflect.Type

/**
 * Every LiveData write here uses setValue, so the load methods and the source callbacks must run
 * on the main thread. The repository passed in supplies every network-backed source, while DbUtils
 * and AppPref supply local storage.
 */
class ConfirmYourPlanViewModel(private val healthCareRepository: InsurancesRepository) : CommonViewModel() {

    /**
     * Private mediators fed through addSource in the load methods, each exposed below as a
     * read-only LiveData. planLive carries whichever medical, dental or vision plan
     * loadPlanAndBalances resolves, and oePlanLive is fed only by loadPlan. contactIdsLive hosts
     * the card sources and also carries the saved contact ids.
     */
    private val sectionsLive = MediatorLiveData<List<Section>>()
    private val globalTravelLive = MediatorLiveData<List<GlobalTravelSection>>()
    private val planLive = MediatorLiveData<PlanData?>()
    private val oePlanLive = MediatorLiveData<PlanData?>()
    private val planDetailsLive = MediatorLiveData<PlanData?>()
    private val pxSettingsLive = MediatorLiveData<PxSettings?>()
    private val bookmarkedLive = MediatorLiveData<BookmarkedPlansResponse?>()
    private val contactIdsLive = MediatorLiveData<List<IdCardContactIdVo?>?>()
    private val capabilityLinksLive = MediatorLiveData<List<CommonCapabilityItem?>?>()
    private val hasBookmarksLive = MediatorLiveData<Boolean?>()

    /**
     * Drives the when in loadIdCards, in this order. rx has no branch there, so only four sources
     * are attached, and the pharmacy cards come from the medical response instead.
     */
    private val cardTypes = ArrayList(listOf("medical", "rx", "dental", "vision", "global-travel"))

    /**
     * Card buckets appended by the card source callbacks during the current loadIdCards run and
     * cleared at its start. maybeEmitIdCards flattens them once all four types have answered, and
     * getDentalVisionCards hands out this same list.
     */
    private val idCardResponses = mutableListOf<DentalVisionGlobalIdCardsResponse>()

    /**
     * Card sources attached by the latest loadIdCards, detached at the start of the next one.
     */
    private val cardSources = mutableListOf<LiveData<*>>()

    /**
     * Per-type completion and failure flags. Each is set by the matching card source callback,
     * read together by maybeEmitIdCards and cleared by resetCardFlags.
     */
    private var medicalCardsLoaded: Boolean = false
    private var dentalCardsLoaded: Boolean = false
    private var visionCardsLoaded: Boolean = false
    private var globalCardsLoaded: Boolean = false
    private var medicalCardsFailed: Boolean = false
    private var dentalCardsFailed: Boolean = false
    private var visionCardsFailed: Boolean = false
    private var globalCardsFailed: Boolean = false
    /**
     * True while a loadSections request is in flight. A second call in that window is answered
     * with a failure instead of a second request.
     */
    private var healthcareSectionsLoading: Boolean = false
    /**
     * Readiness flags for loadPlanAndBalances. A medical or dental plan is emitted only when its
     * plan flag and either its balances-loaded or balances-failed flag are set. Vision needs only
     * its plan flag, and planFailed only lowers the progress indicator.
     */
    private var medicalPlanLoaded: Boolean = false
    private var medicalBalancesLoaded: Boolean = false
    private var dentalPlanLoaded: Boolean = false
    private var dentalBalancesLoaded: Boolean = false
    private var visionPlanLoaded: Boolean = false
    private var planFailed: Boolean = false
    private var medicalBalancesFailed: Boolean = false
    private var dentalBalancesFailed: Boolean = false
    /**
     * Side output of maxAmountValue, set on every call: false when only a field without a network
     * type matched, true otherwise. It therefore describes the most recent call and must be read
     * right after the lookup it is meant to describe.
     */
    private var networkApplicable: Boolean = false

    fun getSections(): LiveData<List<Section>> {
        return sectionsLive
    }

    fun getGlobalTravelSections(): LiveData<List<GlobalTravelSection>> {
        return globalTravelLive
    }

    /**
     * Read-only views of the mediators above. A MediatorLiveData listens to its sources only while
     * it has active observers, so results from the load methods arrive only once something
     * observes these.
     */
    val plan: LiveData<PlanData?>
        get() = planLive

    val oePlan: LiveData<PlanData?>
        get() = oePlanLive

    val planDetails: LiveData<PlanData?>
        get() = planDetailsLive

    val pxSettings: LiveData<PxSettings?>
        get() = pxSettingsLive

    val bookmarkedPlans: LiveData<BookmarkedPlansResponse?>
        get() = bookmarkedLive

    val contactIds: LiveData<List<IdCardContactIdVo?>?>
        get() = contactIdsLive

    val capabilityLinks: LiveData<List<CommonCapabilityItem?>?>
        get() = capabilityLinksLive

    val hasBookmarks: LiveData<Boolean?>
        get() = hasBookmarksLive

    /**
     * Copies the dental plan id, subtype and network name into analytics user properties and into
     * the persisted PlansRelatedUserDetails. The stored object is read, updated and written back,
     * so the fields this method does not set keep the values read from AppPref. A null plan
     * changes nothing.
     */
    private fun storeDentalPlanDetails(planData: PlanData?) {
        if (planData == null) return
        val planId = planData.planId
        AnalyticsTracker.setUserProperty(UserProperty.DENTAL_CP_QUOTE_ID.value, planId)
        val userDetails: PlansRelatedUserDetails = AppPref.getPlansRelatedUserDetails()
        userDetails.setDentalCpQuoteId(planId)
        val planSubType = planData.planSubType
        AnalyticsTracker.setUserProperty(UserProperty.DENTAL_PLAN_SUBTYPE.value, planSubType)
        userDetails.setDentalplanSubType(planSubType)
        val networkName = planData.networkName
        AnalyticsTracker.setUserProperty(UserProperty.DENTAL_CARRIER_NAME.value, networkName)
        userDetails.setDentalCarrierName(networkName)
        AppPref.setPlansRelatedUserDetails(userDetails)
    }

    /**
     * Medical counterpart of storeDentalPlanDetails, writing the medical quote id, subtype and
     * carrier name to the same two places.
     */
    private fun storeMedicalPlanDetails(planData: PlanData?) {
        if (planData == null) return
        val planId = planData.planId
        AnalyticsTracker.setUserProperty(UserProperty.MEDICAL_CP_QUOTE_ID.value, planId)
        val userDetails = AppPref.getPlansRelatedUserDetails()
        userDetails.setMedicalCpQuoateId(planId)
        val planSubType = planData.planSubType
        AnalyticsTracker.setUserProperty(UserProperty.MEDICAL_PLAN_SUBTYPE.value, planSubType)
        userDetails.setMedicalPlanSubType(planSubType)
        val networkName = planData.networkName
        AnalyticsTracker.setUserProperty(UserProperty.MEDICAL_CARRIER_NAME.value, networkName)
        userDetails.setMedicalCarrierName(networkName)
        AppPref.setPlansRelatedUserDetails(userDetails)
    }

    /**
     * Vision counterpart of storeDentalPlanDetails, writing the vision quote id, subtype and
     * carrier name to the same two places.
     */
    private fun storeVisionPlanDetails(planData: PlanData?) {
        if (planData == null) return
        val planId = planData.planId
        AnalyticsTracker.setUserProperty(UserProperty.VISION_CP_QUOTE_ID.value, planId)
        val userDetails = AppPref.getPlansRelatedUserDetails()
        userDetails.setVisionCpQuoteId(planId)
        val planSubType = planData.planSubType
        AnalyticsTracker.setUserProperty(UserProperty.VISION_PLAN_SUBTYPE.value, planSubType)
        userDetails.setVisionPlanSubType(planSubType)
        val networkName = planData.networkName
        AnalyticsTracker.setUserProperty(UserProperty.VISION_CARRIER_NAME.value, networkName)
        userDetails.setVisionCarrierName(networkName)
        AppPref.setPlansRelatedUserDetails(userDetails)
    }

    /**
     * Hands the merged response to IdCardProcessor, which calls back with contact ids and cards.
     * Covers are copied from the stored cards before saveIdCardsAndContacts deletes those rows, so
     * swapping these two calls would lose every stored covers list.
     */
    private fun processIdCards(response: IdCardsResponse, listener: CompletionListener?) {
        IdCardProcessor.processIdCards(response) { contactIds, cards ->
            applyCoversFromDb(cards)
            saveIdCardsAndContacts(contactIds, cards, listener)
        }
    }

    // Copies the stored covers list of each card type onto the new cards.
    private fun applyCoversFromDb(cards: List<IdCardVo>?) {
        // Returns before reading the database when there are no new cards to update.
        if (cards == null || cards.isEmpty()) return
        // Keyed by the int card type. The 3 is only the initial capacity, and the map grows if
        // more types appear.
        val coversByType = SparseArray<String?>(3)
        // Scans every stored card, and the first one of each type with a non-empty covers list
        // wins. Example: stored dental cards with covers "A" and then "B" give "A" to every new
        // dental card.
        for (v in DbUtils.loadAll(IdCardVo::class.java)) {
            if (coversByType.get(v.getCardTypeIntFromString()) == null &&
                !TextUtils.isEmpty(v.getCoversList())
            ) {
                coversByType.put(v.getCardTypeIntFromString(), v.getCoversList())
            }
        }
        // Overwrites the covers list of each new card. A type with no stored covers sets null,
        // which clears any value the processed card already held.
        for (c in cards) {
            c.setCoversList(coversByType.get(c.getCardTypeIntFromString()))
        }
    }

    // Returns the last matching item; without a network type only items that have none match.
    private fun findFieldItem(
        fields: List<FieldItem?>,
        category: String,
        personCat: String,
        networkType: String?
    ): FieldItem? {
        var result: FieldItem? = null
        for (f in fields) {
            if (f == null) continue
            // The person and category checks use contains, so a field whose value holds the
            // requested category or person category together with other content still matches.
            if (!UiUtils.isEmptyText(f.balancesCategoryVal)
                && f.balancesCategoryVal!!.contains(category)
                && !UiUtils.isEmptyText(f.employeeDependantCategoryVal)
                && f.employeeDependantCategoryVal!!.contains(personCat)
            ) {
                // A field whose networkTypeVal is an empty string matches neither branch. With a
                // network type it fails the emptiness test, and without one it is not null.
                if (networkType != null) {
                    if (!UiUtils.isEmptyText(f.networkTypeVal)
                        && f.networkTypeVal!!.contains(networkType)
                    ) {
                        result = f
                    }
                } else if (f.networkTypeVal == null) {
                    result = f
                }
            }
        }
        return result
    }

    private fun maxAmountValue(
        fields: List<FieldItem?>,
        category: String,
        personCat: String
    ): NetworkValueItem? {
        // Looks up the in-network, out-of-network and no-network fields for one category and
        // person, and formats each maxAmount through AppUtils.formatAmount. A matched field
        // without a maxAmount counts as having no value.
        val inNet = findFieldItem(fields, category, personCat, "in-network")
        val outNet = findFieldItem(fields, category, personCat, "out-of-network")
        val inNetOut = findFieldItem(fields, category, personCat, null)
        val inNetVal =
            if (inNet != null) inNet.maxAmount?.let { AppUtils.formatAmount(it) } else null
        val outNetVal =
            if (outNet != null) outNet.maxAmount?.let { AppUtils.formatAmount(it) } else null
        val inNetOutVal =
            if (inNetOut != null) inNetOut.maxAmount?.let { AppUtils.formatAmount(it) } else null
        // The no-network case is used only when neither network-specific field exists. Example:
        // only a no-network deductible of 250 gives (formatted 250, null). Only a no-network
        // rollover of 100 gives (formatted 100, formatted 100), filling both columns.
        if (inNet == null && outNet == null && inNetOut != null) {
            networkApplicable = false
            if (inNetOutVal != null) {
                if ("rollover" == category) {
                    return NetworkValueItem(inNetOutVal, inNetOutVal)
                } else {
                    return NetworkValueItem(inNetOutVal, null)
                }
            }
        } else {
            // Also reached when nothing matched at all; the flag then becomes true and null is
            // returned. Example: in-network 500 and out-of-network 1000 give both formatted
            // values, and in-network 500 alone gives (formatted 500, null).
            networkApplicable = true
            if (inNetVal != null || outNetVal != null) {
                return NetworkValueItem(inNetVal, outNetVal)
            }
        }
        return null
    }

    private fun remainingAmountValue(
        fields: List<FieldItem?>,
        category: String,
        personCat: String
    ): NetworkValueItem? {
        val inNet = findFieldItem(fields, category, personCat, "in-network")
        val outNet = findFieldItem(fields, category, personCat, "out-of-network")
        val inNetOut = findFieldItem(fields, category, personCat, null)
        // Each value is maxAmount minus remainingAmount, which is the amount already used, and a
        // missing remainingAmount counts as 0. Example: maxAmount 1500 with remainingAmount 400
        // formats 1100, and maxAmount 1500 with none formats 1500. A field without a maxAmount
        // gives null.
        val inNetVal = if (inNet != null && inNet.maxAmount != null) {
            val remainingAmount = inNet.remainingAmount
            if (remainingAmount != null) AppUtils.formatAmount(inNet.maxAmount - remainingAmount.toDouble())
            else AppUtils.formatAmount(inNet.maxAmount - 0.0)
        } else null
        val outNetVal = if (outNet != null && outNet.maxAmount != null) {
            val remainingAmount = outNet.remainingAmount
            if (remainingAmount != null) AppUtils.formatAmount(outNet.maxAmount - remainingAmount.toDouble())
            else AppUtils.formatAmount(outNet.maxAmount - 0.0)
        } else null
        val inNetOutVal = if (inNetOut != null && inNetOut.maxAmount != null) {
            val remainingAmount = inNetOut.remainingAmount
            if (remainingAmount != null) AppUtils.formatAmount(inNetOut.maxAmount - remainingAmount.toDouble())
            else AppUtils.formatAmount(inNetOut.maxAmount - 0.0)
        } else null
        // Uses the same selection rules as maxAmountValue, including the doubled rollover value,
        // but leaves networkApplicable unchanged. Callers that read that flag therefore see the
        // value from their last maxAmountValue call.
        if (inNet == null && outNet == null && inNetOut != null) {
            if (inNetOutVal != null) {
                if ("rollover" == category) {
                    return NetworkValueItem(inNetOutVal, inNetOutVal)
                } else {
                    return NetworkValueItem(inNetOutVal, null)
                }
            }
        } else {
            if (inNetVal != null || outNetVal != null) {
                return NetworkValueItem(inNetVal, outNetVal)
            }
        }
        return null
    }

    private fun saveIdCardsAndContacts(
        contactIds: List<IdCardContactIdVo>?, cards: List<IdCardVo>?,
        listener: CompletionListener?
    ) {
        // Replaces both tables wholesale, deleting the old rows first. Contacts are inserted next
        // and the cards in that insert's completion, so the published ids and the listener call
        // come only after both inserts finish.
        DbUtils.deleteAll(IdCardContactIdVo::class.java)
        DbUtils.deleteAll(IdCardVo::class.java)
        DbUtils.insertAll(contactIds) {
            DbUtils.insertAll(cards) {
                // Publishes the processed contact ids, not the raw card responses that also pass
                // through this mediator. The listener is told true on this path.
                contactIdsLive.setValue(contactIds)
                if (listener != null) {
                    listener.onComplete(true)
                }
            }
        }
    }

    /**
     * Builds the dental deductibles section from a successful balances result. Primary-person
     * values go in the plan list, and values for every other person category go in the dependent
     * list, each tagged with its DependentDetail. A non-Success or null result, or empty fields,
     * leaves the plan untouched, including its dependentDetailList.
     */
    private fun addDentalDeductibleSections(dentalPlanData: PlanData, dentalBalancesResult: ResultOf<HealthcareBalancesResponse>?) {
        if (dentalBalancesResult == null) return
        if (dentalBalancesResult !is ResultOf.Success<*>) return
        val dentalBalancesRes: HealthcareBalancesResponse? = (dentalBalancesResult as ResultOf.Success<HealthcareBalancesResponse>).value
        if (dentalBalancesRes == null) return
        val fields = dentalBalancesRes.fields
        if (fields.isNullOrEmpty()) return
        val planLabelValueItemList = mutableListOf<PlanLabelValueItem>()
        val dependentLabelValueItemList = mutableListOf<PlanLabelValueItem>()
        val dependentDetails = mutableListOf<DependentDetail>()
        // The primary person is INDIVIDUAL when that category is listed, and YOU otherwise.
        // Example: categories [INDIVIDUAL, SPOUSE] make INDIVIDUAL primary, and the loop below
        // builds items only for SPOUSE.
        val defaultCat = if (dentalBalancesRes.employeeAndDependantsCategory.isNullOrEmpty())
            "YOU" else
            if (dentalBalancesRes.employeeAndDependantsCategory.contains("INDIVIDUAL")) "INDIVIDUAL" else "YOU"
        // Up to six values per person, each added only when found: deductible, spent deductible,
        // annual benefit maximum, its spent part, rollover and its spent part. Each value goes
        // under its own label key.
        val deductible = maxAmountValue(fields, "deductible", defaultCat)
        if (deductible != null) {
            planLabelValueItemList.add(PlanLabelValueItem("den_deductible", null, deductible, null))
        }
        val spentDeductible = remainingAmountValue(fields, "deductible", defaultCat)
        if (spentDeductible != null) {
            planLabelValueItemList.add(PlanLabelValueItem("den_spent_deductible", null, spentDeductible, null))
        }
        val benefitMaximum = maxAmountValue(fields, "maximum", defaultCat)
        if (benefitMaximum != null) {
            planLabelValueItemList.add(PlanLabelValueItem("den_annual_benefit_maximum", null, benefitMaximum, null))
        }
        val spentBenefitMaximum = remainingAmountValue(fields, "maximum", defaultCat)
        if (spentBenefitMaximum != null) {
            planLabelValueItemList.add(PlanLabelValueItem("den_spent_annual_benefit_maximum", null, spentBenefitMaximum, null))
        }
        val rollover = maxAmountValue(fields, "rollover", defaultCat)
        if (rollover != null) {
            planLabelValueItemList.add(PlanLabelValueItem("den_rollover", null, rollover, null))
        }
        val spentRollover = remainingAmountValue(fields, "rollover", defaultCat)
        if (spentRollover != null) {
            planLabelValueItemList.add(PlanLabelValueItem("den_spent_rollover", null, spentRollover, null))
        }
        // The primary person's entry carries the stored user's contactId and is listed only when
        // at least one primary value was found.
        if (!planLabelValueItemList.isEmpty()) {
            val yourDetails = DependentDetail(
                AppPref.getUserDetails().contactId,
                "",
                "",
                true,
                true
            )
            dependentDetails.add(yourDetails)
        }
        if (!dentalBalancesRes.employeeAndDependantsCategory.isNullOrEmpty()) {
            // Skips null, blank and primary categories. Any other category becomes both the id and
            // the name of a DependentDetail, and it is listed only when at least one of its six
            // values exists.
            for (cat in dentalBalancesRes.employeeAndDependantsCategory) {
                if (cat == null) continue
                val effectiveCat = if (UiUtils.isEmptyText(cat) || cat == defaultCat) null else cat
                if (effectiveCat == null) continue
                val tempLabels = mutableListOf<PlanLabelValueItem>()
                val depDetail = DependentDetail(effectiveCat, effectiveCat, "", true, true)
                val dDeductible = maxAmountValue(fields, "deductible", effectiveCat)
                if (dDeductible != null) {
                    tempLabels.add(PlanLabelValueItem("den_deductible", null, dDeductible, depDetail))
                }
                val dSpentDeductible = remainingAmountValue(fields, "deductible", effectiveCat)
                if (dSpentDeductible != null) {
                    tempLabels.add(PlanLabelValueItem("den_spent_deductible", null, dSpentDeductible, depDetail))
                }
                val dBenefitMax = maxAmountValue(fields, "maximum", effectiveCat)
                if (dBenefitMax != null) {
                    tempLabels.add(PlanLabelValueItem("den_annual_benefit_maximum", null, dBenefitMax, depDetail))
                }
                val dSpentBenefitMax = remainingAmountValue(fields, "maximum", effectiveCat)
                if (dSpentBenefitMax != null) {
                    tempLabels.add(PlanLabelValueItem("den_spent_annual_benefit_maximum", null, dSpentBenefitMax, depDetail))
                }
                val dRollover = maxAmountValue(fields, "rollover", effectiveCat)
                if (dRollover != null) {
                    tempLabels.add(PlanLabelValueItem("den_rollover", null, dRollover, depDetail))
                }
                val dSpentRollover = remainingAmountValue(fields, "rollover", effectiveCat)
                if (dSpentRollover != null) {
                    tempLabels.add(PlanLabelValueItem("den_spent_rollover", null, dSpentRollover, depDetail))
                }
                if (!tempLabels.isEmpty()) {
                    // A new DependentDetail with the same values as depDetail is listed here,
                    // while the label items keep depDetail itself.
                    dependentDetails.add(
                        DependentDetail(
                            effectiveCat,
                            effectiveCat,
                            "",
                            true,
                            true
                        )
                    )
                    dependentLabelValueItemList.addAll(tempLabels)
                }
            }
        }
        // When no person had any value, nothing is added and the plan's account status stays as it
        // was.
        if (!planLabelValueItemList.isEmpty() || !dependentLabelValueItemList.isEmpty()) {
            val sectionInfo = SectionInfo(planLabelValueItemList, dependentLabelValueItemList)
            val deductiblesSection = PlanSection(
                BenefitResources.PlanSection2.DEN_DEDUCTIBLES.key,
                BenefitResources.PlanSection2.DEN_DEDUCTIBLES.title,
                sectionInfo
            )
            val sections = dentalPlanData.sections
            // The new section is appended only to a non-empty sections list. onDentalPlanResult
            // removes the server's deductible section first, so a plan whose only section was that
            // one gets nothing appended.
            if (sections != null && !sections.isEmpty()) {
                sections.add(deductiblesSection)
            }
            // Marks the balances as linked and fetched, because values were derived from them.
            val accountLinked = AccountLinkedStatus()
            accountLinked.setBalanceFetchFailed(false)
            accountLinked.setLinked(true)
            dentalPlanData.accountLinkedStatus = accountLinked
        }
        // Set whenever fields were present, even to an empty list, and it replaces whatever list
        // the plan carried.
        dentalPlanData.dependentDetailList = dependentDetails
    }

    /**
     * Builds the medical deductibles section, with individual values in the first list and FAMILY
     * values in the second. Unlike the dental version it has no per-dependent entries. The
     * parameter named dentalBalancesResult holds the medical balances here.
     */
    private fun addMedicalDeductibleSections(medicalPlanData: PlanData, dentalBalancesResult: ResultOf<HealthcareBalancesResponse>?) {
        if (dentalBalancesResult == null) return
        if (dentalBalancesResult !is ResultOf.Success<*>) return
        val medicalBalancesRes: HealthcareBalancesResponse? = (dentalBalancesResult as ResultOf.Success<HealthcareBalancesResponse>).value
        if (medicalBalancesRes == null) return
        val fields = medicalBalancesRes.fields
        if (fields.isNullOrEmpty()) return
        val indInNetwork = mutableListOf<PlanLabelValueItem>()
        val famInNetwork = mutableListOf<PlanLabelValueItem>()
        // INDIVIDUAL when listed, otherwise YOU, the same rule as in the dental version.
        val defaultCat = if (medicalBalancesRes.employeeAndDependantsCategory.isNullOrEmpty())
            "YOU" else
            if (medicalBalancesRes.employeeAndDependantsCategory.contains("INDIVIDUAL")) "INDIVIDUAL" else "YOU"
        val indDeductible = maxAmountValue(fields, "deductible", defaultCat)
        if (indDeductible != null) {
            indInNetwork.add(PlanLabelValueItem("medDeductible", null, indDeductible, null))
        }
        // Reads the flag right after the deductible lookup, so it records whether that lookup
        // found only a no-network field. Moving this line below another maxAmountValue call would
        // make it describe that call instead.
        medicalPlanData.isIndividualNetworkNotApplicableDeductible = !networkApplicable
        // Out-of-pocket is looked up as outOfPocket first and, if that gives null, as
        // out-of-pocket, so either category spelling in the response is found.
        var indOutOfPocket = maxAmountValue(fields, "outOfPocket", defaultCat)
        if (indOutOfPocket == null) indOutOfPocket = maxAmountValue(fields, "out-of-pocket", defaultCat)
        if (indOutOfPocket != null) {
            indInNetwork.add(PlanLabelValueItem("medOutOfPocket", null, indOutOfPocket, null))
        }
        // Reflects whichever out-of-pocket lookup ran last, which is the hyphenated one when the
        // first lookup returned null.
        medicalPlanData.isIndividualNetworkNotApplicableOopMax = !networkApplicable
        val spentDeductible = remainingAmountValue(fields, "deductible", defaultCat)
        if (spentDeductible != null) {
            indInNetwork.add(PlanLabelValueItem("medSpentDeductible", null, spentDeductible, null))
        }
        var spentOopMax = remainingAmountValue(fields, "outOfPocket", defaultCat)
        if (spentOopMax == null) spentOopMax = remainingAmountValue(fields, "out-of-pocket", defaultCat)
        if (spentOopMax != null) {
            indInNetwork.add(PlanLabelValueItem("medSpentOopMax", null, spentOopMax, null))
        }
        // Family values always use the literal FAMILY category, whatever categories the response
        // lists.
        val famDeductible = maxAmountValue(fields, "deductible", "FAMILY")
        if (famDeductible != null) {
            famInNetwork.add(PlanLabelValueItem("medDeductible", null, famDeductible, null))
        }
        medicalPlanData.isFamilyNetworkNotApplicableDeductible = !networkApplicable
        var famOutOfPocket = maxAmountValue(fields, "outOfPocket", "FAMILY")
        if (famOutOfPocket == null) famOutOfPocket = maxAmountValue(fields, "out-of-pocket", "FAMILY")
        if (famOutOfPocket != null) {
            famInNetwork.add(PlanLabelValueItem("medOutOfPocket", null, famOutOfPocket, null))
        }
        medicalPlanData.isFamilyNetworkNotApplicableOopMax = !networkApplicable
        val famSpentDeductible = remainingAmountValue(fields, "deductible", "FAMILY")
        if (famSpentDeductible != null) {
            famInNetwork.add(PlanLabelValueItem("medSpentDeductible", null, famSpentDeductible, null))
        }
        var famSpentOopMax = remainingAmountValue(fields, "outOfPocket", "FAMILY")
        if (famSpentOopMax == null) famSpentOopMax = remainingAmountValue(fields, "out-of-pocket", "FAMILY")
        if (famSpentOopMax != null) {
            famInNetwork.add(PlanLabelValueItem("medSpentOopMax", null, famSpentOopMax, null))
        }
        // The section is created even when both lists are empty, and it is appended whenever the
        // sections list is non-empty. The linked account status is set only when some value
        // exists.
        val sectionInfo = SectionInfo(indInNetwork, famInNetwork)
        val deductiblesSection = PlanSection(
            BenefitResources.PlanSection2.MED_DEDUCTIBLES.key,
            BenefitResources.PlanSection2.MED_DEDUCTIBLES.title,
            sectionInfo
        )
        val sections = medicalPlanData.sections
        if (sections != null && !sections.isEmpty()) {
            sections.add(deductiblesSection)
        }
        if (!indInNetwork.isEmpty() || !famInNetwork.isEmpty()) {
            val accountLinked = AccountLinkedStatus()
            accountLinked.setBalanceFetchFailed(false)
            accountLinked.setLinked(true)
            medicalPlanData.accountLinkedStatus = accountLinked
        }
    }

    /**
     * Turns a dental plan result into the value for planLive. On Success it removes the first
     * section whose key contains the dental deductibles key and, when one was found, rebuilds that
     * section from the balances; the plan details are then stored. It returns null on Failure or
     * null input and clears loadingProgress on every call.
     */
    private fun onDentalPlanResult(
        dentalPlanResult: ResultOf<PlanData>?,
        dentalBalancesResult: ResultOf<HealthcareBalancesResponse>?
    ): PlanData? {
        var dentalPlanDataResult: PlanData? = null
        if (dentalPlanResult != null) {
            if (dentalPlanResult is ResultOf.Success<*>) {
                dentalPlanDataResult = dentalPlanResult.value as PlanData?
                if (dentalPlanDataResult != null) {
                    var denDeductibleSection: PlanSection? = null
                    val otherSections = dentalPlanDataResult.sections
                    if (otherSections != null && !otherSections.isEmpty()) {
                        for (planSection in otherSections) {
                            if (planSection == null) continue
                            if (!UiUtils.isEmptyText(planSection.key) && planSection.key!!
                                    .contains(BenefitResources.PlanSection2.DEN_DEDUCTIBLES.key)
                            ) {
                                denDeductibleSection = planSection
                                break
                            }
                        }
                        // The server's section is removed before the rebuild so that it does not
                        // sit next to the computed one. Without a match the rebuild is skipped,
                        // and the plan has no deductibles section.
                        otherSections.remove(denDeductibleSection)
                    }
                    if (denDeductibleSection != null) {
                        addDentalDeductibleSections(dentalPlanDataResult, dentalBalancesResult)
                    }
                }
                storeDentalPlanDetails(dentalPlanDataResult)
            }
            if (dentalPlanResult is ResultOf.Failure) {
                val type = dentalPlanResult.type
                val data = dentalPlanResult.data
                val throwable = dentalPlanResult.throwable
            }
        }
        loadingProgress.setValue(false)
        return dentalPlanDataResult
    }

    /**
     * Medical counterpart of onDentalPlanResult. It matches the medical deductibles key and
     * rebuilds through addMedicalDeductibleSections.
     */
    private fun onMedicalPlanResult(
        medicalPlanResult: ResultOf<PlanData>?,
        medicalBalancesResult: ResultOf<HealthcareBalancesResponse>?
    ): PlanData? {
        var medicalPlanDataResult: PlanData? = null
        if (medicalPlanResult != null) {
            if (medicalPlanResult is ResultOf.Success<*>) {
                medicalPlanDataResult = medicalPlanResult.value as PlanData?
                if (medicalPlanDataResult != null) {
                    var medDeductibleSection: PlanSection? = null
                    val otherSections = medicalPlanDataResult.sections
                    if (otherSections != null && !otherSections.isEmpty()) {
                        for (planSection in otherSections) {
                            if (planSection == null) continue
                            if (!UiUtils.isEmptyText(planSection.key) && planSection.key!!
                                    .contains(BenefitResources.PlanSection2.MED_DEDUCTIBLES.key)
                            ) {
                                medDeductibleSection = planSection
                                break
                            }
                        }
                        otherSections.remove(medDeductibleSection)
                    }
                    if (medDeductibleSection != null) {
                        addMedicalDeductibleSections(medicalPlanDataResult, medicalBalancesResult)
                    }
                }
                storeMedicalPlanDetails(medicalPlanDataResult)
            }
            if (medicalPlanResult is ResultOf.Failure) {
                val type = medicalPlanResult.type
                val data = medicalPlanResult.data
                val throwable = medicalPlanResult.throwable
            }
        }
        loadingProgress.setValue(false)
        return medicalPlanDataResult
    }

    /**
     * Vision plans get no deductible rebuild; the plan is stored and returned as it is.
     * loadingProgress is cleared only when a result was passed in.
     */
    private fun onVisionPlanResult(visionPlanResult: ResultOf<PlanData>?): PlanData? {
        var planData: PlanData? = null
        if (visionPlanResult != null) {
            if (visionPlanResult is ResultOf.Success<*>) {
                planData = visionPlanResult.value as PlanData?
                storeVisionPlanDetails(planData)
            }
            if (visionPlanResult is ResultOf.Failure) {
                val type = visionPlanResult.type
                val data = visionPlanResult.data
                val throwable = visionPlanResult.throwable
            }
            loadingProgress.setValue(false)
        }
        return planData
    }

    // Acts only once every card type has answered.
    private fun maybeEmitIdCards(listener: CompletionListener?) {
        // Example: medical answers first and adds four buckets, then dental, vision and global
        // each add two. The flattening below sees ten buckets, in the order the responses arrived.
        if (medicalCardsLoaded && dentalCardsLoaded && visionCardsLoaded && globalCardsLoaded) {
            // Only when every type failed is the listener told false, with no database work. When
            // only some types failed, their empty buckets still take part in the merge.
            if (medicalCardsFailed && dentalCardsFailed && visionCardsFailed && globalCardsFailed) {
                listener?.onComplete(false)
            } else if (!idCardResponses.isEmpty()) {
                val response = IdCardsResponse()
                val myCards = ArrayList<IdCardVo>()
                val dependentCards = ArrayList<IdCardVo>()
                response.setMyCards(myCards)
                response.setOthersCards(dependentCards)
                // Each bucket's me card goes into myCards, and its dependents, minus null entries,
                // go into othersCards. Buckets with no cards add nothing.
                for (card in idCardResponses) {
                    val me = card.me
                    if (me != null) {
                        myCards.add(me)
                    }
                    val dependents = card.dependents
                    if (dependents != null) {
                        dependentCards.addAll(dependents.filterNotNull())
                    }
                }
                processIdCards(response, listener)
            } else {
                listener?.onComplete(false)
            }
            // Cleared once all types have answered, whichever branch ran.
            loadingProgress.setValue(false)
        }
    }

    /**
     * Called on a plan Failure so that loadingProgress does not stay raised when no plan will be
     * emitted.
     */
    private fun finishPlanLoadIfFailed() {
        if (planFailed) {
            loadingProgress.setValue(false)
        }
    }

    /**
     * Runs on every plan and dental balances emission. It emits only once the dental plan has
     * loaded, the balances have loaded or failed, and both sources hold a value. A Failure value
     * counts as present, and addDentalDeductibleSections then returns early. Example: plan first
     * and balances later means the emit happens in the balances callback.
     */
    private fun emitDentalPlan(dentalPlanSource: ResultOf<PlanData>?, dentalBalancesSource: ResultOf<HealthcareBalancesResponse>?) {
        val dentalBalancesOk = dentalBalancesLoaded || dentalBalancesFailed
        if (dentalPlanLoaded && dentalBalancesOk && dentalPlanSource != null && dentalBalancesSource != null) {
            planLive.setValue(onDentalPlanResult(dentalPlanSource, dentalBalancesSource))
        }
    }

    /**
     * Medical counterpart of emitDentalPlan with the same readiness rule, using the medical flags.
     */
    private fun emitMedicalPlan(medicalPlanSource: ResultOf<PlanData>?, medicalBalancesSource: ResultOf<HealthcareBalancesResponse>?) {
        val medicalBalancesOk = medicalBalancesLoaded || medicalBalancesFailed
        if (medicalPlanLoaded && medicalBalancesOk && medicalPlanSource != null && medicalBalancesSource != null) {
            planLive.setValue(onMedicalPlanResult(medicalPlanSource, medicalBalancesSource))
        }
    }

    /**
     * Vision has no balances, so it emits as soon as its plan is marked loaded.
     */
    private fun emitVisionPlan(visionPlanSource: ResultOf<PlanData>?) {
        if (visionPlanLoaded && visionPlanSource != null) {
            planLive.setValue(onVisionPlanResult(visionPlanSource))
        }
    }

    /**
     * Fetches the Healthcare page sections into sectionsLive. When offline, or while a previous
     * call is still loading, it posts a failure with the sections path and calls the listener with
     * true without fetching. The listener also gets true on success and on failure, so errors
     * reach observers only through errorLiveData.
     */
    fun loadSections(listener: CompletionListener?) {
        if (!ApiResponseHandler.isNetworkAvailable() || healthcareSectionsLoading) {
            val errorResult = ResultOf.Failure(
                "/px-client/evribex/{PIR}/pages/{pageSlug}/sections",
                null as Exception?,
                null as Throwable?
            )
            errorLiveData.setValue(errorResult)
            listener?.onComplete(true)
            return
        }
        // Set before subscribing and cleared in both result branches. resetSectionsLoading is the
        // only other place that clears it.
        healthcareSectionsLoading = true
        loadingProgress.setValue(true)
        val source = healthCareRepository.getPageContent("Healthcare")
        // Each call attaches a new repository LiveData, and earlier ones stay attached, so a later
        // emission from any of them is also handled here.
        sectionsLive.addSource(source) { listResultOf ->
            if (listResultOf is ResultOf.Success<*>) {
                val dataObject = listResultOf.value as List<*>?
                if (dataObject != null && !dataObject.isEmpty()) {
                    // Each element is turned into a JSON tree and parsed as Section, which
                    // converts the element into the model whatever its runtime type. Each element
                    // must serialize to a JSON object, because asJsonObject throws otherwise.
                    val gson = Gson()
                    val sections = dataObject.map {
                        gson.fromJson(
                            gson.toJsonTree(it).asJsonObject.toString(),
                            Section::class.java
                        )
                    }
                    sectionsLive.setValue(sections)
                } else {
                    val errorResult = ResultOf.Failure(
                        "/px-client/evribex/{PIR}/pages/{pageSlug}/sections",
                        null as Exception?,
                        null as Throwable?
                    )
                    errorLiveData.setValue(errorResult)
                }
                healthcareSectionsLoading = false
                listener?.onComplete(true)
            }
            if (listResultOf is ResultOf.Failure) {
                healthcareSectionsLoading = false
                // The failure is wrapped again with its own type, data and throwable before it is
                // posted.
                val errorResult = ResultOf.Failure(
                    listResultOf.type,
                    listResultOf.data,
                    listResultOf.throwable
                )
                errorLiveData.setValue(errorResult)
                listener?.onComplete(true)
            }
            loadingProgress.setValue(false)
        }
    }


    /**
     * Same flow as loadSections, for the GlobalTravels page and GlobalTravelSection models, but
     * without the in-flight guard. Repeated calls therefore each fetch and each attach a source.
     */
    fun loadGlobalTravelSections(listener: CompletionListener?) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            val errorResult = ResultOf.Failure(
                "/px-client/evribex/{PIR}/pages/{pageSlug}/sections",
                null as Exception?,
                null as Throwable?
            )
            errorLiveData.setValue(errorResult)
            listener?.onComplete(true)
            return
        }
        loadingProgress.setValue(true)
        val source = healthCareRepository.getPageContent("GlobalTravels")
        globalTravelLive.addSource(source) { listResultOf ->
            if (listResultOf is ResultOf.Success<*>) {
                val dataObject = listResultOf.value as List<*>?
                if (dataObject != null && !dataObject.isEmpty()) {
                    val gson = Gson()
                    val sections = dataObject.map {
                        gson.fromJson(
                            gson.toJsonTree(it).asJsonObject.toString(),
                            GlobalTravelSection::class.java
                        )
                    }
                    globalTravelLive.setValue(sections)
                } else {
                    val errorResult = ResultOf.Failure(
                        "/px-client/evribex/{PIR}/pages/{pageSlug}/sections",
                        null as Exception?,
                        null as Throwable?
                    )
                    errorLiveData.setValue(errorResult)
                }
                listener?.onComplete(true)
            }
            if (listResultOf is ResultOf.Failure) {
                val errorResult = ResultOf.Failure(
                    listResultOf.type,
                    listResultOf.data,
                    listResultOf.throwable
                )
                errorLiveData.setValue(errorResult)
                listener?.onComplete(true)
            }
            loadingProgress.setValue(false)
        }
    }

    /**
     * Starts one card request per handled type. When offline, the listener is told false at once,
     * and the buckets, flags and earlier sources are left as they were.
     */
    fun loadIdCards(listener: CompletionListener?) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            listener?.onComplete(false)
            return
        }
        loadingProgress.setValue(true)
        // Detaching the previous run's sources first keeps their late emissions from adding
        // buckets to this run or setting its flags.
        for (source in cardSources) contactIdsLive.removeSource(source)
        cardSources.clear()
        // Buckets and flags must be cleared before the new sources are attached. Attaching to an
        // active mediator can deliver a source's current value right away, and that delivery would
        // land in stale state.
        idCardResponses.clear()
        resetCardFlags()
        for (cardType in cardTypes) {
            when (cardType) {
                "medical" -> {
                    val medicalSource = healthCareRepository.getCardInfo(cardType)
                    cardSources.add(medicalSource)
                    contactIdsLive.addSource(medicalSource) { result ->
                        val currentMedical = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        val currentPharmacy = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        val futureMedical = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        val futurePharmacy = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        if (result is ResultOf.Success<*>) {
                            val responseObject = result.value
                            val gson = Gson()
                            // The value is round-tripped through Gson to read it as
                            // IdCardsMedicalParentApiResponse, so it must serialize to a JSON
                            // object.
                            val jsonObj =
                                gson.toJsonTree(responseObject)
                                    .asJsonObject
                            val medicalParentTypeToken: Type =
                                object : TypeToken<IdCardsMedicalParentApiResponse>() {}.type
                            val medicalParentResponse: IdCardsMedicalParentApiResponse =
                                gson.fromJson(
                                    jsonObj.toString(),
                                    medicalParentTypeToken
                                )
                            // Current cards get the current period's plan year and month and are
                            // marked as not future. Each pharmacy card copies the dependent names
                            // of the medical card from the same period.
                            currentMedical.me = medicalParentResponse.current?.me?.medical
                            currentMedical.me?.setPlanYear(medicalParentResponse.current?.planYear)
                            currentMedical.me?.setPlanMonth(medicalParentResponse.current?.planMonth)
                            currentMedical.me?.setIsFutureIdCard(false)
                            currentPharmacy.me = medicalParentResponse.current?.me?.pharmacy
                            currentPharmacy.me?.setPlanYear(medicalParentResponse.current?.planYear)
                            currentPharmacy.me?.setPlanMonth(medicalParentResponse.current?.planMonth)
                            currentPharmacy.me?.setIsFutureIdCard(false)
                            currentPharmacy.me
                                ?.setDependentNames(currentMedical.me?.getDependentNames())
                            val currentDependents =
                                medicalParentResponse.current?.dependents
                            // A present dependents list yields medical and pharmacy lists of the
                            // same length, holding null where a dependent lacks that card. An
                            // absent list leaves both buckets' dependents null.
                            if (currentDependents != null) {
                                val currentMedicalDependentCards = ArrayList<IdCardVo?>()
                                val currentPharmacyDependentCards = ArrayList<IdCardVo?>()
                                if (!currentDependents.isEmpty()) {
                                    for (dependentCard in currentDependents) {
                                        dependentCard?.medical
                                            ?.setPlanYear(medicalParentResponse.current.planYear)
                                        dependentCard?.medical
                                            ?.setPlanMonth(medicalParentResponse.current.planMonth)
                                        dependentCard?.medical?.setIsFutureIdCard(false)
                                        currentMedicalDependentCards.add(dependentCard?.medical)
                                        dependentCard?.pharmacy
                                            ?.setPlanYear(medicalParentResponse.current.planYear)
                                        dependentCard?.pharmacy
                                            ?.setPlanMonth(medicalParentResponse.current.planMonth)
                                        dependentCard?.pharmacy?.setIsFutureIdCard(false)
                                        dependentCard?.pharmacy
                                            ?.setDependentNames(dependentCard?.medical?.getDependentNames())
                                        currentPharmacyDependentCards.add(dependentCard?.pharmacy)
                                    }
                                }
                                currentMedical.dependents = currentMedicalDependentCards
                                currentPharmacy.dependents = currentPharmacyDependentCards
                            } else {
                                currentMedical.dependents = null
                                currentPharmacy.dependents = null
                            }
                            // The future period goes through the same steps, and its cards are
                            // marked as future.
                            futureMedical.me = medicalParentResponse.future?.me?.medical
                            futureMedical.me?.setPlanYear(medicalParentResponse.future?.planYear)
                            futureMedical.me
                                ?.setPlanMonth(medicalParentResponse.future?.planMonth)
                            futureMedical.me?.setIsFutureIdCard(true)
                            futurePharmacy.me = medicalParentResponse.future?.me?.pharmacy
                            futurePharmacy.me?.setPlanYear(medicalParentResponse.future?.planYear)
                            futurePharmacy.me
                                ?.setPlanMonth(medicalParentResponse.future?.planMonth)
                            futurePharmacy.me?.setIsFutureIdCard(true)
                            futurePharmacy.me
                                ?.setDependentNames(futureMedical.me?.getDependentNames())
                            val futureDependents = medicalParentResponse.future?.dependents
                            if (futureDependents != null) {
                                val futureMedicalDependentCards = ArrayList<IdCardVo?>()
                                val futurePharmacyDependentCards = ArrayList<IdCardVo?>()
                                if (!futureDependents.isEmpty()) {
                                    for (dependentCard in futureDependents) {
                                        dependentCard?.medical
                                            ?.setPlanYear(medicalParentResponse.future.planYear)
                                        dependentCard?.medical
                                            ?.setPlanMonth(medicalParentResponse.future.planMonth)
                                        dependentCard?.medical?.setIsFutureIdCard(true)
                                        futureMedicalDependentCards.add(dependentCard?.medical)
                                        dependentCard?.pharmacy
                                            ?.setPlanYear(medicalParentResponse.future.planYear)
                                        dependentCard?.pharmacy
                                            ?.setPlanMonth(medicalParentResponse.future.planMonth)
                                        dependentCard?.pharmacy?.setIsFutureIdCard(true)
                                        dependentCard?.pharmacy
                                            ?.setDependentNames(dependentCard?.medical?.getDependentNames())
                                        futurePharmacyDependentCards.add(dependentCard?.pharmacy)
                                    }
                                }
                                futureMedical.dependents = futureMedicalDependentCards
                                futurePharmacy.dependents = futurePharmacyDependentCards
                            } else {
                                futureMedical.dependents = null
                                futurePharmacy.dependents = null
                            }
                        }
                        if (result is ResultOf.Failure) {
                            val type = result.type
                            val data = result.data
                            val throwable = result.throwable
                            medicalCardsFailed = true
                        }
                        // Appended in this fixed order after every emission of this source,
                        // followed by the completion check. A second emission from the same source
                        // would append four more buckets.
                        idCardResponses.add(currentMedical)
                        idCardResponses.add(currentPharmacy)
                        idCardResponses.add(futureMedical)
                        idCardResponses.add(futurePharmacy)
                        medicalCardsLoaded = true
                        maybeEmitIdCards(listener)
                    }
                }

                "dental" -> {
                    val dentalSource = healthCareRepository.getCardInfo(cardType)
                    cardSources.add(dentalSource)
                    contactIdsLive.addSource(dentalSource) { result ->
                        val currentCard = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        val futureCard = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        if (result is ResultOf.Success<*>) {
                            val responseObject = result.value
                            val gson = Gson()
                            val jsonObj =
                                gson.toJsonTree(responseObject)
                                    .asJsonObject
                            val dentalVisionGlobalParentTypeToken: Type =
                                object : TypeToken<IdCardsDentalVisionGlobalParentApiResponse>() {}.type
                            val response: IdCardsDentalVisionGlobalParentApiResponse =
                                gson.fromJson(
                                    jsonObj.toString(),
                                    dentalVisionGlobalParentTypeToken
                                )
                            currentCard.me = response.current?.me
                            currentCard.me?.setPlanYear(response.current?.planYear)
                            currentCard.me?.setPlanMonth(response.current?.planMonth)
                            currentCard.me?.setIsFutureIdCard(false)
                            val currentDependents = response.current?.dependents
                            // Stays null when the response has no dependents list, and becomes an
                            // empty list when the list is present but empty. Null entries are kept
                            // here and dropped later by maybeEmitIdCards.
                            var currentIdCards: MutableList<IdCardVo?>? = null
                            if (currentDependents != null) {
                                currentIdCards = ArrayList()
                                if (!currentDependents.isEmpty()) {
                                    for (idCardVo in currentDependents) {
                                        idCardVo?.setPlanYear(response.current.planYear)
                                        idCardVo?.setPlanMonth(response.current.planMonth)
                                        idCardVo?.setIsFutureIdCard(false)
                                        currentIdCards.add(idCardVo)
                                    }
                                }
                            }
                            currentCard.dependents = currentIdCards
                            futureCard.me = response.future?.me
                            futureCard.me?.setPlanYear(response.future?.planYear)
                            futureCard.me?.setPlanMonth(response.future?.planMonth)
                            futureCard.me?.setIsFutureIdCard(true)
                            val futureDependents = response.future?.dependents
                            var futureIdCards: MutableList<IdCardVo?>? = null
                            if (futureDependents != null) {
                                futureIdCards = ArrayList()
                                if (!futureDependents.isEmpty()) {
                                    for (idCardVo in futureDependents) {
                                        idCardVo?.setPlanYear(response.future.planYear)
                                        idCardVo?.setPlanMonth(response.future.planMonth)
                                        idCardVo?.setIsFutureIdCard(true)
                                        futureIdCards.add(idCardVo)
                                    }
                                }
                            }
                            futureCard.dependents = futureIdCards
                        }
                        if (result is ResultOf.Failure) {
                            val type = result.type
                            val data = result.data
                            val throwable = result.throwable
                            dentalCardsFailed = true
                        }
                        // Appended even on failure, so that the merge in maybeEmitIdCards still
                        // sees an entry for every type.
                        idCardResponses.add(currentCard)
                        idCardResponses.add(futureCard)
                        dentalCardsLoaded = true
                        maybeEmitIdCards(listener)
                    }
                }

                "vision" -> {
                    val visionSource = healthCareRepository.getCardInfo(cardType)
                    cardSources.add(visionSource)
                    // Same steps as the dental callback, using visionCardsFailed and
                    // visionCardsLoaded.
                    contactIdsLive.addSource(visionSource) { result ->
                        val currentCard = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        val futureCard = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        if (result is ResultOf.Success<*>) {
                            val responseObject = result.value
                            val gson = Gson()
                            val jsonObj =
                                gson.toJsonTree(responseObject)
                                    .asJsonObject
                            val dentalVisionGlobalParentTypeToken: Type =
                                object : TypeToken<IdCardsDentalVisionGlobalParentApiResponse>() {}.type
                            val response: IdCardsDentalVisionGlobalParentApiResponse =
                                gson.fromJson(
                                    jsonObj.toString(),
                                    dentalVisionGlobalParentTypeToken
                                )
                            currentCard.me = response.current?.me
                            currentCard.me?.setPlanYear(response.current?.planYear)
                            currentCard.me?.setPlanMonth(response.current?.planMonth)
                            currentCard.me?.setIsFutureIdCard(false)
                            val currentDependents = response.current?.dependents
                            var currentIdCards: MutableList<IdCardVo?>? = null
                            if (currentDependents != null) {
                                currentIdCards = ArrayList()
                                if (!currentDependents.isEmpty()) {
                                    for (idCardVo in currentDependents) {
                                        idCardVo?.setPlanYear(response.current.planYear)
                                        idCardVo?.setPlanMonth(response.current.planMonth)
                                        idCardVo?.setIsFutureIdCard(false)
                                        currentIdCards.add(idCardVo)
                                    }
                                }
                            }
                            currentCard.dependents = currentIdCards
                            futureCard.me = response.future?.me
                            futureCard.me?.setPlanYear(response.future?.planYear)
                            futureCard.me?.setPlanMonth(response.future?.planMonth)
                            futureCard.me?.setIsFutureIdCard(true)
                            val futureDependents = response.future?.dependents
                            var futureIdCards: MutableList<IdCardVo?>? = null
                            if (futureDependents != null) {
                                futureIdCards = ArrayList()
                                if (!futureDependents.isEmpty()) {
                                    for (idCardVo in futureDependents) {
                                        idCardVo?.setPlanYear(response.future.planYear)
                                        idCardVo?.setPlanMonth(response.future.planMonth)
                                        idCardVo?.setIsFutureIdCard(true)
                                        futureIdCards.add(idCardVo)
                                    }
                                }
                            }
                            futureCard.dependents = futureIdCards
                        }
                        if (result is ResultOf.Failure) {
                            val type = result.type
                            val data = result.data
                            val throwable = result.throwable
                            visionCardsFailed = true
                        }
                        idCardResponses.add(currentCard)
                        idCardResponses.add(futureCard)
                        visionCardsLoaded = true
                        maybeEmitIdCards(listener)
                    }
                }

                "global-travel" -> {
                    val globalTravelSource = healthCareRepository.getCardInfo(cardType)
                    cardSources.add(globalTravelSource)
                    // Same steps as the dental callback, using globalCardsFailed and
                    // globalCardsLoaded.
                    contactIdsLive.addSource(globalTravelSource) { result ->
                        val currentCard = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        val futureCard = DentalVisionGlobalIdCardsResponse(0, null, null, null)
                        if (result is ResultOf.Success<*>) {
                            val responseObject = result.value
                            val gson = Gson()
                            val jsonObj =
                                gson.toJsonTree(responseObject)
                                    .asJsonObject
                            val dentalVisionGlobalParentTypeToken: Type =
                                object : TypeToken<IdCardsDentalVisionGlobalParentApiResponse>() {}.type
                            val response: IdCardsDentalVisionGlobalParentApiResponse =
                                gson.fromJson(
                                    jsonObj.toString(),
                                    dentalVisionGlobalParentTypeToken
                                )
                            currentCard.me = response.current?.me
                            currentCard.me?.setPlanYear(response.current?.planYear)
                            currentCard.me?.setPlanMonth(response.current?.planMonth)
                            currentCard.me?.setIsFutureIdCard(false)
                            val currentDependents = response.current?.dependents
                            var currentIdCards: MutableList<IdCardVo?>? = null
                            if (currentDependents != null) {
                                currentIdCards = ArrayList()
                                if (!currentDependents.isEmpty()) {
                                    for (idCardVo in currentDependents) {
                                        idCardVo?.setPlanYear(response.current.planYear)
                                        idCardVo?.setPlanMonth(response.current.planMonth)
                                        idCardVo?.setIsFutureIdCard(false)
                                        currentIdCards.add(idCardVo)
                                    }
                                }
                            }
                            currentCard.dependents = currentIdCards
                            futureCard.me = response.future?.me
                            futureCard.me?.setPlanYear(response.future?.planYear)
                            futureCard.me?.setPlanMonth(response.future?.planMonth)
                            futureCard.me?.setIsFutureIdCard(true)
                            val futureDependents = response.future?.dependents
                            var futureIdCards: MutableList<IdCardVo?>? = null
                            if (futureDependents != null) {
                                futureIdCards = ArrayList()
                                if (!futureDependents.isEmpty()) {
                                    for (idCardVo in futureDependents) {
                                        idCardVo?.setPlanYear(response.future.planYear)
                                        idCardVo?.setPlanMonth(response.future.planMonth)
                                        idCardVo?.setIsFutureIdCard(true)
                                        futureIdCards.add(idCardVo)
                                    }
                                }
                            }
                            futureCard.dependents = futureIdCards
                        }
                        if (result is ResultOf.Failure) {
                            val type = result.type
                            val data = result.data
                            val throwable = result.throwable
                            globalCardsFailed = true
                        }
                        idCardResponses.add(currentCard)
                        idCardResponses.add(futureCard)
                        globalCardsLoaded = true
                        maybeEmitIdCards(listener)
                    }
                }
            }
        }
    }

    /**
     * Returns the bucket list itself, so callers see later additions and the clearing done by the
     * next loadIdCards.
     */
    fun getDentalVisionCards(): MutableList<DentalVisionGlobalIdCardsResponse> {
        return idCardResponses
    }

    /**
     * Requests the plan with the OE argument into oePlanLive. Only a successful plan whose
     * categoryId equals 2025 is published, and any other plan or failure leaves oePlanLive
     * unchanged. It never touches loadingProgress, and when offline it posts a failure with the
     * plans path.
     */
    fun loadPlan(planId: String, categoryId: Long) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            val planSource = healthCareRepository.getPlanDetails("Healthcare", planId, categoryId, "OE")
            oePlanLive.addSource(planSource) { listResultOf ->
                if (listResultOf is ResultOf.Success<*>) {
                    val dataObject = listResultOf.value as PlanData?
                    if (dataObject != null && dataObject.categoryId == 2025L) {
                        oePlanLive.setValue(dataObject)
                    }
                }
                if (listResultOf is ResultOf.Failure) {
                    val type = listResultOf.type
                    val data = listResultOf.data
                    val throwable = listResultOf.throwable
                }
            }
        } else {
            val errorResult = ResultOf.Failure(
                "/px-client/evribex/{PIR}/pages/{pageSlug}/plans",
                null as Exception?,
                null as Throwable?
            )
            errorLiveData.setValue(errorResult)
        }
    }

    /**
     * Requests the plan with the PIR argument and the balances for the category, and both feed
     * planLive. The plan flags are reset first so that readiness left over from an earlier call
     * cannot let a half-loaded plan through.
     */
    fun loadPlanAndBalances(planId: String, categoryId: Long) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            resetPlanFlags()
            val dentalPlanSource =
                healthCareRepository.getPlanDetails("Healthcare", planId, categoryId, "PIR")
            val medDentalBalancesSource = healthCareRepository.getHealthcareBalances(categoryId)
            // Both callbacks pass the current value of both sources rather than only their own
            // result. This lets whichever response arrives second complete the pair.
            planLive.addSource(
                dentalPlanSource
            ) { planResult ->
                if (planResult is ResultOf.Success<*>) {
                    val data = planResult.value as PlanData?
                    if (data != null) {
                        // Routing uses the categoryId inside the response: 4 takes the medical
                        // path, 5 the dental path and 6 the vision path. Any other value sets no
                        // flag and emits nothing.
                        when (data.categoryId) {
                            4L -> {
                                medicalPlanLoaded = true
                                emitMedicalPlan(
                                    dentalPlanSource.value,
                                    medDentalBalancesSource.value
                                )
                            }

                            5L -> {
                                dentalPlanLoaded = true
                                emitDentalPlan(
                                    dentalPlanSource.value,
                                    medDentalBalancesSource.value
                                )
                            }

                            6L -> {
                                visionPlanLoaded = true
                                emitVisionPlan(dentalPlanSource.value)
                            }
                        }
                    }
                }
                if (planResult is ResultOf.Failure) {
                    val type = planResult.type
                    val data = planResult.data
                    val throwable = planResult.throwable
                    // A plan failure publishes nothing on planLive and only clears loadingProgress
                    // through finishPlanLoadIfFailed.
                    planFailed = true
                    finishPlanLoadIfFailed()
                }
            }
            planLive.addSource(
                medDentalBalancesSource
            ) { planResult ->
                if (planResult is ResultOf.Success<*>) {
                    val data = planResult.value as HealthcareBalancesResponse?
                    if (data != null) {
                        // Balances are routed by their own categoryId, with branches only for 4
                        // and 5.
                        when (data.categoryId) {
                            4L -> {
                                medicalBalancesLoaded = true
                                emitMedicalPlan(
                                    dentalPlanSource.value,
                                    medDentalBalancesSource.value
                                )
                            }

                            5L -> {
                                dentalBalancesLoaded = true
                                emitDentalPlan(
                                    dentalPlanSource.value,
                                    medDentalBalancesSource.value
                                )
                            }
                        }
                    }
                }
                if (planResult is ResultOf.Failure) {
                    val type: String? = planResult.type
                    val data = planResult.data
                    val throwable = planResult.throwable
                    // A balances failure is matched on its type string, the request path. The
                    // medical-balances path marks medical balances failed and the dental-balances
                    // path marks dental, so the plan can still be emitted, just without deductible
                    // values. Other paths are ignored.
                    if (type != null && !UiUtils.isEmptyText(type)) {
                        when (type) {
                            "/px-client/users/healthcare/medical-balances" -> {
                                medicalBalancesFailed = true
                                emitMedicalPlan(
                                    dentalPlanSource.value,
                                    medDentalBalancesSource.value
                                )
                            }

                            "/px-client/users/healthcare/dental-balances" -> {
                                dentalBalancesFailed = true
                                emitDentalPlan(
                                    dentalPlanSource.value,
                                    medDentalBalancesSource.value
                                )
                            }
                        }
                    }
                }
            }
        } else {
            val errorResult = ResultOf.Failure(
                "/px-client/evribex/{PIR}/pages/{pageSlug}/plans",
                null as Exception?,
                null as Throwable?
            )
            errorLiveData.setValue(errorResult)
        }
    }

    /**
     * Loads plan details into planDetailsLive and removes the first section whose key contains
     * either the medical or the dental deductibles key, without rebuilding it, so the server's
     * deductibles section is dropped rather than shown.
     */
    fun loadPlanSections(planId: String, category: Category) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            val planSource = healthCareRepository.getPlanDetails(
                "Healthcare",
                planId,
                category.getCategoryId(),
                "PIR"
            )
            planDetailsLive.addSource(planSource) { planResult ->
                if (planResult is ResultOf.Success<*>) {
                    val data = planResult.value as PlanData?
                    if (data != null) {
                        val denMedDeductibleSections: MutableList<PlanSection?>? =
                            data.sections
                        if (denMedDeductibleSections != null && !denMedDeductibleSections.isEmpty()) {
                            var deductibleSection: PlanSection? = null
                            for (planSection in denMedDeductibleSections) {
                                if (planSection == null) continue
                                if (!UiUtils.isEmptyText(planSection.key) && (planSection.key!!
                                        .contains(
                                            BenefitResources.PlanSection2.MED_DEDUCTIBLES.key
                                        )
                                            || planSection.key!!
                                        .contains(BenefitResources.PlanSection2.DEN_DEDUCTIBLES.key))
                                ) {
                                    deductibleSection = planSection
                                    break
                                }
                            }
                            denMedDeductibleSections.remove(deductibleSection)
                        }
                        // Published even when sections are null or no deductibles section matched.
                        planDetailsLive.setValue(data)
                    } else {
                        val errorResult = ResultOf.Failure(
                            "/px-client/evribex/{PIR}/pages/{pageSlug}/plans",
                            null as Exception?,
                            null as Throwable?
                        )
                        errorLiveData.setValue(errorResult)
                    }
                }
                if (planResult is ResultOf.Failure) {
                    val errorResult = ResultOf.Failure(
                        planResult.type,
                        planResult.data,
                        planResult.throwable
                    )
                    errorLiveData.setValue(errorResult)
                }
                // Cleared after either result branch.
                loadingProgress.setValue(false)
            }
        } else {
            val errorResult = ResultOf.Failure(
                "/px-client/evribex/{PIR}/pages/{pageSlug}/plans",
                null as Exception?,
                null as Throwable?
            )
            errorLiveData.setValue(errorResult)
        }
    }

    /**
     * Single-request flow. A non-null Success is published, while a null value or a Failure goes
     * to errorLiveData with the px-settings path, and loadingProgress is cleared after each
     * emission.
     */
    fun loadPxSettings() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            val source = healthCareRepository.getPxSettings()
            pxSettingsLive.addSource(source) { settingsResult ->
                if (settingsResult is ResultOf.Success<*>) {
                    val dataObject = settingsResult.value as PxSettings?
                    if (dataObject != null) {
                        pxSettingsLive.setValue(dataObject)
                    } else {
                        val errorResult = ResultOf.Failure(
                            "/px-client/evribex/px-settings", null as Exception?, null as Throwable?
                        )
                        errorLiveData.setValue(errorResult)
                    }
                }
                if (settingsResult is ResultOf.Failure) {
                    val errorResult = ResultOf.Failure(
                        settingsResult.type, settingsResult.data, settingsResult.throwable
                    )
                    errorLiveData.setValue(errorResult)
                }
                loadingProgress.setValue(false)
            }
        } else {
            val errorResult = ResultOf.Failure(
                "/px-client/evribex/px-settings", null as Exception?, null as Throwable?
            )
            errorLiveData.setValue(errorResult)
        }
    }

    /**
     * Public, and loadIdCards also calls it before attaching new sources, so maybeEmitIdCards
     * waits for fresh answers from every type.
     */
    fun resetCardFlags() {
        medicalCardsLoaded = false
        dentalCardsLoaded = false
        visionCardsLoaded = false
        globalCardsLoaded = false
        medicalCardsFailed = false
        dentalCardsFailed = false
        visionCardsFailed = false
        globalCardsFailed = false
    }

    /**
     * loadPlanAndBalances calls this at its start, so the emit helpers wait for fresh plan and
     * balances answers.
     */
    fun resetPlanFlags() {
        medicalPlanLoaded = false
        medicalBalancesLoaded = false
        dentalPlanLoaded = false
        dentalBalancesLoaded = false
        visionPlanLoaded = false
        planFailed = false
        medicalBalancesFailed = false
        dentalBalancesFailed = false
    }

    /**
     * Clears the loadSections in-flight guard, so the next loadSections call fetches again.
     */
    fun resetSectionsLoading() {
        healthcareSectionsLoading = false
    }

    /**
     * Asks CapabilitySync to fetch the capabilities, then reads the cached DbResponse row with id
     * 2017 and publishes the links of the first parsed CommonCapabilityResponse. An unfinished
     * call, a missing row or a null response string each post a failure with the capabilities
     * path, and when offline nothing is fetched.
     */
    fun loadCommonCapabilities() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            CapabilitySync { isCallComplete ->
                if (isCallComplete) {
                    val dbResponse =
                        DbUtils.load(
                            DbResponse::class.java,
                            2017L
                        )
                    if (dbResponse != null) {
                        val response: String? = dbResponse.response
                        if (response != null) {
                            // The cached JSON is parsed through a TypeToken because a plain class
                            // literal cannot carry the list's element type.
                            val type: Type = object : TypeToken<List<CommonCapabilityResponse>>() {}.type
                            val capabilityResponseList =
                                Gson().fromJson<List<CommonCapabilityResponse>>(
                                    dbResponse.response,
                                    type
                                )
                            // Only the links of the first list element are published.
                            capabilityLinksLive.setValue(capabilityResponseList[0].links)
                        } else {
                            val errorResult = ResultOf.Failure(
                                "/px-client/capabilityV2/nav/benefits",
                                null as Exception?,
                                null as Throwable?
                            )
                            errorLiveData.setValue(errorResult)
                        }
                    } else {
                        val errorResult = ResultOf.Failure(
                            "/px-client/capabilityV2/nav/benefits",
                            null as Exception?,
                            null as Throwable?
                        )
                        errorLiveData.setValue(errorResult)
                    }
                } else {
                    val errorResult = ResultOf.Failure(
                        "/px-client/capabilityV2/nav/benefits",
                        null as Exception?,
                        null as Throwable?
                    )
                    errorLiveData.setValue(errorResult)
                }
            }.fetchCommonCapabilities()
        } else {
            val errorResult = ResultOf.Failure(
                "/px-client/capabilityV2/nav/benefits",
                null as Exception?,
                null as Throwable?
            )
            errorLiveData.setValue(errorResult)
        }
    }

    /**
     * Same read-and-publish steps as the completion path of loadCommonCapabilities, using whatever
     * the cache already holds, with no network call.
     */
    fun loadCapabilityLinksFromCache() {
        val dbResponse = DbUtils.load(
            DbResponse::class.java, 2017L
        )
        if (dbResponse != null) {
            val response: String? = dbResponse.response
            if (response != null) {
                val type: Type = object : TypeToken<List<CommonCapabilityResponse>>() {}.type
                val capabilityResponseList = Gson().fromJson<List<CommonCapabilityResponse>>(
                    dbResponse.response, type
                )
                capabilityLinksLive.setValue(capabilityResponseList[0].links)
            } else {
                val errorResult = ResultOf.Failure(
                    "/px-client/capabilityV2/nav/benefits",
                    null as Exception?,
                    null as Throwable?
                )
                errorLiveData.setValue(errorResult)
            }
        } else {
            val errorResult = ResultOf.Failure(
                "/px-client/capabilityV2/nav/benefits",
                null as Exception?,
                null as Throwable?
            )
            errorLiveData.setValue(errorResult)
        }
    }

    /**
     * Publishes only whether the cached row with id 2017 exists, without parsing it.
     */
    fun checkCapabilityCache() {
        val dbResponse = DbUtils.load(
            DbResponse::class.java, 2017L
        )
        if (dbResponse != null) {
            hasBookmarksLive.setValue(true)
        } else {
            hasBookmarksLive.setValue(false)
        }
    }

    /**
     * Same single-request flow as loadPxSettings, for the bookmarked plans, with the bookmarks
     * path on errors.
     */
    fun loadBookmarkedPlans() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.setValue(true)
            val bookmarkedPlansSource = healthCareRepository.getBookmarkedPlans()
            bookmarkedLive.addSource(bookmarkedPlansSource) { bookmarkedPlansResponseResultOf ->
                if (bookmarkedPlansResponseResultOf is ResultOf.Success<*>) {
                    val data = bookmarkedPlansResponseResultOf.value as BookmarkedPlansResponse?
                    if (data != null) {
                        bookmarkedLive.setValue(data)
                    } else {
                        val errorResult = ResultOf.Failure(
                            "/px-client/account/bookmarks",
                            null as Exception?,
                            null as Throwable?
                        )
                        errorLiveData.setValue(errorResult)
                    }
                }
                if (bookmarkedPlansResponseResultOf is ResultOf.Failure) {
                    val errorResult = ResultOf.Failure(
                        bookmarkedPlansResponseResultOf.type,
                        bookmarkedPlansResponseResultOf.data,
                        bookmarkedPlansResponseResultOf.throwable
                    )
                    errorLiveData.setValue(errorResult)
                }
                loadingProgress.setValue(false)
            }
        } else {
            val errorResult = ResultOf.Failure(
                "/px-client/account/bookmarks",
                null as Exception?,
                null as Throwable?
            )
            errorLiveData.setValue(errorResult)
        }
    }

    /**
     * Replaces the stored row for id by deleting the old row before inserting the new one. The
     * listener hears onRefresh(true, id) from the insert's completion.
     */
    fun saveResponse(dbResponse: DbResponse, id: Long, listener: RefreshListener?) {
        DbUtils.delete(
            DbResponse::class.java, id
        )
        DbUtils.insert(dbResponse) { listener?.onRefresh(true, id) }
    }

    /**
     * Returns a new ConfirmYourPlanViewModel with the held repository for whatever class is
     * requested, cast to T without a check.
     */
    class Factory(private val repo: InsurancesRepository) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ConfirmYourPlanViewModel(repo) as T
        }
    }
}
