/*
 * Takes the password for sign-up, with a terms checkbox, a show/hide toggle and links to the terms
 * and privacy pages. A text watcher and the checkbox keep the continue button in step. The button
 * needs a non-empty password and accepted terms; the watcher also requires at least eight
 * characters. Continue, or Done on the keyboard, runs attemptContinue. That checks terms, password
 * rules and the network, then adds the password to the request BasicSignUpPresenter holds from the
 * name step and submits it. Presenter callbacks come back through showMessage, showProgress and
 * onVerificationComplete, which picks the host result code.
 */
package app.signup;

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
import android.view.KeyEvent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.auth.BasicSignUpPresenter;
import app.signup.view.VerificationCompleteView;
import app.ui.base.LoadingFragment;

public class PasswordSignUpFragment extends LoadingFragment implements LinkClickListener,
        VerificationCompleteView, RetryListener {

    public static final String TAG = "l";

    /**
     * errorShown stops more than one network-error dialog until onRetry clears it. passwordVisible
     * and termsAccepted mirror the toggle and checkbox.
     */
    private boolean errorShown = false, passwordVisible, termsAccepted;
    private TextInputLayout passwordLayout;
    private EditText passwordInput, confirmInput;
    private ImageView termsCheckIcon, passwordToggleIcon;
    private Button continueButton;

    /**
     * Last trimmed password text, refreshed by the watcher, isPasswordSet and attemptContinue, and
     * blanked in onDestroyView.
     */
    private String password;


    /**
     * A new presenter is built for each submission, with this fragment as its view for the
     * callbacks.
     */
    private void submitSignUp(BasicSignUpDobRequest
                                      signUpRequest) {
        BasicSignUpPresenter presenter = new BasicSignUpPresenter(
                PasswordSignUpFragment.this);
        presenter.signUpBasic(signUpRequest);
    }

    private void setContinueEnabled(boolean isEnabled) {
        if (isEnabled) {
            continueButton.setEnabled(true);
            continueButton.setTextColor(ContextCompat.getColor(getActivity(), R.color
                    .dashboard_tab_tint_color));

        } else {
            continueButton.setEnabled(false);
            continueButton.setTextColor(ContextCompat.getColor(getActivity(), R.color
                    .textColorSecondary));
        }

    }

    /**
     * Returns the request stored by the name step with both password fields set to the same
     * trimmed text. It returns null when no pending request is held.
     */
    private BasicSignUpDobRequest buildSignUpRequest() {

        String passwordTxt = passwordInput.getText().toString().trim();

        BasicSignUpDobRequest request = BasicSignUpPresenter.getPendingRequest();
        if (request != null) {
            request.setPassword(passwordTxt);
            request.setConfirmPassword(passwordTxt);
        }
        return request;
    }

    /**
     * The length check runs before the action type, so any editor action with fewer than eight
     * characters shows the error dialog and returns false. For example, "abc" fails at length 3.
     * With eight or more characters, Done hides the keyboard and calls attemptContinue, which
     * still applies isValidPassword.
     */
    private boolean onPasswordEditorAction(TextView v, int keyCode, KeyEvent
            keyEvent) {
        String passwordTxt = passwordInput.getText().toString().trim();

        if (!TextUtils.isEmpty(passwordTxt) && passwordTxt.length() >= 8) {
            if (EditorInfo.IME_ACTION_DONE == keyCode) {
                UiUtils.hideKeyboard(getActivity());
                attemptContinue();
            }
        } else {
            showError(getString(R.string.auth_error_invalid_password));
            return false;
        }

        // A long-enough password consumes every action, including non-Done ones, which then do
        // nothing.
        return true;

    }

    private void setupEditorAction() {
        passwordInput.setOnEditorActionListener(this::onPasswordEditorAction);

    }

    private void setupPasswordWatcher() {
        // The typeface is set explicitly, since the password input type can change the field's
        // typeface.
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit resets the text colour and hides the layout's error, clearing any
                // earlier error state.
                passwordInput.setTextColor(ContextCompat.getColor(passwordInput
                        .getContext(), R.color.dashboard_tab_tint_color));
                password = passwordInput.getText().toString().trim();

                passwordLayout.setErrorEnabled(false);

                // The button needs eight or more characters here, plus isPasswordSet, which adds
                // accepted terms. For example, seven characters with terms ticked stays disabled.
                if (!TextUtils.isEmpty(password) && password.length() >= 8) {
                    setContinueEnabled(isPasswordSet());
                } else {
                    setContinueEnabled(false);
                }

                // The toggle icon tracks three states. Empty text shows the default icon and is
                // hidden from screen readers. A visible password shows the "off" icon. A hidden
                // password shows the alternate icon.
                if (TextUtils.isEmpty(password)) {
                    passwordToggleIcon.setImageResource(R.drawable.ic_password_visibility);
                    updateToggleAccessibility(passwordToggleIcon, null); // Hide from a11y when
                    // empty
                } else if (passwordVisible) {
                    passwordToggleIcon.setImageResource(R.drawable.ic_password_visibility_off);
                    updateToggleAccessibility(passwordToggleIcon, true);
                } else {
                    passwordToggleIcon.setImageResource(R.drawable.ic_password_visibility_25);
                    updateToggleAccessibility(passwordToggleIcon, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Every callback returns false, and returning false from onCreateActionMode stops the
        // selection action mode from starting, so no cut/copy/paste menu appears for this field.
        passwordInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

    }

    private void setupTermsLinks(View view) {
        TextView terms = view.findViewById(R.id.terms_need_assistance);
        SpannableString needAssistance = UiUtils.createClickableSpan(getString(R.string
                .tnc_sentence_with_brackets), getString(R.string.terms_conditions), this);
        // LinkMovementMethod is needed for the clickable spans to receive taps. Taps are routed to
        // onLinkClicked through the listener passed as this.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        terms.setText(needAssistance);

        TextView terms1 = view.findViewById(R.id.terms_for_sign_up);
        SpannableString forSignUp = UiUtils.createClickableSpan(getString(R.string.tnc_sentence),
                getString(R.string.privacy_title), this);
        terms1.setMovementMethod(LinkMovementMethod.getInstance());
        terms1.setText(forSignUp);


    }

    public static Fragment newInstance() {
        return new PasswordSignUpFragment();
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        // Nothing is shown with no host or an empty message.
        if (getHostActivity() == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Network messages get a failure dialog only while this fragment is visible, and only once
        // until onRetry resets errorShown. Other messages, and network ones while hidden, become a
        // toast.
        if (AppUtils.isNetworkMessage(message) && isVisible()) {
            if (!errorShown) {
                errorShown = true;
                DialogUtils.showLogFailureDialog(getHostActivity(), message, request, TAG,
                        this, true, false);
            }
        } else {
            UiUtils.showToast(message);
        }
    }

    /**
     * Updates the flag, the checkbox icon and its screen-reader description, then recomputes the
     * button.
     */
    private void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        if (termsAccepted) {
            termsCheckIcon.setImageResource(R.drawable.ic_check_box_24dp);
            termsCheckIcon.setContentDescription(getString(R.string.a_legal_checkbox_checked));
        } else {
            termsCheckIcon.setImageResource(R.drawable.ic_check_box_outline_blank_24dp);
            termsCheckIcon.setContentDescription(getString(R.string.a_legal_checkbox_unchecked));
        }
        // isPasswordSet does not check length, so ticking terms with a short non-empty password
        // enables the button. attemptContinue still rejects it.
        setContinueEnabled(isPasswordSet());
    }

    /**
     * Updates accessibility descriptions for password visibility toggle.
     *
     * @param toggleButton    The visibility toggle ImageView
     * @param isVisibleForSR true = password visible, false = password hidden, null = no password
     */
    private void updateToggleAccessibility(ImageView toggleButton, Boolean isVisibleForSR) {
        // Null state hides the toggle from screen readers. True or false makes it focusable and
        // describes the action the next tap performs: hide when shown, show when hidden.
        if (toggleButton == null) return;

        if (isVisibleForSR == null) {
            // No password entered - hide from screen readers
            toggleButton.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
            );
        } else {
            // Password entered - show accessible description
            toggleButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (isVisibleForSR) {
                toggleButton.setContentDescription(UiUtils.getAppString(R.string.a_password_hide));
            } else {
                toggleButton.setContentDescription(UiUtils.getAppString(R.string.a_password_show));
            }
        }
    }

    /**
     * Switches the input type between the visible-password and password variations. After each
     * switch the cursor is moved back to the end of the text.
     */
    private void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
        if (passwordVisible) {
            passwordToggleIcon.setImageResource(R.drawable.ic_password_visibility_off);
            // Set accessible description when making visible
            updateToggleAccessibility(passwordToggleIcon, true);
            // The visible-password variation shows the text
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordInput.setSelection(passwordInput.getText().length());
        } else {
            passwordToggleIcon.setImageResource(R.drawable.ic_password_visibility);
            // Set accessible description when hiding
            updateToggleAccessibility(passwordToggleIcon, false);
            // The typeface is set again before switching to the password variation, which can
            // change the field's typeface.
            passwordInput.setTypeface(Typeface.DEFAULT);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                    .TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setSelection(passwordInput.getText().length());
        }

    }

    /**
     * Refreshes the cached password as a side effect. It is true only when terms are accepted and
     * the trimmed text is non-empty.
     */
    private boolean isPasswordSet() {
        password = passwordInput.getText().toString().trim();
        return termsAccepted && !TextUtils.isEmpty(password);

    }

    /**
     * Errors appear only while the fragment is added and visible with a host; empty messages are
     * dropped.
     */
    private void showError(String errorMessage) {
        if (getHostActivity() == null || !isAdded() || !isVisible() ||
                TextUtils.isEmpty(errorMessage)) {
            return;
        }
        DialogUtils.showDetailDialog(getHostActivity(), null, errorMessage,
                null, true, false,
                true, false, false, null);
    }

    /**
     * Checks run in a fixed order: terms, then password rules, then network. Only the first
     * failing check's error is shown, and submission happens only when all pass.
     */
    private void attemptContinue() {
        password = passwordInput.getText().toString().trim();

        if (termsAccepted) {
            if (AppUtils.isValidPassword(password)) {
                // Being offline is caught before submitting, so no request is built without a
                // network.
                if (!ApiResponseHandler.isNetworkAvailable()) {
                    showError(getString(R.string.network_error));
                    return;
                }
                submitSignUp(buildSignUpRequest());
            } else {
                showError(getString(R.string.auth_error_invalid_password));
            }
        } else {
            // With terms unticked the keyboard is hidden and focus moves to confirmInput.
            showError(getString(R.string.auth_error_terms_not_checked));
            UiUtils.hideKeyboard(getHostActivity());
            confirmInput.requestFocus();
        }
    }

    @Override
    protected void onContentViewCreated(View view) {
        passwordToggleIcon = view.findViewById(R.id.password_visibility_toggle);
        termsCheckIcon = view.findViewById(R.id.check_box);
        continueButton = view.findViewById(R.id.btn_password_continue);
        passwordLayout = view.findViewById(R.id.password_layout);
        passwordInput = view.findViewById(R.id.et_password);
        confirmInput = view.findViewById(R.id.et_sign);

        contentView = view.findViewById(R.id.logo);

        Glide.with(contentView)
                .load(R.drawable.sq_login_logo)
                .into(contentView);

        passwordToggleIcon.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        termsCheckIcon.setOnClickListener(this);

        setupTermsLinks(view);
        setupPasswordWatcher();
        setupEditorAction();
    }

    /**
     * Sends the host code 4 when AppPref reports the account activated. Otherwise it sends code 46
     * with an isEmployee flag set to true.
     */
    @Override
    public void onVerificationComplete() {
        if (getHostActivity() != null) {
            if (AppPref.isAccountActivated()) {
                getHostActivity().onTaskResult(4, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEmployee", true);
                getHostActivity().onTaskResult(46, bundle);
            }

        }
    }

    @Override
    public void onDestroyView() {
        // The cached password is blanked when the view goes away, so it does not outlive the
        // inputs.
        password = "";
        super.onDestroyView();
    }

    @Override
    public void onRetry() {
        // Called from the failure dialog's retry, allowing a later network error to show a dialog
        // again.
        errorShown = false;
    }

    @Override
    public void onLinkClicked(String link) {
        if (AppUtils.isNetworkMessage(link)) {
            getHostActivity();
        } else if (link.equals(getString(R.string.terms_conditions))) {
            WebViewActivity.startFromActivity(getActivity(), "", getString(R.string
                    .term_and_condition_link), null);
        } else {
            WebViewActivity.startFromActivity(getActivity(), "", getString(R.string.privacy_link),
                    null);
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // One click handler serves the continue button, the visibility toggle and the checkbox.
        // They were registered in onContentViewCreated.
        switch (view.getId()) {
            case R.id.btn_password_continue:
                attemptContinue();
                break;
            case R.id.password_visibility_toggle:
                // The toggle does nothing while the field is empty, matching the watcher hiding it
                // from screen readers then.
                if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
                    setPasswordVisible(!passwordVisible);
                }
                break;
            case R.id.check_box:
                setTermsAccepted(!termsAccepted);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_password, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, as long as a host is attached.
        if (getHostActivity() != null) {
            UiUtils.hideKeyboard(getHostActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (passwordInput != null) {
            passwordInput.requestFocus();
            UiUtils.showKeyboard(passwordInput);
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    /**
     * While loading, the button is disabled and the password field and toggle are passed to
     * showLoading. When loading ends, the button is re-enabled regardless of terms or password
     * state.
     */
    @Override
    public void showProgress(boolean isLoading) {
        if (isLoading) {
            setContinueEnabled(false);
            showLoading(0L, passwordInput, passwordToggleIcon);
        } else {
            setContinueEnabled(true);
            hideLoading(passwordInput, passwordToggleIcon);
        }
    }
}
