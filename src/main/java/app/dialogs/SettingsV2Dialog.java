/*
 * A settings-or-retry prompt built on the shared failure layout, with the company logo as its
 * icon. The constructor builds the views at once. The OK-labelled negativeButton opens
 * SettingsActivityV2, but only when the "dashboardAndSettings" feature is enabled. The
 * cancel-labelled positiveButton calls the RetryListener, and either press then dismisses the
 * dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.base.RetryListener;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.settings.v2.SettingsActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.UiUtils;

public class SettingsV2Dialog extends Dialog implements View.OnClickListener {

    private String message;
    private RetryListener callback;
    private BaseActivity settingsContext;

    public SettingsV2Dialog(BaseActivity context, RetryListener callback, String message) {

        super(context);
        this.message = message;
        this.settingsContext = context;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.layout_failure_response);
        UiUtils.setupDialogWindow(this.getWindow(), this, false);
        ImageView iconView = findViewById(R.id.icon);
        TextView messageText = findViewById(R.id.message);
        Button negativeButton = findViewById(R.id.negativeButton);
        Button positiveButton = findViewById(R.id.positiveButton);

        BrandingUtil.INSTANCE.loadCompanyLogo(iconView, R.drawable.about_footer_logo_view);
        negativeButton.setText(R.string.ok_all_caps);
        positiveButton.setText(R.string.cancel_all_caps);
        messageText.setText(this.message);

        // Only the title is hidden. The layout's other views keep the defaults that this layout
        // gives them.
        findViewById(R.id.title).setVisibility(View.GONE);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With no activity, every click is ignored and the dialog stays open.
        if (settingsContext == null) {
            return;
        }

        if (v.getId() == R.id.negativeButton) {
            // When the feature is off, the OK button only dismisses the dialog.
            if (AppUtils.isFeatureEnabled("dashboardAndSettings"))
                SettingsActivityV2.launch(settingsContext);
        } else if (v.getId() == R.id.positiveButton) {
            if (callback != null) {
                callback.onRetry();
            }
        }
        this.dismiss();
    }
}
