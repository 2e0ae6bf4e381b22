/*
 * Final sign-up step that gathers first name, last name and password, shows the email passed in,
 * and requires acceptance of the terms. Watchers keep trimmed copies of each field and recompute
 * whether submit is enabled from terms acceptance plus field validation. Submitting, from the
 * button or the password's done action, checks terms, password validity and network before
 * building a request and handing it to the presenter. Presenter feedback returns through
 * showMessage, showProgress and onVerificationComplete, which sends the host result 4 or 46
 * depending on account activation. Link taps open support or web pages.
 */
package app.signup2;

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

import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.auth.BasicSignUpPresenter;
import app.idcard.view.IdCardNavigator;
import app.signup.view.VerificationCompleteView;
import app.ui.base.LoadingFragment;

public class SignUpPasswordFragment extends LoadingFragment implements LinkClickListener, VerificationCompleteView, RetryListener {
    /**
     * Passed as the tag for the failure-logging dialog in showMessage.
     */
    public static final String TAG = "g";
    private TextView termsText;
    private String firstName;
    private String lastName;
    private EditText firstNameInput;
    private EditText lastNameInput;
    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private BasicSignUpPresenter presenter;
    private String emailId;
    private TextView privacyLink;
    private TextView termsLink;
    /**
     * Mirrors the checkbox; both canSubmit and attemptSubmit require it.
     */
    private boolean termsAccepted;
    /**
     * Trimmed password from the watcher or the done action; cleared when the view is destroyed.
     */
    private String password;
    private Button submitButton;
    private EditText passwordInput;
    private EditText emailInput;
    private TextInputLayout passwordLayout;
    private CheckBox termsCheckBox;
    /**
     * Keeps the failure-logging dialog to one showing until onRetry resets it; toast messages are
     * not limited.
     */
    private boolean errorShown = false;

    private void submitSignUp(BasicSignUpDobRequest SignUpRequest) {
        presenter.signUpBasic(SignUpRequest);
    }

    private void setSubmitEnabled(boolean z) {
        submitButton.setEnabled(z);
    }

    /**
     * Built from the cached fields rather than the inputs. The same password fills both password
     * fields, and the date is a fixed string.
     */
    private BasicSignUpDobRequest buildSignUpRequest() {
        BasicSignUpDobRequest signUpRequest = new BasicSignUpDobRequest();
        signUpRequest.setfName(firstName);
        signUpRequest.setlName(lastName);
        signUpRequest.setDob("1900-01-01");
        signUpRequest.setPassword(password);
        signUpRequest.setConfirmPassword(password);
        return signUpRequest;
    }

    private void bindPasswordInput() {
        passwordInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Each keystroke refreshes the cached password and re-evaluates terms plus all
                // three fields.
                password = charSequence.toString().trim();
                setSubmitEnabled(canSubmit(firstName, lastName, password));
            }
        });
        passwordInput.setOnEditorActionListener((textView, i, keyEvent) -> onPasswordEditorAction(textView, i, keyEvent));
        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so no copy or paste toolbar appears for this field.
        passwordInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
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
     * Each span gets this fragment as its listener, so taps arrive in onLinkClicked; the link
     * strings passed here are the ones that method compares.
     */
    private void bindLinks(View view) {
        privacyLink = view.findViewById(R.id.signup_step2_tv_privacy_link);
        SpannableString privacyPolicyLinkText = UiUtils.createLinkSpan(getString(R.string.privacy_policy), getString(R.string.link_privacy), this);
        // Clickable spans in a TextView only receive taps when a LinkMovementMethod is set.
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        privacyLink.setText(privacyPolicyLinkText);
        termsLink = view.findViewById(R.id.signup_step2_tv_privacy_link_value);
        SpannableString termsLinkText = UiUtils.createLinkSpan(getString(R.string.terms), getString(R.string.link_terms), this);
        termsLink.setMovementMethod(LinkMovementMethod.getInstance());
        termsLink.setText(termsLinkText);
    }

    /**
     * On done, validation runs without the terms check, which attemptSubmit performs. On failure
     * the first bad field, in the order first name, last name, password, gets the error and focus.
     * False is then returned, so the action is not consumed.
     */
    private boolean onPasswordEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is the IME "done" action
        if (i == 6) {
            // Re-read here so the check uses the field's exact current text rather than relying on
            // the watcher's cache.
            password = textView.getText().toString().trim();
            if (validateFields(firstName, lastName, password)) {
                UiUtils.hideKeyboard(getActivity());
                attemptSubmit();
                return true;
            } else if (!UiUtils.isValidName(firstName)) {
                firstNameLayout.setError(getString(R.string.invalid_first_name));
                firstNameInput.requestFocus();
            } else if (!UiUtils.isValidName(lastName)) {
                lastNameLayout.setError(getString(R.string.invalid_last_name));
                lastNameInput.requestFocus();
            } else {
                passwordInput.requestFocus();
                showSnackbar(getString(R.string.invalid_password));
            }
        }
        return false;
    }

    private void onTermsChecked(CompoundButton compoundButton, boolean z) {
        setTermsAccepted(z);
    }

    public static Fragment newInstance(String emailId) {
        Fragment fragment = new SignUpPasswordFragment();
        Bundle args = new Bundle();
        args.putString("emailId", emailId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any checkbox change re-evaluates the button against the current cached fields.
     */
    private void setTermsAccepted(boolean z) {
        termsAccepted = z;
        setSubmitEnabled(canSubmit(firstName, lastName, password));
    }

    private void bindFirstNameInput() {
        firstNameInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        firstNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Errors appear while typing; an invalid first name disables submit even if
                // everything else passes.
                firstName = charSequence.toString().trim();

                if (!UiUtils.isValidName(firstName)) {
                    firstNameLayout.setError(getString(R.string.invalid_first_name));
                    setSubmitEnabled(false);
                } else {
                    firstNameLayout.setError(null);
                    setSubmitEnabled(canSubmit(firstName, lastName, password));
                }
            }
        });
    }

    private void bindLastNameInput() {
        lastNameInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        lastNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                lastName = charSequence.toString().trim();
                if (!UiUtils.isValidName(lastName)) {
                    lastNameLayout.setError(getString(R.string.invalid_last_name));
                    setSubmitEnabled(false);
                } else {
                    lastNameLayout.setError(null);
                    setSubmitEnabled(canSubmit(firstName, lastName, password));

                }
            }
        });
    }

    /**
     * The statement's link value is terms_conditions, which onLinkClicked routes to contact
     * support.
     */
    private void bindTermsText() {
        termsText.setMovementMethod(new LinkMovementMethod());
        SpannableString linkSpan = UiUtils.createLinkSpan(getString(R.string.terms_conditions_statement), getString(R.string.terms_conditions), this);
        termsText.setText(linkSpan);
    }

    /**
     * Example: with terms accepted and valid names, a password of "abcdefgh" (8 characters)
     * enables submit, while "abcdefg" (7) does not.
     */
    private boolean canSubmit(String firstName, String lastName, String password) {
        return termsAccepted && validateFields(firstName, lastName, password);
    }

    /**
     * Shows a detail dialog, and only when the fragment is active and the message has text.
     */
    private void showSnackbar(String str) {
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        if (!UiUtils.isEmptyText(str)) {
            DialogUtils.showDetailDialog(getHostActivity(), null, str, null, true, false, true, true, false, null);
        }
    }

    /**
     * Names must be non-empty and pass isValidName; the password must be non-empty and at least 8
     * characters. The separate AppUtils.isValidPassword check is left to attemptSubmit.
     */
    private boolean validateFields(String firstName, String lastName, String password) {
        boolean privacyPolicyError = false;
        boolean first_name = UiUtils.isEmptyText(firstName) || !UiUtils.isValidName(firstName);
        boolean last_name = UiUtils.isEmptyText(lastName) || !UiUtils.isValidName(lastName);
        if (UiUtils.isEmptyText(password) || password.length() < 8) {
            privacyPolicyError = true;
        }
        return !first_name && !last_name && !privacyPolicyError;
    }

    /**
     * Checks run in the order terms, password, network. Each failure shows one message and stops,
     * and only full success builds and sends the request from the cached fields.
     */
    private void attemptSubmit() {
        if (termsAccepted) {
            if (AppUtils.isValidPassword(password)) {
                if (ApiResponseHandler.isNetworkAvailable()) {
                    submitSignUp(buildSignUpRequest());
                } else {
                    showSnackbar(getString(R.string.text_error_server_no_network));
                }
            } else {
                showSnackbar(getString(R.string.invalid_password));
            }
        } else {
            showSnackbar(getString(R.string.error_statement_privacy_policy));
            UiUtils.hideKeyboard(getHostActivity());
            emailInput.requestFocus();
        }
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        int[][] iArr = {new int[]{16842910}, new int[]{-16842910}};
        int[] iArr2 = new int[]{BrandingUtil.INSTANCE.getThemeColor(), ContextCompat.getColor(requireContext(), R.color.grey_disabled)};
        ColorStateList colorStateList = new ColorStateList(iArr, iArr2);
        termsCheckBox = view.findViewById(R.id.signup_step2_cb_acknowledgement);
        submitButton = view.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        passwordInput = view.findViewById(R.id.signup_step2_et_password);
        ((EditText) view.findViewById(R.id.signup_step2_et_email)).setText(emailId);
        emailInput = view.findViewById(R.id.signup_step2_et_acknowledgement);
        termsText = view.findViewById(R.id.signup_step2_tv_terms);
        bindTermsText();
        initViews(view);
        termsCheckBox.setOnCheckedChangeListener((compoundButton, z) -> onTermsChecked(compoundButton, z));
        passwordLayout = view.findViewById(R.id.signup_step2_tl_password);
        firstNameInput = view.findViewById(R.id.signup_name_et_first);
        lastNameInput = view.findViewById(R.id.signup_name_et_last);
        firstNameLayout = view.findViewById(R.id.signup_name_tl_first);
        lastNameLayout = view.findViewById(R.id.signup_name_tl_last);
        bindLinks(view);
        // Watchers are bound last, after every view they touch has been looked up.
        bindFirstNameInput();
        bindLastNameInput();
        bindPasswordInput();
    }

    /**
     * Account activation decides the host result: 4 when activated, otherwise 46 with an
     * isEmployee flag set to true.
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
    public void onRetry() {
        // Lets the next loggable failure show its dialog again.
        errorShown = false;
    }

    @Override
    public void onLinkClicked(String str) {
        if (getHostActivity() != null) {
            if (str.equals(getString(R.string.terms_conditions))) {
                IdCardNavigator.openContactSupport(getHostActivity(), false, null, true, null);
            } else if (str.equals(getString(R.string.link_privacy))) {
                WebViewActivityV2.startFromActivity(getHostActivity(), getString(R.string.privacy_policy_url), "", null);
            } else {
                WebViewActivityV2.startFromActivity(getHostActivity(), getString(R.string.terms_conditions_url), "", null);
            }
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Goes straight to attemptSubmit; field validity is enforced here only by canSubmit
        // keeping the button disabled.
        if (R.id.submit_btn == view.getId()) {
            attemptSubmit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The presenter and email are set up here, before onContentViewCreated uses them.
        super.onCreate(bundle);
        if (getArguments() != null) {
            emailId = getArguments().getString("emailId");
        }
        presenter = new BasicSignUpPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_signup_step2, viewGroup, false);
    }


    @Override
    public void onDestroyView() {
        // Drops the cached password once the input it came from is gone.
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
        // Null until the content view is set up; otherwise focus returns to the first name with
        // the keyboard shown, undoing the hide in onPause.
        if (firstNameInput != null) {
            firstNameInput.requestFocus();
            UiUtils.showKeyboard(firstNameInput);
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // Messages that shouldLogFailure flags get the logging dialog, with this fragment as its
        // retry listener; others become a toast. Empty messages and an inactive fragment show
        // nothing.
        if (AppUtils.isFragmentActive(this)) {
            if (!UiUtils.isEmptyText(message)) {
                if (AppUtils.shouldLogFailure(message)) {
                    if (!errorShown) {
                        errorShown = true;
                        DialogUtils.showLogFailureDialog(getHostActivity(), message, logFailureRequest, TAG, this, true, true);
                    }
                } else {
                    UiUtils.showToast(message);
                }
            }
        }
    }

    @Override
    public void showProgress(boolean z) {
        // The same eight views are passed to both calls; keep the two lists in step when adding
        // views.
        if (z) {
            showLoading(0L, passwordInput, firstNameInput, lastNameInput, submitButton, termsCheckBox, termsText, privacyLink, termsLink);
        } else {
            hideLoading(passwordInput, firstNameInput, lastNameInput, submitButton, termsCheckBox, termsText, privacyLink, termsLink);
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
