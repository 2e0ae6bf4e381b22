package notification

import app.adapter.base.VerifyEmailCallback
import com.fenrimex.android.db.greendao.models.EvribexVo

/**
 * Source of the microsites shown on the dashboard; passes each request to api.
 */
class NotificationRepository(private val api: NotificationApi) {
    fun loadMicrosites(callback: VerifyEmailCallback<List<EvribexVo>>) {
        api.loadMicrosites(callback)
    }
}
