/*
 * Hosts the dentist search screen. onCreate copies the launching Intent's speciality id, provider
 * type, title and plan name into a Bundle. On first creation it passes that Bundle to onTaskResult
 * as task 31, which builds a ProviderSearchFragment and replaces the container with it. The
 * deep-link path does not start this activity; it adds a ProviderSearchFragment2 to the caller's
 * own back stack. onActivityResult forwards results to the kept dentistFragment.
 */
package com.fenrimex.android.ui.provider.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderSearchFragment;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderSearchFragment2;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

public class FindADentistActivityV2 extends BaseActivity {

    /**
     * Set only when task 31 runs; onCreate skips that task after recreation, so this stays null
     * unless the task is delivered again.
     */
    ProviderSearchFragment dentistFragment;

    /**
     * A caller that is not a BaseActivity returns at once. Browse types 3 and 9 both build the
     * same fixed one-element payload, whose entry says browseType 3, so a 9 reaches the fragment
     * as 3. Any other value adds nothing.
     */
    private static void launchFindDentistFlow(Activity act,int browseType) {
        if (!(act instanceof BaseActivity)) {
            return;
        }

        if (browseType == 3 || browseType == 9 ) {
            ProviderSearchFragment2 fragment = ProviderSearchFragment2.Companion.newFragment("[ { \"subCategoryId\": 202, \"iconUrl\": \"\", \"type\": \"findADentist\", \"url\": \"\", \"title\": \"\", \"clientFacingName\": \"\", \"browseType\": 3, \"anthemCode\": \"PPO\" } ]");
            FragmentNavigator.addFragmentOptionalBackStack((BaseActivity) act, fragment, ProviderSearchFragment2.Companion.getTag(), true);
        }
    }

    public static void launchFromDeepLink(Activity act, int browseType, int dentistType, String slugName, String isProviderType) {
        launchFindDentistFlow(act, browseType);
    }
    /**
     * The speciality id goes under a key read from a string resource, which onCreate reads back
     * the same way; provider_type is not set, so onCreate reads -1 for it.
     */
    public static void startFindDentist(Activity act,int specialityId,String title, String planName) {
        Intent intent = new Intent(act, FindADentistActivityV2.class);
        intent.putExtra(UiUtils.getAppString(R.string.provider_speciality_id_key), specialityId);
        intent.putExtra("title",title);
        intent.putExtra("planName",planName);
        act.startActivity(intent);
    }

    @Override
    public void onTaskResult(int taskId, Bundle params) {
        super.onTaskResult(taskId, params);
        if (taskId == 31) {
            int specialityId = params.getInt("specialityId");
            // Bundle.getString with a default returns "" for a missing or null title or plan name,
            // so the fragment never receives null for them.
            dentistFragment = ProviderSearchFragment.newInstance(params.getInt("provider_type"),specialityId,params.getString("title", ""),params.getString("planName", ""));
            FragmentNavigator.replaceFragment(this, dentistFragment, ProviderSearchFragment.TAG);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_find_dentist);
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
        // Only request 101 with RESULT_OK is passed on, and only when this instance created the
        // fragment.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (dentistFragment != null) {
                    dentistFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With one entry or none the activity closes. Otherwise super is not called, and a visible
        // LoadingFragment is refreshed instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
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

        Intent intent = getIntent();
        int providerSpecialityId = intent.getIntExtra(UiUtils.getAppString(R.string.provider_speciality_id_key), -1);
        int providerType = intent.getIntExtra("provider_type", -1);
        Bundle bundle = new Bundle();
        bundle.putInt("specialityId", providerSpecialityId);
        bundle.putInt("provider_type", providerType);
        String title = intent.getStringExtra("title");
        String planName = intent.getStringExtra("planName");
        bundle.putString("title",title);
        bundle.putString("planName", planName);
        setContentView(R.layout.activity_find_dentist);
        // After a restore the fragment manager brings back the existing fragment; posting task 31
        // again would replace it with a new one.
        if (savedInstanceState == null) {
            onTaskResult(31, bundle);
        }
    }
}
