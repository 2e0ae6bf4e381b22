/*
 * Pairs a success callback carrying RTWData with a failure callback carrying a message and logged
 * request, on top of ProgressView.
 */
package app.rtw.callbacks

import app.ui.base.ProgressView
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.rtw.RTWData

interface RtwListener : ProgressView {

    fun onRtwDataReceived(rtwData: RTWData)

    fun onRtwFailure(message: String?, request: LogFailureRequest?)
}
