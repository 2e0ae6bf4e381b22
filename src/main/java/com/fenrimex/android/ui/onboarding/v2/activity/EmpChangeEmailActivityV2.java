/*
 * Lets a user whose work e-mail failed verification enter a replacement address and send it for
 * change. One of the two start methods launches it with request code 14 and passes the error
 * details as a Parcels-wrapped extra. onCreate unwraps those details, and onAfterToolbarSetup
 * binds the views and pre-fills them. Typing keeps the cached email field and the submit button
 * state in step. Submit or the keyboard Done action sends the old and new addresses through
 * DependentPresenter, whose callbacks show a result dialog, toggle loading or finish with
 * RESULT_OK.
 */
package com.fenrimex.android.ui.onboarding.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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

/**
 * emp change email screen.
 */
public class EmpChangeEmailActivityV2 extends BaseActivity implements BaseSignupView,
        ViewCallbacks {

    /**
     * Tag passed to DialogUtils.showActionDialog so both result dialogs are shown under this
     * screen's name.
     */
    public static final String TAG = EmpChangeEmailActivityV2.class.getSimpleName();
    /**
     * Receives the greeting text, formatted with the user name from the error details, or with an
     * empty string when there are no details.
     */
    private TextView messageText;
    private EditText oldEmailInput;
    private EditText newEmailInput;
    private Button submitButton;
    /**
     * Trimmed new address that gets submitted; populateFields writes it from the error details,
     * and afterwards the text watcher rewrites it on every edit.
     */
    private String email;
    private DependentPresenter presenter;
    /**
     * Error details unwrapped in onCreate; when they are null, only the message text is filled.
     */
    private EmpEmailErrorResponse errorResponse;

    /**
     * start.
     *
     * @param activity        activity.
     * @param workEmailErrorObj workEmailErrorObj.
     */
    public static void start(Activity activity, EmpEmailErrorResponse workEmailErrorObj) {
        // The extra key must match the one onCreate unwraps. Request code 14 is what the caller's
        // onActivityResult sees when onEmailUpdated finishes with RESULT_OK.
        Intent intent = new Intent(activity, EmpChangeEmailActivityV2.class);
        intent.putExtra("workEmailError", Parcels.wrap(workEmailErrorObj));
        activity.startActivityForResult(intent, 14);
    }

    /**
     * start.
     *
     * @param fragment        fragment.
     * @param workEmailErrorObj workEmailErrorObj.
     */
    public static void startFromFragment(Fragment fragment, EmpEmailErrorResponse workEmailErrorObj) {
        // Same intent as start, but started through the fragment so the result goes to the
        // fragment's onActivityResult rather than the activity's.
        Intent intent = new Intent(fragment.getActivity(), EmpChangeEmailActivityV2.class);
        intent.putExtra("workEmailError", Parcels.wrap(workEmailErrorObj));
        fragment.startActivityForResult(intent, 14);
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        messageText = findViewById(R.id.emp_change_email_message_txt);
        oldEmailInput = findViewById(R.id.emp_change_old_email_txt);
        newEmailInput = findViewById(R.id.emp_change_new_work_email_txt);
        submitButton = findViewById(R.id.emp_change_email_submit_btn);
        setLoadingSpinner(findViewById(R.id.progress_bar));

        // Clicks on the button are routed to onClick, which tells it apart by view id.
        submitButton.setOnClickListener(this);
        newEmailInput.setFilters(new InputFilter[]{AppUtils.getEmailInputFilter()});
        // populateFields runs before the watcher is attached, so the pre-filled text does not fire
        // onTextChanged; that is why populateFields sets email and the button state itself. It
        // depends on errorResponse having been unwrapped already.
        populateFields();
        setupEmailWatcher();
        setupEditorAction();
    }

    private void setSubmitEnabled(boolean enable) {
        if (enable)
            submitButton.setEnabled(true);
        else
            submitButton.setEnabled(false);
    }

    private ChangeEmailRequest buildChangeEmailRequest() {
        // The old address is read from its field at send time, while the new one comes from the
        // cached email field rather than from the input.
        String oldEmail = oldEmailInput.getText().toString().trim();
        return new ChangeEmailRequest(oldEmail, email);
    }

    private void submitEmail() {
        // The button is enabled for any non-empty text, so the format is checked here. An invalid
        // address shows a toast and nothing is sent.
        if (AppUtils.isValidEmail(email)) {
            presenter.changeEmail(buildChangeEmailRequest());
        } else {
            UiUtils.showToast(UiUtils.getAppString(R.string.error_email_required));
        }
    }

    private boolean isEmailValid() {
        return !UiUtils.isEmptyText(email) && AppUtils.isValidEmail(email);
    }

    private void setupEditorAction() {
        // Done submits only when the address passes isEmailValid. Any other action, or an invalid
        // address, returns false and leaves the event to the default handling.
        newEmailInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (isEmailValid()) {
                    submitEmail();
                    return true;
                }
            }
            return false;
        });
    }

    private void setupEmailWatcher() {
        TextWatcher emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                email = newEmailInput.getText().toString().trim();
                // Enabling depends only on the field not being empty; validity is left to
                // submitEmail.
                setSubmitEnabled(!UiUtils.isEmptyText(email));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        newEmailInput.addTextChangedListener(emailWatcher);
        // Focus goes to the new-address field once the watcher is in place.
        newEmailInput.requestFocus();
    }

    private void populateFields() {
        String oldEmail;
        String unVerifiedEmail = "";
        if (errorResponse != null) {
            String username = errorResponse.getUserName();
            oldEmail = errorResponse.getOldEmail();
            unVerifiedEmail = errorResponse.getNewEmail();
            // A pending unverified address from the error details becomes the initial email and
            // makes the form ready to submit without typing.
            if (!UiUtils.isEmptyText(unVerifiedEmail)) {
                email = unVerifiedEmail;
                setSubmitEnabled(true); // To un-disable submit button if email field is pre-populated
            } else {
                setSubmitEnabled(false);
            }

            // A blank user name and blank addresses are shown as empty text.
            messageText.setText(String.format(UiUtils.getAppString(R.string.emp_change_email_msg),
                    UiUtils.isEmptyText(username) ? "" : username));
            oldEmailInput.setText(UiUtils.isEmptyText(oldEmail) ? "" : oldEmail);
            newEmailInput.setText(UiUtils.isEmptyText(unVerifiedEmail) ? "" : unVerifiedEmail);
        } else {
            messageText.setText(String.format(UiUtils.getAppString(R.string.emp_change_email_msg), ""));
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.emp_change_email_submit_btn) {
            submitEmail();
        } else if (id == R.id.toolbar_v2_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_change_email_v2);
        presenter = new DependentPresenter(this);
        showHomeUp = false;
        // Reads the extra that start or startFromFragment wrote under the same key.
        errorResponse = Parcels.unwrap(getIntent().getParcelableExtra("workEmailError"));

        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        findViewById(R.id.toolbar_v2_menu).setVisibility(View.GONE);
        // The toolbar back button is handled in onClick, which calls onBackPressed.
        findViewById(R.id.toolbar_v2_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.category_title_txt_collapse)).setText(R.string.emp_change_email_title);
        ((TextView) findViewById(R.id.category_title_txt_collapse)).setVisibility(View.VISIBLE);
    }

    public void onChangeEmailSuccess(ChangeEmailResponse changeEmailResponse) {
        // Result callbacks can arrive after the screen has begun closing; the dialog is skipped in
        // that case.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // A null response leaves the e-mail passed to the success dialog (code 2) empty.
        String email = "";
        if (changeEmailResponse != null) {
            email = changeEmailResponse.getEmail();
        }
        DialogUtils.showActionDialog(this, TAG, 2, email, this, true);
    }

    public void onChangeEmailError(String errorMessage, Integer errorStatus) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // The message and status are not used; the error dialog (code 3) is shown with empty text.
        DialogUtils.showActionDialog(this, TAG, 3, "", this, true);
    }

    @Override
    public void onSessionEnded() {
        // When the session ends here, the user is sent to contact support.
        IdCardNavigator.openContactSupport(this, false, null, true, null);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // While a request runs, submit is disabled and the three views go to showLoading. On
            // hide, the button is enabled again and the same views go to hideLoading.
            setSubmitEnabled(false);
            showLoading(0, submitButton, oldEmailInput, newEmailInput);
        } else {
            setSubmitEnabled(true);
            hideLoading(submitButton, oldEmailInput, newEmailInput);
        }
    }

    @Override
    public void onEmailUpdated() {
        // The presenter reports the new e-mail saved; the caller gets RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEmailError(EmpEmailErrorResponse empEmailErrorResponse) {

    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {

    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
