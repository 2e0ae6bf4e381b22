/*
 * Keeps announcements for the UI in a MediatorLiveData, showing the JSON copy cached in the
 * DbResponse row with id 2006L first and then refreshing it from the repository. A refresh watches
 * the repository LiveData, rewrites the cache row on success and publishes the data only after the
 * async save finishes. The fetchInProgress flag stops overlapping fetches and is cleared on
 * publish or on any failure, while failures go to errorLiveData.
 */
package app.announcements2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.network.models.response.announcements.AnnouncementsData
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.utils.ApiResponseHandler

class AnnouncementsViewModel(private val repository: AnnouncementsRepository) : CommonViewModel() {

    /**
     * Builds the view model with the given repository without checking modelClass, so it must only
     * be asked for AnnouncementsViewModel.
     */
    class AnnouncementsViewModelFactory(private val repository: AnnouncementsRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AnnouncementsViewModel(repository) as T
        }
    }

    private val announcementsLiveData = MediatorLiveData<AnnouncementsData>()
    /**
     * Set when a network fetch starts and cleared by publishAnnouncements or a failure branch;
     * while it is true, refresh neither starts another fetch nor reports being offline.
     */
    private var fetchInProgress: Boolean = false

    /**
     * Parses the cached JSON back into AnnouncementsData and sets it synchronously through value,
     * so this must run on the main thread; with no cached row it does nothing.
     */
    fun loadCachedAnnouncements() {
        val data = readCache()
        data?.let {
            val announcementsData = Gson().fromJson(it.response, AnnouncementsData::class.java)
            announcementsLiveData.value = announcementsData
        }
    }

    fun refresh(page: Int, size: Int) {
        // load from cache first
        loadCachedAnnouncements()

        if (ApiResponseHandler.isNetworkAvailable() && !fetchInProgress) {
            fetchInProgress = true

            if (readCache() == null){
                // only show loader if there is no cache
                loadingProgress.value = true
            }


            // Each refresh adds a new LiveData as a source, and the mediator routes its result
            // into the branches below.
            val liveData = repository.getAnnouncements(page, size)
            announcementsLiveData.addSource(liveData) list@{ result ->
                when (result) {

                    is ResultOf.Success -> {
                        result.value?.let {
                            // cache the data and then post it on success
                            cacheAnnouncements(it)
                            // Loader and fetch flag stay set until the async save completes and
                            // publishAnnouncements clears them.
                            return@list
                        }
                        // no data in the response
                        errorLiveData.value = ResultOf.Failure("/px-client/announcements", null, null)
                        loadingProgress.value = false
                        setFetchInProgress(false)
                        return@list
                    }

                    is ResultOf.Failure -> {
                        // Rewraps the repository failure, keeping its type, data and throwable.
                        errorLiveData.value = ResultOf.Failure(result.type, result.data, result.throwable)
                        loadingProgress.value = false
                        setFetchInProgress(false)
                        return@list
                    }
                    else -> {}
                }
            }
        } else if (!fetchInProgress) {
            // no refresh is in progress here, so this means that we're offline
            errorLiveData.value = ResultOf.Failure("/px-client/announcements", null, null)
        }

    }

    // cache the data - publish it after it's persisted
    fun cacheAnnouncements(data: AnnouncementsData) {
        // Deleting before the async save leaves one row under id 2006L, the same id readCache
        // loads.
        val response = DbResponse(2006L, Gson().toJson(data))
        DbUtils.deleteByKey(DbResponse::class.java, 2006L)
        DbUtils.saveEntityAsync(response) {
            publishAnnouncements(data)
        }
    }

    // update livedata on successes
    private fun publishAnnouncements(data: AnnouncementsData) {
        announcementsLiveData.value = data
        loadingProgress.value = false
        fetchInProgress = false
    }

    // reading cache is handled by greendao/dbutils (from this app)
    fun readCache(): DbResponse? = DbUtils.loadById(DbResponse::class.java, 2006L)

    fun getAnnouncementsLiveData(): LiveData<AnnouncementsData> {
        return announcementsLiveData
    }

    /**
     * Used by the source observer to clear the flag on failure; on success publishAnnouncements
     * clears it instead.
     */
    fun setFetchInProgress(inProgress: Boolean) {
        fetchInProgress = inProgress
    }


}
