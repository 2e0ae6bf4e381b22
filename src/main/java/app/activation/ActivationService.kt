/*
 * Declares the activation call and gives default bodies for every ApiCallbacks handler, so an
 * implementation only has to write activate. Each default passes the service itself, the values it
 * received and the ApiCallback to one matching ApiCallbackUtils helper, with the handler's
 * arguments reordered where needed.
 */
package app.activation

import app.adapter.base.VerifyEmailCallback
import app.api.ApiCallback
import app.network.callback.ApiCallbacks
import app.network.callback.ApiCallbacks.ApiCallbackUtils
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.ApiResponse
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import retrofit2.Call
import retrofit2.Response

interface ActivationService : ApiCallbacks {

    /**
     * Returns nothing; results arrive later through the listener, which gets a ResultOf on success
     * and onEmailError for failures.
     */
    fun activate(
        loginRequest: LoginRequest,
        onApiResponseListener: VerifyEmailCallback<ResultOf<ActivationStatusResponse>>
    )

    // Finished calls are turned into ApiCallback hooks by the shared ApiCallbackUtils helpers.
    override fun <E> handleSuccess(response: Response<ApiResponse<E>>?, callback: ApiCallback<E>?) =
        ApiCallbackUtils.notifyResponse(this, response, callback)

    override fun <E> handleErrorMessage(message: String?, callback: ApiCallback<E>?) =
        ApiCallbackUtils.notifyMessageError(this, message, callback)

    override fun <E> handleEmailError(errorCode: Int?, response: EmpEmailErrorResponse?, callback: ApiCallback<E>?) =
        ApiCallbackUtils.notifyEmailError(this, errorCode, response, callback)

    override fun <E> handleForceUpgrade(response: ForceUpgradeResponse?, callback: ApiCallback<E>?) =
        ApiCallbackUtils.notifyForceUpgrade(this, response, callback)

    /**
     * An unsuccessful HTTP response is forwarded together with its call and url, so the helper can
     * act on the request that produced it.
     */
    override fun <E> handleCallResponse(callback: ApiCallback<E>?, response: Response<*>?, call: Call<ApiResponse<E>>?, url: String?) =
        ApiCallbackUtils.notifyResponseError(this, callback, response, call, url)

    /**
     * The code, url and optional failure log request go on unchanged; a null logFailureRequest is
     * allowed by the signature.
     */
    override fun <E> handleFailureLogged(code: Int?, url: String?, logFailureRequest: LogFailureRequest?, callback: ApiCallback<E>?) =
        ApiCallbackUtils.notifyFailureWithLog(this, code, url, logFailureRequest, callback)
}
