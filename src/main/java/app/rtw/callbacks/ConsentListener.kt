/*
 * Receives the outcome of an RTW consent update, either the new consent data or a failure message
 * with its logged request.
 */
package app.rtw.callbacks

import app.ui.base.ProgressView
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.rtw.RTWConsentData

interface ConsentListener : ProgressView {

    fun onConsentUpdate(consentData: RTWConsentData)

    fun onConsentFailure(message: String?, request: LogFailureRequest?)

}
