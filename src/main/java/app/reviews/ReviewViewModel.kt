/*
 * Exposes the results of listing, creating and deleting wellbeing and care reviews as read-only
 * LiveData, each backed by a private MediatorLiveData. Each public action first checks network
 * availability. When offline, it posts a Failure carrying an endpoint path string to
 * errorLiveData. Otherwise it raises loadingProgress, attaches the LiveData returned by the
 * repository as a mediator source, and translates each emitted ResultOf. Success values go to the
 * matching mediator, failures are copied into errorLiveData, and loadingProgress is lowered after
 * any emission. The loadingProgress and errorLiveData fields come from CommonViewModel and are
 * shared by every operation, so observers cannot tell which call raised or cleared them.
 */
package app.reviews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrimex.android.network.models.request.reviews.ReviewRequestModel
import com.fenrimex.android.network.models.response.common.CommonViewModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.reviews.Review
import com.fenrimex.android.network.models.response.reviews.Reviews
import com.fenrimex.android.utils.ApiResponseHandler

/**
 * Keeps the repository it is constructed with for its whole lifetime, and sends every call through
 * it.
 */
class ReviewViewModel(private val repository: ReviewRepository) : CommonViewModel() {

    /**
     * These four Void mediators only signal completion: they receive the value of a
     * SuccessWithNoData result and never carry data.
     */
    private val _submitWellbeingReviewResult = MediatorLiveData<Void>()
    private val _submitCareReviewResult = MediatorLiveData<Void>()
    private val _deleteWellbeingReviewResult = MediatorLiveData<Void>()
    private val _deleteCareReviewResult = MediatorLiveData<Void>()
    private val _myWellbeingReviews = MediatorLiveData<List<Review>>()
    private val _myCareReviews = MediatorLiveData<List<Review>>()
    private val _wellbeingReviews = MediatorLiveData<Reviews>()
    private val _careReviews = MediatorLiveData<Reviews>()
    /**
     * Holds the last source attached to _careReviews, so that loading a new page can detach the
     * previous request before attaching the next one.
     */
    private var careReviewsSource: LiveData<*>? = null


    /**
     * Each public property returns the private mediator typed as plain LiveData, so observers can
     * read values but cannot set them.
     */
    val submitWellbeingReviewResult: LiveData<Void>
        get() = _submitWellbeingReviewResult

    val submitCareReviewResult: LiveData<Void>
        get() = _submitCareReviewResult

    val deleteWellbeingReviewResult: LiveData<Void>
        get() = _deleteWellbeingReviewResult

    val deleteCareReviewResult: LiveData<Void>
        get() = _deleteCareReviewResult

    val myWellbeingReviews: LiveData<List<Review>>
        get() = _myWellbeingReviews

    /**
     * Removes a care review through the repository's QuanoTix delete call, and signals success on
     * deleteCareReviewResult.
     */
    fun deleteCareReview(reviewId: Int) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            // The lambda runs for every value the repository source emits, for as long as the
            // mediator has an active observer.
            _deleteCareReviewResult.addSource(repository.deleteQuanoTixReview(reviewId)) {
                when (it) {
                    is ResultOf.SuccessWithNoData -> _deleteCareReviewResult.value = it.value
                    is ResultOf.Failure -> errorLiveData.value =
                        ResultOf.Failure(it.type, it.data, it.throwable)
                    else -> {}
                }
                // Cleared after every emission, including the ignored ResultOf variants, so any
                // first emission ends the spinner.
                loadingProgress.value = false
            }
        } else {
            // When offline, no request is made and loadingProgress is left unchanged; the endpoint
            // path is passed as the failure type, with null data and a null throwable.
            errorLiveData.value =
                ResultOf.Failure("/px-client/find-care/reviews/{reviewId}", null, null)
        }
    }

    val myCareReviews: LiveData<List<Review>>
        get() = _myCareReviews

    val wellbeingReviews: LiveData<Reviews>
        get() = _wellbeingReviews

    val careReviews: LiveData<Reviews>
        get() = _careReviews


    /**
     * Same flow as deleteCareReview, but it uses the wellbeing delete call and updates
     * deleteWellbeingReviewResult.
     */
    fun deleteWellbeingReview(reviewId: Int) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            _deleteWellbeingReviewResult.addSource(repository.deleteWellbeingReview(reviewId)) {
                when (it) {
                    is ResultOf.SuccessWithNoData -> _deleteWellbeingReviewResult.value = it.value
                    is ResultOf.Failure -> errorLiveData.value =
                        ResultOf.Failure(it.type, it.data, it.throwable)
                    else -> {}
                }
                loadingProgress.value = false
            }
        } else {
            errorLiveData.value =
                ResultOf.Failure("/px-client/users/wellbeing/reviews/{reviewId}", null, null)
        }
    }

    /**
     * Loads one page of care reviews for the given id, and publishes the whole Reviews object on
     * careReviews.
     */
    fun loadCareReviews(id: String, pageNumber: Int, pageSize: Int) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            // Detaching the previous source first means that a late reply for an earlier page
            // cannot overwrite the newest page.
            careReviewsSource?.let { _careReviews.removeSource(it) }
            val source = repository.getQuanoTixReviews(
                id, pageNumber, pageSize
            )
            careReviewsSource = source
            _careReviews.addSource(source) {
                when (it) {
                    is ResultOf.Success -> _careReviews.value = it.value
                    is ResultOf.Failure -> errorLiveData.value =
                        ResultOf.Failure(it.type, it.data, it.throwable)
                    else -> {}
                }
                loadingProgress.value = false
            }
        } else {
            errorLiveData.value =
                ResultOf.Failure("/px-client/find-care/{id}/reviews", null, null)
        }
    }

    /**
     * Loads a page of wellbeing reviews; organizationId is passed unchanged to the repository.
     */
    fun loadWellbeingReviews(
        sfdcCarrierPlanId: String, organizationId: Boolean,
        pageNumber: Int, pageSize: Int
    ) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            // Unlike loadCareReviews, earlier sources are not detached here, so every request made
            // so far stays attached and may still write to _wellbeingReviews.
            _wellbeingReviews.addSource(
                repository.getWellbeingReviews(
                    sfdcCarrierPlanId, organizationId,
                    pageNumber, pageSize
                )
            ) {
                when (it) {
                    is ResultOf.Success -> _wellbeingReviews.value = it.value
                    is ResultOf.Failure -> errorLiveData.value =
                        ResultOf.Failure(it.type, it.data, it.throwable)
                    else -> {}
                }
                loadingProgress.value = false
            }
        } else {
            errorLiveData.value =
                ResultOf.Failure("/px-client/users/wellbeing/{sfdcCarrierPlanId}/reviews", null, null)
        }
    }

    /**
     * Fetches the current user's care reviews for the given id as a list, and publishes it on
     * myCareReviews.
     */
    fun loadMyCareReviews(id: String) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            _myCareReviews.addSource(repository.getQuanoTixMyReviews(id)) {
                when (it) {
                    is ResultOf.Success -> _myCareReviews.value = it.value
                    is ResultOf.Failure -> errorLiveData.value =
                        ResultOf.Failure(it.type, it.data, it.throwable)
                    else -> {}
                }
                loadingProgress.value = false
            }
        } else {
            errorLiveData.value =
                ResultOf.Failure(" /px-client/find-care/{id}/my-reviews", null, null)
        }
    }

    /**
     * Fetches the current user's wellbeing reviews for sfdcCarrierPlanId as a list, and publishes
     * it on myWellbeingReviews.
     */
    fun loadMyWellbeingReviews(sfdcCarrierPlanId: String) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            _myWellbeingReviews.addSource(repository.getWellbeingMyReviews(sfdcCarrierPlanId)) {
                when (it) {
                    is ResultOf.Success -> _myWellbeingReviews.value = it.value
                    is ResultOf.Failure -> errorLiveData.value =
                        ResultOf.Failure(it.type, it.data, it.throwable)
                    else -> {}
                }
                loadingProgress.value = false
            }
        } else {
            errorLiveData.value =
                ResultOf.Failure("/px-client/users/wellbeing/{sfdcCarrierPlanId}/my-reviews", null, null)
        }
    }

    /**
     * Sends a new care review and reports completion on submitCareReviewResult; only
     * SuccessWithNoData counts as success.
     */
    fun submitCareReview(
        reviewRequestModel: ReviewRequestModel
    ) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            _submitCareReviewResult.addSource(repository.createQuanoTixReview(reviewRequestModel)) {
                when (it) {
                    is ResultOf.SuccessWithNoData -> _submitCareReviewResult.value = it.value
                    is ResultOf.Failure -> errorLiveData.value =
                        ResultOf.Failure(it.type, it.data, it.throwable)
                    else -> {}
                }
                loadingProgress.value = false
            }
        } else {
            errorLiveData.value =
                ResultOf.Failure("/px-client/find-care/reviews", null, null)
        }
    }

    /**
     * Same as submitCareReview, but it uses the wellbeing create call and updates
     * submitWellbeingReviewResult.
     */
    fun submitWellbeingReview(
        reviewRequestModel: ReviewRequestModel
    ) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            loadingProgress.value = true
            _submitWellbeingReviewResult.addSource(repository.createWellbeingReview(reviewRequestModel)) {
                when (it) {
                    is ResultOf.SuccessWithNoData -> _submitWellbeingReviewResult.value = it.value
                    is ResultOf.Failure -> errorLiveData.value =
                        ResultOf.Failure(it.type, it.data, it.throwable)
                    else -> {}
                }
                loadingProgress.value = false
            }
        } else {
            errorLiveData.value =
                ResultOf.Failure("/px-client/users/wellbeing/reviews", null, null)
        }
    }

    /**
     * Lets ViewModelProvider build a ReviewViewModel that receives a repository, which the default
     * no-argument factory cannot supply.
     */
    class ViewModelFactory(private val repository: ReviewRepository) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This cast is unchecked because a ReviewViewModel is returned whatever modelClass is
            // requested, so the factory should only be asked for this type.
            @Suppress("UNCHECKED_CAST")
            return ReviewViewModel(repository) as T
        }
    }
}
