/*
 * Turns each review request into a LiveData that receives its own result. Every method builds a
 * fresh MutableLiveData, enqueues the matching call on ApiManager's secondaryApi with the current
 * API token, and returns the LiveData before any response arrives. The anonymous ApiCallback posts
 * from whichever hook fires. onDataMessage wraps the body in ResultOf.Success, or in
 * ResultOf.SuccessWithNoData for calls typed Void?. onFailureLogged posts ResultOf.Failure
 * labelled with a fixed endpoint path. Both hooks call super first, so the ApiCallback base
 * behaviour runs before the value is posted; the class holds no fields, so nothing is shared
 * between calls.
 */
package app.reviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.reviews.ReviewRequestModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.reviews.Review
import com.fenrimex.android.network.models.response.reviews.Reviews

class ReviewServiceImpl : ReviewService {
    /**
     * Create calls are typed Void?, so success carries no payload and is wrapped in
     * SuccessWithNoData, not Success.
     */
    override fun createWellbeingReview(reviewRequestModel: ReviewRequestModel): LiveData<ResultOf<Void?>> {
        val liveData = MutableLiveData<ResultOf<Void?>>()
        // The token is read from AppPref when the method runs, so each request uses the token
        // current at that moment.
        ApiManager.getInstance().secondaryApi.createWellbeingReview(AppPref.getApiToken(), reviewRequestModel)
            .enqueue(object : ApiCallback<Void?>() {
                override fun onDataMessage(data: Void?, message: String?) {
                    super.onDataMessage(data, message)
                    // postValue can be called from any thread and delivers on the main thread; if
                    // several values are posted before delivery, observers see only the last.
                    liveData.postValue(ResultOf.SuccessWithNoData(data))
                }

                override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
                    super.onFailureLogged(code, message, request)
                    // The failure keeps only the endpoint path and the logged request; the code
                    // and message given to the hook are not forwarded, and the third argument is
                    // null in every method here.
                    liveData.postValue(ResultOf.Failure("/px-client/users/wellbeing/reviews", request, null))
                }
            })
        // The LiveData is returned at once, so observers see nothing until the enqueued call
        // reports back.
        return liveData
    }

    override fun getWellbeingReviews(
        sfdcCarrierPlanId: String,
        isVerified: Boolean,
        page: Int,
        size: Int
    ): LiveData<ResultOf<Reviews?>> {
        val liveData = MutableLiveData<ResultOf<Reviews?>>()
        // After the token, the arguments go to secondaryApi in declared order: plan id,
        // verification flag, page, size.
        ApiManager.getInstance().secondaryApi.getWellbeingReviews(
            AppPref.getApiToken(),
            sfdcCarrierPlanId,
            isVerified,
            page,
            size
        )
            .enqueue(object : ApiCallback<Reviews?>() {
                override fun onDataMessage(data: Reviews?, message: String?) {
                    super.onDataMessage(data, message)
                    // Reviews results use ResultOf.Success, which can wrap null if the callback
                    // hands over no data, so observers must check for it.
                    liveData.postValue(ResultOf.Success(data))
                }

                override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
                    super.onFailureLogged(code, message, request)
                    // The label is the literal template with {sfdcCarrierPlanId} left in, not the
                    // plan id that was requested.
                    liveData.postValue(
                        ResultOf.Failure(
                            "/px-client/users/wellbeing/{sfdcCarrierPlanId}/reviews",
                            request,
                            null
                        )
                    )
                }
            })
        return liveData
    }

    override fun getQuanoTixReviews(
        id: String,
        page: Int,
        size: Int
    ): LiveData<ResultOf<Reviews?>> {
        val liveData = MutableLiveData<ResultOf<Reviews?>>()
        // This follows the same paging pattern as the wellbeing list, keyed by id and without the
        // verification flag.
        ApiManager.getInstance().secondaryApi.getQuanoTixReviews(
            AppPref.getApiToken(),
            id,
            page,
            size
        )
            .enqueue(object : ApiCallback<Reviews?>() {
                override fun onDataMessage(data: Reviews?, message: String?) {
                    super.onDataMessage(data, message)
                    liveData.postValue(ResultOf.Success(data))
                }

                override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
                    super.onFailureLogged(code, message, request)
                    liveData.postValue(
                        ResultOf.Failure(
                            "/px-client/find-care/{id}/reviews",
                            request,
                            null
                        )
                    )
                }
            })
        return liveData
    }

    override fun deleteWellbeingReview(id: Int): LiveData<ResultOf<Void?>> {
        val liveData = MutableLiveData<ResultOf<Void?>>()
        ApiManager.getInstance().secondaryApi.deleteWellbeingReview(AppPref.getApiToken(), id)
            .enqueue(object : ApiCallback<Void?>() {
                override fun onDataMessage(data: Void?, message: String?) {
                    super.onDataMessage(data, message)
                    // A delete has no payload, so success is SuccessWithNoData; the review id goes
                    // out only in the request and is not echoed in the result.
                    liveData.postValue(ResultOf.SuccessWithNoData(data))
                }

                override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
                    super.onFailureLogged(code, message, request)
                    liveData.postValue(
                        ResultOf.Failure(
                            "/px-client/users/wellbeing/reviews/{reviewId}",
                            request,
                            null
                        )
                    )
                }
            })
        return liveData
    }

    override fun deleteQuanoTixReview(id: Int): LiveData<ResultOf<Void?>> {
        val liveData = MutableLiveData<ResultOf<Void?>>()
        // This mirrors deleteWellbeingReview and differs only in the secondaryApi method and the
        // failure path.
        ApiManager.getInstance().secondaryApi.deleteQuanoTixReview(AppPref.getApiToken(), id)
            .enqueue(object : ApiCallback<Void?>() {
                override fun onDataMessage(data: Void?, message: String?) {
                    super.onDataMessage(data, message)
                    liveData.postValue(ResultOf.SuccessWithNoData(data))
                }

                override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
                    super.onFailureLogged(code, message, request)
                    liveData.postValue(
                        ResultOf.Failure(
                            "/px-client/find-care/reviews/{reviewId}",
                            request,
                            null
                        )
                    )
                }
            })
        return liveData
    }

    override fun getQuanoTixMyReviews(id: String): LiveData<ResultOf<MutableList<Review>?>> {
        val liveData = MutableLiveData<ResultOf<MutableList<Review>?>>()
        ApiManager.getInstance().secondaryApi.getQuanoTixMyReviews(AppPref.getApiToken(), id)
            .enqueue(object : ApiCallback<MutableList<Review>?>() {
                override fun onDataMessage(data: MutableList<Review>?, message: String?) {
                    super.onDataMessage(data, message)
                    // It is posted as Success even when the list is null or empty, so observers
                    // must handle both cases.
                    liveData.postValue(ResultOf.Success(data))
                }

                override fun onFailureLogged(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?
                ) {
                    super.onFailureLogged(code, message, request)
                    liveData.postValue(
                        ResultOf.Failure(
                            " /px-client/find-care/{id}/my-reviews",
                            request,
                            null
                        )
                    )
                }
            })
        return liveData
    }

    /**
     * QuanoTix creation matches createWellbeingReview step for step, apart from the API method and
     * the failure label.
     */
    override fun createQuanoTixReview(reviewRequestModel: ReviewRequestModel): LiveData<ResultOf<Void?>> {
        val liveData = MutableLiveData<ResultOf<Void?>>()
        ApiManager.getInstance().secondaryApi.createQuanoTixReview(AppPref.getApiToken(), reviewRequestModel)
            .enqueue(object : ApiCallback<Void?>() {
                override fun onDataMessage(data: Void?, message: String?) {
                    super.onDataMessage(data, message)
                    liveData.postValue(ResultOf.SuccessWithNoData(data))
                }

                override fun onFailureLogged(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?
                ) {
                    super.onFailureLogged(code, message, request)
                    liveData.postValue(ResultOf.Failure("/px-client/find-care/reviews", request, null))
                }
            })
        return liveData
    }

    /**
     * The wellbeing own-reviews call takes a carrier plan id where the QuanoTix one takes an id
     * string; both post Success around a list that may be null.
     */
    override fun getWellbeingMyReviews(sfdcCarrierPlanId: String): LiveData<ResultOf<MutableList<Review>?>> {
        val liveData = MutableLiveData<ResultOf<MutableList<Review>?>>()
        ApiManager.getInstance().secondaryApi.getWellbeingMyReviews(AppPref.getApiToken(), sfdcCarrierPlanId)
            .enqueue(object : ApiCallback<MutableList<Review>?>() {
                override fun onDataMessage(data: MutableList<Review>?, message: String?) {
                    super.onDataMessage(data, message)
                    liveData.postValue(ResultOf.Success(data))
                }

                override fun onFailureLogged(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?
                ) {
                    super.onFailureLogged(code, message, request)
                    liveData.postValue(
                        ResultOf.Failure(
                            "/px-client/users/wellbeing/{sfdcCarrierPlanId}/my-reviews",
                            request,
                            null
                        )
                    )
                }
            })
        return liveData
    }
}
