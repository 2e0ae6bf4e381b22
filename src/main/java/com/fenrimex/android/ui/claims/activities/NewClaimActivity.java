/*
 * Runs the new-claim form, where the user picks a benefit, then a service type or a dependent,
 * enters service dates, cost, provider and attachments, and submits. Choosing a benefit drives the
 * rest of the form: it sets the date window, rebuilds the date pickers and switches between the
 * service-type fields and the dependent fields, and dependentMode records which set is active.
 * Text changes, benefit selection and attachment changes all call updateSubmitEnabled, which
 * re-runs isFormValid to enable or disable the submit button. On submit, validateCost checks the
 * amount and the date order, then buildClaimJson serializes the form and the progress state is
 * shown. Messages come back through showMessage as a toast or a one-at-a-time failure dialog.
 */
package com.fenrimex.android.ui.claims.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.claims.ClaimBenefits;
import com.fenrimex.android.network.models.response.claims.DependentType;
import com.fenrimex.android.network.models.response.claims.ServiceType;
import com.fenrimex.android.ui.attachment.AttachmentDetail;
import com.fenrimex.android.ui.attachment.activity.ManageAttachmentActivity;
import com.fenrimex.android.ui.attachment.view.AttachmentView;
import com.fenrimex.android.ui.claims.ClaimsDetailPresenter;
import com.fenrimex.android.ui.claims.ClaimsDetailView;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.ConfirmCallback;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.attachment.AttachmentActionAdapter;
import app.attachment2.AttachmentUtils;
import app.decor.SimpleTextWatcher;
import app.ui.base.BaseActivity;

import app.adapters.SpinnerAdapter;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewClaimActivity extends BaseActivity implements ClaimsDetailView {
    public static final String TAG = NewClaimActivity.class.getSimpleName();
    /**
     * Set when the failure dialog opens so later bracketed messages are not stacked on top of it;
     * resetDialogShown clears it again.
     */
    private boolean dialogShown= false;
    private Spinner benefitSpinner, serviceTypeSpinner, dependentSpinner;
    private TextView beginDateText ,endDateText,dobText;
    /**
     * Read from the launching intent (default 1); it only selects which analytics events
     * logClaimStarted sends.
     */
    private int claimType;
    private String benefitType;
    private LinearLayout beginDateLayout, endDateLayout;
    private Button submitButton;
    private EditText costEdit,forWhomEdit,providerEdit;
    private ScrollView scrollView;
    private TextInputLayout costLayout;
    private ClaimsDetailPresenter presenter;
    private int savedIndex=0;
    /**
     * These benefit lists are all read with the same benefit index (the benefit spinner's
     * position), so they must stay aligned entry for entry with the spinner's items.
     */
    private List<ClaimBenefits> benefits = new ArrayList<>();
    private List<String> benefitNames = new ArrayList<>();
    private List<Boolean> secondaryInsurance = new ArrayList<>();
    private List<List<ServiceType>> serviceTypesByBenefit = new ArrayList<>();
    private List<DependentType> dependents = new ArrayList<>();
    private SpinnerAdapter serviceTypeAdapter;
    private SpinnerAdapter dependentAdapter;
    /**
     * True while the dependent fields are shown instead of the service-type fields; it changes
     * both isFormValid and the keys buildClaimJson writes.
     */
    private boolean dependentMode;
    private DatePickerDialog beginDateDialog, endDateDialog;
    /**
     * Kept as text and parsed with the MM/dd/yyyy pattern by parseBenefitStartDate and
     * showEndDatePicker; the begin-date listener overwrites the start value with the picked date.
     */
    private String benefitStartDate,benefitEndDate;
    private AttachmentView attachmentView;
    /**
     * Set by the spinner selection callbacks and required by isFormValid; dependentSelected only
     * matters in dependent mode.
     */
    private boolean benefitSelected, dependentSelected;
    /**
     * Set on the first keystroke in the cost field and never reset here, so from then on
     * onBackPressed asks before discarding the form.
     */
    private boolean costEdited=false;
    /**
     * Index of the chosen benefit, used to read the parallel benefit lists in buildClaimJson.
     */
    private int selectedBenefitIndex;
    /**
     * DatePicker months are zero-based, hence month + 1 when the end date is written into the text
     * view.
     */
    DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            formatDate(cal.getTimeInMillis());
            endDateText.setText(String.format(Locale.getDefault(), getString(R.string.dateFormatDash), month + 1, day, year));
        }
    };
    /**
     * Only writes the picked date of birth into dobText; nothing else in the form changes.
     */
    DatePickerDialog.OnDateSetListener dobListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            dobText.setText(String.format(Locale.getDefault(), getString(R.string.dateFormatDash), month + 1, day, year));
        }
    };
    DatePickerDialog.OnDateSetListener beginDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            // Storing the picked begin date as benefitStartDate makes later end-date pickers use
            // it as their minimum, and reopening the begin picker starts from it.
            benefitStartDate = formatDate(cal.getTimeInMillis());
            beginDateText.setText(String.format(Locale.getDefault(), getString(R.string.dateFormatDash), month + 1, day, year));
        }
    };
    /**
     * Reacts to a benefit choice by resetting the dates to the benefit's window and switching the
     * form between service-type and dependent mode depending on whether the benefit lists any
     * service types.
     */
    private class BenefitSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int item, long id) {

            benefitSelected = true;
            selectedBenefitIndex=item;
            // The begin date defaults to the benefit's own start date; the end date is kept only
            // as the upper limit for the end-date picker.
            benefitStartDate = benefits.get(item).getBenefitFromdate();
            benefitEndDate=  benefits.get(selectedBenefitIndex).getBenefitTodate();
            beginDateText.setText(benefitStartDate);
            // Must run after benefitStartDate is set, since rebuildDatePickers parses that value
            // to build the new picker range.
            rebuildDatePickers();
            // The previous end date may fall outside the new benefit's window, so it is cleared
            // and the optional hint shown instead.
            endDateText.setText("");
            endDateText.setHint(R.string.end_date_optional_hint);
            // A benefit with no service types switches the form to dependent mode; one with
            // service types shows the service-type spinner.
            List<ServiceType> services = serviceTypesByBenefit.get(item);
            if (!services.isEmpty()) {
                dependentMode = false;
                setServiceFieldsVisible(false);
                serviceTypeAdapter = new SpinnerAdapter(benefitSpinner.getContext(), R.layout.item_simple_spinner, buildServiceTypeNames(services));
                serviceTypeSpinner.setAdapter(serviceTypeAdapter);
                // buildServiceTypeNames appends the default entry after the real names, so index
                // services.size() selects it; with three service types the list has four items and
                // index 3 is the default.
                serviceTypeSpinner.setSelection(services.size());
                updateSubmitEnabled();

            } else {
                dependentMode = true;
                setServiceFieldsVisible(true);
                dependentAdapter = new SpinnerAdapter(dependentSpinner.getContext(), R.layout.item_simple_spinner, buildDependentNames(dependents));
                dependentSpinner.setSelection(0);
                dependentSpinner.setAdapter(dependentAdapter);
                updateSubmitEnabled();

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            benefitSelected = false;
        }

        /**
         * The parameter shadows the field of the same name; true shows the dependent block and
         * hides every service-type view, false does the reverse.
         */
        private void setServiceFieldsVisible(boolean dependentMode) {
            TextView serviceTypeTextView = findViewById(R.id.serviceLabel);
            View serviceTypeDivider = findViewById(R.id.serviceTypeDivider);
            View dependentContent = findViewById(R.id.dependentContent);
            View serviceTypeLayout = findViewById(R.id.serviceTypeLayout);
            if (dependentMode) {
                dependentContent.setVisibility(View.VISIBLE);
                serviceTypeSpinner.setVisibility(View.GONE);
                serviceTypeLayout.setVisibility(View.GONE);
                serviceTypeTextView.setVisibility(View.GONE);
                serviceTypeDivider.setVisibility(View.GONE);
            } else {

                dependentContent.setVisibility(View.GONE);
                serviceTypeSpinner.setVisibility(View.VISIBLE);
                serviceTypeLayout.setVisibility(View.VISIBLE);
                serviceTypeTextView.setVisibility(View.VISIBLE);
                serviceTypeDivider.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Builds both date dialogs with a range from the benefit start date to the same calendar
         * day one year later; a start on day d of month m in year y gives a maximum of day d,
         * month m, year y + 1.
         */
        private void rebuildDatePickers() {
            Date fromDate = parseBenefitStartDate();
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTime(fromDate);
            int year = fromCalendar.get(Calendar.YEAR);
            int month = fromCalendar.get(Calendar.MONTH);
            int day = fromCalendar.get(Calendar.DAY_OF_MONTH);
            Calendar cal2 = Calendar.getInstance();
            // cal2 starts from the current time, so only the date fields change and the current
            // time of day is kept in the maximum.
            cal2.set(year + 1, month, day);
            beginDateDialog = new DatePickerDialog(NewClaimActivity.this, beginDateListener, year, month, day);
            beginDateDialog.getDatePicker().setMinDate(fromDate.getTime());
            beginDateDialog.getDatePicker().setMaxDate(cal2.getTime().getTime());
            endDateDialog = new DatePickerDialog(NewClaimActivity.this, endDateListener, year, month, day);
            endDateDialog.getDatePicker().setMinDate(fromDate.getTime());
            endDateDialog.getDatePicker().setMaxDate(cal2.getTime().getTime());
        }
    }
    private class ServiceTypeSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
    /**
     * Marks a dependent as chosen and fills the date-of-birth text from that dependent's record
     * without opening a dialog.
     */
    private class DependentSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            dependentSelected = true;
            // The placeholder entry sits at index dependents.size(), so it gets no date of birth,
            // although dependentSelected is still set for it.
            if (pos < dependents.size()) {
                long dob = dependents.get(pos).getDob();
                showDobPicker(dob, false);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            dependentSelected = false;
        }
    }
    /**
     * Reformats the cost field as a US currency amount on every edit, treating the typed digits as
     * cents.
     */
    private class CostTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //do nothing
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (costEdit == null) {
                return;
            }
            try {
                // Removing itself first keeps the setText below from re-entering this watcher; if
                // BigDecimal throws, the removal has already happened, which is why the catch
                // block registers the watcher again.
                costEdit.removeTextChangedListener(this);
                // Strips the formatting and shifts two decimal places: typing 5 after "$0.01"
                // gives "$0.015", which becomes "0015", then 15.00 / 100 = 0.15 and "$0.15". An
                // empty field throws NumberFormatException and is left as typed.
                String valueString = s.toString().replaceAll("[$,.]", "");
                BigDecimal value = new BigDecimal(valueString)
                        .setScale(2, BigDecimal.ROUND_FLOOR)
                        .divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
                String formattedValue = NumberFormat.getCurrencyInstance(Locale.US).format(value);
                costEdit.setText(formattedValue);
                costEdit.setSelection(formattedValue.length());
                costEdit.addTextChangedListener(this);
            } catch (NumberFormatException e) {
                // keep watching input that could not be parsed as a number
                costEdit.addTextChangedListener(this);
            }

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears the warning colour and error that validateCost may have set.
            costEdit.setTextColor(ContextCompat.getColor(NewClaimActivity.this, R.color.black));
            costLayout.setErrorEnabled(false);
            costEdited = true;
            updateSubmitEnabled();

        }
    }

    /**
     * Lets the next bracketed message open the failure dialog again.
     */
    public void resetDialogShown() {
        dialogShown = false;
    }

    @Override
    public void showProgress(boolean show) {
        if(show){
            // The submit button is included while loading so it cannot be pressed twice.
            showLoading(1000L, providerEdit, forWhomEdit, costEdit, endDateLayout,beginDateLayout, submitButton);
        }else{
            // The submit button is left out when hiding and re-enabled only if the form is still
            // valid.
            hideLoading(providerEdit, forWhomEdit, costEdit, endDateLayout,beginDateLayout);
            updateSubmitEnabled();
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void showMessage(String msg, LogFailureRequest request) {

        // Empty messages are ignored; bracketed messages open the failure dialog if the activity
        // is still alive and no dialog is open, and everything else becomes a toast.
        if (!TextUtils.isEmpty(msg)) {
            if (AppUtils.isBracketedMessage(msg) && !isDestroyed() && !isFinishing()) {
                if(!dialogShown) {
                    dialogShown = true;
                    DialogUtils.showLogFailureDialog(this, msg, request, TAG, this, true, false);
                }
            } else {
                UiUtils.showToast(msg);
            }
        }
    }

    @Override
    public CategoryLoader getLoaderCallback(){
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.newclaim_title);
    }

    @Override
    protected void onAfterToolbarSetup() {
        // The attachment view is looked up before any listener is attached, since every
        // updateSubmitEnabled call reads it through isFormValid.
        super.onAfterToolbarSetup();
        scrollView = findViewById(R.id.scrollView);
        benefitSpinner = findViewById(R.id.benefitSpinner);
        serviceTypeSpinner = findViewById(R.id.serviceTypeSpinner);
        dependentSpinner = findViewById(R.id.dependentSpinner);
        costLayout = findViewById(R.id.costLayout);
        costEdit = findViewById(R.id.costEdit);
        forWhomEdit = findViewById(R.id.forWhomEdit);
        providerEdit = findViewById(R.id.providerEdit);
        beginDateLayout = findViewById(R.id.beginDate);
        endDateLayout = findViewById(R.id.endDate);
        LinearLayout dobLayout = findViewById(R.id.dependentDobLayout);
        beginDateText = findViewById(R.id.beginDateText);
        endDateText = findViewById(R.id.endDateText);
        dobText = findViewById(R.id.dobText);
        submitButton = findViewById(R.id.submitButton);
        loadingImage = (ImageView) findViewById(R.id.loadingView);
        Glide.with(loadingImage).load(R.raw.loading).into(loadingImage);
        setupAttachmentView();
        submitButton.setOnClickListener(this);
        beginDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        dobLayout.setOnClickListener(this);
        // The for-whom and provider fields share the input filter built by
        // AppUtils.createInputFilter.
        forWhomEdit.setFilters(new InputFilter[] { AppUtils.createInputFilter() });
        providerEdit.setFilters(new InputFilter[] { AppUtils.createInputFilter() });
        bindTextWatchers();
        // Spinner listeners are attached last, after all the views they touch have been looked up.
        benefitSpinner.setOnItemSelectedListener(new BenefitSelectionListener());
        serviceTypeSpinner.setOnItemSelectedListener(new ServiceTypeSelectionListener());
        dependentSpinner.setOnItemSelectedListener(new DependentSelectionListener());
    }

    /**
     * The cost field gets the reformatting watcher; the other two text fields only refresh the
     * submit button's state.
     */
    private void bindTextWatchers(){
        costEdit.addTextChangedListener(new CostTextWatcher());
        forWhomEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }
        });
        providerEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
            }
        });
    }


    /**
     * Converts a date of birth in millis to year, month and day, writes it into dobText when it is
     * nonzero, and opens a picker starting at that date when fromDate is true.
     */
    private void showDobPicker(long dob, boolean fromDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dob);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // A dob of 0 leaves the text as it is; if a dialog is requested, it then opens at the
        // epoch.
        if (dob != 0) {
            dobText.setText(String.format(Locale.getDefault(), getString(R.string.dateFormatDash), month + 1, day, year));
        }
        if(fromDate) {
            DatePickerDialog datePicker = new DatePickerDialog(this, dobListener, year, month, day);
            // The stored date of birth is also the earliest date the picker allows.
            datePicker.getDatePicker().setMinDate(dob);
            datePicker.show();

        }
    }
    /**
     * Called after each relevant change so the button always mirrors isFormValid.
     */
    private void updateSubmitEnabled() {
        boolean enable = isFormValid();
        submitButton.setEnabled(enable);
    }
    /**
     * Serializes the form into the claim JSON string; on a JSONException the error is logged and
     * an empty string is returned.
     */
    private String buildClaimJson(){
        String claimJson = "";
        try{
            JSONObject json = new JSONObject();
            json.put("benefitId", benefits.get(selectedBenefitIndex).getBenefitId());
            // The benefit type is read by spinner position while the id uses selectedBenefitIndex;
            // both name the same item as long as the selection listener has run.
            json.put("benefitType", benefits.get(benefitSpinner.getSelectedItemPosition()).getBenefittype());
            json.put("beginServiceDate", beginDateText.getText().toString());
            // Dollar signs and commas are removed but the decimal point is kept, so "$1,234.50" is
            // sent as "1234.50".
            json.put("serviceCost", costEdit.getText().toString().replaceAll("[$,\\,]", ""));
            json.put("provider", providerEdit.getText().toString().trim());

            // The end date is optional and only added when the user picked one.
            if(!TextUtils.isEmpty(endDateText.getText().toString()))
                json.put("endServiceDate", endDateText.getText().toString());

            // The flag comes from the secondaryInsurance list at the chosen benefit's index.
            if(secondaryInsurance.get(selectedBenefitIndex)){
                json.put("secondaryIns", true);
            }else{
               json.put("secondaryIns", false);
            }

            // In dependent mode the id and name come from the selected dependent, and the date of
            // birth is converted from dobText by DateUtils.parseIsoToMillis.
            if(dependentMode){
                if (dependents != null && !dependents.isEmpty()) {
                    DependentType dep = dependents.get(dependentSpinner.getSelectedItemPosition());
                    json.put("dependentId", dep.getDependentId());
                    json.put("forWhom", dep.getDependentName());

                }
                json.put("dependentDob", DateUtils.parseIsoToMillis(dobText.getText().toString()));
            } else {
                json.put("forWhom", forWhomEdit.getText().toString().trim());
                // The default placeholder means no service type was chosen, so no serviceTypeId
                // key is written.
                if(!TextUtils.equals((String)serviceTypeSpinner.getSelectedItem(),getString(R.string.default_service_type))) {
                    json.put("serviceTypeId", findServiceTypeId(serviceTypesByBenefit.get(selectedBenefitIndex), (String) serviceTypeSpinner.getSelectedItem()));
                }
            }
            claimJson = json.toString();
        }catch (JSONException e){
            LogUtils.logError(TAG,e.getLocalizedMessage(),e);
        }
        return claimJson;

    }
    /**
     * Parses an MM/dd/yyyy string and falls back to the current date when the text is empty or
     * cannot be parsed.
     */
    private Date parseEndDate(String date){
        Date endDate = new Date();
        DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        if(!TextUtils.isEmpty(date)){
            try {
                endDate = format.parse(date);
            } catch (ParseException e) {
              LogUtils.logError(TAG,e.getLocalizedMessage(),e);
            }
        }
        return endDate;

    }

    /**
     * Appends the default dependent label after the real names, so its index equals
     * dependents.size().
     */
    private List<String> buildDependentNames(List<DependentType> dependents){
        List<String> names = new ArrayList<>();
        for (DependentType dep : dependents) {
            names.add(dep.getDependentName());
        }
        names.add(getString(R.string.default_dependent));
        return names;
    }
    /**
     * Returns the id of the first service type whose name matches, or an empty string if none
     * does.
     */
    private String findServiceTypeId(List<ServiceType> serviceTypes, String name){
        for (ServiceType type : serviceTypes) {
            if(TextUtils.equals(name, type.getName())){
                return type.getServicetypeid();
            }
        }
        return "";
    }

    /**
     * Appends the default service-type label last, which is why the benefit listener selects index
     * services.size().
     */
    private List<String> buildServiceTypeNames(List<ServiceType> serviceTypes){
        List<String> names = new ArrayList<>();
        for (ServiceType type : serviceTypes) {
            names.add(type.getName());
        }
        names.add(getString(R.string.default_service_type));
        return names;
    }

    /**
     * Parses benefitStartDate with MM/dd/yyyy and falls back to the current date when it is empty
     * or unparsable.
     */
    private Date parseBenefitStartDate(){
        Date startDate = new Date();
        DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        if(!TextUtils.isEmpty(benefitStartDate)){
            try {
                startDate = format.parse(benefitStartDate);
            } catch (ParseException e){
                LogUtils.logError(TAG,e.getLocalizedMessage(),e);
            }
        }
        return startDate;
    }

    /**
     * The form is valid when there are more than one counted attachments, a benefit, a begin date,
     * a cost and a provider, and, depending on dependentMode, either a dependent selection or a
     * for-whom text.
     */
    private boolean isFormValid(){
        boolean isAttachmentValid = attachmentView.getCurrentNumberOfAttachment()>1;
        // The last two clauses act as implications: outside dependent mode the for-whom text is
        // required, and inside it a dependent selection is required.
        return isAttachmentValid && benefitSelected && !TextUtils.isEmpty(beginDateText.getText().toString())
                && !TextUtils.isEmpty(costEdit.getText().toString())
                && !TextUtils.isEmpty(providerEdit.getText().toString().trim())
                && ( dependentMode || !TextUtils.isEmpty(forWhomEdit.getText().toString().trim()))
                && (!dependentMode || dependentSelected);
    }

    /**
     * Connects the attachment view's callbacks to this activity; if the layout has no such view,
     * nothing is wired.
     */
    private void setupAttachmentView() {
        attachmentView = findViewById(R.id.claims_attachment_view);
        if (attachmentView == null) return;
        attachmentView.setMediaPickerListener(new AttachmentActionAdapter() {
            @Override
            public void onAttachmentDetail(int position, AttachmentDetail detail) {
                // Opens the attachment manager on the tapped item, passing the full URI list and
                // its position.
                List<String> attachmentUriList = attachmentView.getAttachmentUriList();
                ManageAttachmentActivity.startActivityForAttachment(NewClaimActivity.this, detail, attachmentUriList, position);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                // Re-checks the form because dismissing the picker may have changed the attachment
                // count.
                updateSubmitEnabled();
            }

            @Override
            public void onIntentResult(int requestCode, Intent intent) {
                super.onIntentResult(requestCode, intent);
                // Request code 2005 goes through AttachmentUtils.startChooser; any other intent is
                // launched for a result handled in onActivityResult.
                if (requestCode == 2005) {
                    AttachmentUtils.startChooser(NewClaimActivity.this, intent);
                } else {
                    //start activity for returning data
                    startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void onError(int requestCode) {
                super.onError(requestCode);
                // If the permission is already granted, the attachment for that request code is
                // removed; otherwise the permission is requested and its answer comes back through
                // onRequestPermissionsResult.
                if (AttachmentUtils.checkPermission(NewClaimActivity.this, requestCode)) {
                    //permission have been granted here
                    attachmentView.removeAttachment(requestCode);
                } else {
                    AttachmentUtils.requestPermission(NewClaimActivity.this, requestCode);
                }
            }
        });
    }


    /**
     * Hands the result to AttachmentUtils so the new attachment lands in the view, then refreshes
     * the submit state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AttachmentUtils.handleActivityResult(NewClaimActivity.this, attachmentView, requestCode, resultCode, data, TAG);
        updateSubmitEnabled();
        // Scrolling is posted so it runs after the new attachment has been laid out.
        scrollToBottom();
    }
    @Override
    public void onBackPressed() {
        // Asks for confirmation when the cost was edited, more than one attachment is counted, or
        // an end date is set; otherwise it leaves straight away.
        if((costEdited || attachmentView.getCurrentNumberOfAttachment()>1 || !TextUtils.isEmpty(endDateText.getText().toString()))){
            // The dialog is skipped while the activity is finishing or destroyed.
            if(!isDestroyed() && !isFinishing()) {
                confirmExit();
            }
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The date-of-birth row opens the picker at the selected dependent's date of birth, or at
        // 0 when there are no dependents.
        switch(v.getId()){
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.submitButton:
                submitClaim();
                break;
            case R.id.beginDate:
                showBeginDatePicker();
                break;
            case R.id.endDate:
                showEndDatePicker();
                break;
            case R.id.dependentDobLayout:
                if(dependents!=null && !dependents.isEmpty())
                    showDobPicker(dependents.get(dependentSpinner.getSelectedItemPosition()).getDob(), true);
                else
                    showDobPicker(0,true);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set here; views are looked up later in onAfterToolbarSetup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_claim);
        logScreenView(AnalyticsEvent.NEW_CLAIM_START.eventName);
        // A missing claimType extra counts as 1.
        claimType = getIntent().getIntExtra("claimType", 1);
        benefitType = getIntent().getStringExtra("benefitType");
        presenter = new ClaimsDetailPresenter(this);
        logClaimStarted(claimType,false);
    }

    /**
     * claimType 1 logs the FSA started or completed event, and any other value logs the wellness
     * HRA one; logCompleted chooses between started and completed.
     */
    private void logClaimStarted(int claimType, boolean logCompleted) {
       if (claimType == 1) {
           AnalyticsTracker.trackBundle(logCompleted ? ScreenNameMapper.AnalyticsEvent.FILE_CLAIM_COMPLETED_FSA.eventName :
                           ScreenNameMapper.AnalyticsEvent.FILE_CLAIM_STARTED_FSA.eventName,
                   null);
       } else {
           AnalyticsTracker.trackBundle(logCompleted ? ScreenNameMapper.AnalyticsEvent.FILE_CLAIM_COMPLETED_WELLNESS_HRA.eventName :
                           ScreenNameMapper.AnalyticsEvent.FILE_CLAIM_STARTED_WELLNESS_HRA.eventName,
                   null);
        }
    }

    private void logScreenView(String eventName) {
        // Blank event names are not tracked.
        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsTracker.trackBundle(eventName, AnalyticsTracker.newUserBundle());
        }
    }

    /**
     * Runs the submit checks in order: validateCost first (which may mark the cost field), then at
     * least one attachment, then network availability, and only then builds and sends the claim.
     */
    private void submitClaim(){
        LogUtils.logNotice(TAG,"SubmitBtn enabled: "+submitButton.isEnabled());
        if (validateCost()) {
            if (attachmentView.getCurrentNumberOfAttachment() > 0) {
                if (ApiResponseHandler.isNetworkAvailable()) {
                    submitClaimRequest(buildClaimJson(), attachmentView.getAttachmentsAsObject());
                } else {
                    UiUtils.showToast(getString(R.string.error_msg_no_network));
                }
            } else {
                UiUtils.showToast(getString(R.string.no_attachment_added));
            }
        }

    }
    /**
     * The scroll is posted to the ScrollView so it runs after pending layout.
     */
    private void scrollToBottom(){
        if(scrollView!=null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Formats millis as MM/dd/yyyy in the default locale and returns an empty string if formatting
     * throws.
     */
    private String formatDate(long timestamp) {
        String date;
        DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        try {
            date = format.format(new Date(timestamp));
        } catch (Exception e) {
            LogUtils.logError(TAG,e.getLocalizedMessage(),e);
            date = "";
        }
        return date;
    }

    /**
     * Finishes the activity only when the user confirms discarding the claim.
     */
    private void confirmExit(){
        DialogHelper.showConfirmDialog(this, getString(R.string.discard_claims), true, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /**
     * Wraps the claim JSON in a text/plain OkHttp request body and puts the form into its loading
     * state.
     */
    private void submitClaimRequest(String claimJson, List<Object> attachments) {
        RequestBody.create(MediaType.parse("text/plain"),claimJson);
        showProgress(true);
    }

    /**
     * Resets the begin dialog to the current benefitStartDate each time it opens; before any
     * benefit is selected the dialog is null and nothing opens.
     */
    private void showBeginDatePicker(){
        Date startDate = parseBenefitStartDate();
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        int year = startCal.get(Calendar.YEAR);
        int month = startCal.get(Calendar.MONTH);
        int day = startCal.get(Calendar.DAY_OF_MONTH);
        if(beginDateDialog != null) {
            beginDateDialog.updateDate (year,month,day);
            beginDateDialog.show();
        }
    }

    /**
     * Builds a fresh end-date dialog each time, starting at the current end date or the begin
     * date, with the begin date as minimum and the benefit end date as maximum.
     */
    private void showEndDatePicker(){
        Date minEndDate = parseBenefitStartDate();
        Date defaultDate;
        if(!TextUtils.isEmpty(endDateText.getText().toString())){
            defaultDate = parseEndDate(endDateText.getText().toString());
        }else{
            defaultDate = parseBenefitStartDate();
        }
        // With no benefit end date, or one that cannot be parsed, the maximum stays at today.
        Date maxDate = new Date();
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(defaultDate);
        int year = startCal.get(Calendar.YEAR);
        int month = startCal.get(Calendar.MONTH);
        int day = startCal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        if(!TextUtils.isEmpty(benefitEndDate)){
            try {
                maxDate = format.parse(benefitEndDate);
            } catch (ParseException e) {
                LogUtils.logError(TAG,e.getLocalizedMessage(),e);
            }
        }
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(maxDate);
        // This replaces the end dialog that rebuildDatePickers created, so the current limits are
        // used.
        endDateDialog = new DatePickerDialog(this, endDateListener, year, month, day);
        endDateDialog.getDatePicker().setMinDate(minEndDate.getTime());
        endDateDialog.getDatePicker().setMaxDate(endCal.getTime().getTime());
        endDateDialog.show();
    }

    /**
     * Checks the cost range and then the date order, setting a field error or showing a toast on
     * failure.
     */
    private boolean validateCost(){
        boolean valid = true;
        String costTest = costEdit.getText().toString();
        costTest = costTest.replaceAll("[$,\\,]", "");
        // The formatted text is stripped of $ and commas first, so "$1,234.50" parses as 1234.5.
        double cost = Double.parseDouble(costTest);
        // Costs above 10000 get the high-cost warning and costs below 0.01 (for example "$0.00")
        // get the low-cost warning.
        if (cost > 10000) {
            costEdit.setTextColor(ContextCompat.getColor(this, R.color.warning_text));
            costLayout.setErrorEnabled(true);
            costLayout.setError(getString(R.string.high_cost_warning));
            valid = false;
        } else if (cost < 0.01) {
            costEdit.setTextColor(ContextCompat.getColor(this, R.color.warning_text));
            costLayout.setErrorEnabled(true);
            costLayout.setError(getString(R.string.low_cost_warning));
            valid = false;
        } else {
            //valid if the end date is empty or not before the begin date
            long beginDate = DateUtils.parseIsoToMillis(beginDateText.getText().toString());
            long endDate = DateUtils.parseIsoToMillis(endDateText.getText().toString());
            // An empty end date passes, and so does an end date equal to the begin date.
            if (TextUtils.isEmpty(endDateText.getText().toString()) ||  endDate >= beginDate) {
                valid = true;
            } else {
                valid = false;
                UiUtils.showToast(getString(R.string.invalid_service_date));
            }
        }
        return valid;
    }

    @Override
    protected void onDestroy() {
        // Camera files listed by the attachment view are deleted once the screen is destroyed.
        super.onDestroy();
        if (attachmentView != null) {
            AttachmentUtils.deleteCameraFiles(this, attachmentView.getAttachmentDetailList());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission answers are forwarded to the attachment view, which owns the pending
        // attachment request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        attachmentView.onPermissionsResult(requestCode, grantResults);
    }
}
