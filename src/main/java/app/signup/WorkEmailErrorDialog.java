package app.signup;

import app.emailerror.ViewCallbacks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

/**
 * Dialog when user tries to change work email and an error is received
 */

public class WorkEmailErrorDialog extends DialogFragment implements View.OnClickListener {

    private Button secondaryButton;

    // title view
    private TextView titleTextView;

    // message view
    private TextView messageTextView;

    // action buttons
    private Button primaryButton;

    // icon for email
    private ImageView iconImageView;

    // [1, 2, 3] to represent various states
    private int flowType;

    // view callback listener object
    private ViewCallbacks listener;

    /**
     * Execute action based on current flow type
     */
    private void onSecondaryAction() {
        switch (flowType) {
            case 1:
            case 3:
                this.dismiss();
                break;
            default:
        }
    }

    /**
     * Execute action based on current flow type
     */
    private void onPrimaryAction() {
        // The listener is set only by newInstance and is not kept in the arguments; when it is
        // null, the primary button only dismisses.
        if (listener != null) {
            switch (flowType) {

                case 1:

                    // Flow 1 unwraps the error response passed to newInstance and hands it to the
                    // listener.
                    if (getArguments() != null) {
                        listener.onEmailError(
                                Parcels.<EmpEmailErrorResponse>unwrap(
                                        getArguments().getParcelable("workEmailError")));
                    }
                    break;
                case 2:
                    listener.onRetry();
                    break;
                case 3:
                    listener.onSkip();
                    break;
                default:
            }
        }
    }

    /**
     * Binds views and sets appropriate bundle data on those views
     */
    private void bindViews(View rootView) {
        titleTextView = rootView.findViewById(R.id.tv_title);
        messageTextView = rootView.findViewById(R.id.tv_message);
        primaryButton = rootView.findViewById(R.id.btn_primary);
        secondaryButton = rootView.findViewById(R.id.btn_secondary);
        iconImageView = rootView.findViewById(R.id.iv_icon);

        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);

        // check there is some data present
        if (getArguments() != null) {
            // A missing key reads as 0, which matches no case, so the views keep their layout
            // content.
            flowType = getArguments().getInt("changeEmailFlow");
            // set the bundle data to the respective views
            applyFlowContent();
        } else {
            // flow cannot be determined
            dismiss();
        }
    }

    /**
     * Helper factory method to set appropriate flow and pass appropriate bundle data
     *
     * @param flowType     [1,2,3]
     * @param errorResponse error response
     * @param listener view callback
     * @return corresponding dialog for email modification
     */
    public static WorkEmailErrorDialog newInstance(int flowType,
            EmpEmailErrorResponse errorResponse, ViewCallbacks listener) {
        WorkEmailErrorDialog dialog = new WorkEmailErrorDialog();
        Bundle args = new Bundle();
        args.putInt("changeEmailFlow", flowType);
        args.putParcelable("workEmailError", Parcels.wrap(errorResponse));
        // The listener is a plain field, so it exists only on this instance, not on one recreated
        // from arguments.
        dialog.listener = listener;
        // pass the flow type to the fragment
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Set content on views for this dialog based on this dialog's type
     */
    private void applyFlowContent() {
        switch (flowType) {

            case 1:
                // update the content based on screen
                iconImageView.setImageResource(R.drawable.ic_cross_dark);
                titleTextView.setText(UiUtils.getAppString(R.string.work_email_modal));
                messageTextView.setText(UiUtils.getAppString(R.string.work_email_modal_desc));
                primaryButton.setText(UiUtils.getAppString(R.string.change_email_cap));
                secondaryButton.setText(UiUtils.getAppString(R.string.stay_logged_in_cap));
                break;
            case 3:
                // update the content based on screen
                iconImageView.setImageResource(R.drawable.ic_success_email);
                titleTextView.setText(UiUtils.getAppString(R.string.email_updated_prompt));
                messageTextView.setText(UiUtils.getAppString(R.string.work_email_modal_success_desc));
                primaryButton.setText(UiUtils.getAppString(R.string.continue_cap));
                secondaryButton.setText(UiUtils.getAppString(R.string.stay_logged_in_cap));
                break;
            case 2:
                // A missing or empty updatedEmail is formatted into the title as an empty string.
                String newEmail = null;
                if (getArguments() != null) {
                    newEmail = getArguments().getString("updatedEmail");
                }
                // update the content based on screen
                iconImageView.setImageResource(R.drawable.ic_verify_email_gray);
                titleTextView.setText(
                        String.format(UiUtils.getAppString(R.string.email_change_subject),
                                TextUtils.isEmpty(newEmail)?"":newEmail));
                messageTextView.setText(UiUtils.getAppString(R.string.email_change_msg));
                primaryButton.setText(UiUtils.getAppString(R.string.resend_cap));
                // Flow 2 hides the secondary button, so onSecondaryAction never sees flow 2 from a
                // tap.
                secondaryButton.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // check the appropriate flag that was just clicked and execute the action
            case R.id.btn_primary:
                // The action runs before dismiss. For flows 1 and 3 the secondary path calls
                // dismiss twice, once inside onSecondaryAction.
                onPrimaryAction();
                dismiss();
                break;
            case R.id.btn_secondary:
                onSecondaryAction();
                dismiss();
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE,
                android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_work_email_error, container, false);
        bindViews(rootView);
        return rootView;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // The dialog is added through a transaction on the given manager under tag, in place of
        // the base show.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
