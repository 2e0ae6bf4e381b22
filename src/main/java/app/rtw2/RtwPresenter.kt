package app.rtw2

import com.fenrimex.android.R
import app.adapter.base.VerifyEmailCallback
import app.rtw.RtwApi
import app.rtw.callbacks.ConsentListener
import app.rtw.callbacks.QrCodeListener
import app.rtw.callbacks.RtwListener
import app.ui.base.BasePresenter
import com.google.gson.Gson
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.DbResponse
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.request.rtw.ConsentRequestObj
import com.fenrimex.android.network.models.request.rtw.QRCodeRequestObj
import com.fenrimex.android.network.models.response.rtw.QRCodeResponseData
import com.fenrimex.android.network.models.response.rtw.RTWCapabilityData
import com.fenrimex.android.network.models.response.rtw.RTWConsentData
import com.fenrimex.android.network.models.response.rtw.RTWData
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse
import com.fenrimex.android.utils.DeferredAction
import com.fenrimex.android.utils.ApiResponseHandler
import com.fenrimex.android.utils.UiUtils

class RtwPresenter(private val view: RtwListener?,
                            private val consentListener: ConsentListener?,
                            private val qrListener: QrCodeListener?,
                            private val interactor: RtwApi
) : BasePresenter<RtwListener>(view),
    VerifyEmailCallback<Any> {

    private var deferredAction: DeferredAction? =
        null
    private var rtwData: RTWData? = null


    /**
     * This method submits consent to the interactor
     * @param consentRequest  Request object
     */
    fun submitConsent(consentRequest: ConsentRequestObj) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            updateProgress(true)
            interactor.postConsent(this, this, consentRequest)
        } else {
            forwardMessage(UiUtils.getAppString(R.string.no_internet_message), null)
            // With a null url, onEmailError never stops polling here. It only reports the failure
            // to whichever consent or QR listener is set.
            onEmailError(null, null, null, null, null)
        }
    }

    /**
     * This method submits QR Code to the interactor
     * @param expYear expiry year
     * @param expMonth expiry month
     * @param expDate  expiry date
     */
    fun submitQrCode(expDate: Int, expMonth: Int, expYear: Long) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            updateProgress(true)
            interactor.postQrCode(this, this, QRCodeRequestObj(expMonth, expDate,
                    expYear))
        } else {
            forwardMessage(UiUtils.getAppString(R.string.no_internet_message), null)
            onEmailError(null, null, null, null, null)
        }
    }

    /**
     * This method is to handle Verify email Success responses
     * @param data
     * @param apiUrl
     */
    override fun onSuccess(data: Any?, apiUrl: String?) {
        // This stays false for null data, and for consent or QR data when that listener is absent.
        // Those cases fall through to the failure path below.
        var isRtcValid = false
        if (data is RTWData) {
            rtwData = data
            // rtwData is stored before polling stops, so the deferred action can deliver it.
            stopPolling()
            isRtcValid = true
        } else if (data is RTWConsentData) {
            // Consent data only counts as handled when a consent listener exists. Otherwise it is
            // reported as a failure.
            consentListener?.let {
                consentListener?.onConsentUpdate(data)
                isRtcValid = true
            }
        } else if (data is QRCodeResponseData) {
            qrListener?.let {
                qrListener?.onQrCodeReceived(data)
                isRtcValid = true
            }
        } else if (data != null) {
            // Any other non-null response counts as handled
            if (data is RTWCapabilityData) {
                saveCapability(data)
            }
            isRtcValid = true
        }
        if (!isRtcValid) {
            onEmailError(null, null, null, null, null)
        }
    }

    /**
     * This is the deferred action's body. It delivers the cached RTW data, or a failure when none
     * was stored. Either way it clears deferredAction, so the next startPolling builds a fresh
     * action.
     */
    private fun deliverRtwData(presenter: RtwPresenter) {
        presenter.rtwData?.let {
            presenter.view?.onRtwDataReceived(presenter.rtwData!!)
            presenter.deferredAction = null
        } ?: run {
            presenter.view?.onRtwFailure(null, null)
            presenter.deferredAction = null
        }
    }

    /**
     * This method is to start rtw polling operation using Deferred Action
     */
    private fun startPolling() {
        // An existing action is suspended again rather than replaced. A new one starts suspended,
        // and stopPolling is what resumes it.
        deferredAction?.let {
            deferredAction!!.suspend()
        } ?: run {
            deferredAction = DeferredAction().apply {
                suspend()
                setAction {
                    deliverRtwData(this@RtwPresenter)
                }
            }
        }
    }

    /**
     * This method is to stop rtw polling operation using Deferred Action
     */
    private fun stopPolling() {
        deferredAction?.let {
            deferredAction!!.resume()
        }
    }

    /**
     * This method is to handle Verify email Failure responses
     * @param errorCode error code
     * @param errorMessage
     * @param logFailureRequest
     * @param empEmailErrorResponse Failure response
     * @param url - calling apiUrl
     */
    override fun onEmailError(errorCode: Int?,
                              errorMessage: String?,
                              logFailureRequest: LogFailureRequest?,
                              empEmailErrorResponse: EmpEmailErrorResponse?,
                              url: String?) {
        // Only pending-task and capability failures stop polling. The offline branches pass these
        // same URLs so that the waiting action is still resumed.
        if (!UiUtils.isEmptyText(url) && (url!!.contains("/rtw/client/pending-task")
                || url.contains("/rtw/resv/client/capability"))) {
            stopPolling()
        }
        // Both listeners get every failure, whichever request caused it.
        consentListener?.onConsentFailure(errorMessage, logFailureRequest)
        qrListener?.onQrCodeFailure(errorMessage, logFailureRequest)

    }

    /**
     * This method loads rtw capability data, showing progress only when none is cached in Db
     */
    fun loadCapability() {
        startPolling()
        if (ApiResponseHandler.isNetworkAvailable()) {
            // Key 2005 is the same row saveCapability writes. The progress indicator is shown only
            // when that row is absent.
            if (DbUtils.loadById(DbResponse::class.java, 2005L) == null) {
                updateProgress(true)
            }
            interactor.fetchCapability(this, this)
        } else {
            forwardMessage(UiUtils.getAppString(R.string.no_internet_message), null)
            onEmailError(null, null, null, null, "/rtw/resv/client/capability")
        }
    }

    /**
     * This method provides rtw pending task
     */
    fun loadPendingTask() {
        startPolling()
        if (ApiResponseHandler.isNetworkAvailable()) {
            interactor.fetchPendingTask(this, this)
        } else {
            forwardMessage(UiUtils.getAppString(R.string.no_internet_message), null)
            onEmailError(null, null, null, null, "/rtw/client/pending-task")
        }
    }

    /**
     * This save capability details in Db
     * @param rtwCapabilityData capability data
     */
    fun saveCapability(rtwCapabilityData: RTWCapabilityData) {
        val dbResponse = DbResponse(2005L, Gson().toJson(rtwCapabilityData))
        // The old row is removed first, so only one entry exists under 2005. Progress is hidden
        // and polling resumes only after the asynchronous save calls back.
        DbUtils.deleteByKey(DbResponse::class.java, 2005L)
        DbUtils.saveEntityAsync(dbResponse) {
            updateProgress(false)
            stopPolling()
        }
    }

}
