/*
 * Hosts one full-screen fragment that shows either provider details or a titled disclaimer text.
 * Which one it shows depends on the extras the launching intent carries. One static starter wraps
 * an AdditionalInfo object with Parceler, and the other puts plain title and body strings. Both
 * also add a browse type that onCreate never reads. The fragment is added only on a fresh start,
 * and the close icon finishes the activity.
 */
package com.fenrimex.android.ui.provider.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.provider.AdditionalInfo;

import org.parceler.Parcels;

import app.adapter.base.CategoryLoader;
import app.doctor.DisclaimerFragment;
import app.doctor.ProviderDetailFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

public class DisclaimerActivity extends BaseActivity {

    public static final String TAG = DisclaimerActivity.class.getSimpleName();

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied as the activity is created, so the screen slides in from the right over the
        // previous one.
        overridePendingTransition(R.anim.slide_in_right_normal, R.anim.slide_out_left_normal);
        setContentView(R.layout.activity_disclaimer);

        ImageView closeImageview = findViewById(R.id.dialog_disclaimerdtl_closeiv);
        // The activity itself is the listener, and onClick picks out the close icon by its view
        // id.
        closeImageview.setOnClickListener(this);
        // On a restored state the fragment manager has already brought the fragment back, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null && getIntent() != null) {
            // The additional_info extra wins: when it is present, the title and text extras are
            // ignored even if they were also set.
            if (getIntent().hasExtra("additional_info")) {
                // The extra holds the wrapped form written by Parcels.wrap in
                // startWithAdditionalInfo, so it has to be unmarshalled and cast back.
                AdditionalInfo mAdditionalInfo = (AdditionalInfo) Parcels.unwrap(getIntent().getParcelableExtra("additional_info"));
                FragmentNavigator.addFragmentWithTransition(this,
                        ProviderDetailFragment.newInstance(mAdditionalInfo), 0, 0, TAG, true);
            } else {
                // With neither extra set, both getStringExtra calls return null, so the disclaimer
                // fragment receives a null title and a null text.
                FragmentNavigator.addFragmentWithTransition(this,
                        DisclaimerFragment.newInstance(getIntent().getStringExtra("disclaimer_title"), getIntent().getStringExtra("disclaimer")), 0, 0, TAG, true);
            }
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the close icon is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_disclaimerdtl_closeiv:
                finish();
                break;

        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * The key "additional_info" must match the one onCreate checks with hasExtra and unwraps.
     */
    public static void startWithAdditionalInfo(BaseActivity context, AdditionalInfo additionalInfo, int browseType) {
        Intent disclaimer = new Intent(context, DisclaimerActivity.class);
        disclaimer.putExtra("additional_info", Parcels.wrap(additionalInfo));
        disclaimer.putExtra("browse_type", browseType);
        context.startActivity(disclaimer);
    }

    /**
     * The "disclaimer" and "disclaimer_title" keys must match the ones onCreate passes to
     * DisclaimerFragment.
     */
    public static void startWithText(BaseActivity activity, String title, String desc, int browseType) {
        Intent intent = new Intent(activity, DisclaimerActivity.class);
        intent.putExtra("disclaimer", desc);
        intent.putExtra("disclaimer_title", title);
        intent.putExtra("browse_type", browseType);
        activity.startActivity(intent);
    }


}
