/*
 * Runs a dental-provider search form. Zip code, distance and first/last name fields are turned
 * into a SearchDentistRequest, which is handed to ProviderListActivity when the search button is
 * tapped. onCreate reads the provider type and speciality id from the arguments and creates the
 * LocationHelper. onContentViewCreated then uses that helper to check permissions, so view setup
 * depends on onCreate having run first. The locate icon asks for location permission; after an
 * accepted activity result the icon spins while the helper fetches a location, and
 * onAddressResolved writes the postal code into the zip field. A text watcher on the zip field
 * re-checks the form on every edit and turns the search button on or off.
 */
package app.doctor;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest;
import com.fenrimex.android.network.models.response.speciality.Speciality;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.provider.activities.DisclaimerActivity;
import com.fenrimex.android.ui.provider.activities.ProviderListActivity;
import com.fenrimex.android.utils.UiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.adapter2.SpecialityDropdownAdapter;
import app.adapter2.StringSpinnerAdapter;

import app.ui.base.LoadingFragment;
import app.ui.base.ProgressView;

import app.adapter.base.AddressListener;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;

import app.location.ui.LocationHelper;

/**
 * Views are bound in onContentViewCreated, and the click, text and address callbacks below all
 * read them, so those callbacks rely on the view having been created.
 */
public class DentistSearchFragment extends LoadingFragment implements ProgressView, AddressListener {
    /**
     * Passed to LocationHelper in onCreate as this screen's tag.
     */
    public static final String TAG = "c";

    private EditText firstNameEdit;

    private EditText lastNameEdit;

    private EditText zipCodeEdit;

    private TextView planNameView;

    private Spinner specialitySpinner;

    private Spinner distanceSpinner;

    private ArrayAdapter<Speciality> specialityAdapter;

    /**
     * Read from the arguments in onCreate; value 9 makes setupDisclaimer show the disclaimer
     * block, and the value is also forwarded to ProviderListActivity and DisclaimerActivity.
     */
    private int providerType;

    private Button searchButton;

    private ImageView loadingImage;

    private LocationHelper presenter;

    /**
     * Taken from the arguments and copied unchanged into every request; stays 0 when no arguments
     * were set.
     */
    private int specialityId;
    /**
     * Neither paging field is changed in this class, so each search asks for page 1 with 10
     * results.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Set to true when the locate icon is tapped, so that the next resolved address may replace a
     * zip the user already typed; onAddressResolved resets it after filling the field.
     */
    private boolean locationRequested;

    public DentistSearchFragment() {
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        firstNameEdit = view.findViewById(R.id.firstNameEdit);
        lastNameEdit = view.findViewById(R.id.lastNameEdit);
        zipCodeEdit = view.findViewById(R.id.dentistZipCodeEdit);
        planNameView = view.findViewById(R.id.planTv);
        distanceSpinner = view.findViewById(R.id.spinnerCategory);
        specialitySpinner = view.findViewById(R.id.dentistSpecialityEdit);
        searchButton = view.findViewById(R.id.buttonSearchDoctorSearch);
        loadingImage = view.findViewById(R.id.dentistCurrentLocation);
        // contentView is an inherited field; here it holds the overlay image, which Glide loads
        // with the tennis_points drawable.
        contentView = (ImageView) view.findViewById(R.id.overlay);

        Glide.with(contentView).load(R.drawable.tennis_points).into(contentView);

        // The distance entries come from a string array resource; buildRequest later strips
        // "miles" from the chosen entry and parses the rest as an int, so every entry must follow
        // that shape.
        StringSpinnerAdapter distanceAdapter =
                new StringSpinnerAdapter(getHostActivity(), R.layout.layout_spinner_item);
        distanceSpinner.setAdapter(distanceAdapter);
        distanceAdapter.addAll(getResources().getStringArray(R.array.distance_array));
        distanceAdapter.notifyDataSetChanged();

        // Preselect the default distance.
        distanceSpinner.setSelection(3);

        // The speciality spinner gets an adapter built with no items; nothing in this class adds
        // entries to it.
        specialityAdapter =
                new SpecialityDropdownAdapter(
                        getHostActivity(), R.layout.layout_spinner_item);

        specialitySpinner.setAdapter(specialityAdapter);

        // All three views route to onClick below; only the search and locate ids have cases there,
        // so a tap on the zip field falls through to default.
        loadingImage.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        zipCodeEdit.setOnClickListener(this);

        zipCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The zip is trimmed before validation, so "12345 " with a trailing space still
                // passes the regex here.
                String zipCode = zipCodeEdit.getText().toString().trim();
                String miles = distanceSpinner.getSelectedItem().toString();
                String plan = planNameView.getText().toString();

                // The distance and plan values are read fresh on each keystroke, so the button
                // state reflects the current spinner choice and plan label at the moment the zip
                // text changes.
                if (isFormValid(zipCode, miles, plan)) {
                    setSearchEnabled(true);
                } else {
                    setSearchEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Needs presenter, which onCreate builds before the view exists; calling this earlier
        // would hit a null helper.
        presenter.checkAndRequestPermissions(false);

        // The plan label is filled with a fixed string, which keeps the plan check in isFormValid
        // non-empty and becomes planNameKey in buildRequest.
        planNameView.setText(R.string.sbc_your_plan_network);

        setupDisclaimer(view);
    }

    /**
     * Only provider type 9 shows the disclaimer; the text is truncated to 3 lines with a "see
     * more" link that opens DisclaimerActivity with the full text and the provider type.
     */
    private void setupDisclaimer(View view) {
        if (providerType == 9) {
            LinearLayout disclaimerContainer = view.findViewById(R.id.disclaimerContainer);
            disclaimerContainer.setVisibility(View.VISIBLE);

            CustomTextView disclaimerView = view.findViewById(R.id.disclaimerText);
            disclaimerView.setText(getString(R.string.sbc_disclaimer_text));
            disclaimerView.setTruncatedText(3, getString(R.string.see_more),
                    new LinkClickListener() {
                        @Override
                        public void onLinkClicked(String type) {
                            DisclaimerActivity.startWithText(getHostActivity(),
                                    getString(R.string.disclaimer_small),
                                    getString(R.string.sbc_disclaimer_text),
                                    providerType);
                        }
                    });
        }
    }

    /**
     * All four checks must hold; for example zip "12345", miles "10 miles" and a plan label give
     * true, while zip "1234" fails isZipValid and disables search.
     */
    private boolean isFormValid(String zip, String miles, String plan) {
        return !TextUtils.isEmpty(zip) &&
                isZipValid(zip) &&
                !TextUtils.isEmpty(miles) &&
                !TextUtils.isEmpty(plan);
    }

    /**
     * Accepts exactly five digits with an optional dash and four digits: "12345" and "12345-6789"
     * match, "123456" and "12345-67" do not. The pattern is compiled on each call.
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
    public void onAddressResolved(Address address) {
        if (address != null) {
            if (!locationRequested && zipCodeEdit.getText() != null && !TextUtils.isEmpty(zipCodeEdit.getText().toString())) {

            } else {
                locationRequested = false;
                zipCodeEdit.setText(address.getPostalCode());
            }
            loadingImage.clearAnimation();
        } else {
            loadingImage.clearAnimation();
        }
    }

    /**
     * Returns early once the fragment has no view. Enabling also applies the sbc_block_button
     * colour; disabling only flips the enabled flag.
     */
    public void setSearchEnabled(boolean enabled){
        if(getView() == null){
            return;
        }
        if(enabled){
            searchButton.setEnabled(true);
            searchButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.sbc_block_button));
        }else{
            searchButton.setEnabled(false);
        }
      }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On request code 101 with RESULT_OK the locate icon starts rotating, and after a 3000 ms
        // delay the helper is asked for a location; the rotation keeps running until
        // onAddressResolved clears it.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
                loadingImage.startAnimation(rotation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.requestLocation();
                    }
                }, 3000L);
            }
        } else if (requestCode == 501 && resultCode == Activity.RESULT_OK) {
            // Result 501 builds an APP_RATING intent tagged with this screen's name and passes it
            // to the local broadcast manager.
            Intent ratingIntent = new Intent("APP_RATING");
            ratingIntent.putExtra("fromscreen", getString(R.string.sbc_provider_details_care_moments));
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(ratingIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // Calls the base class handler first, then the switch handles the two view ids this
        // fragment registered.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.buttonSearchDoctorSearch:
                trackSearchSelect();
                String firstNameText = firstNameEdit.getText().toString().trim();
                String lastNameText = lastNameEdit.getText().toString().trim();
                // The name argument joins first and last name with a space, so two empty fields
                // log a single space.
                AnalyticsTracker.logDentalDoctorSearch(zipCodeEdit.getText().toString(), distanceSpinner.getSelectedItem().toString(), firstNameText.concat(" ").concat(lastNameText));
                ProviderListActivity.startFindDentist(this, providerType, buildRequest());
                break;

            case R.id.dentistCurrentLocation:
                locationRequested = true;
                presenter.requestLocationPermission();
                break;

            default:
                break;
        }
    }

    /**
     * Example: with the entry "25 miles" selected, replace gives "25 ", trim gives "25", and
     * parseInt yields 25. An entry without a leading number would throw NumberFormatException. The
     * zip is sent untrimmed, unlike the check in the text watcher.
     */
    private SearchDentistRequest buildRequest() {
        String zipCode = zipCodeEdit.getText().toString();
        String miles = distanceSpinner.getSelectedItem().toString();
        miles = miles.replace("miles", "").trim();
        int distance = Integer.parseInt(miles);
        String planName = planNameView.getText().toString();
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = lastNameEdit.getText().toString().trim();

        SearchDentistRequest requestBody = new SearchDentistRequest();
        requestBody.setZipCode(zipCode);
        requestBody.setDistance(distance);
        requestBody.setPlanNameKey(planName);
        requestBody.setPageNumber(pageNumber);
        requestBody.setPageSize(pageSize);
        requestBody.setSpecialityId(specialityId);
        // First and last names are set only when non-empty after trimming, so blank fields leave
        // them unset on the request.
        if (!TextUtils.isEmpty(firstName)) {
            requestBody.setFirstName(firstName);
        }

        if (!TextUtils.isEmpty(lastName)) {
            requestBody.setLastName(lastName);
        }

        return requestBody;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the dental search layout; onContentViewCreated then binds the views by id.
        return inflater.inflate(R.layout.layout_dentist_search, container, false);
    }

    //region Analytics
    private void trackSearchSelect() {
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DENTIST_SEARCH_SELECT.eventName, null);
    }
    //endregion

    /**
     * Creates the fragment with the provider type and speciality id as arguments.
     *
     * @return new instance of fragment
     */
    public static DentistSearchFragment newInstance(int providerType, int speciality) {
        // The argument keys written here must match the ones onCreate reads back; arguments are
        // kept by the framework when the fragment is recreated.
        DentistSearchFragment fragment = new DentistSearchFragment();
        Bundle args = new Bundle();
        args.putInt("provider_type", providerType);
        args.putInt("specialityId", speciality);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, providerType and specialityId stay 0, so no disclaimer is shown and
        // speciality id 0 is sent.
        if (getArguments() != null) {
            specialityId = getArguments().getInt("specialityId");
            providerType = getArguments().getInt("provider_type");
        }
        // The helper is created here rather than with the view because onContentViewCreated,
        // onStart and the click handler all use it.
        presenter = new LocationHelper(this, this, TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. A grant calls requestLocationPermission again to
        // continue the location flow; a denial or a cancelled request with empty arrays shows a
        // toast.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.requestLocationPermission();
                } else {
                    UiUtils.showToast(getString(R.string.alert_permission_download_denied));
                }
            }
        }
    }

    @Override
    public void onStart() {
        // The location client is connected before super.onStart and disconnected in onStop, so it
        // is connected only while the fragment is started.
        presenter.getClient().connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        presenter.getClient().disconnect();
        super.onStop();
    }

    @Override
    public void showMessage(String message, LogFailureRequest failureRequest) {
        super.showMessage(message, failureRequest);
        // Empty or null messages are passed to the base class but produce no toast.
        if (!TextUtils.isEmpty(message)) {
            UiUtils.showToast(message);
        }
    }

    @Override
    public void showProgress(boolean isLoading) {
        super.showProgress(isLoading);

        // The loading indicator is tied to the two name fields, with no delay.
        if (isLoading) {
            showLoading(0L, firstNameEdit, lastNameEdit);
        } else {
            hideLoading(firstNameEdit, lastNameEdit);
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
