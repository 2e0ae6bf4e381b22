/*
 * Collects a date of birth in a single text field that reformats itself on every change into an
 * MM/DD/YYYY mask, with unfilled positions shown as mask letters, and submits it through
 * VerifyEmailDobPresenter. The text watcher sends each change to onDateChanged, which reformats
 * through formatDateInput and then validates through isValidDate to enable or disable the next
 * button. The shared calendar carries the date between steps: formatDateInput and isValidDate
 * write it and buildDobRequest reads it, so submitDob validates before building the request.
 * lastInput holds the last text this code wrote, which lets the watcher tell its own setText calls
 * from user edits.
 */
package app.signup;

import app.signup.view.LoadingView;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.signup.SignUpDobRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsTracker;
import app.auth.VerifyEmailDobPresenter;
import app.ui.base.LoadingFragment;

/**
 * This fragment allows the user to enter their date of birth in mm/dd/yyyy format. This
 * date will be verified for entry and submitted to verify e-mail address of the new user.
 */
public class DobFragment extends LoadingFragment implements LinkClickListener, LoadingView {

    public static final String TAG = "u";
    /**
     * Parsing in UTC makes the parsed date independent of the device time zone.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private VerifyEmailDobPresenter presenter;
    private Button nextButton;

    private TextInputLayout dobInputLayout;
    private EditText dobEditText;
    private String dobText;
    /**
     * True when the field is empty or fails the strict parse; it drives the next button.
     */
    private boolean isInvalid;
    /**
     * Shared date state: formatDateInput sets its fields while clamping, isValidDate replaces it
     * with the parsed date, and buildDobRequest reads its millis.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Last text written by formatDateInput, or reset to empty; input equal to it came from this
     * class's own setText.
     */
    private String lastInput = "";
    private boolean isGlobalUser = false;

    /**
     * Method that sets the next button state depending upon the arguments passed as parameter.
     */
    private void setNextEnabled(boolean isEnabled) {
        // Skips when detached, since the colour lookup needs a context.
        if (getActivity() == null) {
            return;
        }

        if (isEnabled) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.active_text_color));
        } else {
            nextButton.setEnabled(false);
            nextButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.disabled_text_color));
        }
    }

    /**
     * Create a new instance of {@link DobFragment} with the e-mailId as argument.
     */
    public static DobFragment newInstance(String emailId, boolean isGlobalUser) {
        DobFragment fragment = new DobFragment();
        // The email is stored only when non-empty; isGlobalUser is always stored for
        // onContentViewCreated.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(emailId)) {
            bundle.putString("emailId", emailId);
        }
        bundle.putBoolean("isGlobalUser", isGlobalUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads calendar as last set by isValidDate; submitDob calls that first, so the request
     * carries the date now in the field.
     */
    private SignUpDobRequest buildDobRequest() {
        SignUpDobRequest request = new SignUpDobRequest();
        request.setDob(DateUtils.formatIsoDateOnly(calendar.getTimeInMillis()));
        return request;
    }

    /**
     * Formats the dobEditText input to conform to mm/dd/yyyy.
     */
    private void formatDateInput(CharSequence s) {
        // Remove all characters except digits and dots from input
        String cleanInput = s.toString().replaceAll("[^\\d.]", "");
        // Comparing the digits of the new and previous text shows whether only a separator
        // changed.
        String cleanLastInput = lastInput.replaceAll("[^\\d.]", "");

        // Maintaining cursor position
        int updatedPosition = cleanInput.length();
        // The cursor sits one place per digit plus one per slash passed; the loop adds one at 2
        // digits and one at 4, at most two. Example: "031" gives 3+1=4, right after the 1 in
        // "03/1D/YYYY".
        for (int i = 2; i <= cleanInput.length() && i < 6; i += 2) {
            updatedPosition++;
        }
        // Only a separator changed: move the cursor back
        if (cleanInput.equals(cleanLastInput)) {
            // Deleting a slash leaves the digits unchanged, so the cursor steps back one instead
            // of forward.
            updatedPosition--;
        }

        String cleanInputPadded;
        // With fewer than eight digits the rest is filled from the mask, e.g. "031" becomes
        // "031DYYYY" and then "03/1D/YYYY"; no digits gives "MM/DD/YYYY".
        if (cleanInput.length() < 8) {
            cleanInputPadded = cleanInput + "MMDDYYYY".substring(cleanInput.length());
        } else {
            // Only the first eight digits are used; any extra are dropped.
            int month = Integer.parseInt(cleanInput.substring(0, 2));
            int day = Integer.parseInt(cleanInput.substring(2, 4));
            int year = Integer.parseInt(cleanInput.substring(4, 8));
            // Normalize month
            month = month > 12 ? 12 : month;

            // Normalize Year
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Day is set to 1 before month and year so that changing the month cannot roll a long
            // current day, such as the 31st, into the next month.
            calendar.set(Calendar.MONTH, month - 1);
            year = clampYear(year);
            calendar.set(Calendar.YEAR, year);

            // Normalize Day
            day = day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH) ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : day;
            calendar.set(Calendar.DAY_OF_MONTH, day);

            cleanInputPadded = String.format(Locale.getDefault(), "%02d%02d%02d", month, day, year);
        }

        cleanInputPadded = String.format("%s/%s/%s", cleanInputPadded.substring(0, 2),
            cleanInputPadded.substring(2, 4),
            cleanInputPadded.substring(4, 8));

        updatedPosition = updatedPosition >= 0 ? updatedPosition : 0;
        lastInput = cleanInputPadded;
        // setText re-enters onDateChanged through the watcher; when the result is the empty mask,
        // that nested call resets lastInput to "", so the selection below clamps to 0.
        dobEditText.setText(cleanInputPadded);
        dobEditText.setSelection(updatedPosition >= lastInput.length() ? lastInput.length() : updatedPosition);
    }

    /**
     * Formats the date input to conform to mm/dd/yyyy, and handles the validation.
     */
    private void onDateChanged(CharSequence s) {
        dobText = dobEditText.getText().toString().trim();
        dobInputLayout.setErrorEnabled(false);
        dobEditText.setTextColor(ContextCompat.getColor(dobEditText.getContext(), R.color.active_text_color));
        // Text equal to lastInput came from formatDateInput's own setText, so it is not
        // reformatted again, which stops the watcher from looping.
        if (!s.toString().equals(lastInput)) {
            formatDateInput(s);
        } else if (lastInput.equals("MM/DD/YYYY")) {
            lastInput = "";
            dobEditText.setText(lastInput);
        }
        // Partial text still holding mask letters fails the strict parse, so next stays disabled
        // until a full date is present.
        isInvalid = TextUtils.isEmpty(dobText) || !isValidDate();
        setNextEnabled(!isInvalid);
    }

    /**
     * Displays the passed error message in a dialog.
     */
    private void showDateError(String message) {
        // The dialog is shown only while the fragment is attached and visible.
        if (getHostActivity() != null && isAdded() && isVisible()) {
            DialogUtils.showDetailDialog(getHostActivity(), null, message, null, true, false, true, false, false, null);
        }
    }

    private int clampYear(int year) {
        // Years outside 1900 to 2100 are pulled to the nearer bound, e.g. 1850 becomes 1900 and
        // 2150 becomes 2100.
        if (year < 1900) {
            year = 1900;
        } else if (year > 2100) {
            year = 2100;
        }
        return year;
    }

    /**
     * Returns true if the date parsed is valid, else false.
     */
    @SuppressWarnings("MagicNumber")
    private boolean isValidDate() {
        dobText = dobEditText.getText().toString().trim();
        try {
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            // Non-lenient parsing rejects dates such as 02/30 instead of rolling them into March.
            dateFormat.setLenient(false);
            dateFormat.setTimeZone(UTC);
            Date date = dateFormat.parse(dobText);
            // On success the parsed date replaces calendar's value for buildDobRequest.
            calendar.setTime(date);
        } catch (ParseException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
            return false;
        }

        if (TextUtils.isEmpty(dobText)) {
            String errorMessage = getString(R.string.error_text_message);
            showDateError(errorMessage);
            return false;
        }

        return true;
    }

    /**
     * Validates the dob and sends it to the backend.
     */
    private void submitDob() {
        // Validation re-reads the field, which also refreshes calendar from the current text
        // before the request is built.
        if (isValidDate()) {
            if (ApiResponseHandler.isNetworkAvailable()) {
                presenter.verifyEmail(buildDobRequest());
            } else {
                // When offline only a toast is shown and no request is sent.
                UiUtils.showToast(getString(R.string.network_not_available));
            }
        }
    }

    @Override
    protected void onContentViewCreated(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false when the key is absent.
            isGlobalUser = bundle.getBoolean("isGlobalUser", false);
        }

        if (!isGlobalUser) {
            // Registration start is logged only for non-global users.
            AnalyticsTracker.logRegistrationStarted();
        }

        presenter = new VerifyEmailDobPresenter(this);
        nextButton = view.findViewById(R.id.next_btn);
        dobInputLayout = view.findViewById(R.id.dob_input_layout);
        dobEditText = view.findViewById(R.id.dob_edittext);

        contentView = (ImageView) view.findViewById(R.id.header);
        Glide.with(contentView).load(R.drawable.ic_account).into(contentView);

        dobEditText.requestFocus();
        dobEditText.setFocusableInTouchMode(true);
        UiUtils.showKeyboard(dobEditText);
        nextButton.setOnClickListener(this);
        dobEditText.setFilters(new InputFilter[]{AppUtils.createInputFilter()});

        // The watcher also fires on programmatic setText; onDateChanged uses lastInput to handle
        // that.
        dobEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onDateChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Do nothing
            }
        });
    }

    @Override
    public void showLoading() {
        // Returns only when the fragment is both detached and without a host activity.
        if (!isAdded() && getHostActivity() == null) {
            return;
        }

        // Forwards the loading state to the host activity.
        getHostActivity().onTaskResult(7, null);
    }

    @Override
    public void onLinkClicked(String urlOrName) {
        if (AppUtils.isBlank(urlOrName)) {
            getHostActivity();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            submitDob();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_set_dob, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing runs through the watcher: if lastInput was non-empty, formatDateInput writes
        // the empty mask and the nested call resets both text and lastInput to empty.
        dobEditText.setText("");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getHostActivity() != null) {
            UiUtils.hideKeyboard(getHostActivity());
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest requestData) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) return;
        DialogUtils.showDetailDialog(getHostActivity(), null, message, requestData, true, false, true, false, false, null);
    }

    @Override
    public void showProgress(boolean shouldShow) {
        // Next is disabled while progress shows and enabled again when it is hidden.
        if (shouldShow) {
            showLoading(0,dobEditText);
            setNextEnabled(false);
        } else {
            hideLoading(dobEditText);
            setNextEnabled(true);
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
