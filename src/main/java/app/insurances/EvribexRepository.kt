/*
 * Fetches insurance pages, plan details, bookmarks, healthcare balances, card data and settings
 * from remote services, and exposes each answer to callers as LiveData. Each public method creates
 * a fresh MutableLiveData, builds a Retrofit call on ApiManager's secondary or tertiary API with
 * the token from AppPref, and enqueues it with a nested ApiCallback subclass. It then returns the
 * LiveData at once, so observers see no value until that callback fires. The callbacks turn the
 * outcome into ResultOf.Success or ResultOf.Failure, and each failure is tagged with a fixed
 * endpoint path string. Some callbacks also write request-time ids onto the parsed model before
 * publishing it.
 */
package app.insurances

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlansResponse
import com.fenrimex.android.ui.insurances.common.model.HealthcareBalancesResponse
import com.fenrimex.android.ui.insurances.common.model.PlanData
import com.fenrimex.android.ui.insurances.common.model.PxSettings
import retrofit2.Call
import retrofit2.Response

/**
 * Implements InsurancesApi and holds no state of its own, so every request is independent and
 * repeated calls return unrelated LiveData instances.
 */
class EvribexRepository : InsurancesApi {

    /**
     * The "client", false and "PIR" arguments are fixed here, whereas getPlanDetails takes its pir
     * value from the caller; only pageslug varies between calls.
     */
    override fun getPage(pageslug: String): LiveData<ResultOf<List<Any>>> {
        val liveData = MutableLiveData<ResultOf<List<Any>>>()
        val call: Call<ApiResponse<List<Any>>> = ApiManager.getInstance().secondaryApi.getPage(
            AppPref.getApiToken(),
            "client",
            false,
            "PIR",
            pageslug
        )
        call.enqueue(PageSectionsCallback(liveData))
        return liveData
    }

    /**
     * categoryId is not sent to the server, because only the token goes into the request; it
     * travels inside MedicalBalancesCallback and is stamped onto the response there.
     */
    override fun getHealthcareBalancesById(categoryId: Long): LiveData<ResultOf<HealthcareBalancesResponse>> {
        val liveData = MutableLiveData<ResultOf<HealthcareBalancesResponse>>()
        val call: Call<ApiResponse<HealthcareBalancesResponse>> = ApiManager.getInstance().secondaryApi.getHealthcareBalancesById(
            AppPref.getApiToken()
        )
        call.enqueue(MedicalBalancesCallback(categoryId, liveData))
        return liveData
    }

    /**
     * planId is used twice: it is sent in the request and also handed to PlanDataCallback, which
     * overwrites the parsed PlanData's planId with it. categoryId is only copied onto the result.
     */
    override fun getPlanDetails(
        pageslug: String,
        planId: String,
        categoryId: Long,
        pir: String
    ): LiveData<ResultOf<PlanData>> {
        val liveData = MutableLiveData<ResultOf<PlanData>>()
        val call: Call<ApiResponse<PlanData>> = ApiManager.getInstance().secondaryApi.getPlanDetails(
            AppPref.getApiToken(),
            "client",
            false,
            pir,
            pageslug,
            planId
        )
        call.enqueue(PlanDataCallback(planId, categoryId, liveData))
        return liveData
    }

    override fun getBookmarkedPlans(): LiveData<ResultOf<BookmarkedPlansResponse>> {
        val liveData = MutableLiveData<ResultOf<BookmarkedPlansResponse>>()
        val call: Call<ApiResponse<BookmarkedPlansResponse>> = ApiManager.getInstance().secondaryApi.getBookmarkedPlans(
            AppPref.getApiToken()
        )
        call.enqueue(BookmarkedPlansCallback(liveData))
        return liveData
    }

    /**
     * Same response type and categoryId handling as getHealthcareBalancesById, but it hits a
     * different endpoint and reports through DentalBalancesCallback, so failures carry the
     * dental-balances path.
     */
    override fun getHealthcareBalancesByCategory(categoryId: Long): LiveData<ResultOf<HealthcareBalancesResponse>> {
        val liveData = MutableLiveData<ResultOf<HealthcareBalancesResponse>>()
        val call: Call<ApiResponse<HealthcareBalancesResponse>> = ApiManager.getInstance().secondaryApi.getHealthcareBalancesByCategory(
            AppPref.getApiToken()
        )
        call.enqueue(DentalBalancesCallback(categoryId, liveData))
        return liveData
    }

    /**
     * This is the only request on tertiaryApi, and its payload stays untyped as Any, so callers
     * must cast whatever Success carries.
     */
    override fun getCardData(cardType: String): LiveData<ResultOf<Any>> {
        val liveData = MutableLiveData<ResultOf<Any>>()
        val call: Call<ApiResponse<Any>> = ApiManager.getInstance().tertiaryApi.getCardData(
            AppPref.getApiToken(),
            cardType
        )
        call.enqueue(IdCardCallback(liveData))
        return liveData
    }

    override fun getPxSettings(): LiveData<ResultOf<PxSettings>> {
        val liveData = MutableLiveData<ResultOf<PxSettings>>()
        val call: Call<ApiResponse<PxSettings>> = ApiManager.getInstance().secondaryApi.getPxSettings(
            AppPref.getApiToken()
        )
        call.enqueue(PxSettingsCallback(liveData))
        return liveData
    }

    /**
     * Overrides neither onResponse nor onFailure, so non-200 statuses and transport errors are
     * handled entirely by ApiCallback; this LiveData only receives values through onFailureLogged
     * or onDataMessage.
     */
    class PxSettingsCallback(serviceResponse: MutableLiveData<ResultOf<PxSettings>>?) :
        ApiCallback<PxSettings>() {
        /**
         * A val with no initializer, so the init block below must assign it. If it is null, every
         * ?. write is skipped and the result is silently dropped.
         */
        private val liveData: MutableLiveData<ResultOf<PxSettings>>?

        override fun onFailureLogged(status: Int?, message: String?, logRequest: LogFailureRequest?) {
            super.onFailureLogged(status, message, logRequest)
            // A logged failure passes logRequest as the second argument, whereas the null-data
            // branch below passes an empty string.
            liveData?.value = ResultOf.Failure("/px-client/evribex/px-settings",logRequest, null)
        }
        override fun onDataMessage(data: PxSettings?, message: String?) {
            super.onDataMessage(data, message)
            data?.let {
                // LiveData.setValue (the value setter) must run on the main thread, so this
                // depends on the call delivering its callbacks there.
                liveData?.value = ResultOf.Success(it)
            } ?: liveData?.setValue(ResultOf.Failure("/px-client/evribex/px-settings","", null))
        }

        init {
            liveData = serviceResponse
        }
    }

    /**
     * Used by getHealthcareBalancesById. It carries categoryId so the balances can be tied back to
     * the category the caller asked for.
     */
    class MedicalBalancesCallback(
        private val categoryId: Long,
        serviceResponse: MutableLiveData<ResultOf<HealthcareBalancesResponse>>?) :
        ApiCallback<HealthcareBalancesResponse>() {
        private val liveData: MutableLiveData<ResultOf<HealthcareBalancesResponse>>?

        override fun onFailureLogged(
            status: Int?,
            message: String?,
            logRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(status, message, logRequest)
            liveData?.value = ResultOf.Failure("/px-client/users/healthcare/medical-balances",logRequest, null)
        }

        override fun onResponse(call: Call<ApiResponse<HealthcareBalancesResponse?>?>?, response: Response<ApiResponse<HealthcareBalancesResponse?>?>?) {
            // Only status 200 is passed to the base class; any other code, including other 2xx
            // codes, publishes a Failure without parsing the body.
            if (response?.code() == 200) {
                super.onResponse(call, response)
            }else{
                liveData?.setValue(ResultOf.Failure("/px-client/users/healthcare/medical-balances", "", null))
            }
        }

        override fun onFailure(call: Call<ApiResponse<HealthcareBalancesResponse?>?>?, t: Throwable?) {
            // Does not call super, so the base class's own failure handling is bypassed and a
            // Failure with an empty second argument is posted directly.
            liveData?.setValue(ResultOf.Failure("/px-client/users/healthcare/medical-balances", "", null))
        }

        override fun onDataMessage(data: HealthcareBalancesResponse?, message: String?) {
            super.onDataMessage(data, message)
            data?.let {
                // Mutates the parsed response in place, replacing any categoryId the server may
                // have sent with the caller's value before Success is published.
                it.categoryId = categoryId
                liveData?.value = ResultOf.Success(data)
            } ?: liveData?.setValue(ResultOf.Failure("/px-client/users/healthcare/medical-balances","", null))
        }

        init {
            liveData = serviceResponse
        }
    }

    /**
     * Same shape as MedicalBalancesCallback, differing only in the path string used for every
     * Failure.
     */
    class DentalBalancesCallback(
        private val categoryId: Long,
        serviceResponse: MutableLiveData<ResultOf<HealthcareBalancesResponse>>?) :
        ApiCallback<HealthcareBalancesResponse>() {
        private val liveData: MutableLiveData<ResultOf<HealthcareBalancesResponse>>?

        override fun onFailureLogged(
            status: Int?,
            message: String?,
            logRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(status, message, logRequest)
            liveData?.value = ResultOf.Failure("/px-client/users/healthcare/dental-balances",logRequest, null)
        }

        override fun onResponse(call: Call<ApiResponse<HealthcareBalancesResponse?>?>?, response: Response<ApiResponse<HealthcareBalancesResponse?>?>?) {
            // Status gate as in MedicalBalancesCallback: for example, a 204 or 401 response
            // becomes a Failure here and never reaches onDataMessage.
            if (response?.code() == 200) {
                super.onResponse(call, response)
            }else{
                liveData?.setValue(ResultOf.Failure("/px-client/users/healthcare/dental-balances", "", null))
            }
        }

        override fun onFailure(call: Call<ApiResponse<HealthcareBalancesResponse?>?>?, t: Throwable?) {
            liveData?.setValue(ResultOf.Failure("/px-client/users/healthcare/dental-balances", "", null))
        }

        override fun onDataMessage(data: HealthcareBalancesResponse?, message: String?) {
            super.onDataMessage(data, message)
            data?.let {
                it.categoryId = categoryId
                liveData?.setValue(ResultOf.Success(data))
            } ?: liveData?.setValue(ResultOf.Failure("/px-client/users/healthcare/dental-balances","", null))
        }

        init {
            liveData = serviceResponse
        }
    }

    /**
     * Unlike the other callbacks, the field is initialized directly rather than in an init block.
     */
    class IdCardCallback(serviceResponse: MutableLiveData<ResultOf<Any>>?) :
        ApiCallback<Any>() {
        private val liveData: MutableLiveData<ResultOf<Any>>? = serviceResponse

        override fun onFailureLogged(status: Int?, message: String?, logRequest: LogFailureRequest?) {
            super.onFailureLogged(status, message, logRequest)
            // The path contains the literal {cardType} placeholder; the actual card type is not
            // substituted into it.
            liveData?.value = ResultOf.Failure("/benefits/v2/idcards/{cardType}",logRequest, null)
        }

        override fun onResponse(call: Call<ApiResponse<Any?>?>?, response: Response<ApiResponse<Any?>?>?) {
            if (response?.code() == 200) {
                super.onResponse(call, response)
            }else{
                liveData?.setValue(ResultOf.Failure("/benefits/v2/idcards/{cardType}", "", null))
            }
        }

        override fun onFailure(call: Call<ApiResponse<Any?>?>?, t: Throwable?) {
            liveData?.setValue(ResultOf.Failure("/benefits/v2/idcards/{cardType}", "", null))
        }

        override fun onDataMessage(data: Any?, message: String?) {
            super.onDataMessage(data, message)
            // Any non-null payload counts as success, because no type or content check is made on
            // the untyped data.
            data?.let {
                liveData?.setValue(ResultOf.Success(data))
            } ?: liveData?.setValue(ResultOf.Failure("/benefits/v2/idcards/{cardType}","", null))
        }
    }

    /**
     * Has no status gate or onFailure override, so, as with PxSettingsCallback, those cases are
     * left to ApiCallback.
     */
    class BookmarkedPlansCallback(serviceResponse: MutableLiveData<ResultOf<BookmarkedPlansResponse>>?) :
        ApiCallback<BookmarkedPlansResponse>() {
        private val liveData: MutableLiveData<ResultOf<BookmarkedPlansResponse>>?
        override fun onFailureLogged(
            status: Int?,
            message: String?,
            logRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(status, message, logRequest)
            liveData?.value = ResultOf.Failure("/px-client/account/bookmarks",logRequest, null)
        }
        override fun onDataMessage(data: BookmarkedPlansResponse?, message: String?) {
            super.onDataMessage(data, message)
            data?.let {
                liveData?.value = ResultOf.Success(it)
            } ?: liveData?.setValue(ResultOf.Failure("/px-client/account/bookmarks", "", null))
        }

        init {
            liveData = serviceResponse
        }
    }

    /**
     * Type arguments here are non-null List<Any>, unlike the nullable forms used by the other
     * onResponse overrides; the overrides below must match that exact signature.
     */
    class PageSectionsCallback(serviceResponse: MutableLiveData<ResultOf<List<Any>>>?) :
        ApiCallback<List<Any>>() {
        private val liveData: MutableLiveData<ResultOf<List<Any>>>?

        override fun onFailureLogged(
            status: Int?,
            message: String?,
            logRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(status, message, logRequest)
            liveData?.value = ResultOf.Failure("/px-client/evribex/{PIR}/pages/{pageSlug}/sections",logRequest, null)
        }

        override fun onResponse(call: Call<ApiResponse<List<Any>>>?, response: Response<ApiResponse<List<Any>>>?) {
            // For example, a 404 for an unknown pageslug posts a Failure here with an empty second
            // argument rather than a logRequest.
            if (response?.code() == 200) {
                super.onResponse(call, response)
            }else{
                liveData?.setValue(ResultOf.Failure("/px-client/evribex/{PIR}/pages/{pageSlug}/sections", "", null))
            }
        }

        override fun onFailure(call: Call<ApiResponse<List<Any>>>?, t: Throwable?) {
            liveData?.setValue(ResultOf.Failure("/px-client/evribex/{PIR}/pages/{pageSlug}/sections", "", null))
        }

        override fun onDataMessage(data: List<Any>?, message: String?) {
            super.onDataMessage(data, message)
            data?.let {
                // An empty list is still non-null, so it is published as Success, not Failure.
                liveData?.setValue(ResultOf.Success(data))
            } ?: liveData?.setValue(ResultOf.Failure("/px-client/evribex/{PIR}/pages/{pageSlug}/sections","", null))
        }

        init { liveData = serviceResponse }
    }

    /**
     * Used by getPlanDetails. It keeps the planId and categoryId the request was made with, so the
     * published PlanData carries both.
     */
    class PlanDataCallback(
        private val planId: String,
        private val categoryId: Long,
        serviceResponse: MutableLiveData<ResultOf<PlanData>>?
    ) :
        ApiCallback<PlanData>() {
        private val liveData: MutableLiveData<ResultOf<PlanData>>?

        override fun onFailureLogged(
            status: Int?,
            message: String?,
            logRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(status, message, logRequest)
            liveData?.value = ResultOf.Failure("/px-client/evribex/{PIR}/pages/{pageSlug}/plans",logRequest, null)
        }

        override fun onDataMessage(data: PlanData?, message: String?) {
            super.onDataMessage(data, message)
            data?.let {
                // Both ids overwrite whatever the parsed PlanData held, so observers always see
                // the values passed to getPlanDetails.
                it.planId = planId
                it.categoryId = categoryId
                liveData?.setValue(ResultOf.Success(data))
            } ?: liveData?.setValue(ResultOf.Failure("/px-client/evribex/{PIR}/pages/{pageSlug}/plans","", null))
        }

        init {
            liveData = serviceResponse
        }
    }
}
