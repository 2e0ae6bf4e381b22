/*
 * Wraps the wellbeing HTTP endpoints behind WellBeingService and turns each Retrofit call into a
 * LiveData that starts empty and later receives a ResultOf. Each public method builds its
 * arguments, enqueues the call and returns at once. The arguments include the AppPref token, fixed
 * flags and query maps. An anonymous or private nested ApiCallback then posts Success with
 * non-null data, or Failure tagged with the endpoint's path template when data is null or the
 * failure hook fires. The V2 category lookup is the one chained flow: init data is fetched first,
 * its plan date is stored in AppPref, and that date is fed into the category request.
 */
package app.wellbeing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingDetailVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.SequoiaApplication
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.dashboard.v3.models.TrendingData
import com.fenrimex.android.ui.perks.v2.model.WellBeingCategory
import com.fenrimex.android.ui.perks.v2.model.WellbeingCategoryResponse
import com.fenrimex.android.ui.perks.v3.model.Discussion
import com.fenrimex.android.ui.perks.v3.model.DiscussionPUTRequest
import com.fenrimex.android.ui.perks.v3.model.DiscussionPostResponse
import com.fenrimex.android.ui.perks.v3.model.DiscussionRequest
import com.fenrimex.android.ui.perks.v4.model.WellBeingCategoryV2
import com.fenrimex.android.ui.perks.v4.model.WellbeingDetailsV2Data
import com.fenrimex.android.ui.perks.v4.model.WellbeingInitData
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import java.io.IOException
import java.net.HttpURLConnection
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * Holds no state of its own: every LiveData is created per call, so two calls to the same method
 * give two independent streams, and the class keeps no handle with which to cancel an enqueued
 * call.
 */
class WellbeingRepositoryImpl : WellBeingService {

    /**
     * A successful response with a null body posts Failure with an empty string as the second
     * argument, while a logged failure passes the LogFailureRequest there, so observers can tell
     * the two cases apart.
     */
    override fun getWellbeingCategories(): LiveData<ResultOf<WellbeingCategoryResponse>> {

        // Returned to the caller before the callback runs, so observers see no value until the
        // response arrives.
        val liveData = MutableLiveData<ResultOf<WellbeingCategoryResponse>>()

        // The callbacks assign .value directly, and MutableLiveData.setValue must run on the main
        // thread, so they rely on the callback being delivered there, which Retrofit does on
        // Android unless its callback executor is configured otherwise.
        ApiManager.getInstance().secondaryApi.getWellbeingCategories(AppPref.getApiToken())
            .enqueue(object : ApiCallback<WellbeingCategoryResponse?>() {
                override fun onDataMessage(data: WellbeingCategoryResponse?, message: String?) {
                    data?.let {
                        liveData.value = ResultOf.Success(it)
                    } ?: run {
                        liveData.value = ResultOf.Failure(
                            "/px-client/wellbeing/categories", "", null
                        )
                    }
                }

                override fun onFailureLogged(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?
                ) {
                    liveData.value = ResultOf.Failure(
                        "/px-client/wellbeing/categories"
                        , request, null
                    )
                }

            })

        return liveData
    }




    /**
     * Loads the plans for one page; pirPath and pageslug are the values the {PIR} and {pageSlug}
     * parts of the failure path template stand for.
     */
    override fun getWellBeingCategory(
        pageslug: String,
        pirPath: String
    ): LiveData<ResultOf<WellBeingCategory?>> {

        val liveData = MutableLiveData<ResultOf<WellBeingCategory?>>()


        // Only the token, pirPath and pageslug vary between calls; "client", false and the two
        // trailing true flags are sent the same every time.
        ApiManager.getInstance().secondaryApi.getEvribexPlanCategories(
            AppPref.getApiToken(),
            "client",
            false,
            pirPath,
            pageslug,
            true,
            true
        )
            .enqueue(object : ApiCallback<WellBeingCategory?>() {
                override fun onDataMessage(data: WellBeingCategory?, message: String?) {

                    if (data != null) {
                        liveData.value = ResultOf.Success(data)
                    } else {
                        liveData.value = ResultOf.Failure(
                            "/px-client/evribex/{PIR}/pages/{pageSlug}/plans", "", null
                        )
                    }

                }

                override fun onFailureLogged(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?
                ) {
                    liveData.value = ResultOf.Failure(
                        "/px-client/evribex/{PIR}/pages/{pageSlug}/plans"
                        , request, null
                    )
                }

            })

        return liveData
    }



    /**
     * Reads section data for one vendor plan on a page, always asking for ratings through
     * showRatings=true.
     */
    override fun getWellBeingDetails(
        pageSlug: String,
        vendorId: String,
        sfdcCarrierPlanId: String,
        pirPath: String
    ): LiveData<ResultOf<WellBeingDetailVo>> {
        val liveData = MutableLiveData<ResultOf<WellBeingDetailVo>>()

        // LinkedHashMap keeps insertion order, so the parameters are added to the URL in the order
        // written, e.g. vendorId "v1" and plan "p9" give
        // vendorId=v1&sfdcCarrierPlanId=p9&showRatings=true.
        val query: MutableMap<String, String> = LinkedHashMap()
        query["vendorId"] = vendorId
        query["sfdcCarrierPlanId"] = sfdcCarrierPlanId
        query["showRatings"] = "true"


        // Same section-data endpoint as getWellBeingDetailsByPage; the two differ only in their
        // query maps.
        ApiManager.getInstance().secondaryApi.getEvribexSectionData(AppPref.getApiToken(), "client",
            false,
            pirPath,
            pageSlug,
            query
        )
            .enqueue(object : ApiCallback<WellBeingDetailVo?>() {
                override fun onDataMessage(data: WellBeingDetailVo?, message: String?) {

                    if (data != null) {
                        liveData.value = ResultOf.Success(data)
                    } else {
                        liveData.value = ResultOf.Failure(
                            "/px-client/evribex/{PIR}/pages/{pageSlug}/sections/data", "", null
                        )
                    }

                }

                override fun onFailureLogged(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?
                ) {
                    liveData.value = ResultOf.Failure(
                        "/px-client/evribex/{PIR}/pages/{pageSlug}/sections/data"
                        , request, null
                    )
                }

            })

        return liveData
    }

    /**
     * No AppPref token is passed to this request, unlike most other secondaryApi calls in this
     * class; the null-body and failure handling match getWellbeingCategories.
     */
    override fun getTrendingData(): LiveData<ResultOf<List<TrendingData>>> {

        val liveData = MutableLiveData<ResultOf<List<TrendingData>>>()

        ApiManager.getInstance().secondaryApi.getRecommendedItems()
            .enqueue(object : ApiCallback<List<TrendingData>?>() {

                override fun onDataMessage(data: List<TrendingData>?, message: String?) {
                    data?.let {
                        liveData.value = ResultOf.Success(it)
                    } ?: run {
                        liveData.value = ResultOf.Failure(
                            "/px-client/dashboard/recommended", "", null
                        )
                    }
                }

                override fun onFailureLogged(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?
                ) {
                    liveData.value = ResultOf.Failure(
                        "/px-client/dashboard/recommended", request, null
                    )
                }

            })

        return liveData
    }


    /**
     * Runs two requests in sequence, init data first and then categories using its
     * benefitsPlanLatestDate. The same LiveData is handed to both callbacks, so a failure in
     * either step is posted to it and observers see a single stream.
     */
    override fun getWellBeingCategoryV2(
        orgId: String?,
        employeeId: String?,
    ): LiveData<ResultOf<WellBeingCategoryV2>> {

        val liveData = MutableLiveData<ResultOf<WellBeingCategoryV2>>()

        // The lambda runs only after init data arrives with a non-null plan date, so
        // init.benefitsPlanLatestDate is non-null here; country "US" and status "PRESENT" are
        // fixed.
        fetchInitAndThen(orgId, liveData) { init ->
            ApiManager.getInstance().tertiaryApi.getWellbeingCategories(
                orgId,
                employeeId,
                "US",
                "PRESENT",
                init.benefitsPlanLatestDate
            ).enqueue(CategoryV2Callback(liveData))
        }
        return liveData
    }

    /**
     * Posts the V2 categories result and intercepts 404 responses before the shared ApiCallback
     * response logic runs.
     */
    private class CategoryV2Callback(
        private val liveData: MutableLiveData<ResultOf<WellBeingCategoryV2>>
    ) : ApiCallback<WellBeingCategoryV2?>() {

        /**
         * A null body posts Failure with null as the second argument, where most other callbacks
         * in this class pass an empty string.
         */
        override fun onDataMessage(v2: WellBeingCategoryV2?, message: String?) {
            v2?.let {
                this.liveData.value = ResultOf.Success(it)
            } ?: run {
                this.liveData.value = ResultOf.Failure(
                    "/wellbeing/v1/org/{orgId}/ws/0/program/employee/{employeeId}", null, null
                )
            }
        }

        /**
         * code and message are ignored, so only the endpoint template and the LogFailureRequest
         * reach observers; the 404 branch below therefore builds that request from the error body.
         */
        override fun onFailureLogged(
            code: Int?,
            message: String?,
            request: LogFailureRequest?
        ) {
            liveData.value = ResultOf.Failure(
                "/wellbeing/v1/org/{orgId}/ws/0/program/employee/{employeeId}"
                , request, null
            )
        }

        // A 404 carries its error text in the body's "detail" field
        override fun onResponse(
            call: Call<ApiResponse<WellBeingCategoryV2?>>,
            response: Response<ApiResponse<WellBeingCategoryV2?>>
        ) {
            // Only 404 is intercepted; every other status, including success, goes to
            // super.onResponse.
            if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                // Stays null when there is no error body or reading it throws an IOException; the
                // empty-text checks below then choose the generic-message branch.
                var bodyJsonStr: String? = null
                if (response.errorBody() != null) {
                    try {
                        bodyJsonStr = response.errorBody()!!.string()
                    } catch (e: IOException) {
                        LogUtils.logException(e)
                    }
                    if (UiUtils.isEmptyText(bodyJsonStr)) {
                        try {
                            val `object` = JSONObject(response.errorBody()!!.string())
                            bodyJsonStr = `object`["detail"].toString()
                        } catch (e: Exception) {
                            LogUtils.logException(e)
                        }
                    }
                }
                val apiResponse: ApiResponse<*>
                if (!UiUtils.isEmptyText(bodyJsonStr)) {
                    // Stays empty when the body is not JSON or has no detail key, because the
                    // exception is swallowed; e.g. a body of {"detail":"not found"} gives finalErr
                    // = not found.
                    var finalErr = ""
                    try {
                        finalErr = JSONObject(bodyJsonStr!!)["detail"].toString()
                    } catch (e: Exception) {
                    }
                    // parseApiResponse receives the full body text, not just the detail value, so
                    // the errorCode passed on below comes from that parse.
                    apiResponse = ApiResponseHandler.parseApiResponse(bodyJsonStr!!)
                    if (!UiUtils.isEmptyText(finalErr)) {
                        if (!UiUtils.isEmptyText(apiResponse.message)) {
                            apiResponse.message = finalErr
                        }
                    }
                } else {
                    // With no body text there is nothing to parse, so a fresh ApiResponse is given
                    // the padt_error_500 string resource as its message.
                    apiResponse = ApiResponse<WellBeingCategoryV2?>()
                    apiResponse.message = SequoiaApplication.getAppContext().getResources()
                        .getString(R.string.padt_error_500)
                }
                // Routes the parsed or generic values into this class's onFailureLogged, which
                // posts Failure; createLogFailureRequest gets an empty string when no body text
                // was read.
                onFailureLogged(
                    apiResponse.errorCode,
                    apiResponse.message,
                    ApiResponseHandler.createLogFailureRequest(bodyJsonStr ?: "", call)
                )
            } else {
                super.onResponse(call, response)
            }
        }

    }

    /**
     * The type is compared ignoring case, so "custom_program" also matches and adds
     * programType=CUSTOM. Any other type sends only country, status and benefitsPlanLatestDate.
     * Both branches call the same getWellbeingProgram endpoint.
     */
    override fun getWellbeingDetailsV2(
        orgId: String,
        cdmId: String,
        benefitPlanLatestDate: String,
        type: String
    ): LiveData<ResultOf<WellbeingDetailsV2Data>> {

            val liveData = MutableLiveData<ResultOf<WellbeingDetailsV2Data>>()


        // HashMap has no fixed iteration order, so the order of these parameters in the URL is not
        // set by this code.
        val query = HashMap<String, String>()
        query["country"] = "US"
        query["status"] = "PRESENT"
        query["benefitsPlanLatestDate"] = benefitPlanLatestDate

        val  call: Call<ApiResponse<WellbeingDetailsV2Data?>>
         call = if (type.equals("CUSTOM_PROGRAM", ignoreCase = true)) {
             query["programType"] = "CUSTOM"
             ApiManager.getInstance().tertiaryApi.getWellbeingProgram(
                 orgId, cdmId, query
             )
        }
        else {
             ApiManager.getInstance().tertiaryApi.getWellbeingProgram(
                 orgId, cdmId, query
             )
        }
        call.enqueue(WellbeingDetailsCallback(liveData))
            return liveData

    }


    /**
     * Uses the same Success/Failure split as the other callbacks, with failures tagged by the
     * program endpoint template.
     */
    private class WellbeingDetailsCallback(private val liveData: MutableLiveData<ResultOf<WellbeingDetailsV2Data>>) : ApiCallback<WellbeingDetailsV2Data?>() {
        override fun onDataMessage(data: WellbeingDetailsV2Data?, message: String?) {
            if (data != null) {
                liveData.value = ResultOf.Success(data)
            } else {
                liveData.value = ResultOf.Failure("/wellbeing/v1/org/{orgId}/ws/0/program/{cdm_id}", "", null)
            }
        }

        override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
            liveData.value = ResultOf.Failure("/wellbeing/v1/org/{orgId}/ws/0/program/{cdm_id}", request, null)
        }
    }


    /**
     * Page-level form of getWellBeingDetails: the query holds only sfdcCarrierPlanId, with no
     * vendorId and no showRatings.
     */
    override fun getWellBeingDetailsByPage(
       pageSlug: String,
        sfdcCarrierPlanId: String,
        pirPath: String
    ): LiveData<ResultOf<WellBeingDetailVo>> {
        val liveData = MutableLiveData<ResultOf<WellBeingDetailVo>>()

        val query: MutableMap<String, String> = LinkedHashMap()
        query["sfdcCarrierPlanId"] = sfdcCarrierPlanId


        ApiManager.getInstance().secondaryApi.getEvribexSectionData(AppPref.getApiToken(), "client",
            false,
            pirPath,
            pageSlug,
            query
        )
            .enqueue(object : ApiCallback<WellBeingDetailVo?>() {
                override fun onDataMessage(data: WellBeingDetailVo?, message: String?) {

                    if (data != null) {
                        liveData.value = ResultOf.Success(data)
                    } else {
                        liveData.value = ResultOf.Failure(
                            "/px-client/evribex/{PIR}/pages/{pageSlug}/sections/data", "", null
                        )
                    }

                }

                override fun onFailureLogged(
                    code: Int?,
                    message: String?,
                    request: LogFailureRequest?
                ) {
                    liveData.value = ResultOf.Failure(
                        "/px-client/evribex/{PIR}/pages/{pageSlug}/sections/data"
                        , request, null
                    )
                }

            })

        return liveData
    }


    /**
     * Pages discussions ten at a time. Offset is sent only when it is positive, so offset 0 gives
     * {limit=10} and offset 20 gives {limit=10, offset=20}. A negative offset is treated like 0.
     */
    override fun getDiscussion(
        sfdcCarrierPlanId: String,
        offset: Int
    ): LiveData<ResultOf<Discussion>> {
        val liveData = MutableLiveData<ResultOf<Discussion>>()

        val queries = mutableMapOf<String, Int>()
        queries["limit"] = 10
        if (offset > 0) {
            queries["offset"] = offset
        }

        ApiManager.getInstance().secondaryApi
            .getWellbeingDiscussions(
                AppPref.getApiToken(),
                sfdcCarrierPlanId,
                queries
            ).enqueue(DiscussionsCallback(liveData))


        return liveData
    }

    /**
     * Wraps description in a DiscussionPUTRequest and sends it to the update endpoint for
     * discussionId; no AppPref token is passed.
     */
    override fun postDiscussionReply(
        discussionId: Long, description: String
    ): LiveData<ResultOf<DiscussionPostResponse>> {

        val liveData = MutableLiveData<ResultOf<DiscussionPostResponse>>()
        val edit = DiscussionPUTRequest(description)

        ApiManager.getInstance().secondaryApi.updateWellbeingDiscussion(
            discussionId, edit
        ).enqueue(UpdateDiscussionCallback(liveData))

        return liveData

    }

    /**
     * Forwards discussionRequest unchanged to the post endpoint; the response is handled by
     * PostDiscussionCallback.
     */
    override fun createDiscussionPost(discussionRequest: DiscussionRequest): LiveData<ResultOf<DiscussionPostResponse>> {

        val liveData = MutableLiveData<ResultOf<DiscussionPostResponse>>()

        ApiManager.getInstance().secondaryApi.postWellbeingDiscussion(
            discussionRequest
        ).enqueue(PostDiscussionCallback(liveData))


        return liveData
    }

    /**
     * Enqueues the delete call with discussionRequest as its argument; on success the LiveData
     * carries an empty string rather than any text from the server.
     */
    override fun fetchStatusMessage(discussionRequest: Long): LiveData<ResultOf<String>> {
        val liveData = MutableLiveData<ResultOf<String>>()

        ApiManager.getInstance().secondaryApi.deleteWellbeingDiscussion(
            discussionRequest
        ).enqueue(DeleteDiscussionCallback(liveData))


        return liveData
    }


    /**
     * Posts one page of discussions, or Failure tagged with the discussions-list template.
     */
    private class DiscussionsCallback(private val liveData: MutableLiveData<ResultOf<Discussion>>) :
        ApiCallback<Discussion?>() {
        override fun onDataMessage(discussion: Discussion?, message: String?) {
            discussion?.let {
                liveData.value = ResultOf.Success(it)
            } ?: run {
                liveData.value = ResultOf.Failure(
                    "/px-client/users/wellbeing/{sfdcCarrierPlanId}/discussions", "", null
                )
            }
        }

        override fun onFailureLogged(
            code: Int?,
            message: String?,
            request: LogFailureRequest?
        ) {
            liveData.value = ResultOf.Failure(
                "/px-client/users/wellbeing/{sfdcCarrierPlanId}/discussions"
                , request, null
            )
        }
    }

    /**
     * Callback for the update call; failures are tagged with the per-discussion template that the
     * delete callback also uses.
     */
    private class UpdateDiscussionCallback(private val liveData: MutableLiveData<ResultOf<DiscussionPostResponse>>) :
        ApiCallback<DiscussionPostResponse?>() {
        override fun onDataMessage(response: DiscussionPostResponse?, message: String?) {
            response?.let {
                liveData.value = ResultOf.Success(it)
            } ?: run {
                liveData.value = ResultOf.Failure(
                    "/px-client/users/wellbeing/discussions/{discussionId}", "", null
                )
            }
        }

        override fun onFailureLogged(
            code: Int?,
            message: String?,
            request: LogFailureRequest?
        ) {
            liveData.value = ResultOf.Failure(
                "/px-client/users/wellbeing/discussions/{discussionId}"
                , request, null
            )
        }
    }

    /**
     * Callback for creating a post; failures are tagged with the collection path, which has no id.
     */
    private class PostDiscussionCallback(private val liveData: MutableLiveData<ResultOf<DiscussionPostResponse>>) :
        ApiCallback<DiscussionPostResponse?>() {
        override fun onDataMessage(response: DiscussionPostResponse?, message: String?) {
            response?.let {
                liveData.value = ResultOf.Success(it)
            } ?: run {
                liveData.value = ResultOf.Failure(
                    "/px-client/users/wellbeing/discussions", "", null
                )
            }
        }

        override fun onFailureLogged(
            code: Int?,
            message: String?,
            request: LogFailureRequest?
        ) {
            liveData.value = ResultOf.Failure(
                "/px-client/users/wellbeing/discussions"
                , request, null
            )
        }
    }

    private class DeleteDiscussionCallback(private val liveData: MutableLiveData<ResultOf<String>>) :
        ApiCallback<String?>() {
        /**
         * Posts Success("") for every data callback, ignoring both arguments, so a null body still
         * counts as success here, unlike in the other callbacks.
         */
        override fun onDataMessage(message: String?, status: String?) {

            liveData.value = ResultOf.Success("")


        }

        override fun onFailureLogged(
            code: Int?,
            message: String?,
            request: LogFailureRequest?
        ) {
            liveData.value = ResultOf.Failure(
                "/px-client/users/wellbeing/discussions/{discussionId}"
                , request, null
            )
        }
    }


    /**
     * Fetches wellbeing init data, then calls [onInit] with the result.
     * If the fetch fails, posts failure on [liveData] and [onInit] is never called.
     */
    private fun fetchInitAndThen(
        orgId: String?,
        liveData: MutableLiveData<ResultOf<WellBeingCategoryV2>>,
        onInit: (WellbeingInitData) -> Unit
    ) {
        // orgId may be null and is passed to the init request unchanged.
        ApiManager.getInstance().tertiaryApi.getWellbeingInitData(orgId)
            .enqueue(WellbeingInitCallback(onInit, liveData))
    }


    /**
     * Controls the chained V2 flow: it stores the plan date and runs onInit only when both the
     * init data and its benefitsPlanLatestDate are present.
     */
    private class WellbeingInitCallback(
        private val onInit: (WellbeingInitData) -> Unit,
        private val liveData: MutableLiveData<ResultOf<WellBeingCategoryV2>>
    ) : ApiCallback<WellbeingInitData?>() {
        override fun onDataMessage(data: WellbeingInitData?, message: String?){

            // Copying the date into a local lets the null check below smart-cast it for the
            // AppPref call and the onInit hand-off.
            val planDate = data?.benefitsPlanLatestDate

            if (data != null && planDate != null) {
                // The date is stored before onInit runs, so it is already in AppPref when the
                // follow-up category request is enqueued.
                AppPref.setWellbeingPlanLatestDate(planDate)
                onInit(data)
            } else {
                // Init problems are tagged with the categories endpoint template, so observers see
                // them as a category failure.
                liveData.value = ResultOf.Failure(
                    "/wellbeing/v1/org/{orgId}/ws/0/program/employee/{employeeId}", "", null
                )
            }
        }

        override fun onFailureLogged(
            code: Int?,
            message: String?,
            request: LogFailureRequest?
        ) {
            // A logged init failure ends the chain here: onInit is not called and the category
            // request is never sent.
            liveData.value = ResultOf.Failure(
                "/wellbeing/v1/org/{orgId}/ws/0/program/employee/{employeeId}"
                , request, null
            )
        }
    }

}
