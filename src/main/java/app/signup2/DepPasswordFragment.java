/*
 * Collects a dependent's invite code, last name, email and password, plus a terms checkbox, and
 * registers the dependent in two server steps. Text watchers copy each field's trimmed text into a
 * string field. They then recompute whether the submit button is enabled, which needs the box
 * ticked and all four values valid. The button, or the keyboard action on the password field, runs
 * submitForm, which sends the sign-up request through DependentSignUpPresenter. A successful
 * onSignUpResult then sends the password request through DependentPasswordPresenter, and
 * showActivationStatus saves the outcome and reports to the host activity.
 */
package app.signup2;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.analytics.RequestBundleBuilder;
import app.auth.DependentPasswordPresenter;
import app.auth.DependentSignUpPresenter;

import app.idcard.view.IdCardNavigator;

import app.signup.view.ActivationView;
import app.signup.view.MessageView;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.ui.base.LoadingFragment;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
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
import com.fenrimex.android.network.models.request.invite.DepPasswordRequest;
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

/**
 * Both presenters are built with this fragment, which implements MessageView and ActivationView;
 * the callback methods near the end of the class are its side of those interfaces.
 */
public class DepPasswordFragment extends LoadingFragment implements LinkClickListener, ActivationView, MessageView {
    public static final String TAG = "l";
    private EditText inviteCodeField;
    private EditText lastNameField;
    private Button submitButton;
    private EditText emailField;
    private EditText passwordField;
    private EditText termsField;
    /**
     * Mirrors the terms checkbox; it is false until the box is first ticked, so submit stays
     * disabled on a fresh form.
     */
    private boolean termsAccepted;
    private TextView linkView;
    private CheckBox termsCheckBox;
    private TextView termsLinkView;
    private TextView signInLinkView;
    private TextView privacyLinkView;
    private DependentSignUpPresenter signUpPresenter;
    private DependentPasswordPresenter passwordPresenter;

    /**
     * Trimmed copies of the inputs, written by the text watchers (password also by the editor
     * action); they stay null until the field is first edited.
     */
    private String inviteCode;
    private String lastName;
    private String email;
    private String password;
    /**
     * Holds the exact password sent in the set-password request, copied in prepareRequest.
     */
    private String submittedPassword;

    public DepPasswordFragment() {
    }

    private void setSubmitEnabled(boolean status) {
        submitButton.setEnabled(status);
    }

    /**
     * Built only after sign-up succeeds (see onSignUpResult); it pairs the current email with the
     * current password and records that password in submittedPassword.
     */
    private DepPasswordRequest prepareRequest() {
        DepPasswordRequest pDepPasswordRequest = new DepPasswordRequest();
        pDepPasswordRequest.setEmail(email);
        submittedPassword = password;
        pDepPasswordRequest.setPassword(password);
        return pDepPasswordRequest;
    }

    /**
     * Request for the first step: only the invite code and last name come from the form, and the
     * date of birth is always the fixed string 1900-01-01.
     */
    private DepSignUpRequest prepareSignUpRequest() {
        DepSignUpRequest pDepSignUpRequest = new DepSignUpRequest();
        pDepSignUpRequest.setInviteCode(inviteCode);
        pDepSignUpRequest.setLastName(lastName);
        pDepSignUpRequest.setDob("1900-01-01");
        return pDepSignUpRequest;
    }

    private void bindPasswordField() {
        // The same AppUtils input filter is applied to all four text fields on this screen.
        passwordField.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluates the button on every keystroke; typing the eighth character of
                // "abc12345" enables submit if the other fields are valid and the terms box is
                // ticked.
                password = charSequence.toString().trim();
                setSubmitEnabled(isValid(inviteCode, lastName, email, password));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The keyboard action key on the password field submits through onPasswordEditorAction.
        passwordField.setOnEditorActionListener((view, i, keyEvent) -> DepPasswordFragment.this.onPasswordEditorAction(view, i, keyEvent));
        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so no cut, copy or paste menu opens on the password field.
        passwordField.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

        });
    }

    /**
     * Turns the inline privacy and terms texts into clickable spans with this fragment as
     * listener; LinkMovementMethod lets each TextView pass taps on to its spans.
     */
    private void setupLinks(View view) {
        privacyLinkView = view.findViewById(R.id.text_view_inline_privacy);
        SpannableString linkSpan = UiUtils.createLinkSpan(getString(R.string.link_privacy_policy_inline), getString(R.string.link_privacy_policy), DepPasswordFragment.this);
        privacyLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyLinkView.setText(linkSpan);

        termsLinkView = view.findViewById(R.id.text_view_inline_terms);
        SpannableString linkSpan2 = UiUtils.createLinkSpan(getString(R.string.text_inline_terms), getString(R.string.link_terms_of_use), DepPasswordFragment.this);
        termsLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        termsLinkView.setText(linkSpan2);
    }

    /**
     * Acts only on action code 6 and rereads the field instead of relying on the watcher's copy.
     * If isFormValid passes, it hides the keyboard, calls submitForm (which reports missing terms
     * itself) and consumes the event. Otherwise the chain checks invite code, last name, email and
     * password in that order, then focuses and reports the first failure. Because isFormValid
     * failed, one branch always matches. Returning false leaves the key to default handling.
     */
    private boolean onPasswordEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 6) {
            password = textView.getText().toString().trim();
            if (isFormValid(inviteCode, lastName, email, password)) {
                UiUtils.hideKeyboard(getActivity());
                submitForm();
                return true;
            } else if (UiUtils.isEmptyText(inviteCode)) {
                inviteCodeField.requestFocus();
                showErrorMessage(getString(R.string.error_invite_code_missing));
            } else if (UiUtils.isEmptyText(lastName)) {
                lastNameField.requestFocus();
                showErrorMessage(getString(R.string.error_last_name_missing));
            } else if (UiUtils.isEmptyText(email) || !AppUtils.isValidEmail(email)) {
                emailField.requestFocus();
                showErrorMessage(getString(R.string.error_email_invalid));
            } else if (UiUtils.isEmptyText(password) || password.length() < 8) {
                passwordField.requestFocus();
                showErrorMessage(getString(R.string.error_password_invalid));
            }
        }
        return false;
    }

    private void onTermsToggled(CompoundButton compoundButton, boolean z) {
        // The flag is taken from z, so it always matches the box.
        setTermsAccepted(z);
    }

    /**
     * Only records the registration-completed analytics event; the email comes from the activation
     * response and the employee flag is always the string "false".
     */
    private void navigateToRegistrationCompleted(String username) {
        Bundle bundle = new RequestBundleBuilder()
                .setEmail(username)
                .setEmployee(String.valueOf(false))
                .toBundle();
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.REGISTRATION_COMPLETED.eventName, bundle);
    }


    /**
     * Creates the fragment with an empty argument bundle; this class never reads its arguments.
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new DepPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called from the checkbox listener; re-running the button check makes ticking or unticking
     * the box update submit at once.
     */
    private void setTermsAccepted(boolean status) {
        termsAccepted = status;
        setSubmitEnabled(isValid(inviteCode, lastName, email, password));
    }

    private void bindEmailField() {
        emailField.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                email = charSequence.toString().trim();
                setSubmitEnabled(isValid(inviteCode, lastName, email, password));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void bindInviteCodeField() {
        // AllCaps upper-cases the invite code as it is typed, so the watcher and the request both
        // see the upper-case form.
        inviteCodeField.setFilters(new InputFilter[]{AppUtils.getInputFilter(), new InputFilter.AllCaps()});
        inviteCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inviteCode = charSequence.toString().trim();
                setSubmitEnabled(isValid(inviteCode, lastName, email, password));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void bindLastNameField() {
        lastNameField.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        lastNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastName = charSequence.toString().trim();
                setSubmitEnabled(isValid(inviteCode, lastName, email, password));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The span in text_view_terms_links carries link_sign_in, so onLinkClicked routes a tap on it
     * to contact support rather than to a web page.
     */
    private void setupTermsLink() {
        linkView.setMovementMethod(new LinkMovementMethod());
        SpannableString spannableString = UiUtils.createLinkSpan(getString(R.string.text_inline_terms_new), getString(R.string.link_sign_in), this);
        linkView.setText(spannableString);
    }

    private boolean isValid(String inviteCode, String lastName, String email, String password) {
        return termsAccepted && isFormValid(inviteCode, lastName, email, password);
    }

    /**
     * Clears the dashboard redirect flag on every call, even when no dialog appears; the dialog
     * shows only while the fragment is attached and visible and the message is non-empty.
     */
    private void showErrorMessage(String errorMsg) {
        AppPref.setDashboardRedirect(false);
        if (getActivity() != null && isAdded() && isVisible() && !UiUtils.isEmptyText(errorMsg)) {
            DialogUtils.showDetailDialog(getHostActivity(), null, errorMsg, null, true,
                    false, true, true, false, null);
        }
    }

    /**
     * Checks emptiness and format only: email must pass AppUtils.isValidEmail and the password
     * must be at least 8 characters. The terms flag is left out, which lets the editor action
     * reach submitForm with the box unticked.
     */
    private boolean isFormValid(String inviteCode, String lastName, String email, String password) {
        boolean inviteCodeEmpty = UiUtils.isEmptyText(inviteCode);
        boolean lastNameEmpty = UiUtils.isEmptyText(lastName);
        boolean emailInvalid = UiUtils.isEmptyText(email) || !AppUtils.isValidEmail(email);
        boolean passwordInvalid = UiUtils.isEmptyText(password) || password.length() < 8;
        return !inviteCodeEmpty && !lastNameEmpty && !emailInvalid && !passwordInvalid;
    }

    /**
     * Checks in order: terms accepted, then AppUtils.isValidPassword, then network. Only when all
     * three pass does the sign-up request go out, and each failure shows its own message.
     */
    private void submitForm() {
        if (termsAccepted) {
            if (AppUtils.isValidPassword(password)) {
                if (ApiResponseHandler.isNetworkAvailable()) {
                    startSignUp(prepareSignUpRequest());
                } else {
                    showErrorMessage(getString(R.string.error_network));
                }
            } else {
                showErrorMessage(getString(R.string.error_password_invalid));
            }
        } else {
            // With terms missing, the keyboard is hidden and focus moves to termsField.
            showErrorMessage(getString(R.string.error_terms_not_accepted_new));
            UiUtils.hideKeyboard(getHostActivity());
            termsField.requestFocus();
        }
    }

    /**
     * First of the two server steps; the password is sent only after onSignUpResult reports
     * success.
     */
    private void startSignUp(DepSignUpRequest pDepSignUpRequest) {
        signUpPresenter.signUpDependent(pDepSignUpRequest);
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        int[][] states = new int[][] {
                new int[]{ android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
        };

        int[] colors = new int[] {
                BrandingUtil.INSTANCE.getThemeColor(),
                ContextCompat.getColor(requireContext(), R.color.black)
        };

        ColorStateList myColorStateList = new ColorStateList(states, colors);
        // Views and submitButton are assigned before any listener is bound, because every watcher
        // and the checkbox listener call setSubmitEnabled on submitButton.
        termsCheckBox = view.findViewById(R.id.cb_terms);
        inviteCodeField = view.findViewById(R.id.edit_text_invite_code);
        lastNameField = view.findViewById(R.id.edit_text_last_name);
        emailField = view.findViewById(R.id.edit_text_email);
        passwordField = view.findViewById(R.id.edit_text_password);
        termsField = view.findViewById(R.id.et_terms);
        signInLinkView = view.findViewById(R.id.text_view_sign_in);
        signInLinkView.setOnClickListener(DepPasswordFragment.this);
        linkView = view.findViewById(R.id.text_view_terms_links);
        setupTermsLink();
        submitButton = view.findViewById(R.id.btn_set_password);
        submitButton.setOnClickListener(DepPasswordFragment.this);
        initViews(view);
        signUpPresenter = new DependentSignUpPresenter(DepPasswordFragment.this);
        passwordPresenter = new DependentPasswordPresenter(DepPasswordFragment.this);
        termsCheckBox.setOnCheckedChangeListener((compoundButton, z) -> DepPasswordFragment.this.onTermsToggled(compoundButton, z));
        setupLinks(view);
        bindInviteCodeField();
        bindLastNameField();
        bindEmailField();
        bindPasswordField();
    }


    /**
     * Dispatches on the link string from the span. The sign-in link opens contact support, the
     * privacy link opens the privacy URL, and any other string opens the terms URL. Nothing
     * happens without a host activity.
     */
    @Override
    public void onLinkClicked(String str) {
        if (getHostActivity() == null) {
            return;
        }
        if (str.equals(getString(R.string.link_sign_in))) {
            IdCardNavigator.openContactSupport(getHostActivity(), false, null, true, null);
            return;
        }
        if (str.equals(getString(R.string.link_privacy_policy))) {
            WebViewActivityV2.startFromActivity(getHostActivity(), "", getString(R.string.url_privacy), null);
        } else {
            WebViewActivityV2.startFromActivity(getHostActivity(), "", getString(R.string.url_terms), null);
        }
    }

    @Override
    public void showActivationError(String s) {
        AppPref.setDashboardRedirect(false);
        showErrorMessage(s);
    }


    /**
     * An empty error message means sign-up succeeded, and only then is the set-password request
     * built and sent. A failed invite code therefore never leads to sending the password. It
     * returns early if the fragment is not ready.
     */
    @Override
    public void onSignUpResult(String errorMsg) {
        if (!AppUtils.isFragmentReady(DepPasswordFragment.this))
            return;

        if (UiUtils.isEmptyText(errorMsg))
            passwordPresenter.setDependentPassword(prepareRequest());
        else {
            showErrorMessage(errorMsg);
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The sign-up-start event is recorded after submitForm on every tap, whatever the
            // outcome; the keyboard path in onPasswordEditorAction records nothing.
            case R.id.btn_set_password:
                submitForm();
                Bundle bundle = new Bundle();
                bundle.putString(AnalyticsParam.INVITE_CODE.value, inviteCodeField.getText() != null ? inviteCodeField.getText().toString() : null);
                AnalyticsTracker.trackBundle(AnalyticsEvent.DEP_SIGNUP_START.eventName, bundle);
                return;
            // The sign-in text only shows an informational dialog.
            case R.id.text_view_sign_in:
                DialogUtils.showDetailDialog(getHostActivity(), getString(R.string.dailog_signin_title), getString(R.string.dailog_signin_desc), null, false,
                        false, true, true, false, null);
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.layout_dep_password, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // The cached password is cleared with the view. showActivationStatus reads the password
        // copied when the request was prepared.
        password = "";
        super.onDestroyView();
    }

    /**
     * Each time the fragment starts with its views in place, the invite code field takes focus and
     * the keyboard opens; the null check skips this before onContentViewCreated has run.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (inviteCodeField != null) {
            inviteCodeField.requestFocus();
            UiUtils.showKeyboard(inviteCodeField);
        }
    }

    @Override
    public void showMessage(String errorMsg, LogFailureRequest pLogFailureRequest) {

        if (!AppUtils.isFragmentReady(DepPasswordFragment.this))
            return;

        showErrorMessage(errorMsg);
    }

    /**
     * The inputs, button, checkbox and three link views go to LoadingFragment's showLoading and
     * hideLoading, with a first argument of 0 when showing.
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(0l, passwordField, emailField, inviteCodeField, lastNameField, submitButton, termsCheckBox, linkView, privacyLinkView, termsLinkView);
        } else {
            hideLoading(passwordField, emailField, inviteCodeField, lastNameField, submitButton, termsCheckBox, linkView, privacyLinkView, termsLinkView);
        }
    }

    /**
     * Logs completion, sets the dashboard redirect flag and saves the activation response with
     * submittedPassword. It then reports to the host activity: code 4 when AppPref says the
     * account is activated, otherwise code 46 with isEmployee false.
     */
    @Override
    public void showActivationStatus(ActivationStatusResponse pActivationStatusResponse) {
        navigateToRegistrationCompleted(pActivationStatusResponse.getEmail());
        AppPref.setDashboardRedirect(true);
        AppUtils.saveActivationStatus(pActivationStatusResponse, submittedPassword, Boolean.FALSE);
        if (getHostActivity() != null) {
            if (AppPref.isAccountActivated()) {
                getHostActivity().onTaskResult(4, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEmployee", false);
                getHostActivity().onTaskResult(46, bundle);
            }
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }
}
