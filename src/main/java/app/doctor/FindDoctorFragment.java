/*
 * Runs the general find-a-provider form: zip code, distance, an optional name and, for most
 * provider types, a speciality spinner are combined into a FindADoctorRequest that opens
 * ProviderListActivity. onContentViewCreated reads the arguments, binds views and starts a
 * speciality load through SpecialityPresenter. That presenter answers in showSpecialities, which
 * fills or hides the spinner and re-checks the form. Zip edits, speciality choices and the loaded
 * list all go through updateSearchButtonState, which toggles the search button between the
 * highlight colour and its original colours. Location lookup follows the same permission,
 * delayed-request and address-callback path as the dental screen, through a LocationHelper created
 * in onCreate.
 */
package app.doctor;

import org.parceler.Parcels;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest;
import com.fenrimex.android.network.models.response.provider.DoctorSpecialitiesResponse;
import com.fenrimex.android.network.models.response.speciality.Speciality;
import com.fenrimex.android.ui.provider.activities.OhioDisclaimerActivity;
import com.fenrimex.android.ui.provider.activities.ProviderListActivity;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.provider.ui.ProviderViews;

import app.adapter.base.AddressListener;
import app.adapter.base.LinkClickListener;
import app.adapter.base.RetryListener;
import app.adapter.base.CategoryLoader;

import app.adapter2.SpecialityAdapter;
import app.adapter2.StringSpinnerAdapter;

import app.doctor2.SpecialityPresenter;
import app.doctor2.SpecialityView;

import app.location.ui.LocationHelper;

import app.ui.base.LoadingFragment;

/**
 * Acts as the speciality view for SpecialityPresenter, as the link listener for the clickable "or"
 * text, as the address listener for LocationHelper and as the retry listener for the failure
 * dialog.
 */
public class FindDoctorFragment extends
        LoadingFragment implements SpecialityView, LinkClickListener, AddressListener, RetryListener {
    public static final String TAG = "f";
    private EditText zipCodeEdit;
    private EditText doctorNameEdit;
    private TextView statusText;
    private int providerType;
    private Button searchButton;
    /**
     * Holds the button's colours captured at view setup, so setSearchEnabled(false) can restore
     * them after the highlight colour was applied.
     */
    private ColorStateList searchButtonTextColors;
    private ImageView locateButton;
    private SpecialityPresenter findDoctorPresenter;
    private ProviderVo provider;
    /**
     * True only between a tap on the locate icon and the next resolved address; it lets that
     * address overwrite a zip the user already typed.
     */
    private boolean locationRequested = false;
    /**
     * Set when the failure dialog is shown and cleared in onRetry, so only one failure dialog
     * appears until the user retries.
     */
    private boolean searching = false;
    /**
     * Filled from the presenter response in showSpecialities; the spinner adapter and the
     * item-selected listener both index into this list.
     */
    private List<Speciality> specialities;
    private SpecialityAdapter specialityListAdapter;

    private TextView specialityLabel;
    private Spinner specialitySpinnerView;
    private Spinner distanceSpinner;
    /**
     * Speciality name from the arguments, used by findSpecialityIndex to preselect a matching
     * spinner entry.
     */
    private String speciality;
    private String providerTypeCode;
    /**
     * Chosen speciality; its code and name go into the request and analytics, and when it is null
     * buildRequest sends code -1.
     */
    private Speciality selectedSpeciality;
    private View specialityLayout;
    private LocationHelper locationPresenter;

    public FindDoctorFragment() {
    }

    private void loadSpecialities() {
        // With no network a dialog is shown, and its callback finishes the host activity instead
        // of loading.
        boolean hasInternet = ApiResponseHandler.isNetworkAvailable();
        if (hasInternet) {
            // The category slug passed to the presenter is derived from the provider type and the
            // optional provider argument.
            findDoctorPresenter.loadSpecialities(ProviderViews.toSearchCategorySlug(providerType, provider));
        } else {
            DialogUtils.showDetailDialog(getHostActivity(),
                    null,
                    UiUtils.getAppString(R.string.error_type_no_internet),
                    null,
                    true, false, false, false, false, this::finishActivity);
        }

        // The adapter is cleared after the load request, so any entries from an earlier load are
        // dropped while showSpecialities waits for the new list.
        if (specialityListAdapter != null) {
            specialityListAdapter.clear();
            specialityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps provider types to a screen label used in the app-rating broadcast; any type not listed
     * yields an empty string, which leaves only the title after the space.
     */
    private String getProviderTypeLabel() {
        String label = "";
        switch (providerType) {
            case 5:
                label = getString(R.string.find_dentist_title);
                break;
            case 11:
                label = "Facility";
                break;
            case 12:
                label = "Physician";
                break;
            case 6:
                label = getString(R.string.find_pharmacy_title);
                break;
            case 7:
                label = getString(R.string.find_hospital_title);
                break;
            case 10:
                label = getString(R.string.find_urgent_care_title);
                break;
            default:
                //Do Nothing
                break;
        }
        return label;
    }


    /**
     * Same mapping as getProviderTypeLabel except that type 10 has no case here, so it gets an
     * empty hint.
     */
    private String getDoctorNameHint() {
        String doctorNameHint = "";
        switch (providerType) {
            case 5:
                doctorNameHint = getString(R.string.find_dentist_title);
                break;
            case 11:
                doctorNameHint = "Facility";
                break;
            case 12:
                doctorNameHint = "Physician";
                break;
            case 6:
                doctorNameHint = getString(R.string.find_pharmacy_title);
                break;
            case 7:
                doctorNameHint = getString(R.string.find_hospital_title);
                break;
            default:
                //Do Nothing
                break;
        }

        return doctorNameHint;
    }

    /**
     * Example: entry "50 miles" becomes 50 after removing "miles" and trimming; a non-numeric
     * entry would throw NumberFormatException. Paging is fixed at page 1 with 10 results, and
     * latitude and longitude are sent as null.
     */
    private FindADoctorRequest buildRequest() {
        String zipCode = zipCodeEdit.getText().toString();
        String miles = distanceSpinner.getSelectedItem().toString();
        miles = miles.replace("miles", "").trim();
        int distance = Integer.parseInt(miles);
        int specialtyCode = selectedSpeciality != null ? selectedSpeciality.getCode() : -1;
        String specialtyName = selectedSpeciality != null ? selectedSpeciality.getName() : null;
        String doctorName;

        // When the name field is empty, the selected speciality's name is sent as the doctor name
        // instead, or null when nothing is selected.
        if (UiUtils.isEmptyText(doctorNameEdit.getText().toString())) {
            doctorName = specialtyName;
        } else {
            doctorName = doctorNameEdit.getText().toString();
        }
        // Every request uses the same SortSequence built from the values 2 and true.
        FindADoctorRequest.SortSequence sortSequence = new FindADoctorRequest.SortSequence(2, true);


        FindADoctorRequest requestBody = new FindADoctorRequest();
        requestBody.setZipCode(zipCode);
        requestBody.setDistance(distance);
        requestBody.setPageNumber(1);
        requestBody.setPageSize(10);
        requestBody.setLatitude(null);
        requestBody.setLongitude(null);
        requestBody.setSpecialityCode(specialtyCode);
        requestBody.setSortSequence(sortSequence);
        requestBody.setProviderTypeCode(providerTypeCode);
        requestBody.setDoctorName(doctorName);

        return requestBody;
    }

    /**
     * Compares names case-insensitively with the speciality argument and returns the first match's
     * position. For example, "cardiology" matches an item named "Cardiology"; when nothing
     * matches, the result is 0, so the first entry is preselected.
     */
    private int findSpecialityIndex() {
        int codeIndex = 0;
        if (specialities != null && !specialities.isEmpty()) {
            for (Speciality item : specialities) {
                if (item != null &&
                        !TextUtils.isEmpty(item.getName())) {
                    if (TextUtils.equals(item.getName().toLowerCase(), speciality.toLowerCase())) {
                        codeIndex = specialities.indexOf(item);
                        break;
                    }
                }
            }
        }

        return codeIndex;
    }

    /**
     * Used as the callback of the no-internet dialog; does nothing if the fragment has no host
     * activity.
     */
    private void finishActivity() {
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    /**
     * Method reference target for the delayed location request in onActivityResult.
     */
    private void requestLocation() {
        locationPresenter.requestLocation();
    }

    //region Analytics
    private void trackSearch() {
        // The bundle collects the speciality, zip and distance; the name is added only when typed.
        // It is then sent with the tracking events chosen further down.
        Bundle args = AnalyticsTracker.newUserBundle();
        args.putString(AnalyticsParam.SPECIALIZE.value, selectedSpeciality != null ? selectedSpeciality.getName() : null);
        args.putString(AnalyticsParam.ZIP.value, zipCodeEdit.getText().toString());
        args.putString(AnalyticsParam.DISTANCE.value, distanceSpinner.getSelectedItem().toString());
        // The search log call depends on the provider type: 6 logs a pharmacy search, 7 a hospital
        // search, and every other type a doctor search.
        if (providerType == 6) {
            AnalyticsTracker.logPharmacySearch(zipCodeEdit.getText().toString(), distanceSpinner.getSelectedItem().toString(), doctorNameEdit.getText().toString());
        } else if (providerType == 7) {
            String speciality = selectedSpeciality != null ? selectedSpeciality.getName() : null;
            AnalyticsTracker.logHospitalSearch(speciality, zipCodeEdit.getText().toString(), distanceSpinner.getSelectedItem().toString(), doctorNameEdit.getText().toString());
        } else {
            String speciality = selectedSpeciality != null ? selectedSpeciality.getName() : null;
            AnalyticsTracker.logDoctorSearch(speciality, zipCodeEdit.getText().toString(), distanceSpinner.getSelectedItem().toString(), doctorNameEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(doctorNameEdit.getText().toString())) {
            args.putString(AnalyticsParam.NAME.value, doctorNameEdit.getText().toString());
        }
        // Bundle events are sent only for types 5, 6 and 10. For type 5, a speciality named
        // "Family Practice" also fires FIND_CARE_SPECIALTY with "family_practice" appended, using
        // a fresh user bundle.
        if (providerType == 5) {
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_DOCTOR_SEARCH.eventName, args);
            AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DOCTOR_SEARCH_SELECT.eventName, args);
            Bundle bundle = AnalyticsTracker.newUserBundle();
            if (selectedSpeciality != null && !TextUtils.isEmpty(selectedSpeciality.getName())) {
                AnalyticsTracker.trackBundle(
                        AnalyticsEvent.FIND_CARE_SPECIALTY.eventName +
                                selectedSpeciality.getName().replaceAll(" ", "_").toLowerCase(), bundle);
            }
        } else if (providerType == 6) {
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_PHARMACY_SEARCH.eventName, args);
            AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.PHARMACY_SEARCH_SELECT.eventName, args);
        } else if (providerType == 10) {
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_URGENT_CARE.eventName, args);
            AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.URGENTCARE_SEARCH_SELECT.eventName, args);
        }
    }

    /**
     * Creates the fragment with the provider type, speciality, provider type code
     * and optional provider as arguments.
     *
     * @return new instance of fragment
     */
    public static FindDoctorFragment newInstance(int providerType, String speciality, String providerTypeCode, ProviderVo providerVo) {
        // The argument keys written here are the ones onContentViewCreated reads back; the
        // provider is stored only when given and wrapped with Parcels.
        Bundle args = new Bundle();
        args.putInt("anthemProviderType", providerType);
        args.putString("speciality", speciality);
        args.putString("anthemCode", providerTypeCode);
        if (providerVo != null) {
            args.putParcelable("provider", Parcels.wrap(providerVo));
        }
        FindDoctorFragment fragment = new FindDoctorFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    private void setupDistanceSpinner() {
        // Options come from the distance string array; each entry must be a number optionally
        // followed by "miles" for buildRequest to parse it.
        StringSpinnerAdapter adapter =
                new StringSpinnerAdapter(getHostActivity(), R.layout.layout_spinner_item);
        distanceSpinner.setAdapter(adapter);
        adapter.addAll(getResources().getStringArray(R.array.distance_array));
        adapter.notifyDataSetChanged();

        // Preselect the default distance.
        distanceSpinner.setSelection(3);
    }

    private void setupSpecialitySpinner() {
        // The listener is attached before the adapter and selection, so the setSelection call
        // below triggers it. It reads specialities by position, so the adapter must be backed by
        // that same list.
        specialitySpinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSpeciality = specialities.get(position);
                updateSearchButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // DO NOTHING
            }
        });

        // Built on the specialities list from the last response; findSpecialityIndex then picks
        // the position matching the speciality argument.
        specialityListAdapter =
                new SpecialityAdapter(getHostActivity(), R.layout.layout_spinner_item, specialities);
        int index = findSpecialityIndex();

        specialitySpinnerView.setAdapter(specialityListAdapter);
        specialitySpinnerView.setSelection(index);
    }

    private void setupZipWatcher() {
        // The form is re-checked from both callbacks so that typed and pasted text are both
        // covered.
        zipCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this change; typing one digit or
                // deleting (count 0) re-checks here.
                if (count < 5) {
                    updateSearchButtonState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A paste of five or more characters skips the check above but is caught here
                // because the resulting text is at least 5 characters long.
                if (s.toString().length() >= 5) {
                    updateSearchButtonState();
                }
            }
        });
    }

    private void updateSearchButtonState(){
        if (isFormValid()) {
            setSearchEnabled(true);
        } else {
            setSearchEnabled(false);
        }
    }

    /**
     * The zip is checked without trimming, so a trailing space fails the regex. Past that, a
     * spinner position of 0 or more passes; otherwise the form is still valid for provider types
     * 6, 10 and -1, whose spinner is hidden or may be empty.
     */
    private boolean isFormValid() {
        String zipCode = zipCodeEdit.getText().toString();

        if (TextUtils.isEmpty(zipCode) || !isZipValid(zipCode)) {
            return false;
        }
        // Spinner returns -1 for getSelectedItemPosition when it has no selection, so an empty
        // spinner fails this check.
        return specialitySpinnerView.getSelectedItemPosition() >= 0 ||
                providerType == 6 ||
                providerType == 10 ||
                providerType == -1;
    }

    /**
     * Matches "12345" or "12345-6789" only; "1234" and "12345-678" are rejected. The pattern is
     * compiled on each call.
     */
    private boolean isZipValid(String zipCode) {
        // Pattern for checking North-America formated Zip with optional
        // zip extension
        String regex = "^[0-9]{5}(?:-[0-9]{4})?$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(zipCode);

        return matcher.matches();
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // Arguments are read here rather than in onCreate, so providerType and the speciality
        // fields are set only once the view exists; loadSpecialities below depends on them.
        if (getArguments() != null) {
            providerType = getArguments().getInt("anthemProviderType");
            speciality = getArguments().getString("speciality");
            providerTypeCode = getArguments().getString("anthemCode");
            provider = (ProviderVo) Parcels.unwrap(getArguments().getParcelable("provider"));
        }

        // Created before loadSpecialities runs at the end of this method, since that call goes
        // through this presenter.
        findDoctorPresenter = new SpecialityPresenter(this);

        TextView orLabel = view.findViewById(R.id.orLabel);
        specialityLabel = view.findViewById(R.id.label_specialty);
        zipCodeEdit = view.findViewById(R.id.zipCodeEdit);
        doctorNameEdit = view.findViewById(R.id.doctorNameEdit);
        specialitySpinnerView = view.findViewById(R.id.specialityEdit);
        distanceSpinner = view.findViewById(R.id.distanceEdit);
        searchButton = view.findViewById(R.id.searchButton);
        // Captured before any setSearchEnabled call changes the colour, so it holds the layout's
        // original colours.
        searchButtonTextColors = searchButton.getTextColors();
        locateButton = view.findViewById(R.id.currentLocation);
        specialityLayout = view.findViewById(R.id.specialityLayout);
        statusText = view.findViewById(R.id.statusText);
        contentView = (ImageView) view.findViewById(R.id.overlay);

        Glide.with(contentView).load(R.drawable.tennis_points).into(contentView);

        orLabel.setMovementMethod(LinkMovementMethod.getInstance());
        // The "or" label becomes a clickable span whose click goes to onLinkClicked, which opens
        // the disclaimer activity.
        orLabel.setText(UiUtils.createClickableSpan(
                getString(R.string.label_or),
                getString(R.string.link_text),
                this));

        locateButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        zipCodeEdit.setOnClickListener(this);

        doctorNameEdit.setHint(getDoctorNameHint());

        // The watcher and distance spinner are set up before the speciality load, so later
        // callbacks find both in place.
        setupZipWatcher();
        setupDistanceSpinner();

        // Types 6 and 10 hide the speciality label, layout and spinner; showSpecialities then
        // auto-selects the first speciality for them instead.
        if (providerType == 6) {
            specialityLayout.setVisibility(View.GONE);
            specialityLabel.setVisibility(View.GONE);
            specialitySpinnerView.setVisibility(View.GONE);
        } else if (providerType == 10) {
            specialityLayout.setVisibility(View.GONE);
            specialityLabel.setVisibility(View.GONE);
            specialitySpinnerView.setVisibility(View.GONE);
        }

        loadSpecialities();

        // locationPresenter was created in onCreate, which runs before this view callback.
        locationPresenter.checkAndRequestPermissions(false);
    }

    @Override
    public void onLinkClicked(String type) {
        startActivity(new Intent(getHostActivity(), OhioDisclaimerActivity.class));
    }

    @Override
    public void onAddressResolved(Address address) {
        // If the user did not tap locate and a zip is already typed, the field is left alone;
        // otherwise the postal code is written and the flag is reset. Either way the locate icon
        // stops spinning, including when address is null.
        if (address != null) {
            if (!locationRequested && zipCodeEdit.getText() != null && !TextUtils.isEmpty(zipCodeEdit.getText().toString())) {

            } else {
                zipCodeEdit.setText(address.getPostalCode());
                locationRequested = false;
            }
            locateButton.clearAnimation();
        } else {
            locateButton.clearAnimation();
        }
    }

    @Override
    public void showSpecialities(DoctorSpecialitiesResponse response) {
        // Stops if the response arrives after the fragment was detached, since the code below
        // touches views and resources.
        if (!isAdded()) {
            return;
        }

        if (response != null) {
            specialities = response.getSpecialities();
            // Category-only responses hide the status text and the name field, so the search
            // relies on the speciality alone.
            if (response.isCategorySelectOnly()) {
                statusText.setVisibility(View.GONE);
                doctorNameEdit.setVisibility(View.GONE);
            }
        }

        // A null or empty list hides all speciality views; in that case selectedSpeciality stays
        // as it was and buildRequest sends code -1 if none was set.
        if (specialities != null && !specialities.isEmpty()) {
            if (providerType != 6 &&
                    providerType != 10) {
                setupSpecialitySpinner();
            } else {
                selectedSpeciality = specialities.get(0);
            }
        } else {
            specialityLayout.setVisibility(View.GONE);
            specialityLabel.setVisibility(View.GONE);
            specialitySpinnerView.setVisibility(View.GONE);
        }

        // Runs after every response, so the button reflects whether a speciality is now selected.
        updateSearchButtonState();
    }

    /**
     * Returns early when the fragment has no view. Enabling applies the sbc_block_button colour;
     * disabling restores the colours saved at view setup.
     */
    public void setSearchEnabled(boolean enabled){
        if(getView() == null){
            return;
        }
        if(enabled){
            searchButton.setEnabled(true);
            searchButton.setTextColor(ContextCompat.getColor(searchButton.getContext(), R.color.sbc_block_button));
        }else{
            searchButton.setEnabled(false);
            searchButton.setTextColor(searchButtonTextColors);
        }
    }

    @Override
    public void onRetry() {
        // Clears the flag so the next failure message can show a dialog again.
        searching = false;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stops after the fragment is detached, because both branches use the host activity or
        // views.
        if (!isAdded()) {
            return;
        }

        // Request code 101 with RESULT_OK spins the locate icon and asks for a location after 3000
        // ms; onAddressResolved stops the spin.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            locateButton.startAnimation(rotation);
            new Handler().postDelayed(this::requestLocation, 3000L);
        } else if (requestCode == 501 && resultCode == Activity.RESULT_OK) {
            Intent ratingIntent = new Intent("APP_RATING");
            // The screen name sent with the rating intent is the provider label plus the search
            // screen title, for example the dentist title string followed by a space and the
            // title.
            ratingIntent.putExtra("fromscreen", getProviderTypeLabel() + " " + getString(R.string.search_screen_title));
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(ratingIntent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchButton:
                // Analytics run before the list activity starts, so the tracked values match the
                // request built next.
                trackSearch();
                ProviderListActivity.startFindDoctor(providerType, this, buildRequest());
                break;

            case R.id.currentLocation:
                // Marks the next resolved address as user-requested, so it may replace a zip
                // already in the field.
                locationRequested = true;
                locationPresenter.requestLocationPermission();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_find_doctor, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate because onStart, onContentViewCreated and the click handler all use
        // it.
        locationPresenter = new LocationHelper(this, this, TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1: a grant calls requestLocationPermission again to continue the flow;
            // a denial or a cancelled request with empty arrays shows a toast.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPresenter.requestLocationPermission();
                } else {
                    UiUtils.showToast(getString(R.string.alert_permission_download_denied));
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Connects the location client before super.onStart; onStop disconnects it, so it is
        // connected only while the fragment is started.
        locationPresenter.getClient().connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        locationPresenter.getClient().disconnect();
        super.onStop();
    }

    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
        if (!TextUtils.isEmpty(message)) {
            // Failure messages open the log-failure dialog only while the fragment is visible and
            // attached, and at most once until onRetry. Other messages, or failures while hidden,
            // become a toast. Empty messages are ignored.
            if (getHostActivity() != null && AppUtils.isFailureMessage(message) && isVisible()) {
                if (!searching) {
                    searching = true;
                    DialogUtils.showLogFailureDialog(getHostActivity(), message, failureRequest, TAG, this, true, false);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void showProgress(boolean isLoading) {
        if (isLoading) {
            // The loading indicator covers both spinners and both text fields, with no delay.
            showLoading(0L, specialitySpinnerView,
                    distanceSpinner, zipCodeEdit, doctorNameEdit);
        } else {
            hideLoading(specialitySpinnerView, distanceSpinner, zipCodeEdit, doctorNameEdit);
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        // No category loader is supplied for this screen.
        return null;
    }

    @Override
    public long getFragmentId() {
        return 0;
    }
}
