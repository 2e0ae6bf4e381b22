package com.fenrimex.android.ui.perks.v2.viewmodel

import android.os.AsyncTask
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.wellbeing.WellBeingRepository
import app.sync.CompletionListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.db.greendao.models.WellBeingCategoryVo
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.db.greendao.models.WellBeingDetailVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.dashboard.v3.models.TrendingData
import com.fenrimex.android.ui.perks.v2.model.WellBeingCategory
import com.fenrimex.android.ui.perks.v2.model.WellbeingCategoryResponse
import com.fenrimex.android.ui.perks.v3.model.Discussion
import com.fenrimex.android.ui.perks.v3.model.DiscussionPostResponse
import com.fenrimex.android.ui.perks.v3.model.DiscussionRequest
import com.fenrimex.android.ui.perks.v4.model.WellBeingCategoryV2
import com.fenrimex.android.ui.perks.v4.model.WellbeingDetailsV2Data
import com.fenrimex.android.ui.perks.v4.model.WellbeingPlanV2
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.DeferredAction
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.decapitalizeFirst
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale

class WellBeingViewModel(private val wellbeingRepository: WellBeingRepository) : CommonViewModel() {
    private val groupedPlans = MediatorLiveData<MutableList<Pair<String, List<WellBeingCommonPlanVo>>>>()
    private val plans = MutableLiveData<MutableList<WellBeingCommonPlanVo>>()
    private val discussionPost = MediatorLiveData<DiscussionPostResponse>()
    private val detail = MediatorLiveData<WellBeingDetailVo>()
    private val searchStringLive = MediatorLiveData<String>()
    private var searchString: String = ""
    private val categoryResponse = MediatorLiveData<WellbeingCategoryResponse>()
    private var view: CompletionListener? = null
    private val trending = MediatorLiveData<MutableList<TrendingData>>()
    private val detailsV2 = MediatorLiveData<WellbeingDetailsV2Data>()
    private var loadingTimer: DeferredAction? = null
    private var debounceDelay = 500L
    private var searchJob: Job? = null
    private val exceptionHandler = WellBeingExceptionHandler()
    private val scope = CoroutineScope(exceptionHandler)
    private val hasTrendingCache = MediatorLiveData<Boolean>()
    private val hasPlansCache = MediatorLiveData<Boolean>()
    private val discussionPostAdd = MediatorLiveData<DiscussionPostResponse>()

    private val discussion = MediatorLiveData<Discussion>()

    fun checkTrendingCache() {
        val cached = DbUtils.loadById(DbResponse::class.java, 2027L)
        // setValue requires the main thread. Id 2027 is the row written by storeTrendingData.
        if (cached != null) {
            hasTrendingCache.value = true
        } else {
            hasTrendingCache.value = false
        }
    }

    fun checkPlansCache() {
        // Id 8 is the flag set by loadPlansFromDb and onLoadingTimeout. setValue requires the main
        // thread.
        if (DbUtils.isCategoryDataLoaded(8L)) {
            hasPlansCache.value = true
        } else {
            hasPlansCache.value = false
        }
    }

    /**
     * Loads the stored plan detail for [vendorId]; posts an error when none is stored.
     */
    fun loadPlanDetailFromDb(vendorId: String) {
        // The DB is read synchronously on the caller's thread, and progress is shown only for that
        // read.
        loadingProgress.postValue(true)
        val detailVo = DbUtils.loadById(WellBeingDetailVo::class.java, vendorId)
        loadingProgress.postValue(false)
        detailVo?.let { detail.postValue(it) } ?: run { errorLiveData.postValue("") }
    }

    fun loadPlanDetail(vendorId: String, sFDCCarrierPlanId: String, pirPath: String) {
        loadingProgress.postValue(true)
        // Each call adds another source to detail and none is removed, so earlier sources stay
        // attached while detail is observed.
        detail.addSource(wellbeingRepository.getWellBeingDetails("WellBeing", vendorId, sFDCCarrierPlanId, pirPath)) {
            when (it) {
                is ResultOf.Success -> {
                    postDetailUpdate(it.value)
                }
                is ResultOf.Failure -> {
                    errorLiveData.postValue("")
                }
                else -> {}
            }
            loadingProgress.postValue(false)
        }
    }

    fun loadPlanDetailByPir(sFDCCarrierPlanId: String, pirPath: String) {
        loadingProgress.postValue(true)

        detail.addSource(wellbeingRepository.getWellBeingDetailsByPage("WellBeing", sFDCCarrierPlanId, pirPath)) {
            when (it) {
                is ResultOf.Success -> {
                    postDetailUpdate(it.value)
                }
                is ResultOf.Failure -> {
                    errorLiveData.postValue("")
                }
                else -> {}
            }
            loadingProgress.postValue(false)
        }
    }

    /**
     * Loads categories and grouped plans from network; [completionListener] is notified once the
     * plans have been loaded from the DB.
     */
    fun start(completionListener: CompletionListener?, pirPath: String) {
        // The listener is kept and called from loadPlansFromDb or onLoadingTimeout once the stored
        // plans are grouped.
        view = completionListener
        loadingProgress.postValue(true)
        loadCategories()
        loadGroupedPlans(pirPath)
    }

    /**
     * Loads well-being categories from network and replaces the stored categories with them.
     */
    fun loadCategories() {
        startLoadingTimer()
        categoryResponse.addSource(wellbeingRepository.getWellbeingCategories()) {
            when (it) {
                is ResultOf.Success -> {
                    val categoryList = ArrayList<WellBeingCategoryVo>()
                    it.value.categories?.takeIf { categories -> categories.isNotEmpty() }?.let { categories ->
                        categoryList.addAll(categories.toMutableList())
                    }
                    // The stored categories are deleted even when the response has no categories,
                    // which leaves the table empty.
                    DbUtils.deleteAllOf(WellBeingCategoryVo::class.java)
                    DbUtils.saveListAsync(categoryList) {
                        stopLoadingTimer()
                    }
                }
                is ResultOf.Failure -> {
                    stopLoadingTimer()
                }
                else -> {}
            }
        }
    }

    /**
     * Loads well-being plans from network and stores them in the DB.
     */
    fun loadGroupedPlans(pirPath: String) {
        startLoadingTimer()
        // The mediator never forwards this source's value. groupedPlans changes only when the
        // stored plans are reloaded and regrouped after the save.
        groupedPlans.addSource(wellbeingRepository.getWellBeingCategory("WellBeing", pirPath)) {
            when (it) {
                is ResultOf.Success -> {
                    it.value?.let { category -> applyCategory(category) }
                }
                is ResultOf.Failure -> {
                    stopLoadingTimer()
                }
                else -> {}
            }
        }
    }

    /**
     * Get trending wellbeing plans
     */
    fun loadTrending() {
        // Both branches set errorLiveData with value rather than postValue, so this must run on
        // the main thread. When offline, the failure carries only the endpoint path.
        if (ApiResponseHandler.isNetworkAvailable())
            trending.addSource(wellbeingRepository.getTrendingData()) {
                when (it) {
                    is ResultOf.Success -> {
                        storeTrendingData(it.value.toMutableList())
                    }
                    is ResultOf.Failure -> {
                        errorLiveData.value = ResultOf.Failure(it.type, it.data, it.throwable)
                    }
                    else -> {}
                }
            }
        else
            errorLiveData.value = ResultOf.Failure("/px-client/dashboard/recommended", null, null)
    }

    /**
     * Posts the trending plans stored in the DB, or an empty list when none are stored.
     */
    fun loadTrendingFromDb() {
        var trendingList: MutableList<TrendingData> = ArrayList()
        DbUtils.loadById(DbResponse::class.java, 2027L)?.let {
            // The TypeToken subclass keeps the List<TrendingData> element type, so Gson builds
            // TrendingData items that match what storeTrendingData wrote under id 2027.
            val type: Type = TrendingDataTypeToken().type
            trendingList = Gson().fromJson(it.response, type)
        }
        trending.postValue(trendingList)
    }

    fun getDebounceDelay(): Long = debounceDelay

    fun loadStringById(statusId: Long) {
        loadingProgress.postValue(true)
        // The fetched string goes to searchStringLive only. The searchString used by searchPlan is
        // unchanged.
        searchStringLive.addSource(wellbeingRepository.fetchStatusMessage(statusId)) {
            when (it) {
                is ResultOf.Success -> {
                    searchStringLive.postValue(it.value)
                }
                is ResultOf.Failure -> {
                    errorLiveData.postValue("")
                }
                else -> {}
            }
            loadingProgress.postValue(false)
        }
    }

    fun loadDiscussion(sfdcCarrierPlanId: String, offset: Int) {
        val liveData = wellbeingRepository.getDiscussion(sfdcCarrierPlanId, offset)
        discussion.addSource(liveData){
            when(it){
                is ResultOf.Success -> {
                    discussion.postValue(it.value)
                }
                is ResultOf.Failure ->{
                    errorLiveData.postValue("")
                }
                else -> {}
            }
        }
    }

    fun discussionMutable(): MediatorLiveData<Discussion> {
        return discussion
    }

    fun getDiscussionData(): LiveData<Discussion> {
        return discussion
    }

    fun searchStringMutable(): MediatorLiveData<String> {
        return searchStringLive
    }

    fun searchStringData(): LiveData<String> {
        return searchStringLive
    }

    fun categoryResponseData(): LiveData<WellbeingCategoryResponse> {
        return categoryResponse
    }

    /**
     * Filters [list] to the plans whose search tags, vendor name or category contain [searchString],
     * after a debounce delay.
     */
    fun searchPlan(searchString: String, list: List<WellBeingCommonPlanVo>) {
        // A repeat of the last search string starts no new search. Since the field starts as "",
        // an initial empty query is ignored too.
        if (searchString != this.searchString) {
            this.searchString = searchString
            searchJob?.cancel()
            // This runs on Dispatchers.IO with the exception handler from scope, so the result is
            // posted rather than set, and uncaught errors go to LogUtils.
            searchJob = viewModelScope.launch(scope.coroutineContext + Dispatchers.IO) {
                delay(debounceDelay)
                // This is re-checked after the delay because a newer call may have replaced the
                // string. Typing "yo" then "yog" within 500 ms filters only for "yog".
                if (searchString != this@WellBeingViewModel.searchString)
                    return@launch
                else{
                    val listVo = mutableListOf<WellBeingCommonPlanVo>()
                    list.forEach {
                        val searchTags = it.searchTags?.lowercase(Locale.getDefault())
                        val currentSearchString = searchString.lowercase(Locale.getDefault())
                        val vendor = it.vendorName?.lowercase(Locale.getDefault())
                        val category = it.category?.lowercase(Locale.getDefault())
                        // An empty query matches every plan that has a non-null tag, vendor or
                        // category, since contains("") is true. Both sides are lowered with the
                        // default locale.
                        if (searchTags?.contains(currentSearchString) == true ||
                            vendor?.contains(currentSearchString) == true || category?.contains(currentSearchString) == true
                        ) {
                            listVo.add(it)
                        }
                    }
                    plans.postValue(listVo)
                }
            }
        }
    }

    /**
     * Maps the default and custom plans of [category] into `WellBeingCommonPlanVo` items and replaces
     * the stored plans with them.
     */
    private fun applyCategory(category: WellBeingCategory) {
        val customList = category.custom
        val defaultList = category.defaultList

        val vos = ArrayList<WellBeingCommonPlanVo>()
        // The flag is cleared first so that a response without a matching vendor turns off a value
        // stored by an earlier load. With several matching default plans, the last one wins.
        AppPref.setRightWayWellbeingSsoEnabled(false)
        if (!defaultList.isNullOrEmpty()) {
            defaultList.forEach {
                if (it != null && it.vendorName != null && it.vendorName.decapitalizeFirst().contains("rightway") && it.isSSOEnabled != null) {
                    AppPref.setRightWayWellbeingSsoEnabled(it.isSSOEnabled)
                }
                vos.add(WellBeingCommonPlanVo(("default"), it.vendorId, it.sfdcCarrierPlanId,
                    it.vendorName, it.vendorLogoUrl, it.searchTags, it.programCategories, null, it.titleTagline, "", it.isPromoted,
                    it.position, true, false, it.cardImage, it.iconUrl
                    ,it.categoryIds, it.planRating, null, null, null, null, null)
                )
            }
        }

        if (!customList.isNullOrEmpty()) {
            customList.forEach {
                val plan: WellBeingCommonPlanVo
                it.apply {
                    // Custom plans without a vendor id are stored with "-1".
                    plan = WellBeingCommonPlanVo(
                        ("custom"), vendorId?: "-1", carrierAccountId, vendorName, vendorLogoUrl,
                        searchTags, vendorCategory, null, vendorDescription, vendorWebsite,
                        isPromoted, position, hasExtraDetails, true,
                        cardImage,iconUrl,categoryIds,planRating,
                        null, null, null, null, null
                    )
                }
                vos.add(plan)
            }
        }
        // This replaces all stored plans. The timer is stopped only after the save finishes.
        DbUtils.deleteAllOf(WellBeingCommonPlanVo::class.java)
        DbUtils.saveListAsync(vos) {
            stopLoadingTimer()
        }
    }

    private fun storeTrendingData(list: MutableList<TrendingData>) {
        val response = Gson().toJson(list)
        // Id 2027 is the same key read by checkTrendingCache and loadTrendingFromDb.
        val dbResponse = DbResponse(2027L, response)
        DbUtils.saveEntityAsync(dbResponse) { trending.postValue(list) }
    }

    /**
     * loadDetailsV2
     *
     * This function fetches detailed well-being plan data for the given organization and plan.
     * @param orgId - The organization id
     * @param cdmId - The plan ID for which detailed well-being data is to be fetched
     * @param benefitPlanLatestDate - The latest benefit plan date
     * @param type - The plan type
     */
    fun loadDetailsV2(orgId: String, cdmId: String, benefitPlanLatestDate: String, type: String) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.postValue(true)
            detailsV2.addSource(wellbeingRepository.getWellbeingDetailsV2(orgId, cdmId, benefitPlanLatestDate, type)) {
                when (it) {
                    is ResultOf.Success -> {
                        detailsV2.postValue(it.value)
                    }
                    is ResultOf.Failure -> {
                        errorLiveData.value = ResultOf.Failure(
                            "/wellbeing/v1/org/{orgId}/ws/0/program/{cdm_id}",
                            it.data,
                            it.throwable
                        )
                    }
                    else -> {}
                }
                loadingProgress.postValue(false)
            }
        } else {
            // setValue is used here too, so offline calls must come from the main thread. The
            // failure carries the no-internet message as its data.
            errorLiveData.value = ResultOf.Failure(
                "/wellbeing/v1/org/{orgId}/ws/0/program/{cdm_id}",
                UiUtils.getAppString(R.string.no_internet_found),
                null
            )
        }
    }

    /**
     * loadEmployeeCategories
     *
     * This function fetches employee wellbeing categories using the provided orgId and empId.
     * @param orgId - The organization id
     * @param empId - The employee id
     */
    fun loadEmployeeCategories(orgId: String, empId: String, completionListener: CompletionListener? = null) {
        view = completionListener
        if (ApiResponseHandler.isNetworkAvailable()) {
            // As in loadGroupedPlans, the result reaches observers only through the DB reload in
            // loadPlansFromDb.
            groupedPlans.addSource(wellbeingRepository.getWellBeingCategoryV2(orgId, empId)) {
                when (it) {
                    is ResultOf.Success -> {
                        applyCategoryV2(it.value)
                    }
                    is ResultOf.Failure -> {
                        errorLiveData.value = ResultOf.Failure(
                            "/wellbeing/v1/org/{orgId}/ws/0/program/employee/{employeeId}",
                            it.data,
                            it.throwable
                        )
                        view?.onComplete(false)
                    }
                    else -> {}
                }
            }
        } else {
            // As in loadDetailsV2, an offline call must come from the main thread because setValue
            // is used.
            errorLiveData.value = ResultOf.Failure(
                "/wellbeing/v1/org/{orgId}/ws/0/program/employee/{employeeId}",
                UiUtils.getAppString(R.string.no_internet_found),
                null
            )
        }
    }

    class WellBeingViewModelFactory(private val repo: WellBeingRepository) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and a WellBeingViewModel is always built, so the unchecked
            // cast only holds when that class is requested.
            return WellBeingViewModel(repo) as T
        }
    }

    fun groupedPlansData(): LiveData<MutableList<Pair<String, List<WellBeingCommonPlanVo>>>> {
        return groupedPlans
    }

    fun getPlansData(): LiveData<MutableList<WellBeingCommonPlanVo>> {
        return plans
    }

    fun postDiscussion(cdmId: Long,  description: String){
        loadingProgress.postValue(true)
        discussionPost.addSource (wellbeingRepository.postDiscussionReply(cdmId, description)){
            when(it){
                is ResultOf.Success -> {
                    discussionPost.postValue(it.value)
                }

                is ResultOf.Failure ->{
                    errorLiveData.postValue("")
                }
                else -> {}
            }
            loadingProgress.postValue(false)
        }
    }

    fun postDiscussionRequest(vendorId : String, sfdcCarrierPlanId : String , description: String){
        loadingProgress.postValue(true)
        // vendorId must parse as a Long. Otherwise toLong throws NumberFormatException on the
        // caller's thread before any request is made.
        discussionPostAdd.addSource(wellbeingRepository.createDiscussionPost(DiscussionRequest(sfdcCarrierPlanId, description, vendorId.toLong()))){
            when(it){
                is ResultOf.Success -> {
                    discussionPostAdd.postValue(it.value)
                }

                is ResultOf.Failure ->{
                    errorLiveData.postValue("")
                }
                else -> {}
            }
            loadingProgress.postValue(false)
        }

    }

    fun getTrendingData(): LiveData<MutableList<TrendingData>> {
        return trending
    }

    val detailsV2Data: LiveData<WellbeingDetailsV2Data>
        get() = detailsV2

    fun detailsV2Mutable(): MediatorLiveData<WellbeingDetailsV2Data> {
        return detailsV2
    }

    fun getDetailData(): LiveData<WellBeingDetailVo> {
        return detail
    }

    fun trendingCacheFlag(): LiveData<Boolean> {
        return hasTrendingCache
    }

    fun plansCacheFlag(): LiveData<Boolean> {
        return hasPlansCache
    }

    fun discussionPostData() : LiveData<DiscussionPostResponse>{
        return discussionPost
    }

    fun discussionPostMutable(): MediatorLiveData<DiscussionPostResponse> {
        return discussionPost
    }

    fun discussionPostAddData(): LiveData<DiscussionPostResponse> {
        return discussionPostAdd
    }

    fun discussionPostAddMutable(): MediatorLiveData<DiscussionPostResponse> {
        return discussionPostAdd
    }

    /**
     * Sorts the plans of every category by vendor name and adds each category with its plans to [output].
     */
    private fun fillGroupedPlans(groupedCategories: LinkedHashMap<String, MutableList<WellBeingCommonPlanVo>>, output: MutableList<Pair<String, List<WellBeingCommonPlanVo>>>) {
        // sortBy is stable and lowercase() ignores the locale, so vendors whose names differ only
        // in case keep their stored order. The lists in the map are sorted in place.
        groupedCategories.entries.forEach { myMapElement ->
            // sort plans in each category(group) by vendor name
            myMapElement.value?.sortBy { it ->
                it.vendorName.lowercase()
            }
            // add each map entry to the output list
            output.add(Pair(myMapElement.key, myMapElement.value))
        }
    }

    /**
     * categorizePlans
     *
     * Assigns the well-being plans to the categories, keyed by category name. A plan belongs to a
     * category when its category and one of the category's subcategories start with one another
     * (ignoring case), or when its category ids contain the category id.
     *
     * @param categories - List of `WellBeingCategoryVo` to group the plans by.
     * @param plans - List of `WellBeingCommonPlanVo` to be categorized.
     * @return A `LinkedHashMap` where keys are category names and values are lists of
     * corresponding `WellBeingCommonPlanVo`, preserving insertion order.
     */
    private fun categorizePlans(
        categories: List<WellBeingCategoryVo>,
        plans: List<WellBeingCommonPlanVo>
    ): LinkedHashMap<String, MutableList<WellBeingCommonPlanVo>> {
        // Keys follow the order of categories, so the published groups follow the DB load order.
        // Categories with no matching plan stay as empty groups, and categories sharing a name
        // share one list.
        val categorizedPlans = initializeCategoryMap(categories)

        categories.forEach { categoryVo ->
            if (!UiUtils.isEmptyText(categoryVo.name)) {
                val subCategories = categoryVo.subCategories
                if (!subCategories.isNullOrEmpty()) {
                    subCategories.forEach { subCategory ->
                        if (!UiUtils.isEmptyText(subCategory)) {
                            plans.forEach { plan ->
                                val planCategory = plan.category
                                val existingPlans = categorizedPlans[categoryVo.name]

                                // Matching is by prefix in either direction, ignoring case. Plan
                                // category "Physical" matches subcategory "physical health", and
                                // plan category "Physical Wellness" matches subcategory "phys".
                                if (!UiUtils.isEmptyText(planCategory) && planCategory.startsWith(subCategory, true)) {
                                    // A plan is added to a category at most once (by equals), even
                                    // when several subcategories and its category ids all match.
                                    // It can still appear under more than one category.
                                    if (existingPlans?.contains(plan) != true) {
                                        categorizedPlans[categoryVo.name]?.add(plan)
                                    }
                                } else if (!UiUtils.isEmptyText(planCategory) && subCategory.startsWith(planCategory, true)) {
                                    if (existingPlans?.contains(plan) != true) {
                                        categorizedPlans[categoryVo.name]?.add(plan)
                                    }
                                }
                            }
                        }
                    }
                }

                if (!UiUtils.isEmptyText(categoryVo.id)) {
                    plans.forEach { plan ->
                        val hasMatchingCategoryId = plan.categoryIds?.any { it == categoryVo.id } == true

                        if (hasMatchingCategoryId) {
                            val existingPlans = categorizedPlans[categoryVo.name]
                            if (existingPlans?.contains(plan) != true) {
                                categorizedPlans[categoryVo.name]?.add(plan)
                            }
                        }
                    }
                }
            }
        }

        return categorizedPlans
    }

    /**
     * initializeCategoryMap
     *
     * This function initializes a `LinkedHashMap` with an empty plan list for every category
     * that has a non-empty name.
     *
     * @param categories - List of `WellBeingCategoryVo` objects representing categories.
     * @return A `LinkedHashMap` where each key is a category name and the value is an empty list of plans.
     */
    private fun initializeCategoryMap(categories: List<WellBeingCategoryVo>): LinkedHashMap<String, MutableList<WellBeingCommonPlanVo>> {
        return linkedMapOf<String, MutableList<WellBeingCommonPlanVo>>().apply {
            for (category in categories) {
                if (!UiUtils.isEmptyText(category.name)) {
                    put(category.name, mutableListOf())
                }
            }
        }
    }

    // Sort wellBeing category list according to order
    private object CategoryOrderComparator : Comparator<WellBeingCategoryVo> {
        override fun compare(o1: WellBeingCategoryVo?, o2: WellBeingCategoryVo?): Int {
            // compareValues orders a null order before any non-null one.
            return compareValues(o1?.order, o2?.order)
        }
    }

    /**
     * This reports exceptions from coroutines launched with scope's context, such as the search
     * job.
     */
    private class WellBeingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils.reportError("WellBeingViewModel-ErrorHandle", exception.message, exception, true)
        }
    }

    private fun getCategoryOrder(category: String?): Int {
        // Matching ignores case, and a null category gives 5. "Carrier Program" maps to 0, and
        // "other" maps to 6 so that it sorts after every named category.
        return when {
            category.equals("Carrier Program", true) -> 0
            category.equals("physical", true) -> 1
            category.equals("emotional", true) -> 2
            category.equals("financial", true) -> 3
            category.equals("family", true) -> 4
            category.equals("other", true) -> 6
            else -> 5
        }
    }

    fun stopLoadingTimer(){
        loadingTimer?.resume()
    }

    /**
     * Fetch category and plan list from DB.Call grouping method to form structured and group the plans
     * to display in grouped dynamic recycler view
     */
    private fun loadPlansFromDb(){
        loadingProgress.postValue(false)
        val dbCategories = DbUtils.loadAll2(WellBeingCategoryVo::class.java)
        val dbPlans = DbUtils.loadAll2(WellBeingCommonPlanVo::class.java)
        if (!dbCategories.isNullOrEmpty() && !dbPlans.isNullOrEmpty()) {
           publishGroupedPlans(dbCategories, dbPlans)
        } else {
            groupedPlans.postValue(mutableListOf())
        }
        // Id 8 is marked as loaded even when either list was empty, and checkPlansCache reads this
        // flag. onComplete is always called with true.
        DbUtils.setCategoryDataLoaded(8L, true)
        view?.onComplete(true)
    }

    /**
     * loadCachedGroups
     *
     * This method loads cached categories and plans from the database to display grouped well-being plans.
     * If cached data exists, it publishes the grouped plans from the database.
     * If no cached data is available, it posts an error.
     */
    fun loadCachedGroups() {
        val cachedCategories = DbUtils.loadAll2(WellBeingCategoryVo::class.java)
        val cachedPlans = DbUtils.loadAll2(WellBeingCommonPlanVo::class.java)

        // Both lists must be non-empty. Otherwise an empty error is posted and groupedPlans is
        // left unchanged.
        if (!cachedCategories.isNullOrEmpty() && !cachedPlans.isNullOrEmpty()) {
            publishGroupedPlans(cachedCategories, cachedPlans)
        } else {
            errorLiveData.postValue("")
        }
    }

    /**
     * Both network loads call this, and each of their callbacks calls stopLoadingTimer on success
     * (after the DB save) and on failure, so a new branch in those callbacks needs its own stop
     * call. The timer is created only while the field is null, and its action is onLoadingTimeout.
     */
    private fun startLoadingTimer() {
        loadingTimer?.suspend() ?: run {
            loadingTimer = DeferredAction().apply {
                suspend()
                setAction { onLoadingTimeout() }
            }
        }
    }

    // Publishes the plans stored in the DB grouped by category, if both lists are present
    private fun onLoadingTimeout() {
        loadingProgress.postValue(false)
        val dbCategories = DbUtils.loadAll2(WellBeingCategoryVo::class.java)
        val dbPlans = DbUtils.loadAll2(WellBeingCommonPlanVo::class.java)
        if (!dbCategories.isNullOrEmpty() && !dbPlans.isNullOrEmpty()) {
            publishGroupedPlans(dbCategories, dbPlans)
        }
        // Unlike loadPlansFromDb, nothing is posted when either stored list is empty, so observers
        // keep their previous groups.
        DbUtils.setCategoryDataLoaded(8L, true)
        view?.onComplete(true)
    }

    // Groups the plans by category, sorts each group by vendor name and posts the result
    private fun publishGroupedPlans(dbCategories: MutableList<WellBeingCategoryVo>, dbPlans: MutableList<WellBeingCommonPlanVo>) {
        val orderedCategories = dbCategories
        val groupedPlansMap = categorizePlans(orderedCategories, dbPlans)
        val orderedPlans = mutableListOf<Pair<String, List<WellBeingCommonPlanVo>>>()
        fillGroupedPlans(groupedPlansMap, orderedPlans)
        groupedPlans.postValue(orderedPlans)
    }

    // Replaces the stored detail for the vendor and posts it once saved
    private fun postDetailUpdate(detailVo: WellBeingDetailVo) {
        // The old row for this vendor is removed before the save, and the detail is posted only
        // after the save completes. loadingProgress is turned off by the caller before this save
        // finishes.
        DbUtils.deleteById(WellBeingDetailVo::class.java, detailVo.vendorId)
        DbUtils.saveEntityAsync(detailVo) { detail.postValue(detailVo) }
    }

    /**
     * applyCategoryV2
     *
     * This function processes a WellBeingCategoryV2 object by extracting plan details from myPrograms and carrierPrograms,
     * and then storing the processed plans into the database.
     *
     * @param response - The WellBeingCategoryV2 object that contains information about user's myPrograms and carrierPrograms.
     */
    private fun applyCategoryV2(response: WellBeingCategoryV2) {
        val myPrograms = response.myPrograms?.takeIf { it.isNotEmpty() }
        val carrierPrograms = response.carrierPrograms?.takeIf { it.isNotEmpty() }

        val dbCategories = mutableListOf<WellBeingCategoryVo>()
        val plansList = mutableListOf<WellBeingCommonPlanVo>()

        val uniqueCategories = mutableSetOf<String>()
        var carrierProgram = true

        AppPref.setRightWayWellbeingSsoEnabled(false)

        // Process myPrograms
        processMyPrograms(myPrograms, dbCategories, plansList, uniqueCategories)

        // Process carrierPrograms
        processCarrierPrograms(carrierPrograms, dbCategories, plansList, uniqueCategories, carrierProgram)

        // Sort the categories
        sortCategories(dbCategories)

        // Save data asynchronously
        run {
            // Each table is cleared on the saves' own serial executor, just before its save, so two
            // answers that arrive together don't both land after both clears.
            AsyncTask.SERIAL_EXECUTOR.execute { DbUtils.deleteAllOf(WellBeingCommonPlanVo::class.java) }
            // Plans are saved first and categories only in this callback, and loadPlansFromDb runs
            // only after the category save, so the grouping reads both new lists.
            DbUtils.saveListAsync(plansList) {
                afterCategoryListSave(dbCategories)
            }
        }
    }

    /**
     * processMyPrograms
     *
     * This function processes the list of `WellbeingPlanV2` objects into `WellBeingCategoryVo` items,
     * while also creating `WellBeingCommonPlanVo` objects from the `WellbeingPlanV2` data.
     *
     * @param myPrograms - List of `WellbeingPlanV2` objects representing the user's programs.
     * @param dbCategories - List of `WellBeingCategoryVo` to store the extracted categories.
     * @param plansList - List of `WellBeingCommonPlanVo` to store the processed plans.
     * @param uniqueCategories - Set of unique category names to avoid duplicates.
     */
    private fun processMyPrograms(
        myPrograms: List<WellbeingPlanV2>?,
        dbCategories: MutableList<WellBeingCategoryVo>,
        plansList: MutableList<WellBeingCommonPlanVo>,
        uniqueCategories: MutableSet<String>
    ) {
        myPrograms?.forEach { wellbeingPlanV2 ->
            val resources = wellbeingPlanV2.resources
            // The first resource's title and url take precedence over the plan's own name. Without
            // resources, the url starts empty.
            val planName = if (!resources.isNullOrEmpty()) resources[0].title else wellbeingPlanV2.name
            var planUrl = if (!resources.isNullOrEmpty()) resources[0].url else ""

            // Only the first plan of each category creates its category row, so the row's id and
            // its single subcategory come from that plan. Later plans in that category match it in
            // categorizePlans by category prefix or ids.
            if (!uniqueCategories.contains(wellbeingPlanV2.category)) {
                uniqueCategories.add(wellbeingPlanV2.category ?: "")
                dbCategories.add(
                    WellBeingCategoryVo(
                        wellbeingPlanV2.contentfulEntryId ?: wellbeingPlanV2._cdm_id,
                        null,
                        wellbeingPlanV2.category,
                        null,
                        listOf(wellbeingPlanV2.subCategory),
                        null
                    ).apply { order = getCategoryOrder(wellbeingPlanV2.category) }
                )
            }

            // hasProgramDetails wins, then hasAdditionalDetails, and a plan with neither counts as
            // having details.
            val hasDetails = wellbeingPlanV2.hasProgramDetails ?: wellbeingPlanV2.hasAdditionalDetails ?: true
            // plans without details open their link directly
            if (!hasDetails) {
                wellbeingPlanV2.linkUrl?.let { planUrl = it }
            }

            plansList.add(
                WellBeingCommonPlanVo(
                    wellbeingPlanV2.type,
                    wellbeingPlanV2.sourceId ?: wellbeingPlanV2.orgId,
                    wellbeingPlanV2.contentfulEntryId,
                    wellbeingPlanV2.name,
                    wellbeingPlanV2.programLogo,
                    wellbeingPlanV2.searchTags,
                    wellbeingPlanV2.category,
                    wellbeingPlanV2.category,
                    wellbeingPlanV2.tagLine,
                    "",
                    true,
                    -1,
                    hasDetails,
                    false,
                    wellbeingPlanV2.programLogo,
                    wellbeingPlanV2.programIcon,
                    listOf(wellbeingPlanV2.contentfulEntryId, wellbeingPlanV2.sourceId ?: wellbeingPlanV2.orgId, wellbeingPlanV2._cdm_id),
                    null,
                    wellbeingPlanV2.carrierPlanId,
                    wellbeingPlanV2.vendorId,
                    wellbeingPlanV2._cdm_id,
                    planName,
                    planUrl
                )
            )
        }
    }

    /**
     * processCarrierPrograms
     *
     * This function processes the list of `WellbeingPlanV2` objects for carrier programs
     * and adds them to the provided lists. Only one carrier category is added, for the
     * first carrier program.
     *
     * @param carrierPrograms - List of `WellbeingPlanV2` objects representing the carrier programs.
     * @param dbCategories - List of `WellBeingCategoryVo` to store the extracted categories.
     * @param plansList - List of `WellBeingCommonPlanVo` to store the processed plans.
     * @param uniqueCategories - Set of unique category names to avoid duplicates.
     * @param carrierProgram - Flag to determine if the program is the first carrier program.
     */
    private fun processCarrierPrograms(
        carrierPrograms: List<WellbeingPlanV2>?,
        dbCategories: MutableList<WellBeingCategoryVo>,
        plansList: MutableList<WellBeingCommonPlanVo>,
        uniqueCategories: MutableSet<String>,
        carrierProgram: Boolean
    ) {
        var carrierProgram = carrierProgram
        carrierPrograms?.forEach { wellbeingPlanV2 ->
            val resources = wellbeingPlanV2.resources
            val planName = if (!resources.isNullOrEmpty()) resources[0].title else wellbeingPlanV2.name
            // This falls back to linkUrl when there are no resources, then to an empty string.
            var planUrl = if (!resources.isNullOrEmpty()) resources[0].url ?: "" else wellbeingPlanV2.linkUrl ?: ""

            // Only the first carrier plan creates the "Carrier Program" row. uniqueCategories
            // isn't checked here, so a myPrograms category with that name yields a second row with
            // the same name, and categorizePlans merges both under one key.
            if (carrierProgram) {
                uniqueCategories.add("Carrier Program")
                dbCategories.add(
                    WellBeingCategoryVo(
                        wellbeingPlanV2.contentfulEntryId ?: wellbeingPlanV2._cdm_id,
                        null,
                        "Carrier Program",
                        null,
                        listOf("Carrier Program"),
                        null
                    ).apply { order = getCategoryOrder("Carrier Program") }
                )
                carrierProgram = false
            }

            val hasDetails = wellbeingPlanV2.hasProgramDetails ?: wellbeingPlanV2.hasAdditionalDetails ?: true
            // plans without details open their link directly
            if (!hasDetails) {
                wellbeingPlanV2.linkUrl?.let { planUrl = it }
            }

            plansList.add(
                WellBeingCommonPlanVo(
                    wellbeingPlanV2.type,
                    wellbeingPlanV2.sourceId ?: wellbeingPlanV2.orgId,
                    wellbeingPlanV2.contentfulEntryId,
                    wellbeingPlanV2.name,
                    wellbeingPlanV2.programLogo,
                    wellbeingPlanV2.searchTags,
                    "Carrier Program",
                    "Carrier Program",
                    wellbeingPlanV2.tagLine,
                    "",
                    false,
                    -1,
                    hasDetails,
                    true,
                    wellbeingPlanV2.programLogo,
                    wellbeingPlanV2.programIcon,
                    listOf(wellbeingPlanV2.contentfulEntryId, wellbeingPlanV2.sourceId ?: wellbeingPlanV2.orgId, wellbeingPlanV2._cdm_id),
                    null,
                    wellbeingPlanV2.carrierPlanId,
                    wellbeingPlanV2.vendorId,
                    wellbeingPlanV2._cdm_id,
                    planName,
                    planUrl
                )
            )
        }
    }

    /**
     * sortCategories
     *
     * This function sorts the provided list of `WellBeingCategoryVo` using the specified comparator.
     *
     * @param categories - List of `WellBeingCategoryVo` to be sorted.
     */
    private fun sortCategories(categories: MutableList<WellBeingCategoryVo>) {
        // Collections.sort is stable, so categories with equal order keep the order they were
        // added in.
        Collections.sort(categories, CategoryOrderComparator)
    }

    /**
     * afterCategoryListSave
     *
     * This function is called after the plan list has been saved. It saves the provided list of
     * `WellBeingCategoryVo` to the database asynchronously and then loads the plans from the database.
     *
     * @param categories - List of `WellBeingCategoryVo` to be saved and used for reloading plans.
     */
    private fun afterCategoryListSave(categories: MutableList<WellBeingCategoryVo>) {
        AsyncTask.SERIAL_EXECUTOR.execute { DbUtils.deleteAllOf(WellBeingCategoryVo::class.java) }
        DbUtils.saveListAsync(categories) {
            loadPlansFromDb()
        }
    }

    private class TrendingDataTypeToken : TypeToken<List<TrendingData>>()
}
