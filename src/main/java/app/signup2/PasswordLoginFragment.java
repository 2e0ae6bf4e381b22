/*
 * Second login step: collects the password and, for dependents, the email. onCreate reads emailId
 * and turns the intro-tab value into a three-state isDependentFlag, then creates the login and
 * forgot-password presenters. onContentViewCreated lays out the fields by that flag. The view
 * stored in passwordInput (login_pwd) carries the email, and emailInput (login_password) carries
 * the password. Text watchers copy their text into the email and password fields, which the
 * button, editor actions and presenters read. Presenter callbacks hand results to the host through
 * onTaskResult or push an OTP screen, and completeLogin ends with analytics.
 */
package app.signup2;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;
import app.auth.ForgotPasswordPresenter;
import app.auth.LoginPresenter;
import app.emailerror.ViewCallbacks;
import app.signup.view.EmailApiView;
import app.signup.view.SignupFormView;
import app.idcard.view.IdCardNavigator;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import app.workemail.WorkEmailErrorActivity;

import biometric.BiometricUtils;

import changepassword.NotificationSettingsPresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

public class PasswordLoginFragment extends LoadingFragment implements EmailApiView, SignupFormView, LinkClickListener, ViewCallbacks {
    public static final String TAG = "v";

    private TextView forgotPasswordText, termsText, signupText;
    private Button loginButton;
    private LinearLayout footerLayout;
    private EditText emailInput;
    private RelativeLayout keyboardContainer;
    private EditText passwordInput;
    private ForgotPasswordPresenter forgotPresenter;
    /**
     * Holds the trimmed text of the password view. It is cleared in onDestroyView.
     */
    private String password;
    private LoginPresenter loginPresenter;
    /**
     * Starts from the emailId argument, which may be null. For dependents it is overwritten from
     * the email view by the watcher, validateEmail and the submit paths, and forgot-password,
     * analytics and result bundles read it.
     */
    private String email;
    /**
     * Null when no arguments exist or the tab value is neither 0 nor 1, so every check tests for
     * null before unboxing.
     */
    private Boolean isDependentFlag = null;

    public static Fragment newInstance(String emailId, boolean isActivated, int fromDependentIntroTab) {
        Fragment fragment = new PasswordLoginFragment();
        Bundle args = new Bundle();
        args.putString("emailId", emailId);
        args.putBoolean("isActivated", isActivated);
        args.putInt("isFromDependentIntroTab", fromDependentIntroTab);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTermsLink() {
        signupText.setMovementMethod(new LinkMovementMethod());
        SpannableString spanText = UiUtils.createLinkSpan(getString(R.string.signup_dependent_info_cant_find_email), getString(R.string.contact_human), this);
        signupText.setText(spanText);
    }

    private void setupSignupLink() {
        termsText.setMovementMethod(new LinkMovementMethod());
        String signupMessage = UiUtils.getAppString(R.string.signup_message);
        String signUpButtonLabel = UiUtils.getAppString(R.string.signup_est);
        SpannableString spanText = UiUtils.createLinkSpan(signupMessage, signUpButtonLabel, this);
        termsText.setText(spanText);
    }

    /**
     * Reads the email view, not the password view, and stores the trimmed text in email even when
     * it is invalid.
     */
    private boolean validateEmail() {
        email = passwordInput.getText().toString().trim();
        if (!AppUtils.isValidEmail(email)) {
            DialogUtils.showDetailDialog(getHostActivity(), null, getString(R.string.email_validation), null, true, false, true, true, false, null);
            return false;
        }
        return true;
    }


    /**
     * 0 means the resting top of the input container has not been captured yet.
     */
    int keyboardBaseTop = 0;

    @Override
    protected void onContentViewCreated(@NonNull View view) {
        super.onContentViewCreated(view);
        passwordInput = view.findViewById(R.id.login_pwd);
        termsText = view.findViewById(R.id.signup_msg);
        keyboardContainer = view.findViewById(R.id.keyboard_layoout);
        footerLayout = view.findViewById(R.id.footer_layout);
        // The cast assumes the container's parent is a LinearLayout in this layout.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)keyboardContainer.getLayoutParams();

        // With tab value 1 and no emailId, this branch shows an editable, empty email field with
        // the signup link and its watcher. A dependent with an email gets an editable field,
        // prefilled unless the stored user is an employee. Everyone else gets a locked, prefilled
        // field with the terms hidden.
        if (isDependentFlag != null && isDependentFlag && UiUtils.isEmptyText(email)) {
            termsText.setVisibility(View.VISIBLE);
            setupSignupLink();
            passwordInput.setEnabled(true);
            setupPasswordInput();
        }else{
           if (isDependentFlag != null && isDependentFlag) {
                passwordInput.setEnabled(true);
                if (!AppPref.getUserDetails().isEmployee())
                    passwordInput.setText(email);
                termsText.setVisibility(View.VISIBLE);
            } else {
                passwordInput.setEnabled(false);
                passwordInput.setText(email);
                termsText.setVisibility(View.GONE);
            }
            // The top margin is 270 scaled by UiUtils.dpToPx. The first branch keeps the
            // layout's own margin.
            layoutParams.setMargins(layoutParams.leftMargin, UiUtils.dpToPx(270), layoutParams.rightMargin, layoutParams.bottomMargin);
            keyboardContainer.setLayoutParams(layoutParams);
        }
        loginButton = view.findViewById(R.id.login_next);
        loginButton.setOnClickListener(this);
        forgotPasswordText = view.findViewById(R.id.forget_email);
        forgotPasswordText.setOnClickListener(this);

        // This view holds the password that the login call sends.
        emailInput = view.findViewById(R.id.login_password);
        signupText = view.findViewById(R.id.signup_email_terms);
        setupTermsLink();
        initViews(view);
        setupEmailInput();
        // The listener runs on every global layout pass, so the keyboard check repeats whenever
        // the layout changes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardVisibilityChanged(view));
    }

    private void setLoginButtonEnabled(boolean status) {
        // Without a host the button is left unchanged, even if the watchers call with a new state.
        if (getHostActivity() == null) return;
        loginButton.setEnabled(status);
    }

    @Override
    public void onSuccessResult(Object data) {
    }

    @Override
    public void onFailureResult(Object data) {

    }

    @Override
    public void showEmailErrorDetails(Integer status, EmpEmailErrorResponse errorResponse, String errorDetails) {
        // The work-email dialog needs code 1008, a visible fragment and a non-null response. Every
        // other case falls back to the detail text, which showMessage ignores if it is empty.
        if (status != null && status == 1008 && isVisible() && errorResponse != null) {
            DialogUtils.showEmpEmailErrorDialog(getHostActivity(), TAG, 1, errorResponse, this, true);
        } else {
            showMessage(errorDetails, null);
        }
    }

    @Override
    public void onSubmitResult(Object data) {

    }

    @Override
    public void onRawResponse(Response response, Call call, String endPoint) {
        if (getHostActivity() != null) {
            Bundle bundle = new Bundle();
            // Any raw response sends 44 to the host with the current email, whatever the response
            // holds.
            bundle.putString("emailId", email);
            getHostActivity().onTaskResult(44, bundle);
        }
    }

    @Override
    public void onDataResult(Object data) {

    }

    @Override
    public void onLoginTimeout() {

    }

    @Override
    public void showSignupForm() {

    }

    @Override
    public void showResendOption() {
        // Skipped when detached. Otherwise the host receives 12 with the current email.
        if (!isAdded()) return;
        Bundle bundle = new Bundle();
        bundle.putString("emailId", email);
        if (getHostActivity() != null) {
            getHostActivity().onTaskResult(12, bundle);
        }
    }


    // 0 and 1 come from the dependent intro tab; any other value yields null
    private Boolean toDependentFlag(int value) {
        if (value == 0) {
            return false;
        } else if (value == 1) {
            return true;
        }
        return null;
    }

    @Override
    public void onLinkClicked(String buttonText) {
        // Empty labels are ignored. The signup label is compared without case, and labels matching
        // neither branch do nothing.
        if (UiUtils.isEmptyText(buttonText)) return;

        if (getHostActivity() != null) {
            if (buttonText.equals(getString(R.string.contact_human))) {
                IdCardNavigator.openContactSupport(getHostActivity(), false, null, true, null);
            } else if (buttonText.equalsIgnoreCase(UiUtils.getAppString(R.string.signup_est))) {
                WebViewActivityV2.startFromActivity(getHostActivity(), "", getString(R.string.email_id_verification), null);
            }
        }
    }

    @Override
    public void onEmailError(EmpEmailErrorResponse emailError) {
        // Starts from the host activity rather than the fragment, unlike the email step.
        WorkEmailErrorActivity.start(getActivity(), emailError);
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onDismiss() {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_next: {
                // The dependent email is re-read here because the user may have edited it. The
                // role is "dependent" when the flag is true, or when the flag is non-null, the
                // stored email is non-empty and the stored user is not an employee or isLoginType
                // is false. A null flag always sends "employee". For example, flag false with an
                // employee user and isLoginType true gives "employee".
                password = emailInput.getText().toString().trim();
                if (isDependentFlag != null && isDependentFlag)
                    email = passwordInput.getText().toString().trim();
                trackEvent(AnalyticsEvent.EMP_PASSWORD.eventName);
                if (isDependentFlag != null && (isDependentFlag || (!UiUtils.isEmptyText(AppPref.getUserDetails().getEmail())) && (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType())))
                    loginPresenter.submitLogin(password, email, "dependent");
                else
                    loginPresenter.submitLogin(password, email, "employee");
            }
            break;
            case R.id.forget_email:
                trackEvent(AnalyticsEvent.EMP_FORGOT_PASS.eventName);
                // Uses the email as it currently stands. A null or empty email shows the
                // missing-email dialog instead of calling the presenter.
                if (!UiUtils.isEmptyText(email)) {
                    forgotPresenter.forgotPassword(email);
                } else {
                    DialogUtils.showDetailDialog(getHostActivity(), null, getString(R.string.missing_email), null, true, false, true, true, false, null);
                }
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            email = getArguments().getString("emailId");
            // A missing tab value becomes -1, which toDependentFlag maps to null.
            isDependentFlag = toDependentFlag(getArguments().getInt("isFromDependentIntroTab", -1));
        }
        forgotPresenter = new ForgotPasswordPresenter(this);
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_password_screen, container, false);
    }

    @Override
    public void onDestroyView() {
        // The password is cleared before the view is torn down, so it does not outlive the view.
        password = "";
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getHostActivity() != null) {
            UiUtils.hideKeyboard(getHostActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The password view gets focus and the keyboard unless the user is a dependent whose email
        // view exists, in which case nothing is focused.
        if (isDependentFlag == null || !isDependentFlag || passwordInput == null) {
            if (emailInput != null) {
                emailInput.requestFocus();
                UiUtils.showKeyboard(emailInput);
            }

        }
    }

    @Override
    public void showActivationResult(ActivationStatusResponse activationStatusResponse, boolean isActivated) {
        // Runs only with a host and a ready fragment. With OTP enabled, an OtpFragment built from
        // the stored OTP token replaces this screen, and completeLogin is skipped.
        if (getHostActivity() != null && AppUtils.isFragmentReady(this)) {
            if (AppUtils.isOtpEnabled()) {
                OtpFragment.Factory factory = OtpFragment.Factory;
                OtpFragment fragment = factory.newInstance(AppPref.getUserDetails().getOtpToken(), isActivated);
                FragmentNavigator.replaceFragmentOptionalBackStack(getHostActivity(), fragment, factory.getTag(), true);
            } else {
                completeLogin(isActivated);
            }
        }
    }

    private void completeLogin(boolean isActivated) {
        // Session data is cleared first. Push settings are re-sent only for an activated account
        // with a non-empty decrypted API token.
        AppUtils.clearSessionData();
        if (AppPref.isAccountActivated() && !UiUtils.isEmptyText(AppPref.getDecryptedUserDetails().getApiToken())) {
            new NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushNotificationEnabled());
        }
        Bundle extras = new Bundle();
        if (getHostActivity() != null) {
            // An activated account sends 47 when the welcome screen should show, else 4, each with
            // relaunchDashboard. An inactive account sends 46 with isEmployee taken from the login
            // type.
            if (AppPref.isAccountActivated()) {
                extras.putBoolean("relaunchDashboard", isActivated);
                if (AppPref.isShowWelcome()) {
                    getHostActivity().onTaskResult(47, extras);
                } else {
                    getHostActivity().onTaskResult(4, extras);
                }
            } else {
                extras.putBoolean("isEmployee", AppPref.isLoginType());
                getHostActivity().onTaskResult(46, extras);
            }
        }
        // With biometrics enabled, LOGIN_BACK is logged with withFingerPrint false. Otherwise the
        // plain LOGIN event is logged.
        if (AppUtils.isBiometricEnabled()) {
            trackLoginBack(false, BiometricUtils.canUseBiometricLogin(requireContext()));
        } else {
            trackLoginEvent();
        }
    }


    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
        // Nothing shows unless the fragment is ready and the message is non-empty.
        if (!AppUtils.isFragmentReady(this)) return;
        if (!UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(getHostActivity(), null, message, failureRequest, true, false, true, true, false, null);
        }
    }


    @Override
    public void showProgress(boolean shouldShow) {
        if (shouldShow) {
            // The same four views are passed to both calls, so loading disables and restores the
            // same set.
            showLoading(0L, emailInput, forgotPasswordText, signupText, loginButton);
        } else {
            hideLoading(emailInput, forgotPasswordText, signupText, loginButton);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }


    private void setupPasswordInput() {

        passwordInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit recomputes the email, and the button needs both a valid email and a
                // stored password of at least 8 characters.
                email = passwordInput.getText().toString().trim();
                setLoginButtonEnabled(AppUtils.isValidEmail(email) && checkPasswordValid(password));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordInput.setOnEditorActionListener((view, actionId, event) -> PasswordLoginFragment.this.onPasswordEditorAction(view, actionId, event));
    }

    private void setupEmailInput() {
        emailInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-dependents need only the password length, and dependents also need a valid
                // email. For example, "abc1234" has 7 characters and keeps the button disabled.
                password = s.toString().trim();
                if (isDependentFlag == null || !isDependentFlag) {
                    setLoginButtonEnabled(checkPasswordValid(password));
                } else {
                    setLoginButtonEnabled(AppUtils.isValidEmail(email) && checkPasswordValid(password));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        emailInput.setOnEditorActionListener((view, actionId, event) -> PasswordLoginFragment.this.onEmailEditorAction(view, actionId, event));
        // Returning false from onCreateActionMode stops the selection action mode, so no copy or
        // paste menu appears on the password view.
        emailInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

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


    private boolean checkPasswordValid(String password) {
        // Length is counted after trimming. For example, "  pass1234 " becomes 8 characters and
        // passes.
        return !UiUtils.isEmptyText(password) && password.length() >= 8;
    }

    private boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        // NEXT is consumed even when the email is invalid, so focus stays on the email view while
        // the dialog shows.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (validateEmail()) {
                emailInput.requestFocus();
            }
            return true;
        }
        return false;
    }

    /**
     * Moves the input container just below the footer layout while the keyboard is visible and
     * restores its original top position when the keyboard is hidden.
     *
     * @param background root view of this layout to get view bound and visibility window.
     */
    private void onKeyboardVisibilityChanged(View background) {
        Rect r = new Rect();
        background.getWindowVisibleDisplayFrame(r);
        // The first layout pass captures the resting top that the hidden-keyboard branch restores.
        if (keyboardBaseTop == 0) {
            keyboardBaseTop = keyboardContainer.getTop();
        }
        // For example, a 2000-pixel root with a 1200-pixel visible frame gives 800, which counts
        // as a shown keyboard.
        int heightDiff = background.getRootView().getHeight() - (r.bottom - r.top);
        if (heightDiff > 500) { // if more than 500 pixels, its probably a keyboard...
            LogUtils.logNotice(TAG, "keyboard shown");
            keyboardContainer.setTop(footerLayout.getBottom() + UiUtils.dpToPx(10));
        } else {
            LogUtils.logNotice(TAG, "keyboard hidden");
            keyboardContainer.setTop(keyboardBaseTop);
        }
    }

    private boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only DONE submits. Returning false for a short password leaves the action to default
        // handling. Routing matches login_next, including the dependent email re-read from its
        // field.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            password = v.getText().toString().trim();
            if (isDependentFlag != null && isDependentFlag)
                email = passwordInput.getText().toString().trim();
            if (checkPasswordValid(password)) {
                UiUtils.hideKeyboard(getActivity());
                if (isDependentFlag != null && (isDependentFlag || (!UiUtils.isEmptyText(AppPref.getUserDetails().getEmail())) && (!AppPref.getUserDetails().isEmployee() || !AppPref.isLoginType()))) {
                    loginPresenter.submitLogin(password, email, "dependent");
                } else {
                    loginPresenter.submitLogin(password, email, "employee");
                }
                return true;
            }
            return false;
        }
        return false;
    }

    private void trackEvent(String event) {
        Bundle bundle = new Bundle();
        // Sends the email as it currently stands, which may still be null.
        bundle.putString(AnalyticsParam.EMAIL_ID.value, email);
        AnalyticsTracker.trackBundle(event, bundle);
    }


    private void trackLoginEvent() {
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN.eventName, null);
    }

    private void trackLoginBack(boolean withFingerPrint, boolean isBiometricEnabled) {
        RequestBundleBuilder bundleBuilder = new RequestBundleBuilder();
        // Both flags are sent as the strings true or false, and the biometric flag goes under the
        // subcategory id field.
        bundleBuilder.setWithFingerPrint(String.valueOf(withFingerPrint));
        bundleBuilder.setSubcategoryId(String.valueOf(isBiometricEnabled));
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN_BACK.eventName, bundleBuilder.toBundle());
    }


}
