/*
 * Drives a change-password screen with three password fields, a visibility toggle for each field
 * and a submit button. Validation and the network call go to ChangePasswordPresenter, which
 * reports back through the ChangePasswordView methods. One TextWatcher shared by all three fields
 * copies their text into the oldPassword, newPassword and confirmPassword fields on every edit,
 * and submit sends those cached strings rather than reading the widgets. Each EditText's tag holds
 * a Boolean meaning "shown as plain text", which both the watcher and the toggle handler read. The
 * presenter is created in onCreate, views are bound in onContentViewCreated, and onResume focuses
 * the old-password field.
 */
package changepassword;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.ui.base.LoadingFragment;

/**
 * This is a fragment class representing {@link ChangePasswordView}.
 */

public class ChangePasswordFragment extends LoadingFragment implements ChangePasswordView, RetryListener {

    public static final String TAG = ChangePasswordFragment.class.getSimpleName();
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private ImageView oldPasswordToggle;
    private ImageView newPasswordToggle;
    private ImageView confirmPasswordToggle;
    private Button submitButton;
    /**
     * Copies of the field text, refreshed by the watcher on every edit and emptied in
     * onDestroyView; submit and the keyboard Done action send these rather than the EditText
     * contents.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * Created in onCreate and used by both submit paths, which therefore rely on onCreate having
     * run first.
     */
    private ChangePasswordPresenter presenter;


    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        oldPasswordToggle = view.findViewById(R.id.oldPasswordToggle);
        newPasswordToggle = view.findViewById(R.id.newPasswordToggle);
        confirmPasswordToggle = view.findViewById(R.id.confirmPasswordToggle);

        oldPasswordEdit = view.findViewById(R.id.oldPasswordEdit);
        newPasswordEdit = view.findViewById(R.id.newPasswordEdit);
        confirmPasswordEdit = view.findViewById(R.id.confirmPasswordEdit);
        submitButton = view.findViewById(R.id.submitButton);
        // The inherited contentView is pointed at the logo image, which Glide then loads from a
        // raw resource.
        contentView = (ImageView) view.findViewById(R.id.app_logo);
        Glide.with(contentView).load(R.raw.app_logo).into(contentView);
        // The fragment itself handles clicks on the three toggles and the submit button; see
        // onClick.
        oldPasswordToggle.setOnClickListener(this);
        newPasswordToggle.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        confirmPasswordToggle.setOnClickListener(this);

        oldPasswordEdit.setTypeface(Typeface.DEFAULT);
        oldPasswordEdit.addTextChangedListener(watcher);


        newPasswordEdit.setTypeface(Typeface.DEFAULT);
        newPasswordEdit.addTextChangedListener(watcher);

        confirmPasswordEdit.setTypeface(Typeface.DEFAULT);
        confirmPasswordEdit.addTextChangedListener(watcher);

        // Only the new and confirm fields get the AppUtils input filter; the old-password field
        // has none.
        newPasswordEdit.setFilters(new InputFilter[]{AppUtils.getInputFilter()});
        confirmPasswordEdit.setFilters(new InputFilter[]{AppUtils.getInputFilter()});

                // Every field starts hidden (tag false). The watcher and togglePasswordVisibility
                // cast the tag to boolean, so a field without a tag would throw when null is
                // unboxed; the tags must be set before any edit or toggle.
                oldPasswordEdit.setTag(false);
        newPasswordEdit.setTag(false);
        confirmPasswordEdit.setTag(false);
        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so the cut, copy and paste menu never appears for these three fields.
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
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
        oldPasswordEdit.setCustomSelectionActionModeCallback(callback);
        newPasswordEdit.setCustomSelectionActionModeCallback(callback);
        confirmPasswordEdit.setCustomSelectionActionModeCallback(callback);
    }

    private final TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            // This space intentionally left blank
        }

        // Runs for an edit in any of the three fields, so it re-reads all three instead of using
        // s. Example: old "x", new "abcdefgh" (8 chars), confirm "abcdefg" (7) gives isSubmit
        // false; one more confirm character enables submit. Only emptiness and length are checked
        // here; matching and sameness are left to the presenter.
        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            newPassword = newPasswordEdit.getText().toString();
            confirmPassword = confirmPasswordEdit.getText().toString();
            oldPassword = oldPasswordEdit.getText().toString();
            // All three fields get text_white1 on every edit.
            confirmPasswordEdit.setTextColor(ContextCompat.getColor(newPasswordEdit.getContext(), R.color.text_white1));
            newPasswordEdit.setTextColor(ContextCompat.getColor(newPasswordEdit.getContext(), R.color.text_white1));
            oldPasswordEdit.setTextColor(ContextCompat.getColor(newPasswordEdit.getContext(), R.color.text_white1));
            boolean isSubmit = !TextUtils.isEmpty(oldPassword) &&
                    newPassword.length() >= 8 &&
                    confirmPassword.length() >= 8;
            updateSubmitButton(isSubmit);
            // Icons are recomputed for every field on each edit, so a field that becomes empty
            // falls back to the closed-eye icon while its visibility tag keeps its value.
            boolean oldPasswordToggleTag = (boolean) oldPasswordEdit.getTag();
            boolean newPasswordToggleTag = (boolean) newPasswordEdit.getTag();
            boolean confirmPasswordToggleTag = (boolean) confirmPasswordEdit.getTag();
            oldPasswordToggle.setImageResource(getToggleIconRes(oldPasswordEdit, oldPasswordToggleTag));
            newPasswordToggle.setImageResource(getToggleIconRes(newPasswordEdit, newPasswordToggleTag));
            confirmPasswordToggle.setImageResource(getToggleIconRes(confirmPasswordEdit, confirmPasswordToggleTag));
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This space intentionally left blank
        }

        // Enabling also installs a Done-key listener on the confirm field, and a new one replaces
        // it on each qualifying edit. Disabling removes it, so the keyboard action can submit only
        // while the button could.
        private void updateSubmitButton(boolean isSubmit) {
            if (isSubmit) {
                submitButton.setEnabled(true);
                submitButton.setTextColor(ContextCompat.getColor(submitButton
                        .getContext(), R.color.text_white1));
                submitButton.setBackgroundColor(ContextCompat.getColor(submitButton
                        .getContext(), R.color.colorPrimary));
                confirmPasswordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Done submits the cached strings just as the button does, then hides the
                        // keyboard if a host activity is still present.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            presenter.changePassword(oldPassword, newPassword, confirmPassword);
                            if (getHostActivity() != null) {
                                UiUtils.hideKeyboard(getHostActivity());
                            }
                        }

                        // Returning false leaves the editor action unconsumed, so the default Done
                        // handling still runs after the submit.
                        return false;
                    }
                });

            } else {
                submitButton.setEnabled(false);
                submitButton.setTextColor(ContextCompat.getColor(submitButton
                                .getContext(),
                        R.color.disabled_text_white));
                submitButton.setBackgroundColor(ContextCompat.getColor(submitButton
                        .getContext(), R.color.disabled_button));
                confirmPasswordEdit.setOnEditorActionListener(null);

            }
        }
    };

    /**
     * Flips the field's tag and switches its input type between visible and hidden password, with
     * the matching eye icon. It is called from onClick only when the field has text. The next edit
     * overwrites this icon through getToggleIconRes, which shows eye_disable rather than
     * eye_closed_copy for a hidden field that has text.
     */
    private void togglePasswordVisibility(final ImageView passwordToggle, EditText passwordEdit) {
        boolean isChecked = (boolean) passwordEdit.getTag();
        final boolean newState = !isChecked;
        passwordEdit.setTag(newState);
        if (newState) {
            passwordToggle.setImageResource(R.drawable.eye_open_copy);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The cursor is placed after the last character so typing resumes at the end.
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else {
            passwordToggle.setImageResource(R.drawable.eye_closed_copy);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // A password input type switches a TextView to a monospace typeface, so the default is
            // set again to match the other fields.
            passwordEdit.setTypeface(Typeface.DEFAULT);
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter keeps this fragment as its view and calls back into showProgress,
        // showError and showMessage.
        presenter = new ChangePasswordPresenter(this);
    }

    @Override
    public void onRetry() {

        // Retrying only dismisses the keyboard; no request is sent again.
        hideKeyboard();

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
    public void showProgress(boolean isShow) {

        if (isShow) {
            // Passes a fixed 1000L to the inherited showLoading.
            showLoading(1000L);
        } else {
            hideLoading();
        }
    }
    @Override
    public void showError(int type, String message) {
        // Types 1 and 2 keep the given message; 3 and 4 use local texts.
        if (type != 1 && type != 2) {
            if (type == 3) {
                message = getString(R.string.field_name_confirm_password_mismatch);
            } else if (type == 4) {
                message = getString(R.string.field_name_new_password_mismatch);
            } else {
                message = null;
            }
        }
        // A type outside 1 to 4 has left message null, so nothing is shown. The dialog is also
        // skipped once the fragment has no context.
        if (!TextUtils.isEmpty(message)) {
            if (getContext() != null) {
                DialogUtils.showDetailDialog(getHostActivity(), null, message, null, true, false, true, false, false, null);
            }
        }
    }

    /**
     * Acts only while the fragment is added and still has a host activity.
     */
    public void hideKeyboard() {
        if (isAdded() && getHostActivity() != null) {
            AppUtils.dismissKeyboard(getHostActivity());
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // Without a failure request (the success path passes null), the fragment is passed as the
        // dialog's RetryListener. With one, the request is handed to the dialog and no listener is
        // given, and the boolean flags differ between the two calls.
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            if (logFailureRequest == null) {
                DialogUtils.showDetailDialog(getHostActivity(), null, message, null, true, true, false, false, false, this);
            } else {
                DialogUtils.showDetailDialog(getHostActivity(), null, message, logFailureRequest, true, false, true, false, false, null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The cached passwords are emptied when the view goes away, before the superclass tears it
        // down.
        oldPassword = "";
        newPassword = "";
        confirmPassword = "";

        super.onDestroyView();
    }


    /**
     * For an empty field the result is eye_closed_copy whatever the tag. Otherwise a true tag
     * gives eye_open_copy and a false tag gives eye_disable.
     */
    public int getToggleIconRes(EditText passwordEdit, boolean passwordToggle) {
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            return R.drawable.eye_closed_copy;
        } else {
            return passwordToggle ? R.drawable.eye_open_copy : R.drawable.eye_disable;
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submitButton:
                // The button is enabled only while the watcher's length rule holds, so a click
                // sends whatever the cached strings hold at that moment.
                UiUtils.hideKeyboard(getHostActivity());
                 presenter.changePassword(oldPassword, newPassword, confirmPassword);
                 break;
            case R.id.newPasswordToggle:
                // Toggles do nothing on an empty field, so a tag never flips while its field has
                // no text.
                if (!TextUtils.isEmpty(newPasswordEdit.getText().toString()))
                    togglePasswordVisibility(newPasswordToggle, newPasswordEdit);
                break;
            case R.id.oldPasswordToggle:
                if (!TextUtils.isEmpty(oldPasswordEdit.getText().toString()))
                    togglePasswordVisibility(oldPasswordToggle, oldPasswordEdit);
                break;
            case R.id.confirmPasswordToggle:
                if (!TextUtils.isEmpty(confirmPasswordEdit.getText().toString()))
                    togglePasswordVisibility(confirmPasswordToggle, confirmPasswordEdit);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are null until onContentViewCreated has run. Once they are bound, the old-password
        // field gets focus and the soft keyboard.
        if (oldPasswordEdit != null) {
            oldPasswordEdit.requestFocus();
            UiUtils.showKeyboard(oldPasswordEdit);
        }
    }
}
