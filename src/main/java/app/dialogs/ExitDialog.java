package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenrimex.android.R;

/**
 * Dialog shown by ExitConfirmFragment once sign-up or activation is done: continue (onExit hands
 * the host its next step) or leave the app in the background. It closes only through a button.
 */
public class ExitDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final DialogActionListener listener;

    public ExitDialog(Context context, DialogActionListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(false);
        setTitle(context.getString(R.string.exit_app_title));
        setMessage(context.getString(R.string.exit_app_message));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.exit_dialog_continue), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.exit_dialog_background), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener == null) {
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onExit();
        } else {
            listener.onMoveToBackground();
        }
    }
}
