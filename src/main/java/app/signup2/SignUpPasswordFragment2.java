/*
 * Runs a sign-up password step: the user enters a password and a confirmation, accepts the terms
 * and submits. The screen then posts the password with the stored API token. A text watcher and
 * the terms checkbox keep the trimmed password and the accepted flag in fields, and the submit
 * button is enabled only while both are set. Submitting by button or by the keyboard Done action
 * goes through attemptSignUp, which validates and calls submitSignUp. On success the activation
 * data is saved and the host activity receives a result code.
 */
package app.signup2;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.idcard.view.IdCardNavigator;
import app.ui.base.LoadingFragment;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.signup.SignUpPasswordRequest;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

/**
 * Handles the sign up password screen.
 */

public class SignUpPasswordFragment2 extends LoadingFragment implements LinkClickListener {

    public static final String TAG = "p";
    private static final String KEY_EMAIL_ID = "emailId";
    private static final String KEY_IS_GLOBAL_USER = "isGlobalUser";
    private EditText passwordInput, passwordConfirmInput;
    private CheckBox termsCheckBox;
    /**
     * True suppresses the registration analytics event, plus the failure analytics and error
     * dialog in submitSignUp.
     */
    private boolean isGlobalUser = false;
    private String emailId;
    private TextView helpLinkView, termsLinkView, privacyLinkView;
    private Button submitButton;
    /**
     * Written only through setTermsAccepted, which also re-evaluates the submit button.
     */
    private boolean termsAccepted;
    /**
     * Trimmed text of the password field, updated on each change and on Done. This is the value
     * sent and saved, and onDestroyView resets it to an empty string.
     */
    private String password;

    /**
     * Submit signup request
     *
     * @param request {@link SignUpPasswordRequest}
     */
    private void submitSignUp(SignUpPasswordRequest request) {
        // The form is locked first; the else branch below and the callbacks release it.
        showProgress(true);
        if (!UiUtils.isEmptyText(AppPref.getApiToken())) {
            ApiManager.getInstance().getMainApi().signUpPassword(AppPref.getApiToken(), request).enqueue(new ApiCallback<ActivationStatusResponse>() {
                @Override
                public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                    super.onFailureLogged(errorCode, message, failureRequest);
                    // The callback is asynchronous, so it returns before touching views if the
                    // fragment is no longer added.
                    if (!isAdded()) return;
                    showProgress(false);
                    // A failed sign-up clears the dashboard redirect flag, which a success sets to
                    // true.
                    AppPref.setDashboardRedirect(false);
                    // Global users get no analytics event or dialog for the failure, and an empty
                    // message is never shown.
                    if (!UiUtils.isEmptyText(message) && !isGlobalUser) {
                        AnalyticsTracker.trackEmployeeLoginFail(message);
                        showError(message);
                    }
                }

                @Override
                public void onForceUpgrade(ForceUpgradeResponse forceUpgradeResponse) {
                    super.onForceUpgrade(forceUpgradeResponse);
                    showProgress(false);
                }

                @Override
                public void onErrorMessage(String message) {
                    super.onErrorMessage(message);
                    // A plain error message only unlocks the form and toasts a non-empty message,
                    // without the analytics or dialog used for logged failures.
                    showProgress(false);
                    if (!UiUtils.isEmptyText(message)) {
                        showToast(message);
                    }
                }

                @Override
                public void onDataMessage(ActivationStatusResponse data, String message) {
                    super.onDataMessage(data, message);
                    if (!isAdded()) return;
                    // Only a non-null payload unlocks the form, saves data and routes the host.
                    if (data != null) {
                        showProgress(false);
                        //Track register complete event *
                        if (!UiUtils.isEmptyText(data.getEmail())) {
                            sendRegistrationEvent(data.getEmail());
                        }
                        //Save/update activation status *
                        AppPref.setDashboardRedirect(true);
                        // Stores the activation data together with the password held in the field,
                        // before the activation check below.
                        AppUtils.saveActivationData(data, password, null);
                        if (getHostActivity() != null) {
                            //If account activated, show dashboard else proceed with sign up flow *
                            if (AppPref.isAccountActivated()) {
                                // An activated account sends result code 4; otherwise code 46 is
                                // sent with isEmployee set to true.
                                getHostActivity().onTaskResult(4, null);
                            } else {
                                Bundle result = new Bundle();
                                result.putBoolean("isEmployee", true);
                                getHostActivity().onTaskResult(46, result);
                            }
                        }
                    }
                }
            });
        } else {
            // With no token nothing is sent, so the form is unlocked again.
            showProgress(false);
        }
    }

    private void setSubmitEnabled(boolean isValid) {
        submitButton.setEnabled(isValid);
    }

    /**
     * Method to create a {@link SignUpPasswordRequest}
     */
    private SignUpPasswordRequest buildSignUpRequest() {
        // Only the password is set on the request here.
        SignUpPasswordRequest signUpRequest = new SignUpPasswordRequest();
        signUpRequest.setPassword(password);
        return signUpRequest;
    }

    /**
     * Setup password fields
     */
    private void setupPasswordInput() {
        //Input filter*
        passwordInput.setFilters(new InputFilter[]{AppUtils.createPasswordFilter()});
        //Add text watcher*
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming happens on every change, so a field holding only spaces counts as empty
                // and disables submit.
                password = s.toString().trim();
                setSubmitEnabled(isFormValid(password));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //Editor action *
        passwordInput.setOnEditorActionListener(SignUpPasswordFragment2.this::onEditorAction);
        //Disable copy paste
        passwordInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            // Returning false from onCreateActionMode keeps the selection action mode from
            // starting, so no cut, copy or paste menu appears for this field.
            public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
                return false;
            }

            public void onDestroyActionMode(ActionMode arg0) {
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });
    }

    /**
     * Setup various links eg. Terms and conditions and Privacy policy**
     * @param view root view
     */
    private void setupTermsLinks(View view) {
        //Terms and conditions *
        termsLinkView = view.findViewById(R.id.terms_link_view);
        // Each link gets its own action string, terms_conditions or terms_privacypolicy, which
        // onLinkClicked compares to pick the page.
        SpannableString ss = UiUtils.createLinkSpan(getString(R.string.terms_and_conditions), getString(R.string.terms_conditions), SignUpPasswordFragment2.this);
        termsLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        termsLinkView.setText(ss);

        //Privacy statement *
        privacyLinkView = view.findViewById(R.id.privacy_link_view);
        ss = UiUtils.createLinkSpan(getString(R.string.privacy_statement), getString(R.string.terms_privacypolicy), SignUpPasswordFragment2.this);
        privacyLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyLinkView.setText(ss);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //Done button pressed*
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done requires at least 8 characters after trimming. A shorter value shows
            // invalid_password and returns false, leaving the key to default handling. Example: "
            // abc1234  " trims to 7 characters and is rejected. The match and strength checks come
            // later in attemptSignUp.
            password = v.getText().toString().trim();
            if (UiUtils.isEmptyText(password) || password.length() < 8) {
                showError(getString(R.string.invalid_password));
            } else {
                UiUtils.hideKeyboard(getActivity());
                attemptSignUp();
                // Returning true consumes the Done action once submission has started.
                return true;
            }
        }
        return false;
    }

    /**
     * Triggered on terms and condition checkbox change *
     */
    private void onTermsChanged(CompoundButton compoundButton, boolean checked) {
        setTermsAccepted(checked);
    }

    /**
     * Log registration event to analytics service *
     */
    private void sendRegistrationEvent(String email) {
        //If global user, return *
        if (isGlobalUser) return;
        // The employee flag is sent as the string "true".
        Bundle params = new RequestBundleBuilder().setEmail(email).setEmployee(String.valueOf(true)).toBundle();
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.REGISTRATION_COMPLETED.eventName, params);
    }

    /**
     * Returns an instance of {@link SignUpPasswordFragment2}
     */
    public static Fragment newInstance(String emailId, boolean isGlobalUser) {
        Fragment fragment = new SignUpPasswordFragment2();
        Bundle args = new Bundle();
        args.putString(KEY_EMAIL_ID, emailId);
        args.putBoolean(KEY_IS_GLOBAL_USER, isGlobalUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Update state of terms checkbox *
     */
    private void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        // Re-checks using the current password field, which stays null until the first text change
        // or Done.
        setSubmitEnabled(isFormValid(password));
    }

    /**
     * Setup help text*
     */
    private void setupHelpText() {
        helpLinkView.setMovementMethod(new LinkMovementMethod());
        SpannableString ss = UiUtils.createLinkSpan(getString(R.string.sign_up_help), getString(R.string.default_help), SignUpPasswordFragment2.this);
        helpLinkView.setText(ss);
    }

    /**
     * Validate form input *
     */
    private boolean isFormValid(String password) {
        // Enables submit when the terms are accepted and the password is non-empty; length,
        // strength and the confirmation are checked only in attemptSignUp. Example: with terms
        // checked and "ab" typed, the button is enabled, but attemptSignUp still rejects it unless
        // the confirmation matches and AppUtils.isPasswordStrong accepts it.
        return termsAccepted && !UiUtils.isEmptyText(password);
    }

    /**
     * Show error *
     */
    private void showError(String message) {
        // Shows no dialog when the fragment is not active, and ignores empty messages.
        if (!AppUtils.isFragmentActive(this)) return;
        if (!UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(getHostActivity(), null, message, null, true, false, true, true, false, null);
        }
    }

    /**
     * Attempt sign up
     */
    private void attemptSignUp() {
        // The checks run in a fixed order: terms, then the confirmation, then password strength,
        // then network. Only the first failure is reported.
        if (termsAccepted) {
            // The confirmation is trimmed like the password, so "pass1 " matches "pass1".
            if (!TextUtils.equals(password, passwordConfirmInput.getText().toString().trim())) {
                showError(getString(R.string.password_not_matching));
            } else if (AppUtils.isPasswordStrong(password)) {
                if (ApiResponseHandler.isNetworkAvailable()) {
                    submitSignUp(buildSignUpRequest());
                } else {
                    showError(getString(R.string.no_internet_try_later));
                }
            } else {
                showError(getString(R.string.invalid_password));
            }
        } else {
            showError(getString(R.string.terms_unchecked_error_message));
            UiUtils.hideKeyboard(getHostActivity());
            passwordConfirmInput.requestFocus();
        }
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        ColorStateList checkboxColor = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{-android.R.attr.state_enabled}, // disabled

                },
                new int[]{
                        BrandingUtil.INSTANCE.getThemeColor(),
                        ContextCompat.getColor(requireContext(), R.color.light_gray),
                }
        );

        //Init views *
        termsCheckBox = view.findViewById(R.id.terms_check_box);
        // Submit clicks reach onClick through this fragment.
        submitButton = view.findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        //Password input *
        passwordInput = view.findViewById(R.id.password_input);
        //Email -read only *
        EditText emailFieldView = view.findViewById(R.id.email_view);
        // The email from the arguments is only displayed; it is not set on the request.
        emailFieldView.setText(emailId);

        //Confirm password input *
        passwordConfirmInput = view.findViewById(R.id.password_confirm_input);
        //Setup help view *
        helpLinkView = view.findViewById(R.id.tool_tip_text);
        // helpLinkView is bound just above because setupHelpText writes to it. The checkbox
        // listener, terms links and password setup follow later in this method, after their views
        // are bound.
        setupHelpText();
        //Init base activity views*
        initViews(view);
        //Terms and condition checkbox listener *
        termsCheckBox.setOnCheckedChangeListener((compoundButton, b) -> SignUpPasswordFragment2.this.onTermsChanged(compoundButton, b));
        //Setup all links e.g. terms -privacy etc. *
        setupTermsLinks(view);
        //Setup password input
        setupPasswordInput();
    }

    @Override
    public void onLinkClicked(String linkUrlOrAction) {
        if (getHostActivity() != null) {
            // Matching is by action string: default_help opens contact support, terms_conditions
            // opens the terms URL, and any other action opens the privacy statement URL.
            if (linkUrlOrAction.equals(getString(R.string.default_help))) {
                //Open failure record dialog for report*
                IdCardNavigator.openContactSupport(getHostActivity(), false, null, true, null);
            } else if (linkUrlOrAction.equals(getString(R.string.terms_conditions))) {
                //Open in-app terms and conditions link *
                WebViewActivityV2.startFromActivity(getHostActivity(), "", getString(R.string.terms_url), null);
            } else {
                //Open in-app privacy statement link *
                WebViewActivityV2.startFromActivity(getHostActivity(), "", getString(R.string.privacy_statement_url), null);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                attemptSignUp();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Check if global user or employee *
        if (getArguments() != null) {
            // Without arguments the user is treated as non-global, and emailId stays null.
            isGlobalUser = getArguments().getBoolean(KEY_IS_GLOBAL_USER, false);
            emailId = getArguments().getString(KEY_EMAIL_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_password_2, container, false);
    }

    @Override
    public void onDestroyView() {
        //Wipe password data *
        password = "";
        // The held password is cleared before the base class tears down the view.
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getHostActivity() != null) {
            // The keyboard is hidden on pause; onResume shows it again.
            UiUtils.hideKeyboard(getHostActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //Show keyboard if available
        if (passwordInput != null) {
            // passwordInput is null until onContentViewCreated has run, so focus and keyboard are
            // requested only once the view exists.
            passwordInput.requestFocus();
            UiUtils.showKeyboard(passwordInput);
        }
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public void showProgress(boolean show) {
        // Both branches pass the same six views, so the loading state and its release cover the
        // same controls.
        if (show) {
            showLoading(0, passwordInput, helpLinkView, termsCheckBox, submitButton, termsLinkView, privacyLinkView);
        } else {
            hideLoading(passwordInput, helpLinkView, termsCheckBox, submitButton, termsLinkView, privacyLinkView);
        }
    }
}
