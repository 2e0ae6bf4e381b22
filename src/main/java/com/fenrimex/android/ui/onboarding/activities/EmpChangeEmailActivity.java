/*
 * Screen that lets a user correct a work email flagged by an EmpEmailErrorResponse passed in the
 * launch intent. onCreate unwraps that error and creates the presenter. onAfterToolbarSetup binds
 * views, fills the fields from the error, and then attaches the text watcher and the Done-key
 * handler. currentEmail, the trimmed new email, is shared by the watcher, validation and request
 * building. Submitting sends the old and new email through the presenter. The screen reacts
 * through onEmailChanged, onError, onEmailUpdated (which finishes with RESULT_OK) and
 * onSessionEnded.
 */
package com.fenrimex.android.ui.onboarding.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.verifyemail.ChangeEmailRequest;
import com.fenrimex.android.network.models.response.verifyemail.ChangeEmailResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;
import app.idcard.view.IdCardNavigator;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.AppUtils;

import app.emailerror.ViewCallbacks;
import app.auth.DependentPresenter;
import app.signup.view.BaseSignupView;

import org.parceler.Parcels;

public class EmpChangeEmailActivity extends BaseActivity implements BaseSignupView, ViewCallbacks {

    public static final String TAG = EmpChangeEmailActivity.class.getSimpleName();

    private Button submitButton;

    private TextView messageText;

    private EditText oldEmailInput;

    private EditText newEmailInput;

    private String currentEmail;

    private DependentPresenter presenter;

    private EmpEmailErrorResponse emailError;

    /**
     * Both launchers use the "workEmailError" extra and request code 14. The caller's
     * onActivityResult must check for 14 to see the RESULT_OK set by onEmailUpdated.
     */
    public static void start(Activity activity, EmpEmailErrorResponse emailErrorResponse) {
        Intent empChangeEmailIntent = new Intent(activity, EmpChangeEmailActivity.class);
        empChangeEmailIntent.putExtra("workEmailError", Parcels.wrap(emailErrorResponse));
        activity.startActivityForResult(empChangeEmailIntent, 14);
    }

    /**
     * Starting from the fragment routes the result to the fragment's onActivityResult.
     */
    public static void startFromFragment(Fragment fragment, EmpEmailErrorResponse emailErrorResponse) {
        Intent empChangeEmailIntent = new Intent(fragment.getActivity(), EmpChangeEmailActivity.class);
        empChangeEmailIntent.putExtra("workEmailError", Parcels.wrap(emailErrorResponse));
        fragment.startActivityForResult(empChangeEmailIntent, 14);
    }

    @Override
    protected String getTitleText() {
        return UiUtils.getAppString(R.string.emp_change_email_title);
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        messageText = findViewById(R.id.emp_change_email_message_txt);
        oldEmailInput = findViewById(R.id.emp_change_old_email_txt);
        newEmailInput = findViewById(R.id.emp_change_new_work_email_txt);
        submitButton = findViewById(R.id.emp_change_email_submit_btn);
        loadingImage = (ImageView) findViewById(R.id.gif_progress_bar);

        Glide.with(loadingImage)
                .load(R.raw.sequoia_progress)
                .into(loadingImage);

        submitButton.setOnClickListener(this);
        // The email input filter applies only to the new email field; the old email field accepts
        // any text.
        newEmailInput.setFilters(new InputFilter[]{AppUtils.getEmailInputFilter()});

        // populateFields runs before the watcher is attached, so its setText calls do not trigger
        // the watcher. It sets currentEmail and the button state itself.
        populateFields();
        setupEmailWatcher();
        setupEditorAction();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emp_change_email_submit_btn:
                submitEmail();
        }
    }

    /**
     * Besides toggling the enabled state, swaps the text color between white and a translucent
     * white so the disabled state is visible.
     */
    private void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(ContextCompat.getColor(submitButton.getContext(), R.color.white));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(ContextCompat.getColor(submitButton.getContext(), R.color.white_with_alpha));
        }
    }

    /**
     * The old email is read and trimmed from its field at submit time. The new one is
     * currentEmail, as last trimmed by the watcher or prefilled by populateFields.
     */
    private ChangeEmailRequest buildChangeRequest() {
        String oldEmail = oldEmailInput.getText().toString().trim();
        return new ChangeEmailRequest(oldEmail, currentEmail);
    }

    /**
     * The button calls this whenever it is enabled, so format validation happens here. An invalid
     * address shows a toast and sends nothing.
     */
    private void submitEmail() {
        if (AppUtils.isValidEmail(currentEmail)) {
            presenter.changeEmail(buildChangeRequest());
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.error_email_required));
        }
    }

    /**
     * The emptiness check comes first, so AppUtils.isValidEmail is never reached with a null or
     * empty value here.
     */
    private boolean isEmailValid() {
        return !TextUtils.isEmpty(currentEmail) && AppUtils.isValidEmail(currentEmail);
    }

    private void setupEditorAction() {
        newEmailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true to consume the Done action only when it submitted. Returning false,
                // for example with an invalid address, lets the system handle the key as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE && isEmailValid()) {
                    submitEmail();
                    return true;
                }
                return false;
            }
        });
    }

    private void setupEmailWatcher() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentEmail = newEmailInput.getText().toString().trim();
                setSubmitEnabled(!TextUtils.isEmpty(currentEmail));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        newEmailInput.addTextChangedListener(textWatcher);
        // Focus goes to the new email field so the user can type straight away.
        newEmailInput.requestFocus();
    }

    private void populateFields() {
        if (emailError != null) {
            String userName = emailError.getUserName();
            String oldEmail = emailError.getOldEmail();
            String newEmail = emailError.getNewEmail();

            // An empty prefilled new email leaves currentEmail null and the button disabled until
            // the user types.
            if (!TextUtils.isEmpty(newEmail)) {
                currentEmail = newEmail;
                setSubmitEnabled(true);
            } else {
                setSubmitEnabled(false);
            }

            // The user name fills the message template, with an empty string when it is missing.
            // With no error object at all, the template is also filled with an empty string.
            messageText.setText(String.format(
                    UiUtils.getAppString(R.string.emp_change_email_msg),
                    TextUtils.isEmpty(userName) ? "" : userName
            ));

            oldEmailInput.setText(TextUtils.isEmpty(oldEmail) ? "" : oldEmail);
            newEmailInput.setText(TextUtils.isEmpty(newEmail) ? "" : newEmail);
        } else {
            messageText.setText(String.format(
                    UiUtils.getAppString(R.string.emp_change_email_msg),
                    ""
            ));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_change_email);

        presenter = new DependentPresenter(this);

        blockRedirect = true;

        // populateFields reads emailError and handles it being null.
        emailError = Parcels.unwrap(getIntent().getParcelableExtra("workEmailError"));
    }

    @Override
    public void showProgress(boolean showProgress) {
        // During a request, submit is disabled and the button and both inputs are handed to the
        // loading helper. When loading ends, submit is re-enabled.
        if (showProgress) {
            setSubmitEnabled(false);
            showLoading(0, submitButton, oldEmailInput, newEmailInput);
        } else {
            setSubmitEnabled(true);
            hideLoading(submitButton, oldEmailInput, newEmailInput);
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {

    }

    @Override
    public void onEmailUpdated() {
        // RESULT_OK tells the caller that used request code 14 that the email was updated.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSessionEnded() {
        // When the session ends, opens the contact support screen through IdCardNavigator.
        IdCardNavigator.openContactSupport(this, false, null, true, null);
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * Ignores the response once the activity is finishing or destroyed. Otherwise it shows action
     * dialog type 2 with the returned email, or with an empty string when the response is null,
     * and passes this activity as its callbacks.
     */
    public void onEmailChanged(ChangeEmailResponse changeEmailResponse) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        String email = changeEmailResponse != null ? changeEmailResponse.getEmail() : "";
        DialogUtils.showActionDialog(this, TAG, 2, email, this, false);
    }

    /**
     * message and errorCode are not shown. Every error leads to the same action dialog type 3 with
     * no text, which is skipped when the activity is going away.
     */
    public void onError(String message, Integer errorCode) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        DialogUtils.showActionDialog(this, TAG, 3, "", this, false);
    }

    @Override
    public void onEmailError(EmpEmailErrorResponse emailErrorResponse) {

    }
}
