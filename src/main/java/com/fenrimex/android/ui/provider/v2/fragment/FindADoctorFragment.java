/*
 * Runs a provider search screen: it reads the provider type, speciality name, provider type code,
 * title and plan name from its arguments, loads specialities through a presenter, and picks the
 * one whose name matches the requested speciality. The search view starts a search one second
 * after the last qualifying text change, or at once on submit. Each search logs analytics and then
 * opens the provider list. If the typed term is not a ZIP code and no pin code is stored, a ZIP
 * code dialog comes first. The stored pin code, the selected speciality and the searchPending flag
 * are shared between callbacks, and showProgress locks the search view while loading.
 */
package com.fenrimex.android.ui.provider.v2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.ui.base.LoadingFragment;
import app.dialogs.InfoDialogFragment;
import app.adapter.base.AddressListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.location.ui.LocationHelper;
import app.provider.ui.ProviderViews;
import app.doctor2.SpecialityPresenter;
import app.doctor2.SpecialityView;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest;
import com.fenrimex.android.network.models.response.provider.DoctorSpecialitiesResponse;
import com.fenrimex.android.network.models.response.speciality.Speciality;
import com.fenrimex.android.ui.provider.v2.activity.FindADoctorActivityV2;
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2;
import com.fenrimex.android.utils.ViewUtilsKt;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ZipCodeDialogFragment;

import java.util.List;

public class FindADoctorFragment extends LoadingFragment implements SpecialityView, View.OnClickListener, AddressListener, RetryListener {
    /**
     * Passed as the tag to the location helper and to the failure dialog.
     */
    public static final String TAG = "n";
    private ConstraintLayout rootLayout;
    private TextView headerText;
    private androidx.appcompat.widget.SearchView searchView;
    private TextView infoText;
    private ImageView backButton, urgentIcon;
    private LocationHelper permissionHelper;
    private AlertDialog dialog;
    private int providerType;
    private String specialityName;
    private String anthemCode;
    private SpecialityPresenter doctorService;
    private List<Speciality> specialities;
    private Speciality selectedSpeciality;
    private Runnable searchRunnable;
    /**
     * Set when a failure dialog is shown and cleared by onRetry, so a second failure message
     * cannot stack another dialog over the first.
     */
    private boolean searchPending = false;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment; it carries
     * only the debounced search runnable.
     */
    private final Handler handler = new Handler();
    private String title;
    private String planName;
    private TextView titleView;
    private TextView subtitleView;
    private boolean addressResolved = false;

    public FindADoctorFragment() {
    }

    /**
     * The bundle keys written here must match the keys read back in onContentViewCreated. Any key
     * left out reads as 0 or null there.
     */
    public static FindADoctorFragment newInstance(int providerType, String specialities, String anthemCode, String title, String planName) {
        Bundle b = new Bundle();
        b.putInt("anthemProviderType", providerType);
        b.putString("speciality", specialities);
        b.putString("anthemCode", anthemCode);
        b.putString("title", title);
        b.putString("planName", planName);
        FindADoctorFragment fragment = new FindADoctorFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        initViews(contentView);

        // Without arguments, providerType stays 0 and the string fields stay null.
        if(getArguments() != null) {
            providerType = getArguments().getInt("anthemProviderType");
            specialityName = getArguments().getString("speciality");
            anthemCode = getArguments().getString("anthemCode");
            title = getArguments().getString("title");
            planName = getArguments().getString("planName");
        }

        // The presenter gets this fragment as its SpecialityView, so showSpecialities and
        // showMessage are called back here.
        doctorService = new SpecialityPresenter(this);
        UiUtils.hideKeyboard(getHostActivity());
        rootLayout = contentView.findViewById(R.id.rootLayout);
        headerText = contentView.findViewById(R.id.headerText);
        searchView = contentView.findViewById(R.id.searchView);
        infoText = contentView.findViewById(R.id.infoText);
        backButton = contentView.findViewById(R.id.ic_back);
        urgentIcon = contentView.findViewById(R.id.urgentIcon);
        titleView = contentView.findViewById(R.id.titleView);
        subtitleView = contentView.findViewById(R.id.subtitleView);

        backButton.setOnClickListener(this);
        infoText.setOnClickListener(this);
        infoText.setVisibility(View.VISIBLE);
        BrandingUtil.INSTANCE.setTextColorBasedOnTheme(infoText);

        titleView.setText(title);
        subtitleView.setText(planName);

        // Progress is shown before loading starts. The pin code is cleared, so a name search asks
        // for a ZIP code unless one is stored again later.
        showProgress(true);
        AppPref.setPinCode("");
        permissionHelper.checkAndRequestPermissions(true);

        // The fetch runs before setupSearchView. Its showProgress call keeps the search view
        // disabled until specialities or an error arrive.
        fetchDoctors();
        // Must run after the views above are found, because it colours each of them.
        applyTheme();
        setupSearchView();

        UiUtils.hideKeyboard(getHostActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_a_doctor, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the helper exists before onStart connects its client and before
        // onContentViewCreated requests permissions.
        permissionHelper = new LocationHelper(this, this, TAG);
    }

    @Override
    public void onStart() {
        // The client connects here and disconnects in onStop, so it is connected only while the
        // fragment is started.
        permissionHelper.getClient().connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        permissionHelper.getClient().disconnect();
        // A dialog still showing when the fragment stops is dismissed here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Removes a pending debounced search, because runSearch reads searchView and would
        // otherwise run after the view is gone.
        cancelSearchCallbacks();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        AppUtils.setStatusBarColor(getHostActivity(), R.color.white, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the permission request. A grant moves on to the location permission
        // step. A denial hides progress and explains why location is needed.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionHelper.requestLocationPermission();
            } else {
                showProgress(false);
                UiUtils.showToast(getString(R.string.you_live_within_permission));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UiUtils.applyBrandingStatusBar(getHostActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can arrive after the fragment has left the screen; these are ignored.
        if (!AppUtils.isFragmentActive(this) || getView() == null) {
            return;
        }

        // Code 501 with RESULT_OK broadcasts a rating request whose "fromscreen" joins the screen
        // label and a fixed suffix. For example, providerType 6 gives the pharmacy label followed
        // by a space and the suffix.
        if (requestCode == 501 && resultCode == Activity.RESULT_OK) {
            // let the rating prompt know which screen it came from
            Intent i = new Intent("APP_RATING");
            i.putExtra("fromscreen", getFromScreenLabel() + " " + getString(R.string.google_play_fromscreen_pods));
            LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(i);
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                showProgress(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        permissionHelper.requestLocation();
                    }
                }, 3000);
            } else {
                showProgress(false);
            }
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // Callbacks after the view is gone are dropped. Progress is hidden before the message
        // check, so an empty message still unlocks the search view.
        if (!AppUtils.isFragmentActive(this) || getView() == null) {
            return;
        }
        showProgress(false);
        if (UiUtils.isEmptyText(message)) {
            return;
        }
        // Messages that qualify for the failure dialog show it once until onRetry clears
        // searchPending; all other messages become a toast.
        if (AppUtils.shouldShowFailureDialog(message)) {
            if (!searchPending) {
                searchPending = true;
                DialogUtils.showLogFailureDialog(getHostActivity(), message, logFailureRequest,
                        TAG, this, true, true);
            }
        } else {
            UiUtils.showToast(message);
        }
    }

    @Override
    public void onRetry() {
        searchPending = false;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ic_back:
                // Back is forwarded only when the host is FindADoctorActivityV2; any other host
                // ignores the tap.
                if (getHostActivity() instanceof FindADoctorActivityV2) {
                    ((FindADoctorActivityV2) getHostActivity()).onBackPressed();
                }
                break;
            case R.id.infoText:
                InfoDialogFragment dialog = InfoDialogFragment.Companion.newErrorInstance(R.drawable.title_info);
                dialog.show(getChildFragmentManager(), "CommonInfoDialogV2");
                break;
        }
    }

    @Override
    public void onAddressResolved(Address address) {
        addressResolved = true;
        // The postal code is reported for the resolved address, and the callback only hides
        // progress. The lambda returns null because the callback type expects a return value.
        ViewUtilsKt.reportPostalCode(true, address, (postalCode) -> {
            showProgress(false);
            return null;
        });
    }

    @Override
    public void showSpecialities(DoctorSpecialitiesResponse response) {
        if (!AppUtils.isFragmentActive(this) || getView() == null) {
            return;
        }

        // A null response or an empty list leaves selectedSpeciality as it was, but progress is
        // hidden in every case.
        if (response != null) {
            specialities = response.getSpecialities();
            if (specialities != null && specialities.size() > 0) {
                selectedSpeciality = findSelectedSpeciality();
            }
        }
        showProgress(false);
    }

    /**
     * Returns the first non-null speciality whose non-empty name matches specialityName regardless
     * of case, for example "Cardiology" against "cardiology". Returns null when nothing matches.
     */
    private Speciality findSelectedSpeciality() {
        if (specialities != null && !specialities.isEmpty()) {
            for (Speciality s : specialities) {
                if (s != null && !UiUtils.isEmptyText(s.getName())
                        && s.getName().toLowerCase().equalsIgnoreCase(specialityName.toLowerCase())) {
                    return s;
                }
            }
        }
        return null;
    }

    private void fetchDoctors() {
        // With no network, a detail dialog is shown instead, and its callback closes the host
        // activity.
        if (ApiResponseHandler.isNetworkAvailable()) {
            showProgress(true);
            // The category slug is derived from providerType alone, with a null second argument.
            doctorService.loadSpecialities(ProviderViews.toSearchCategorySlug(providerType, null));
        } else {
            showProgress(false);
            DialogUtils.showDetailDialog(getHostActivity(), null,
                    UiUtils.getAppString(R.string.msg_errorInternetNotAvailable), null,
                    true, false, false, true, false, () ->
                            finishActivity());
        }
    }

    private void finishActivity() {
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            UiUtils.setEnabledRecursive(searchView, false);
            showLoading(0L, infoText);
        } else {
            hideLoading(infoText);
            UiUtils.setEnabledRecursive(searchView, true);
            searchView.requestFocus();
        }
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /*
     * Getting the label to help set the "fromscreen" property of the Rating Intent
     * */
    private String getFromScreenLabel() {
        // Types 5, 6, 7 and 10 map to labels; any other type gives an empty label.
        String label = "";
        switch (providerType) {
            case 5:
                label = getString(R.string.find_a_doctor);
                break;
            case 6:
                label = getString(R.string.find_a_pharmacy);
                break;
            case 7:
                label = getString(R.string.find_urgent_care);
                break;
            case 10:
                label = getString(R.string.find_a_labwork);
                break;
        }
        return label;
    }

    /**
     * Builds page 1 of 10 results within 50 of the chosen ZIP code, with no coordinates and sort
     * sequence (2, true). A term that AppUtils.isZipCode accepts goes into the ZIP field with no
     * doctor name. Any other term, including "", becomes the doctor name, and the stored pin code
     * becomes the ZIP.
     */
    private FindADoctorRequest buildSearchRequest() {
        String searchType = anthemCode;
        // With no selected speciality the code is "-1". The string is parsed back with
        // Integer.valueOf, so it must stay a plain integer.
        String specialtyCode = selectedSpeciality != null ? String.valueOf(selectedSpeciality.getCode()) : "-1";
        String term = UiUtils.isEmptyText(searchView.getQuery().toString().trim()) ? ""
                : searchView.getQuery().toString().trim();
        FindADoctorRequest.SortSequence sortSequence = new FindADoctorRequest.SortSequence(2, true);

        FindADoctorRequest findADoctorRequest = new FindADoctorRequest();
        if (AppUtils.isZipCode(term)) {
            findADoctorRequest.setZipCode(term);
            findADoctorRequest.setDoctorName(null);
        } else {
            findADoctorRequest.setDoctorName(term);
            findADoctorRequest.setZipCode(AppPref.getPinCode());
        }
        findADoctorRequest.setDistance(50);
        findADoctorRequest.setPageNumber(1);
        findADoctorRequest.setPageSize(10);
        findADoctorRequest.setLatitude(null);
        findADoctorRequest.setLongitude(null);
        findADoctorRequest.setSpecialityCode(Integer.valueOf(specialtyCode));
        findADoctorRequest.setSortSequence(sortSequence);
        findADoctorRequest.setProviderTypeCode(searchType);

        return findADoctorRequest;
    }

    private void applyTheme() {
        // Branding colours are used when present, otherwise white for the background and
        // grayLightBorder for the header, back arrow, title and subtitle.
        rootLayout.setBackgroundColor(BrandingUtil.INSTANCE.getLogoBackgroundColor(requireContext(),
                ContextCompat.getColor(requireContext(), R.color.white)));
        int color = ContextCompat.getColor(requireContext(), R.color.grayLightBorder);
        headerText.setTextColor(BrandingUtil.INSTANCE.getLogoTitleColorFallback(requireContext(), color));
        backButton.setColorFilter(BrandingUtil.INSTANCE.getLogoTitleColorFallback(requireContext(), color));
        titleView.setTextColor(BrandingUtil.INSTANCE.getLogoTitleColorFallback(requireContext(), color));
        subtitleView.setTextColor(BrandingUtil.INSTANCE.getLogoTitleColorFallback(requireContext(), color));
        urgentIcon.setImageResource(R.drawable.ic_urgent);
    }

    private void setupSearchView() {
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // debounce: search one second after the last change of at least 3 characters
                if (!UiUtils.isEmptyText(newText) && newText.trim().length() >= 3) {
                    // Removing the previous runnable restarts the one-second window. For example,
                    // typing "car" and then "card" within a second runs a single search one second
                    // after "card".
                    handler.removeCallbacks(searchRunnable);
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            runSearch();
                        }
                    };

                    handler.postDelayed(searchRunnable, 1000);
                } else {
                    // Text under three trimmed characters, or empty text, cancels any pending
                    // search.
                    cancelSearchCallbacks();
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit searches at once for three or more trimmed characters. It then drops any
                // pending debounced run so the same query is not searched twice.
                if (!UiUtils.isEmptyText(query) && query.trim().length() >= 3) {
                    runSearch();
                }
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                UiUtils.hideKeyboard(getHostActivity());
                searchView.clearFocus();
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The keyboard is shown on whichever child actually holds focus.
                    UiUtils.showKeyboard(view.findFocus());
                }
            }
        });

        searchView.requestFocus();
    }

    private void cancelSearchCallbacks() {
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    /**
     * Analytics are logged first, even if the ZIP dialog is later dismissed without a submit. A
     * ZIP term opens the list directly, and so does a name term when a pin code is stored.
     */
    private void runSearch() {
        logSearchEvent();
        String term = UiUtils.isEmptyText(searchView.getQuery().toString().trim()) ? ""
                : searchView.getQuery().toString().trim();
        if (!AppUtils.isZipCode(term)) {
            if (UiUtils.isEmptyText(AppPref.getPinCode())) {
                showZipCodeDialog();
            } else {
                openProviderList();
            }
        } else {
            openProviderList();
        }
    }

    private void showZipCodeDialog() {
        ZipCodeDialogFragment dialog = new ZipCodeDialogFragment();

        dialog.setOnZipCodeSubmitListener(new ZipCodeDialogFragment.OnZipCodeSubmitListener() {
            @Override
            public void onSubmit(String zipcode) {
                // Storing the ZIP code lets buildSearchRequest read it through AppPref.getPinCode,
                // and later name searches skip this dialog.
                AppPref.setPinCode(zipcode);
                openProviderList();
            }
        });

        dialog.show(getChildFragmentManager(),
                "ZipCodeEditTextDialogUtil");
    }

    private void openProviderList() {
        // The request is built at this point, so it reflects the current query, the selected
        // speciality and the stored pin code.
        ProviderListActivityV2.startFindDoctorList(providerType, this, buildSearchRequest(), specialities, specialityName);
    }

    private void logSearchEvent() {
        // ZIP holds the typed term when it is a ZIP code and the stored pin code otherwise.
        // DISTANCE "50 miles" matches the radius of 50 set in buildSearchRequest.
        Bundle params = AnalyticsTracker.newUserBundle();
        params.putString(AnalyticsParam.SPECIALIZE.value, selectedSpeciality != null ? selectedSpeciality.getName() : null);
        String searchTerm = (UiUtils.isEmptyText(searchView.getQuery().toString().trim()) ? ""
                : searchView.getQuery().toString().trim());

        if (AppUtils.isZipCode(searchTerm)) {
            params.putString(AnalyticsParam.ZIP.value, searchTerm);
            params.putString(AnalyticsParam.DISTANCE.value, "50 miles");
            // Type 6 logs a pharmacy search, type 7 a hospital search, and every other type a
            // doctor search.
            if (providerType == 6) {
                AnalyticsTracker.logPharmacySearch(searchTerm, "50 miles", null);
            } else if (providerType == 7) {
                AnalyticsTracker.logHospitalSearch(selectedSpeciality != null ? selectedSpeciality.getName() : null, searchTerm, "50 miles", null);
            } else {
                AnalyticsTracker.logDoctorSearch(selectedSpeciality != null ? selectedSpeciality.getName() : null, searchTerm, "50 miles", null);
            }
        } else {
            params.putString(AnalyticsParam.ZIP.value, AppPref.getPinCode());
            params.putString(AnalyticsParam.NAME.value, searchTerm);
            params.putString(AnalyticsParam.DISTANCE.value, "50 miles");
            if (providerType == 6) {
                AnalyticsTracker.logPharmacySearch(AppPref.getPinCode(), "50 miles", searchTerm);
            } else if (providerType == 7) {
                AnalyticsTracker.logHospitalSearch(selectedSpeciality != null ? selectedSpeciality.getName() : null, AppPref.getPinCode(), "50 miles", searchTerm);
            } else {
                AnalyticsTracker.logDoctorSearch(selectedSpeciality != null ? selectedSpeciality.getName() : null, AppPref.getPinCode(), "50 miles", searchTerm);
            }
        }

        // Only types 5, 6 and 7 log the search and select events. Other types get only the tracker
        // call above.
        if (providerType == 5) {
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_DOCTOR_SEARCH.eventName, params);
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_SEARCH_SELECT.eventName, params);

            Bundle specialistParams = AnalyticsTracker.newUserBundle();
            if (selectedSpeciality != null && !TextUtils.isEmpty(selectedSpeciality.getName())) {
                // The event name is the base name plus the speciality name with spaces turned into
                // underscores and lowercased, so "Family Medicine" adds "family_medicine".
                AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_CARE_SPECIALTY.eventName + selectedSpeciality.getName().replaceAll(" ", "_").toLowerCase(), specialistParams);
            }
        } else if (providerType == 6) {
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_PHARMACY_SEARCH.eventName, params);
            AnalyticsTracker.trackBundle(AnalyticsEvent.PHARMACY_SEARCH_SELECT.eventName, params);
        } else if (providerType == 7) {
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_URGENT_CARE.eventName, params);
            AnalyticsTracker.trackBundle(AnalyticsEvent.URGENTCARE_SEARCH_SELECT.eventName, params);
        }
    }
}
