/*
 * Implements ProviderService by enqueueing asynchronous calls on ApiManager's tertiaryApi, passing
 * the API token, org id and employee id from AppPref to every call except the by-url lookup. Each
 * method creates a fresh MutableLiveData, hands it to a private ApiCallback subclass and returns
 * it at once, so it stays empty until a response arrives. Each callback first runs the superclass
 * hook, then sets ResultOf.Success on data or ResultOf.Failure carrying an endpoint template, or
 * the requested url, plus the LogFailureRequest. Because value is set rather than posted,
 * ApiCallback must deliver on the main thread, as LiveData.setValue rejects other threads.
 */
package app.provider.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.api.ApiManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.fenrimex.android.db.greendao.models.FindProviderVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.provider.FindProviderItem
import com.fenrimex.android.network.models.response.provider.FindProviderVoResponse
import com.fenrimex.android.network.models.response.provider.SpecialityV2ApiResponse
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProvidersResponse
import com.fenrimex.android.utils.UiUtils

class ProviderServiceImpl : ProviderService {

    /**
     * Only the url is sent, with no token or ids; the callback keeps the url so a failure can name
     * it.
     */
    override fun getProviderByUrl(url: String): LiveData<ResultOf<FindProviderVoResponse>> {
        val data = MutableLiveData<ResultOf<FindProviderVoResponse>>()
        ApiManager.getInstance().tertiaryApi.getProviderByUrl(url)
            .enqueue(ProviderByUrlCallback(data, url))
        return data
    }

    override fun getSpecialties(): LiveData<ResultOf<SpecialityV2ApiResponse>> {
        val data = MutableLiveData<ResultOf<SpecialityV2ApiResponse>>()
        ApiManager.getInstance().tertiaryApi.getSpecialties(
            AppPref.getApiToken(),
            AppPref.getOrgId(),
            AppPref.getEmpId()
        ).enqueue(SpecialtiesCallback(data))
        return data
    }
    
    override fun searchProviders(
        searchPayload: Map<String, Any>
    ): LiveData<ResultOf<FindProviderVoResponse>> {
        val data = MutableLiveData<ResultOf<FindProviderVoResponse>>()
        ApiManager.getInstance().tertiaryApi.searchProviders(
            AppPref.getApiToken(),
            AppPref.getOrgId(),
            AppPref.getEmpId(),
            searchPayload
        ).enqueue(SearchProvidersCallback(data))
        return data
    }

    override fun deleteBookmark(bookmarkId: String): LiveData<ResultOf<String>> {
        val data = MutableLiveData<ResultOf<String>>()
        // The bookmark id goes between the org id and the employee id in this API call.
        ApiManager.getInstance().tertiaryApi.deleteBookmark(
            AppPref.getApiToken(),
            AppPref.getOrgId(),
            bookmarkId,
            AppPref.getEmpId())
            .enqueue(DeleteBookmarkCallback(data))
        return data
    }

    override fun getBookmarkedProviders(page:Long, pageSize:Long): LiveData<ResultOf<BookmarkedProvidersResponse>> {
        val data = MutableLiveData<ResultOf<BookmarkedProvidersResponse>>()
        // The API takes pageSize before page, the reverse of this method's parameter order.
        ApiManager.getInstance().tertiaryApi.getBookmarkedProviders(
            AppPref.getApiToken(),
            AppPref.getOrgId(), AppPref.getEmpId(), pageSize, page)
            .enqueue(BookmarkedProvidersCallback(data))
        return data
    }

    override fun createBookmark(findProviderVo: FindProviderVo): LiveData<ResultOf<String>> {
        val data = MutableLiveData<ResultOf<String>>()

        // When UiUtils.isEmptyText reports the phone empty, it is set to an empty string before
        // sending, which changes the caller's FindProviderVo in place.
        if (UiUtils.isEmptyText(findProviderVo.phone))
            findProviderVo.phone = ""

        ApiManager.getInstance().tertiaryApi.createBookmark(
            AppPref.getApiToken(),
            AppPref.getOrgId(), AppPref.getEmpId(), findProviderVo)
            .enqueue(CreateBookmarkCallback(data))
        return data
    }

    
    /**
     * Success may wrap a null string, since the cast to ResultOf<String> is unchecked and the data
     * is passed through as received.
     */
    private class DeleteBookmarkCallback(private val liveData: MutableLiveData<ResultOf<String>>) :
        ApiCallback<String?>() {
        override fun onDataMessage(data: String?, message: String?) {
            super.onDataMessage(data, message)
            liveData.value = ResultOf.Success(data) as ResultOf<String>
        }
        override fun onFailureLogged(
            code: Int?,
            message: String?,
            logFailureRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(code, message, logFailureRequest)
            // The placeholders stay unfilled; the template only labels which endpoint failed in
            // the Failure result.
            val apiEndPoint =
                "/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/{bookmarkId}/employee/{employeeId}"
            liveData.value = ResultOf.Failure(apiEndPoint, logFailureRequest, null)
        }
    }

    /**
     * Passes the paged bookmark response straight through, including null, and reports failures
     * against the bookmark listing template.
     */
    private class BookmarkedProvidersCallback(private val liveData: MutableLiveData<ResultOf<BookmarkedProvidersResponse>>)
        : ApiCallback<BookmarkedProvidersResponse>() {

        override fun onDataMessage(data: BookmarkedProvidersResponse?, message: String?)
        {
            super.onDataMessage(data, message)
            liveData.value = ResultOf.Success(data) as ResultOf<BookmarkedProvidersResponse>
        }

        override fun onFailureLogged(
            code: Int?,
            message: String?,
            logFailureRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(code, message, logFailureRequest)
            val apiEndPoint =
                "/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/employee/{employeeId}"
            liveData.value = ResultOf.Failure(apiEndPoint, logFailureRequest, null)
        }
    }

    /**
     * Passes the specialty response straight through and reports failures against the specialties
     * template.
     */
    private class SpecialtiesCallback(private val liveData: MutableLiveData<ResultOf<SpecialityV2ApiResponse>>) :
        ApiCallback<SpecialityV2ApiResponse>() {

        override fun onDataMessage(data: SpecialityV2ApiResponse?, message: String?) {
            super.onDataMessage(data, message)
            liveData.value = ResultOf.Success(data) as ResultOf<SpecialityV2ApiResponse>
        }

        override fun onFailureLogged(
            code: Int?,
            message: String?,
            logFailureRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(code, message, logFailureRequest)
            val apiEndPoint =
                "/benefits/v1/org/{orgId}/ws/0/find-care/specialties/employee/{employeeId}"
            liveData.value = ResultOf.Failure(apiEndPoint, logFailureRequest, null)
        }
    }

    /**
     * Takes the raw JsonElement rather than a typed body, parses its "data" member into one
     * FindProviderItem and wraps it in a one-item list inside FindProviderVoResponse.
     */
    private class ProviderByUrlCallback(private val liveData: MutableLiveData<ResultOf<FindProviderVoResponse>>, private val url: String) :
        ApiCallback<JsonElement?>() {
        override fun onDataMessage(data: JsonElement?, message: String?) {
            super.onDataMessage(data, message)
            if (data != null) {
                val jsonObject = data.asJsonObject
                if(jsonObject.has("data")){
                    // Any parsing error still produces Success, with null items and the server
                    // message, so observers must check items for null rather than expect a
                    // Failure.
                    try {
                        val findProviderItem = Gson().fromJson(
                            jsonObject["data"],
                            FindProviderItem::class.java
                        )

                        // Gson returns null when "data" is a JSON null, which leads to the same
                        // empty Success as a missing key.
                        if(findProviderItem != null) {
                            val items: MutableList<FindProviderItem> = ArrayList()
                            items.add(findProviderItem)
                            liveData.value =
                                ResultOf.Success(
                                    FindProviderVoResponse(
                                        items, null, null,
                                        message
                                    )
                                )
                        }else {
                            liveData.value =
                                ResultOf.Success(
                                    FindProviderVoResponse(
                                        null, null, null,
                                        message
                                    )
                                )
                        }
                    }catch (e:Exception){
                        liveData.value =
                            ResultOf.Success(
                                FindProviderVoResponse(
                                    null, null, null,
                                    message
                                )
                            )
                    }
                }else {
                    liveData.value =
                        ResultOf.Success(
                            FindProviderVoResponse(
                                null, null, null,
                                message
                            )
                        )
                }
            } else {
                // A null body also yields Success with null items, keeping the message for
                // display.
                liveData.value =
                    ResultOf.Success(
                        FindProviderVoResponse(
                            null,
                            null,
                            null,
                            message
                        )
                    )
            }

        }

        override fun onFailureLogged(
            code: Int?,
            message: String?,
            logFailureRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(code, message, logFailureRequest)
            // Unlike the other callbacks, the failure names the requested url instead of an
            // endpoint template.
            liveData.value = ResultOf.Failure(url, logFailureRequest, null)
        }
    }

    /**
     * Same pattern as DeleteBookmarkCallback: the returned string passes through unchecked, and
     * failures name the bookmark creation template.
     */
    private class CreateBookmarkCallback(private val liveData: MutableLiveData<ResultOf<String>>) :
        ApiCallback<String>() {

        override fun onDataMessage(data: String?, message: String?) {
            super.onDataMessage(data, message)
            liveData.value = ResultOf.Success(data) as ResultOf<String>
        }

        override fun onFailureLogged(
            code: Int?,
            message: String?, logFailureRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(code, message, logFailureRequest)
            val apiEndPoint =
                "/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/employee/{employeeId}"
            liveData.value = ResultOf.Failure(apiEndPoint, logFailureRequest, null)
        }
    }

    /**
     * The server message is copied onto the response so observers read it in one place, and a null
     * body is replaced by an empty response carrying that message.
     */
    private class SearchProvidersCallback(
        private val liveData: MutableLiveData<ResultOf<FindProviderVoResponse>>
    ) : ApiCallback<FindProviderVoResponse>() {

        override
        fun onDataMessage(data: FindProviderVoResponse?, message: String?) {
            super.onDataMessage(data, message)
            if (data != null) {
                data.message = message
                liveData.value = ResultOf.Success(data)
            } else {
                liveData.value =
                    ResultOf.Success(
                        FindProviderVoResponse(
                            null,
                            null,
                            null,
                            message
                        )
                    )
            }
        }

        override
        fun onFailureLogged(
            code: Int?,
            message: String?,
            logFailureRequest: LogFailureRequest?
        ) {
            super.onFailureLogged(code, message, logFailureRequest)
            val apiEndPoint =
                "/benefits/v1/org/{orgId}/ws/0/find-care/provider-search/employee/{employeeId}"
            liveData.value = ResultOf.Failure(apiEndPoint, logFailureRequest, null)
        }
    }
}
