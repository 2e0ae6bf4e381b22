package app.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.fenrimex.android.R;

/**
 * Static notice layout, set in the constructor so it is ready before show().
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context) {
        super(context);
        showLayout();
    }

    private void showLayout() {
        setContentView(R.layout.dialog_notice);
    }
}
