/*
 * Shows provider search results or the user's saved doctors, with a map view that can be switched
 * in. The starters choose the mode through extras: "savedDoctor" for saved doctors, otherwise
 * provider_type 3 with a dentist request or 4 with a doctor request, wrapped with Parceler.
 * onCreate adds a list fragment and a map fragment and hides the map, and after recreation it
 * recovers the existing fragments by class. onTaskResult hides one fragment and shows the other:
 * task 38 switches saved doctors to the map, 33 switches results to the map, and 32 goes back to
 * the list.
 */
package com.fenrimex.android.ui.provider.activities;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest;
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.AppUtils;

import java.util.List;

import app.doctor.DoctorListFragment;
import app.doctor.PagedProviderResultsFragment;
import app.doctor.ProviderMapFragment;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

import app.adapter.base.CategoryLoader;

import org.parceler.Parcels;

public class ProviderListActivity extends BaseActivity {

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    private static final String TAG = ProviderListActivity.class.getSimpleName();

    /**
     * Set only in saved-doctor mode, and null in search mode.
     */
    private DoctorListFragment savedDoctorsFragment;
    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
    /**
     * Set only in search mode, and null in saved-doctor mode.
     */
    private PagedProviderResultsFragment providerFragment;
    private ProviderMapFragment mapFragment;
    /**
     * 3 means a dentist search, and any other value is treated as a doctor search for analytics.
     * It stays 0 in saved-doctor mode because it is never assigned there.
     */
    private int providerType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // Results for request 101 go to the map fragment.
                    mapFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case 13:
                    DialogUtils.showInfoDialog(this, TAG, false);
                    break;
            }
        }
    }

    public static void startFindDoctor(int browseType, LoadingFragment fragment, FindADoctorRequest findADoctorRequest) {
        Intent providerIntent = new Intent(fragment.getContext(), ProviderListActivity.class);
        providerIntent.putExtra("provider_type", 4);
        providerIntent.putExtra("find_doctor_request", Parcels.wrap(findADoctorRequest));
        // Example: browseType 12 with category 2 grouped adds allowBookMark, while browseType 7
        // never does, and the results fragment then reads false.
        if ((browseType == 5 ||
                browseType == 4 ||
                browseType == 12) && DbUtils.isCategoryGrouped(2L)) {

            providerIntent.putExtra("allowBookMark", true);
        }
        // Started from the fragment with request 501, so the result returns to that fragment.
        fragment.startActivityForResult(providerIntent, 501);
    }

    public static void startSavedDoctors(Fragment fragment) {
        Intent providerIntent = new Intent(fragment.getContext(), ProviderListActivity.class);
        // Only the presence of this key matters: onCreate and getTitleText test it with hasExtra.
        providerIntent.putExtra("savedDoctor", true);
        fragment.startActivity(providerIntent);
    }

    public static void startFindDentist(LoadingFragment fragment, int browseType, SearchDentistRequest findDentistRequest) {
        Intent providerIntent = new Intent(fragment.getContext(), ProviderListActivity.class);
        providerIntent.putExtra("provider_type", 3);
        // browse_type is read back only for dentist searches.
        providerIntent.putExtra("browse_type", browseType);
        providerIntent.putExtra("find_dentist_request", Parcels.wrap(findDentistRequest));
        fragment.startActivityForResult(providerIntent, 501);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_list);

        Intent data = getIntent();
        if (savedInstanceState != null) {
            // The fragment manager has restored the fragments and their hidden state.
            if (!data.hasExtra("savedDoctor")) {
                providerType = data.getIntExtra("provider_type", -1);
            }
            // Every fragment was added under the same tag, so they are told apart by class rather
            // than by tag.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DoctorListFragment) {
                    savedDoctorsFragment = (DoctorListFragment) fragment;
                } else if (fragment instanceof ProviderMapFragment) {
                    mapFragment = (ProviderMapFragment) fragment;
                } else if (fragment instanceof PagedProviderResultsFragment) {
                    providerFragment = (PagedProviderResultsFragment) fragment;
                }
            }
            // Returning here skips creating new fragments, which would duplicate the restored
            // ones.
            return;
        }
        if (data.hasExtra("savedDoctor")) {
            savedDoctorsFragment = DoctorListFragment.newInstance();
            mapFragment = ProviderMapFragment.newInstance(4, null, false);

            FragmentNavigator.addFragment(this, savedDoctorsFragment, PagedProviderResultsFragment.TAG);
            FragmentNavigator.addFragment(this, mapFragment, PagedProviderResultsFragment.TAG);
            // Both fragments are added visible, and the map is hidden straight after so only the
            // list shows first. The separate commits apply in the order made.
            getSupportFragmentManager().beginTransaction().hide(mapFragment).commit();
            getSupportFragmentManager().beginTransaction().show(savedDoctorsFragment).commit();
        }
        else {
            providerType = data.getIntExtra("provider_type", -1);
            if (providerType == 3){
                // Dentist mode unwraps the dentist request and passes the browse type; doctor mode
                // passes the bookmark flag with the doctor request.
                providerFragment = PagedProviderResultsFragment.newDentistInstance(data.getIntExtra("browse_type", -1),(SearchDentistRequest)Parcels.unwrap(data.getParcelableExtra("find_dentist_request")));
            }
            else {
                providerFragment = PagedProviderResultsFragment.newDoctorInstance(getIntent().getBooleanExtra("allowBookMark",false),(FindADoctorRequest) Parcels.unwrap(data.getParcelableExtra("find_doctor_request")));
            }
            FragmentNavigator.addFragment(this, providerFragment, PagedProviderResultsFragment.TAG);
            // The map uses the same provider type as the list: 3 for dentists and 4 otherwise.
            if (providerType == 3){
                mapFragment = ProviderMapFragment.newInstance(3, null);
            }else
                mapFragment = ProviderMapFragment.newInstance(4, null);
            FragmentNavigator.addFragment(this, mapFragment, PagedProviderResultsFragment.TAG);
            getSupportFragmentManager().beginTransaction().hide(mapFragment).commit();
            getSupportFragmentManager().beginTransaction().show(providerFragment).commit();
        }


    }

    @Override
    protected String getTitleText() {
        String title;
        if (getIntent().hasExtra("savedDoctor")) {
            title = getString(R.string.provider_bfad_saved_title);
        }else
            title=getString(R.string.title_find_a_doctor);
        return title;
    }

    @Override
    public void onTaskResult(int taskId, Bundle bundle) {
        super.onTaskResult(taskId, bundle);
        switch (taskId) {
            case 38:
                // Stays null when no bundle arrives and is passed to the map as is.
                List list=null;
                if (bundle != null) {
                    Parcelable[] parcelables = bundle.getParcelableArray("savedDoctors");
                    list=AppUtils.parcelArrayToList(parcelables);
                }
                mapFragment.setProviders(list);
                // Hides savedDoctorsFragment, which is set only in saved-doctor mode.
                getSupportFragmentManager().beginTransaction().hide(savedDoctorsFragment).commit();
                getSupportFragmentManager().beginTransaction().show(mapFragment).commit();
                AnalyticsTracker.logMyDoctorListToMapSwitch();
                break;
            case 33:
                // The analytics screen depends on providerType: 3 logs the dentist map, and
                // anything else logs the doctor map.
                if (providerType==3){
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_ADENTIST_MAP_RESULTS.label);
                }else {
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_A_DOCTOR_MAP_RESULTS.label);
                }
                List list1 = null;
                if (bundle != null) {
                    Parcelable[] parcelables = bundle.getParcelableArray("dentists");
                    list1=AppUtils.parcelArrayToList(parcelables);
                }
                mapFragment.setProviders(list1);
                getSupportFragmentManager().beginTransaction().hide(providerFragment).commit();
                getSupportFragmentManager().beginTransaction().show(mapFragment).commit();
                break;
            case 32:
                if (providerType==3){
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_ADENTIST_LIST_RESULTS.label);
                }else {
                    AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_A_DOCTOR_LIST_RESULTS.label);
                }
                // The list to return to depends on the mode: the saved doctors or the search
                // results.
                if (getIntent().hasExtra("savedDoctor")) {
                    getSupportFragmentManager().beginTransaction().hide(mapFragment).commit();
                    getSupportFragmentManager().beginTransaction().show(savedDoctorsFragment).commit();
                }else {
                    getSupportFragmentManager().beginTransaction().hide(mapFragment).commit();
                    getSupportFragmentManager().beginTransaction().show(providerFragment).commit();
                }
                break;
        }
    }


}
