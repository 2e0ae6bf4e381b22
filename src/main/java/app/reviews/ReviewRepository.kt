/*
 * Passes each review operation straight through to the ReviewService given at construction and
 * returns its LiveData unchanged. It adds no caching, mapping or threading of its own, so each
 * call does exactly what the service does for it.
 */
package app.reviews

import androidx.lifecycle.LiveData
import com.fenrimex.android.network.models.request.reviews.ReviewRequestModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.reviews.Review
import com.fenrimex.android.network.models.response.reviews.Reviews

/**
 * The service is injected, so a caller can supply any ReviewService implementation, not only
 * ReviewServiceImpl.
 */
class ReviewRepository(private val service: ReviewService) {

    fun deleteQuanoTixReview(id: Int): LiveData<ResultOf<Void?>> = service.deleteQuanoTixReview(id)

    fun deleteWellbeingReview(id: Int): LiveData<ResultOf<Void?>> = service.deleteWellbeingReview(id)

    fun getQuanoTixReviews(id: String, page: Int, size: Int): LiveData<ResultOf<Reviews?>> =
        service.getQuanoTixReviews(id, page, size)

    /**
     * Arguments reach the service in the same order, and isVerified is forwarded unchanged.
     */
    fun getWellbeingReviews(sfdcCarrierPlanId: String, isVerified: Boolean, page: Int, size: Int): LiveData<ResultOf<Reviews?>> =
        service.getWellbeingReviews(sfdcCarrierPlanId, isVerified, page, size)

    fun getQuanoTixMyReviews(id: String): LiveData<ResultOf<MutableList<Review>?>> =
        service.getQuanoTixMyReviews(id)

    fun getWellbeingMyReviews(sfdcCarrierPlanId: String): LiveData<ResultOf<MutableList<Review>?>> {
        return service.getWellbeingMyReviews(sfdcCarrierPlanId)
    }

    fun createQuanoTixReview(reviewRequestModel: ReviewRequestModel): LiveData<ResultOf<Void?>> {
        return service.createQuanoTixReview(reviewRequestModel)
    }

    fun createWellbeingReview(reviewRequestModel: ReviewRequestModel): LiveData<ResultOf<Void?>> {
        return service.createWellbeingReview(reviewRequestModel)
    }
}
