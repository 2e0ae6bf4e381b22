/*
 * Runs a form for filing a new case: the user picks a reason from a bottom sheet, writes a
 * description, optionally adds attachments, and submits. Views and the CaseSubmissionPresenter are
 * set up in onAfterToolbarSetup, which then asks the presenter for reasons. The presenter calls
 * back into showReasons, showProgress, showError, showMessage and onCaseSubmitted. Picking a
 * reason arrives as a fragment result under "requestKey". Each change to the reason, the
 * description or the attachments re-runs updateSubmitEnabled, which keeps the submit button
 * matched to isFormValid. On success the attachment bitmaps are saved to storage, RESULT_OK is set
 * and CaseSubmittedActivity opens before this screen finishes.
 */
package com.fenrimex.android.ui.contacts.v2;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsTracker;
import app.analytics.LogHelper;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.contacts.caselist.CaseSubmissionResponse;
import com.fenrimex.android.network.models.response.contacts.caselist.Reason;
import com.fenrimex.android.network.models.response.signup.PlansRelatedUserDetails;
import com.fenrimex.android.ui.attachment.AttachmentDetail;
import com.fenrimex.android.ui.attachment.activity.ManageAttachmentActivity;
import com.fenrimex.android.ui.attachment.view.AttachmentView;
import com.fenrimex.android.ui.contacts.activities.CaseSubmittedActivity;
import com.fenrimex.android.ui.contacts.activities.NewCaseActivity;
import com.fenrimex.android.ui.quanotix.v2.views.FilterBottomSheetFragment;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.attachment.AttachmentActionAdapter;
import app.attachment2.AttachmentUtils;
import app.presenters.CaseSubmissionPresenter;
import app.dialogs.SettingsV2Dialog;
import app.decor.SimpleTextWatcher;
import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import contacts.view.CaseSubmissionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Allows the user to create a new case with optional attachment capabilities.
 */
public class NewCaseActivityV2 extends BaseActivity implements CaseSubmissionView {

  public static final String TAG = NewCaseActivity.class.getSimpleName();

  private CaseSubmissionPresenter caseController;
  private TextView reasonView;

  private EditText descriptionField;
  private Button submitButton;
  private ImageView closeButton;
  private ScrollView scrollView;

  private AttachmentView attachmentView;
  private String selectedReason;
  /**
   * Reason strings filled by showReasons; while empty the form is invalid, the reason picker does
   * nothing and onBackPressed treats the reason as unset.
   */
  private ArrayList<String> reasons = new ArrayList<>();
  /**
   * Created once, on the first non-empty reason list, and then shown or dismissed by taps on the
   * reason view.
   */
  private FilterBottomSheetFragment reasonDialog = null;

  /**
   * Once true, the next submit tap skips the notification check and submits directly.
   */
  private boolean loginPending; // set once the notification settings dialog has been shown
  private Bitmap placeholderBitmap;

  /**
   * Set when a log-failure dialog is shown so a second error cannot stack another; only onRetry
   * clears it.
   */
  private boolean requestInFlight = false;

  /**
   * Used by SettingsV2Dialog so that finishing that dialog can submit the case without another
   * tap.
   */
  private RetryListener createSubmitCallback() {
    return this::submitCase;
  }
  /**
   * Saves the bitmap to storage
   *
   * @param bitmap to be saved
   * @return file path of the saved bitmap
   */
  private String saveBitmap(Bitmap bitmap) {
    // sameAs compares pixels, so a placeholder image yields a fixed string resource instead of a
    // saved file; any other bitmap is saved under the current time in milliseconds as its name.
    if (bitmap.sameAs(placeholderBitmap)) {
      return getString(2131821887);
    } else {
      final String fileName =
          DocumentUtils.saveCaseImage(this, System.currentTimeMillis() + "", bitmap);
      return fileName;
    }
  }

  /**
   * Builds a json string with the following params:
   * Reason
   * Description
   *
   * @return String
   */
  private String buildCaseJson() {
    // On a JSONException the empty string is returned and the presenter receives it as the case
    // body.
    String caseJson = "";
    try {
      final JSONObject caseJsonObj = new JSONObject ();
      if (reasons != null) {
        // The reason is read from the view's text, not from selectedReason, so the placeholder
        // text is sent if no reason was picked.
        caseJsonObj.put("reason", reasonView.getText().toString()); //reason
        caseJsonObj.put("description", descriptionField.getText().toString()); //description

        caseJson = caseJsonObj.toString();
      }
    } catch (JSONException e) {
      LogUtils.logError(TAG, e.getLocalizedMessage(), e);
    }

    return caseJson;
  }

  private void setupAttachmentView() {
    // If the layout has no attachment view the listener is not set, but most other methods use
    // attachmentView with no null check, so the layout must contain it.
    attachmentView = findViewById(R.id.attachment_view);
    if (attachmentView == null) {
      return;
    }

    attachmentView.setMediaPickerListener(new AttachmentActionAdapter() {
      @Override
      public void onAttachmentDetail(int requestCode, AttachmentDetail attachmentDetail) {
        super.onAttachmentDetail(requestCode, attachmentDetail);

        // The current attachment URIs go to ManageAttachmentActivity together with the tapped
        // attachment.
        final List<String> uriList = attachmentView.getAttachmentUriList();
        ManageAttachmentActivity.startActivityForAttachment(NewCaseActivityV2.this,
            attachmentDetail, uriList, requestCode);
      }

      @Override
      public void onIntentResult(int requestCode, Intent intent) {
        super.onIntentResult(requestCode, intent);
        // Request code 2005 goes through AttachmentUtils.startChooser; every other code starts the
        // intent directly for a result.
        if (requestCode == 2005) {
          AttachmentUtils.startChooser(NewCaseActivityV2.this, intent);
        } else {
          startActivityForResult(intent, requestCode);
        }
      }

      @Override
      public void onError(int requestCode) {
        super.onError(requestCode);
        // If the permission is held the failed attachment is removed; otherwise the permission is
        // requested and onRequestPermissionsResult passes the outcome back to the attachment view.
        if (AttachmentUtils.checkPermission(NewCaseActivityV2.this, requestCode)) {
          attachmentView.removeAttachment(requestCode);
        } else {
          AttachmentUtils.requestPermission(NewCaseActivityV2.this, requestCode);
        }
      }
    });
  }

  private void submitCase() {
    // The JSON body and the attachments are both read at the moment of submit, so later edits do
    // not affect a request already sent.
    final String caseJson = buildCaseJson();
    caseController.submitCase(caseJson, attachmentView.getAttachmentsAsObject());
  }

  private void scrollToBottom() {
    scrollView.fullScroll(View.FOCUS_DOWN);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AnalyticsTracker.trackOptionNameEvent(AnalyticsEvent2.more_help_advocates_create_case.value, null);


    setContentView(2131492954);
    UiUtils.setWindowStatusBarColor(
            getWindow(),
            ContextCompat.getColor(this, 2131100482));
    UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

    // The reason bottom sheet reports its choice under "requestKey"; registering with this as
    // owner limits delivery to while the activity is active.
    getSupportFragmentManager().setFragmentResultListener("requestKey", this, this::onFilterSelected);

  }

  private static void dismissDialog(DialogInterface dialog, int Id) {
    dialog.dismiss();
  }

  private void onFilterSelected(String requestKey, Bundle result) {
    // A value not in reasons is ignored, so the current choice and the submit state stay as they
    // were.
    final String selectFilter = result.getString("selectedFilter");
    if (reasons.indexOf(selectFilter) != -1) {
      selectedReason = selectFilter;
      reasonView.setText(selectedReason);
      logCaseStarted(selectedReason);
      updateSubmitEnabled();
    }

    // The alert shows only when selectedReason is non-empty and equals "ID Card"; it is checked
    // even when the incoming value was ignored.
    if (!(UiUtils.isEmptyText(selectedReason) ||
        !selectedReason.equals("ID Card"))) {
      UiUtils.buildAlertDialog(NewCaseActivityV2.this,
              null, getString(2131821512),
              getString(2131821965), (dialog, id) -> dismissDialog(dialog, id));
    }
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    // Camera files made for attachments are deleted when the screen is destroyed, which is why
    // onCaseSubmitted saves the bitmaps before calling finish.
    if (attachmentView != null) {
      final List<AttachmentDetail> attachmentList = attachmentView.getAttachmentDetailList();
      AttachmentUtils.deleteCameraFiles(this, attachmentList);
    }
  }
  @Override public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    attachmentView.onPermissionsResult(requestCode, grantResults);
  }

  private void logCaseSubmitEvents() {
    String plan = getIntent().hasExtra("plan") ?
            getIntent().getStringExtra("plan") : null;
    String eventTobeLogged = getIntent().hasExtra("eventtobelogged")?
            getIntent().getStringExtra("eventtobelogged"): null;
    // The plan and event block runs unless both extras are empty; the two generic submit events
    // below are logged every time.
    if (!(TextUtils.isEmpty(eventTobeLogged) && TextUtils.isEmpty(plan))) {
      // The user-id event needs the passed event name to match EMP_DEPENDENT_CASE_SUBMIT and a
      // specific reason; another reason sends the plan name with the passed event instead.
      if (TextUtils.equals(AnalyticsEvent.EMP_DEPENDENT_CASE_SUBMIT.eventName, eventTobeLogged)
          && TextUtils.equals(selectedReason, getString(2131821022))) {
        AnalyticsTracker.trackUserIdEvent(eventTobeLogged);
      } else if (TextUtils.equals(selectedReason, getString(2131821397))) {
        AnalyticsTracker.trackPlanNameEvent(plan, eventTobeLogged);
      }
    }
    final Bundle bundle = AnalyticsTracker.newUserBundle();
    AnalyticsTracker.trackBundle(AnalyticsEvent.ADVOCATE_NEW_CASE_SUBMIT.eventName, bundle);
    AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.MYADVOCATE_CASE_SUBMIT.eventName, bundle);
  }

  @Override
  public void onCaseSubmitted(CaseSubmissionResponse caseSubmissionResponse) {
    // The user is marked as having filed a case both as an analytics property and in the stored
    // plan details.
    AnalyticsTracker.setAnalyticsUserProperty(UserProperty.CASE_FILED_USER.value, UserAttributeValue.YES.value );
    final PlansRelatedUserDetails userDetails = AppPref.getPlanRelatedUserDetails();
    userDetails.setIsCaseFiledUser(Boolean.TRUE);
    AppPref.setPlanRelatedUserDetails(userDetails);
    logCaseSubmitEvents();
    LogHelper.logEvent(ScreenNameMapper.ScreenName.CONTACTS.label,
                       ScreenNameMapper.InteractionType.CLICK.label,
                       null,
                       ScreenNameMapper.AnalyticsEvent.OPEN_CASE_COMPLETED.eventName);
    // RESULT_OK reaches callers that used start or startWithPlan (request code 8) or
    // startForFragment.
    setResult(Activity.RESULT_OK);

    // Attachments are saved while attachmentView still holds them, ahead of finish and the
    // camera-file deletion in onDestroy.
    final ArrayList<String> attachments = collectAttachmentImages();
    CaseSubmittedActivity.launch(NewCaseActivityV2.this,
            selectedReason,
            descriptionField.getText().toString(),
            attachments,
            caseSubmissionResponse);
    finish();
  }

  @Override public void onRetry() {
    super.onRetry();
    // Clearing the flag lets the next log-failure message show its dialog again.
    requestInFlight = false;
  }

  @Override public long getTimeoutMillis() {
    return 0;
  }

  @Override public void showError(String errorMsg) {
    // Nothing is shown once the activity can no longer host UI.
    if (AppUtils.isActivityUnavailable(this)) {
      return;
    }

    // An empty message is ignored completely; otherwise a log-failure message opens at most one
    // dialog, any other becomes a toast, and the attachment view is refreshed.
    if (!UiUtils.isEmptyText(errorMsg)) {
      if (AppUtils.isLogFailureMessage(errorMsg)) {
        if (!requestInFlight) {
          requestInFlight = true;
          DialogUtils.showLogFailureDialog(this, errorMsg, null, TAG,
              this, true, false);
        }
      } else {
        UiUtils.showToast(errorMsg);
      }
      attachmentView.refresh();
    }

  }

  @Override public void showMessage(String messageToDisplay, LogFailureRequest logFailureRequest) {
    if (AppUtils.isActivityUnavailable(this)) {
      return;
    }

    if (UiUtils.isEmptyText(messageToDisplay)) {
      // An empty message is replaced by a default string, so this method always shows something
      // unless the activity is unavailable.
      messageToDisplay = getString(2131821190);
    }
    if (AppUtils.isLogFailureMessage(messageToDisplay)) {
      if (!requestInFlight) {
        requestInFlight = true;
        DialogUtils.showLogFailureDialog(this, messageToDisplay, logFailureRequest, TAG,
            this, true, false);
      }
    } else {
      UiUtils.showToast(messageToDisplay);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Attachment results are handled first so that updateSubmitEnabled and the scroll see the new
    // attachment.
    AttachmentUtils.handleActivityResult(this, attachmentView, requestCode, resultCode,
        data, TAG);

    updateSubmitEnabled();
    // Posting defers the scroll until the view has laid out the changed content.
    scrollView.post(this::scrollToBottom);
  }

  @Override public void onBackPressed() {
    // With no reasons loaded the reason counts as the placeholder; once loaded, selectedReason
    // must equal the placeholder text for the form to count as untouched, and a null
    // selectedReason does not.
    final String testReason = reasons.isEmpty() ? getString(2131821900)
                                                : selectedReason;
    final boolean allTextEmpty =
        TextUtils.equals(testReason, getString(2131821900))
            && TextUtils.isEmpty(descriptionField.getText().toString());
    // Up to one attachment still counts as empty; otherwise a confirm dialog is shown, and
    // accepting it finishes the screen.
    if (allTextEmpty && attachmentView.getCurrentNumberOfAttachment() <= 1) {
      super.onBackPressed();
    } else {
      // check if we are destroyed first
      if (isDestroyed() || isFinishing()) {
        return;
      }

      DialogHelper.showConfirmDialog(this,
          getString(2131820738), true, this::finish);
    }
  }

  /**
   * Valid needs loaded reasons, a reason view not showing the placeholder text, and a description
   * that is non-empty after trimming; for example "   " counts as empty.
   */
  private boolean isFormValid() {
    if (reasons.isEmpty()) {
      return false;
    }

    final String reason = reasonView.getText().toString();
    final String description = descriptionField.getText().toString().trim();

    final boolean enabled = !(TextUtils.equals(reason, getString(2131821900))
        || TextUtils.isEmpty(description));

    return enabled;
  }

  private void updateSubmitEnabled() {
    final boolean formValid = isFormValid();
    submitButton.setEnabled(formValid);
  }

  @Override public void onClick(View view) {
    super.onClick(view);
    int clickedViewId = view.getId();
    if (clickedViewId == R.id.submit) {
      // Java precedence makes this (notifications enabled and push status empty or "active") or
      // loginPending, so loginPending alone allows the submit.
      if (AppUtils.areNotificationsEnabled()
              && (UiUtils.isEmptyText(AppPref.getUserSettings().getPushNotificationStatus())
              || AppPref.getUserSettings().getPushNotificationStatus()
              .equals("active")) || loginPending) {
        AnalyticsTracker.logAdvocateCaseSubmitted(selectedReason);
        submitCase();
      } else {
        // With notifications off, the first tap opens the settings dialog and sets the flag; the
        // next tap, or the dialog's callback, submits.
        loginPending = true;
        new SettingsV2Dialog(this, createSubmitCallback(), getString(2131820706)).show();
      }

    } else if (clickedViewId == R.id.close_button) {
      finish();
    } else if (clickedViewId == R.id.reason_view) {
      if (!reasons.isEmpty()) {

        // A tap toggles the bottom sheet: it is dismissed when visible and shown otherwise;
        // nothing happens before reasons load.
        if (reasonDialog != null) {
          if (reasonDialog.isVisible()) {
            reasonDialog.dismiss();
          } else {
            reasonDialog.show(getSupportFragmentManager(),
                FilterBottomSheetFragment.Companion.getTAG());
          }

        }

      }
    }
  }

  @Override public CategoryLoader getLoaderCallback() {
    return null;
  }

  @Override public void showProgress(boolean show) {
    // While loading, the submit button joins the views handed to showLoading; on hide it is not
    // re-enabled directly but re-derived by updateSubmitEnabled.
    if (show) {
      attachmentView.setLoading(false);
      showLoading(0L, reasonView, attachmentView, descriptionField, submitButton);
    } else {
      attachmentView.setLoading(true);
      hideLoading(reasonView, attachmentView, descriptionField);
      updateSubmitEnabled();
    }
  }

  @Override public void showReasons(List<Reason> reasons) {
    if (reasons != null && !reasons.isEmpty()) {
      // Collections.sort reorders the caller's list in place before the strings are copied out.
      Collections.sort(reasons);

      NewCaseActivityV2.this.reasons.clear();

      for (Reason reason : reasons) {
        NewCaseActivityV2.this.reasons.add(reason.getReason());
      }


      if (!NewCaseActivityV2.this.reasons.isEmpty()) {


        // Later reason lists refill the field but do not create a new sheet.
        if (reasonDialog == null) {
          reasonDialog =
              FilterBottomSheetFragment.Companion.newInstance(NewCaseActivityV2.this.reasons,
                  getString(2131821900), "");
        }

        // A preselected reason, such as the "serviceType" extra, is shown only if it appears in
        // the loaded list; otherwise the placeholder text is shown.
        if (UiUtils.isEmptyText(selectedReason)) {
          reasonView.setText(getString(2131821900));
        } else {
          // check for selected reason
          if (NewCaseActivityV2.this.reasons.contains(selectedReason)) {
            reasonView.setText(selectedReason);
          } else {
            reasonView.setText(getString(2131821900));
          }
        }
      }

    }
  }

  @Override protected String getTitleText() {
    return getString(2131820857);
  }

  /**
   * Collects the bitmaps in the attachment view, converts them saves them to in storage and
   * returns then in an array list
   */
  private ArrayList<String> collectAttachmentImages() {
    // Null bitmaps and bitmaps whose save returns an empty name are skipped, so the list can be
    // shorter than the attachment count.
    final List<Bitmap> bitmaps = attachmentView.getAttachmentBitmapList();
    final ArrayList<String> attachments = new ArrayList<>();

    if (!bitmaps.isEmpty()) {
      for (Bitmap bitmap : bitmaps) {
        if (bitmap != null) {
          final String fileName = saveBitmap(bitmap);
          if (!TextUtils.isEmpty(fileName)) {
            attachments.add(fileName);
          }
        }
      }
    }
    return attachments;
  }

  @Override protected void onAfterToolbarSetup() {
    super.onAfterToolbarSetup();
    // The "serviceType" extra preselects the reason; showReasons decides later whether it is
    // shown.
    selectedReason = getIntent().getStringExtra("serviceType");
    placeholderBitmap = BitmapFactory.decodeResource(getResources(), 2131231130);
    // The presenter is created before the views are looked up, but its first request waits until
    // the views and listeners are ready.
    caseController = new CaseSubmissionPresenter(this);

    reasonView = findViewById(R.id.reason_view);
    reasonView.setOnClickListener(this);

    descriptionField = findViewById(R.id.description_v2);
    submitButton = findViewById(R.id.submit);
    scrollView = findViewById(R.id.scrollView);

    initLoadingViews();

    closeButton = findViewById(R.id.close_button);
    submitButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);

    // check listener for description edit text
    descriptionField.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitEnabled();
      }
    });

    setupAttachmentView();

    // Reasons load last, so showReasons can write to reasonView and reasonDialog safely.
    caseController.loadCaseReasons();
  }

  /**
   * Besides the preselected reason, this passes the event name and plan that logCaseSubmitEvents
   * reads after a successful submit.
   */
  public static void startWithPlan(Activity activity,String serviceType,String eventTobeLogged,String plan) {
    final Intent intent = new Intent(activity, NewCaseActivityV2.class);
    intent.putExtra("serviceType", serviceType);
    intent.putExtra("eventtobelogged", eventTobeLogged);
    intent.putExtra("plan", plan);
    activity.startActivityForResult(intent, 8);
  }

  /**
   * The result comes back through the fragment's launcher instead of onActivityResult.
   */
  public static void startForFragment(ActivityResultLauncher<Intent> launcher,
                                       Fragment fragment,
                                       String serviceType) {
    final Intent intent = new Intent(fragment.getContext(), NewCaseActivityV2.class);
    intent.putExtra("serviceType", serviceType);
    launcher.launch(intent);
  }

  public static void start(Activity activity, String serviceType) {
    final Intent intent = new Intent(activity, NewCaseActivityV2.class);
    intent.putExtra("serviceType", serviceType);
    activity.startActivityForResult(intent, 8);
  }

  private void logCaseStarted(final String selectedReason) {
    // The chosen reason travels as the bundle for the OPEN_CASE_STARTED event, which is logged on
    // each accepted reason choice.
    final Bundle data = new RequestBundleBuilder()
        .setCaseReason(selectedReason)
        .toBundle();
    LogHelper.logEvent(ScreenNameMapper.ScreenName.CONTACTS.label,
                       ScreenNameMapper.InteractionType.CLICK.label,
                       data,
                       ScreenNameMapper.AnalyticsEvent.OPEN_CASE_STARTED.eventName);
  }
}
