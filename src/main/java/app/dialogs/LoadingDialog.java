/*
 * Shows a spinner beside a message inside a dialog padded by 16dp converted to pixels. Because it
 * cannot be cancelled, only a dismiss call closes it, and each dismissal reports true to the
 * optional callback.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrimex.android.utils.UiUtils;

/**
 * Blocking progress dialog with a message. The callback gets true once the dialog is dismissed.
 */
public class LoadingDialog extends Dialog {

    public interface DismissCallback {
        void onDismissed(boolean dismissed);
    }

    public LoadingDialog(Context context, String message, DismissCallback callback) {
        super(context);
        int padding = UiUtils.dpToPx(16);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        // Back presses and outside taps cannot close the dialog, so it stays open until code
        // dismisses it.
        setCancelable(false);
        // This listener passes a literal true on every dismissal and skips a null callback.
        setOnDismissListener(d -> {
            if (callback != null) callback.onDismissed(true);
        });
    }
}
