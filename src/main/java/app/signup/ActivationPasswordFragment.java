/*
 * Collects the password for an email that is already known and hands it to a login presenter,
 * while a forgot-password presenter handles reset requests for the same email. The email comes in
 * through the arguments built by newInstance and is read in onCreate, before onContentViewCreated
 * wires the views and creates the login presenter. A text watcher keeps the submit button and the
 * eye toggle in step with the field, and showProgress locks the inputs while a request runs.
 * Presenter callbacks route back here: an activation result runs notification setup and then
 * passes a result code and bundle to the host activity, and other responses forward the email to
 * the host under their own codes.
 */
package app.signup;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.ScreenNameMapper;

import app.signup.view.EmailApiView;
import app.signup.view.SignupFormView;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.auth.ForgotPasswordPresenter;
import app.auth.LoginPresenter;
import app.ui.base.LoadingFragment;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import changepassword.NotificationSettingsPresenter;
import biometric.BiometricUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the view for both presenters and as the link listener for the terms text, so presenter
 * callbacks and span clicks all arrive at this one instance.
 */
public class ActivationPasswordFragment extends LoadingFragment implements EmailApiView, SignupFormView, LinkClickListener {

    public static final String TAG = "A";
    /**
     * Set once in onCreate from the arguments, then used for login, password reset, analytics and
     * each bundle sent to the host.
     */
    private String emailId;
    private TextView forgotPasswordView;
    /**
     * Holds the trimmed text last read from the field by the Done key or the submit click, and is
     * set to an empty string in onDestroyView.
     */
    private String password;
    /**
     * Created in onContentViewCreated rather than onCreate, so the Done key and the submit click
     * only reach it after the view exists.
     */
    private LoginPresenter presenter;
    private ForgotPasswordPresenter forgotPasswordPresenter;
    private ImageView visibilityToggle;
    private Button submitButton;
    private EditText passwordField;
    /**
     * Starts false, so the field begins masked. Only setPasswordVisible changes it, and the text
     * watcher reads it to choose the eye icon.
     */
    private boolean passwordVisible;
    private TextView termsView;

    /**
     * Returns without touching the button when there is no host activity. Otherwise the enabled
     * state and text colour change together: white when enabled, the separator colour when
     * disabled.
     */
    private void updateSubmitButton(boolean isEnable) {

        if (getHostActivity() == null) return;
        if (isEnable) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(ContextCompat.getColor(submitButton.getContext(), R.color.white));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(ContextCompat.getColor(submitButton.getContext(), R.color.black_separator));
        }
    }

    @Override
    public void showActivationResult(ActivationStatusResponse data, boolean fromResetPassword) {
        if (getHostActivity() == null) return;
        navigateAfterActivation(fromResetPassword);
    }

    /**
     * Runs any pending notification setup and sends the push setting to the server before it picks
     * the next screen. A verified user gets one of two result codes chosen by the dietician flag,
     * with fromResetPassword stored under relaunchDashboard. An unverified user gets a third code,
     * with the employee flag in the bundle. After that, one login analytics event is recorded
     * whichever branch ran.
     */
    private void navigateAfterActivation(boolean fromResetPassword) {

        // notifications settings
        if (AppPref.isNotificationSetupPending()) {
            AppUtils.setupNotifications();
        }

        //save push settings on server
        if (AppPref.isVerified() && !UiUtils.isEmpty(AppPref.getUser().getApiToken())) {
            // Sent only when the user is verified and holds a non-empty API token. The presenter
            // is built with a null view.
            new NotificationSettingsPresenter(null).setPushNotifications(AppPref.isPushEnabled());
        }

        Bundle bundle = new Bundle();

        if (getHostActivity() != null) {

            if(AppPref.isVerified()) {
                bundle.putBoolean("relaunchDashboard", fromResetPassword);
                if (AppPref.isDietician()) {
                    //dietician onboarding skips filters
                    getHostActivity().onTaskResult(47, bundle);
                } else {
                    //user chooses filters, concerns etc
                    getHostActivity().onTaskResult(4, bundle);
                }
            } else {
                bundle.putBoolean("isEmployee", AppPref.isEmployee());
                getHostActivity().onTaskResult(46, bundle);
            }
        }

        // With a saved login, the event records whether biometric login can be used. Otherwise a
        // plain login event is tracked.
        if (AppUtils.hasSavedLogin()) {
            navigateToLoginBack(false, BiometricUtils.canUseBiometricLogin(requireContext()));
        } else {
            navigateToLogin();
        }
    }

    /**
     * The minimum is eight characters, counted on text the callers have already trimmed. For
     * example, "abc12345" (8) passes and "abc1234" (7) fails. Empty text fails through the isEmpty
     * check.
     */
    private boolean isValidPassword(String password) {
        return !UiUtils.isEmpty(password) && password.length() >= 8;
    }

    /**
     * Returns false for short input, which leaves the editor's default handling in place, and
     * submits only on the Done action. It repeats the eight-character rule of isValidPassword, so
     * changing the minimum means changing both places. The field text is stored in password even
     * when the action is not Done.
     */
    private boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        password = v.getText().toString().trim();
        if (UiUtils.isEmpty(password) || password.length() < 8)
            return false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            UiUtils.hideKeyboard(getActivity());
            presenter.submitLogin(password, emailId, AppUtils.getDeviceId(getActivity()));
            return true;
        }
        return false;
    }

    /**
     * Each event from this screen carries the email under the analytics email key.
     */
    private void trackEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsParam.EMAIL_ID.value, emailId);
        AnalyticsTracker.trackBundle(eventName, bundle);
    }

    /**
     * Only records a login analytics event with no parameters. No screen change happens here.
     */
    private void navigateToLogin() {
        Bundle data = null;
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN.eventName, data);
    }

    /**
     * Records a login-back event, putting the fingerprint flag in the fingerprint field and the
     * face-id flag in the subcategory field, each as the string "true" or "false". Its one caller
     * passes false for fingerprint and the biometric check result for face id.
     */
    private void navigateToLoginBack(boolean isFingerPrint, boolean isFaceId) {
        RequestBundleBuilder builder = new RequestBundleBuilder().setWithFingerPrint(String.valueOf(isFingerPrint)).
                setSubcategoryId(String.valueOf(isFaceId));
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.LOGIN_BACK.eventName, builder.toBundle());
    }

    /**
     * The isNew flag is stored under isActivated, but onCreate reads only emailId.
     */
    public static Fragment newInstance(String emailId, boolean isNew) {
        Fragment fragment = new ActivationPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("emailId", emailId);
        bundle.putBoolean("isActivated", isNew);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLinkClicked(String response) {
        // Matches either a blank response or the link text that setupTermsLink puts on the terms
        // span.
        if (AppUtils.isBlankResponse(response) ||
                response.equals(getString(R.string.term_string))) {
            if (getHostActivity() != null) {

            }
        }
    }

    @Override
    public void showEmailErrorDetails(Integer errorCode, EmpEmailErrorResponse response, String errorMessage) {
        // Shows the message unless all of these hold: the code is 1008, a response body is present
        // and the fragment is visible. For example, code 1008 with a body on a visible screen
        // shows nothing here, while code 1008 with a null body still shows the message.
        if (errorCode == null || errorCode != 1008 || !isVisible() || response == null) {
            showMessage(errorMessage, null);
        }
    }

    @Override
    public void onSubmitResult(Object data) {

    }

    @Override
    public void onRawResponse(Response response, Call call, String errorMessage) {
        // Ignores the response and the error text, and hands the email to the host under its own
        // result code.
        if (getHostActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("emailId", emailId);
            getHostActivity().onTaskResult(44, bundle);
        }
    }

    @Override
    public void showSignupForm() {
        //ignore
    }

    @Override
    public void showResendOption() {
        // Checks isAdded first and then the host, before handing the email over under a separate
        // result code.
        if (!isAdded()) return;
        Bundle bundle = new Bundle();
        bundle.putString("emailId", emailId);
        if (getHostActivity() != null) {
            getHostActivity().onTaskResult(12, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        // The submit case sends whatever the field holds with no length check, because the button
        // is only enabled for a valid password. The toggle case does nothing while the field is
        // empty or holds only whitespace.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.floatingActionButton:
                password = passwordField.getText().toString().trim();
                trackEvent(AnalyticsEvent.EMP_PASSWORD.eventName);
                presenter.submitLogin(password, emailId, AppUtils.getDeviceId(getActivity()));
                break;

            case R.id.forgotPassTv:
                trackEvent(AnalyticsEvent.EMP_FORGOT_PASS.eventName);
                forgotPasswordPresenter.forgotPassword(emailId);
                break;

            case R.id.passwordVisibilityToggle:
                if (!UiUtils.isEmpty(passwordField.getText().toString().trim())) {
                    setPasswordVisible(!passwordVisible);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null, which holds when the fragment is built through
        // newInstance.
        emailId = getArguments().getString("emailId");
        forgotPasswordPresenter = new ForgotPasswordPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activation_password, container, false);
    }

    @Override
    protected void onContentViewCreated(@Nullable View view) {
        super.onContentViewCreated(view);
        // Each lookup below reads from view, so it must be the inflated layout.
        presenter = new LoginPresenter(this);

        visibilityToggle = view.findViewById(R.id.passwordVisibilityToggle);
        submitButton = view.findViewById(R.id.floatingActionButton);
        forgotPasswordView = view.findViewById(R.id.forgotPassTv);
        passwordField = view.findViewById(R.id.passwordField);
        termsView = view.findViewById(R.id.terms);
        EditText emailField=view.findViewById(R.id.activationEmailField);
        emailField.setText(emailId);

        // contentView is a field of the base class. It is pointed at the image view here, and
        // Glide loads the resource id into it.
        contentView = view.findViewById(R.id.imageView);
        Glide.with(contentView).load(2131755012).into(contentView);

        setupTermsLink();
        visibilityToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        // The password input type can change the typeface, so it is set back to the default here
        // and again in setPasswordVisible.
        passwordField.setTypeface(Typeface.DEFAULT);

        //password field has filter on allowed characters to be added
        passwordField.setFilters(new InputFilter[]{AppUtils.getPasswordFilter()});

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit. The trimmed text sets the button state and picks one of
                // three icons: closed when the field is empty, open when the password is shown,
                // placeholder when it is masked. For example, typing one character while masked
                // shows the placeholder icon with the hidden-state description.
                String password = s.toString().trim();
                updateSubmitButton(isValidPassword(password));

                if (!UiUtils.isEmpty(password)) {
                    if (passwordVisible) {
                        visibilityToggle.setImageResource(R.drawable.ic_eye_open);
                        setToggleDescription(visibilityToggle, true);
                    } else {
                        visibilityToggle.setImageResource(R.drawable.ic_eye_placeholder);
                        setToggleDescription(visibilityToggle, false);
                    }
                } else {
                    // An empty field also hides the toggle from accessibility services through a
                    // null state.
                    visibilityToggle.setImageResource(R.drawable.ic_eye_closed);
                    setToggleDescription(visibilityToggle,null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        passwordField.setOnEditorActionListener(this::onPasswordEditorAction);
        //pasting prevented
        passwordField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here cancels the selection action mode, so the cut, copy and
                // paste menu never appears.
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
     * A null state means there is nothing to toggle, and the view is then skipped by
     * accessibility. True and false pick the shown and hidden descriptions.
     */
    private void setToggleDescription(ImageView passwordVisibilityToggle, Boolean state) {
        if (passwordVisibilityToggle==null){
            return;
        }
        //show password toggle
        if (state==null){
            passwordVisibilityToggle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }else{
            passwordVisibilityToggle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (state){
                passwordVisibilityToggle.setContentDescription(UiUtils.getString(R.string.acc_password_vis_visible));
            }else{
                passwordVisibilityToggle.setContentDescription(UiUtils.getString(R.string.acc_password_toggle_visibility));
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Clears the stored password text before the view is released.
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
        // The field is null until onContentViewCreated has run. Focus and the keyboard come back
        // on each resume, and onPause hides the keyboard again.
        if (passwordField != null) {
            passwordField.requestFocus();
            UiUtils.showKeyboard(passwordField);
        }
    }

    @Override
    public void onDataResult(Object data) {
    }

    @Override
    public void showMessage(String msg, LogFailureRequest logFailure) {
        // A dialog appears only for a visible fragment that has a host and a non-empty message. In
        // any other case the message is dropped without notice.
        if (getHostActivity() != null && isVisible() &&
                !UiUtils.isEmpty(msg)) {
            DialogUtils.showDetailDialog(
                    getHostActivity(),
                    null,
                    msg, logFailure,
                    true, false,
                    true, false, false, null);
        }
    }

    @Override
    public void showProgress(boolean pauseForUserInput) {
        // While loading, the listed views are disabled and submit is greyed. Ending the load
        // re-enables submit only when the field holds a valid password.
        if (pauseForUserInput) {
            //supply fields so that they are disabled
            showLoading(0L,passwordField, forgotPasswordView, visibilityToggle, termsView);
            // The submit button is not in the list above, so it is turned off separately for the
            // length of the load.
            updateSubmitButton(false);
        } else {
            hideLoading(passwordField, forgotPasswordView, visibilityToggle, termsView);
            // Reads the field again, so the button reflects the text as it stands when loading
            // ends.
            updateSubmitButton(isValidPassword(passwordField.getText().toString().trim()));
        }
    }

    @Override
    public void onLoginTimeout() {

    }

    @Override
    public void onFailureResult(Object data) {

    }

    @Override
    public CategoryLoader getDataSource() {
        // Returns no data source.
        return null;
    }

    @Override
    public void onSuccessResult(Object data) {

    }

    @Override
    public long getFragmentId() {
        // Always reports zero as the fragment id.
        return 0L;
    }

    /**
     * Changing the input type can move the cursor, so setSelection puts it back at the end in both
     * branches. Only the hidden branch resets the typeface, because the password variation is the
     * one that changes it.
     */
    private void setPasswordVisible(boolean shouldShow) {
        passwordVisible = shouldShow;
        if (shouldShow) {
            visibilityToggle.setImageResource(R.drawable.ic_eye_open);
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordField.setSelection(passwordField.getText().length());

            setToggleDescription(visibilityToggle, true);

        } else {
            visibilityToggle.setImageResource(R.drawable.ic_eye_closed);
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordField.setTypeface(Typeface.DEFAULT);
            passwordField.setSelection(passwordField.getText().length());
            setToggleDescription(visibilityToggle, false);
        }
    }


    //adds on to Terms and conditions
    private void setupTermsLink() {
        // LinkMovementMethod is needed for taps on the span to reach onLinkClicked.
        termsView.setMovementMethod(new LinkMovementMethod());
        // This fragment receives link clicks. term_string is the same text that onLinkClicked
        // compares a response against.
        SpannableString termsContent = UiUtils.createLinkSpan(getString(R.string.terms), getString(R.string.term_string), this);
        termsView.setText(termsContent);
    }
}
