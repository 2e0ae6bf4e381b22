/*
 * Handles the dependent sign-up verification call and reports the outcome on a LiveData. A 400
 * response is intercepted, and its error body is parsed with Gson into a raw ApiResponse whose
 * code and message go to onFailureLogged. Other statuses and unparseable bodies go to the base
 * ApiCallback. A returned signup token is saved as the API token in AppPref and copied into the
 * stored user details.
 */
package app.auth2

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.api.ApiCallback
import app.result.ApiResult
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.dependents.DepSignUpResponse
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils
import retrofit2.Call
import retrofit2.Response

class DependentSignUpCallback(
    private val liveData: MutableLiveData<ApiResult<Any>>
) : ApiCallback<DepSignUpResponse>() {
    override fun onFailureLogged(code: Int?, message: String?, request: LogFailureRequest?) {
        // Both branches post a Success carrying text: the given message, or the cancelled-request
        // string when the message is empty or null.
        if (UiUtils.isEmptyText(message)) {
            liveData.value = ApiResult.Success(UiUtils.getAppString(R.string.error_request_cancelled))
        } else {
            liveData.value = ApiResult.Success(message?:"")
        }
    }

    override fun onDataMessage(response: DepSignUpResponse?, message: String?) {
        if (response != null) {
            val signupToken = response.signupToken
            // An empty token leaves the stored token untouched, but Success is still posted.
            if (!TextUtils.isEmpty(signupToken)) {
                AppPref.setApiToken(signupToken)
                // Stored details are updated only when they exist; with none, only the preference
                // holds the new token.
                val details = AppPref.getDecryptedUserDetails()
                if (details != null) {
                    details.apiToken = signupToken
                    AppPref.setUserDetails(details)
                }
            }
            liveData.value = ApiResult.Success("")
        } else {
            liveData.value = ApiResult.Error(
                -1,
                "api_error",
                UiUtils.getAppString(R.string.error_request_cancelled),
                null,
                "/idm/dependents/verify-sign-up"
            )
        }
    }

    override fun onResponse(
        call: Call<ApiResponse<DepSignUpResponse?>?>,
        response: Response<ApiResponse<DepSignUpResponse?>?>
    ) {
        if (response.code() == 400) {
            val errorBody = response.errorBody()?.string()
            // isCatched becomes true whenever a body existed, whether or not parsing worked, so
            // the check below reaches super only when the error body text was null.
            var isCatched = false
            if (errorBody != null) {
                val mResponse = try {
                    Gson().fromJson(
                        errorBody,
                        ApiResponse::class.java
                    )
                } catch (e: JsonParseException) {
                    // A malformed body becomes null here instead of throwing, which sends the
                    // response to the base handler.
                    null
                }
                if (mResponse != null) {
                    onFailureLogged(
                        mResponse.errorCode,
                        mResponse.message,
                        ApiResponseHandler.createLogFailureRequest(errorBody, call)
                    )
                } else {
                    super.onResponse(call, response)
                }
                isCatched = true
            }
            if (!isCatched) {
                super.onResponse(call, response)
            }
        } else {
            super.onResponse(call, response)
        }
    }
}
