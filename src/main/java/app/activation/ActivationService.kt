package app.activation

import app.adapter.base.VerifyEmailCallback
import app.network.callback.ApiCallbacks
import com.fenrimex.android.network.models.request.login.LoginRequest
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse

interface ActivationService : ApiCallbacks {

    /**
     * Returns nothing; the outcome is delivered only through the listener.
     */
    fun activate(
        loginRequest: LoginRequest,
        onApiResponseListener: VerifyEmailCallback<ResultOf<ActivationStatusResponse>>
    )
}
