/*
 * Declares the data operations behind WellBeingRepository: reading status messages, discussions,
 * details, categories and trending data, and posting discussion replies and new posts. Every
 * method returns a LiveData of ResultOf, so implementations deliver results asynchronously and
 * callers observe them rather than wait.
 */
package app.wellbeing

import androidx.lifecycle.LiveData
import com.fenrimex.android.db.greendao.models.WellBeingDetailVo
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.dashboard.v3.models.TrendingData
import com.fenrimex.android.ui.perks.v2.model.WellBeingCategory
import com.fenrimex.android.ui.perks.v2.model.WellbeingCategoryResponse
import com.fenrimex.android.ui.perks.v3.model.Discussion
import com.fenrimex.android.ui.perks.v3.model.DiscussionPostResponse
import com.fenrimex.android.ui.perks.v3.model.DiscussionRequest
import com.fenrimex.android.ui.perks.v4.model.WellBeingCategoryV2
import com.fenrimex.android.ui.perks.v4.model.WellbeingDetailsV2Data

interface WellBeingService {
    fun fetchStatusMessage(id: Long): LiveData<ResultOf<String>>
    fun getDiscussion(
        sfdcCarrierPlanId: String, page: Int
    ): LiveData<ResultOf<Discussion>>

    fun getWellBeingDetails(
        pageSlug: String,
        vendorId: String,
        sfdcCarrierPlanId: String,
        pirPath: String
    ): LiveData<ResultOf<WellBeingDetailVo>>

    fun getWellBeingDetailsByPage(
        pageSlug: String,
        sfdcCarrierPlanId: String,
        pirPath: String
    ): LiveData<ResultOf<WellBeingDetailVo>>

    fun postDiscussionReply(
        replyId: Long, description: String
    ): LiveData<ResultOf<DiscussionPostResponse>>

    fun createDiscussionPost(
        discussionRequest: DiscussionRequest
    ): LiveData<ResultOf<DiscussionPostResponse>>

    /**
     * The payload is nullable, so a successful result may carry no category.
     */
    fun getWellBeingCategory(
        pageSlug: String,
        pirPath: String
    ): LiveData<ResultOf<WellBeingCategory?>>


    fun getTrendingData(): LiveData<ResultOf<List<TrendingData>>>

    fun getWellbeingCategories(): LiveData<ResultOf<WellbeingCategoryResponse>>
    /**
     * Both ids accept null here, while WellBeingRepository always passes non-null values.
     */
    fun getWellBeingCategoryV2(
        orgId: String?,
        employeeId: String?
    ): LiveData<ResultOf<WellBeingCategoryV2>>

    /**
     * All four arguments are non-null strings; the interface sets no format for
     * benefitPlanLatestDate.
     */
    fun getWellbeingDetailsV2(
        orgId: String, cdmId: String,
        benefitPlanLatestDate: String, type: String
    ): LiveData<ResultOf<WellbeingDetailsV2Data>>
}
