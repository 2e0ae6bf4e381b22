package com.fenrimex.android.utils

import android.content.Context
import app.api.ApiCallback
import app.api.ApiManager
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.ui.insurances.common.model.PxSettings

/**
 * Loads the PX settings the benefits dashboard waits for (GET /px-client/evribex/px-settings), keeps
 * their contribution frequency, and then runs onLoaded, whether the request succeeded or not.
 */
object PreferenceLoader {
    @JvmStatic
    fun load(context: Context, onLoaded: () -> Unit) {
        ApiManager.getInstance().secondaryApi.getPxSettings(AppPref.getApiToken())
            .enqueue(object : ApiCallback<PxSettings>() {
                override fun onDataMessage(data: PxSettings?, message: String?) {
                    // Kept as the plan screens keep it, where they read it back.
                    if (!UiUtils.isEmptyText(data?.contributionFrequency)) {
                        AppPref.setContributionFrequency(data?.contributionFrequency)
                    }
                    onLoaded()
                }

                override fun onFailureLogged(code: Int?, url: String?, request: LogFailureRequest?) {
                    onLoaded()
                }
            })
    }
}
