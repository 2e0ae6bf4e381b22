/*
 * Shows a doctor search fragment built from intent extras: a provider type, specialty, code and
 * optional ProviderVo. When the type is 0 or absent it shows a no-data message instead. The two
 * starters differ only in whether the Parceler-wrapped provider is added. onCreate stores the
 * provider type and provider in fields, and getTitleText switches on them to choose the toolbar
 * title. The fragment reference is kept so a RESULT_OK result for request 101 can be passed on,
 * while request 13 opens an info dialog.
 */
package com.fenrimex.android.ui.provider.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import app.adapter.base.CategoryLoader;
import app.doctor.FindDoctorFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

public class FindADoctorActivity extends BaseActivity {

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * Defaults to 0 when the extra is missing, and 0 means no search fragment is created.
     */
    int providerType;
    FindDoctorFragment resultsFragment;
    /**
     * Read by the default branch of getTitleText, which checks it for null before using its title.
     */
    ProviderVo provider;
    private static final String TAG = FindADoctorActivity.class.getSimpleName();


    public static void startWithProvider(Activity activity, int providerType, String speciality, String anthemCode, ProviderVo provider) {
        Intent providerIntent = new Intent(activity, FindADoctorActivity.class);
        providerIntent.putExtra("anthemProviderType", providerType);
        providerIntent.putExtra("speciality", speciality);
        providerIntent.putExtra("anthemCode", anthemCode);
        providerIntent.putExtra("provider", Parcels.wrap(provider));
        activity.startActivity(providerIntent);
    }

    public static void startWithAnthemCode(Activity activity, int providerType, String speciality, String anthemCode) {
        Intent providerIntent = new Intent(activity, FindADoctorActivity.class);
        providerIntent.putExtra("anthemProviderType", providerType);
        providerIntent.putExtra("speciality", speciality);
        providerIntent.putExtra("anthemCode", anthemCode);
        activity.startActivity(providerIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; any other result code stops after the base class
        // sees it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (resultsFragment != null) {
                        resultsFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 13:
                    DialogUtils.showInfoDialog(this, TAG, false);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_a_doctor);

        providerType = getIntent().getIntExtra("anthemProviderType", 0);
        // Both fields are read on every onCreate, restored or not, so the title logic has them
        // either way.
        provider = (ProviderVo) Parcels.unwrap(getIntent().getParcelableExtra("provider"));
        String speciality = getIntent().getStringExtra("speciality");
        String anthemCode = getIntent().getStringExtra("anthemCode");

        // Type 0 never creates the fragment, so resultsFragment stays null and results for request
        // 101 are not forwarded.
        if (providerType == 0) {
            ((TextView) findViewById(R.id.tv_find_a_doctor_no_data)).setVisibility(View.VISIBLE);
        } else if (savedInstanceState != null) {
            // After recreation the fragment is found by the same tag it was added under, instead
            // of being added a second time.
            resultsFragment = (FindDoctorFragment) getSupportFragmentManager().findFragmentByTag(FindDoctorFragment.TAG);
        } else {
            resultsFragment = FindDoctorFragment.newInstance(providerType, speciality, anthemCode, provider);
            FragmentNavigator.addFragment(this, resultsFragment,
                    FindDoctorFragment.TAG);
        }
    }

    @Override
    protected String getTitleText() {
        String title;
        // Types 0 and 5 share the generic label, and each other listed type uses its own string
        // resource. Any unlisted type falls back to the provider's title.
        switch (providerType) {
            case 0:
                title = getString(R.string.label_find_doctor);
                break;
            case 5:
                title = getString(R.string.label_find_doctor);
                break;
            case 6:
                title = getString(2131821268);
                break;
            case 7:
                title = getString(2131821267);
                break;
            case 10:
                title = getString(2131821278);
                break;

            case 11:
                title = getString(2131821266);
                break;
            case 12:
                title = getString(2131821269);
                break;
            default:
                title = "";
                // Example: with type 8 and a provider titled "Cardiologist", the title is "Find
                // Cardiologist". With no provider, or an empty title, the toolbar title is an
                // empty string.
                if (provider != null && !UiUtils.isEmptyText(provider.getTitle())) {
                    title = "Find " + provider.getTitle();
                }
                break;

        }
        return title;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }


}
