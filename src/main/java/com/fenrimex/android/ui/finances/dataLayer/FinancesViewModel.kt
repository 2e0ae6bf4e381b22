/*
 * Backs the finance screens by fetching capability pages, custom pages, page sections and origin
 * capabilities through FinancesRepository, caching them with DbUtils, and publishing them through
 * read-only LiveData getters. Each network method first checks connectivity, attaches the
 * repository's LiveData as a source of one MediatorLiveData, and writes to the database before or
 * while it publishes. The load and check methods read only the database, so a screen can show
 * cached data without a request. buildCategories turns capability pages into categories, and its
 * save callback reports completion either to a listener or to a stored flag.
 */
package com.fenrimex.android.ui.finances.dataLayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sync.CompletionListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrimex.android.R
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo
import com.fenrimex.android.db.greendao.models.PxCategoryVo
import com.fenrimex.android.network.models.response.capability.OriginCapabilityResponseItem
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.finances.models.FinancesCapabilityResponse
import com.fenrimex.android.ui.finances.models.Page
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import java.util.Comparator

class FinancesViewModel(
    private val financesRepository: FinancesRepository
) : CommonViewModel() {

    /**
     * Cleared and refilled by every buildCategories call; this same instance, not a copy, is what
     * categoriesLiveData receives once the save finishes.
     */
    private val categories = mutableListOf<PxCategoryVo>()
    /**
     * Written by loadCategories from the database, by the buildCategories save callback, and
     * indirectly through the capability source attached in fetchCapabilities.
     */
    private val categoriesLiveData = MediatorLiveData<List<PxCategoryVo>>()

    private val customPagesLiveData = MediatorLiveData<List<FinanceCustomPageVo>>()
    private val pageCustomPagesLiveData = MediatorLiveData<List<FinanceCustomPageVo>>()
    /**
     * Null is published when the origin capability request fails; a successful null response is
     * also posted as null.
     */
    private val capabilitiesLiveData = MediatorLiveData<List<OriginCapabilityResponseItem>?>()

    /**
     * This flag and the two below are set only by the matching check methods, which read the
     * database synchronously.
     */
    private val cachedCapabilityLiveData = MediatorLiveData<Boolean>()
    private val dashboardCacheLiveData = MediatorLiveData<Boolean>()
    private val hasCustomPagesLiveData = MediatorLiveData<Boolean>()

    fun buildCategories(
        data: FinancesCapabilityResponse?,
        completionListener: CompletionListener?
    ) {
        // Clearing first means a null response or null page list still deletes the stored
        // categories and saves an empty list.
        categories.clear()

        data?.let {
            val pages = data.pages
            pages?.let {

                // Sorting a copy leaves the response's own page list in its original order.
                val sortedPages = it.toMutableList() as MutableList<Page>
                // Orders pages by ascending position with nulls first; positions 3, null, 1 become
                // null, 1, 3, and that order becomes the order of categories.
                if (sortedPages.size > 1) sortedPages.sortWith(PagePositionComparator())

                sortedPages.forEach { page ->

                    if (page != null && !UiUtils.isEmptyText(page.pageSlug)) {
                        // Only these six slugs produce a category; any other slug is skipped. A
                        // repeated slug adds a second category with the same categoryId.
                        when (page.pageSlug) {

                            "IncomeProtection" -> {
                                categories.add(PxCategoryVo().apply {
                                    sequenceId = page.position
                                    description = UiUtils.getAppString(R.string.income_protection)
                                    categoryId = 2002L
                                    icon = null
                                })
                            }

                            "Payroll" -> {
                                categories.add(PxCategoryVo().apply {
                                    sequenceId = page.position
                                    description = UiUtils.getAppString(R.string.payroll)
                                    categoryId = 15L
                                    icon = null
                                })
                            }

                            "TaxSaving" -> {
                                categories.add(PxCategoryVo().apply {
                                    sequenceId = page.position
                                    description = UiUtils.getAppString(R.string.tax_savings)
                                    categoryId = 2003L
                                    icon = null
                                })
                            }

                            "Retirement" -> {
                                categories.add(PxCategoryVo().apply {
                                    sequenceId = page.position
                                    description = UiUtils.getAppString(R.string.retirement)
                                    categoryId = 13L
                                    icon = null
                                })
                            }

                            "TotalRewards" -> {
                                categories.add(PxCategoryVo().apply {
                                    sequenceId = page.position
                                    description = UiUtils.getAppString(R.string.total_rewards)
                                    categoryId = 2007L
                                    icon = null
                                })
                            }

                            "Explore" -> {
                                categories.add(PxCategoryVo().apply {
                                    sequenceId = page.position
                                    description = UiUtils.getAppString(R.string.explore)
                                    categoryId = 2009L
                                    icon = null
                                })
                            }
                        }
                    }
                }
            }
        }

        // Deleting before the save keeps only this call's categories in the table.
        DbUtils.deleteAllOf(PxCategoryVo::class.java)

        // The part after the elvis operator runs whenever the left side yields null, which
        // includes the case of no listener. That stores the loaded flag under 2008, and
        // checkDashboardCached later reads it.
        DbUtils.saveListAsync(categories) {
            completionListener?.onComplete(true)
                ?: DbUtils.setCategoryDataLoaded(2008L, true)
            categoriesLiveData.value = categories
            loadingProgress.value = false
        }
    }

    private class PagePositionComparator : Comparator<Page?> {
        /**
         * compareValues places a null position, or a null page, before any non-null one.
         */
        override fun compare(p0: Page?, p1: Page?) = compareValues(p0?.position, p1?.position)
    }

    fun loadOriginCapabilities() {

        // When offline, only the endpoint path is reported. The cached capabilities stay untouched
        // and loading is never switched on.
        if (!ApiResponseHandler.isNetworkAvailable())  {
            errorLiveData.value = ResultOf.Failure("/px-client/dashboard/my-apps", null, null)
            return
        }

        loadingProgress.value = true

        val liveData = financesRepository.fetchOriginCapabilities()

        // The source lambda writes back into capabilitiesLiveData itself, so observers of
        // getCapabilities get the processed result rather than the raw ResultOf.
        capabilitiesLiveData.addSource(liveData) { result ->

            if (result is ResultOf.Success) {

                val response = result.value

                // The cached row under key 2016 is replaced on every success. A null response is
                // stored as a JSON empty array, so checkCapabilityCached still reports true and
                // loadCachedCapabilities yields an empty list.
                DbUtils.deleteByKey(DbResponse::class.java, 2016L)

                response?.let {

                    val gson = Gson()
                    DbUtils.saveEntityAsync(
                        DbResponse(2016L, gson.toJson(response))
                    ) {}

                } ?: run {

                    val emptyList = ArrayList<OriginCapabilityResponseItem>()
                    val gson = Gson()
                    DbUtils.saveEntityAsync(
                        DbResponse(2016L, gson.toJson(emptyList))
                    ) {}
                }


                // postValue delivers on the main thread later, so observers may see loading switch
                // off before the new capabilities arrive.
                capabilitiesLiveData.postValue(response)
                loadingProgress.value = false
            }

            //FAILURE
            if (result is ResultOf.Failure) {
                result.type
                result.data
                result.throwable

                capabilitiesLiveData.postValue(null)
                loadingProgress.value = false
            }
        }
    }

    fun loadCategories() {
        // Synchronous read; whatever buildCategories last saved is published as is.
        val list = DbUtils.loadAll2(PxCategoryVo::class.java)
        categoriesLiveData.value = list
    }

    fun loadCustomPages() {
        customPagesLiveData.value = DbUtils.loadAll2(FinanceCustomPageVo::class.java)
    }

    fun loadCachedCapabilities() {
        // Does nothing when no row exists under 2016, leaving the current value unchanged.
        DbUtils.loadById(DbResponse::class.java, 2016L)?.let { dbResponse ->
            val gson = Gson()
            // The TypeToken keeps the element type, which a plain List class would lose to
            // erasure, so Gson builds OriginCapabilityResponseItem objects.
            val type = object : TypeToken<List<OriginCapabilityResponseItem>>() {}.type
            val data: List<OriginCapabilityResponseItem>? =
                gson.fromJson(dbResponse.response, type)
            capabilitiesLiveData.value = data
        }
    }

    fun fetchCustomPages() {
        // Offline reports the custom pages endpoint and returns without touching the cache or the
        // loading flag.
        if (!ApiResponseHandler.isNetworkAvailable()) {
            val url = "/px-client/custom-pages/finances"
            errorLiveData.value = ResultOf.Failure(url, "", null)
            return
        }

        loadingProgress.value = true

        val liveData = financesRepository.fetchCustomPages()

        customPagesLiveData.addSource(liveData) { result ->

            // SUCCESS
            if (result is ResultOf.Success) {
                val data = result.value

                // The old pages are removed before the new ones are saved; when the response list
                // is null the table stays empty and null is published.
                DbUtils.deleteAllOf(FinanceCustomPageVo::class.java)

                val customPages = data?.toMutableList()

                customPages?.let { pageList ->
                    DbUtils.saveListAsync(pageList) {
                        // Observers get the rows as reloaded from the database after the async
                        // save, not the response objects.
                        val pages = DbUtils.loadAll2(FinanceCustomPageVo::class.java)
                        customPagesLiveData.value = pages
                    }
                } ?: run {
                    customPagesLiveData.value = null
                }

                loadingProgress.value = false
            }

            // FAILURE
            if (result is ResultOf.Failure) {
                result.type
                result.data
                result.throwable

                customPagesLiveData.value = null
                loadingProgress.value = false
            }
        }
    }

    /**
     * This path never sets loadingProgress to true; on success buildCategories publishes
     * categories and clears loading once its save completes.
     */
    fun fetchCapabilities(listener: CompletionListener?) {
        if (ApiResponseHandler.isNetworkAvailable()) {

            val liveData = financesRepository.fetchCapability()

            //ADDING SOURCES
            categoriesLiveData.addSource(liveData) { result ->

                if (result is ResultOf.Success) {
                    buildCategories(
                        result.value,
                        listener
                    )
                }

                if (result is ResultOf.Failure) {
                    val type = result.type
                    val data = result.data
                    val throwable = result.throwable

                    errorLiveData.value = ResultOf.Failure(type, data, throwable)

                    // Failure is reported the same way as buildCategories' success, with false: to
                    // the listener, or else to the flag under 2008.
                    listener?.onComplete(false)
                        ?: DbUtils.setCategoryDataLoaded(2008L, false)
                }
            }
        } else {
            errorLiveData.value =
                ResultOf.Failure("/px-client/finances/capability", null, null)

            listener?.onComplete(false)
                ?: DbUtils.setCategoryDataLoaded(2008L, false)
        }
    }

    fun fetchCustomPageSections(pageId: String) {

        if (!ApiResponseHandler.isNetworkAvailable()) {
            // When offline, the page's stored row is removed and the remaining custom pages are
            // republished.
            DbUtils.deleteByKey(FinanceCustomPageVo::class.java, pageId)
            pageCustomPagesLiveData.value = DbUtils.loadAll2(FinanceCustomPageVo::class.java)
        } else {
            val liveData = financesRepository.fetchCustomPageSections(pageId)

            //ADDING SOURCES
            pageCustomPagesLiveData.addSource(liveData) { result ->

                // SUCCESS
                if (result is ResultOf.Success) {
                    val data = result.value

                    var hasApiDetails = false
                    data?.let {
                        // True only if some non-null section has a non-empty pageId; for example,
                        // a list of [null, section with empty pageId] gives false, and the page's
                        // stored row is deleted below.
                        hasApiDetails = !it.isNullOrEmpty() && it.find { details ->
                            details?.let { section -> !UiUtils.isEmptyText(section.pageId) } ?: false
                        }?.let { true } ?: false
                    }

                    if (!hasApiDetails) {
                        DbUtils.deleteByKey(FinanceCustomPageVo::class.java, pageId)
                    }

                    // Publishes every stored custom page, not the sections; the sections in the
                    // response are neither saved nor published here.
                    pageCustomPagesLiveData.value = DbUtils.loadAll2(FinanceCustomPageVo::class.java)
                }

                // FAILURE
                if (result is ResultOf.Failure) {
                    result.type
                    result.data
                    result.throwable
                    // A failure is handled like an empty response: the page's row is dropped and
                    // the remaining rows are published.
                    DbUtils.deleteByKey(FinanceCustomPageVo::class.java, pageId)
                    pageCustomPagesLiveData.value = DbUtils.loadAll2(FinanceCustomPageVo::class.java)
                }
            }
        }
    }

    fun getCategories(): LiveData<List<PxCategoryVo>> {
        return categoriesLiveData
    }

    fun getCustomPages(): LiveData<List<FinanceCustomPageVo>> {
        return customPagesLiveData
    }

    fun getPageCustomPages(): LiveData<List<FinanceCustomPageVo>> {
        return pageCustomPagesLiveData
    }

    fun getHasCustomPages(): LiveData<Boolean> {
        return hasCustomPagesLiveData
    }

    fun getHasDashboardCache(): LiveData<Boolean> {
        return dashboardCacheLiveData
    }

    fun getCachedCapability(): LiveData<Boolean> {
        return cachedCapabilityLiveData
    }

    fun getCapabilities(): LiveData<List<OriginCapabilityResponseItem>?> {
        return capabilitiesLiveData
    }

    fun checkCustomPagesCached() {
        // A null result makes the comparison below null == false, which is false, so
        // hasCustomPagesLiveData becomes false, the same as for an empty list.
        val customPages = DbUtils.loadAll2(FinanceCustomPageVo::class.java)

        if (customPages?.toMutableList()?.isEmpty() == false) {
            hasCustomPagesLiveData.value = true
        } else {
            hasCustomPagesLiveData.value = false
        }
    }

    fun checkDashboardCached() {
        // Reflects the flag written by buildCategories or fetchCapabilities when no listener was
        // passed.
        dashboardCacheLiveData.value = DbUtils.isCategoryDataLoaded(2008L)
    }

    fun checkCapabilityCached() {
        // Only the presence of the row counts, so a cached empty array still reports true.
        val dbResponse = DbUtils.loadById(DbResponse::class.java, 2016L)
        if (dbResponse != null) {
            cachedCapabilityLiveData.value = true
        } else {
            cachedCapabilityLiveData.value = false
        }
    }

    //******************************************************************************************************************

    class FinancesViewModelFactory(private val financesRepository: FinancesRepository) :
        ViewModelProvider.NewInstanceFactory() {

        /**
         * create ignores modelClass and always builds a FinancesViewModel, so this factory must
         * only be asked for that class, or the cast fails where the result is used.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FinancesViewModel(financesRepository) as T
        }
    }
}
