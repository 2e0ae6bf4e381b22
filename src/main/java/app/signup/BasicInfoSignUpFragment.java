/*
 * Collects a first and last name for sign-up, keeps the continue button's enabled state in step
 * with validation, and hands the result on. Two text watchers keep trimmed copies of both names
 * current and ask BasicSignUpPresenter whether the pair is valid. The continue button and the
 * keyboard's Done action on the last-name field run the same submit steps. Those steps fill the
 * shared request and store it with the presenter. When opened from login they submit at once with
 * the saved password; otherwise they tell the host activity to move on. A finished verification is
 * also reported to the host.
 */
package app.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.signup.BasicSignUpDobRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.auth.BasicSignUpPresenter;
import listeners.ValueChangeListener;
import app.signup.view.VerificationCompleteView;
import app.ui.base.LoadingFragment;

public class BasicInfoSignUpFragment extends LoadingFragment implements VerificationCompleteView {

    public static final String TAG = "j";

    private EditText firstNameInput, lastNameInput;
    private Button continueButton;
    private TextInputLayout firstNameLayout, lastNameLayout;
    private BasicSignUpPresenter presenter;
    /**
     * Trimmed copies of the two inputs, refreshed by both text watchers on every keystroke. The
     * editor action tests these cached values rather than reading the inputs again.
     */
    private String firstName;
    private String lastName;
    /**
     * Set from the arguments in onContentViewCreated. It keeps its default of false only when the
     * fragment has no arguments bundle at all.
     */
    private boolean launchedFromLogin;
    /**
     * One request object is created per view creation and reused. Each submit overwrites its name,
     * date-of-birth and (in login mode) password fields.
     */
    private BasicSignUpDobRequest signUpRequest;

    private ValueChangeListener toolbarController;


    /**
     * Handles keyboard actions from the last-name field only. It submits when the action is Done
     * and both cached names are non-empty. It returns true to consume the action when it submits,
     * and false otherwise, so the system's default handling still runs.
     */
    private boolean onNameEditorAction(TextView v, int keyCode, KeyEvent
            keyEvent) {
        if (EditorInfo.IME_ACTION_DONE == keyCode) {
            if (!UiUtils.isEmptyText(firstName)
                    && !(UiUtils.isEmptyText(lastName))) {
                UiUtils.hideKeyboard(getActivity());
                // The names come straight from the inputs, trimmed, rather than from the cached
                // fields, so they hold the latest text even if a watcher has not run.
                signUpRequest.setfName(firstNameInput.getText().toString().trim());
                signUpRequest.setlName(lastNameInput.getText().toString().trim());
                // A fixed date-of-birth string is always sent, since this screen has no date
                // input.
                signUpRequest.setDob("1900-01-01");

                // The filled request is stored with the presenter before branching.
                // PasswordSignUpFragment reads it back through getPendingRequest and adds the
                // password there.
                BasicSignUpPresenter.setPendingRequest(signUpRequest);
                // From login, the password already held in AppPref fills both password fields and
                // the request is submitted here. Otherwise the host gets code 43 and no network
                // call is made from this screen.
                if (launchedFromLogin) {
                    signUpRequest.setPassword(AppPref.getPassword());
                    signUpRequest.setConfirmPassword(AppPref.getPassword());
                    presenter.signUpBasic(signUpRequest);
                } else {
                    getHostActivity().onTaskResult(43, null);
                }
                return true;
            }

        }
        return false;

    }

    /**
     * The flag travels in the arguments bundle so onContentViewCreated can read it back.
     */
    public static BasicInfoSignUpFragment newInstance(boolean isLaunchFromLogin) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLaunchFromLogin", isLaunchFromLogin);
        BasicInfoSignUpFragment fragment = new BasicInfoSignUpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupEditorActions() {

        // Only the last-name field gets the Done handler, since it is the final input on the
        // screen.
        lastNameInput.setOnEditorActionListener(this::onNameEditorAction);
    }


    private void addFirstNameWatcher() {
        firstNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both names are refreshed, even though only the first name changed, because
                // areFieldsValid needs the pair.
                firstName = firstNameInput.getText().toString().trim();
                lastName = lastNameInput.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only this field's own text is checked for a per-field error. A bad name shows
                // the error and forces the button off, whatever the other field holds.
                if (!UiUtils.isValidName(s.toString())) {
                    firstNameLayout.setError(getString(R.string.auth_error_invalid_first_name));
                    setContinueEnabled(false);

                } else {

                    firstNameLayout.setError(null);
                    // With this field valid, the button follows the presenter's check of both
                    // names. For example, a valid first name with an empty last name can still
                    // leave the button disabled.
                    setContinueEnabled(presenter.areFieldsValid(firstName, lastName));
                }

            }
        });

    }

    private void addLastNameWatcher() {
        lastNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                firstName = firstNameInput.getText().toString().trim();
                lastName = lastNameInput.getText().toString().trim();
                // This sets the button early; afterTextChanged runs next for the same edit and
                // sets it again after the last-name format check.
                setContinueEnabled(presenter.areFieldsValid(firstName, lastName));
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!UiUtils.isValidName(s.toString())) {
                    lastNameLayout.setError(getString(R.string.auth_error_invalid_last_name));
                    setContinueEnabled(false);
                } else {
                    lastNameLayout.setError(null);
                    setContinueEnabled(presenter.areFieldsValid(firstName, lastName));
                }
            }
        });

    }

    private void setupInputFilters() {
        firstNameInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        lastNameInput.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
    }

    /**
     * Enables or disables continue and recolours its text to match. The colour is set only when
     * the button has a context.
     */
    private void setContinueEnabled(boolean areFieldsValid) {
        if (areFieldsValid) {
            continueButton.setEnabled(true);
            if (continueButton.getContext() != null)
                continueButton.setTextColor(ContextCompat.getColor(continueButton.getContext(), R.color.dashboard_tab_tint_color));
        } else {
            continueButton.setEnabled(false);
            if (continueButton.getContext() != null)
                continueButton.setTextColor(ContextCompat.getColor(continueButton.getContext(), R.color.textColorSecondary));

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_basic_info, container, false);
    }

    @Override
    protected void onContentViewCreated(View view) {
        firstNameInput = view.findViewById(R.id.et_firstname);
        lastNameInput = view.findViewById(R.id.et_last_name);
        continueButton = view.findViewById(R.id.btn_continue);
        firstNameLayout = view.findViewById(R.id.first_name_layout);
        lastNameLayout = view.findViewById(R.id.last_name_layout);
        // The presenter must exist before the watchers are added below, since every watcher
        // callback calls areFieldsValid on it.
        presenter = new BasicSignUpPresenter(this);

        // The default of true applies only when a bundle exists without the key. newInstance
        // always writes the key.
        if (getArguments() != null) {
            launchedFromLogin = getArguments().getBoolean("isLaunchFromLogin", true);
        }
        View loginToolbarLayout = view.findViewById(R.id.login_toolbar_layout);

        contentView = view.findViewById(R.id.logo);

        Glide.with(contentView)
                .load(R.drawable.sq_login_logo)
                .into(contentView);

        // A fresh request is created before any listener can fire, so the submit paths never see a
        // null request.
        signUpRequest = new BasicSignUpDobRequest();
        continueButton.setOnClickListener(this);
        // Filters are set before the watchers so text rejected by the filter never reaches them.
        setupInputFilters();
        addFirstNameWatcher();
        addLastNameWatcher();
        setupEditorActions();

        if (launchedFromLogin) {

            loginToolbarLayout.setVisibility(View.VISIBLE);
            getHostActivity().setupToolbar();
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

            if (toolbarController != null) {
                toolbarController.onValueChanged(getString(R.string.screen_name_new_account_signup), 0.0f);
            }

            // The watchers are already attached, so prefilling from saved user details updates the
            // cached names, errors and button state as if the user had typed.
            if (AppPref.getUserDetails() != null) {
                firstNameInput.setText(!UiUtils.isEmptyText(AppPref.getUserDetails().getFirstName()) ? AppPref.getUserDetails().getFirstName() : "");
                lastNameInput.setText(!UiUtils.isEmptyText(AppPref.getUserDetails().getLastName()) ? AppPref.getUserDetails().getLastName() : "");
            }

        } else {
            loginToolbarLayout.setVisibility(View.GONE);
        }

        UiUtils.showKeyboard(firstNameInput);

    }

    @Override
    public void onVerificationComplete() {
        // Returns early when the fragment is detached or has no host, so a late callback does not
        // touch the activity.
        if (!isAdded() || getHostActivity() == null) {
            return;
        }
        getHostActivity().onTaskResult(42, null);
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public void onClick(View v) {

        // Same steps as the Done action, but with no emptiness check here; the button's enabled
        // state is the only guard.
        if (R.id.btn_continue == v.getId()) {
            signUpRequest.setfName(firstNameInput.getText().toString().trim());
            signUpRequest.setlName(lastNameInput.getText().toString().trim());
            signUpRequest.setDob("1900-01-01");

            BasicSignUpPresenter.setPendingRequest(signUpRequest);
            if (launchedFromLogin) {
                signUpRequest.setPassword(AppPref.getPassword());
                signUpRequest.setConfirmPassword(AppPref.getPassword());
                presenter.signUpBasic(signUpRequest);
            } else {
                getHostActivity().onTaskResult(43, null);
            }
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view may not have been created yet, so the null check avoids focusing a missing
        // field.
        if (firstNameInput != null) {
            firstNameInput.requestFocus();
            UiUtils.showKeyboard(firstNameInput);
        }
    }
}
