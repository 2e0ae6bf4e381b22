/*
 * A plain dialog whose constructor sets the dialog_info layout as its content, with no listeners
 * or data.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.fenrimex.android.R;

public class InfoDialog extends Dialog {

    public InfoDialog(Context context) {
        super(context);
        showLayout();
    }

    private void showLayout() {
        setContentView(R.layout.dialog_info);
    }
}
