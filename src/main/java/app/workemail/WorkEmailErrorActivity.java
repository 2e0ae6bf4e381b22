/*
 * Shows a screen where the user sees their old work email and can enter a new one, prefilled from
 * an EmpEmailErrorResponse carried in the launching intent. A caller opens it through either start
 * method with request code 14, and it finishes with RESULT_OK when onEmailUpdated is called.
 * onCreate sets the layout, presenter and header, and onAfterToolbarSetup then binds the form
 * views, fills them and attaches the listeners. The email field holds the trimmed new-email text
 * and is shared by the text watcher, the editor action and the submit check, and the submit button
 * is enabled or disabled from whether that text is empty.
 */
package app.workemail;

import app.auth.DependentPresenter;
import app.idcard.view.IdCardNavigator;
import app.signup.view.BaseSignupView;
import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.emailerror.ViewCallbacks;

import org.parceler.Parcels;

public class WorkEmailErrorActivity extends BaseActivity implements BaseSignupView, ViewCallbacks {

    private TextView titleView;
    private EditText oldEmailField;
    private EditText newEmailField;
    private Button submitButton;

    private DependentPresenter presenter;
    private EmpEmailErrorResponse errorResponse;
    private String email;

    /**
     * The response is wrapped with Parceler under the key workEmailError, which onCreate reads
     * back; the caller's onActivityResult receives request code 14.
     */
    public static void start(Activity activity, EmpEmailErrorResponse errorResponse) {
        Intent intent = new Intent(activity, WorkEmailErrorActivity.class);
        intent.putExtra("workEmailError", Parcels.wrap(errorResponse));
        activity.startActivityForResult(intent, 14);
    }

    /**
     * The intent is built from the fragment's host activity, so the fragment must be attached,
     * while the result is delivered to the fragment because the fragment starts the activity.
     */
    public static void start(Fragment activity, EmpEmailErrorResponse errorResponse) {
        Intent intent = new Intent(activity.getActivity(), WorkEmailErrorActivity.class);
        intent.putExtra("workEmailError", Parcels.wrap(errorResponse));
        activity.startActivityForResult(intent, 14);
    }

    /**
     * Closing with RESULT_OK tells whoever started this screen through start that the email was
     * changed.
     */
    @Override
    public void onEmailUpdated() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {

        // Submit goes through showEmailError, and the logo, registered in onCreate, acts as a back
        // button.
        if (v.getId() == R.id.btn_submit)
            showEmailError();

        else if (v.getId() == R.id.iv_logo)
            onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_email_error_new);

        // The presenter is given this activity as its view.
        presenter = new DependentPresenter(this);

        blockRedirect = true;

        // Reads back the response stored by start; populateFields handles a null response by
        // showing the title with an empty name.
        errorResponse = (EmpEmailErrorResponse) Parcels.unwrap(getIntent().getParcelableExtra("workEmailError"));

        UiUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.app_theme_default));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        // Hide the info button
        findViewById(R.id.iv_info).setVisibility(View.GONE);
        findViewById(R.id.iv_logo).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.app_def_work_email);
        ((TextView) findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        titleView = findViewById(R.id.tv_message_title);
        oldEmailField = findViewById(R.id.et_old_email);
        newEmailField = findViewById(R.id.et_new_email);
        submitButton = findViewById(R.id.btn_submit);

        initLoadingViews();

        submitButton.setOnClickListener(this);
        // Applies the input filter from AppUtils.getEmailFilter to the new-email field only; the
        // old-email field gets no filter.
        newEmailField.setFilters(new InputFilter[]{AppUtils.getEmailFilter()});

        // populateFields runs before the watcher is attached, so setting the prefilled text does
        // not reach onTextChanged; it sets email and the button state itself instead.
        populateFields();

        setupEmailWatcher();
        setupEditorAction();
    }

    @Override
    public void onSessionEnded() {
        IdCardNavigator.openContactSupport(this, false, null, true, null);
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
    }

    @Override
    public void showProgress(boolean show) {
        // While loading, submit is disabled and both email fields are passed to showLoading along
        // with the button; hiding the progress enables submit again without reading the current
        // email text.
        if (show) {
            setSubmitEnabled(false);
            showLoading(0L, submitButton, oldEmailField, newEmailField);
        } else {
            setSubmitEnabled(true);
            hideLoading(submitButton, oldEmailField, newEmailField);
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    private void setupEmailWatcher() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                email = newEmailField.getText().toString().trim();
                setSubmitEnabled(!UiUtils.isEmptyText(email));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        newEmailField.addTextChangedListener(watcher);
        newEmailField.requestFocus();
    }

    private void setupEditorAction() {
        newEmailField.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Acts only on the Done action with an email that passes both checks; returning false
     * otherwise leaves the action to the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && isEmailValid()) {
            showEmailError();
            return true;
        }
        return false;
    }

    private void showEmailError() {
        // Shows the invalid-email toast when email fails AppUtils.isValidEmail.
        if (!AppUtils.isValidEmail(email))
            UiUtils.showToast(UiUtils.getAppString(R.string.app_error_invalid_email));
    }

    private boolean isEmailValid() {
        // The empty check comes first, so isValidEmail is never reached for an empty or unset
        // email.
        return !UiUtils.isEmptyText(email) && AppUtils.isValidEmail(email);
    }

    private void populateFields() {
        if (errorResponse != null) {
            String name = errorResponse.getUserName();
            String oldEmail = errorResponse.getOldEmail();
            String newEmail = errorResponse.getNewEmail();

            // A prefilled new email seeds email and enables submit directly, since the watcher is
            // not attached yet.
            if (!UiUtils.isEmptyText(newEmail)) {
                email = newEmail;
                setSubmitEnabled(true);
            } else
                setSubmitEnabled(false);

            // The name, or an empty string when isEmptyText reports it empty, is passed as the
            // format argument to the title string.
            titleView.setText(String.format(UiUtils.getAppString(R.string.app_lease_email_error_title), UiUtils.isEmptyText(name) ? "" : name));
            oldEmailField.setText(UiUtils.isEmptyText(oldEmail) ? "" : oldEmail);
            newEmailField.setText(UiUtils.isEmptyText(newEmail) ? "" : newEmail);

        } else
            titleView.setText(String.format(UiUtils.getAppString(R.string.app_lease_email_error_title), ""));
    }

    private void setSubmitEnabled(boolean enabled) {
        if (enabled)
            submitButton.setEnabled(true);

        else
            submitButton.setEnabled(false);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        // This screen supplies no loader callback.
        return null;
    }

    @Override
    public void onEmailError(EmpEmailErrorResponse errorResponse) {

    }
}
