/*
 * Runs the screen where a user files a reimbursement claim and sends it to the server as one
 * multipart request. onAfterToolbarSetup binds the views and asks the two presenters for balances
 * and dependents; their callbacks fill the benefit and dependent spinners and the name-keyed maps.
 * The spinner and date-picker listeners and the text watchers write the chosen values into shared
 * fields (subCategory, benefitId, serviceTypeId, startDate, endDate, referenceNumber, dependentId,
 * dependentDob, datesValid). After each such change they call requestSubmitRefresh, which enables
 * the submit button only while isFormValid holds. submitClaim checks the amount, posts the request
 * and retries once; on a returned claim id it records analytics, deletes the receipt folder, sets
 * RESULT_OK and finishes after a close animation.
 */
package com.fenrimex.android.ui.claims.v2.activity;

import dependents.DependentsPresenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.db.greendao.models.DependentsVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.claims.Balances;
import com.fenrimex.android.network.models.response.claims.BalancesResponse;
import com.fenrimex.android.network.models.response.claims.BalancesServiceType;
import com.fenrimex.android.network.models.response.claims.CreateClaimsResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.signup.PlansRelatedUserDetails;
import com.fenrimex.android.ui.attachment.AttachmentDetail;
import com.fenrimex.android.ui.attachment.activity.ManageAttachmentActivity;
import com.fenrimex.android.ui.attachment.view.AttachmentView;
import com.fenrimex.android.ui.claims.ClaimsPresenter;
import com.fenrimex.android.ui.claims.ClaimsView;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.UriFileUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;


import app.adapters.SpinnerAdapter;
import app.adapter.base.AnimationEndListener;
import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.LogHelper;
import app.analytics.ScreenNameMapper;
import app.analytics.UserAttributeValue;
import app.analytics.UserProperty;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.attachment.AttachmentActionAdapter;
import app.attachment2.AttachmentUtils;
import app.decor.SimpleTextWatcher;
import app.ui.base.BaseActivity;
import contacts.view.DependentsView;

/**
 * Implements ClaimsView and DependentsView so that ClaimsPresenter and DependentsPresenter,
 * created in onCreate with this activity, can report back through onBalancesLoaded,
 * showDependents, showMessage and showProgress.
 */
public class NewClaimActivityV2 extends BaseActivity implements ClaimsView, DependentsView {
    public static final String LOG_TAG = "NewClaimActivityV2";
    private static final String EXTRA_CLAIM_TYPE = "claimType";
    private static final String EXTRA_BENEFIT_TYPE = "benefitType";
    private Spinner benefitSpinner;
    private TextView serviceTypeLabel;
    private Spinner serviceTypeSpinner;
    private Spinner dependentSpinner;
    private TextInputLayout amountLayout;
    private EditText amountEdit;
    private EditText descriptionEdit;
    private EditText referenceEdit;
    private LinearLayout startDateRow;
    private LinearLayout endDateRow;
    private TextView startDateText;
    private TextView endDateText;
    private Button submitButton;
    private ScrollView scrollView;
    private AttachmentView attachmentView;

    /**
     * Counts resubmissions made by resubmitOrFail. It is only incremented, so at most one
     * automatic resubmission happens while this activity instance lives.
     */
    private int submitAttempts = 0;
    /**
     * Set once an error dialog is shown. showMessage and onFailureLogged skip further dialogs
     * while it is set, and onRetry clears it so a later error can show a dialog again.
     */
    private boolean errorShown = false;

    /**
     * Form state that listeners fill and submitClaim reads. Dates are stored as yyyy-MM-dd
     * strings, the pattern that formatDate writes and that the date checks parse back.
     * referenceNumber holds either the typed reference text or, for dependent care benefits, the
     * selected dependent's display name.
     */
    private String benefitId, subCategory, benefitStartDate, benefitEndDate, startDate, endDate, referenceNumber, dependentId;
    private Long dependentDob, serviceTypeId;
    /**
     * datesValid is kept by the date listeners and the benefit listener. amountEdited becomes true
     * at the first amount keystroke and is part of the unsaved-changes check in onBackPressed.
     * serviceTypeRequired is true only when the chosen benefit offers more than one named service
     * type.
     */
    private boolean datesValid, amountEdited, serviceTypeRequired;

    /**
     * These lists back the three spinners, so a spinner position is used directly as an index into
     * them.
     */
    private List<String> benefitNames = new ArrayList<>(), serviceTypeNames = new ArrayList<>(), dependentNames = new ArrayList<>();

    /**
     * All four benefit maps use the spinner label as their key: the benefit name, or the
     * subcategory when the name is empty. A later balance with the same label replaces the earlier
     * entry in each map.
     */
    private HashMap<String, List<BalancesServiceType>> serviceTypesByBenefit = new HashMap<>();
    private HashMap<String, Balances> balancesByBenefit = new HashMap<>();
    /**
     * Keyed by "first last" display name, so two dependents with the same full name share one
     * entry and the later one wins.
     */
    private HashMap<String, DependentsVo> dependentsByName = new HashMap<>();
    private HashMap<String, Long> benefitIdsByName = new HashMap<>();
    private HashMap<String, String> subCategoryByName = new HashMap<>();
    /**
     * Filled as each benefit is selected and never emptied here, so it keeps names from every
     * benefit chosen so far; a name shared by two benefits maps to the id seen last.
     */
    private HashMap<String, Long> serviceTypeIdsByName = new HashMap<>();

    private int claimType;
    private SpinnerAdapter serviceTypeAdapter;
    private ClaimsPresenter claimsController;
    private DependentsPresenter claimDataLoader;
    private DatePickerDialog startDatePicker;
    private DatePickerDialog endDatePicker;

    /**
     * Folder under the app root path, named from DocumentUtils.getCaseLabel(). It is deleted
     * recursively after a successful submission.
     */
    private File receiptFile;

    /**
     * Handles a date picked in the end date dialog. The date is stored and shown first, then
     * checked against the stored start date. A start date later than the end marks the dates
     * invalid and shows a toast. With no start date yet, the dates are always marked invalid.
     */
    DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The Calendar keeps the current time of day, but formatDate writes only yyyy-MM-dd,
            // so the stored value is the picked day alone.
            setEndDate(NewClaimActivityV2.this, formatDateMillis(NewClaimActivityV2.this, cal.getTimeInMillis()));
            // Calendar months count from zero, so monthOfYear + 1 gives the month as shown to the
            // user, for example 0 becomes 1 for January.
            getEndDateText(NewClaimActivityV2.this).setText(String.format(Locale.getDefault(), getString(2131822316), dayOfMonth, monthOfYear + 1, year));
            if (!UiUtils.isEmptyText(getStartDate(NewClaimActivityV2.this))) {
                Date date = new Date(cal.getTimeInMillis());
                Date date2 = null;
                String pattern = "yyyy-MM-dd";
                DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                try {
                    date2 = dateFormat.parse(getStartDate(NewClaimActivityV2.this));
                } catch (ParseException e) {
                    LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
                }
                // The end value here still carries the current time of day while the parsed start
                // is midnight. Picking the same day as the start therefore passes the check. If
                // the start fails to parse, date2 stays null and the dates count as valid.
                if (date2 != null && date.getTime() < date2.getTime()) {
                    UiUtils.showToast("End date cannot be before start date");
                    setDatesValid(NewClaimActivityV2.this, false);
                } else {
                    setDatesValid(NewClaimActivityV2.this, true);
                }
            } else {
                // An end date without a start date never makes the form submittable. The user has
                // to pick or receive a start date, which re-runs the check from the start side.
                setDatesValid(NewClaimActivityV2.this, false);
            }
            requestSubmitRefresh(NewClaimActivityV2.this);
        }
    };

    /**
     * Handles a date picked in the start date dialog: stores and shows it, then compares it with
     * any stored end date. Here both sides are re-parsed from their yyyy-MM-dd strings, so equal
     * days compare equal. With no end date the dates are always valid, since the end date is
     * optional.
     */
    DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setStartDate(NewClaimActivityV2.this, formatDateMillis(NewClaimActivityV2.this, cal.getTimeInMillis()));
            getStartDateText(NewClaimActivityV2.this).setText(String.format(Locale.getDefault(), getString(2131822316), dayOfMonth, monthOfYear + 1, year));
            if (!UiUtils.isEmptyText(getEndDate(NewClaimActivityV2.this))) {
                Date date = new Date(cal.getTimeInMillis());
                Date date2 = null;
                String pattern = "yyyy-MM-dd";
                DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                try {
                    date2 = dateFormat.parse(getEndDate(NewClaimActivityV2.this));
                    // Overwrites the Calendar-based value with the start just stored, so both
                    // sides of the comparison are midnight values from the same parser.
                    date = dateFormat.parse(getStartDate(NewClaimActivityV2.this));
                } catch (ParseException e) {
                    LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
                }
                if (date2 != null && date2.getTime() < date.getTime()) {
                    UiUtils.showToast("End date cannot be before start date");
                    setDatesValid(NewClaimActivityV2.this, false);
                } else {
                    setDatesValid(NewClaimActivityV2.this, true);
                }
            } else {
                setDatesValid(NewClaimActivityV2.this, true);
            }
            requestSubmitRefresh(NewClaimActivityV2.this);
        }
    };

    /**
     * Method to track analytics based on entering and completing a new claim
     *
     * @param claimType Flag to track what type of new claim screen we are on referring to FSA or HRA
     * @param complete  Flag to track if the claim was completed upon submitting the claim
     */
    private void logClaimEvent(int claimType, boolean complete) {
        // Only claimType 1 logs the FSA start and complete events. Any other value, including
        // types other than HRA, logs the wellness HRA events.
        if (claimType == 1) {
            LogHelper.logEvent(ScreenNameMapper.ScreenName.REIMBURSE_ME.label,
                    ScreenNameMapper.InteractionType.CLICK.label, null, complete ?
                            ScreenNameMapper.AnalyticsEvent.FILE_CLAIM_COMPLETED_FSA.eventName :
                            ScreenNameMapper.AnalyticsEvent.FILE_CLAIM_STARTED_FSA.eventName);
        } else {
            LogHelper.logEvent(ScreenNameMapper.ScreenName.REIMBURSE_ME.label,
                    ScreenNameMapper.InteractionType.CLICK.label, null, complete ?
                            ScreenNameMapper.AnalyticsEvent.FILE_CLAIM_COMPLETED_WELLNESS_HRA.eventName :
                            ScreenNameMapper.AnalyticsEvent.FILE_CLAIM_STARTED_WELLNESS_HRA.eventName);
        }
    }

    private void logEvent(String eventName) {
        // Null or empty event names are dropped, so callers can pass an enum value's name without
        // checking it first.
        if (TextUtils.isEmpty(eventName)) return;
        AnalyticsTracker.trackBundle(eventName, AnalyticsTracker.newUserBundle());
    }

    @Override
    public void openUrl(String status) {

    }

    @Override
    public void onCommuterLoaded(CommuterVo commuter) {
        //Nothing to do
    }

    @Override
    public void onClaimsLoaded(int statusType, List<ClaimVo> claims) {
        //Nothing to do
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Clearing the flag after the base retry lets the next failure show its dialog again.
        errorShown = false;
    }

    @Override
    public void onBalancesLoaded(List<BalancesResponse> balances) {
        int k;
        List<Balances> data;
        benefitNames.clear();
        for (BalancesResponse response : balances) {
            // A response contributes only when its widget and a non-empty balances list are
            // present. Null entries inside the list and balances with both name and subcategory
            // empty are skipped, so they never reach the spinner.
            if (response != null && response.getWidget() != null && response.getWidget().getBalances() != null && !response.getWidget().getBalances().isEmpty()) {
                data = response.getWidget().getBalances();
                for (k = 0; k < data.size(); k ++) {
                    Balances balances2 = data.get(k);
                    if (balances2 != null) {
                        if (!UiUtils.isEmptyText(balances2.getBenefitName())) {
                            serviceTypesByBenefit.put(balances2.getBenefitName(), balances2.getServiceTypes());
                            balancesByBenefit.put(balances2.getBenefitName(), balances2);
                            benefitIdsByName.put(balances2.getBenefitName(), balances2.getBenefitId());
                            subCategoryByName.put(balances2.getBenefitName(), balances2.getSubCategory());
                            benefitNames.add(balances2.getBenefitName());
                        } else if (!UiUtils.isEmptyText(balances2.getSubCategory())) {
                            serviceTypesByBenefit.put(balances2.getSubCategory(), balances2.getServiceTypes());
                            balancesByBenefit.put(balances2.getSubCategory(), balances2);
                            benefitIdsByName.put(balances2.getSubCategory(), balances2.getBenefitId());
                            subCategoryByName.put(balances2.getSubCategory(), balances2.getSubCategory());
                            benefitNames.add(balances2.getSubCategory());
                        }
                    }
                }
            }
        }
        if (!serviceTypesByBenefit.isEmpty()) {
            for (Map.Entry<String, List<BalancesServiceType>> entry : serviceTypesByBenefit.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    // Each benefit's service types are sorted in place by name with
                    // String.compareTo, which is case-sensitive. For example "Vision" sorts before
                    // "dental", because uppercase letters come first. The order set here is the
                    // order BenefitSelectedListener later reads them in.
                    Collections.sort(entry.getValue(), (o1, o2) -> compareServiceTypes(o1, o2));

                }
            }
        }
        // Both spinner adapters get new lists of labels. Selecting position 0 lets the spinner
        // report the first benefit to BenefitSelectedListener, which fills the service type list.
        // When there are no benefits, no selection is reported.
        SpinnerAdapter benefitTypeAdapter = new SpinnerAdapter(benefitSpinner.getContext(), 2131493016, benefitNames);
        benefitSpinner.setAdapter(benefitTypeAdapter);
        benefitSpinner.setSelection(0);
        // The service type spinner starts empty. BenefitSelectedListener refills serviceTypeNames
        // and passes the list to this adapter through updateItems.
        serviceTypeNames.clear();
        serviceTypeAdapter = new SpinnerAdapter(benefitSpinner.getContext(), 2131493016, serviceTypeNames);
        serviceTypeSpinner.setAdapter(serviceTypeAdapter);
        serviceTypeSpinner.setSelection(0);
    }

    @Override
    public void showDependents(List<DependentsVo> dependents) {
        int i;
        dependentNames.clear();
        if(dependents != null && !dependents.isEmpty()) {
            for(i = 0; i < dependents.size(); i ++) {
                DependentsVo dep = dependents.get(i);
                String dependentName = null;
                // Only dependents with both a first and a last name are listed, as "first last". A
                // dependent with only one of the two passes the outer check but gets no name, so
                // it is skipped.
                if(dep != null && (!UiUtils.isEmptyText(dep.getDependentFirstName()) || !UiUtils.isEmptyText(dep.getDependentLastName()))) {
                    if(!UiUtils.isEmptyText(dep.getDependentFirstName()) && !UiUtils.isEmptyText(dep.getDependentLastName())) {
                        dependentName = dep.getDependentFirstName() + " " + dep.getDependentLastName();
                    }
                    if(dependentName != null) {
                        dependentsByName.put(dependentName, dep);
                        dependentNames.add(dependentName);
                    }
                }
            }
        }
        SpinnerAdapter dependentAdapter = new SpinnerAdapter(dependentSpinner.getContext(), 2131493016, dependentNames);
        dependentSpinner.setAdapter(dependentAdapter);
        dependentSpinner.setSelection(0);
    }

    /**
     * Returns 0 whenever either name is empty, so such entries do not move relative to each other.
     * Collections.sort is stable, so they keep their original order among equal elements.
     */
    private static int compareServiceTypes(BalancesServiceType object1, BalancesServiceType object2) {
        return (!UiUtils.isEmptyText(object1.getName()) && !UiUtils.isEmptyText(object2.getName()))
                ? object1.getName().compareTo(object2.getName()) :
                0;
    }

    /**
     * Builds the launch intent without a benefit name. onCreate falls back to claim type 1 when
     * the extra is missing.
     */
    public static Intent createIntent(Activity activity, int claimType) {
        Intent intent = new Intent(activity, NewClaimActivityV2.class);
        intent.putExtra(EXTRA_CLAIM_TYPE, claimType);
        return intent;
    }

    /**
     * Starts the screen with request code 4 so the caller can read RESULT_OK, which is set only
     * after a claim is created. The benefit name extra is written here but not read anywhere in
     * this class.
     */
    public static void start(Activity caller, int claimType, String benefitName) {
        Intent intent = new Intent(caller, NewClaimActivityV2.class);
        intent.putExtra(EXTRA_CLAIM_TYPE, claimType);
        intent.putExtra(EXTRA_BENEFIT_TYPE, benefitName);
        caller.startActivityForResult(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Attachment results come back here and are handled before the submit button is
        // re-checked. An added attachment can be what makes the form valid. The scroll is posted
        // so it runs after the new attachment has been laid out.
        AttachmentUtils.handleActivityResult(this, attachmentView, requestCode, resultCode, data, LOG_TAG);
        refreshSubmitButton();
        scrollAfterLayout();
    }

    @Override
    public void onBackPressed() {
        // The form counts as edited when a benefit is selected, the amount was typed into, the
        // attachment count is above 1, a start date is shown, or the description has non-blank
        // text. Once a benefit is selected the start date is filled automatically, so going back
        // after that always asks for confirmation.
        boolean formDirty = !UiUtils.isEmptyText(subCategory) ||
                amountEdited ||
                attachmentView.getCurrentNumberOfAttachment() > 1 ||
                !UiUtils.isEmptyText(startDateText.getText().toString()) ||
                !UiUtils.isEmptyText(descriptionEdit.getText().toString().trim());
        if (!formDirty) {
            super.onBackPressed();
        } else if (!isDestroyed() && !isFinishing()) {
            confirmDiscard();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submitBtn:
                submitClaim();
                break;
            case R.id.nextBtn:
                onBackPressed();
                break;
            case R.id.row_benefit_date:
                showStartDatePicker();
                break;
            case R.id.row_end_date:
                // The end date dialog opens only after a benefit has set subCategory. Until then
                // the end picker has no maximum taken from the benefit period.
                if(!UiUtils.isEmptyText(subCategory)) {
                    showEndDatePicker();
                }
                break;
        }
    }

    @Override
    public void showMessage(final String message, final LogFailureRequest logFailureRequest) {
        if(!AppUtils.isActivityAlive(this)) {
            return;
        }
        // An empty message becomes a fixed string resource. AppUtils.shouldShowErrorDialog decides
        // between a one-time failure dialog, guarded by errorShown, and a short toast.
        String messageToDisplay = UiUtils.isEmptyText(message) ? getString(2131821190) : message;
        if(AppUtils.shouldShowErrorDialog(messageToDisplay)) {
            if(!errorShown) {
                errorShown = true;
                DialogUtils.showLogFailureDialog(this, messageToDisplay, logFailureRequest, LOG_TAG, this, true, false);
            }
        } else {
            UiUtils.showToast(messageToDisplay);
        }
    }

    @Override
    public void showProgress(boolean state) {
        if (state) {
            // The submit button is in the list passed to showLoading but not in the list passed to
            // hideLoading. Its enabled state is restored afterwards from isFormValid instead, so
            // an invalid form stays disabled.
            showLoading(1000L, descriptionEdit, amountEdit, referenceEdit, endDateRow, startDateRow, submitButton);
        } else {
            hideLoading(descriptionEdit, amountEdit, referenceEdit, endDateRow, startDateRow);
            refreshSubmitButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492956);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, 2131100482));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        logEvent(AnalyticsEvent.NEW_CLAIM_START.eventName);

        // A missing claim type extra defaults to 1, which selects the FSA analytics events in
        // logClaimEvent.
        claimType = getIntent().getIntExtra(EXTRA_CLAIM_TYPE, 1);
        claimsController = new ClaimsPresenter(this);
        claimDataLoader = new DependentsPresenter(this);
        // Only the File path is built here; nothing is written to it in this class. The folder is
        // removed after a successful submission.
        this.receiptFile = new File(DocumentUtils.getAppRootPath(this), DocumentUtils.getCaseLabel());

        // Records the "started" claim event for this claim type. The matching "completed" event is
        // sent from the success callback of submitClaimRequest.
        this.logClaimEvent(this.claimType, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(attachmentView != null) {
            // Removes files the attachment view captured with the camera, so photos from an
            // abandoned claim are not left on the device.
            AttachmentUtils.deleteCameraFiles(this, attachmentView.getAttachmentDetailList());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to the attachment view. Permission requests are started
        // from the onError handler set in setupAttachmentView.
        attachmentView.onPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected String getTitleText() {
        return getString(2131821889);
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        initLoadingViews();
        scrollView = findViewById(R.id.scrollView);
        benefitSpinner = findViewById(R.id.benefitSpinner);
        serviceTypeSpinner = findViewById(R.id.serviceSpinner);
        // The service type label and spinner stay hidden until a benefit with more than one
        // service type is selected.
        serviceTypeSpinner.setVisibility(View.GONE);
        serviceTypeLabel = findViewById(R.id.serviceTextView);
        serviceTypeLabel.setVisibility(View.GONE);
        dependentSpinner = findViewById(R.id.dependentSpinner);
        amountLayout = findViewById(R.id.amount_layout);
        amountEdit = findViewById(R.id.amountEdit);
        descriptionEdit = findViewById(R.id.descriptionEdit);
        referenceEdit = findViewById(R.id.referenceEdit);
        startDateRow = findViewById(R.id.row_benefit_date);
        endDateRow = findViewById(R.id.row_end_date);
        startDateText = findViewById(R.id.startDate);
        endDateText = findViewById(R.id.endDate);
        startDateRow.setOnClickListener(this);
        endDateRow.setOnClickListener(this);
        // The pickers are built before the spinner listeners are attached. BenefitSelectedListener
        // changes their min and max dates, so they must exist when the first benefit is reported.
        setupDatePickers();
        submitButton = findViewById(R.id.submitBtn);
        setupAttachmentView();
        submitButton.setOnClickListener(this);
        // The description and reference fields share the app's text input filter. The amount field
        // gets none, because its format is controlled by AmountTextWatcher.
        descriptionEdit.setFilters(new InputFilter[] { AppUtils.getTextInputFilter() });
        referenceEdit.setFilters(new InputFilter[] { AppUtils.getTextInputFilter() });
        addTextWatchers();
        benefitSpinner.setOnItemSelectedListener(new BenefitSelectedListener());
        serviceTypeSpinner.setOnItemSelectedListener(new ServiceTypeSelectedListener());
        dependentSpinner.setOnItemSelectedListener(new DependentSelectedListener());
        // Both loads report back through the ClaimsView and DependentsView callbacks. They may
        // finish in either order, since each callback only fills its own spinner.
        claimsController.loadBalances();
        claimDataLoader.loadDependents();
        // The first check runs with an empty form, so the button starts disabled.
        refreshSubmitButton();
    }

    /**
     * Applies the benefit at a spinner position. It stores the subcategory and id, rebuilds the
     * service type choices, switches between the dependent spinner and the reference field, and
     * moves the start date to the benefit's start.
     */
    private class BenefitSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapter, android.view.View v, int position, long id) {
            int serviceInd;
            // A position whose label has no subcategory in the map is ignored completely. No state
            // changes and the submit button is not re-checked.
            if(subCategoryByName.get(benefitNames.get(position)) != null) {
                setSubCategory(NewClaimActivityV2.this, subCategoryByName.get(benefitNames.get(position)));
                Long benefitIdLong = benefitIdsByName.get(benefitNames.get(position));
                // A selected benefit must have an id in the map. A null id throws here instead of
                // reaching toString.
                Objects.requireNonNull(benefitIdLong);
                NewClaimActivityV2.setBenefitId(NewClaimActivityV2.this, benefitIdLong.toString());
                List<BalancesServiceType> serviceTypes = serviceTypesByBenefit.get(benefitNames.get(position));
                serviceTypeNames.clear();
                // Any service type id from the previous benefit is dropped. It is set again only
                // when ServiceTypeSelectedListener reports a selection.
                NewClaimActivityV2.setServiceTypeId(NewClaimActivityV2.this, null);
                if(serviceTypes != null && !serviceTypes.isEmpty()) {
                    for(serviceInd = 0; serviceInd < serviceTypes.size(); serviceInd ++) {
                        BalancesServiceType serviceType = serviceTypes.get(serviceInd);
                        // Service types with no name are skipped, so they can never be chosen or
                        // submitted.
                        if(serviceType != null && !UiUtils.isEmptyText(serviceType.getName())) {
                            serviceTypeNames.add(serviceType.getName());
                            serviceTypeIdsByName.put(serviceType.getName(), serviceType.getId());
                        }
                    }
                }
                // Dependent care benefits ask for a dependent instead of a reference number
                if(getSubCategory(NewClaimActivityV2.this).toUpperCase(Locale.ROOT).contains("DCFSA") ||
                        getSubCategory(NewClaimActivityV2.this).toUpperCase(Locale.ROOT).contains("DAY CARE FSA")) {
                    // The dependent care check ignores case and looks for either text anywhere in
                    // the subcategory. The reference field is hidden and referenceNumber is
                    // cleared, then filled again from the dependent currently selected.
                    getDependentSpinner(NewClaimActivityV2.this).setVisibility(View.VISIBLE);
                    setReferenceNumber(NewClaimActivityV2.this, null);
                    // Calling the dependent listener directly fills referenceNumber, dependentId
                    // and dependentDob from the current choice. The spinner would not report a
                    // selection that did not change. With no dependents loaded, referenceNumber
                    // stays null and the form cannot be submitted.
                    int dependentPosition = getDependentSpinner(NewClaimActivityV2.this).getSelectedItemPosition();
                    if (dependentPosition >= 0) {
                        new DependentSelectedListener().onItemSelected(getDependentSpinner(NewClaimActivityV2.this), null, dependentPosition, 0);
                    }
                    ((FrameLayout)getReferenceEdit(NewClaimActivityV2.this).getParent()).setVisibility(View.GONE);
                } else {
                    getDependentSpinner(NewClaimActivityV2.this).setVisibility(View.GONE);
                    // Going back to a non-dependent benefit takes the reference number again from
                    // whatever is typed in the field and clears the dependent data. A dependent's
                    // name is never sent as a reference for these benefits.
                    setReferenceNumber(NewClaimActivityV2.this, getReferenceEdit(NewClaimActivityV2.this).getText().toString().trim());
                    setDependentId(NewClaimActivityV2.this, null);
                    setDependentDob(NewClaimActivityV2.this, null);
                    ((FrameLayout)getReferenceEdit(NewClaimActivityV2.this).getParent()).setVisibility(View.VISIBLE);
                }
                // The chooser is shown only for two or more service types. With one type or none,
                // no service type id is set and submitClaim sends an empty string for it.
                if(getServiceTypeNames(NewClaimActivityV2.this).size() > 1) {
                    getServiceTypeAdapter(NewClaimActivityV2.this).updateItems(getServiceTypeNames(NewClaimActivityV2.this));
                    getServiceTypeSpinner(NewClaimActivityV2.this).setVisibility(View.VISIBLE);
                    getServiceTypeSpinner(NewClaimActivityV2.this).setSelection(0);
                    getServiceTypeLabel(NewClaimActivityV2.this).setVisibility(View.VISIBLE);
                    setServiceTypeRequired(NewClaimActivityV2.this, true);
                } else {
                    getServiceTypeSpinner(NewClaimActivityV2.this).setVisibility(View.GONE);
                    getServiceTypeLabel(NewClaimActivityV2.this).setVisibility(View.GONE);
                    setServiceTypeRequired(NewClaimActivityV2.this, false);
                }
                // Looked up twice because each lookup is passed through Objects.requireNonNull. A
                // benefit label missing from balancesByBenefit throws here.
                Balances balancesResponse = balancesByBenefit.get(benefitNames.get(position));
                Objects.requireNonNull(balancesResponse);
                setBenefitStartDate(NewClaimActivityV2.this, balancesResponse.getStartDate());
                balancesResponse = balancesByBenefit.get(benefitNames.get(position));
                Objects.requireNonNull(balancesResponse);
                setBenefitEndDate(NewClaimActivityV2.this, balancesResponse.getEndDate());
                // parseIsoDateLocal can return null. Then that bound is left as it was and, for
                // the start, the stored start date and datesValid stay unchanged.
                Date startDate = DateUtils.parseIsoDateLocal(getBenefitStartDate(NewClaimActivityV2.this));
                Date endDate = DateUtils.parseIsoDateLocal(getBenefitEndDate(NewClaimActivityV2.this));
                if(getStartDatePicker(NewClaimActivityV2.this) != null && startDate != null) {
                    // The start picker cannot go before the benefit start. The stored start date
                    // is reset to that first day and counts as valid, even if an end date chosen
                    // earlier falls before it.
                    getStartDatePicker(NewClaimActivityV2.this).getDatePicker().setMinDate(startDate.getTime());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(startDate);
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    setStartDate(NewClaimActivityV2.this, formatDateMillis(NewClaimActivityV2.this, cal.getTimeInMillis()));
                    getStartDateText(NewClaimActivityV2.this).setText(String.format(Locale.getDefault(), getString(2131822316), day, month + 1, year));
                    setDatesValid(NewClaimActivityV2.this, true);
                }
                if(getEndDatePicker(NewClaimActivityV2.this) != null && endDate != null) {
                    // Only the end picker gets the benefit end as its maximum. The start picker
                    // keeps the maximum from setupDatePickers, one year after its default day.
                    getEndDatePicker(NewClaimActivityV2.this).getDatePicker().setMaxDate(endDate.getTime());
                }
                requestSubmitRefresh(NewClaimActivityV2.this);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private class ServiceTypeSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapter, android.view.View v, int position, long id) {
            // The bounds check covers a reported position after serviceTypeNames was cleared or
            // shortened. In that case the previous serviceTypeId stays as it is.
            if (serviceTypeIdsByName != null && position < serviceTypeNames.size()) {
                setServiceTypeId(NewClaimActivityV2.this, serviceTypeIdsByName.get(serviceTypeNames.get(position)));
                requestSubmitRefresh(NewClaimActivityV2.this);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    private class DependentSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapter, android.view.View v, int position, long id) {
            // Picking a dependent copies its display name into referenceNumber, so it fills the
            // reference slot of the request. The id and birth date are copied only when the name
            // is found in dependentsByName.
            if (position < dependentNames.size() && dependentNames.get(position) != null) {
                String dependentVoName = dependentNames.get(position);
                setReferenceNumber(NewClaimActivityV2.this, dependentVoName);
                if (dependentsByName.get(dependentVoName) != null) {
                    setDependentId(NewClaimActivityV2.this, dependentsByName.get(dependentVoName).getDependentId());
                    setDependentDob(NewClaimActivityV2.this, dependentsByName.get(dependentVoName).getDependentDob());
                    requestSubmitRefresh(NewClaimActivityV2.this);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Creates both dialogs once, opening on the stored start date or today. Both get a maximum one
     * year ahead. For example a default of day D, month M, year Y gives a maximum of day D, month
     * M, year Y+1.
     */
    private void setupDatePickers() {
        Date startDefaultDate = getStartDefaultDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDefaultDate);
        int startYear = cal.get(Calendar.YEAR);
        int startMonth = cal.get(Calendar.MONTH);
        int startDay = cal.get(Calendar.DAY_OF_MONTH);
        Calendar yearlater = Calendar.getInstance();
        yearlater.set(startYear + 1, startMonth, startDay);
        startDatePicker = new DatePickerDialog(this, startDateListener, startYear, startMonth, startDay);
        startDatePicker.getDatePicker().setMaxDate(yearlater.getTime().getTime());
        endDatePicker = new DatePickerDialog(this, endDateListener, startYear, startMonth, startDay);
        endDatePicker.getDatePicker().setMaxDate(yearlater.getTime().getTime());
    }

    private void showStartDatePicker() {
        // Each time the dialog opens it moves to the stored start date, or today if none is
        // stored. The dialog's own last position is not kept.
        Date date = getStartDefaultDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int startYear = cal.get(Calendar.YEAR);
        int startMonth = cal.get(Calendar.MONTH);
        int startDay = cal.get(Calendar.DAY_OF_MONTH);
        if(startDatePicker != null) {
            startDatePicker.updateDate(startYear, startMonth, startDay);
            startDatePicker.show();
        }
    }

    private void showEndDatePicker() {
        // The end dialog opens on getEndDefaultDate. After a benefit is chosen that is the benefit
        // end, even when an earlier end date was picked.
        Date date = getEndDefaultDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int startYear = cal.get(Calendar.YEAR);
        int startMonth = cal.get(Calendar.MONTH);
        int startDay = cal.get(Calendar.DAY_OF_MONTH);
        if(endDatePicker != null) {
            endDatePicker.updateDate(startYear, startMonth, startDay);
            endDatePicker.show();
        }
    }

    /**
     * Returns the stored start date parsed as yyyy-MM-dd. When none is stored or parsing fails, it
     * returns the current moment, time of day included.
     */
    private Date getStartDefaultDate() {
        Date storedDate = new Date();
        String pattern = "yyyy-MM-dd";
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        if(!UiUtils.isEmptyText(startDate)) {
            try {
                storedDate = dateFormat.parse(startDate);
            } catch(ParseException e) {
                LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
            }
        }

        return storedDate;
    }

    private Date getEndDefaultDate() {
        Date date = new Date();
        String pattern = "yyyy-MM-dd";
        Date startDefaultDateCompare;
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        if(!UiUtils.isEmptyText(endDate)) {
            try {
                date = dateFormat.parse(endDate);
            } catch(ParseException e) {
                LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
            }
        }

        // Once a benefit is chosen, the end picker opens on the benefit's end date when it parses,
        // and the stored end date is ignored.
        if(!UiUtils.isEmptyText(subCategory)) {
            Date benefitEnd = DateUtils.parseIsoDateLocal(benefitEndDate);
            if(benefitEnd != null) {
                return benefitEnd;
            }
        }
        // With no benefit end to use, the default is never earlier than the start default. For
        // example, an empty end with a start ten days ahead opens the dialog on that start day.
        startDefaultDateCompare = getStartDefaultDate();
        if(date.getTime() < startDefaultDateCompare.getTime()) {
            date = startDefaultDateCompare;
        }
        return date;
    }

    private void setupAttachmentView() {
        attachmentView = findViewById(R.id.media_layout);
        if (attachmentView == null) return;
        // The adapter ties the attachment view to this activity. Taps open the attachment manager,
        // results come back through onActivityResult, and a dismiss re-checks the submit button.
        attachmentView.setMediaPickerListener(new AttachmentActionAdapter() {
            @Override
            public void onAttachmentDetail(int index, AttachmentDetail attachmentDetail) {
                List<String> attachmentList = getAttachmentView(NewClaimActivityV2.this).getAttachmentUriList();
                ManageAttachmentActivity.startActivityForAttachment(NewClaimActivityV2.this, attachmentDetail, attachmentList, index);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                requestSubmitRefresh(NewClaimActivityV2.this);
            }

            @Override
            public void onIntentResult(int requestCode, Intent intent) {
                super.onIntentResult(requestCode, intent);
                // Request code 2005 goes through AttachmentUtils.startChooser. Every other code is
                // started directly, and its result arrives in onActivityResult.
                if (requestCode == 2005) {
                    AttachmentUtils.startChooser(NewClaimActivityV2.this, intent);
                } else {
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void onError(int action) {
                super.onError(action);
                // If the permission for the action is already granted, the attachment at index
                // action is removed. Otherwise the permission is requested and the answer arrives
                // in onRequestPermissionsResult.
                if (AttachmentUtils.checkPermission(NewClaimActivityV2.this, action)) {
                    // Permission granted!
                    getAttachmentView(NewClaimActivityV2.this).removeAttachment(action);
                } else {
                    // Request permission
                    AttachmentUtils.requestPermission(NewClaimActivityV2.this, action);
                }
            }
        });
    }

    private void confirmDiscard() {
        // Finishing happens only on confirm. Dismissing the dialog keeps the form and its
        // contents.
        DialogHelper.showConfirmDialog(this, getString(2131820738), true, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    private void addTextWatchers() {
        amountEdit.addTextChangedListener(new AmountTextWatcher());
        descriptionEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                requestSubmitRefresh(NewClaimActivityV2.this);
            }
        });
        referenceEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke in the reference field overwrites referenceNumber. While the
                // field is hidden for dependent care benefits the user cannot type, so the
                // dependent's name stays in place.
                setReferenceNumber(NewClaimActivityV2.this, s.toString().trim());
                requestSubmitRefresh(NewClaimActivityV2.this);
            }
        });
    }

    private void scrollAfterLayout() {
        if (scrollView != null) {
            // post delays the scroll until the view hierarchy has been laid out. Scrolling at once
            // could stop short of views added during this pass.
            scrollView.post(this::scrollToBottom);
        }
    }

    private void scrollToBottom() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private void refreshSubmitButton() {
        // This is the single place the submit button state is set. Every listener that changes
        // form state ends by calling it through requestSubmitRefresh.
        boolean isFormValid = isFormValid();
        submitButton.setEnabled(isFormValid);
    }

    /**
     * Formats with yyyy-MM-dd in the default locale. If formatting throws, the result is an empty
     * string, which the form checks treat as no date.
     */
    private String formatDate(long timestamp) {
        String result = "";
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat outputFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            result = outputFormat.format(new Date(timestamp));
        } catch (Exception e) {
            LogUtils.logError(LOG_TAG, e.getLocalizedMessage(), e);
        }
        return result;
    }

    private boolean isFormValid() {
        // Every claim needs an attachment count above 1, a selected benefit, a shown start date,
        // datesValid, an amount, a non-blank description and a reference number; a required
        // service type also needs an id. The end date itself is not checked; only datesValid, kept
        // by the date listeners, covers it.
        if(serviceTypeRequired) {
            return attachmentView.getCurrentNumberOfAttachment() > 1 && !UiUtils.isEmptyText(subCategory) && !UiUtils.isEmptyText(startDateText.getText().toString()) && datesValid &&
                    !UiUtils.isEmptyText(amountEdit.getText().toString()) &&
                    !UiUtils.isEmptyText(descriptionEdit.getText().toString().trim()) &&
                    !UiUtils.isEmptyText(referenceNumber) && serviceTypeId != null;
        } else {
            return attachmentView.getCurrentNumberOfAttachment() > 1 && !UiUtils.isEmptyText(subCategory) && !UiUtils.isEmptyText(startDateText.getText().toString()) && datesValid &&
                    !UiUtils.isEmptyText(amountEdit.getText().toString()) &&
                    !UiUtils.isEmptyText(descriptionEdit.getText().toString().trim()) &&
                    !UiUtils.isEmptyText(referenceNumber);
        }
    }

    // Keeps the amount field formatted as a US currency value while typing
    private class AmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing resets the text color and clears the error that validateAmount set. The field
            // goes back to its normal look as soon as the user edits it.
            getAmountEdit(NewClaimActivityV2.this).setTextColor(ContextCompat.getColor(NewClaimActivityV2.this, 2131099718));
            getAmountLayout(NewClaimActivityV2.this).setErrorEnabled(false);
            setAmountEdited(NewClaimActivityV2.this, true);
            requestSubmitRefresh(NewClaimActivityV2.this);
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The watcher removes itself before setText, because setText would otherwise call
                // afterTextChanged again without end. The finally block adds it back even when
                // parsing fails.
                getAmountEdit(NewClaimActivityV2.this).removeTextChangedListener(this);
                // Symbols and the decimal point are stripped and the digits are read as cents. For
                // example, typing 5 after "$1.23" gives "$1.235", then "1235", then 1235 cents,
                // shown as "$12.35".
                String valueString = s.toString().replaceAll("[$,.]", "");
                // setScale(2) makes 1235 into 1235.00. Dividing by 100 keeps that scale of 2 with
                // floor rounding, which gives 12.35. Any text that is not a number after
                // stripping, including an empty field, throws NumberFormatException.
                BigDecimal parsed = new BigDecimal(valueString).setScale(2, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
                // Formatting always uses the US currency format, so the text gets a "$" sign and
                // comma grouping whatever the device locale is. For example 1234.56 becomes
                // "$1,234.56".
                String formatted = NumberFormat.getCurrencyInstance(Locale.US).format(parsed);
                getAmountEdit(NewClaimActivityV2.this).setText(formatted);
                getAmountEdit(NewClaimActivityV2.this).setSelection(formatted.length());
            } catch (NumberFormatException nfe) {
                // text that is not a number is left as typed
            } finally {
                getAmountEdit(NewClaimActivityV2.this).addTextChangedListener(this);
            }
        }

    }

    private void submitClaim() {
        LogUtils.logNotice(LOG_TAG, "SubmitBtn enabled: " + submitButton.isEnabled());
        // The amount is checked only when submit is pressed. A value outside the range leaves the
        // form on screen with an error under the amount field and sends nothing.
        if (!validateAmount()) {
            return;
        }
        if(ApiResponseHandler.isNetworkAvailable()) {
            // The character class removes "$" and commas but keeps the decimal point. For example
            // "$1,234.56" is sent as "1234.56".
            String amount = amountEdit.getText().toString().replaceAll("[$,\\,]","");
            String serviceTypeIdString;
            if(serviceTypeId != null) {
                serviceTypeIdString = serviceTypeId.toString();
            } else {
                serviceTypeIdString = "";
            }
            // Optional values that are null become empty strings, since every part of the request
            // needs a non-null string. The amount, description and attachments are read from the
            // views again at this point.
            submitClaimRequest(benefitId, subCategory, serviceTypeIdString, startDate, endDate != null ? endDate : "", amount, descriptionEdit.getText().toString().trim(),
                    referenceNumber, dependentDob != null ? dependentDob.toString() : "", dependentId != null ? dependentId : "", attachmentView.getAttachmentsAsObject());
        } else {
            // No network!
            UiUtils.showToast(getString(2131821177));
        }
    }

    private void showCloseAnimation() {
        ImageView animTv = findViewById(R.id.anim_view);
        // Makes the animation view visible and plays the close animation. finish runs only from
        // its end callback, so the screen stays until the animation is over.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.close_animation);
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }
        });

        animTv.setVisibility(View.VISIBLE);
        animTv.startAnimation(animation);
    }

    private boolean validateAmount() {
        // Reads the formatted amount with "$" and commas removed, as submitClaim does. For example
        // "$10,000.01" becomes 10000.01.
        double totalAmount = Double.parseDouble(amountEdit.getText().toString().replaceAll("[$,\\,]",""));
        // The upper limit is inclusive: 10000.00 passes and 10000.01 fails. Each failure sets the
        // red text color and an error message that AmountTextWatcher clears on the next keystroke.
        if(totalAmount > 10000.0) {
            amountEdit.setTextColor(ContextCompat.getColor(this, 2131099696));
            amountLayout.setErrorEnabled(true);
            amountLayout.setError(getString(2131821154));
            return false;
        }
        // Amounts below one cent, including 0.00, are rejected with a different message than
        // amounts over the limit.
        if(totalAmount < 0.01) {
            amountEdit.setTextColor(ContextCompat.getColor(this, 2131099696));
            amountLayout.setErrorEnabled(true);
            amountLayout.setError(getString(2131821155));
            return false;
        }
        return true;
    }

    // Retries the submission once before handing the failure on
    private void resubmitOrFail(Response<?> response, Call<?> call, String errorMessage) {
        // The first call sends the request again with the same form values. The next call hands
        // the response to ApiResponseHandler.logoutOnSessionExpired instead.
        if (submitAttempts < 1) {
            submitAttempts++;
            String amount = amountEdit.getText().toString().replaceAll("[$,\\,]", "");
            submitClaimRequest(benefitId, subCategory, serviceTypeId != null ? serviceTypeId.toString() : "", startDate, endDate != null ? endDate : "", amount,
                    descriptionEdit.getText().toString().trim(), referenceNumber, dependentDob != null ? dependentDob.toString() : "", dependentId != null ? dependentId : "", attachmentView.getAttachmentsAsObject());
        } else {
            // handle failure
            ApiResponseHandler.logoutOnSessionExpired(response, call, errorMessage);
        }
    }

    private void showErrorMessage(String errorMessage) {
        // Stops the loading state before showing the error text. showProgress(false) also
        // re-checks the submit button, so the user can try again.
        showProgress(false);
        showErrorText(errorMessage);
    }

    private void submitClaimRequest(String benefitId, String subCategory, String serviceTypeId,
                                    String startDate, String endDate, String amount,
                                    String description, String referenceNumber,
                                    String dependentDob, String dependentId,
                                    List<Object> attachments) {
        // Loading is shown before the call is queued. Each callback branch, including force
        // upgrade, turns it off again.
        showProgress(true);
        // Every scalar field is sent as its own text/plain part. The attachments become multipart
        // file parts named "claimFile".
        RequestBody benefitIdPart = RequestBody.create(MediaType.parse("text/plain"), benefitId);
        RequestBody subCategoryPart = RequestBody.create(MediaType.parse("text/plain"), subCategory);
        RequestBody serviceTypeIdPart = RequestBody.create(MediaType.parse("text/plain"), serviceTypeId);
        RequestBody startDatePart = RequestBody.create(MediaType.parse("text/plain"), startDate);
        RequestBody endDatePart = RequestBody.create(MediaType.parse("text/plain"), endDate);
        RequestBody amountPart = RequestBody.create(MediaType.parse("text/plain"), amount);
        RequestBody descriptionPart = RequestBody.create(MediaType.parse("text/plain"), description);
        RequestBody referenceNumberPart = RequestBody.create(MediaType.parse("text/plain"), referenceNumber);
        RequestBody dependentDobPart = RequestBody.create(MediaType.parse("text/plain"), dependentDob);
        RequestBody dependentIdPart = RequestBody.create(MediaType.parse("text/plain"), dependentId);
        ApiManager.getInstance().getSecondaryApi().createClaim(
                benefitIdPart, subCategoryPart, serviceTypeIdPart, startDatePart,
                endDatePart, amountPart, descriptionPart, referenceNumberPart, dependentDobPart,
                dependentIdPart, ApiResponseHandler.toMultipartParts(attachments, "claimFile"))
                .enqueue(new ApiCallback<CreateClaimsResponse>() {
            @Override
            public void onSuccess(Response response, Call call, String errorMessage) {
                super.onSuccess(response, call, errorMessage);
                handleSubmitFailure(NewClaimActivityV2.this, response, call, errorMessage);
            }

            @Override
            public void onErrorMessage(String message) {
                super.onErrorMessage(message);
                reportSubmitError(NewClaimActivityV2.this, message);
            }

            @Override
            public void onFailureLogged(Integer code, final String errorMessage, LogFailureRequest req) {
                super.onFailureLogged(code, errorMessage, req);
                // A failure that arrives after the activity is gone is ignored, so no dialog is
                // shown on a dead window.
                if(!AppUtils.isActivityAlive(NewClaimActivityV2.this)) {
                    return;
                }
                NewClaimActivityV2.this.showProgress(false);
                String messageToDisplay = UiUtils.isEmptyText(errorMessage) ? NewClaimActivityV2.this.getString(2131821190) : errorMessage;
                if(AppUtils.shouldShowErrorDialog(messageToDisplay)) {
                    // This repeats the dialog-or-toast choice of showMessage, including the
                    // errorShown guard that limits it to one dialog.
                    if(!isErrorShown(NewClaimActivityV2.this)) {
                        setErrorShown(NewClaimActivityV2.this, true);
                        DialogUtils.showLogFailureDialog(NewClaimActivityV2.this, messageToDisplay, req, LOG_TAG, NewClaimActivityV2.this, true, false);
                    }
                } else {
                    UiUtils.showToast(messageToDisplay);
                }
            }

            @Override
            public void onForceUpgrade(ForceUpgradeResponse response) {
                super.onForceUpgrade(response);
                NewClaimActivityV2.this.showProgress(false);
            }

            @Override
            public void onDataMessage(CreateClaimsResponse data, String message) {
                super.onDataMessage(data, message);
                // Only a response with a non-empty claim id counts as success. A missing body or
                // an empty id keeps the form and shows a toast.
                if (data == null || UiUtils.isEmptyText(data.getClaimId())) {
                    NewClaimActivityV2.this.showProgress(false);
                    UiUtils.showToast("Claim submission was not successful");
                } else {
                    logEventFor(NewClaimActivityV2.this, AnalyticsEvent.NEW_CLAIM_SUBMIT.eventName);
                    AnalyticsTracker.setAnalyticsUserProperty(UserProperty.CLAIM_FILED_USER.value, UserAttributeValue.YES.value);
                    // Marks the stored plan details as having filed a claim and saves them back,
                    // so this flag survives beyond this screen.
                    PlansRelatedUserDetails userDetails = AppPref.getPlanRelatedUserDetails();
                    userDetails.setIsclaimFiledUser(Boolean.TRUE);
                    AppPref.setPlanRelatedUserDetails(userDetails);

                    NewClaimActivityV2.this.showProgress(false);
                    // The receipt folder is deleted before finishing. Camera files held by the
                    // attachment view are deleted separately in onDestroy.
                    UriFileUtils.deleteRecursively(getReceiptFile(NewClaimActivityV2.this));
                    // The result is set before the close animation, so it is already in place when
                    // finish runs at the animation's end.
                    NewClaimActivityV2.this.setResult(RESULT_OK);
                    NewClaimActivityV2.trackClaimEvent(NewClaimActivityV2.this, getClaimType(NewClaimActivityV2.this), true);
                    finishWithCloseAnimation(NewClaimActivityV2.this);
                }
            }
        });
    }

    /**
     * Static helpers from here on read or write one field of the given activity, or call one of
     * its private methods. The inner listeners and callbacks use them instead of touching the
     * fields directly.
     */
    static void handleSubmitFailure(NewClaimActivityV2 NewClaimActivityV2, Response<?> response, Call<?> call, String errorMessage) {
        NewClaimActivityV2.resubmitOrFail(response, call, errorMessage);
    }

    static TextView getEndDateText(NewClaimActivityV2 activity) {
        return activity.endDateText;
    }

    static boolean isErrorShown(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.errorShown;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    static List getBenefitNames(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.benefitNames;
    }

    static SpinnerAdapter getServiceTypeAdapter(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.serviceTypeAdapter;
    }

    static Spinner getServiceTypeSpinner(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.serviceTypeSpinner;
    }

    static File getReceiptFile(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.receiptFile;
    }

    static Spinner getDependentSpinner(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.dependentSpinner;
    }

    static String getStartDate(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.startDate;
    }

    static String getEndDate(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.endDate;
    }

    static void setAmountEdited(NewClaimActivityV2 NewClaimActivityV2, boolean amountEdited) {
        NewClaimActivityV2.amountEdited = amountEdited;
    }

    /**
     * Listeners call this after each change they make to form state, so the submit button always
     * follows isFormValid.
     */
    static void requestSubmitRefresh(NewClaimActivityV2 NewClaimActivityV2) {
        NewClaimActivityV2.refreshSubmitButton();
    }

    static List getDependentNames(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.dependentNames;
    }

    static HashMap getBalancesByBenefit(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.balancesByBenefit;
    }

    static TextInputLayout getAmountLayout(NewClaimActivityV2 NewClaimActivityV2) {return NewClaimActivityV2.amountLayout;}

    static EditText getReferenceEdit(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.referenceEdit;
    }

    static HashMap getServiceTypeIdsByName(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.serviceTypeIdsByName;
    }

    static TextView getServiceTypeLabel(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.serviceTypeLabel;
    }

    static void setServiceTypeRequired(NewClaimActivityV2 NewClaimActivityV2, boolean serviceTypeRequired) {
        NewClaimActivityV2.serviceTypeRequired = serviceTypeRequired;
    }

    static String getBenefitEndDate(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.benefitEndDate;
    }

    static void setBenefitId(NewClaimActivityV2 NewClaimActivityV2, String benefitId) {
        NewClaimActivityV2.benefitId = benefitId;
    }

    static void setSubCategory(NewClaimActivityV2 NewClaimActivityV2, String subCategory) {
        NewClaimActivityV2.subCategory = subCategory;
    }

    static void setBenefitEndDate(NewClaimActivityV2 NewClaimActivityV2, String benefitEndDate) {
        NewClaimActivityV2.benefitEndDate = benefitEndDate;
    }

    static void setBenefitStartDate(NewClaimActivityV2 NewClaimActivityV2, String benefitStartDate) {
        NewClaimActivityV2.benefitStartDate = benefitStartDate;
    }

    static List getServiceTypeNames(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.serviceTypeNames;
    }

    static void setServiceTypeId(NewClaimActivityV2 NewClaimActivityV2, Long serviceTypeId) {
        NewClaimActivityV2.serviceTypeId = serviceTypeId;
    }

    static DatePickerDialog getEndDatePicker(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.endDatePicker;
    }

    static void setDependentId(NewClaimActivityV2 NewClaimActivityV2, String dependentId) {
        NewClaimActivityV2.dependentId = dependentId;
    }

    static void logEventFor(NewClaimActivityV2 NewClaimActivityV2, String eventName) {
        NewClaimActivityV2.logEvent(eventName);
    }

    static void setDependentDob(NewClaimActivityV2 NewClaimActivityV2, Long dependentDob) {
        NewClaimActivityV2.dependentDob = dependentDob;
    }

    static void finishWithCloseAnimation(NewClaimActivityV2 NewClaimActivityV2) {
        NewClaimActivityV2.showCloseAnimation();
    }

    static void setErrorShown(NewClaimActivityV2 NewClaimActivityV2, boolean errorShown) {
        NewClaimActivityV2.errorShown = errorShown;
    }

    static HashMap getSubCategoryByName(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.subCategoryByName;
    }

    static HashMap getBenefitIdsByName(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.benefitIdsByName;
    }

    static String getSubCategory(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.subCategory;
    }

    static void setDatesValid(NewClaimActivityV2 NewClaimActivityV2, boolean datesValid) {
        NewClaimActivityV2.datesValid = datesValid;
    }

    static void setEndDate(NewClaimActivityV2 NewClaimActivityV2, String endDate) {
        NewClaimActivityV2.endDate = endDate;
    }

    static void setReferenceNumber(NewClaimActivityV2 NewClaimActivityV2, String referenceNumber) {
        NewClaimActivityV2.referenceNumber = referenceNumber;
    }

    static void reportSubmitError(NewClaimActivityV2 NewClaimActivityV2, String error) {
        NewClaimActivityV2.showErrorMessage(error);
    }

    static DatePickerDialog getStartDatePicker(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.startDatePicker;
    }

    static HashMap getServiceTypesByBenefit(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.serviceTypesByBenefit;
    }

    static TextView getStartDateText(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.startDateText;
    }

    static void trackClaimEvent(NewClaimActivityV2 NewClaimActivityV2, int claimType, boolean complete) {
        NewClaimActivityV2.logClaimEvent(claimType, complete);
    }

    /**
     * Returns the yyyy-MM-dd string that the date fields store and that the date checks parse
     * back.
     */
    static String formatDateMillis(NewClaimActivityV2 NewClaimActivityV2, long millis) {
        return NewClaimActivityV2.formatDate(millis);
    }

    static HashMap getDependentsByName(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.dependentsByName;
    }

    static void setStartDate(NewClaimActivityV2 NewClaimActivityV2, String startDate) {
        NewClaimActivityV2.startDate = startDate;
    }

    static EditText getAmountEdit(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.amountEdit;
    }

    static AttachmentView getAttachmentView(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.attachmentView;
    }

    static int getClaimType(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.claimType;
    }

    static String getBenefitStartDate(NewClaimActivityV2 NewClaimActivityV2) {
        return NewClaimActivityV2.benefitStartDate;
    }
}
