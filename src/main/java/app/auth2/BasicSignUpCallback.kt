/*
 * Handles the result of the basic sign-up call by turning each ApiCallback hook into one ApiResult
 * posted on the caller's LiveData. Each kind of error gets its own tag string, such as "api_error"
 * or "force_upgrade". On success it sets the dashboard redirect and saves credentials using the
 * password from the request. When name and date of birth are present, it also records them and a
 * sign-up event in analytics.
 */
package app.auth2

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.api.ApiCallback
import app.result.ApiResult
import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.UiUtils

/**
 * The request is kept so that its password and profile fields are still available when the
 * response arrives.
 */
class BasicSignUpCallback(
    private val signUpRequest: BasicSignUpDobRequest,
    private val liveData: MutableLiveData<ApiResult<Any>>
) : ApiCallback<ActivationStatusResponse>() {
    override fun onFailureLogged(
        code: Int?,
        message: String?,
        request: LogFailureRequest?
    ) {
        super.onFailureLogged(code, message, request)
        // Failure clears the redirect flag that success sets.
        AppPref.setDashboardRedirect(false)
        // Assigning value directly rather than through postValue requires these hooks to run on
        // the main thread.
        liveData.value =
            ApiResult.Error(-1, "api_error", message, null)
    }

    override fun onForceUpgrade(response: ForceUpgradeResponse?) {
        super.onForceUpgrade(response)
        liveData.value =
            ApiResult.Error(-1, "force_upgrade", "", null)
    }

    override fun onErrorMessage(message: String?) {
        super.onErrorMessage(message)
        liveData.value =
            ApiResult.Error(-1, "api_server_maintenance", message, null)
    }

    override fun onDataMessage(response: ActivationStatusResponse?, message: String?) {
        if (response != null) {
            AppPref.setDashboardRedirect(true)
            AppUtils.saveCredentials(response, signUpRequest.password, null)
            // The success payload is empty, so observers learn only that sign-up succeeded.
            liveData.value = ApiResult.Success("")
        } else {
            liveData.value = ApiResult.Error(
                -1,
                "api_failure",
                UiUtils.getAppString(R.string.error_request_cancelled),
                null
            )
        }
        // This runs only when the response was not null and first name, last name and
        // dob are all non-empty.
        if (response != null && !TextUtils.isEmpty(signUpRequest.fName) && !TextUtils.isEmpty(signUpRequest.lName)
            && !TextUtils.isEmpty(signUpRequest.dob)
        ) {
            AnalyticsTracker.setNameAndDob(
                signUpRequest.fName,
                signUpRequest.lName,
                signUpRequest.dob
            )
            AnalyticsTracker.trackBundle(
                AnalyticsEvent.BASIC_USER_SIGNUP_COMPLETE.eventName,
                AnalyticsTracker.newUserBundle()
            )
        }
    }
}
