/*
 * Builds an error dialog from an error code string. Each constructor stores its options and calls
 * initViews, which sets the default icon, title, button labels and click listeners, then calls
 * applyFailureState. applyFailureState chooses either an offline look or a logo look, with or
 * without the primary button, and sets the message text. Because it runs last, its changes
 * override the title visibility and secondary label set earlier. The primary button can open
 * contact support with the failure log request, and the secondary button dismisses the dialog and
 * calls the RetryListener.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.base.RetryListener;
import app.idcard.view.IdCardNavigator;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

public class FailureDialog extends Dialog implements View.OnClickListener {
    private final String errorCode;
    private final String titleValue;
    private final Context context;
    private TextView titleText, messageText;
    private Button primaryButton;
    private Button secondaryButton;
    private ImageView iconView;
    private boolean cancelable;
    private LogFailureRequest logRequest;
    private boolean showIcon;
    private RetryListener callback;
    boolean localizedMessage;
    private boolean showIconFlag;
    String secondaryValue = null;
    String primaryValue = null;
    boolean reportOnRetry = true;
    boolean showRetry = false;
    boolean showTitle = true;


    /**
     * Leaves both button labels null, showRetry false, showTitle true and reportOnRetry true. The
     * buttons therefore get default labels, the primary button is hidden in the generic branch,
     * and pressing it opens contact support.
     */
    public FailureDialog(Context context, String titleValue, String errorCode, LogFailureRequest logRequest, boolean showIconFlag, boolean showIcon, boolean cancelable, boolean localizedMessage, RetryListener callback) {
        super(context);
        this.context = context;
        this.errorCode = errorCode;
        this.logRequest = logRequest;
        this.showIcon = showIcon;
        this.callback = callback;
        this.cancelable = cancelable;
        this.localizedMessage = localizedMessage;
        this.showIconFlag = showIconFlag;
        this.titleValue = titleValue;
        initViews();
    }

    /**
     * All fields must be assigned before initViews, because it reads them immediately.
     */
    public FailureDialog(Context context, String titleValue, String errorCode, LogFailureRequest logRequest, boolean showIconFlag, boolean showIcon, boolean cancelable, boolean localizedMessag, String secondaryValue, String primaryValuee, boolean showRetry, boolean showTitle, boolean reportOnRetry, RetryListener callback) {
        super(context);
        this.context = context;
        this.errorCode = errorCode;
        this.logRequest = logRequest;
        this.showIcon = showIcon;
        this.callback = callback;
        this.cancelable = cancelable;
        this.localizedMessage = localizedMessag;
        this.showIconFlag = showIconFlag;
        this.titleValue = titleValue;
        this.secondaryValue = secondaryValue;
        this.primaryValue = primaryValuee;
        this.reportOnRetry = reportOnRetry;
        this.showRetry = showRetry;
        this.showTitle = showTitle;
        initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.layout_failure_response);
        UiUtils.setupDialogWindow(this.getWindow(), this, true);
        iconView = findViewById(R.id.icon);
        titleText = findViewById(R.id.title);
        messageText = findViewById(R.id.message);
        // The primary field holds the view with id negativeButton, and the secondary field holds
        // positiveButton. onClick switches on these ids.
        primaryButton = findViewById(R.id.negativeButton);
        secondaryButton = findViewById(R.id.positiveButton);
        LinearLayout overLayout = findViewById(R.id.overLayout);
        LinearLayout dialogLayout = findViewById(R.id.layoutDialog);

        iconView.setImageResource(R.drawable.activity_notification_feed_no_internet);
        iconView.setColorFilter(null);
        iconView.setContentDescription(UiUtils.getString(R.string.icon_image_content_description));
        // showIconFlag controls whether the icon is visible at all. showIcon only decides later
        // whether the company logo replaces this default image.
        if (this.showIconFlag) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // showTitle only matters when no title was passed. An empty title shows the generic
        // apology string if showTitle is true and hides the title if it is false. A non-empty
        // title is always shown.
        if (UiUtils.isEmpty(this.titleValue)) {
            if (showTitle)
                titleText.setText(R.string.generic_sorry_error_message);
            else
                titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(this.titleValue);
        }

        if (UiUtils.isEmpty(this.secondaryValue)) {
            secondaryButton.setText(R.string.ok_all_caps);
        } else {
            secondaryButton.setText(secondaryValue);
        }
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        // Taps on the full-screen outer layout reach onClick, which dismisses only when the dialog
        // is cancelable.
        overLayout.setOnClickListener(this);
        overLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overLayout.setGravity(Gravity.CENTER);

        if (!UiUtils.isEmpty(this.primaryValue)) {
            primaryButton.setText(this.primaryValue);
        } else {
            primaryButton.setText(R.string.error_dialog_appupdate_btn_text);
        }
        this.setCancelable(cancelable);

        applyFailureState();
    }

    /**
     * Hides the title, shows the network error icon tinted with the brand theme color, and
     * relabels the secondary button with the generic OK string, replacing any custom
     * secondaryValue.
     */
    private void applyOfflineState() {
        titleText.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.network_error);
        iconView.setColorFilter(BrandingUtil.INSTANCE.getThemeColor());
        iconView.setContentDescription(UiUtils.getString(R.string.icon_image_content_description));
        secondaryButton.setText(UiUtils.getString(R.string.generic_ok));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cast requires the dialog's context to be an Activity. The dialog dismisses
            // whether or not contact support was opened.
            case R.id.negativeButton:

                if (reportOnRetry) {
                    IdCardNavigator.openContactSupport((Activity) context, false, logRequest, true, null);
                }
                this.dismiss();
                break;
            case R.id.positiveButton:
                // Dismisses before calling onRetry, so the retry runs after this dialog is gone.
                this.dismiss();
                if (callback != null) {
                    this.callback.onRetry();
                }
                break;
            case R.id.overLayout:
                if (cancelable) {
                    this.dismiss();
                }
                break;
        }
    }

    private void applyFailureState() {
        // A code with angle brackets gets the offline look when its bracketed content is valid.
        // Otherwise it gets the optional logo and a hidden primary button. A code without brackets
        // that AppUtils treats as a network error also gets the offline look. Any other code gets
        // the optional logo, and the primary button is shown only when showRetry is set.
        if (DialogUtils.hasAngleBrackets(errorCode)) {
            if (DialogUtils.hasValidBracketedContent(errorCode))
                applyOfflineState();
            else {
                if (showIcon) {
                    BrandingUtil.INSTANCE.loadCompanyLogo(iconView, R.drawable.about_footer_logo_view);
                    iconView.setColorFilter(null);
                    iconView.setContentDescription(UiUtils.getString(R.string.logo));
                }
                primaryButton.setVisibility(View.GONE);
            }
        } else if (AppUtils.isNetworkError(errorCode)) {
            applyOfflineState();
        } else {
            if (showIcon) {
                BrandingUtil.INSTANCE.loadCompanyLogo(iconView, R.drawable.about_footer_logo_view);
                iconView.setColorFilter(null);
                iconView.setContentDescription(UiUtils.getString(R.string.logo));
            }
            if (showRetry)
                primaryButton.setVisibility(View.VISIBLE);
            else
                primaryButton.setVisibility(View.GONE);
        }
        // When localizedMessage is false, the message is the code itself with its angle-bracket
        // suffix stripped by DialogUtils. When it is true, UiUtils looks up a localized message
        // for the code.
        if (!localizedMessage) {
            String messageValue = DialogUtils.stripAngleBracketSuffix(errorCode);
            messageText.setText(messageValue);
        } else {
            String messageValue = UiUtils.getLocalizedMessage(errorCode);
            messageText.setText(messageValue);
        }


    }
}
