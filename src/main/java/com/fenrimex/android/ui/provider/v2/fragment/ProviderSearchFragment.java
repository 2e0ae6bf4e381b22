/*
 * Provides a search screen where the user types a provider name or a US ZIP code and is sent to a
 * provider list for the chosen plan. Text in the search view is debounced through a shared Handler
 * and pendingSearch runnable, then performSearch logs analytics and either opens the list or first
 * asks for a ZIP code when a name search has no stored one. On creation the stored pin code is
 * cleared, the view shows progress and location permissions are requested. The progress state,
 * which also disables the search view, is cleared by the location, permission and activity-result
 * callbacks.
 */
package com.fenrimex.android.ui.provider.v2.fragment;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest;
import com.fenrimex.android.network.models.response.speciality.Speciality;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.provider.activities.DisclaimerActivity;
import com.fenrimex.android.ui.provider.v2.activity.FindADentistActivityV2;
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;
import com.fenrimex.android.utils.ZipCodeDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.base.LoadingFragment;
import app.ui.base.ProgressView;

import app.adapter.base.AddressListener;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;

import app.location.ui.LocationHelper;

public class ProviderSearchFragment extends LoadingFragment
        implements ProgressView, AddressListener {

    public static final String TAG = "l";
    /**
     * Handler tied to the thread that creates the fragment; it runs the delayed search and is
     * shared by the query listener, the submit path and onDestroyView.
     */
    private final Handler handler = new Handler();
    String title;
    String planName;
    List<Speciality> specialities = new ArrayList<>(0);
    /**
     * Holds the one delayed search currently scheduled, so a newer keystroke or a submit can
     * cancel it before it fires.
     */
    private Runnable pendingSearch;
    private SearchView searchView;
    /**
     * With pageSize below, every request asks for the first page of 10 results; neither value
     * changes anywhere in this class.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private int specialityId;
    private int providerType;
    private LocationHelper locationHelper;
    private boolean addressResolved = false;
    private TextView subtitleText;
    private TextView titleText;
    private TextView planNameText;
    private ImageView backButton;
    private ImageView headerImage;
    private ConstraintLayout rootLayout;

    /**
     * Reads the trimmed query at call time, so the request reflects the text as it is when the
     * list is opened, not when the search was scheduled.
     */
    private SearchDentistRequest buildSearchRequest() {
        String searchText = UiUtils.isEmptyText(searchView.getQuery().toString().trim()) ? "" : searchView.getQuery().toString().trim();

        SearchDentistRequest searchDentistRequest = new SearchDentistRequest();

            // A ZIP query such as "12345" sets only the zip code; a name such as "Smith" becomes
            // the first name and takes the zip code stored in AppPref, which the ZIP dialog may
            // have just written.
            if (isZipCode(searchText))
                searchDentistRequest.setZipCode(searchText);
            else {
                searchDentistRequest.setFirstName(searchText);
                searchDentistRequest.setZipCode(AppPref.getPinCode());
            }

        // The fixed distance of 50 matches the "50 miles" label logged to analytics in
        // performSearch.
        searchDentistRequest.setDistance(50);
        // The plan name key is taken from the displayed text of planNameText, which
        // onContentViewCreated fills from a string resource, not from the planName argument.
        searchDentistRequest.setPlanNameKey(planNameText.getText().toString());
        searchDentistRequest.setPageNumber(pageNumber);
        searchDentistRequest.setPageSize(pageSize);
        searchDentistRequest.setSpecialityId(-1);
        return searchDentistRequest;
    }

    private void trackSearchSelect() {
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DENTIST_SEARCH_SELECT.eventName, null);
    }

    /**
     * Argument keys written here must match the keys read back in onCreate.
     */
    public static ProviderSearchFragment newInstance(int providerType, int specialityId, String title, String planName) {
        ProviderSearchFragment fragment = new ProviderSearchFragment();
        Bundle args = new Bundle();
        args.putInt("provider_type", providerType);
        args.putInt("specialityId", specialityId);
        args.putString("title", title);
        args.putString("planName", planName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Guards against a null runnable when no search has been scheduled yet.
     */
    private void removePendingCallbacks() {
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
    }

    /**
     * Reached both from the debounce runnable and directly from a submit of at least 5 characters.
     */
    private void performSearch() {
        trackSearchSelect();

        String searchText = UiUtils.isEmptyText(searchView.getQuery().toString().trim()) ? "" : searchView.getQuery().toString().trim();

        // Numeric text is logged as the location with no name; other text is logged as a name
        // paired with the stored pin code.
        if (AppUtils.isNumeric(searchText)) {
            AnalyticsTracker.logDentalDoctorSearch(searchText, "50 miles", null);
        } else {
            AnalyticsTracker.logDentalDoctorSearch(AppPref.getPinCode(), "50 miles", searchText);
        }

        // A name search needs a stored zip code; ask for one if there is none
        if (!isZipCode(searchText) && UiUtils.isEmptyText(AppPref.getPinCode())) {
            showZipCodeDialog();
        } else {
            openProviderList();
        }
    }

    /**
     * Only a providerType of 9 shows the disclaimer block; for any other type the block's
     * visibility is left as the layout sets it.
     */
    private void setupDisclaimer(View rootView) {
        if (providerType != 9) {
            return;
        }

        LinearLayout llDisclaimer = rootView.findViewById(R.id.ll_disclaimer_root);
        llDisclaimer.setVisibility(View.VISIBLE);

        CustomTextView disclaimerTextView = rootView.findViewById(R.id.disclaimer_text);
        disclaimerTextView.setText(getString(R.string.disc_find_a_dentist_text));
        // The disclaimer is shortened through setTruncatedText with a limit of 3, and tapping its
        // link opens DisclaimerActivity with the full text and the current providerType.
        disclaimerTextView.setTruncatedText(3, getString(R.string.disclaimer_truncated_text), new LinkClickListener() {
            @Override
            public void onLinkClicked(String s) {
                DisclaimerActivity.startWithText(getHostActivity(), getString(R.string.disclaimer_title_find_dentist),
                        getString(R.string.disc_find_a_dentist_text), providerType);
            }
        });
    }

    /**
     * Each branding lookup takes a fallback, colorHeader for the background and white for the text
     * and back-button tint, which is used when no branding color applies.
     */
    private void applyTheme() {
        rootLayout.setBackgroundColor(BrandingUtil.INSTANCE.getLogoBackgroundColor(requireContext(),
                ContextCompat.getColor(requireContext(), R.color.colorHeader)));
        int defaultColor= ContextCompat.getColor(requireContext(), R.color.white);
        subtitleText.setTextColor(BrandingUtil.INSTANCE.getLogoTitleColorFallback(requireContext(), defaultColor));
        backButton.setColorFilter(BrandingUtil.INSTANCE.getLogoTitleColorFallback(requireContext(),
                defaultColor));
        titleText.setTextColor( BrandingUtil.INSTANCE.getLogoTitleColorFallback(requireContext(), defaultColor));
        planNameText.setTextColor(BrandingUtil.INSTANCE.getLogoTitleColorFallback(requireContext(),
                defaultColor));
        headerImage.setImageResource(R.drawable.ic_header_dentist_search);
    }

    /**
     * Must run after onContentViewCreated has looked up searchView and the other views.
     */
    private void setupSearchView() {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Text shorter than 5 trimmed characters cancels any scheduled search. For
                // example, typing "1234" does nothing, while "12345" schedules a search for one
                // second later.
                if (UiUtils.isEmptyText(newText) || newText.trim().length() < 5) {
                    removePendingCallbacks();
                    return true;
                } else {
                    // Debounce the search until typing pauses
                    handler.removeCallbacks(pendingSearch);
                    // Each keystroke replaces the runnable after cancelling the previous one, so
                    // only the last change within one second triggers performSearch.
                    pendingSearch = new Runnable() {
                        @Override
                        public void run() {
                            performSearch();
                        }
                    };
                    handler.postDelayed(pendingSearch, 1000L);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit of 5 or more trimmed characters searches at once and ignores the
                // debounce delay.
                if (!UiUtils.isEmptyText(query) && query.trim().length() >= 5) {
                    performSearch();
                }
                // Cancels the debounced search after a submit, so the same query is not searched a
                // second time one second later.
                if (pendingSearch != null) {
                    handler.removeCallbacks(pendingSearch);
                }
                UiUtils.hideKeyboard(getHostActivity());
                searchView.clearFocus();
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UiUtils.showKeyboard(v.findFocus());
                }
            }
        });

        // Requesting focus fires the focus listener above, which opens the keyboard.
        searchView.requestFocus();
    }

    /**
     * The dialog is the only route to a name search when no zip code is stored; submitting it
     * resumes the flow that performSearch interrupted.
     */
    private void showZipCodeDialog() {
        ZipCodeDialogFragment zipCodeDialogFragment = new ZipCodeDialogFragment();
        zipCodeDialogFragment.setOnZipCodeSubmitListener(new ZipCodeDialogFragment.OnZipCodeSubmitListener() {
            @Override
            public void onSubmit(String zipCode) {
                // The zip code is stored before openProviderList, because buildSearchRequest reads
                // it from AppPref.
                AppPref.setPinCode(zipCode);
                openProviderList();
            }
        });
        zipCodeDialogFragment.show(getChildFragmentManager(), "ZipCodeEditTextDialogUtil");
    }

    private void openProviderList() {
        ProviderListActivityV2 .startDentistBrowse(this, providerType, buildSearchRequest(), specialities);
    }

    /**
     * Accepts five digits with an optional hyphen and four more digits: "12345" and "12345-6789"
     * match, but "1234" and "123456" do not.
     */
    private boolean isZipCode(String searchText) {
        //US ZipCode regEx Pattern
        Pattern pattern = Pattern.compile("^[0-9]{5}(?:-[0-9]{4})?$");

        Matcher matcher = pattern.matcher(searchText);

        return matcher.matches();
    }


    /**
     * initViews runs before the base class setup, and the field lookups below must precede
     * applyTheme, setupSearchView and setupDisclaimer, which use them.
     */
    @Override
    protected void onContentViewCreated(View rootView) {
        initViews(rootView);
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(getHostActivity(), R.color.app_dark_sky_blue));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
        super.onContentViewCreated(rootView);

        rootLayout = rootView.findViewById(R.id.root_layout);
        subtitleText = rootView.findViewById(R.id.subtitle_text_view);

        searchView = rootView.findViewById(R.id.search_view);
        backButton = rootView.findViewById(R.id.back_button);
        headerImage = rootView.findViewById(R.id.header_image);
        titleText = rootView.findViewById(R.id.title_text);
        planNameText = rootView.findViewById(R.id.plan_name_text);
        searchView = rootView.findViewById(R.id.search_view);

        // Clearing the pin code here makes location or the ZIP dialog supply a fresh one on each
        // visit.
        AppPref.setPinCode(null);
        // Progress stays on until the address resolves, permission is denied or the
        // location-settings result is not OK.
        showProgress(true);

        // locationHelper is created in onCreate, which runs before this method.
        locationHelper.checkAndRequestPermissions(true);
        backButton.setOnClickListener(this);
        titleText.setText(title);

        planNameText.setText(R.string.for_any_challenged_session_text);
        applyTheme();
        setupSearchView();
        setupDisclaimer(rootView);

    }

    @Override
    public void onRefresh() {
        UiUtils.hideKeyboard(getHostActivity());
        AppUtils.setStatusBarColor(getHostActivity(), R.color.colorHeader, false);
    }


    /**
     * Marks the address as known and hides progress once reportPostalCode hands back a zip code
     * through its callback.
     */
    @Override
    public void onAddressResolved(final Address address) {
        addressResolved = true;
        ViewUtilsKt.reportPostalCode(true, address, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String zipCode) {
                showProgress(false);
                return null;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 501 result with RESULT_OK broadcasts "APP_RATING" locally, naming this screen in the
        // "fromscreen" extra.
        if (requestCode == 501 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent("APP_RATING");
            intent.putExtra("fromscreen", getString(R.string.find_a_dentist));
            LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(intent);
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                showProgress(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locationHelper.requestLocation();
                    }
                }, 3000L);
            } else {
                showProgress(false);
            }
        }
    }

    /**
     * The back button only acts when the host is FindADentistActivityV2; the listener is
     * registered in onContentViewCreated.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back_button && getHostActivity() instanceof FindADentistActivityV2) {
            ((FindADentistActivityV2) getHostActivity()).onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here with this fragment as both arguments, so it exists before onStart connects
        // its client and before onContentViewCreated uses it.
        locationHelper = new LocationHelper(this, this, TAG);
        if (getArguments() != null) {
            specialityId = getArguments().getInt("specialityId");
            providerType = getArguments().getInt("provider_type");
            title = getArguments().getString("title", "");
            planName = getArguments().getString("planName", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       return inflater.inflate(R.layout.activity_provider_search, container, false);
    }

    /**
     * For request code 1, a first grant goes back to locationHelper; a denial or an empty result
     * hides progress and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.requestLocationPermission();
            } else {
                showProgress(false);
                UiUtils.showToast(getString(R.string.unable_detect_location));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UiUtils.applyBrandingStatusBar(getHostActivity());
    }

    /**
     * The location client is connected before the base onStart and disconnected in onStop before
     * the base onStop, so it is connected only while the fragment is started.
     */
    @Override
    public void onStart() {
        locationHelper.getClient().connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        locationHelper.getClient().disconnect();
        super.onStop();
    }

    /**
     * Cancels a scheduled search so performSearch cannot run after the search view is destroyed.
     */
    @Override
    public void onDestroyView() {
        removePendingCallbacks();
        super.onDestroyView();
    }

    /**
     * Progress and the toast are handled only while the fragment is active and still has a view;
     * an empty message hides progress without a toast.
     */
    @Override
    public void showMessage(String msg, LogFailureRequest logFailureRequest) {
        super.showMessage(msg, logFailureRequest);

        if (AppUtils.isFragmentActive(this) && getView() != null) {
            showProgress(false);
            if (!TextUtils.isEmpty(msg)) UiUtils.showToast(msg);
        }
    }

    /**
     * While loading, the search view and its children are disabled; hiding progress re-enables
     * them and returns focus to the field.
     */
    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        if (show) {
            UiUtils.setEnabledRecursive(searchView, false);
            showLoading(0L);
        } else {
            UiUtils.setEnabledRecursive(searchView, true);
            hideLoading();
            searchView.requestFocus();
        }
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    /**
     * Supplies no category loader to the base class.
     */
    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

}
