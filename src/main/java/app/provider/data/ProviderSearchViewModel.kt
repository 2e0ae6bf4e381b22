/*
 * Runs provider search, specialty and bookmark requests through ProviderRepository and publishes
 * their results as LiveData for the UI. Each load method checks network availability and raises
 * the inherited loadingProgress flag. It then attaches the repository's returned LiveData to a
 * private MediatorLiveData, using a FunctionObserver that wraps a callback class; without a
 * network it posts a Failure on errorLiveData instead. Callbacks clear loadingProgress and either
 * publish the result or, depending on the request, send failures to errorLiveData or publish a
 * null value. Specialties and bookmarked providers are cached as Gson JSON in DbResponse rows,
 * which the restore and check methods read back synchronously, while search results are stored as
 * FindProviderVo rows and published as sorted Provider objects.
 */
package app.provider.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent2 as AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.quanotix2.QuanoTixResponse2
import com.google.gson.Gson
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.db.greendao.models.FindProviderVo
import com.fenrimex.android.db.greendao.models.Provider
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.provider.FindProviderItem
import com.fenrimex.android.network.models.response.provider.FindProviderVoResponse
import com.fenrimex.android.network.models.response.provider.SpecialityV2ApiResponse
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProvidersResponse
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils

class ProviderSearchViewModel(private val quanoTixRepository: ProviderRepository) : CommonViewModel() {

    /**
     * Each mediator is written only by its callback, restore or check method, and the UI sees it
     * only through the matching read-only property at the end of the class.
     */
    private val specialties = MediatorLiveData<SpecialityV2ApiResponse>()
    /**
     * Set by checkSpecialtiesCached to whether a specialties row exists, without parsing that row.
     */
    private val hasCachedSpecialties = MediatorLiveData<Boolean>()
    private val searchResults = MediatorLiveData<QuanoTixResponse2>()
    private val flagLiveData = MediatorLiveData<Boolean>()
    private val bookmarkAddResult = MediatorLiveData<String>()
    private val bookmarkLookupResult = MediatorLiveData<String>()
    private val bookmarkedProviders = MediatorLiveData<BookmarkedProvidersResponse>()
    private val hasBookmarks = MediatorLiveData<Boolean>()
    private val providerDetail = MediatorLiveData<Provider>()
    /**
     * Holds only the providers of the latest search or detail response: a load-more page replaces
     * it rather than extending it, and an empty, null or failed response resets it to null.
     */
    private var providers: List<Provider>? = null


    /**
     * Null or empty input gives an empty list. Otherwise null items are dropped before mapping,
     * and lat, lng and distance are parsed to numbers only when non-null.
     */
    private fun toProviderVos(data: List<FindProviderItem>?): List<FindProviderVo> {
        val xProviders: MutableList<FindProviderVo> = mutableListOf()
        data
                .takeIf { !it.isNullOrEmpty() }
                ?.let { it.filterNotNull() }
                ?.forEach { r ->
                    val p = FindProviderVo().apply {
                        id = r.id
                        name = r.name
                        phone = r.phone
                        address = r.address
                        city = r.city
                        state = r.state
                        postalCode = r.postalCode
                        lat = r.lat?.toDoubleOrNull()
                        lng = r.lng?.toDoubleOrNull()
                        distance = r.distance?.toDoubleOrNull()
                        providerTypeCode = r.providerTypeCode
                        npi = r.npi
                        employeesPick = r.employeesPick
                        isBookmarked = r.isBookmarked
                        isAcceptingNewPatients = r.isAcceptingNewPatients
                        profilePic = r.profilePic
                        gender = r.gender
                        bookmarkId = r.bookmarkId
                        ratings = r.ratings
                        languages = r.languages
                        specialties = r.specialties
                        addresses = r.addresses
                        isSchedularAvailable = r.isSchedularAvailable
                        availability = r.availability
                        about = r.about
                        isDetailsViewAvailable = r.isDetailsViewAvailable
                        detailsViewURI = r.detailsViewURI
                    }
                    xProviders.add(p)
                }
        return xProviders
    }

    /**
     * Builds exactly one Provider per input row, so the output is as long as the input, and then
     * sorts the list in place by Provider's own ordering; an empty input gives an empty list.
     */
    private fun toProviders(data: List<FindProviderVo>): List<Provider> {
        val xProviders: MutableList<Provider> = mutableListOf()
        for (item: FindProviderVo in data) {
            val provider = Provider().apply {
                providerID = item.id
                // The single name field fills both firstName and name.
                firstName = item.name
                about = item.about
                profilePic = item.profilePic
                phoneNumber = item.phone
                zipCode = item.postalCode
                address1 = item.address
                city = item.city
                state = item.state
                // Coordinates are turned back into text by concatenating the Double, so a parsed
                // "12" comes back as "12.0", and a null coordinate stays null.
                latitude = item.lat?.let { "" + it }
                longitude = item.lng?.let { "" + it }
                name = item.name
                // Distance is narrowed to Float, which keeps only about seven significant digits
                // of the parsed Double.
                distance = item.distance?.let { it.toFloat() }
                specialtiesList = item.specialties
                languages = item.languages
                addresses = item.addresses
                rating = item.ratings
                isAcceptingNewPatients = item.isAcceptingNewPatients
                isDoctorSaved = item.isBookmarked
                employeesPick = item.employeesPick
                bookmarkId = item.bookmarkId
                npi = item.npi
                isSchedularAvailable = item.isSchedularAvailable
                availability = item.availability
                isDetailsViewAvailable = item.isDetailsViewAvailable
                detailsViewURI = item.detailsViewURI
            }
            xProviders.add(provider)
        }
        // sort() requires Provider to be Comparable, and ProviderDetailCallback publishes the
        // first entry of this sorted order.
        xProviders.sort()
        return xProviders
    }

    /**
     * Requests one page of bookmarked providers; BookmarkedProvidersCallback handles the result
     * and caches it under key 24.
     */
    fun loadBookmarkedProviders(pageNumber: Long, pageSize: Long) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            val resultLiveData = quanoTixRepository.getBookmarkedProviders(pageNumber, pageSize)
            // MediatorLiveData observes the repository source only while
            // bookmarkedProvidersLiveData has an active observer, so the callback runs only once
            // the UI observes that property.
            bookmarkedProviders.addSource(resultLiveData, FunctionObserver(BookmarkedProvidersCallback()))
        } else errorLiveData.value = ResultOf.Failure("/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/employee/{employeeId}",
                UiUtils.getString(2131821177), null)
    }

    /**
     * Publishes the cached bookmark list without any network call. Nothing is published when no
     * row exists, and Gson throws from fromJson if the stored text is not valid JSON.
     */
    fun restoreBookmarkedProviders() {
        // 24 is the DbResponse key under which the bookmarked providers are cached
        val cached = DbUtils.loadById(DbResponse::class.java, 24L)
        if (cached != null) {
            val response = Gson().fromJson<BookmarkedProvidersResponse>(cached.response, BookmarkedProvidersResponse::class.java)
            bookmarkedProviders.value = response
        }
    }

    /**
     * Caches a successful response before publishing it, so a later restoreBookmarkedProviders
     * call sees the same data.
     */
    private inner class BookmarkedProvidersCallback : (ResultOf<BookmarkedProvidersResponse>) -> Unit {

        override fun invoke(resultOf: ResultOf<BookmarkedProvidersResponse>) {
            if (resultOf is ResultOf.Success) {
                val response = resultOf.value

                if (response != null) {
                    val responseStr = Gson().toJson(response)
                    val dbResponse = DbResponse(24L, responseStr)
                    // Deleting before the asynchronous save leaves key 24 with only the newest
                    // response, and loadingProgress stays true until the save's completion block
                    // runs.
                    DbUtils.deleteByKey(DbResponse::class.java, 24L)
                    DbUtils.saveEntityAsync(dbResponse) {
                        bookmarkedProviders.value = response
                        loadingProgress.value = false
                    }
                } else {
                    // A successful but empty response publishes null rather than an error.
                    bookmarkedProviders.value = null
                    loadingProgress.value = false
                }
            }

            // For this request a failure never reaches errorLiveData; observers only see the list
            // become null.
            if (resultOf is ResultOf.Failure) {
                val apiName = resultOf.type
                val errorResponse = resultOf.data
                val throwable = resultOf.throwable
                bookmarkedProviders.value = null
                loadingProgress.value = false
            }
        }
    }

    /**
     * Follows the same pattern as loadBookmarkedProviders, with SpecialtiesCallback caching the
     * result under key 2029.
     */
    fun loadSpecialties() {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            val resultLiveData = quanoTixRepository.getSpecialties()
            specialties.addSource(resultLiveData, FunctionObserver(SpecialtiesCallback()))
        } else errorLiveData.value = ResultOf.Failure("/benefits/v1/org/{orgId}/ws/0/find-care/specialties/employee/{employeeId}",
                UiUtils.getString(2131821177), null)
    }

    /**
     * Unlike the bookmark callback, both a null body and a failure go to errorLiveData, and
     * specialties keeps whatever value it last held.
     */
    private inner class SpecialtiesCallback : (ResultOf<SpecialityV2ApiResponse>) -> Unit {

        override fun invoke(resultOf: ResultOf<SpecialityV2ApiResponse>) {
            if (resultOf is ResultOf.Success) {
                val response = resultOf.value

                if (response != null) {
                    val responseStr = Gson().toJson(response)
                    val dbResponse = DbResponse(2029L, responseStr)
                    DbUtils.deleteByKey(DbResponse::class.java, 2029L)
                    DbUtils.saveEntityAsync(dbResponse) {
                        specialties.value = response
                        loadingProgress.value = false
                    }
                } else {
                    // This Failure carries only the endpoint path, with no data and no throwable.
                    errorLiveData.value = ResultOf.Failure("/benefits/v1/org/{orgId}/ws/0/find-care/specialties/employee/{employeeId}", null, null)
                    loadingProgress.value = false
                }
            }

            if (resultOf is ResultOf.Failure) {
                val apiName = resultOf.type
                val errorResponse = resultOf.data
                val throwable = resultOf.throwable
                // The failure is posted again with the same type, data and throwable.
                errorLiveData.value = ResultOf.Failure(apiName, errorResponse, throwable)
                loadingProgress.value = false
            }
        }
    }

    fun restoreSpecialties() {
        // 2029 is the DbResponse key under which the specialties are cached
        val cached = DbUtils.loadById(DbResponse::class.java, 2029L)
        if (cached != null) {
            val response = Gson().fromJson<SpecialityV2ApiResponse>(cached.response, SpecialityV2ApiResponse::class.java)
            specialties.value = response
        }
    }

    /**
     * Passes bookmarkId to the repository's deleteBookmark and publishes the returned string
     * through bookmarkLookupResultLiveData.
     */
    fun fetchBookmark(bookmarkId: String) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            val resultLiveData = quanoTixRepository.deleteBookmark(bookmarkId)
            bookmarkLookupResult.addSource(resultLiveData, FunctionObserver(BookmarkLookupCallback()))
        } else errorLiveData.value = ResultOf.Failure("/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/{bookmarkId}/employee/{employeeId}",
                UiUtils.getString(2131821177), null)
    }

    /**
     * On success the string is published even when it is null; on failure the error goes to
     * errorLiveData and bookmarkLookupResult keeps its old value.
     */
    private inner class BookmarkLookupCallback : (ResultOf<String>) -> Unit {

        override fun invoke(resultOf: ResultOf<String>) {
            if (resultOf is ResultOf.Success) {
                val response = resultOf.value
                bookmarkLookupResult.value = response
                loadingProgress.value = false
            }

            if (resultOf is ResultOf.Failure) {
                val apiName = resultOf.type
                val errorResponse = resultOf.data
                val throwable = resultOf.throwable
                errorLiveData.value = ResultOf.Failure(apiName, errorResponse, throwable)
                loadingProgress.value = false
            }
        }
    }

    /**
     * isDoctorDetail only chooses which analytics event is tracked when the result arrives.
     */
    fun addBookmark(findProviderVo: FindProviderVo, isDoctorDetail: Boolean) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            val resultLiveData = quanoTixRepository.createBookmark(findProviderVo)
            bookmarkAddResult.addSource(resultLiveData, FunctionObserver(BookmarkAddCallback(isDoctorDetail, this)))
        } else errorLiveData.value = ResultOf.Failure("/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/employee/{employeeId}",
                UiUtils.getString(2131821177), null)
    }

    /**
     * This is a nested class rather than an inner one, so it reaches the view model's private
     * mediators through the explicit viewModel reference.
     */
    private class BookmarkAddCallback(private val isDoctorDetail: Boolean, private val viewModel: ProviderSearchViewModel) : (ResultOf<String>) -> Unit {

        override fun invoke(resultOf: ResultOf<String>) {
            if (resultOf is ResultOf.Success) {
                val response = resultOf.value

                // Exactly one success event is tracked before the value is published, and the
                // failure branch likewise tracks exactly one failure event.
                if (isDoctorDetail) {
                    AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent.FIND_CARE_V2_DOCTOR_DETAIL_BOOKMARK_SUCCESS.value)
                } else {
                    AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent.FIND_CARE_V2_SEARCH_PROVIDER_BOOKMARK_SUCCESS.value)
                }

                viewModel.bookmarkAddResult.value = response
                viewModel.loadingProgress.value = false
            }

            if (resultOf is ResultOf.Failure) {
                val apiName = resultOf.type
                val errorResponse = resultOf.data
                val throwable = resultOf.throwable

                if (isDoctorDetail) {
                    AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent.FIND_CARE_V2_DOCTOR_DETAIL_BOOKMARK_FAILURE.value)
                } else {
                    AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent.FIND_CARE_V2_SEARCH_PROVIDER_BOOKMARK_FAILURE.value)
                }

                viewModel.errorLiveData.value = ResultOf.Failure(apiName, errorResponse, throwable)
                viewModel.loadingProgress.value = false
            }
        }
    }

    /**
     * Only checks whether a row exists under key 2029; it does not parse the row's contents.
     */
    fun checkSpecialtiesCached() {
        val cache = DbUtils.loadById(DbResponse::class.java, 2029L)
        if (cache != null) {
            hasCachedSpecialties.value = true
        } else {
            hasCachedSpecialties.value = false
        }
    }

    /**
     * Performs the same presence check for key 24 and publishes false when no row exists.
     */
    fun checkBookmarksCached() {
        val cache = DbUtils.loadById(DbResponse::class.java, 24L)
        if (cache != null) {
            hasBookmarks.value = true
        } else {
            hasBookmarks.value = false
        }
    }

    /**
     * loadingMore marks a follow-up page, whose rows are added to the FindProviderVo cache instead
     * of replacing it.
     */
    fun searchProviders(map: Map<String, Any>, loadingMore: Boolean) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            val resultLiveData = quanoTixRepository.searchProviders(map)
            searchResults.addSource(resultLiveData, FunctionObserver(SearchCallback(loadingMore)))
        } else errorLiveData.value = ResultOf.Failure("/benefits/v1/org/{orgId}/ws/0/find-care/provider-search/employee/{employeeId}",
                UiUtils.getString(2131821177), null)
    }

    /**
     * When offline, the URL itself becomes the Failure type, because this request has no fixed
     * endpoint path.
     */
    fun fetchProviderByUrl(url: String) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            val resultLiveData = quanoTixRepository.getProviderByUrl(url)
            providerDetail.addSource(resultLiveData, FunctionObserver(ProviderDetailCallback()))
        } else errorLiveData.value = ResultOf.Failure(url,
                UiUtils.getString(2131821177), null)
    }

    /**
     * Stores each page in the database and publishes a QuanoTixResponse2 built from the page and
     * its paging and disclaimer metadata.
     */
    private inner class SearchCallback internal constructor(private val isLoadingMore: Boolean) : (ResultOf<FindProviderVoResponse>) -> Unit {

        override fun invoke(resultOf: ResultOf<FindProviderVoResponse>) {
            if (resultOf is ResultOf.Success) {
                val response = resultOf.value
                if (response != null) {
                    val dbProviders = toProviderVos(response.data)
                    if (isLoadingMore) {
                        // Both saves run asynchronously with an empty completion block, so
                        // searchResults is published without waiting for the database.
                        DbUtils.saveListAsync(dbProviders) {}
                    } else {
                        // a new search replaces the previously cached results
                        DbUtils.deleteAllOf(FindProviderVo::class.java)
                        DbUtils.saveListAsync(dbProviders) {}
                    }
                    loadingProgress.value = false
                    // These defaults remain when the page has no rows or no nextPage; for example,
                    // nextPage with totalSearchCount 120, offset 20 and a null nextUrl gives
                    // totalCount 120, offset 20 and keeps the default nextUrl.
                    var totalCount = -1
                    var offset = 0
                    var nextUrl = ""
                    if (dbProviders.isNotEmpty()) {
                        // Replaces the providers of any earlier page, even when loadingMore is
                        // true.
                        providers = toProviders(dbProviders)
                        val nextPage = response.nextPage
                        if (nextPage != null) {
                            totalCount = nextPage.totalSearchCount
                            offset = nextPage.offset
                            if (nextPage.nextUrl != null) {
                                nextUrl = nextPage.nextUrl!!
                            }
                        }
                    } else {
                        providers = null
                    }
                    var disclaimer: Any? = null
                    var providersCoveredInPlan = false
                    val metaData = response.metaData
                    val message = response.message
                    if (metaData != null) {
                        // Preference order is disclaimerAdditionalInfo when it is non-null, then
                        // defaultDisclaimer when UiUtils treats it as non-empty, then null; for
                        // example, null additional info and a default of "See plan" gives "See
                        // plan".
                        disclaimer = if (metaData.disclaimerAdditionalInfo != null) metaData.disclaimerAdditionalInfo else if (!UiUtils.isEmptyText(metaData.defaultDisclaimer)) metaData.defaultDisclaimer else null
                        // Comparing with true turns a null flag into false.
                        providersCoveredInPlan = metaData.providersCoveredInPlan == true
                    }
                    // providers is null here when the page had no rows, so observers must handle a
                    // null list.
                    val searchResponse = QuanoTixResponse2(providers, totalCount, disclaimer, offset, nextUrl, message, providersCoveredInPlan)
                    searchResults.value = searchResponse
                } else {
                    // A null body and a failure publish the same default response with totalCount
                    // -1, so observers cannot tell the two cases apart by value.
                    providers = null
                    val searchResponse = QuanoTixResponse2(providers, -1,
                            null, 0, "", "", false)
                    searchResults.value = searchResponse
                    loadingProgress.value = false
                }
            }

            // Search failures do not reach errorLiveData; observers receive the default response
            // instead.
            if (resultOf is ResultOf.Failure) {
                val apiName = resultOf.type
                val errorResponse = resultOf.data
                val throwable = resultOf.throwable
                providers = null
                val searchResponse = QuanoTixResponse2(providers, -1,
                        null, 0, "", "", false)
                searchResults.value = searchResponse
                loadingProgress.value = false
            }
        }
    }

    /**
     * Uses the search mapping but writes nothing to the database, and publishes only the first
     * provider of the sorted list, or null.
     */
    private inner class ProviderDetailCallback : (ResultOf<FindProviderVoResponse>) -> Unit {

        override fun invoke(resultOf: ResultOf<FindProviderVoResponse>) {
            if (resultOf is ResultOf.Success) {
                val response = resultOf.value
                if (response != null) {

                    val dbProviders = toProviderVos(response.data)
                    loadingProgress.value = false
                    if (dbProviders.isEmpty()) {
                        providers = null
                    } else
                        providers = toProviders(dbProviders)

                    // Here providers is either null or non-empty, because toProviders keeps one
                    // entry per input item. the first of the sorted list is published.
                    if (providers == null || providers!!.isEmpty()) {
                        providerDetail.value = null
                    } else
                        providerDetail.value = providers!!.first()
                } else {
                    // A null body, an empty list and a failure all publish null to providerDetail.
                    providers = null
                    providerDetail.value = null
                    loadingProgress.value = false
                }
            }

            if (resultOf is ResultOf.Failure) {
                val apiName = resultOf.type
                val errorResponse = resultOf.data
                val throwable = resultOf.throwable
                providers = null
                providerDetail.value = null
                loadingProgress.value = false
            }
        }
    }

    /**
     * Ignores modelClass and always builds ProviderSearchViewModel, so it must only be asked for
     * that class; because the cast is unchecked, a wrong request fails only where the caller uses
     * the result.
     */
    class ViewModelFactory(private val quanoTixRepository: ProviderRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ProviderSearchViewModel(quanoTixRepository) as T
        }
    }

    /**
     * These properties are read-only views of the private mediators, and observing one is what
     * activates its repository source.
     */
    val bookmarkAddResultLiveData: LiveData<String>
        get() = bookmarkAddResult

    val providerDetailLiveData: LiveData<Provider>
        get() = providerDetail

    val searchResultsLiveData: LiveData<QuanoTixResponse2>
        get() = searchResults

    val hasBookmarksLiveData: LiveData<Boolean>
        get() = hasBookmarks

    val hasCachedSpecialtiesLiveData: LiveData<Boolean>
        get() = hasCachedSpecialties

    val bookmarkedProvidersLiveData: LiveData<BookmarkedProvidersResponse>
        get() = bookmarkedProviders

    val bookmarkLookupResultLiveData: LiveData<String>
        get() = bookmarkLookupResult

    val specialtiesLiveData: LiveData<SpecialityV2ApiResponse>
        get() = specialties
}
