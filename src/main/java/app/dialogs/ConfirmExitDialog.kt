/*
 * Shows a non-cancelable alert with a title, message and two buttons, and hands the pressed button
 * to a ChoiceCallback. The dialog is its own listener for both buttons, so each click is logged
 * and then forwarded.
 */
package app.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import app.analytics.AnalyticsTracker
import com.fenrimex.android.R
import com.fenrimex.android.utils.UiUtils

class ConfirmExitDialog(
        private val mContext: Context,
        private val callback: ChoiceCallback
) : AlertDialog(mContext), DialogInterface.OnClickListener {

    private fun setupButtons() {
        setCancelable(false)
        setTitle(UiUtils.getAppString(R.string.exit_app_title))
        setMessage(UiUtils.getAppString(R.string.exit_app_message))
        // Both buttons share this dialog as listener, so onClick tells them apart only by the
        // which value.
        setButton(DialogInterface.BUTTON_POSITIVE, UiUtils.getAppString(2131821284), this)
        setButton(DialogInterface.BUTTON_NEGATIVE, UiUtils.getAppString(2131821280), this)
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        AnalyticsTracker.logPushNotificationChoice(which == DialogInterface.BUTTON_POSITIVE)
        // The value passed on is the raw DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE
        // constant, so callers compare against those.
        callback.onChoice(which)
    }

    interface ChoiceCallback {
        fun onChoice(choice: Int)
    }

    init {
        setupButtons()
    }
}
