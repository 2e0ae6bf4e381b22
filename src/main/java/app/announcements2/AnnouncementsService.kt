package app.announcements2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.announcements.AnnouncementsData
import com.fenrimex.android.network.models.response.common.ResultOf

class AnnouncementsService {

    // function that makes fetch calls async to api - it has callback that provides live data to the viewmodels on the UI
    fun fetchAnnouncements(page: Int, size: Int): LiveData<ResultOf<AnnouncementsData>> {
        val liveData = MutableLiveData<ResultOf<AnnouncementsData>>()
        // The token is read on every call, so a changed token is used by the next fetch.
        ApiManager.getInstance().secondaryApi.listAnnouncements(AppPref.getApiToken(), page, size, "published")
            .enqueue(AnnouncementsCallback(liveData))

        // This starts empty. It gets a value only when the callback posts one, which can be after
        // observers attach.
        return liveData
    }

    // posts the result to the live data; a missing body is posted as a failure
    class AnnouncementsCallback(
        private val liveData: MutableLiveData<ResultOf<AnnouncementsData>>
    ) : ApiCallback<AnnouncementsData>() {

        override fun onFailureLogged(code: Int?, message: String?, logFailureRequest: LogFailureRequest?) {
            super.onFailureLogged(code, message, logFailureRequest)
            // postValue lets the callback run on any thread. The failure carries the logged
            // request as its data.
            liveData.postValue(ResultOf.Failure("/px-client/announcements", logFailureRequest, null))
        }

        override fun onDataMessage(data: AnnouncementsData?, message: String?) {
            super.onDataMessage(data, message)

            data?.let {
                liveData.postValue(
                        ResultOf.Success(data)
                )
                return
            }
            // A success with a null body is posted as a failure with empty data. This way
            // observers get an error instead of no value.
            liveData.postValue(ResultOf.Failure("/px-client/announcements", "", null))
        }

    }
}
