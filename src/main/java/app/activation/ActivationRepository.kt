/*
 * Passes activation requests straight to the ActivationService it was given, unchanged, so callers
 * depend on the interface and any implementation can be supplied at construction.
 */
package app.activation

import app.adapter.base.VerifyEmailCallback
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse

class ActivationRepository constructor(private val service: ActivationService) {

    fun activate(
        loginRequest: LoginRequest,
        onApiResponseListener: VerifyEmailCallback<ResultOf<ActivationStatusResponse>>
    ) {
        service.activate(
                loginRequest, onApiResponseListener
        )
    }
}
