/*
 * Registers a dependant from an invite code and a last name. The two text watchers copy both
 * trimmed fields into shared state and keep the submit button enabled only while neither is empty.
 * The submit button or the keyboard's Done key fills one reused DepSignUpRequest and passes it to
 * DependentSignUpPresenter. The presenter reports back through showProgress, showMessage and
 * onSignUpResult, which either hands result code 10 to the host activity or shows an error dialog.
 */
package app.signup;

import app.auth.DependentSignUpPresenter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import app.signup.view.MessageView;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.ui.base.LoadingFragment;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.invite.DepSignUpRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

/**
 * Screen to register as dependant
 */

public class InviteCodeFragment extends LoadingFragment implements MessageView, LinkClickListener {

    public static final String TAG = "n";

    // class variables
    private String inviteCode;
    private String lastName;
    /**
     * Both flags start true, so the Done action is ignored until a watcher has seen text in both
     * fields.
     */
    private boolean inviteCodeEmpty = true;
    private boolean lastNameEmpty = true;
    /**
     * Comes from the fragment arguments; when true, the click path skips the sign-up start
     * analytics event.
     */
    private boolean isGlobalUser = false;

    // views
    private EditText inviteCodeField;
    private EditText lastNameField;
    private Button submitButton;
    private TextView errorTextView;

    /**
     * One request object is reused for every attempt; each submit overwrites its code, last name
     * and date of birth.
     */
    private DepSignUpRequest signUpRequest;
    private DependentSignUpPresenter presenter;


    @Override
    protected void onContentViewCreated(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false if the key is absent, though newInstance always writes it.
            isGlobalUser = bundle.getBoolean("isGlobalUser", false);
        }
        presenter = new DependentSignUpPresenter(this);
        inviteCodeField = rootView.findViewById(R.id.et_invite_code);
        lastNameField = rootView.findViewById(R.id.et_last_name);
        submitButton = rootView.findViewById(R.id.btn_invite_submit);
        errorTextView = rootView.findViewById(R.id.tv_invite_code_error);
        // contentView is the inherited field, pointed here at the background image that Glide then
        // loads.
        contentView = rootView.findViewById(R.id.iv_splash_bg);
        Glide.with(contentView).load(R.drawable.bg).into(contentView);
        signUpRequest = new DepSignUpRequest();
        submitButton.setOnClickListener(this);
        setupTextViews();
        bindInviteCodeWatcher();
        bindLastNameWatcher();
        bindEditorAction();

        UiUtils.showKeyboard(inviteCodeField);
    }

    /**
     * Method to setup the need help link and the input filters
     */
    private void setupTextViews() {
        // set need help link text
        errorTextView.setMovementMethod(new LinkMovementMethod());
        SpannableString errorSpan = UiUtils.createClickableSpan(getString(R.string.need_help_text),
                getString(R.string.dependant_need_help_link_color), this);
        errorTextView.setText(errorSpan);

        // set custom filter for no white space & all caps
        InputFilter[] filterAll = {AppUtils.noWhitespaceFilter(), new InputFilter.AllCaps()};
        // InputFilter.AllCaps uppercases input as it is entered, so typing "ab12" stores "AB12".
        inviteCodeField.setFilters(filterAll);

        // set custom filter for no white space
        InputFilter[] filterNoWhiteSpace = {AppUtils.noWhitespaceFilter()};
        lastNameField.setFilters(filterNoWhiteSpace);
    }

    /**
     * Method to bind the invite code field watcher
     */
    private void bindInviteCodeWatcher() {
        inviteCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher re-reads both fields, not just the one that changed, so both empty
                // flags stay current whichever field is edited.
                inviteCode = inviteCodeField.getText().toString().trim();
                lastName = lastNameField.getText().toString().trim();
                inviteCodeEmpty = UiUtils.isEmptyText(inviteCode);
                lastNameEmpty = UiUtils.isEmptyText(lastName);
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Method to bind the last name field watcher
     */
    private void bindLastNameWatcher() {
        // on last name field change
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
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Method to bind the editor actions for fields
     */
    private void bindEditorAction() {
        // implicit on done listener for last name field
        lastNameField.setOnEditorActionListener((v, actionId, event) -> {

            // Returning false when a field is empty or the action is not Done lets the keyboard
            // handle the key normally. Unlike onClick, this path sends no analytics event.
            if (actionId == EditorInfo.IME_ACTION_DONE && !lastNameEmpty && !inviteCodeEmpty) {
                // hide keyboard
                UiUtils.hideKeyboard(getActivity());
                signUpRequest.setInviteCode(inviteCodeField.getText().toString().trim());
                signUpRequest.setLastName(lastNameField.getText().toString().trim());
                // Both submit paths send this same fixed date of birth.
                signUpRequest.setDob("1900-01-01");
                presenter.signUpDependent(signUpRequest);
                return true;

            }
            return false;
        });
    }

    /**
     * Method to refresh the submit status
     */
    private void refreshSubmitState() {
        // Enabled only when both are filled; for example, code "AB12" with an empty last name
        // gives false && true, so the button stays disabled.
        setSubmitEnabled(!inviteCodeEmpty && !lastNameEmpty);
    }

    /**
     * Method to enable or disable submit button
     *
     * @param enabled if true, enable this button
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setEnabled(true);
            // The context is checked before the colour lookup so a button with no context still
            // changes its enabled state.
            if (submitButton.getContext() != null) {
                submitButton.setTextColor(
                        ContextCompat.getColor(submitButton.getContext(), R.color.colorWhite70));
            }
        } else {
            submitButton.setEnabled(false);
            if (submitButton.getContext() != null) {
                submitButton.setTextColor(
                        ContextCompat.getColor(submitButton.getContext(), R.color.colorWhite38));
            }
        }
    }

    /**
     * Method to show error message
     *
     * @param errorMessage error message
     */
    private void showError(String errorMessage) {
        // The dialog is shown only while the fragment has an activity.
        if (getActivity()!=null) {
            DialogUtils.showDetailDialog(getHostActivity(), null, errorMessage,
                    null, true, false, true, false, false,
                    null);
        }
    }

    @Override
    public void onSignUpResult(String message) {
        // Results can arrive after the fragment is detached, and the host activity must not be
        // touched then.
        if (!isAdded()) {
            return;
        }
        // An empty message means success and sends result code 10 to the host activity. Any other
        // message is shown as an error.
        if (UiUtils.isEmptyText(message)) {
            getHostActivity().onTaskResult(10, null);
        } else {
            showError(message);
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        // The base class handles the message first. The dialog then appears only while the
        // fragment is added and visible, and only for a non-empty message.
        super.showMessage(message, request);
        if (getHostActivity() != null && isVisible() && isAdded() && !UiUtils.isEmptyText(message)) {
            showError(message);
        }
    }

    @Override
    public void showProgress(boolean active) {
        super.showProgress(active);
        // While a request runs, the fields and the help text are passed to showLoading and submit
        // is disabled. When it ends, submit is re-enabled without checking the empty flags again.
        if (active) {
            showLoading(0L, inviteCodeField, lastNameField, errorTextView);
            setSubmitEnabled(false);
        } else {
            hideLoading(inviteCodeField, lastNameField, errorTextView);
            setSubmitEnabled(true);
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_code_1_5, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing the fields fires both watchers, which set the empty flags back to true before
        // the view is torn down.
        inviteCodeField.setText("");
        lastNameField.setText("");
        super.onDestroyView();
    }

    /**
     * The need-help span built in setupTextViews routes clicks here, and nothing happens.
     */
    @Override
    public void onLinkClicked(String link) {
    }

    @Override
    public void onClick(View v) {

        // The submit button is the only view handled; clicks on any other view do nothing.
        switch (v.getId()) {
            // Tracks sign-up start unless the user is global, then builds and sends the request
            // the same way the Done action does.
            case R.id.btn_invite_submit:
                // track analytics to show sign up started
                if (!isGlobalUser)
                trackSignUpStart();
                // register a new dependant via invite code
                signUpRequest.setInviteCode(inviteCodeField.getText().toString().trim());
                signUpRequest.setLastName(lastNameField.getText().toString().trim());
                signUpRequest.setDob("1900-01-01");
                presenter.signUpDependent(signUpRequest);
                break;


        }
    }

    // track sign up start event
    private void trackSignUpStart() {
        Bundle bundle = new Bundle();
        // The invite code goes to analytics as raw field text, not trimmed, or null if the field
        // has no text.
        bundle.putString(AnalyticsParam.INVITE_CODE.value,
                inviteCodeField.getText() != null ? inviteCodeField.getText().toString() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.DEP_SIGNUP_START.eventName, bundle);

    }

    /**
     *  Method to return new invite code fragment
     * @param isGlobalUser whether the user is a global user
     * @return invite code fragment
     */
    public static Fragment newInstance(boolean isGlobalUser) {
        // Stores the global-user flag in the arguments bundle, which onContentViewCreated reads
        // back.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGlobalUser", isGlobalUser);
        Fragment fragment = new InviteCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
