/*
 * Extends RtwListener with a success and failure pair for QR code responses, so one implementer
 * handles both.
 */
package app.rtw.callbacks

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.rtw.QRCodeResponseData

interface QrCodeListener : RtwListener {


    fun onQrCodeReceived(data: QRCodeResponseData)

    fun onQrCodeFailure(message: String?, request: LogFailureRequest?)
}
