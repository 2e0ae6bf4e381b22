/*
 * An error dialog with a warning icon and a message that offers to open settings or to retry. The
 * constructor builds the views immediately. The button labelled OK, with id negativeButton,
 * launches SettingsActivity. The button labelled cancel, with id positiveButton, calls the
 * RetryListener. Either press then dismisses the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.base.RetryListener;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.settings.SettingsActivity;
import com.fenrimex.android.utils.UiUtils;

public class SettingsDialog extends Dialog implements View.OnClickListener {

    private String message;
    private RetryListener callback;
    private BaseActivity settingsContext;

    public SettingsDialog(BaseActivity context, RetryListener callback, String message) {

        super(context);
        this.message = message;
        this.settingsContext = context;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.layout_settings_failure_response);
        UiUtils.setupDialogWindow(this.getWindow(), this, false);
        ImageView iconView = findViewById(R.id.icon);

        TextView messageText = findViewById(R.id.message);
        Button negativeButton = findViewById(R.id.negativeButton);
        Button positiveButton = findViewById(R.id.positiveButton);

        LinearLayout dialogLayout = findViewById(R.id.layoutDialog);
        // The white background and both button selectors replace the layout's own styling. Title
        // and subtitle are hidden below, so only the icon, the message and the two buttons show.
        dialogLayout.setBackgroundResource(R.color.background_white);

        iconView.setImageResource(R.mipmap.ic_warning_error);
        negativeButton.setText(R.string.ok_all_caps);
        negativeButton.setBackgroundResource(R.color.blue_generalbg_white_fg_btn_selector);
        positiveButton.setBackgroundResource(R.color.blue_generalbg_white_fg_btn_selector);
        positiveButton.setText(R.string.cancel_all_caps);
        messageText.setText(this.message);

        findViewById(R.id.title).setVisibility(View.GONE);
        findViewById(R.id.subtitle).setVisibility(View.GONE);


        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With no activity, every click is ignored and the dialog stays open, including a press on
        // the retry button.
        if (settingsContext == null) {
            return;
        }

        // Ids and labels pair as set in initViews: negativeButton carries the OK label and opens
        // settings, while positiveButton carries the cancel label and triggers the retry.
        if (v.getId() == R.id.negativeButton) {
            SettingsActivity.launch(settingsContext);
        } else if (v.getId() == R.id.positiveButton) {
            if (callback != null) {
                callback.onRetry();
            }
        }
        this.dismiss();
    }
}
