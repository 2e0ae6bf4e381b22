/*
 * Asks the user whether to enable the fingerprint preference, then sends the answer to analytics,
 * stores it in AppPref and passes it to an optional ConfirmListener. The title, body and both
 * buttons are set in the constructor. The dialog is not cancelable, so a back press or outside tap
 * does not close it, leaving the two buttons.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;

import app.analytics.AnalyticsTracker;

public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private ConfirmListener listener;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        setupButtons();
    }

    private void setupButtons() {
        this.setCancelable(false);
        this.setTitle(getContext().getString(R.string.touch_id_dialog_title));
        this.setMessage(getContext().getString(R.string.touch_id_dialog_body));
        this.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.touch_id_dialog_ok), this);
        this.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.cancel_all_caps), this);

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The positive button yields true, and any other button leaves choice false. That one
        // value then goes to both analytics calls, the stored fingerprint preference and the
        // listener, in that order.
        boolean choice = false;
        if (i == AlertDialog.BUTTON_POSITIVE) {

            choice = true;
        } else if (i == AlertDialog.BUTTON_NEGATIVE) {
            choice = false;
        }
        AnalyticsTracker.trackEmployeeTouchIdChoice(choice);
        AnalyticsTracker.logTouchIdChoice(choice);
        AppPref.setFingerprintEnabled(choice);
        if (this.listener != null) {
            this.listener.onResult(choice);
        }
    }

    public interface ConfirmListener {
        void onResult(boolean choice);
    }
}
