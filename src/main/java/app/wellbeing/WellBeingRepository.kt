/*
 * Exposes well-being data to callers as a thin layer over a WellBeingService. Every method passes
 * its arguments in the same order to the service method of the same name and returns the service's
 * LiveData unchanged. The class holds no state besides the service and does no caching, mapping or
 * error handling. Loading, success and failure all arrive through the ResultOf values the service
 * emits. The service passed to the constructor decides the data source for every call.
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

class WellBeingRepository(private val service: WellBeingService) {
    fun fetchStatusMessage(id: Long): LiveData<ResultOf<String>> {
        return service.fetchStatusMessage(id)
    }

    fun getDiscussion(
        sfdcCarrierPlanId: String, page: Int
    ): LiveData<ResultOf<Discussion>> {
        return service.getDiscussion(sfdcCarrierPlanId, page)
    }

    fun getWellBeingDetails(
        pageSlug: String,
        vendorId: String,
        sfdcCarrierPlanId: String,
        pirPath: String
    ): LiveData<ResultOf<WellBeingDetailVo>> {
        return service.getWellBeingDetails(pageSlug, vendorId, sfdcCarrierPlanId, pirPath)
    }

    /**
     * Returns the same result type as getWellBeingDetails, but the lookup takes no vendorId.
     */
    fun getWellBeingDetailsByPage(
        pageSlug: String,
        sfdcCarrierPlanId: String,
        pirPath: String
    ): LiveData<ResultOf<WellBeingDetailVo>> {
        return service.getWellBeingDetailsByPage(pageSlug, sfdcCarrierPlanId, pirPath)
    }

    fun getWellBeingCategory(
        pageSlug: String,
        pirPath: String
    ): LiveData<ResultOf<WellBeingCategory?>> {
        return service.getWellBeingCategory(pageSlug, pirPath)
    }


    fun getTrendingData(): LiveData<ResultOf<List<TrendingData>>> {
        return service.getTrendingData()
    }


    fun getWellbeingCategories(): LiveData<ResultOf<WellbeingCategoryResponse>> {
        return service.getWellbeingCategories()
    }


    /**
     * These parameters are non-null although the service accepts nulls, so callers of the
     * repository must supply both ids.
     */
    fun getWellBeingCategoryV2(
        orgId: String,
        employeeId: String
    ): LiveData<ResultOf<WellBeingCategoryV2>> {
        return service.getWellBeingCategoryV2(orgId, employeeId)
    }

    fun getWellbeingDetailsV2(
        orgId: String, cdmId: String,
        benefitPlanLatestDate: String, type: String
    ): LiveData<ResultOf<WellbeingDetailsV2Data>> {
        return service.getWellbeingDetailsV2(
            orgId,
            cdmId,
            benefitPlanLatestDate,
            type
        )
    }

    /**
     * Writes also return LiveData, as createDiscussionPost does, so the caller observes the post
     * response rather than receiving it directly.
     */
    fun postDiscussionReply(
        replyId: Long, description: String
    ): LiveData<ResultOf<DiscussionPostResponse>> {
        return service.postDiscussionReply(replyId, description)
    }

    fun createDiscussionPost(discussionRequest: DiscussionRequest):
            LiveData<ResultOf<DiscussionPostResponse>> {
        return service.createDiscussionPost(discussionRequest)
    }
}
