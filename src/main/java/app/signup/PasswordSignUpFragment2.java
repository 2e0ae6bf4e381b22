package app.signup;

import app.auth.DependentPasswordPresenter;

import app.analytics.ScreenNameMapper;
import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;

import app.signup.view.ActivationView;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.ui.base.LoadingFragment;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.invite.DepPasswordRequest;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

/**
 * Screen to register as dependant with email and password
 */

public class PasswordSignUpFragment2 extends LoadingFragment implements LinkClickListener, ActivationView {

    public static final String TAG = "s";

    private DependentPasswordPresenter presenter;

    private boolean passwordVisible;

    // class variables
    private String confirmEmail;
    private String email;
    private String password;
    // password sent with the last sign-up request, kept until its result arrives
    private String pendingPassword;
    private boolean isGlobalUser =false;

    // views
    private Button submitButton;
    private EditText confirmEmailField;
    private EditText passwordField;
    private EditText emailField;
    private ImageView passwordToggle;
    private TextView termsTextView;
    private TextView privacyTextView;

    @Override
    protected void onContentViewCreated(View rootView) {
        Bundle bundle = getArguments();
        if (bundle!=null){
            isGlobalUser = bundle.getBoolean("isGlobalUser", false);
        }
        passwordToggle = rootView.findViewById(R.id.iv_password_toggle);
        submitButton = rootView.findViewById(R.id.btn_submit);
        emailField = rootView.findViewById(R.id.et_email);
        passwordField = rootView.findViewById(R.id.et_password);
        confirmEmailField = rootView.findViewById(R.id.et_confirm_email);
        contentView = rootView.findViewById(R.id.iv_splash_bg);
        Glide.with(contentView).load(R.drawable.bg).into(contentView);
        presenter = new DependentPasswordPresenter(this);

        passwordToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        setupFilters();
        setupLinkTexts(rootView);
        bindTextWatchers();
        bindEditorActions();
        bindFocusListeners();
        disableSelectionActions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_email_password, container, false);
    }

    @Override
    public void onDestroyView() {
        // The cached password is blanked when the view goes away.
        password = "";
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so focus and keyboard return to the email field each time the
        // fragment becomes visible.
        emailField.requestFocus();
        UiUtils.showKeyboard(emailField);

    }

    /**
     *  Helper method to enable or disable submit view based on enabled flag
     * @param enabled flag to indicate whether to enable sign up
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(
                    ContextCompat.getColor(getActivity(), R.color.colorWhite70));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(
                    ContextCompat.getColor(getActivity(), R.color.colorWhite38));
        }
    }

    private DepPasswordRequest buildPasswordRequest() {
        DepPasswordRequest passwordRequest = new DepPasswordRequest();
        // email comes from the value cached by the watchers or validateEmailMatch; the password is
        // re-read and trimmed from the field.
        passwordRequest.setEmail(email);
        pendingPassword = passwordField.getText().toString().trim();
        passwordRequest.setPassword(pendingPassword);

        return passwordRequest;
    }

    /**
     * Check whether form is filled
     * @return true if both emails and the password are filled
     */
    private boolean isFormFilled() {
        // The email watcher uses this check, with no length rule, while the password watcher uses
        // isPasswordLengthValid. So the button depends on which field changed last: with a
        // 3-character password and both emails filled, typing in an email enables it and typing in
        // the password disables it.
        return !TextUtils.isEmpty(email) && !TextUtils.isEmpty(confirmEmail) && !TextUtils
                .isEmpty(password);
    }

    /**
     * Check whether password has at least 8 characters and both emails are filled
     * @return true if the password is long enough and the emails are filled
     */
    private boolean isPasswordLengthValid() {
        // password must be non-null here; it is only called from the password watcher after
        // password is assigned.
        return password.length() >= 8 && !TextUtils
                .isEmpty(email) && !TextUtils.isEmpty(confirmEmail);
    }

    /**
     *  Method to bind the editor actions for email and password fields
     */
    private void bindEditorActions() {
        // Returning true consumes Next and keeps focus on the email field. This happens when the
        // email is empty (no dialog) or malformed (dialog); only a valid email lets focus move on.
        emailField.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_NEXT && !validateEmailField(emailField));

        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            password = passwordField.getText().toString().trim();

            // Done checks password length, then the same email format, match and password-policy
            // checks as the submit button path in onClick.
            if (actionId == EditorInfo.IME_ACTION_DONE && password.length() >= 8
                    && validateEmailField(emailField) && validateEmailMatch() && validatePasswordField()){
                // hide keyboard
                UiUtils.hideKeyboard(getActivity());
                presenter.setDependentPassword(buildPasswordRequest());
                return true;
            }
            return false;

        });
    }


    /**
     * Setup the textviews
     */
    private void setupLinkTexts(View rootView){

        // set link text for terms and conditions
        termsTextView = rootView.findViewById(R.id.tv_accept_text);
        String fullText = getString(R.string.register_terms_and_policy);
        String linkUrl = getString(R.string.terms_url);
        setLinkText(termsTextView, fullText, linkUrl);

        // set need help link
        privacyTextView = rootView.findViewById(R.id.tv_accept_link);
        fullText = getString(R.string.need_help_text);
        linkUrl = getString(R.string.dependant_need_help_link_color);
        setLinkText(privacyTextView, fullText, linkUrl);
    }

    /**
     * Setup the input field filters
     */
    private void setupFilters(){

        // set font of hint text to default
        passwordField.setTypeface(Typeface.DEFAULT);
        // set field filters for password
        InputFilter[] password = {AppUtils.noWhitespaceFilter()};
        passwordField.setFilters(password);

        // set field filters for email
        InputFilter[] email = {AppUtils.noWhitespaceFilter()};
        emailField.setFilters(email);

        // set field filters for email
        InputFilter[] confirmEmail = {AppUtils.noWhitespaceFilter()};
        confirmEmailField.setFilters(confirmEmail);
    }

    /**
     * Setup focus listeners for some edittext
     */
    private void bindFocusListeners(){
        // focus listener
        confirmEmailField.setOnFocusChangeListener((v, hasFocus) -> {
            // validate email when the user enters this field
            if (hasFocus) {
                // Entering the confirm field checks only the first email's format; an empty first
                // email gives no dialog.
                validateEmailField(emailField);
            }
        });

        // focus listener for password
        passwordField.setOnFocusChangeListener((v, hasFocus) -> {
            // validate emails when the user enters this field
            if (hasFocus && validateEmailField(emailField)) {
                validateEmailMatch();
            }
        });
    }

    /**
     * Method to update the accessibility description of the password toggle
     * @param hidePassword true to describe the hide action, false for the show action, null if there is no password
     */

    private void updatePasswordToggleDescription(final Boolean hidePassword) {
        if (passwordToggle == null) {
            return;
        }

        // null marks the toggle as not important for accessibility; true or false picks the hide
        // or show description.
        if (hidePassword == null) {
            passwordToggle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            return;
        }

        passwordToggle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        if (hidePassword) {
            passwordToggle.setContentDescription(UiUtils.getAppString(R.string.hidePassword));
        } else {
            passwordToggle.setContentDescription(UiUtils.getAppString(R.string.showPassword));
        }
    }

    /**
     * Method to show error message
     * @param errorMessage error message to show
     */
    private void showError(String errorMessage){
        // The dashboard redirect flag is cleared on every call, even when no dialog is shown.
        AppPref.setDashboardRedirect(false);
        // The dialog is shown only when the fragment is attached and visible and the message is
        // non-empty.
        if (getActivity() != null && isAdded() && isVisible() && !TextUtils.isEmpty(errorMessage)) {
            DialogUtils.showDetailDialog(getHostActivity(), null, errorMessage, null, true, false, true, false, false,  null);
        }
    }

    // toggle password visibility
    private void togglePasswordVisibility(boolean visible){

        passwordVisible = visible;
        if (passwordVisible) {
            passwordToggle.setImageResource(R.drawable.ic_show_password);

            // visible-password variation, so the characters are shown
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // move to the end to make it a neater change
            passwordField.setSelection(passwordField.getText().length());
            updatePasswordToggleDescription(true);
        } else {
            passwordToggle.setImageResource(R.drawable.ic_hide_password);

            passwordField.setTypeface(Typeface.DEFAULT);
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // move to the end to make it a neater change
            passwordField.setSelection(passwordField.getText().length());
            updatePasswordToggleDescription(false);
        }
    }

    // disable selection mode
    private void disableSelectionActions() {
        // Returning false from onCreateActionMode stops the selection action mode, so no copy or
        // paste menu appears for the password field.
        passwordField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }

    /**
     *  Helper method to set link for text views
     * @param textView text view to set link text
     * @param Full full text in view
     * @param Url link color in full text
     */
    private void setLinkText(TextView textView, String Full, String Url) {

        SpannableString fullSpan = UiUtils
                .createClickableSpan(Full, Url, this);
        // LinkMovementMethod is what lets the clickable spans receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(fullSpan);
    }

    /**
     * Helper method to bind text watchers to email fields and password field
     */
    private void bindTextWatchers() {

        // text watchers for email and confirm email
        TextWatcher emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // One watcher serves both email fields and re-reads both on every change.
                email = emailField.getText().toString().trim();
                confirmEmail = confirmEmailField.getText().toString().trim();

                setSubmitEnabled(isFormFilled());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // email text watcher
        emailField.addTextChangedListener(emailWatcher);
        // add to email confirmation
        confirmEmailField.addTextChangedListener(emailWatcher);

        // password watcher
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                password = passwordField.getText().toString().trim();

                setSubmitEnabled(isPasswordLengthValid());

                // Three toggle states: empty password shows the hide icon and removes the toggle
                // from accessibility; otherwise the icon and description follow passwordVisible.
                if (TextUtils.isEmpty(password)) {
                    passwordToggle.setImageResource(R.drawable.ic_hide_password);
                    updatePasswordToggleDescription(null);
                } else if (passwordVisible) {
                    passwordToggle.setImageResource(R.drawable.ic_show_password);
                    updatePasswordToggleDescription(true);
                } else {
                    passwordToggle.setImageResource(R.drawable.ic_hide_password_2);
                    updatePasswordToggleDescription(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Method to validate email
     *
     * @return true if email is valid
     */
    private boolean validateEmailField(EditText textField) {

        // An empty email fails silently; only a malformed one takes focus and shows a dialog.
        String testEmail = textField.getText().toString().trim();

        if (TextUtils.isEmpty(testEmail)) {
            return false;
        } else if (!AppUtils.isValidEmail(testEmail)) {
            textField.requestFocus();
            showError(getString(R.string.emailIDFormat));
            return false;
        }
        return true;

    }

    /**
     * Method to validate password field
     *
     * @return true if password is valid
     */
    private boolean validatePasswordField() {
        password = passwordField.getText().toString().trim();

        if (TextUtils.isEmpty(password) || !AppUtils.isValidPassword(password)) {
            passwordField.requestFocus();
            showError(getString(R.string.passwordPolicy));
            return false;
        }
        return true;

    }

    /**
     * Method to validate matching emails
     *
     * @return true if emails are valid and match
     */
    private boolean validateEmailMatch() {
        email = emailField.getText().toString().trim();
        confirmEmail = confirmEmailField.getText().toString().trim();

        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(confirmEmail)) {
            if (!TextUtils.equals(email, confirmEmail)) {
                passwordField.clearFocus();
                // On a mismatch, focus moves from the password to the email field before the
                // dialog appears.
                emailField.requestFocus();
                showError(getString(R.string.emailNotEqual));
                return false;
            } else {
                return true;
            }
        }
        return false;

    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onLinkClicked(String url) {

        // check for url
        if (!AppUtils.isLinkEmpty(url)) {
            // the need help link opens nothing
            if (!url.equals(getString(R.string.dependant_need_help_link_color))) {

                // check network connectivity
                if (ApiResponseHandler.isNetworkAvailable()) {
                    WebViewActivity.startFromActivity(getActivity(), "",
                            getString(R.string.link_page_url), null);
                } else {
                    showError(UiUtils.getAppString(R.string.network_error));
                }
            }
        } else {
            // url is not present
            getHostActivity();
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {

        showError(message);
    }

    @Override
    public void showActivationError(final String errorMessage) {

        // show the activation error message
        AppPref.setDashboardRedirect(false);
        showError(errorMessage);
    }

    @Override
    public void showProgress(boolean active) {
        if (active) {
            // When loading ends, submit is re-enabled without re-checking the fields.
            setSubmitEnabled(false);
            /// hide these views
            showLoading(0L, passwordField, emailField, passwordToggle, termsTextView,privacyTextView);
        } else {
            setSubmitEnabled(true);
            hideLoading(passwordField, emailField, passwordToggle, termsTextView,privacyTextView);
        }
    }

    public static Fragment newInstance(boolean isGlobalUser) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGlobalUser", isGlobalUser);
        PasswordSignUpFragment2 fragment = new PasswordSignUpFragment2();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showActivationStatus(final ActivationStatusResponse response) {

        trackRegistrationCompleted(response.getEmail());

        // set dashboard redirect before navigating to next section
        AppPref.setDashboardRedirect(true);

        // Stores the password sent with the request, which onDestroyView does not blank.
        AppUtils.storeActivationStatus(response, pendingPassword, Boolean.FALSE);
        pendingPassword = null;

        // An activated account and a pending one lead to different host results; only the pending
        // one carries isEmployee set to false.
        if (getHostActivity() != null) {
            if (AppPref.isAccountActivated()) {
                getHostActivity().onTaskResult(4, null);
            } else {
                // pass the employee flag with the result
                Bundle dataBundle = new Bundle();
                dataBundle.putBoolean("isEmployee", false);
                getHostActivity().onTaskResult(46, dataBundle);
            }
        }
    }

    /**
     * Method to send analytics for sign up registration completion
     * @param userEmail email of the user
     */
    private void trackRegistrationCompleted(String userEmail) {
        // stop tracking if global user
        if (isGlobalUser) {
            return;
        }
        // track the registration completion
        Bundle bundle = new RequestBundleBuilder().setEmail(userEmail)
                .setEmployee(String.valueOf(false)).toBundle();
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.REGISTRATION_COMPLETED.eventName, bundle);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_password_toggle:
                // The toggle does nothing while the password is empty.
                if (!TextUtils.isEmpty(password)) {

                    // toggle password visibility
                    togglePasswordVisibility(!passwordVisible);
                }
                break;
            
            case R.id.btn_submit:

                // Checks short-circuit in order (format, match, password policy), so at most one
                // error dialog is shown per tap.
                if (validateEmailField(emailField)
                        && validateEmailMatch()
                        && validatePasswordField()) {

                    // try to activate the account
                    presenter.setDependentPassword(buildPasswordRequest());
                }
                break;

        }
    }
}
