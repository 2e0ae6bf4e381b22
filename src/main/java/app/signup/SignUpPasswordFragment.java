/*
 * Collects a new password, its confirmation and acceptance of the terms, then submits them to
 * create the account password. Text watchers on both fields keep the submit button's enabled state
 * and the eye icons in step with the input. Click handlers flip password visibility and the terms
 * toggle. attemptSignUp checks the terms, the match, the password rules and the network before
 * submitSignUp sends the request with the stored API token. A successful response saves the login
 * data and tells the host activity where to go next, and a failure restores the form.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.signup.SignUpPasswordRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.LoadingFragment;

import retrofit2.Call;

public class SignUpPasswordFragment extends LoadingFragment implements LinkClickListener {

    public static final String TAG = SignUpPasswordFragment.class.getSimpleName();
    /**
     * These flags change only through setPasswordVisible, setConfirmPasswordVisible and
     * setTermsAccepted, which also update the matching icons.
     */
    private boolean passwordVisible;
    private boolean confirmPasswordVisible;
    private boolean termsAccepted;

    private TextInputLayout passwordLayout;
    private TextInputLayout confirmPasswordLayout;

    private ImageView passwordToggle, confirmPasswordToggle, termsToggle;
    private EditText passwordField, confirmPasswordField, referralField;

    private Button submitButton;
    /**
     * Trimmed copies of the field text, refreshed by the watchers, checkFormValid and
     * attemptSignUp. password is later passed to saveLoginData and is cleared in onDestroyView.
     */
    private String password, confirmPassword;
    /**
     * Read from the arguments in onContentViewCreated. When true, onFailureLogged shows no dialog
     * and sends no event, and no registration-completed event is sent.
     */
    private boolean isGlobalUser = false;

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    private void submitSignUp(SignUpPasswordRequest signUpPasswordRequest) {
        // Locks the fields and toggles and disables submit while the request runs. Most end paths
        // enable submit again, but onForceUpgrade only hides loading.
        showLoading(0L, passwordField, confirmPasswordField, confirmPasswordToggle, passwordToggle);
        setSubmitEnabled(false);
        // Without a stored API token no request is sent, and the form is unlocked again right
        // away.
        if (!TextUtils.isEmpty(AppPref.getApiToken())) {
            Call<ApiResponse<ActivationStatusResponse>> statusResponseCall = ApiManager.getInstance().getMainApi()
                    .createPassword(AppPref.getApiToken(), signUpPasswordRequest);
            statusResponseCall.enqueue(new ApiCallback<ActivationStatusResponse>() {
                @Override
                public void onFailureLogged(Integer responseCode, String message, LogFailureRequest failureRequest) {
                    super.onFailureLogged(responseCode, message, failureRequest);
                    // The callback can arrive after the fragment has been removed. Views and
                    // getActivity would then be used while detached, so it returns early.
                    if (!isAdded()) {
                        return;
                    }
                    hideLoading(passwordField, confirmPasswordField, confirmPasswordToggle, passwordToggle);
                    setSubmitEnabled(true);
                    // A failed attempt sets the dashboard redirect flag to false, while a
                    // successful one sets it to true.
                    AppPref.setDashboardRedirect(false);
                    // Empty messages are dropped, and global users get neither the analytics event
                    // nor the dialog.
                    if (!TextUtils.isEmpty(message) && !isGlobalUser) {
                        AnalyticsTracker.trackEmployeeLoginFail(message);
                        showErrorMessage(message);
                    }
                }

                @Override
                public void onForceUpgrade(ForceUpgradeResponse forceUpgradeResponse) {
                    super.onForceUpgrade(forceUpgradeResponse);
                    hideLoading(passwordField, confirmPasswordField, confirmPasswordToggle, passwordToggle);
                }

                @Override
                public void onErrorMessage(String message) {
                    super.onErrorMessage(message);
                    hideLoading(passwordField, confirmPasswordField, confirmPasswordToggle, passwordToggle);
                    // hideLoading runs even when detached, but setSubmitEnabled resolves colors
                    // through getActivity, so it is guarded.
                    if (isAdded()) {
                        setSubmitEnabled(true);
                    }
                    if (!TextUtils.isEmpty(message)) {
                        showToast(message);
                    }
                }

                @Override
                public void onDataMessage(ActivationStatusResponse response, String message) {
                    super.onDataMessage(response, message);
                    if (!isAdded()) {
                        return;
                    }

                    hideLoading(passwordField, confirmPasswordField, confirmPasswordToggle, passwordToggle);
                    setSubmitEnabled(true);
                    // A null response leaves the form unlocked without saving anything or
                    // navigating.
                    if (response != null) {
                        if (!TextUtils.isEmpty(response.getEmail())) {
                            trackRegistrationCompleted(response.getEmail());
                        }

                        AppPref.setDashboardRedirect(true);
                        // Stores the response with the trimmed password last read from the field.
                        AppUtils.saveLoginData(response, password, null);

                        if (getHostActivity() != null) {
                            // An activated account gives result code 4 with no bundle. Otherwise
                            // the code is 46, with isEmployee set to true.
                            if (AppPref.isAccountActivated()) {
                                getHostActivity().onTaskResult(4, null);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isEmployee", true);
                                getHostActivity().onTaskResult(46, bundle);
                            }
                        }
                    }
                }
            });
        } else {
            hideLoading(passwordField, confirmPasswordField, confirmPasswordToggle, passwordToggle);
            setSubmitEnabled(true);
        }
    }

    /**
     * The enabled and disabled states also differ in text color, resolved through getActivity, so
     * this must only run while attached.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.vc_white));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.vc_disabled_text));
        }
    }

    /**
     * Reads the fields again instead of using the cached members, so the request carries the text
     * as it is at submit time.
     */
    private SignUpPasswordRequest buildSignUpRequest() {
        String password = passwordField.getText().toString().trim();
        String confirmPassword = confirmPasswordField.getText().toString().trim();
        SignUpPasswordRequest signUpPasswordRequest = new SignUpPasswordRequest();
        signUpPasswordRequest.setPassword(password);
        signUpPasswordRequest.setConfirmPassword(confirmPassword);
        return signUpPasswordRequest;
    }

    /**
     * Edittext change listeners
     */
    private void setupConfirmField() {
        confirmPasswordField.setTypeface(Typeface.DEFAULT);
        // Applies the same input filter that setupPasswordField applies to the password field.
        confirmPasswordField.setFilters(new InputFilter[]{AppUtils.getPasswordInputFilter()});

        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // Any edit clears this field's error state and resets its text color.
                confirmPasswordField.setTextColor(ContextCompat.getColor(passwordField.getContext(), R.color.vc_white));
                confirmPasswordLayout.setErrorEnabled(false);
                confirmPassword = confirmPasswordField.getText().toString().trim();

                // Example: confirmation text "abc" (3 chars) disables submit. At 8 or more chars
                // the result follows checkFormValid, which needs only both fields non-empty and
                // terms accepted, so the password field's length is not checked on this path.
                if (!TextUtils.isEmpty(confirmPassword) && confirmPassword.length() >= 8) {
                    setSubmitEnabled(checkFormValid());
                } else {
                    setSubmitEnabled(false);
                }

                // The icon has three states. An empty field gets the plain closed eye and is
                // removed from accessibility focus; shown text gets the open eye; hidden text gets
                // the active closed eye.
                if (TextUtils.isEmpty(confirmPassword)) {
                    confirmPasswordToggle.setImageResource(R.drawable.ic_eye_hide);
                    updateVisibilityIcon(confirmPasswordToggle, null);
                } else if (confirmPasswordVisible) {
                    confirmPasswordToggle.setImageResource(R.drawable.ic_eye_show);
                    updateVisibilityIcon(confirmPasswordToggle, true);
                } else {
                    confirmPasswordToggle.setImageResource(R.drawable.ic_eye_hide_active);
                    updateVisibilityIcon(confirmPasswordToggle, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Returning false from onCreateActionMode keeps the selection action mode from starting,
        // so no cut, copy or paste menu appears on this field.
        confirmPasswordField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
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
     * Handle editor action event for confirm password field
     */
    private void setupConfirmEditorAction() {
        confirmPasswordField
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        String password = passwordField.getText().toString().trim();
                        String confirmPassword = confirmPasswordField.getText().toString().trim();

                        // Both fields must hold at least 8 chars after trimming. Otherwise an
                        // error dialog shows, and returning false leaves the event unconsumed.
                        boolean passwordValid = !TextUtils.isEmpty(password) && password.length() >= 8;
                        boolean confirmPasswordValid = !TextUtils.isEmpty(confirmPassword) && confirmPassword.length() >= 8;

                        if (!passwordValid || !confirmPasswordValid) {
                            showErrorMessage(getString(R.string.invalid_password));
                            return false;
                        }
                        // Only the Done action submits. Other actions with valid input are
                        // consumed and do nothing else.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            UiUtils.hideKeyboard(getActivity());
                            attemptSignUp();
                        }
                        return true;
                    }
                });
    }


    private void setupPasswordField() {
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setFilters(new InputFilter[]{AppUtils.getPasswordInputFilter()});

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                passwordField.setTextColor(ContextCompat.getColor(passwordField.getContext(), R.color.vc_white));
                // Example: typing " abcdefgh " stores "abcdefgh" (8 chars), which passes the
                // length check, so submit then follows checkFormValid.
                password = passwordField.getText().toString().trim();

                passwordLayout.setErrorEnabled(false);

                // The length rule here covers only this field. The confirmation field's length is
                // not checked on this path.
                if (!TextUtils.isEmpty(password) && password.length() >= 8) {
                    setSubmitEnabled(checkFormValid());
                } else {
                    setSubmitEnabled(false);
                }

                if (TextUtils.isEmpty(password)) {
                    passwordToggle.setImageResource(R.drawable.ic_eye_hide);
                    updateVisibilityIcon(passwordToggle, null);
                } else if (passwordVisible) {
                    passwordToggle.setImageResource(R.drawable.ic_eye_show);
                    updateVisibilityIcon(passwordToggle, true);
                } else {
                    passwordToggle.setImageResource(R.drawable.ic_eye_hide_active);
                    updateVisibilityIcon(passwordToggle, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Suppresses the selection menu, the same way as on the confirmation field.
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


    private void setupLinks(View view) {
        TextView tnc = view.findViewById(R.id.tnc);

        // Each span carries a provider string. onLinkClicked compares the clicked value with the
        // terms provider string to pick which page to open.
        SpannableString spannableString = UiUtils.createClickableSpan(getString(R.string.term_and_conditions), getString(R.string.term_and_cond_provider), this);
        tnc.setMovementMethod(LinkMovementMethod.getInstance());
        tnc.setText(spannableString);

        TextView privacy = view.findViewById(R.id.privacy);
        spannableString = UiUtils.createClickableSpan(getString(R.string.privacy_policy), getString(R.string.privacy_policy_provider), this);
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.setText(spannableString);
    }

    private void trackRegistrationCompleted(String email) {
        // Global users send no registration analytics.
        if (isGlobalUser) return;
            RequestBundleBuilder bundleBuilder = new RequestBundleBuilder()
                    .setEmail(email)
                    .setEmployee(String.valueOf(true));

        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.REGISTRATION_COMPLETED.eventName, bundleBuilder.toBundle());
    }

    /**
     * Packs emailId and isGlobalUser into the arguments bundle. onContentViewCreated reads
     * isGlobalUser back.
     */
    public static Fragment newInstance(String email,boolean isGlobalUser) {
        Fragment fragment = new SignUpPasswordFragment();
        Bundle args = new Bundle();
        args.putString("emailId", email);
        args.putBoolean("isGlobalUser", isGlobalUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Updates the icon and its accessibility description, then recomputes submit, since terms
     * acceptance is part of checkFormValid.
     */
    private void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        if (this.termsAccepted) {
            termsToggle.setImageResource(R.drawable.ic_toggle_on);
            termsToggle.setContentDescription(getString(R.string.content_desc_opt_in_selected));
        } else {
            termsToggle.setImageResource(R.drawable.ic_toggle_off);
            termsToggle.setContentDescription(getString(R.string.content_desc_opt_in_unselected));
        }
        setSubmitEnabled(checkFormValid());
    }

    private void setConfirmPasswordVisible(boolean confirmPasswordVisible) {
        this.confirmPasswordVisible = confirmPasswordVisible;
        if (confirmPasswordVisible) {
            confirmPasswordToggle.setImageResource(R.drawable.ic_eye_show);
            updateVisibilityIcon(confirmPasswordToggle, true);
            // visible-password variation, so the password characters are shown
            confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Puts the cursor back at the end of the text after the input type changes.
            confirmPasswordField.setSelection(confirmPasswordField.getText().length());
        } else {
            confirmPasswordToggle.setImageResource(R.drawable.ic_eye_hide);
            updateVisibilityIcon(confirmPasswordToggle, false);
            confirmPasswordField.setTypeface(Typeface.DEFAULT);

            confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordField.setSelection(confirmPasswordField.getText().length());
        }
    }

    /**
     * isVisible has three states. Null means the field is empty, so the icon leaves accessibility
     * focus; true or false sets a matching description.
     */
    private void updateVisibilityIcon(ImageView imageView, Boolean isVisible) {
        if (imageView == null) {
            return;
        }

        // Handle empty state: hide TalkBack focus
        if (isVisible == null) {
            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            // Handle non-empty state: expose to TalkBack and set description
            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (isVisible) {
                imageView.setContentDescription(UiUtils.getAppString(R.string.content_desc_text_visible));
            } else {
                imageView.setContentDescription(UiUtils.getAppString(R.string.content_desc_text_invisible));
            }
        }
    }

    /**
     * Called only from onClick, and only when the field holds text, so the empty-field icon state
     * set by the watcher is not reached here.
     */
    private void setPasswordVisible(boolean passwordVisible) {
        this.passwordVisible = passwordVisible;
        if (passwordVisible) {
            passwordToggle.setImageResource(R.drawable.ic_eye_show);
            updateVisibilityIcon(passwordToggle, true);
            // visible-password variation, so the password characters are shown
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordField.setSelection(passwordField.getText().length());
        } else {
            passwordToggle.setImageResource(R.drawable.ic_eye_hide);
            updateVisibilityIcon(passwordToggle, false);
            passwordField.setTypeface(Typeface.DEFAULT);

            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordField.setSelection(passwordField.getText().length());
        }
    }

    /**
     * Also refreshes the cached strings. Length is not checked here: the watchers add the 8-char
     * rule for the field being edited, and attemptSignUp applies isValidPassword.
     */
    private boolean checkFormValid() {
        password = passwordField.getText().toString().trim();
        confirmPassword = confirmPasswordField.getText().toString().trim();

        return (termsAccepted) && !(TextUtils.isEmpty(password))
                && !(TextUtils.isEmpty(confirmPassword));

    }

    private void showErrorMessage(String message) {
        // The message is dropped unless a host activity exists and the fragment is added and
        // visible. Empty messages are dropped too.
        if (getHostActivity() != null && isAdded() && isVisible() && !TextUtils.isEmpty(message)) {
            DialogUtils.showDetailDialog(getHostActivity(), null, message, null, true, false, true, false, false, null);
        }
    }

    /**
     * validate fields and attempt sign up
     */
    private void attemptSignUp() {
        password = passwordField.getText().toString().trim();
        confirmPassword = confirmPasswordField.getText().toString().trim();


        // Checks run in order: terms, then match, then password rules, then network. Only the
        // first failing check is reported.
        if (!termsAccepted) {
            showErrorMessage(getString(R.string.please_agree));
            UiUtils.hideKeyboard(getHostActivity());
            referralField.requestFocus();
        } else {
            // TextUtils.equals treats two nulls as equal. Here both values come from trimmed field
            // text, so they are never null.
            if (TextUtils.equals(password, confirmPassword)) {
                if (AppUtils.isValidPassword(password)) {
                    if (ApiResponseHandler.isNetworkAvailable()) {
                        submitSignUp(buildSignUpRequest());
                    } else {
                        showErrorMessage(getString(R.string.error_network));
                    }
                } else {
                    showErrorMessage(getString(R.string.invalid_password));
                }
            } else {
                showErrorMessage(getString(R.string.password_not_matching));
            }
        }
    }

    @Override
    protected void onContentViewCreated(View view) {
        Bundle bundle = getArguments();
        // The arguments may be missing, and isGlobalUser then stays false.
        if (bundle != null){
            isGlobalUser = bundle.getBoolean("isGlobalUser", false);
        }

        passwordToggle = view.findViewById(R.id.passwordToggle);
        confirmPasswordToggle = view.findViewById(R.id.confirmPasswordToggle);
        termsToggle = view.findViewById(R.id.termsToggle);

        submitButton = view.findViewById(R.id.button_next);

        passwordLayout = view.findViewById(R.id.layout_input_password);
        passwordField = view.findViewById(R.id.input_password);

        confirmPasswordLayout = view.findViewById(R.id.layout_confirm_password);
        confirmPasswordField = view.findViewById(R.id.confirm_password_field);
        referralField = view.findViewById(R.id.field_referral_code);

        contentView = view.findViewById(R.id.vc_image_view);
        Glide.with(contentView).load(R.drawable.vc_cover_image).into(contentView);

        // All four clickable views route to onClick below.
        passwordToggle.setOnClickListener(this);
        confirmPasswordToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        termsToggle.setOnClickListener(this);

        // Runs after all views are found, because the link setup, both watchers and the editor
        // action use them.
        setupLinks(view);
        setupPasswordField();
        setupConfirmField();
        setupConfirmEditorAction();
    }

    @Override
    public void onLinkClicked(String spanUrl) {
        // An empty value opens nothing. The terms provider string opens the terms URL, and any
        // other value opens the privacy policy URL.
        if (AppUtils.isNullOrEmpty(spanUrl)) {
            getHostActivity();
        } else if (spanUrl.equals(getString(R.string.term_and_cond_provider))) {
            WebViewActivity.startFromActivity(getActivity(), "", getString(R.string.tnc_url), null);
        } else {
            WebViewActivity.startFromActivity(getActivity(), "", getString(R.string.privacy_policy_url), null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_next:
                attemptSignUp();
                break;
            case R.id.passwordToggle:
                // Toggling is ignored while the field is empty, matching the watcher's empty
                // state, where the icon is removed from accessibility.
                if (!TextUtils.isEmpty(passwordField.getText().toString())) {
                    setPasswordVisible(!passwordVisible);
                }
                break;
            case R.id.confirmPasswordToggle:
                if (!TextUtils.isEmpty(confirmPasswordField.getText().toString())) {
                    setConfirmPasswordVisible(!confirmPasswordVisible);
                }
                break;
            case R.id.termsToggle:
                setTermsAccepted(!termsAccepted);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_password, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clears the cached password once the view goes away.
        password = "";
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden when the screen pauses and shown again in onResume, with focus on
        // the password field.
        if (getHostActivity() != null) {
            UiUtils.hideKeyboard(getHostActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because the field is set only once onContentViewCreated has run.
        if (passwordField != null) {
            passwordField.requestFocus();
            UiUtils.showKeyboard(passwordField);
        }
    }
}
