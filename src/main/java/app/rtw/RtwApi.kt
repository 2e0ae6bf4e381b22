/*
 * Implements RtwRepository by calling ApiManager's secondaryApi with the token from AppPref and
 * enqueuing each call with its own callback. Every callback first runs its ApiCallback base
 * handling through the super call. It then forwards the outcome to the VerifyEmailCallback
 * listener: failures go to onEmailError and data goes to onSuccess. The capability and
 * pending-task callbacks treat a null body as an error and tag every error with an endpoint path.
 * The consent and QR-code callbacks pass null data on to onSuccess and report errors with a null
 * path.
 */
package app.rtw

import app.adapter.base.VerifyEmailCallback
import app.api.ApiCallback
import app.api.ApiManager
import app.api.ResponseHandler
import app.rtw.callbacks.RtwRepository
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.rtw.ConsentRequestObj
import com.fenrimex.android.network.models.request.rtw.QRCodeRequestObj
import com.fenrimex.android.network.models.response.rtw.QRCodeResponseData
import com.fenrimex.android.network.models.response.rtw.RTWCapabilityData
import com.fenrimex.android.network.models.response.rtw.RTWConsentData
import com.fenrimex.android.network.models.response.rtw.RTWData

open class RtwApi :RtwRepository{
    /**
     * The token is read from AppPref at call time, so each request uses whatever token is current
     * when it is issued.
     */
    override fun fetchCapability(onApiResponseListener: VerifyEmailCallback<Any>, callback: ResponseHandler) {
        ApiManager.getInstance().secondaryApi.getRtwCapability(AppPref.getApiToken()).enqueue(
            CapabilityCallback(callback, onApiResponseListener),
        )
    }

    override fun fetchPendingTask(onApiResponseListener: VerifyEmailCallback<Any>, callback: ResponseHandler) {
        ApiManager.getInstance().secondaryApi.getRtwPendingTask(AppPref.getApiToken()).enqueue(
            PendingTaskCallback(callback, onApiResponseListener),
        )
    }

    /**
     * The request object is sent as given; this method does no validation before enqueuing.
     */
    override fun postConsent(onApiResponseListener: VerifyEmailCallback<Any>, callback: ResponseHandler,consentRequestObj:ConsentRequestObj) {
        ApiManager.getInstance().secondaryApi.postRtwConsent(AppPref.getApiToken(),consentRequestObj).enqueue(
            ConsentCallback(callback, onApiResponseListener),
        )

    }

    override fun postQrCode(onApiResponseListener: VerifyEmailCallback<Any>, callback: ResponseHandler,qrCodeRequestObj: QRCodeRequestObj) {
        ApiManager.getInstance().secondaryApi.postRtwQrCode(AppPref.getApiToken(),qrCodeRequestObj).enqueue(
            QrCodeCallback(callback, onApiResponseListener),)

    }



    /**
     * Private adapter that turns the base callback's failure and data events into listener calls
     * tagged with the capability path.
     */
    private class CapabilityCallback(
        handler: ResponseHandler,
        private val listener: VerifyEmailCallback<Any>,
    ) : ApiCallback<RTWCapabilityData>(handler) {
        override fun onFailureLogged(code: Int?, apiError: String?, failureReq:LogFailureRequest?) {
            super.onFailureLogged(code, apiError,failureReq)
            listener.onEmailError(code,apiError,failureReq,null,"/rtw/resv/client/capability")

        }
        override fun onDataMessage(workflowResponse: RTWCapabilityData?, externalMessage: String?) {
            super.onDataMessage(workflowResponse, externalMessage)
            // A null body is reported as an error with every field null except the path, so the
            // listener's onSuccess never receives null here.
            workflowResponse?.let {
                listener.onSuccess(it, externalMessage)
            } ?: listener.onEmailError(null,null,null,null,"/rtw/resv/client/capability")
        }

    }
    /**
     * Same shape as CapabilityCallback, but the data type is RTWData and errors are tagged with
     * the pending-task path.
     */
    private class PendingTaskCallback(
        handler: ResponseHandler,
        private val listener: VerifyEmailCallback<Any>,
    ) : ApiCallback<RTWData>(handler) {
        override fun onFailureLogged(code: Int?, apiError: String?, failureReq:LogFailureRequest?) {
            super.onFailureLogged(code, apiError,failureReq)
            listener.onEmailError(code,apiError,failureReq,null,"/rtw/client/pending-task")
        }
        override fun onDataMessage(workflowResponse: RTWData?, externalMessage: String?) {
            super.onDataMessage(workflowResponse, externalMessage)
            workflowResponse?.let {
                listener.onSuccess(it, externalMessage)
            } ?:  listener.onEmailError(null,null,null,null,"/rtw/client/pending-task")
        }

    }

    /**
     * Public, unlike the two callbacks above. Errors are passed on with a null path, and there is
     * no null check on the data.
     */
    class ConsentCallback(handler: ResponseHandler, private val listener: VerifyEmailCallback<Any>,
    ) : ApiCallback<RTWConsentData>(handler) {
        override fun onFailureLogged(code: Int?, apiError: String?, failureReq:LogFailureRequest?) {
            super.onFailureLogged(code, apiError,failureReq)
            listener.onEmailError(code,apiError,failureReq,null,null)
        }

        override fun onDataMessage(workflowResponse: RTWConsentData?, externalMessage: String?) {
            super.onDataMessage(workflowResponse, externalMessage)
            // workflowResponse may be null here; the listener must handle a null payload on
            // success.
            listener.onSuccess(workflowResponse, externalMessage)
        }

    }

    /**
     * Behaves like ConsentCallback, but the body type is QRCodeResponseData.
     */
    class QrCodeCallback(handler: ResponseHandler, private val listener: VerifyEmailCallback<Any>,
    ) : ApiCallback<QRCodeResponseData>(handler) {
        override fun onFailureLogged(code: Int?, apiError: String?, failureReq:LogFailureRequest?) {
            super.onFailureLogged(code, apiError,failureReq)
            listener.onEmailError(code,apiError,failureReq,null,null)

        }

        override fun onDataMessage(workflowResponse: QRCodeResponseData?, externalMessage: String?) {
            super.onDataMessage(workflowResponse, externalMessage)
            listener.onSuccess(workflowResponse, externalMessage)
        }
    }


}
