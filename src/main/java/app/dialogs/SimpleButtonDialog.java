/*
 * A dialog on a 75 percent translucent black window background with a single button. The button
 * either runs the caller's click listener or, when none is given, dismisses the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fenrimex.android.R;

public class SimpleButtonDialog extends Dialog {
    private final View.OnClickListener clickListener;

    public SimpleButtonDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        setupButton();
    }

    private void setupButton() {

        this.setContentView(R.layout.dialog_layout);

        // getWindow can be null, so the background is only set when a window exists.
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(R.color.black_translucent_75);

        }
        Button dismissButton = findViewById(R.id.dismiss_button);
        // A supplied listener fully replaces the default dismiss behaviour, so it must dismiss the
        // dialog itself if the dialog should close.
        if (clickListener != null) {
            dismissButton.setOnClickListener(clickListener);
        } else {
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleButtonDialog.this.dismiss();
                }
            });
        }
    }

}
