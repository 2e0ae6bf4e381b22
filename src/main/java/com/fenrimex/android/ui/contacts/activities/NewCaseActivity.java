/*
 * Runs the form for filing a new case: the user picks a reason from a spinner filled by the
 * presenter, writes a description, optionally adds attachments, and submits. onCreate only
 * inflates the layout, and onAfterToolbarSetup looks up the views, attaches listeners and asks the
 * presenter for reasons, so the view fields stay null until it has run. The reasons list mirrors
 * the spinner's positions, with the select-reason prompt at index 0, and every change re-runs
 * isFormValid to enable or disable submit. Submitting sends the request JSON and attachments to
 * the presenter, and success saves the attachment bitmaps and opens CaseSubmittedActivity.
 */
package com.fenrimex.android.ui.contacts.activities;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAttributeValue;
import app.analytics.UserProperty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseSubmissionResponse;
import com.fenrimex.android.network.models.response.contacts.caselist.Reason;
import com.fenrimex.android.network.models.response.signup.PlansRelatedUserDetails;
import com.fenrimex.android.ui.attachment.AttachmentDetail;
import com.fenrimex.android.ui.attachment.activity.ManageAttachmentActivity;
import com.fenrimex.android.ui.attachment.view.AttachmentView;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapters.SpinnerAdapter;
import app.attachment.AttachmentActionAdapter;
import app.attachment2.AttachmentUtils;
import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.decor.SimpleTextWatcher;
import app.dialogs.SettingsDialog;
import app.presenters.CaseSubmissionPresenter;
import app.ui.base.BaseActivity;
import contacts.view.CaseSubmissionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCaseActivity extends BaseActivity implements CaseSubmissionView {

    public static final String TAG = "NewCaseActivity";
    private Spinner reasonSpinner;
    private EditText descriptionInput;
    private Button submitButton;
    private CaseSubmissionPresenter presenter;
    private Bitmap placeholderBitmap;
    private ScrollView scrollView;
    private AttachmentView attachmentView;
    private String serviceType;
    /**
     * Same order as the spinner adapter, so a spinner position indexes straight into it; it stays
     * empty until showReasons receives a non-empty list.
     */
    private List<String> reasons = new ArrayList<>();
    /**
     * Keeps failure dialogs from stacking: set when showMessage or showError opens one, and
     * cleared only by onRetry.
     */
    private
    boolean
            errorDialogShowing
            = false;
    /**
     * Makes the settings dialog appear at most once per screen instance; after it, onClick submits
     * directly whatever the push state.
     */
    private boolean promptShown;

    /**
     * Called from the spinner listener, the description watcher, onActivityResult and the end of
     * showProgress, so submit follows the form after each change.
     */
    private void updateSubmitButton() {
        boolean isValid = isFormValid();
        submitButton.setEnabled(isValid);
    }

    /**
     * Handed to SettingsDialog. It submits the same payload as the direct path in onClick but
     * skips the logAdvocateCaseSubmitted call.
     */
    private RetryListener createSubmitCallback() {
        return new RetryListener() {
            @Override
            public void onRetry() {
                presenter.submitCase(getRequestJson(), attachmentView.getAttachmentsAsObject());
            }
        };
    }

    private String getAttachmentFileName() {
        return getString(R.string.emp_attachment_case_file_name);
    }

    /**
     * The placeholder is matched by Bitmap.sameAs, which compares size and pixels, and yields the
     * no-file-attached text instead of a path. That text is non-empty, so collectAttachmentPaths
     * keeps it as an entry.
     */
    private String saveBitmap(Bitmap bitmap) {
        if (bitmap.sameAs(placeholderBitmap)) {
            return getString(R.string.no_file_attached);
        }
        String fileName = "" + System.currentTimeMillis();
        return DocumentUtils.saveCaseImage(this, fileName, bitmap);
    }

    /**
     * Builds a three-key object. For example, with reasons ["Select reason", "Billing"] and
     * position 1 it gives {"reason":"Billing","description":<typed
     * text>,"attachmentFileName":<fixed resource string>}. On a JSONException the error is logged
     * and "" is returned.
     */
    private String getRequestJson() {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (reasons == null || reasonSpinner == null) {
                return json;
            }
            jsonObject.put("reason", reasons.get(reasonSpinner.getSelectedItemPosition()));
            jsonObject.put("description", descriptionInput.getText().toString());
            jsonObject.put("attachmentFileName", getAttachmentFileName());
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }
        return json;
    }

    /**
     * Returns early if the layout has no attachment view. Otherwise the listener opens
     * ManageAttachmentActivity with the current URI list, starts picker intents for result so they
     * come back to onActivityResult, and turns failures into either removing the slot or asking
     * for permission.
     */
    private void setupAttachmentView() {
        attachmentView = findViewById(R.id.attachment_view);
        if (attachmentView == null) return;

        attachmentView.setMediaPickerListener(new AttachmentActionAdapter() {
            @Override public void onAttachmentDetail(int requestCode, AttachmentDetail attachmentDetail) {
                super.onAttachmentDetail(requestCode, attachmentDetail);

                List<String> uriList = attachmentView.getAttachmentUriList();
                ManageAttachmentActivity.startActivityForAttachment(NewCaseActivity.this, attachmentDetail, uriList, requestCode);
            }

            @Override public void onIntentResult(int requestCode, Intent intent) {
                super.onIntentResult(requestCode, intent);
                // Request code 2005 is routed through AttachmentUtils.startChooser; every other
                // code is started directly from this activity.
                if (requestCode == 2005) {
                    AttachmentUtils.startChooser(NewCaseActivity.this, intent);
                } else {
                    NewCaseActivity.this.startActivityForResult(intent, requestCode);
                }
            }

            @Override public void onError(int requestCode) {
                super.onError(requestCode);
                // When the permission is already held the failed attachment is removed. Otherwise
                // the request is made, and its answer comes back through
                // onRequestPermissionsResult.
                if (AttachmentUtils.checkPermission(NewCaseActivity.this, requestCode)) {
                    attachmentView.removeAttachment(requestCode);
                } else {
                    AttachmentUtils.requestPermission(NewCaseActivity.this, requestCode);
                }
            }
        });
    }

    private class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Every selection re-checks the form, so going back to index 0, the "select reason"
            // prompt, disables submit again.
            reasonSpinner.setSelection(i);
            updateSubmitButton();
            // Only an exact "ID Card" item text shows the informational alert. Its single OK
            // button only dismisses it, so the selection is unchanged.
            if (reasonSpinner.getSelectedItem().toString().equals("ID Card")) {
                UiUtils.buildAlertDialog(NewCaseActivity.this, null, getString(R.string.prompt_message),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * The reason comes from the spinner position, and the plan and event come from the extras set
     * by launch. The event is tracked by user id for a dependent submit with the covered-spouse
     * reason, else by plan name for a payment-related reason, and neither fires when both extras
     * are empty. The two generic submit events below always fire and share one user bundle.
     */
    private void logSubmitEvents() {
        String reason = null, eventToBeLogged = null, plan = null;
        if (reasonSpinner != null && reasons != null && !reasons.isEmpty()) {
            reason = reasons.get(reasonSpinner.getSelectedItemPosition());
        }
        if (getIntent().hasExtra("plan")) {
            plan = getIntent().getStringExtra("plan");
        }
        if (getIntent().hasExtra("eventtobelogged")) {
            eventToBeLogged = getIntent().getStringExtra("eventtobelogged");
        }

        if (!TextUtils.isEmpty(eventToBeLogged) || !TextUtils.isEmpty(plan)) {
            if (TextUtils.equals(AnalyticsEvent.EMP_DEPENDENT_CASE_SUBMIT.eventName, eventToBeLogged)
                    && TextUtils.equals(reason, getString(R.string.covered_spouse))
                    ) {
                AnalyticsTracker.trackUserIdEvent(eventToBeLogged);
            } else if (TextUtils.equals(reason, getString(R.string.payment_related))) {
                AnalyticsTracker.trackPlanNameEvent(plan, eventToBeLogged);
            }
        }
        Bundle bundle = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.ADVOCATE_NEW_CASE_SUBMIT.eventName, bundle);
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.MYADVOCATE_CASE_SUBMIT.eventName, bundle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_case_advo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs after finish() on a successful submit. The paths passed to
        // CaseSubmittedActivity come from saveBitmap, not from these attachment details.
        if (attachmentView != null) {
            AttachmentUtils.deleteCameraFiles(this, attachmentView.getAttachmentDetailList());
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.case_requirement_header);
    }

    /**
     * False while reasons is empty, which covers the time before loading and an empty response.
     * The description is trimmed, so a value of "   " becomes "" and the form stays invalid.
     */
    private boolean isFormValid() {
        if (reasons.isEmpty()) return false;
        String reason = reasons.get(reasonSpinner.getSelectedItemPosition());
        String desc = descriptionInput.getText().toString().trim();
        return !TextUtils.equals(reason, getString(R.string.select_reason)) && !TextUtils.isEmpty(desc);
    }

    /**
     * The presenter must exist before loadCaseReasons, and the placeholder must be decoded before
     * any saveBitmap comparison. The listeners are attached before reasons arrive, so the first
     * selection made by showReasons already runs validation.
     */
    @Override protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        serviceType = getIntent().getStringExtra("serviceType");
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_image);
        presenter = new CaseSubmissionPresenter(this);
        reasonSpinner = findViewById(R.id.reason);
        descriptionInput = findViewById(R.id.case_description);
        submitButton = findViewById(R.id.submit);
        scrollView = findViewById(R.id.scroll_view);
        loadingImage = findViewById(R.id.loading_imageview);
        Glide.with(loadingImage).load(R.drawable.loading).into(loadingImage);

        // The activity is its own click listener, so taps on submit reach onClick.
        submitButton.setOnClickListener(this);

        reasonSpinner.setOnItemSelectedListener(new SpinnerSelectionListener());
        descriptionInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }
        });
        setupAttachmentView();

        presenter.loadCaseReasons();
    }

    /**
     * The extra keys must match those read in onAfterToolbarSetup and logSubmitEvents. The caller
     * gets request code 8 back, with RESULT_OK only after onCaseSubmitted.
     */
    public static void launch(Activity activity, String serviceType, String eventToBeLogged, String plan) {
        Intent intent = new Intent(activity, NewCaseActivity.class);
        intent.putExtra("serviceType", serviceType);
        intent.putExtra("eventtobelogged", eventToBeLogged);
        intent.putExtra("plan", plan);
        activity.startActivityForResult(intent, 8);
    }

    /**
     * A null or empty list is ignored, which leaves submit disabled. The list is sorted by
     * Reason's natural order and the prompt is put first. Entries are appended to reasons without
     * clearing it.
     */
    @Override public void showReasons(List<Reason> reasonList) {
        if (reasonList == null || reasonList.isEmpty()) return;
        Collections.sort(reasonList);
        reasons.add(getString(R.string.select_reason));
        for (Reason reason : reasonList) {
            reasons.add(reason.getReason());
        }

        SpinnerAdapter adapter = new SpinnerAdapter(this, R.layout.layout_spinner_item, reasons);
        reasonSpinner.setAdapter(adapter);
        if (TextUtils.isEmpty(serviceType)) {
            reasonSpinner.setSelection(0);
        } else {
            // serviceType must match a reason's text exactly to be preselected; otherwise the
            // prompt stays selected.
            reasonSpinner.setSelection(Math.max(0, reasons.indexOf(serviceType)));
        }
    }

    /**
     * Clearing the flag lets the next dialog-type message open a new failure dialog.
     */
    @Override
    public void onRetry() {
        errorDialogShowing = false;
    }

    @Override public long getTimeoutMillis() {
        return 0;
    }

    /**
     * setResult comes before finish so the launching activity receives RESULT_OK. The reason,
     * description and saved paths are read while the views are still alive and are then passed to
     * the confirmation screen with the response.
     */
    @Override public void onCaseSubmitted(CaseSubmissionResponse response) {
        AnalyticsTracker.setAnalyticsUserProperty(UserProperty.CASE_FILED_USER.value, UserAttributeValue.YES.value);
        PlansRelatedUserDetails planRelatedDetails = AppPref.getPlanRelatedUserDetails();
        planRelatedDetails.setIsCaseFiledUser(true);
        AppPref.setPlanRelatedUserDetails(planRelatedDetails);
        logSubmitEvents();
        setResult(RESULT_OK);
        ArrayList<String> paths = collectAttachmentPaths();
        CaseSubmittedActivity.launch(this, reasons.get(reasonSpinner.getSelectedItemPosition()), descriptionInput.getText().toString(),
                paths, response);
        finish();
    }

    /**
     * Null bitmaps are skipped, and so is any saveBitmap result that is null or empty. For
     * example, [placeholder, null, photo] gives [no-file-attached text, saved photo path].
     */
    private ArrayList<String> collectAttachmentPaths() {
        List<Bitmap> bitmaps = attachmentView.getAttachmentBitmapList();
        ArrayList<String> paths = new ArrayList<>();
        if (!bitmaps.isEmpty()) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    String path = saveBitmap(bitmap);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
            }
        }
        return paths;
    }

    /**
     * Picker and ManageAttachmentActivity results update the attachment view through
     * AttachmentUtils before validation runs again.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AttachmentUtils.handleActivityResult(this, attachmentView, requestCode, resultCode, data, TAG);
        updateSubmitButton();

        // Posting defers the scroll until after the pending layout pass, so a newly added
        // attachment at the bottom comes into view.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * The back press exits at once only when the prompt is still selected, the description is
     * empty and the attachment count is at most one. Any other state asks for confirmation, and
     * the dialog is skipped when the activity is already finishing or destroyed.
     */
    @Override public void onBackPressed() {
        String reasonText = reasons.isEmpty() ? getString(R.string.select_reason) : reasons.get(reasonSpinner.getSelectedItemPosition());
        boolean startingState = TextUtils.equals(reasonText, getString(R.string.select_reason))
                && TextUtils.isEmpty(descriptionInput.getText().toString())
                && attachmentView.getCurrentNumberOfAttachment() <= 1;
        if (startingState) {
            super.onBackPressed();
        } else if (!isDestroyed() && !isFinishing()) {
            DialogHelper.showConfirmDialog(this, getString(R.string.discard_request), true, new ConfirmCallback() {
                @Override public void onConfirm() {
                    finish();
                }
            });
        }
    }

    /**
     * Submit goes ahead when push is enabled and the stored status is empty or "active", or when
     * the prompt was already shown. For example, with push enabled and status "inactive", the
     * first tap opens SettingsDialog and a second tap submits directly.
     */
    @Override public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.submit) {
            // Submit directly when push notifications are on or the settings prompt was already shown once
            if ((AppUtils.isPushEnabled() && (UiUtils.isNullOrEmpty(AppPref.getUserSettings().getPushNotificationStatus())
                    || AppPref.getUserSettings().getPushNotificationStatus().equals("active")))
                    || promptShown) {
                AnalyticsTracker.logAdvocateCaseSubmitted(reasons.get(reasonSpinner.getSelectedItemPosition()));
                presenter.submitCase(getRequestJson(), attachmentView.getAttachmentsAsObject());
            } else {
                promptShown = true;
                new SettingsDialog(NewCaseActivity.this, createSubmitCallback(), getString(R.string.send_case)).show();
            }
        }
    }

    /**
     * Completes the permission request made in the attachment listener's onError.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        attachmentView.onPermissionsResult(requestCode, grantResults);
    }

    /**
     * Messages that AppUtils classes as dialog messages open at most one failure dialog at a time,
     * carrying errorData. Other messages become toasts, and empty messages or a closing screen
     * produce nothing.
     */
    @Override
    public void showMessage(String msg, LogFailureRequest errorData) {
        if (isFinishing() || isDestroyed() || TextUtils.isEmpty(msg)) return;

        if (AppUtils.isDialogMessage(msg)) {
            if (!errorDialogShowing) {
                errorDialogShowing = true;
                DialogUtils.showLogFailureDialog(this, msg, errorData, TAG, this, true, false);
            }
        } else {
            UiUtils.showToast(msg);
        }
    }

    /**
     * Same routing as showMessage but with no failure data. The attachment view is refreshed
     * afterwards in either case.
     */
    @Override
    public void showError(String errorMsg) {
        if (isDestroyed() || isFinishing()) return;

        if (AppUtils.isDialogMessage(errorMsg)) {
            if (!errorDialogShowing) {
                errorDialogShowing = true;
                DialogUtils.showLogFailureDialog(this, errorMsg, null, TAG, this, true, false);
            }
        } else {
            UiUtils.showToast(errorMsg);
        }
        attachmentView.refresh();
    }


    /**
     * showLoading covers submitButton but hideLoading does not re-enable it, so updateSubmitButton
     * sets its state from the form once loading ends.
     */
    @Override
    public void showProgress(boolean prog) {
        if (prog) {
            attachmentView.setLoading(false);
            showLoading(0L, reasonSpinner, attachmentView, descriptionInput, submitButton);
        } else {
            attachmentView.setLoading(true);
            hideLoading(reasonSpinner, attachmentView, descriptionInput);
            updateSubmitButton();
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
