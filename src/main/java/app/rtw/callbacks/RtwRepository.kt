/*
 * Declares the return-to-work calls an implementation must provide. Each takes a
 * VerifyEmailCallback listener and a ResponseHandler, and the two posts also carry their request
 * object.
 */
package app.rtw.callbacks

import app.adapter.base.VerifyEmailCallback
import app.api.ResponseHandler
import com.fenrimex.android.network.models.request.rtw.ConsentRequestObj
import com.fenrimex.android.network.models.request.rtw.QRCodeRequestObj

/** The return-to-work requests: capability, pending task, consent answer and QR-code check-in. */
interface RtwRepository {
    fun fetchCapability(onApiResponseListener: VerifyEmailCallback<Any>, callback: ResponseHandler)

    fun fetchPendingTask(onApiResponseListener: VerifyEmailCallback<Any>, callback: ResponseHandler)

    fun postConsent(onApiResponseListener: VerifyEmailCallback<Any>, callback: ResponseHandler, consentRequestObj: ConsentRequestObj)

    fun postQrCode(onApiResponseListener: VerifyEmailCallback<Any>, callback: ResponseHandler, qrCodeRequestObj: QRCodeRequestObj)
}
