/*
 * Hands a login request and its callback straight to ActivationService.activate. The activation
 * status comes back through the VerifyEmailCallback as ResultOf<ActivationStatusResponse>, and
 * activate's own return value is passed through unchanged.
 */
package app.auth3

import app.adapter.base.VerifyEmailCallback
import app.activation.ActivationService
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse

class ActivationStatusRepository(
    private val service: ActivationService
) {

    fun getActivationStatus(
        loginRequest: LoginRequest,
        onApiResponseListener: VerifyEmailCallback<ResultOf<ActivationStatusResponse>>
    ) =
        service.activate(loginRequest, onApiResponseListener)
}
