package sso

import app.api.ApiCallback
import app.api.ApiManager
import app.sso.view.SsoLinkView
import app.ui.base.BasePresenter
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.rightway.SSORedirectApiResponse

/**
 * Fetches single sign-on targets for a screen and hands them to its listener, showing the
 * listener's progress while the request runs.
 */
class SsoLauncher(listener: SsoLinkView) : BasePresenter<SsoLinkView>(listener) {

    /**
     * Asks the backend (GET /px-client/redirect-url) for the sign-on URL of the partner app
     * slugName; flowName and operationId are sent when given. The URL, or null on failure, goes to
     * onUrlReceived.
     */
    fun launch(slugName: String?, flowName: String?, operationId: String?) {
        updateProgress(true)
        ApiManager.getInstance().secondaryApi.getSsoRedirectUrl(slugName, flowName, operationId)
            .enqueue(object : ApiCallback<SSORedirectApiResponse>(this) {
                override fun onDataMessage(data: SSORedirectApiResponse?, message: String?) {
                    updateProgress(false)
                    hostView?.onUrlReceived(data?.redirectUrl)
                }

                override fun onFailureLogged(code: Int?, url: String?, request: LogFailureRequest?) {
                    updateProgress(false)
                    hostView?.onUrlReceived(null)
                }
            })
    }

    /**
     * Sign-on to the admin portal. Stand-in: the service that issues the admin portal's one-time
     * code is not among the app's APIs, so no code comes back and the listener is told so.
     */
    fun start() {
        hostView?.onOtpReceived(null)
    }
}
