/*
 * Shows a title, a message and one or two buttons, and reports which button was pressed to a
 * ChoiceListener together with an opaque payload object. The constructors only store values. The
 * views are filled in buildLayout, which onCreate calls when the dialog is first shown.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;

public class ChoiceDialog extends Dialog implements View.OnClickListener {
    private ChoiceListener listener;
    private String message;
    private String title;
    private boolean showSecondButton = false;
    private String primaryText;
    private String secondaryText;
    private Object payload;

    /**
     * Leaves the second button hidden, both button texts null and the payload null, so the result
     * is a one-button dialog with the default OK label, and the listener receives null. Here title
     * comes before message, the reverse of the other constructor.
     */
    public ChoiceDialog(Context context, String title, String message, ChoiceListener listener) {
        super(context);
        this.message = message;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Takes message before title. A null or empty primaryText or secondaryText falls back to the
     * default OK or cancel label in buildLayout.
     */
    public ChoiceDialog(Context context, String message, String title, boolean showSecondButton, String primaryText, String secondaryText, Object payload, ChoiceListener listener) {

        super(context);
        this.message = message;
        this.title = title;
        this.showSecondButton = showSecondButton;
        this.listener = listener;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.payload = payload;
    }

    private void buildLayout() {
        this.setContentView(R.layout.dialog_choice);
        UiUtils.setupDialogWindow(this.getWindow(), this, false);
        TextView titleText = findViewById(R.id.choice_title);
        TextView messageText = findViewById(R.id.choice_message);
        Button positiveButton = findViewById(R.id.choice_positive);
        titleText.setText(this.title);
        messageText.setText(this.message);
        // For example, primaryText "Accept" is shown as is, while null or "" shows the OK string
        // resource.
        if (!UiUtils.isEmpty(this.primaryText)) {
            positiveButton.setText(this.primaryText);
        } else {
            positiveButton.setText(R.string.ok_all_caps);
        }
        positiveButton.setOnClickListener(this);

        // The negative button gets a label, visibility and a click listener only when
        // showSecondButton is true. Otherwise its visibility stays as the layout defines it and it
        // has no click listener.
        if (this.showSecondButton) {
            Button negativeButton = findViewById(R.id.choice_negative);


            if (!UiUtils.isEmpty(this.secondaryText)) {
                negativeButton.setText(this.secondaryText);
            } else {
                negativeButton.setText(R.string.cancel_all_caps);
            }


            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it runs while the dialog is still showing. A
        // null listener just leads to the dismiss.
        if (v.getId() == R.id.choice_positive) {
            if (this.listener != null) {
                this.listener.onPositive(payload);
            }
            dismiss();
        } else if (v.getId() == R.id.choice_negative) {
            if (this.listener != null) {
                this.listener.onNegative(payload);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildLayout();
    }


    /**
     * Both callbacks receive the payload given to the eight-argument constructor, or null when the
     * short constructor was used.
     */
    public interface ChoiceListener {
        void onNegative(Object payload);

        void onPositive(Object payload);
    }
}
