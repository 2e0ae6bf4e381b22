/*
 * Sends the stored API token and the fixed "client" value to the secondary API and adapts the
 * ApiCallback to a VerifyEmailCallback. Data and message go to onSuccess. A logged failure goes to
 * onEmailError with its code, url and request, and null for the last two arguments.
 */
package notification

import app.adapter.base.VerifyEmailCallback
import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.db.greendao.models.EvribexVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest

/**
 * Loads the user's microsites (GET /px-client/evribex) with the current session's token.
 */
class NotificationApi {
    fun loadMicrosites(callback: VerifyEmailCallback<List<EvribexVo>>) {
        ApiManager.getInstance().secondaryApi.getMicrosites(AppPref.getApiToken(), "client")
            .enqueue(object : ApiCallback<List<EvribexVo>>() {
                override fun onDataMessage(data: List<EvribexVo>, message: String?) {
                    callback.onSuccess(data, message)
                }

                override fun onFailureLogged(code: Int?, url: String?, request: LogFailureRequest?) {
                    callback.onEmailError(code, url, request, null, null)
                }
            })
    }
}
