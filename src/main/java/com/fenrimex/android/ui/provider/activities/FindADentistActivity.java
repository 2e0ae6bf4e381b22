/*
 * Opens a dentist search screen whose filter comes from intent extras: a specialty id stored under
 * a key taken from a string resource, and a provider type, each defaulting to -1. onCreate copies
 * both into a Bundle and, on a fresh start only, passes it to onTaskResult as task 31. That task
 * builds the DentistSearchFragment and swaps it into the container. The fragment is kept in a
 * field so that a RESULT_OK result for request 101 can be forwarded to it.
 */
package com.fenrimex.android.ui.provider.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.CategoryLoader;
import app.doctor.DentistSearchFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

public class FindADentistActivity extends BaseActivity {

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * Set only when task 31 runs. After a recreation it stays null, and onActivityResult then
     * forwards nothing.
     */
    DentistSearchFragment resultsFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK is forwarded; every other result stops at the base
        // class.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (resultsFragment != null) {
                resultsFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        // The key is read from a string resource, so both starters below must use the same
        // resource when writing it.
        int specialtyId = data.getIntExtra(UiUtils.getAppString(R.string.specialty_id), -1);
        int providerType = data.getIntExtra("provider_type", -1);
        Bundle bundle = new Bundle();
        bundle.putInt("specialityId", specialtyId);
        bundle.putInt("provider_type", providerType);
        setContentView(R.layout.activity_find_a_dentist);
        // On recreation the fragment manager restores the search fragment itself, so task 31 is
        // not run again.
        if (savedInstanceState == null) {
            onTaskResult(31, bundle);
        }
    }

    @Override
    public void onTaskResult(int taskId, Bundle bundle) {
        super.onTaskResult(taskId, bundle);
        switch (taskId) {
            case 31:
                // Bundle.getInt would give 0 for a missing key, but onCreate always puts both
                // keys, using -1 when an extra was absent.
                int specialtyId = bundle.getInt("specialityId");
                int providerType = bundle.getInt("provider_type");
                resultsFragment = DentistSearchFragment.newInstance(providerType, specialtyId);
                // Replacing, rather than adding, clears whatever fragment already sits in the
                // container.
                FragmentNavigator.replaceFragment(this, resultsFragment,
                        DentistSearchFragment.TAG);
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.provider_fad_title);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * Sets no provider type, so onCreate reads -1 for it. For example, startWithSpecialty(a, 7)
     * yields specialityId 7 and provider_type -1.
     */
    public static void startWithSpecialty(Activity activity, int specialityId) {
        Intent providerIntent = new Intent(activity, FindADentistActivity.class);
        providerIntent.putExtra(UiUtils.getAppString(R.string.specialty_id), specialityId);
        activity.startActivity(providerIntent);
    }

    public static void startWithProviderType(Activity activity, int providerType, int specialityId) {
        Intent providerIntent = new Intent(activity, FindADentistActivity.class);
        providerIntent.putExtra("provider_type", providerType);
        providerIntent.putExtra(UiUtils.getAppString(R.string.specialty_id), specialityId);
        activity.startActivity(providerIntent);
    }
}
