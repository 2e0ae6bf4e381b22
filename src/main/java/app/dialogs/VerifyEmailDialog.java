/*
 * Asks the user to verify their email address, showing the stored email, or a hint string if there
 * is none, inside the message. Change-email, resend and back presses are forwarded to a
 * DialogListener, and the dialog never dismisses itself. The views and the analytics event for
 * basic users are set up in the constructor. Callers toggle the resend button with disableResend
 * and enableResend.
 */
package app.dialogs;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.utils.UiUtils;

public class VerifyEmailDialog extends Dialog implements View.OnClickListener {

    private final DialogListener listener;
    private Button resendButton;
    private TextView titleText;
    private TextView messageText;
    private TextView subtitleText;
    private Button changeEmailButton;
    private TextView hintText;
    private LinearLayout contentLayout;

    public VerifyEmailDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
        initViews();
    }

    /**
     * Falls back to the hint string when there is no stored user or when the user's email is null
     * or empty.
     */
    private String getEmailOrDefault() {
        String email = AppPref.getUser() != null ? AppPref.getUser().getEmail() : null;
        if (UiUtils.isEmpty(email)) {
            return getContext().getString(R.string.hint_0920GB_emailAddress);
        } else {
            return email;
        }
    }

    /**
     * Only a user type that exactly equals "basic" yields "basic". A missing user, an empty type
     * or any other value gives "employee_or_dependent".
     */
    private String getUserTypeOrDefault() {

        if (AppPref.getUser() != null && !UiUtils.isEmpty(AppPref.getUser().getUserType()) && AppPref.getUser().getUserType().equals("basic")) {
            return "basic";
        }
        return "employee_or_dependent";

    }

    private void initViews() {

        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verification_dialog);
        UiUtils.setupDialogWindow(this.getWindow(), this, false);
        UiUtils.setStatusBarColor(this.getWindow(), ContextCompat.getColor(this.getContext(), R.color.background_white));
        titleText = findViewById(R.id.verify_email_title);
        messageText = findViewById(R.id.verify_email_message);
        subtitleText = findViewById(R.id.verify_email_subtitle);
        changeEmailButton = findViewById(R.id.changeEmailButton);
        hintText = findViewById(R.id.hint);

        contentLayout = findViewById(R.id.contentLayout);

        changeEmailButton.setOnClickListener(this);
        resendButton = findViewById(R.id.resend);
        resendButton.setOnClickListener(this);
        // The chosen email, or the hint, fills the placeholder of the formatted string resource.
        String message = getContext().getString(R.string.verify_email_message_0920bb, getEmailOrDefault());

        messageText.setText(message);

        // Runs during construction, so the event is sent once per dialog instance, even if the
        // dialog is never shown.
        sendVerifyAnalytics();
    }

    private void sendVerifyAnalytics() {
        if (getUserTypeOrDefault().equals("basic")) {
            AnalyticsTracker.trackBundle(AnalyticsEvent.BASIC_USER_SEND_VERIFY_EMAIL.eventName, AnalyticsTracker.newUserBundle());
        }
    }

    /**
     * resendButton is bound in the constructor, so this method and enableResend work on any
     * constructed instance.
     */
    public void disableResend() {
        resendButton.setEnabled(false);
    }

    public void enableResend() {
        resendButton.setEnabled(true);
    }

    /**
     * super is not called, so the back key never dismisses the dialog. The listener decides what
     * happens, and with no listener a back press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (listener != null)
            listener.onBack();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Neither button dismisses the dialog. Closing it is left to the listener.
        switch (v.getId()) {
            case R.id.changeEmailButton:


                if (listener != null)
                    listener.onChangeEmail();

                break;

            case R.id.resend:
                if (listener != null)
                    listener.onResend();

                break;


        }
    }
}
