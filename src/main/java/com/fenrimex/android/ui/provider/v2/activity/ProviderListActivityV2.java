/*
 * Shows provider search results as a list, a map or the user's saved doctors, switching by hiding
 * and showing fragments that onCreate adds once. Static starters pack a request, browse type,
 * flags and a Gson-serialised speciality list into an Intent and start this activity for result
 * 501. The savedDoctor extra selects saved-doctors mode instead. onTaskResult moves between views:
 * task 32 shows the list or saved doctors, 33 fills and shows the map, and 38 shows saved doctors
 * on the map. openProviderDetail stacks a detail fragment, and onActivityResult routes request 101
 * to a map fragment found by tag.
 */
package com.fenrimex.android.ui.provider.v2.activity;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest;
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest;
import com.fenrimex.android.network.models.response.speciality.Speciality;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderMapFragmentV2;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderMapFragment;
import com.fenrimex.android.ui.provider.v2.fragment.SavedDoctorsFragment;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderResultsFragment;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.review.ReviewsListingFragment;
import app.review.WriteReviewFragment;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import org.parceler.Parcels;

import java.util.List;

public class ProviderListActivityV2 extends BaseActivity {

    private static final String TAG = ProviderListActivityV2.class.getSimpleName();

    /**
     * Created only outside saved-doctors mode, so it stays null there; onBackPressed checks it
     * before refreshing.
     */
    public ProviderResultsFragment listFragment;
    /**
     * Created in both modes and hidden at first; tasks 33 and 38 fill it and show it.
     */
    public ProviderMapFragment resultsFragment;
    /**
     * Null until openProviderDetail first runs and then the latest detail fragment. Tasks 32 and
     * 38 hide it when they switch views.
     */
    ProviderMapFragmentV2 detailFragment;
    public SavedDoctorsFragment savedDoctorsFragment;
    private String providerTitle;
    private int providerType;
    /**
     * Handed to every detail fragment. It is "P" in saved-doctors mode, the request's code when
     * the doctor request has one, and otherwise empty.
     */
    private String providerTypeCode = "";

    /**
     * Saved-doctors mode always gets its own title. Otherwise a null or empty title falls back to
     * the generic list title, and a non-empty one is kept.
     */
    private void resolveTitle() {
        if (getIntent().hasExtra("savedDoctor")) {
            providerTitle = getString(R.string.title_saved_doctors);
        } else if (UiUtils.isEmptyText(providerTitle)) {
            providerTitle = getString(R.string.title_find_dentist_provider_list);
        }
    }

    /**
     * Bookmarks are allowed only for browse type 5, and only when DbUtils reports category 2
     * grouped; otherwise onCreate reads false. Gson turns a null list into the text "null" and an
     * empty one into "[]". onCreate treats both like no speciality.
     */
    public static void startFindDoctorList(int browseType, LoadingFragment fragment, FindADoctorRequest request, List<Speciality> list, String specialty) {
        Intent intent = new Intent(fragment.getContext(), ProviderListActivityV2.class);
        intent.putExtra("find_doctor_request", Parcels.wrap(request));
        intent.putExtra("provider_type", browseType);
        if (browseType == 5) {
            if (DbUtils.isCategoryGrouped(2L)) {
                intent.putExtra("allowBookMark", true);
            }
        }
        intent.putExtra("speciality", new Gson().toJson(list));
        intent.putExtra("specialitist", specialty);
        intent.putExtra("should_show_speciality", list != null && !list.isEmpty());
        fragment.startActivityForResult(intent, 501);
    }

    /**
     * Unlike startFindDoctorList, the bookmark flag comes from the ProviderVo and is put only when
     * it is not null. vo must not be null, since getAllowBookmark is called on it.
     */
    public static void startFindDoctorListWithProvider(int browseType, LoadingFragment fragment, FindADoctorRequest request, List<Speciality> list, String specialty, ProviderVo vo) {
        Intent intent = new Intent(fragment.getContext(), ProviderListActivityV2.class);
        intent.putExtra("find_doctor_request", Parcels.wrap(request));
        intent.putExtra("provider_type", browseType);
        intent.putExtra("provider", Parcels.wrap(vo));
        if (vo.getAllowBookmark() != null)
            intent.putExtra("allowBookMark", vo.getAllowBookmark());

        intent.putExtra("speciality", new Gson().toJson(list));
        intent.putExtra("specialitist", specialty);
        intent.putExtra("should_show_speciality", list != null && !list.isEmpty());
        fragment.startActivityForResult(intent, 501);
    }

    /**
     * provider_type is fixed at 3, and the caller's browse type travels separately as browse_type.
     * onCreate hands browse_type to the dentist list.
     */
    public static void startFindDentistList(int browseType, LoadingFragment fragment, SearchDentistRequest request, List<Speciality> list, String specialty, ProviderVo vo) {
        Intent intent = new Intent(fragment.getContext(), ProviderListActivityV2.class);
        intent.putExtra("provider_type", 3);
        intent.putExtra("browse_type", browseType);
        intent.putExtra("find_dentist_request", Parcels.wrap(request));
        intent.putExtra("provider", Parcels.wrap(vo));
        intent.putExtra("speciality", new Gson().toJson(list));
        intent.putExtra("specialitist", specialty);
        intent.putExtra("allowBookMark", vo.getAllowBookmark());
        intent.putExtra("should_show_speciality", list != null && !list.isEmpty());
        fragment.startActivityForResult(intent, 501);
    }

    /**
     * A null fragment or one without a context is ignored. The activity is started without a
     * result code, unlike the search starters.
     */
    public static void startSavedDoctorsFromFragment(Fragment fragment) {
        if (fragment != null && fragment.getContext() != null) {
            Intent intent = new Intent(fragment.getContext(), ProviderListActivityV2.class);
            intent.putExtra("savedDoctor", true);
            fragment.startActivity(intent);
        }
    }

    public static void startSavedDoctors(BaseActivity activity) {
        Intent intent = new Intent(activity, ProviderListActivityV2.class);
        intent.putExtra("savedDoctor", true);
        activity.startActivity(intent);
    }

    /**
     * Same dentist extras as startDentistBrowse's sibling, but with no provider or specialist.
     * onCreate therefore gets null for both.
     */
    public static void startDentistBrowse(LoadingFragment fragment, int providerType, SearchDentistRequest searchDentistRequest, List<Speciality> specialities) {
        Intent intent = new Intent(fragment.getContext(), ProviderListActivityV2.class);
        intent.putExtra("provider_type", 3);
        intent.putExtra("browse_type", providerType);
        intent.putExtra("find_dentist_request", Parcels.wrap(searchDentistRequest));
        intent.putExtra("speciality", new Gson().toJson(specialities));
        intent.putExtra("should_show_speciality", specialities != null && !specialities.isEmpty());
        fragment.startActivityForResult(intent, 501);
    }

    @Override
    public void onTaskResult(int taskId, Bundle params) {
        super.onTaskResult(taskId, params);

        List<Provider> soughtList;
        List<Provider> providerList;
        List<Provider> proList;
        // Task 32 shows the list. When params holds a dentists array, the list fragment receives
        // those providers before it is shown. In saved-doctors mode the saved list is shown
        // instead, and the array is not used.
        if (taskId == 32) {

            if (providerType == 3) {
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_ADENTIST_LIST_RESULTS.label);
            } else {
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_A_DOCTOR_LIST_RESULTS.label);
            }

            soughtList = null;
            if (params != null) {
                soughtList = AppUtils.toProviderList(params.getParcelableArray("dentists"));
            }
            if (getIntent().hasExtra("savedDoctor")) {
                getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
                getSupportFragmentManager().beginTransaction().show(savedDoctorsFragment).commit();
            } else {
                if (soughtList != null) {
                    listFragment.setUpdatedProviders(soughtList);
                }
                getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
                getSupportFragmentManager().beginTransaction().show(listFragment).commit();
            }

            // Any opened detail fragment is hidden too, so it does not stay over the list.
            if (detailFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(detailFragment).commit();
            }


        } else if (taskId == 33) {

            // Task 33 fills the map. If params is null, both lists stay null and are passed on as
            // is. Type 10 turns map mode off. The bookmark count is read from listFragment, so
            // this task needs the list fragment, which only search mode creates.
            if (providerType == 3) {
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_ADENTIST_MAP_RESULTS.label);
            } else {
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FIND_A_DOCTOR_MAP_RESULTS.label);
            }
            providerList = null;
            proList = null;
            if (params != null) {
                providerList = AppUtils.toProviderList(params.getParcelableArray("dentists"));
                proList = AppUtils.toProviderList(params.getParcelableArray("provider"));
            }

            resultsFragment.setProviders(providerList);
            resultsFragment.setSelectedProviderFromList(proList);
            resultsFragment.setProgressVisible(false, 0);
            if (providerType == 10) {
                resultsFragment.setMapMode(false);
            }
            resultsFragment.setBookmarksCount(listFragment.getSelectedFilter());
            getSupportFragmentManager().beginTransaction().hide(listFragment).commit();
            getSupportFragmentManager().beginTransaction().show(resultsFragment).commit();

        } else if (taskId == 38) {

            // Task 38 puts saved doctors on the map in list mode. When params is null both lists
            // are null.
            List<Provider> provider, savedDoctors = null;
            if (params != null) {
                savedDoctors = AppUtils.toProviderList(params.getParcelableArray("savedDoctors"));
                provider = AppUtils.toProviderList(params.getParcelableArray("provider"));
            } else
                provider = null;
            resultsFragment.setProviders(savedDoctors);
            resultsFragment.setSelectedProviderFromList(provider);
            resultsFragment.setMapMode(false);
            getSupportFragmentManager().beginTransaction().hide(savedDoctorsFragment).commit();
            getSupportFragmentManager().beginTransaction().show(resultsFragment).commit();

            if (detailFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(detailFragment).commit();
            }

        }
    }

    public String getProviderTitle() {
        return providerTitle;
    }

    public void setProviderTitle(String providerTitle) {
        this.providerTitle = providerTitle;
    }

    /**
     * The title is cleared, then a new detail fragment is pushed onto the back stack and shown.
     * Each call makes a new instance, and detailFragment keeps only the latest.
     */
    public void openProviderDetail(Provider provider, boolean showFindADoctor, int savedDoctorsLocation, String resultTotalText, ProviderVo vo) {
        providerTitle = "";

        detailFragment = ProviderMapFragmentV2.Companion.newInstance(provider, showFindADoctor, savedDoctorsLocation, resultTotalText, providerTypeCode, vo);
        FragmentNavigator.addFragmentOptionalBackStack(this, detailFragment, ProviderMapFragmentV2.Companion.getTag(), true);

        getSupportFragmentManager().beginTransaction().show(detailFragment).commit();
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    DialogUtils.showInfoDialog(this, TAG, true);
                    break;
                case 101:
                    // The result goes to resultsFragment when a ProviderMapFragment is registered
                    // under its tag. Otherwise it goes to a detail fragment found by its tag, if
                    // there is one.
                    if (getSupportFragmentManager().findFragmentByTag(ProviderMapFragment.TAG) instanceof ProviderMapFragment) {
                        resultsFragment.onActivityResult(requestCode, resultCode, data);
                    } else {
                        Fragment proFragment = getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV2.Companion.getTag());
                        if (proFragment instanceof ProviderMapFragmentV2)
                            ((ProviderMapFragmentV2) proFragment).onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While no detail fragment is registered, the list is refreshed before the back press is
        // handled.
        if (!(getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV2.Companion.getTag()) instanceof ProviderMapFragmentV2)) {
            if (listFragment != null) {
                listFragment.onRefresh();
            }
        }

        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);

        // Review screens treat back as a refresh and skip the default handling; any other fragment
        // gets super.onBackPressed.
        if (fragment instanceof WriteReviewFragment) {
            ((WriteReviewFragment) fragment).onRefresh();
        } else if (fragment instanceof ReviewsListingFragment) {
            ((ReviewsListingFragment) fragment).onRefresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        primaryColor = R.anim.fragment_enter;
        accentColor = R.anim.fragment_exit;
        setContentView(R.layout.frame_provider_layout_with_header);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.app_bar_start_color));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        Intent intent = getIntent();
        String speciality = intent.getStringExtra("speciality");
        String specialitist = intent.getStringExtra("specialitist");

        if (intent.hasExtra("savedDoctor")) {

            // Saved-doctors mode adds the saved list shown and the map hidden, and fixes the type
            // code at "P".
            savedDoctorsFragment = SavedDoctorsFragment.newInstance();
            providerTypeCode = "P";
            resultsFragment = ProviderMapFragment.newInstanceWithAverage(-2, null, false, speciality, specialitist);

            FragmentNavigator.addFragment(this, savedDoctorsFragment, SavedDoctorsFragment.SOURCE_TAG);
            FragmentNavigator.addFragment(this, resultsFragment, ProviderMapFragment.TAG);

            getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
            getSupportFragmentManager().beginTransaction().show(savedDoctorsFragment).commit();

        } else {
            // Defaults to -1. Only 3 takes the dentist branch; every other value, -1 included,
            // builds a doctor list.
            providerType = intent.getIntExtra("provider_type", -1);

            ProviderVo vo = (ProviderVo) Parcels.unwrap(intent.getParcelableExtra("provider"));
            boolean allowBookMark = false;
            if (providerType == 3) {
                listFragment = ProviderResultsFragment.newDentistInstance(
                        intent.getIntExtra("browse_type", -1),
                        speciality,
                        (SearchDentistRequest) Parcels.unwrap(intent.getParcelableExtra("find_dentist_request")),
                        specialitist, vo
                );
            } else {
                // Only the doctor branch reads allowBookMark. The dentist list is built from
                // browse_type, the dentist request and vo.
                allowBookMark = getIntent().getBooleanExtra("allowBookMark", false);
                FindADoctorRequest request = (FindADoctorRequest) Parcels.unwrap(intent.getParcelableExtra("find_doctor_request"));
                // The type code changes only when the request and its code are both present;
                // otherwise it stays "".
                if (request != null && request.getProviderTypeCode() != null) {
                    providerTypeCode = request.getProviderTypeCode();
                }

                listFragment = ProviderResultsFragment.newDoctorInstance(
                        providerType,
                        allowBookMark,
                        speciality,
                        request,
                        specialitist,
                        vo);
            }

            FragmentNavigator.addFragment(this, listFragment, ProviderResultsFragment.fragmentTag);

            if (providerType == 3) {
                resultsFragment = ProviderMapFragment.newInstance(3, null, speciality, specialitist);
            } else {
                resultsFragment = ProviderMapFragment.newInstance(providerType, null, speciality, specialitist);
                // Map mode is turned on only when the speciality JSON names something. An empty
                // string, "null" from a null list or "[]" from an empty list leave it unchanged.
                // For example, startFindDoctorList called with a null list stores "null" here, so
                // setMapMode is not called.
                if (!UiUtils.isEmptyText(speciality) && !speciality.equalsIgnoreCase("null") && !speciality.equalsIgnoreCase("[]")) {
                    resultsFragment.setMapMode(true);
                }
            }

            FragmentNavigator.addFragment(this, resultsFragment, ProviderMapFragment.TAG);

            // Both modes start with the map hidden and the list shown; tasks 32, 33 and 38 later
            // change this.
            getSupportFragmentManager().beginTransaction().hide(resultsFragment).commit();
            getSupportFragmentManager().beginTransaction().show(listFragment).commit();
        }

        // Runs last, so the mode check in resolveTitle uses the same savedDoctor extra that chose
        // the fragments above.
        resolveTitle();
    }
}
