/*
 * Builds signed parameter maps for four RalraNor API calls and sends each one asynchronously
 * through ApiManager's ralraNorApi. Each request method creates its own MutableLiveData, gets a
 * signature from RequestSigner, adds api_key and sig to a LinkedHashMap, and enqueues the call
 * with a nested callback that holds that LiveData. The LiveData is returned at once and stays
 * empty until the callback assigns a value. The callbacks turn ApiCallback events into
 * ResultOf.Success when data is present and into ResultOf.Failure labelled with the endpoint path
 * otherwise. Calls share no state, so each LiveData only receives the result of its own request.
 */
package app.ralranor.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.api.ApiManager
import app.drugsearch.signing.RequestSigner
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ErrorData
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.ralranor.model.CouponDetail
import com.fenrimex.android.ui.ralranor.model.DrugInfoData
import com.fenrimex.android.ui.ralranor.model.PriceCompareData
import com.fenrimex.android.ui.ralranor.model.SearchData
import com.fenrimex.android.utils.UriFileUtils
import retrofit2.Call

class RalraNorNetworkService : RalraNorService {

    override fun getCoupon(couponKey: String): LiveData<ResultOf<CouponDetail>> {
        val livedata = MutableLiveData<ResultOf<CouponDetail>>()

        // couponKey is the only argument given to the signer, and LinkedHashMap keeps the
        // parameters in the order api_key, coupon_key, sig.
        val signatureString = RequestSigner.signCouponQuery(couponKey)
        val queryHash = LinkedHashMap<String, String>()
        queryHash.put("api_key", "YOUR_API_KEY")
        queryHash.put("coupon_key", couponKey)
        queryHash.put("sig", signatureString)

        ApiManager
            .getInstance()
            .ralraNorApi
            .fetchCoupon(queryHash)
            .enqueue(CouponCallback(livedata))

        return livedata
    }

    override fun getDrugInfo(drugName: String): LiveData<ResultOf<DrugInfoData>> {
        val livedata = MutableLiveData<ResultOf<DrugInfoData>>()

        // Drug info is signed as a name query with a null location, and no location parameter is
        // sent.
        val signatureString = RequestSigner.signNameLocationQuery(drugName, null)


        val queryHash = LinkedHashMap<String, String>()
        queryHash["name"] = drugName
        queryHash["api_key"] = "YOUR_API_KEY"
        queryHash["sig"] = signatureString


        ApiManager
            .getInstance()
            .ralraNorApi
            .fetchDrugInfo(queryHash)
            .enqueue(DrugInfoCallback(livedata))

        return livedata
    }

    override fun searchDrugs(query: String, location: String?): LiveData<ResultOf<SearchData>> {
        val livedata = MutableLiveData<ResultOf<SearchData>>()

        // The signer gets location exactly as passed, but the query only includes it when it is
        // non-null and non-empty; for location "" the map holds just query, api_key and sig.
        val signatureString = RequestSigner.signDrugQuery(query, location)


        val queryHash = LinkedHashMap<String, String>()
        queryHash["query"] = query
        queryHash["api_key"] = "YOUR_API_KEY"
        if (location != null && location.isNotEmpty()) {
            queryHash["location"] = location
        }
        queryHash["sig"] = signatureString


        ApiManager
                .getInstance()
                .ralraNorApi
                .searchDrug(queryHash)
                .enqueue(SearchCallback(livedata))

        return livedata
    }

    override fun comparePrices(value: LinkedHashMap<String, String?>): LiveData<ResultOf<PriceCompareData>> {
        val livedata = MutableLiveData<ResultOf<PriceCompareData>>()

        // signKeyValues receives the whole raw map, including null and empty entries, before any
        // filtering or encoding happens.
        val signatureString = RequestSigner.signKeyValues(value)

        val queryHash = LinkedHashMap<String, String>()
        for (entry in value.entries) {
            // Keys mapped to null or "" are left out of the request entirely.
            if (entry.value == null || (entry.value != null && entry.value!!.isEmpty())) {
                continue
            }

            val encodeValue = UriFileUtils.getEncodedPath(entry.value)
            // After encoding, each "+" becomes "%20" and each "%2F" goes back to "/"; if the
            // encoder yields "a+b%2Fc", the value sent is "a%20b/c".
            queryHash[entry.key] = encodeValue.replace("+", "%20").replace("%2F", "/")
        }
        // Added after the loop, these replace any caller entry that uses the same key.
        queryHash["api_key"] = "YOUR_API_KEY"
        queryHash["sig"] = signatureString

        ApiManager
                .getInstance()
                .ralraNorApi
                .fetchPriceCompare(queryHash)
                .enqueue(PriceCompareCallback(livedata))

        return livedata
    }


    /**
     * Maps ApiCallback events to ResultOf values labelled "/v2/coupon": a logged failure with code
     * and message, a response whose data may be null, and a Retrofit call failure.
     */
    class CouponCallback(
        private val liveData: MutableLiveData<ResultOf<CouponDetail>>
    ) : ApiCallback<CouponDetail>() {

        override fun onFailureLogged(errorCode: Int?, message: String?, requestData: LogFailureRequest?) {
            val error = ErrorData(errorCode, message, requestData, null)
            // The server message text is used when present; an ErrorData holding the code and
            // logged request is sent only when message is null.
            liveData.value = ResultOf.Failure("/v2/coupon", message ?: error, null)
        }

        override fun onDataMessage(data: CouponDetail?, message: String?) {
            if (data != null) {
                // liveData.value uses setValue, which Android permits only on the main thread, so
                // this relies on ApiCallback delivering its events there.
                liveData.value = ResultOf.Success(data)
            } else {
                // A null payload becomes a Failure with empty text and no throwable; the message
                // argument is ignored on both branches.
                liveData.value = ResultOf.Failure("/v2/coupon", "", null)
            }
        }

        override fun onFailure(call: Call<ApiResponse<CouponDetail>>, t: Throwable) {
            // Keeps the Throwable so observers can inspect the cause; the text is the fixed
            // "Failure".
            liveData.value = ResultOf.Failure("/v2/coupon", "Failure", t)
        }
    }



    /**
     * A logged failure is reported as ErrorData even when message is non-null, unlike
     * CouponCallback.
     */
    class DrugInfoCallback(
        private val liveData: MutableLiveData<ResultOf<DrugInfoData>>
    ) : ApiCallback<DrugInfoData>() {

        override fun onFailureLogged(errorCode: Int?, message: String?, requestData: LogFailureRequest?) {
            val error = ErrorData(errorCode, message, requestData, null)
            liveData.value = ResultOf.Failure("/drug-info", error, null)
        }

        override fun onDataMessage(data: DrugInfoData?, message: String?) {
            if (data != null) {
                liveData.value = ResultOf.Success(data)
            } else {
                liveData.value = ResultOf.Failure("/drug-info", "", null)
            }
        }

    }

    /**
     * Follows the same message-or-ErrorData rule as CouponCallback, under "/drug-search".
     */
    class SearchCallback(
        private val liveData: MutableLiveData<ResultOf<SearchData>>
    ) : ApiCallback<SearchData>() {

        override fun onFailureLogged(errorCode: Int?, message: String?, requestData: LogFailureRequest?) {
            val error = ErrorData(errorCode, message, requestData, null)
            liveData.value = ResultOf.Failure("/drug-search", message ?: error, null)
        }

        override fun onDataMessage(data: SearchData?, message: String?) {
            if (data != null) {
                liveData.value = ResultOf.Success(data)
            } else {
                liveData.value = ResultOf.Failure("/drug-search", "", null)
            }
        }

        override fun onFailure(call: Call<ApiResponse<SearchData>>, t: Throwable) {
            liveData.value = ResultOf.Failure("/drug-search", "Failure", t)
        }
    }


    /**
     * Like DrugInfoCallback, a logged failure is reported as ErrorData in every case.
     */
    class PriceCompareCallback(
            private val liveData: MutableLiveData<ResultOf<PriceCompareData>>
    ) : ApiCallback<PriceCompareData>() {

        override fun onFailureLogged(errorCode: Int?, message: String?, requestData: LogFailureRequest?) {
            val error = ErrorData(errorCode, message, requestData, null)
            liveData.value = ResultOf.Failure("/v2/price/compare", error, null)
        }

        override fun onDataMessage(data: PriceCompareData?, message: String?) {
            if (data != null) {
                liveData.value = ResultOf.Success(data)
            } else {
                liveData.value = ResultOf.Failure("/v2/price/compare", "", null)
            }
        }

    }
}
