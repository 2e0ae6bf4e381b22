/*
 * Shows a small branded dialog whose icon, texts and buttons are chosen by an integer flow type of
 * 1, 2 or 3 read from the fragment arguments. newInstance puts the flow type and a
 * Parceler-wrapped EmpEmailErrorResponse into the arguments and sets the ViewCallbacks listener on
 * the instance. When the view is created, setupViews resolves the theme color, binds the views,
 * reads the flow and calls updateContent. Button clicks then go through onClick to a flow-specific
 * listener callback, and the dialog is dismissed.
 */
package app.signup2;

import app.verifyemail.ViewCallbacks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

public class EmailChangeDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "m";
    private static final String KEY_CHANGE_EMAIL_FLOW = "changeEmailFlow";
    private static final String KEY_EMAIL_ERROR = "workEmailError";

    private TextView titleView, subtitleView;
    private Button primaryButton, secondaryButton;

    private ViewCallbacks listener;
    /**
     * Flow selector read from the arguments: 1 shows update and Cancel buttons, 2 shows a
     * resend-activation button with no second button, and 3 shows success with Continue and
     * Cancel. Any other value leaves the layout's own content, including 0 when the key is absent.
     */
    private int flowType;
    private ImageView iconView;
    /**
     * Icon tint for flows 1 and 2; setupViews sets it before updateContent reads it.
     */
    private int themeColor;

    /**
     * Triggered on Cancel button click *
     */
    private void onCancelClicked() {
        // Flow 2 hides the secondary button, so it has no case here; onClick also dismisses after
        // this returns.
        switch (flowType) {
            case 1:
            case 3:
                dismiss();
                break;
        }
    }

    /**
     * Triggered on Confirm button click *
     */
    private void onPrimaryClicked() {
        // With no listener, a click only dismisses the dialog through onClick. Each flow maps to
        // one callback: 1 passes the stored email error, 2 asks for a resend and 3 continues.
        if (listener != null) {
            switch (flowType) {
                case 1:
                    if (getArguments() != null) {
                        // The error was wrapped with Parcels.wrap in newInstance, so it is
                        // unwrapped back to an EmpEmailErrorResponse before it is handed over.
                        listener.onEmailErrorAction((EmpEmailErrorResponse) Parcels.unwrap(getArguments().getParcelable(KEY_EMAIL_ERROR)));
                    }
                    break;
                case 2:
                    listener.onResendAction();
                    break;
                case 3:
                    listener.onContinueAction();
            }
        }
    }

    /**
     * Setup all views *
     */
    private void setupViews(View view) {
        Branding branding = BrandingHolder.getBranding2();
        // The app's primary color is the default. A branding theme color replaces it when present
        // and parseable; a parse failure is only reported, and the default is kept.
        themeColor = ContextCompat.getColor(requireContext(), R.color.md_theme_primary);
        if (branding != null) {
            try {
                themeColor = Color.parseColor(branding.getThemeColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG, e.getMessage(), e, false);
            }
        }

        // Views are bound before updateContent runs, since each flow branch writes to all five of
        // them.
        titleView = view.findViewById(R.id.text_message_header);
        subtitleView = view.findViewById(R.id.text_message_details);
        primaryButton = view.findViewById(R.id.btn_primary);
        secondaryButton = view.findViewById(R.id.btn_secondary);
        iconView = view.findViewById(R.id.image_icon);

        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);

        // Without arguments there is no flow to show, so the dialog closes itself instead of
        // rendering.
        if (getArguments() != null) {
            flowType = getArguments().getInt(KEY_CHANGE_EMAIL_FLOW);
            updateContent();
        } else {
            dismiss();
        }
    }

    /**
     * Returns a new instance of {@link EmailChangeDialog}
     *
     * @param flowType   signifies the flow identifier
     * @param listener   {@link ViewCallbacks} notified of the button actions
     * @param emailIssue email corporate check related {@link EmpEmailErrorResponse}
     */
    public static EmailChangeDialog newInstance(int flowType, EmpEmailErrorResponse emailIssue, ViewCallbacks listener) {
        EmailChangeDialog dialog = new EmailChangeDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_CHANGE_EMAIL_FLOW, flowType);
        args.putParcelable(KEY_EMAIL_ERROR, Parcels.wrap(emailIssue));
        // The listener goes on the instance field; only the flow type and the error go into the
        // arguments.
        dialog.listener = listener;
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Update content based on the current flow
     */
    private void updateContent() {
        switch (flowType) {
            case 1:
                iconView.setImageResource(R.drawable.ic_email);
                iconView.setColorFilter(themeColor);
                titleView.setText(UiUtils.getAppString(R.string.email_warning_unavailable));
                subtitleView.setText(UiUtils.getAppString(R.string.email_warning_msg2));
                primaryButton.setText(UiUtils.getAppString(R.string.btn_label_update));
                secondaryButton.setText(UiUtils.getAppString(R.string.cancel));
                break;

            case 2:
                // When the updatedEmail argument is absent or empty, the email_changed format
                // receives an empty string.
                String changedEmail = getArguments() != null ? getArguments().getString("updatedEmail") : null;
                iconView.setImageResource(R.drawable.ic_mail_received);
                iconView.setColorFilter(themeColor);
                titleView.setText(String.format(UiUtils.getAppString(R.string.email_changed), TextUtils.isEmpty(changedEmail) ? "" : changedEmail));
                subtitleView.setText(UiUtils.getAppString(R.string.activate_email));
                primaryButton.setText(UiUtils.getAppString(R.string.resend_activation_email));
                secondaryButton.setVisibility(View.GONE);
                break;

            case 3:
                iconView.setImageResource(R.drawable.ic_check);
                // Flow 3 clears any earlier tint so the check icon keeps its own colors.
                iconView.setColorFilter(null);
                titleView.setText(UiUtils.getAppString(R.string.email_update_success));
                subtitleView.setVisibility(View.GONE);
                primaryButton.setText(UiUtils.getAppString(R.string.continue_string));
                secondaryButton.setText(UiUtils.getAppString(R.string.cancel));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss after their action, so the callback runs while the dialog is still
        // attached.
        switch (v.getId()) {
            case R.id.btn_primary:
                onPrimaryClicked();
                dismiss();
                break;
            case R.id.btn_secondary:
                onCancelClicked();
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape and color.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_email_error_dialog, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The dialog is added in a transaction committed with commitAllowingStateLoss, so showing
        // it after the host has saved its state does not throw. The dialog may then be missing
        // after a restore.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
