/*
 * Collects first and last name for sign-up, either as a standalone step or, when opened from
 * login, as a profile-completion screen. Text watchers on both inputs cache trimmed names, show
 * per-field errors and enable the continue button through the presenter's field check. Submission
 * comes from the button or from the keyboard's done action on the last name. It fills a reused
 * request with the names and a fixed date string and registers it as the presenter's pending
 * request. From login it adds the stored password and signs up directly; otherwise it reports
 * result 43 to the host activity.
 */
package app.signup2;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.auth.BasicSignUpPresenter;
import app.signup.view.VerificationCompleteView;
import app.ui.base.LoadingFragment;

public class SignUpNameFragment extends LoadingFragment implements VerificationCompleteView {
    private TextInputLayout lastNameLayout;
    private BasicSignUpPresenter presenter;
    /**
     * Chooses between direct sign-up and handing off to the host; stays false when the fragment
     * has no arguments.
     */
    private boolean launchedFromLogin;
    /**
     * One request object is reused for every submission from this view, and each submission
     * overwrites its names and date.
     */
    private BasicSignUpDobRequest request;
    private Button continueButton;
    private EditText firstNameInput;
    /**
     * Both watchers refresh this and lastName in onTextChanged, so they are current by the time
     * afterTextChanged validates them.
     */
    private String firstName;
    private EditText lastNameInput;
    private String lastName;
    private TextInputLayout firstNameLayout;

    private void setButtonEnabled(boolean z) {
        if (z) {
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
        }
    }

    /**
     * Submits only when both cached names are non-empty, and returns true to consume the action;
     * otherwise it returns false so the keyboard handles it as usual. The check uses the cached
     * names, but the values sent are re-read from the inputs.
     */
    private boolean onLastNameEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is the IME "done" action
        if (i == 6) {
            if (!UiUtils.isEmptyText(firstName) && !UiUtils.isEmptyText(lastName)) {
                UiUtils.hideKeyboard(getActivity());
                request.setfName(firstNameInput.getText().toString().trim());
                request.setlName(lastNameInput.getText().toString().trim());
                request.setDob("1900-01-01");
                // Registered before branching, so the pending request is set on both paths; on the
                // login path the password fields are added to the same object afterwards.
                BasicSignUpPresenter.setPendingRequest(request);
                if (launchedFromLogin) {
                    // The stored password fills both password fields, so the two always match.
                    request.setPassword(AppPref.getPassword());
                    request.setConfirmPassword(AppPref.getPassword());
                    presenter.signUpBasic(request);
                } else {
                    getHostActivity().onTaskResult(43, null);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * The flag is stored under the same key that onContentViewCreated reads back.
     */
    public static SignUpNameFragment newInstance(boolean launchedFromLogin) {
        Bundle args = new Bundle();
        args.putBoolean("isLaunchFromLogin", launchedFromLogin);
        SignUpNameFragment fragment = new SignUpNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindLastNameEditor() {
        lastNameInput.setOnEditorActionListener((textView, i, keyEvent) -> onLastNameEditorAction(textView, i, keyEvent));
    }

    private void bindFirstNameWatcher() {
        firstNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after onTextChanged has refreshed both cached names, so areFieldsValid sees
                // the current pair. An invalid first name forces the button off regardless of the
                // last name.
                if (!UiUtils.isValidName(editable.toString())) {
                    firstNameLayout.setError(getString(R.string.invalid_first_name));
                    setButtonEnabled(false);
                } else {
                    firstNameLayout.setError(null);
                    setButtonEnabled(presenter.areFieldsValid(firstName, lastName));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Both names are re-read so the cached pair stays current whichever field changed.
                firstName = firstNameInput.getText().toString().trim();
                lastName = lastNameInput.getText().toString().trim();
            }
        });
    }

    private void bindLastNameWatcher() {
        lastNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!UiUtils.isValidName(editable.toString())) {
                    lastNameLayout.setError(getString(R.string.invalid_last_name));
                    setButtonEnabled(false);
                } else {
                    lastNameLayout.setError(null);
                    setButtonEnabled(presenter.areFieldsValid(firstName, lastName));
                }
            }


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                firstName = firstNameInput.getText().toString().trim();
                lastName = lastNameInput.getText().toString().trim();
                // This watcher also updates the button here, before afterTextChanged may set it
                // back to false for an invalid last name.
                setButtonEnabled(presenter.areFieldsValid(firstName, lastName));
            }
        });
    }

    private void setInputFilters() {
        // Filters are installed before any prefill, so the setText calls in onContentViewCreated
        // pass their text through them too.
        firstNameInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        lastNameInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
    }

    @Override
    protected void onContentViewCreated(View view) {
        firstNameInput = view.findViewById(R.id.signup_name_et_first);
        lastNameInput = view.findViewById(R.id.signup_name_et_last);
        continueButton = view.findViewById(R.id.signup_name_btn_continue);
        firstNameLayout = view.findViewById(R.id.signup_name_tl_first);
        lastNameLayout = view.findViewById(R.id.signup_name_tl_last);
        initViews(view);
        RelativeLayout subtitle = view.findViewById(R.id.screen_subTitle);
        Toolbar toolBar = view.findViewById(R.id.toolbar);
        presenter = new BasicSignUpPresenter(this);
        // With no arguments the flag stays false; with arguments but no key it defaults to true.
        if (getArguments() != null) {
            launchedFromLogin = getArguments().getBoolean("isLaunchFromLogin", true);
        }
        request = new BasicSignUpDobRequest();
        continueButton.setOnClickListener(this);
        setInputFilters();
        // Watchers are attached before the prefill below, so setting saved names runs them and
        // enables the button if both names pass.
        bindFirstNameWatcher();
        bindLastNameWatcher();
        bindLastNameEditor();
        if (launchedFromLogin) {
            subtitle.setVisibility(View.VISIBLE);
            toolBar.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.header_title)).setText(getString(R.string.complete_your_profile));
            if (null != AppPref.getUserDetails()) {
                // An empty saved name becomes empty text, which leaves the matching cached name
                // empty and the button disabled.
                firstNameInput.setText((!UiUtils.isEmptyText(AppPref.getUserDetails().getFirstName())) ? AppPref.getUserDetails().getFirstName() : "");
                lastNameInput.setText((!UiUtils.isEmptyText(AppPref.getUserDetails().getLastName())) ? AppPref.getUserDetails().getLastName() : "");
            }
        } else {
            subtitle.setVisibility(View.GONE);
            toolBar.setVisibility(View.GONE);
        }

        UiUtils.showKeyboard(firstNameInput);
    }

    @Override
    public void onVerificationComplete() {
        if (!isAdded() && getHostActivity() == null) {
            return;
        }
        getHostActivity().onTaskResult(42, null);
    }

    @Override
    public void onClick(View view) {
        // Same steps as the done action but without the non-empty check; the watchers' control of
        // the button's enabled state is what gates this path.
        if (R.id.signup_name_btn_continue == view.getId()) {
            request.setfName(firstNameInput.getText().toString().trim());
            request.setlName(lastNameInput.getText().toString().trim());
            request.setDob("1900-01-01");
            BasicSignUpPresenter.setPendingRequest(request);
            if (launchedFromLogin) {
                request.setPassword(AppPref.getPassword());
                request.setConfirmPassword(AppPref.getPassword());
                presenter.signUpBasic(request);
            } else {
                getHostActivity().onTaskResult(43, null);
            }

        }
    }

    @Override
    public long getFragmentId() {
        // This form uses no fragment id or data source; callers receive 0 and null.
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_signup, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The input is only assigned once the content view is set up, so a resume before then
        // skips focusing.
        if (firstNameInput != null) {
            firstNameInput.requestFocus();
            UiUtils.showKeyboard(firstNameInput);
        }
    }
}
