/*
 * Fetches finance capability, custom pages, page sections and origin capabilities from the
 * secondary API. Each load creates a fresh MutableLiveData, enqueues the call with the current API
 * token and returns that LiveData at once. A nested callback for each endpoint holds the LiveData
 * and posts either a ResultOf.Success with the response or a ResultOf.Failure labelled with the
 * endpoint path. Observers therefore see no value until the asynchronous response arrives, and
 * every call starts its own request with its own LiveData.
 */
package com.fenrimex.android.ui.finances.dataLayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.capability.OriginCapabilityResponseItem
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.ui.finances.models.FinancesCapabilityResponse
import com.fenrimex.android.ui.finances.models.ItemCustomPageSection

class RemoteFinancesService : FinancesService {
    override fun loadCapability(): LiveData<ResultOf<FinancesCapabilityResponse>> {
        val liveData = MutableLiveData<ResultOf<FinancesCapabilityResponse>>()
        // The token is read from AppPref at the moment of each call, so a token change affects
        // only requests started afterwards. Because enqueue runs the request asynchronously, the
        // returned liveData starts empty.
        ApiManager.getInstance().secondaryApi
                .getFinancesCapability(AppPref.getApiToken())
                .enqueue(CapabilityCallback(liveData))
        return liveData
    }

    override fun loadCustomPages(): LiveData<ResultOf<List<FinanceCustomPageVo>>> {
        val liveData = MutableLiveData<ResultOf<List<FinanceCustomPageVo>>>()
        ApiManager.getInstance().secondaryApi
                .getFinanceCustomPages(AppPref.getApiToken())
                .enqueue(CustomPagesCallback(liveData))
        return liveData
    }

    override fun loadCustomPageSections(pageId: String): LiveData<ResultOf<List<ItemCustomPageSection>>> {
        val liveData = MutableLiveData<ResultOf<List<ItemCustomPageSection>>>()
        ApiManager.getInstance().secondaryApi
                .getFinanceCustomPageSections(AppPref.getApiToken(), pageId)
                .enqueue(CustomPageSectionsCallback(liveData))
        return liveData
    }

    override fun loadOriginCapabilities(): LiveData<ResultOf<List<OriginCapabilityResponseItem>>> {
        val liveData = MutableLiveData<ResultOf<List<OriginCapabilityResponseItem>>>()
        ApiManager.getInstance().secondaryApi
                .getOriginCapabilities(AppPref.getApiToken())
                .enqueue(OriginCapabilitiesCallback(liveData))
        return liveData
    }

    class CapabilityCallback(private val liveData: MutableLiveData<ResultOf<FinancesCapabilityResponse>>) : ApiCallback<FinancesCapabilityResponse>() {
        /**
         * The super call runs first so the base callback's own failure handling happens before the
         * result is published. postValue works from any thread and hands the value to observers on
         * the main thread.
         */
        override fun onFailureLogged(i: Int?, str: String?, logFailureRequest: LogFailureRequest?) {
            super.onFailureLogged(i, str, logFailureRequest)
            // The Failure carries the endpoint path as a label, the possibly null
            // LogFailureRequest, and null as its third argument.
            liveData.postValue(ResultOf.Failure("/px-client/finances/capability", logFailureRequest, null))
        }

        override fun onDataMessage(response: FinancesCapabilityResponse, str: String?) {
            super.onDataMessage(response, str)
            // A LiveData with no observer yet keeps this value, so an observer attached after the
            // response arrives still receives the Success.
            liveData.postValue(ResultOf.Success(response))
        }
    }

    class CustomPagesCallback(private val liveData: MutableLiveData<ResultOf<List<FinanceCustomPageVo>>>) : ApiCallback<List<FinanceCustomPageVo>>() {
        override fun onFailureLogged(i: Int?, str: String?, logFailureRequest: LogFailureRequest?) {
            super.onFailureLogged(i, str, logFailureRequest)
            liveData.postValue(ResultOf.Failure("/px-client/custom-pages/finances", logFailureRequest, null))
        }

        override fun onDataMessage(response: List<FinanceCustomPageVo>, str: String?) {
            super.onDataMessage(response, str)
            liveData.postValue(ResultOf.Success(response))
        }
    }

    class CustomPageSectionsCallback(private val liveData: MutableLiveData<ResultOf<List<ItemCustomPageSection>>>) : ApiCallback<List<ItemCustomPageSection>>() {
        override fun onFailureLogged(i: Int?, str: String?, logFailureRequest: LogFailureRequest?) {
            super.onFailureLogged(i, str, logFailureRequest)
            // The label keeps the literal {pageId} template rather than the requested id, so
            // failures for different pages carry the same path.
            liveData.postValue(ResultOf.Failure("/px-client/custom-pages/finances/pages/{pageId}/sections", logFailureRequest, null))
        }

        override fun onDataMessage(response: List<ItemCustomPageSection>, str: String?) {
            super.onDataMessage(response, str)
            liveData.postValue(ResultOf.Success(response))
        }
    }

    class OriginCapabilitiesCallback(private val liveData: MutableLiveData<ResultOf<List<OriginCapabilityResponseItem>>>) : ApiCallback<List<OriginCapabilityResponseItem>>() {
        override fun onFailureLogged(i: Int?, str: String?, logFailureRequest: LogFailureRequest?) {
            super.onFailureLogged(i, str, logFailureRequest)
            // This failure is labelled with the dashboard my-apps path rather than a finances
            // path.
            liveData.postValue(ResultOf.Failure("/px-client/dashboard/my-apps", logFailureRequest, null))
        }

        override fun onDataMessage(response: List<OriginCapabilityResponseItem>, str: String?) {
            // With postValue, a later post replaces an earlier one that observers have not yet
            // received.
            liveData.postValue(ResultOf.Success(response))
        }
    }
}
