package app.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog shown over a screen; the host activity keeps it when a session message arrives.
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
    }
}
