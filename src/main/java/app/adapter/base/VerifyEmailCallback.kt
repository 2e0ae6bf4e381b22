package app.adapter.base

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse

/**
 * Callback that receives either the result data or the e-mail error details.
 */
interface VerifyEmailCallback<in T : Any> {

    /**
     * Fires upon successful operation.
     */
    fun onSuccess(data: T?, message: String?)

    /**
     * Fires with the failure details and the e-mail error response.
     */
    fun onEmailError(
        code: Int?,
        message: String?,
        request: LogFailureRequest?,
        emailData: EmpEmailErrorResponse?,
        email: String?
    )
}
