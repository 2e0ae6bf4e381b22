/*
 * Declares the review operations for two review kinds, QuanoTix and wellbeing: create, paged list,
 * own reviews and delete. Every method returns a LiveData of ResultOf instead of a plain value, so
 * callers get results by observing.
 */
package app.reviews

import androidx.lifecycle.LiveData
import com.fenrimex.android.network.models.request.reviews.ReviewRequestModel
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.reviews.Review
import com.fenrimex.android.network.models.response.reviews.Reviews

interface ReviewService {

    fun createWellbeingReview(reviewRequestModel: ReviewRequestModel): LiveData<ResultOf<Void?>>

    /**
     * page and size select which slice of reviews is fetched, and isVerified travels with the
     * carrier plan id.
     */
    fun getWellbeingReviews(
        sfdcCarrierPlanId: String,
        isVerified: Boolean,
        page: Int,
        size: Int
    ): LiveData<ResultOf<Reviews?>>

    fun getQuanoTixReviews(
        id: String,
        page: Int,
        size: Int
    ): LiveData<ResultOf<Reviews?>>

    fun deleteWellbeingReview(id: Int): LiveData<ResultOf<Void?>>

    fun deleteQuanoTixReview(id: Int): LiveData<ResultOf<Void?>>

    fun getQuanoTixMyReviews(id: String): LiveData<ResultOf<MutableList<Review>?>>

    fun createQuanoTixReview(reviewRequestModel: ReviewRequestModel): LiveData<ResultOf<Void?>>

    fun getWellbeingMyReviews(sfdcCarrierPlanId: String): LiveData<ResultOf<MutableList<Review>?>>
}
