/*
 * Runs a support contact form where the user enters a name, email and description, may add
 * attachments, and submits a case through CaseSubmissionPresenter, which reports back through the
 * CaseSubmissionView callbacks below. onCreate sets up the window and the presenter, and
 * onAfterToolbarSetup binds the views, attaches listeners and prefills known user details. One
 * TextWatcher copies trimmed field text into nameValue, emailValue and descriptionValue, and those
 * cached values decide whether the submit button and the keyboard Done action may submit.
 * Attachment picks, permission results and activity results pass between this activity and
 * AttachmentView. A successful submission finishes with RESULT_OK.
 */
package com.fenrimex.android.ui.appsupport.v2;

import app.analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.attachment.AttachmentActionAdapter;
import app.attachment2.AttachmentUtils;
import app.ui.base.BaseActivity;
import contacts.view.CaseSubmissionView;
import app.adapter.base.CategoryLoader;
import app.presenters.CaseSubmissionPresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseSubmissionResponse;
import com.fenrimex.android.network.models.response.contacts.caselist.Reason;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.attachment.AttachmentDetail;
import com.fenrimex.android.ui.attachment.activity.ManageAttachmentActivity;
import com.fenrimex.android.ui.attachment.view.AttachmentView;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class ContactSequoiaActivityV2 extends BaseActivity implements CaseSubmissionView {
    private static final String TAG = ContactSequoiaActivityV2.class.getSimpleName();

    private Button submitButton;
    private EditText nameField, emailField, descriptionField;
    private AttachmentView attachmentView;
    private ScrollView scrollView;

    /**
     * Trimmed copies of the three fields, refreshed by the shared TextWatcher on every edit; they
     * stay null until a field first changes.
     */
    private String nameValue;
    private String emailValue;
    private String descriptionValue;
    private CaseSubmissionPresenter presenter;

    /**
     * Sent as the JSON reason and as the analytics label on every submit.
     */
    private String reason = "Mobile App"; // support activity always logs as Mobile App
    /**
     * Keeps a second failure dialog from stacking on one already showing; cleared in
     * onRetry.
     */
    private boolean dialogShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        primaryColor = R.attr.colorPrimaryApp;
        accentColor = R.attr.colorAccentApp;
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.blue));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        setContentView(R.layout.activity_contact_sequoia_v2);
        presenter = new CaseSubmissionPresenter(this);

        // The hasExtra check keeps the inherited skipResumeFlow value when the extra is absent;
        // start always puts it.
        if (getIntent().hasExtra("onBoardingFlow")) {
            skipResumeFlow = getIntent().getBooleanExtra("onBoardingFlow", false);
        }

        TextView title = findViewById(R.id.titleText);
        title.setText(UiUtils.getAppString(R.string.contact_sequoia));
        title.setVisibility(View.VISIBLE);
        findViewById(R.id.closeImage).setVisibility(View.GONE);
        // The activity is the click listener, so this button and the submit button both end up in
        // onClick.
        findViewById(R.id.homeImageButton).setOnClickListener(this);
    }

    @Override
    protected void onAfterToolbarSetup() {
        nameField = findViewById(R.id.name_field);
        emailField = findViewById(R.id.email_field);
        descriptionField = findViewById(R.id.description_field);
        submitButton = findViewById(R.id.button_submit);
        scrollView = findViewById(R.id.scroll_view);
        initLoadingViews();
        submitButton.setOnClickListener(this);
        // Watchers must be attached before prefillUserDetails, because the setText calls there
        // fire them and fill the cached values and the button state.
        setupTextWatchers();
        setupEditorAction();
        prefillUserDetails();
        setupAttachments();
    }

    /**
     * Returns early when the layout has no attachment view, leaving it without a listener.
     */
    private void setupAttachments() {
        attachmentView = findViewById(R.id.attachmentLayout);
        if (attachmentView == null)
            return;

        attachmentView.setMediaPickerListener(new AttachmentActionAdapter() {
            @Override
            public void onAttachmentDetail(int position, AttachmentDetail detail) {
                super.onAttachmentDetail(position, detail);
                final List<String> uriList = attachmentView.getAttachmentUriList();
                ManageAttachmentActivity.startActivityForAttachment(ContactSequoiaActivityV2.this, detail, uriList, position);
            }

            @Override
            public void onIntentResult(int requestCode, Intent intent) {
                super.onIntentResult(requestCode, intent);
                // 2005 is the code AttachmentListManager.onAddClicked sends with its view intent;
                // that intent goes through AttachmentUtils.startChooser, and any other code is
                // launched directly so its result comes back in onActivityResult.
                if (requestCode == 2005) {
                    AttachmentUtils.startChooser(ContactSequoiaActivityV2.this, intent);
                } else {
                    ContactSequoiaActivityV2.this.startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void onError(int requestCode) {
                super.onError(requestCode);
                // When checkPermission passes for this request code the attachment is removed;
                // otherwise permission is requested for that code, and onRequestPermissionsResult
                // forwards the answer to attachmentView.
                if (AttachmentUtils.checkPermission(ContactSequoiaActivityV2.this, requestCode)) {
                    attachmentView.removeAttachment(requestCode);
                } else {
                    AttachmentUtils.requestPermission(ContactSequoiaActivityV2.this, requestCode);
                }
            }
        });
    }

    private void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    /**
     * All three trimmed values must be non-empty; a description of only spaces trims to "" and
     * keeps submit disabled.
     */
    private boolean isFormComplete() {
        return !UiUtils.isEmptyText(nameValue) && !UiUtils.isEmptyText(emailValue) && !UiUtils.isEmptyText(descriptionValue);
    }

    private void setupTextWatchers() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads all three fields whichever one changed, since this one watcher serves them
                // all.
                nameValue = nameField.getText().toString().trim();
                emailValue = emailField.getText().toString().trim();
                descriptionValue = descriptionField.getText().toString().trim();
                setSubmitEnabled(isFormComplete());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        emailField.addTextChangedListener(watcher);
        nameField.addTextChangedListener(watcher);
        descriptionField.addTextChangedListener(watcher);
    }

    private void setupEditorAction() {
        descriptionField.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Uses the same test as isFormComplete; returning false leaves any other action, or Done on an
     * incomplete form, to the default keyboard handling.
     */
    private boolean onEditorAction(TextView v, int action, KeyEvent event) {
        if (action == EditorInfo.IME_ACTION_DONE && !UiUtils.isEmptyText(nameValue) && !UiUtils.isEmptyText(emailValue) && !UiUtils.isEmptyText(descriptionValue)) {
            submitForm();
            return true;
        }
        return false;
    }

    private void prefillUserDetails() {
        final UserDetails userDetails = AppPref.getUserDetails();
        // Without an activated account, stored details and a complete profile, nothing is
        // prefilled and the user starts typing in the name field.
        if (!AppPref.isAccountActivated() || userDetails == null || !AppUtils.isProfileComplete()) {
            if (nameField != null) {
                nameField.requestFocus();
                UiUtils.showKeyboard(nameField);
            }
            return;
        }

        // A missing part becomes an empty string, so a first name alone gives that name plus a
        // trailing space and neither part gives a single space.
        String name = String.format("%s %s",
                !UiUtils.isEmptyText(userDetails.getFirstName()) ? userDetails.getFirstName() : "",
                !UiUtils.isEmptyText(userDetails.getLastName()) ? userDetails.getLastName() : "");

        if (!UiUtils.isEmptyText(name)) {
            nameField.setText(name);
            nameField.setTextColor(ContextCompat.getColor(emailField.getContext(), R.color.text_color));
            // The prefilled name is locked; its text colour is set first so it keeps the normal
            // colour while disabled.
            nameField.setEnabled(false);

            // Focus moves to the first field that still needs input: the description when an email
            // is known, otherwise the email field.
            if (!UiUtils.isEmptyText(userDetails.getEmail())) {
                if (descriptionField != null) {
                    descriptionField.requestFocus();
                    UiUtils.showKeyboard(descriptionField);
                }
            } else {
                if (emailField != null) {
                    emailField.requestFocus();
                    UiUtils.showKeyboard(emailField);
                }
            }
        } else {
            if (nameField != null) {
                nameField.requestFocus();
                UiUtils.showKeyboard(nameField);
            }
        }

        // Runs whatever happened to the name, so a known email is filled and locked even when the
        // name field stays editable.
        if (!UiUtils.isEmptyText(userDetails.getEmail())) {
            emailField.setText(userDetails.getEmail());
            emailField.setTextColor(ContextCompat.getColor(emailField.getContext(), R.color.text_color));
            emailField.setEnabled(false);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                submitForm();
                break;
            case R.id.homeImageButton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The email is read straight from the field rather than from emailValue, then checked for
     * format before the network check; either failure shows a dialog and sends nothing.
     */
    private void submitForm() {
        String email = emailField.getText().toString().trim();
        if (AppUtils.isValidEmail(email)) {
            if (ApiResponseHandler.isNetworkAvailable()) {
                // Logged before the request is sent, so it counts attempts whether or not the case
                // is accepted.
                AnalyticsTracker.logAdvocateCaseSubmitted(reason);
                String requestJson = buildRequestJson();
                List<Object> files = attachmentView.getAttachmentsAsObject();
                presenter.submitCase(requestJson, files);
            } else {
                showErrorDetailDialog(getString(R.string.no_network_message));
            }
        } else {
            showErrorDetailDialog(getString(R.string.invalid_email_message));
            emailField.requestFocus();
            // Puts the cursor at the end of the rejected email so the user can correct it.
            emailField.setSelection(emailField.getText().length());
        }
    }

    /**
     * Only reason and description go into the JSON, for example {"reason":"Mobile
     * App","description":"..."}; the description is sent untrimmed, and a JSONException leaves the
     * empty string to be returned.
     */
    private String buildRequestJson() {
        String json = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("reason", reason);
            obj.put("description", descriptionField.getText().toString());
            json = obj.toString();
        } catch (JSONException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }
        return json;
    }

    private void scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void showError(String error) {
        // Skips the dialog while the activity is closing, since the presenter may answer late.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        showErrorDetailDialog(error);
    }

    @Override
    public void onRetry() {
        // Lets the next dialog-worthy message in showMessage open a new failure dialog.
        dialogShown = false;
    }

    @Override
    public void onCaseSubmitted(CaseSubmissionResponse response) {
        // The caller started this screen through start with request code 13 and gets RESULT_OK
        // back there.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
        // Dialog-worthy messages open at most one failure dialog until onRetry clears dialogShown;
        // all other messages become a toast, and empty ones are dropped.
        if (AppUtils.isActivityDestroyed(this) || UiUtils.isEmptyText(message)) {
            return;
        }
        if (AppUtils.isDialogMessage(message)) {
            if (!dialogShown) {
                dialogShown = true;
                DialogUtils.showLogFailureDialog(this, message, failureRequest, TAG, this, true, true);
            }
        } else {
            UiUtils.showToast(message);
        }
    }

    @Override
    public void showReasons(List<Reason> reasons) {
    }

    @Override
    public void showProgress(boolean show) {
        // While loading, the fields, attachments and submit button are covered; afterwards the
        // button state is recomputed from the cached values rather than simply enabled.
        if (show) {
            attachmentView.setLoading(false);
            showLoading(0L, nameField, emailField, descriptionField, attachmentView, submitButton);
        } else {
            attachmentView.setLoading(true);
            hideLoading(nameField, emailField, descriptionField, attachmentView);
            setSubmitEnabled(isFormComplete());
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0L;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An added or removed attachment does not touch the text fields, so the button state is
        // recomputed here.
        AttachmentUtils.handleActivityResult(this, attachmentView, requestCode, resultCode, data, TAG);
        setSubmitEnabled(isFormComplete());
        // Posted so the scroll runs after the new attachment has been laid out and the content
        // height has grown.
        scrollView.post(this::scrollToBottom);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // handling request permission results
        attachmentView.onPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when setupAttachments found no attachment view.
        if (attachmentView != null) {
            AttachmentUtils.deleteCameraFiles(this, attachmentView.getAttachmentDetailList());
        }
    }

    private void showErrorDetailDialog(String error) {
        // Empty messages and closing activities get no dialog.
        if (isDestroyed() || isFinishing() || UiUtils.isEmptyText(error)) {
            return;
        }
        DialogUtils.showDetailDialog(this, null, error, null, true, false, true, true, false, null);
    }

    /**
     * Puts both extras into the launch intent; the boolean is read back in onCreate as
     * skipResumeFlow.
     */
    public static void start(Activity activity, LogFailureRequest logFailureRequest, boolean onBoardingFlow) {
        Intent i = new Intent(activity, ContactSequoiaActivityV2.class);
        i.putExtra("logFailureRequest", Parcels.wrap(logFailureRequest));
        i.putExtra("onBoardingFlow", onBoardingFlow);
        activity.startActivityForResult(i, 13);
    }
}
