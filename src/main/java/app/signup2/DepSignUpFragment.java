/*
 * Runs the dependent sign-up step on its own: the user enters an invite code and last name, which
 * are sent through DependentSignUpPresenter. Two text watchers keep emptiness flags for both
 * fields and enable submit only when neither field is empty. The submit button or the keyboard
 * action on the last-name field fills one reused DepSignUpRequest and sends it. onSignUpResult
 * either reports code 10 to the host activity or shows the error in a dialog.
 */
package app.signup2;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.auth.DependentSignUpPresenter;

import app.idcard.view.IdCardNavigator;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.signup.view.MessageView;
import app.ui.base.LoadingFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

public class DepSignUpFragment extends LoadingFragment implements MessageView, LinkClickListener {

    private EditText inviteCodeField;
    private EditText lastNameField;
    private Button submitButton;
    private DependentSignUpPresenter signUpPresenter;
    /**
     * Created once in onContentViewCreated and overwritten on each submit.
     */
    private DepSignUpRequest signUpRequest;
    private TextView linkTextView;

    /**
     * Read from the arguments; when true, the button path skips the sign-up-start analytics event.
     */
    private boolean isGlobalUser = false;

    private String inviteCode;
    private String lastName;
    /**
     * Both flags start true so submit stays disabled until both fields have text.
     */
    private boolean inviteCodeEmpty = true;
    private boolean lastNameEmpty = true;

    public DepSignUpFragment() {        
    }

    private void setSubmitEnabled(boolean isEnabled) {
        submitButton.setEnabled(isEnabled);
    }

    /**
     * Submits only for action code 6 and only when both fields are non-empty; otherwise it returns
     * false so default handling runs. Like the button, it sends the fixed date of birth
     * 1900-01-01, but it records no analytics event.
     */
    private boolean handleEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 6)
            return false;

        if (lastNameEmpty || inviteCodeEmpty)
            return false;

        UiUtils.hideKeyboard(getActivity());
        signUpRequest.setInviteCode(inviteCodeField.getText().toString().trim());
        signUpRequest.setLastName(lastNameField.getText().toString().trim());
        signUpRequest.setDob("1900-01-01");
        signUpPresenter.signUpDependent(signUpRequest);
        return true;
    }

    private void sendSignUpStartEvent() {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsParam.INVITE_CODE.value, inviteCodeField.getText() != null ? inviteCodeField.getText().toString() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.DEP_SIGNUP_START.eventName, bundle);
    }

    private void bindLastNameEditorAction() {
        lastNameField.setOnEditorActionListener((view, i, keyEvent) -> DepSignUpFragment.this.handleEditorAction(view, i, keyEvent));
    }

    private void bindInviteCodeWatcher() {
        inviteCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both fields are reread from the views, not from charSequence, so either watcher
                // refreshes both flags.
                inviteCode = inviteCodeField.getText().toString().trim();
                lastName = lastNameField.getText().toString().trim();
                inviteCodeEmpty = UiUtils.isEmptyText(inviteCode);
                lastNameEmpty = UiUtils.isEmptyText(lastName);
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void bindLastNameWatcher() {
        lastNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inviteCode = inviteCodeField.getText().toString().trim();
                lastName = lastNameField.getText().toString().trim();
                inviteCodeEmpty = UiUtils.isEmptyText(inviteCode);
                lastNameEmpty = UiUtils.isEmptyText(lastName);
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Also installs the input filters, with AllCaps upper-casing the invite code. The only span
     * carries link_sign_in.
     */
    private void setupTermsLink() {
        linkTextView.setMovementMethod(new LinkMovementMethod());
        SpannableString createLinkSpan = UiUtils.createLinkSpan(getString(R.string.text_inline_terms_forms), getString(R.string.link_sign_in), DepSignUpFragment.this);
        linkTextView.setText(createLinkSpan);
        inviteCodeField.setFilters(new InputFilter[]{AppUtils.getInputFilter(), new InputFilter.AllCaps()});
        lastNameField.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
    }

    /**
     * The dialog is shown only while an activity is attached.
     */
    private void showError(String message) {
        if (getActivity() != null) {
            DialogUtils.showDetailDialog(getHostActivity(), null, message, null, true,
                    false, true, true, false, null);
        }
    }

    private void updateSubmitState() {
            setSubmitEnabled((!inviteCodeEmpty && !lastNameEmpty));
    }

    /**
     * Arguments are read first. The views and signUpRequest must exist before the click listener
     * and watchers are bound, since those use them.
     */
    @Override
    protected void onContentViewCreated(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isGlobalUser = bundle.getBoolean("isGlobalUser", false);
        }

        signUpPresenter = new DependentSignUpPresenter(DepSignUpFragment.this);

        inviteCodeField = view.findViewById(R.id.edit_text_invite_code);
        lastNameField = view.findViewById(R.id.edit_text_last_name);
        submitButton = view.findViewById(R.id.btn_submit);
        linkTextView = view.findViewById(R.id.text_view_terms_links);

        initViews(view);

        signUpRequest = new DepSignUpRequest();
        submitButton.setOnClickListener(DepSignUpFragment.this);

        setupTermsLink();

        bindInviteCodeWatcher();
        bindLastNameWatcher();
        bindLastNameEditorAction();
        UiUtils.showKeyboard(inviteCodeField);
    }

    /**
     * Every link tap opens contact support, whatever string the span passes.
     */
    @Override
    public void onLinkClicked(String str) {
        IdCardNavigator.openContactSupport(getHostActivity(), false, null, true, null);
    }

    /**
     * An empty message is success and goes to the host activity as code 10; anything else is shown
     * in a dialog. The result is ignored once the fragment is no longer added.
     */
    @Override
    public void onSignUpResult(String errorMessage) {
        if (!isAdded())
            return;

        if (UiUtils.isEmptyText(errorMessage)) {
            getHostActivity().onTaskResult(10, null);
        } else {
            showError(errorMessage);
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (!isGlobalUser) {
                    sendSignUpStartEvent();
                }
                signUpRequest.setInviteCode(inviteCodeField.getText().toString().trim());
                signUpRequest.setLastName(lastNameField.getText().toString().trim());
                signUpRequest.setDob("1900-01-01");
                signUpPresenter.signUpDependent(signUpRequest);
                return;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.layout_dep_signup, viewGroup, false);
    }

    /**
     * Clearing the text fires both watchers, which set both empty flags and disable submit.
     */
    @Override
    public void onDestroyView() {
        inviteCodeField.setText("");
        lastNameField.setText("");
        super.onDestroyView();
    }

    /**
     * Runs LoadingFragment's handling first, then adds the dialog only while attached and visible
     * with a non-empty message.
     */
    @Override
    public void showMessage(String str, LogFailureRequest pLogFailureRequest) {
        super.showMessage(str, pLogFailureRequest);
        if (getHostActivity() != null && isVisible() && isAdded() && !UiUtils.isEmptyText(str))
            showError(str);
    }

    /**
     * While loading, the inputs and link go to showLoading and submit is disabled; when loading
     * ends, submit is enabled again.
     */
    @Override
    public void showProgress(boolean z) {
        super.showProgress(z);
        if (z) {
            showLoading(0l, inviteCodeField, lastNameField,  linkTextView);
            setSubmitEnabled(false);
        } else {
            hideLoading(inviteCodeField, lastNameField,  linkTextView);
            setSubmitEnabled(true);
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
