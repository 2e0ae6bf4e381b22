/*
 * Builds its content in code: a vertical, centered layout padded by 16 dp, holding an icon slot,
 * the message and an OK button. OK dismisses the dialog and reports true. Cancelling, such as by
 * back press, reports false through the cancel listener.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;

/**
 * Error message with an optional icon and an OK button. The callback gets true for OK and false
 * when the dialog is cancelled.
 */
public class ErrorDialog extends Dialog {

    public interface ResultCallback {
        void onResult(boolean confirmed);
    }

    private final ImageView iconView;

    public ErrorDialog(Context context, String message, ResultCallback callback) {
        super(context);
        int padding = UiUtils.dpToPx(16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        // The icon view is added empty; setIcon can fill it at any time after construction.
        iconView = new ImageView(context);
        layout.addView(iconView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, padding, 0, padding);
        layout.addView(messageView);
        Button okButton = new Button(context);
        okButton.setText(R.string.ok_all_caps);
        okButton.setOnClickListener(v -> {
            // dismiss does not fire the cancel listener, so an OK tap reports only true.
            dismiss();
            if (callback != null) callback.onResult(true);
        });
        layout.addView(okButton);
        setContentView(layout);
        setOnCancelListener(d -> {
            if (callback != null) callback.onResult(false);
        });
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }
}
