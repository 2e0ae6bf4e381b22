/*
 * Switches among provider-search fragments that share one container: a list (QuanoTixFragment), a
 * results view (ProviderMapFragment2), saved doctors (SavedDoctorsFragment) and a detail view
 * (ProviderMapFragmentV3). It does this by hiding one and showing another. onCreate chooses the
 * starting fragments from AppPref.isQuanotixV2Enabled and the "savedDoctor" extra. After that,
 * onTaskResult ids 33, 32 and 38 move between views, passing provider arrays in a Bundle. Title
 * and browse type are exposed through public accessors. Back presses first refresh whichever
 * fragment is in front.
 */
package com.fenrimex.android.ui.quanotix.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import app.quanotix.QuanoTixFragment;
import app.quanotix.ProviderMapFragmentV3;
import app.quanotix.ProviderMapFragment2;
import app.quanotix.SavedDoctorsFragment;
import app.adapter.base.CategoryLoader;
import app.review.ReviewsListingFragment;
import app.review.WriteReviewFragment;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest;
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest;
import com.fenrimex.android.ui.quanotix.v3.models.QuanoTixRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.List;

public class ProviderListActivityV3 extends BaseActivity {
    /**
     * Passed to the info dialog shown for request code 13.
     */
    private static final String TAG = ProviderListActivityV3.class.getSimpleName();
    /**
     * Assigned only in onCreate. savedDoctorFragment is null outside the saved-doctor paths, and
     * dentistListFragment is null in them. The V2 path without a request leaves all three null.
     */
    public SavedDoctorsFragment savedDoctorFragment;
    public ProviderMapFragment2 resultsFragment;
    public QuanoTixFragment dentistListFragment;
    /**
     * Null until showDetailFragment runs. Every place that hides it checks for null first.
     */
    ProviderMapFragmentV3 detailFragment;
    /**
     * Set by setTitleAndType, cleared to "" by showDetailFragment, and given a default by
     * resolveTitle at the end of onCreate.
     */
    private String title;
    /**
     * Stays 0 in the QuanotixV2 and saved-doctor paths. Only the legacy search path sets it, from
     * the "provider_type" extra.
     */
    private int browseType;
    /**
     * Stays 0 unless the legacy non-saved path reads "provider_type" (default -1). 3 picks the
     * dentist analytics labels and factories, and 10 turns off the saved toggle in task 33.
     */
    private int providerType;
    /**
     * "P" in the legacy saved path. In the legacy doctor path it is the request's code when both
     * request and code are non-null.
     */
    private String providerTypeCode = "";

    /**
     * The "savedDoctor" extra always wins. Otherwise a default is used only when title is empty;
     * for example, a null title becomes the search_results string.
     */
    private void resolveTitle() {
        if (getIntent().hasExtra("savedDoctor")) {
            title = getString(R.string.saved_doctors);

        } else if (UiUtils.isEmptyText(title)) {
            title = getString(R.string.search_results);
        }

    }

    public static void startSavedDoctors(Fragment fragment) {
        // A null fragment, or one with no context, makes this a no-op.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }

        Intent intent = new Intent(fragment.getContext(), ProviderListActivityV3.class);
        intent.putExtra("savedDoctor", true);
        fragment.startActivity(intent);
    }
    public static void startForResult(LoadingFragment fragment, QuanoTixRequest quanoTixRequest) {
        Intent intent = new Intent(fragment.getContext(), ProviderListActivityV3.class);
        // The request is wrapped through ParcelUtils, and onCreate unwraps it under the same
        // "quanotix_request" key. Results return with request code 501.
        intent.putExtra("quanotix_request", Parcels.wrap(quanoTixRequest));
        fragment.startActivityForResult(intent, 501);
    }

    @Override
    public void onTaskResult(int taskId, Bundle bundle) {
        super.onTaskResult(taskId, bundle);

        // Each task id moves between views: 33 goes from list to results, 32 goes back from
        // results, and 38 goes from saved doctors to results.
        switch (taskId) {

            case 33:
                if (providerType == 3) {
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_ADENTIST_MAP_RESULTS.label);
                } else {
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_A_DOCTOR_MAP_RESULTS.label);
                }
                List<Provider> providerList = null;
                List<Provider> firstProviderList = null;
                // With a null bundle, both lists stay null and are still passed to the results
                // fragment.
                if (bundle != null) {
                    Parcelable[] dentistList = bundle.getParcelableArray("dentists");
                    providerList = AppUtils.toProviderList(dentistList);
                    firstProviderList = AppUtils.toProviderList(bundle.getParcelableArray("provider"));
                }
                resultsFragment.setProviders(providerList);
                resultsFragment.setSavedMode(false);
                resultsFragment.setFirstProvider(firstProviderList);
                resultsFragment.setProgressVisible(false, 0);
                // A providerType of 10 hides the saved toggle; for other types it is left as it
                // was.
                if(providerType == 10)
                {
                    resultsFragment.setShowSaved(false);
                }
                // The summary text is the filter chosen in the list fragment.
                String SearchTerm=dentistListFragment.getSelectedFilter();
                resultsFragment.setSummaryText(SearchTerm);
                // Hide and show run as separate transactions.
                getSupportFragmentManager().beginTransaction().hide(dentistListFragment).commit();
                getSupportFragmentManager().beginTransaction().show(resultsFragment).commit();
                break;

            case 32:
                if (providerType == 3) {
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_ADENTIST_LIST_RESULTS.label);
                } else {
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_A_DOCTOR_LIST_RESULTS.label);
                }
                boolean isSavedDoctor = false;
                if (bundle != null) {
                    // The bundle's "savedDoctor" flag decides whether going back lands on the
                    // saved-doctors list or on the search list.
                    isSavedDoctor = bundle.getBoolean("savedDoctor");
                }

                if (isSavedDoctor) {
                        // The saved list is refreshed from the bundle's "dentists" array before it
                        // is shown.
                        List<Provider> providers = AppUtils.toProviderList(bundle.getParcelableArray("dentists"));
                        savedDoctorFragment.setProviders(providers);
                        getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
                        getSupportFragmentManager().beginTransaction().show(savedDoctorFragment).commit();
                        if (detailFragment != null) {
                            getSupportFragmentManager().beginTransaction().hide(detailFragment).commit();
                        }
                } else
                {
                    getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
                    getSupportFragmentManager().beginTransaction().show(dentistListFragment).commit();
                    if (detailFragment != null) {
                        getSupportFragmentManager().beginTransaction().hide(detailFragment).commit();
                    }
                }
                break;

            case 38:
                List<Provider> dentistList = null;
                List<Provider> savedProviderList = null;
                if (bundle != null) {
                     // Saved doctors come from "savedDoctors", and the first provider from
                     // "provider".
                     dentistList = AppUtils.toProviderList(bundle.getParcelableArray("savedDoctors"));
                    savedProviderList = AppUtils.toProviderList(bundle.getParcelableArray("provider"));
                }
                resultsFragment.setProviders(dentistList);
                // Results open in saved mode with the saved toggle off.
                resultsFragment.setSavedMode(true);
                resultsFragment.setFirstProvider(savedProviderList);
                resultsFragment.setShowSaved(false);
                getSupportFragmentManager().beginTransaction().hide(savedDoctorFragment).commit();
                getSupportFragmentManager().beginTransaction().show(resultsFragment).commit();
                if (detailFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(detailFragment).commit();
                }
                break;
        }
    }

    public int getBrowseType() {
        return browseType;
    }

    public String getListTitle() {
        return title;
    }

    /**
     * Overwrites both values, and can replace a title that resolveTitle set earlier.
     */
    public void setTitleAndType(String title, int browseType) {
        this.title = title;
        this.browseType = browseType;

    }

    public void showDetailFragment(Provider provider, boolean hideFooter, String url, boolean showBookMark) {
        // The title is cleared here. resolveTitle runs only in onCreate, so it will not restore a
        // default.
        title = "";
        detailFragment = ProviderMapFragmentV3.Companion.newInstance(provider, hideFooter, url, showBookMark);
        // The detail fragment is added with the back-stack option set to true, then shown
        // explicitly.
        FragmentNavigator.addFragmentOptionalBackStack(this, detailFragment, ProviderMapFragmentV3.Companion.getTag(), true);
        getSupportFragmentManager().beginTransaction().show(detailFragment).commit();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 13:
                    DialogUtils.showInfoDialog(this, TAG, true);
                    break;

                case 101:
                    // If a ProviderMapFragment2 is registered under its tag, the result goes to
                    // the resultsFragment field. Otherwise it goes to a detail fragment, if one is
                    // found.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(ProviderMapFragment2.TAG);
                    if (fragment instanceof ProviderMapFragment2) {
                        this.resultsFragment.onActivityResult(requestCode, resultCode, data);
                    } else {
                        fragment = getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
                        if (fragment instanceof ProviderMapFragmentV3) {
                            ((ProviderMapFragmentV3) fragment).onActivityResult(requestCode, resultCode, data);
                        }
                    }

                    break;

            }

        }
    }

    @Override
    public void onBackPressed() {
        Fragment detailFragment = getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
        // When no detail fragment is registered, the list fragment is refreshed before anything
        // else, whatever is at the top of the container.
        if (!(detailFragment instanceof ProviderMapFragmentV3) && dentistListFragment != null) {
            dentistListFragment.onRefresh();
        }

        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
        // A review fragment at the top consumes the back press: it is refreshed and super is
        // skipped. A detail fragment is refreshed, and then default back handling still runs.
        if(fragment instanceof WriteReviewFragment) {
            ((WriteReviewFragment)fragment).onRefresh();
            return;
        } else if( fragment instanceof ReviewsListingFragment){
            ((ReviewsListingFragment)fragment).onRefresh();
            return;
        } else if( fragment instanceof  ProviderMapFragmentV3) {
            ((ProviderMapFragmentV3)fragment).onRefresh();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        primaryColor = R.anim.fragment_enter;
        accentColor = R.anim.fragment_exit;
        setContentView(R.layout.activity_providerlist_container);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorWhite));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        Intent intent = getIntent();
        // QuanotixV2 builds everything from a single QuanoTixRequest. The legacy path reads the
        // speciality, type and request extras one by one.
        if(AppPref.isQuanotixV2Enabled()) {
            // Saved-doctor start: both fragments are added, and the results fragment is hidden
            // until task 38.
            if (intent.hasExtra("savedDoctor")) {
                savedDoctorFragment = SavedDoctorsFragment.newInstance();
                resultsFragment = ProviderMapFragment2.newInstanceForList(null);
                FragmentNavigator.addFragment(this, savedDoctorFragment, SavedDoctorsFragment.TAG);
                FragmentNavigator.addFragment(this, resultsFragment, ProviderMapFragment2.TAG);
                getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
                getSupportFragmentManager().beginTransaction().show(savedDoctorFragment).commit();

            } else {
                QuanoTixRequest quanoTixRequest = Parcels.unwrap(intent.getParcelableExtra("quanotix_request"));
                // Without a "quanotix_request" extra no fragments are added, and
                // dentistListFragment and resultsFragment stay null.
                if (quanoTixRequest != null) {
                    dentistListFragment =  QuanoTixFragment.newQuanoTixInstance(quanoTixRequest);
                    FragmentNavigator.addFragment(this, dentistListFragment, QuanoTixFragment.TAG);
                    resultsFragment = ProviderMapFragment2.newInstanceForList(null);
                   FragmentNavigator.addFragment(this, resultsFragment, ProviderMapFragment2.TAG);
                    getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
                    getSupportFragmentManager().beginTransaction().show(dentistListFragment).commit();
                }
            }
        }else {
            // The legacy path reads speciality and code extras, which may be null, and passes them
            // to every fragment factory.
            String speciality = intent.getStringExtra("speciality");
            String specialityCode = intent.getStringExtra("specialitist");

            if (intent.hasExtra("savedDoctor")) {
                savedDoctorFragment = SavedDoctorsFragment.newInstance();
                providerTypeCode = "P";
                // -2 is passed as the first factory argument for the saved-doctor results.
                resultsFragment = ProviderMapFragment2.newInstanceWithAverage(-2, null, false, speciality, specialityCode);
                FragmentNavigator.addFragment(this, savedDoctorFragment, SavedDoctorsFragment.TAG);
                FragmentNavigator.addFragment(this, resultsFragment, ProviderMapFragment2.TAG);
                getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
                getSupportFragmentManager().beginTransaction().show(savedDoctorFragment).commit();

            } else {
                // A missing "provider_type" gives -1, which takes the doctor branch.
                providerType = intent.getIntExtra("provider_type", -1);
                ProviderVo provider = Parcels.unwrap(intent.getParcelableExtra("provider"));
                if (providerType == 3) {
                    // The "browse_type" extra goes into a local variable that shadows the field,
                    // so the field is not assigned here.
                    int browseType = intent.getIntExtra("browse_type", -1);
                    SearchDentistRequest dentistRequest = Parcels.unwrap(intent.getParcelableExtra("find_dentist_request"));
                    dentistListFragment = QuanoTixFragment.newDentistInstance(browseType, speciality, dentistRequest, specialityCode, provider);
                } else {
                    // The "allowBookMark" extra (default false) is passed as the hideSaved
                    // argument.
                    boolean hideSaved = getIntent().getBooleanExtra("allowBookMark", false);
                    FindADoctorRequest findDoctorRequest = Parcels.unwrap(intent.getParcelableExtra("find_doctor_request"));
                    if(findDoctorRequest!= null && findDoctorRequest.getProviderTypeCode() != null) {
                        providerTypeCode = findDoctorRequest.getProviderTypeCode();
                    }
                    dentistListFragment = QuanoTixFragment.newDoctorInstance(providerType, hideSaved, speciality, findDoctorRequest, specialityCode, provider);
                }
                FragmentNavigator.addFragment(this, dentistListFragment, QuanoTixFragment.TAG);
                if(providerType == 3)
                    resultsFragment = ProviderMapFragment2.newInstance(3,null,speciality,specialityCode);
                else {
                    resultsFragment = ProviderMapFragment2.newInstance(providerType, null, speciality, specialityCode);
                    // The saved toggle turns on only for a real speciality. null, "", "null" and
                    // "[]" (in any letter case) all leave it off.
                    if(!UiUtils.isEmptyText(speciality) && !speciality.equalsIgnoreCase("null") && !speciality.equalsIgnoreCase("[]")) {
                        resultsFragment.setShowSaved(true);
                    }
                }
                FragmentNavigator.addFragment(this, resultsFragment, ProviderMapFragment2.TAG);
                // The list fragment starts visible and the results fragment hidden, until task 33
                // swaps them.
                getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
                getSupportFragmentManager().beginTransaction().show(dentistListFragment).commit();
            }
        }
        // Runs after the fragments are set up, so the title default is applied last.
        resolveTitle();
    }

    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
