/*
 * Password-reset screen where the user enters a token, a new password and its confirmation, which
 * go to a change-password presenter created in onCreate. One text watcher rereads all three fields
 * on every edit and stores them in fields that both the submit button click and the keyboard Done
 * action send to the presenter. Submission is enabled only once the token is non-empty and both
 * passwords have at least 8 characters. The presenter reports back through showProgress, showError
 * and showMessage, which become a loading indicator or detail dialogs. The stored values are reset
 * to empty strings when the view is destroyed.
 */
package app.passwordreset.ui;

import changepassword.ChangePasswordPresenter;
import changepassword.ChangePasswordView;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.ui.base.LoadingFragment;

public class PasswordResetFragment extends LoadingFragment implements ChangePasswordView, RetryListener {

    public static PasswordResetFragment newInstance() {
        return new PasswordResetFragment();
    }

    public static final String TAG = "a";
    private String token;
    private String password;
    private String confirmPassword;
    private EditText passwordInput;
    private EditText confirmInput;
    private ChangePasswordPresenter presenter;
    private Button submitButton;
    private TextInputEditText tokenInput;
    /**
     * All three inputs share this watcher, so any edit recomputes the state from the current text
     * of every field. Because it reads all three views, they must be bound before it is attached.
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            password = passwordInput.getText().toString();
            confirmPassword = confirmInput.getText().toString();
            token = tokenInput.getText().toString();

            // Example: a token "x", a password of 8 characters and a confirmation of 7 give false,
            // so submit stays disabled. The two passwords are not compared here.
            boolean enable = !UiUtils.isEmptyText(token) && password.length() >= 8
                    && confirmPassword.length() >= 8;
            updateSubmitState(enable);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // do nothing
        }

        // Toggles the button and the Done handler together, so the keyboard action can submit only
        // when the button could.
        private void updateSubmitState(boolean enable) {
            if (enable) {
                submitButton.setEnabled(true);
                // The Done listener is attached only in this branch; the disabled branch removes
                // it.
                confirmInput.setOnEditorActionListener((textView, i, keyEvent) -> handleEditorAction(textView, i, keyEvent));
            } else {
                submitButton.setEnabled(false);
                confirmInput.setOnEditorActionListener(null);
            }
        }

        // Submits with the values captured by the last text change. Returning false leaves the
        // action unconsumed, so the editor's default handling still runs.
        private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.changePassword(token, password, confirmPassword);
                // The host activity can be absent once the fragment is detached, so the keyboard
                // is hidden only when it exists.
                if (getHostActivity() != null)
                    UiUtils.hideKeyboard(getHostActivity());
            }
            return false;
        }
    };

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        // The views are found before the watcher is attached further down, because the watcher
        // dereferences all of them.
        tokenInput = contentView.findViewById(R.id.token_input);
        passwordInput = contentView.findViewById(R.id.password_input);
        confirmInput = contentView.findViewById(R.id.confirm_input);

        submitButton = contentView.findViewById(R.id.submit_button);

        initViews(contentView);

        // The fragment itself is the click listener; onClick calls the base class first and then
        // handles the submit button.
        submitButton.setOnClickListener(this);


        Branding branding = BrandingHolder.getBranding2();
        ContextCompat.getColor(requireContext(), R.color.colorAccentBW);
        if (branding != null) {
            try {
                Color.parseColor(branding.getThemeColor());

            } catch (IllegalArgumentException iae) {
                // Color.parseColor throws IllegalArgumentException for an unparseable colour
                // string, which is reported here instead of propagating out of view setup.
                LogUtils.reportError(TAG, iae.getMessage(), iae, false);
            }
        }


        tokenInput.addTextChangedListener(passwordWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        confirmInput.addTextChangedListener(passwordWatcher);

        passwordInput.setFilters(new InputFilter[]{AppUtils.getPasswordInputFilter()});
        confirmInput.setFilters(new InputFilter[]{AppUtils.getPasswordInputFilter()});

        tokenInput.setTag(false);
        passwordInput.setTag(false);
        confirmInput.setTag(false);

        // Disables the copy/paste selection menu on the input fields
        ActionMode.Callback disableCallBack = new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false from onCreateActionMode cancels the action mode, so no cut, copy
                // or paste menu appears on selection.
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
        };

        tokenInput.setCustomSelectionActionModeCallback(disableCallBack);
        passwordInput.setCustomSelectionActionModeCallback(disableCallBack);
        confirmInput.setCustomSelectionActionModeCallback(disableCallBack);

    }

    /**
     * Maps the presenter's numeric reason to a message. Reasons 1 and 2 show the supplied detail,
     * 3 and 4 show the empty-password and empty-confirmation warnings, and any other reason leaves
     * the message null, so no dialog appears.
     */
    @Override
    public void showError(int reason, String reasonDetail) {
        String message = null;

        if (reason == 1 || reason == 2) {
            message = reasonDetail;
        } else if (reason == 3) {
            message = getString(R.string.warning_password_empty);
        } else if (reason == 4) {
            message = getString(R.string.warning_confirm_password_empty);
        }

        // No dialog is shown when the fragment has no context, for example after it has been
        // detached.
        if (!UiUtils.isEmptyText(message) && getContext() != null) {
            DialogUtils.showDetailDialog(getHostActivity(), null, message,
                    null, true,
                    false, true,
                    true, false,
                    null);
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {

        if (getContext() == null || UiUtils.isEmptyText(message)) {
            return;
        }

        // Without a failure log request, the dialog gets this fragment as its retry listener,
        // which routes to onRetry. With a request, the request is passed to the dialog and no
        // listener is given.
        if (logFailureRequest == null) {
            DialogUtils.showDetailDialog(getHostActivity(), null, message,
                    null, true, true, false,
                    true, false, this);
        } else {


            DialogUtils.showDetailDialog(getHostActivity(), null, message,
                    logFailureRequest, true,
                    false, true, true, false,
                    null);
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(1000L);
        } else {
            hideLoading();
        }
    }

    public void hideKeyboard() {
        // Both checks keep the call from running while the fragment is detached from its activity.
        if (isAdded() && getHostActivity() != null) {
            AppUtils.hideSoftInput(getHostActivity());
        }
    }

    @Override
    public void onRetry() {
        // A retry from the dialog only hides the keyboard; it does not resubmit.
        hideKeyboard();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
       if (view.getId() == R.id.submit_button) {
            UiUtils.hideKeyboard(getHostActivity());
            // Sends the values stored by the watcher, not the live field text; if no edit has
            // happened yet they are still null.
            presenter.changePassword(token, password, confirmPassword);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the view exists and is given this fragment as its view.
        presenter = new ChangePasswordPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating through a clone wrapped in AppTheme gives the layout that theme whatever the
        // host activity's theme is.
        LayoutInflater lThemedInflater = inflater.cloneInContext(
                new ContextThemeWrapper(getActivity(), R.style.AppTheme));

        return lThemedInflater.inflate(R.layout.fragment_password_reset, container, false);
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public void onDestroyView() {
        // Clears the captured token and passwords when the view goes away, since the fragment
        // instance can outlive its view.
        token = "";
        password = "";
        confirmPassword = "";
        super.onDestroyView();
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
