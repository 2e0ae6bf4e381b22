/*
 * Implements the sign-up contract for basic users and dependents. Each method creates a new
 * MutableLiveData, enqueues one network call whose callback writes to it, and returns it at once,
 * so the caller must observe it to get the outcome. Dependent verification stores a signup token
 * as the AppPref API token. setDependentPassword reads that token, so calling it after a
 * successful verification sends the signup token. A successful account creation records user and
 * company details in analytics.
 */
package app.auth2

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsTracker
import app.analytics.UserProperty
import app.api.ApiCallback
import app.api.ApiManager
import app.auth3.contract.SignUpContract
import app.network2.ApiClient
import app.result.ApiResult
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.invite.DepPasswordRequest
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.utils.UiUtils

class DependentSignUpRepository : SignUpContract {
    override fun signUpBasic(basicSignUpDobRequest: BasicSignUpDobRequest): LiveData<ApiResult<Any>> {
        val liveData = MutableLiveData<ApiResult<Any>>()
        // With no ApiClient instance or api, the call is null, nothing is enqueued and the
        // returned LiveData never emits.
        val call = ApiClient.getInstance()?.api?.basicUserDetails(
            AppPref.getApiToken(),
            basicSignUpDobRequest
        )
        call?.enqueue(BasicSignUpCallback(basicSignUpDobRequest, liveData))
        return liveData
    }

    override fun signUpDependent(depSignUpRequest: DepSignUpRequest): LiveData<ApiResult<Any>> {
        val liveData = MutableLiveData<ApiResult<Any>>()
        // This call is sent without an API token, unlike the other two.
        val call = ApiManager.getInstance().mainApi.verifyDependentSignUp(depSignUpRequest)
        call.enqueue(DependentSignUpCallback(liveData))
        return liveData
    }

    override fun setDependentPassword(depPasswordRequest: DepPasswordRequest): LiveData<ApiResult<Any>> {
        val liveData = MutableLiveData<ApiResult<Any>>()
        // The token is read when the call is built, not when it completes.
        val call = ApiManager.getInstance().mainApi.createDependentAccount(AppPref.getApiToken(),
            depPasswordRequest)
        call.enqueue(object : ApiCallback<ActivationStatusResponse?>() {
            override fun onFailureLogged(
                code: Int?,
                message: String?,
                request: LogFailureRequest?
            ) {
                liveData.value =
                    ApiResult.Error(
                        -1,
                        "api_error",
                        message,
                        null,
                        "/idm/dependents/create-account"
                    )
            }

            override fun onDataMessage(
                response: ActivationStatusResponse?,
                message: String?
            ) {
                trackSignUpSuccess(response)
                if (response != null) {
                    // The full response is the success payload here, unlike the empty payload of
                    // the other sign-up callbacks.
                    liveData.value = ApiResult.Success(response)
                } else {
                    liveData.value = ApiResult.Error(
                        -1,
                        "api_error",
                        UiUtils.getAppString(R.string.error_request_cancelled),
                        null,
                        "/idm/dependents/create-account"
                    )
                }
            }
        })
        return liveData
    }

    private fun trackSignUpSuccess(response: ActivationStatusResponse?) {
        // Every read is null-safe, so a null response still sends the event, with null user id and
        // email values.
        val bundle = Bundle()
        bundle.putString(AnalyticsParam.USER_ID.value, response?.userDetails?.userId)
        bundle.putString(AnalyticsParam.EMAIL_ID.value, response?.userDetails?.email)
        AnalyticsTracker.trackBundle(AnalyticsEvent.DEP_SIGNUP_SUCCESS.eventName, bundle)
        // Each user property is set only when its value is non-empty.
        if (response != null && response.companyDetails != null && !TextUtils.isEmpty(response.companyDetails?.companyName)) {
            AnalyticsTracker.setAnalyticsUserProperty(
                UserProperty.COMPANY_NAME.value,
                response.companyDetails?.companyName
            )
        }
        if (response != null && response.userDetails != null && !TextUtils.isEmpty(response.userDetails?.lob)) {
            AnalyticsTracker.setAnalyticsUserProperty(
                UserProperty.LOB.value,
                response.userDetails?.lob
            )
        }
    }
}
