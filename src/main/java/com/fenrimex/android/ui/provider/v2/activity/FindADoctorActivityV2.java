/*
 * Shows a FindADoctorFragment built from the launching Intent's extras, with the title picked from
 * the anthemProviderType extra. The deep-link path instead adds a ProviderSearchFragment2 to the
 * caller's own back stack, choosing a fixed one-element JSON payload by browse type. onCreate
 * keeps the fragment in doctorFragment, either newly added or found by tag after recreation.
 * onActivityResult uses that reference to forward request 101 results, while request 13 shows an
 * info dialog.
 */
package com.fenrimex.android.ui.provider.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.provider.activities.FindADoctorActivity;
import com.fenrimex.android.ui.provider.v2.fragment.FindADoctorFragment;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderSearchFragment2;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

public class FindADoctorActivityV2 extends BaseActivity {

    private static final String TAG = FindADoctorActivity.class.getSimpleName();

    FindADoctorFragment doctorFragment;

    /**
     * Read from the anthemProviderType extra, defaulting to 0, which getTitleText turns into an
     * empty title.
     */
    int providerType;

    /**
     * A caller that is not a BaseActivity returns at once. Types 4 and 5 share one payload whose
     * entry says browseType 5 with subCategoryId 201. Type 6 uses subCategoryId 207 and type 7
     * uses 208. Any other value, 10 included, adds no fragment.
     */
    private static void launchFindDoctorFlow(Activity act,int browseType) {
        if (!(act instanceof BaseActivity)) {
            return;
        }
        switch (browseType) {
            case 4:
            case 5: {
                ProviderSearchFragment2 fragment = ProviderSearchFragment2.Companion.newFragment("[ { \"subCategoryId\": 201, \"iconUrl\": \"\", \"type\": \"findADoctor\", \"url\": \"\", \"title\": \"\", \"clientFacingName\": \"\", \"browseType\": 5, \"anthemCode\": \"P\" } ]");
                FragmentNavigator.addFragmentOptionalBackStack((BaseActivity) act, fragment, ProviderSearchFragment2.Companion.getTag(), true);
            }
            break;
            case 6: {
                ProviderSearchFragment2 fragment = ProviderSearchFragment2.Companion.newFragment("[ { \"subCategoryId\": 207, \"iconUrl\": \"\", \"type\": \"findAPharmacy\", \"url\": \"\", \"title\": \"\", \"clientFacingName\": \"\", \"browseType\": 6, \"anthemCode\": \"R\" } ]");
                FragmentNavigator.addFragmentOptionalBackStack((BaseActivity) act, fragment, ProviderSearchFragment2.Companion.getTag(), true);
            }
            break;
            case 7: {
                ProviderSearchFragment2 fragment = ProviderSearchFragment2.Companion.newFragment("[ { \"subCategoryId\": 208, \"iconUrl\": \"\", \"type\": \"findAHospital\", \"url\": \"\", \"title\": \"\", \"clientFacingName\": \"\", \"browseType\": 7, \"anthemCode\": \"H\" } ]");
                FragmentNavigator.addFragmentOptionalBackStack((BaseActivity) act, fragment, ProviderSearchFragment2.Companion.getTag(), true);
            }
            break;
        }
    }

    /**
     * No activity is started here; everything happens on the caller's activity through
     * launchFindDoctorFlow.
     */
    public static void launchFromDeepLink(Activity act, int browseType, String providerCode, String slugName, String title, String planName) {
         launchFindDoctorFlow(act, browseType);
    }

    @Override
    protected String getTitleText() {
        // Types 4 and 5 share one title. Type 10 also has a title, and any unlisted value, such as
        // the default 0, gives an empty string.
        switch (providerType) {
            case 4:
            case 5:
                return getString(R.string.find_doctor_title_pcp);

            case 6:
                return getString(R.string.find_pharmacy_title);

            case 7:
                return getString(R.string.find_hospital_title);

            case 10:
                return getString(R.string.find_lab_title);

            default:
                return "";
        }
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
        // Both handled requests act only on RESULT_OK; a cancelled or failed result is dropped
        // without any action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    DialogUtils.showInfoDialog(this, TAG, true);
                    break;
                case 101:
                    if (doctorFragment != null) {
                        // Skipped when no fragment is held, which happens when the Intent was null
                        // at creation.
                        doctorFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only a count of exactly one finishes the activity. With zero entries the else branch
        // runs, and the press only refreshes a visible LoadingFragment without leaving.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            UiUtils.hideKeyboard(this);
            finish();
        } else {
            Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
            if (fragment instanceof LoadingFragment) {
                ((LoadingFragment) fragment).onRefresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frame_provider_layout);

        Intent intent = getIntent();
        // The extras are read on every creation; the fragment is added only when savedInstanceState is null.
        if(intent!=null) {

            // A missing extra gives 0 and an empty title. A missing string extra gives null, which
            // is passed as is to newInstance.
            providerType = intent.getIntExtra("anthemProviderType", 0);
            String speciality = intent.getStringExtra("speciality");
            String anthemCode = intent.getStringExtra("anthemCode");
            String title = intent.getStringExtra("title");
            String planName = intent.getStringExtra("planName");

            // On first creation a new fragment is added. After recreation the fragment manager has
            // already restored it, so it is fetched by tag to avoid adding a second copy. The
            // instanceof test also covers a null lookup.
            if (savedInstanceState == null) {
                doctorFragment = FindADoctorFragment.newInstance(providerType, speciality, anthemCode, title, planName);
                FragmentNavigator.addFragmentOptionalBackStack(this, doctorFragment, FindADoctorFragment.TAG, true);
            } else {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(FindADoctorFragment.TAG);
                if (restored instanceof FindADoctorFragment) {
                    doctorFragment = (FindADoctorFragment) restored;
                }
            }
        }
    }
}
