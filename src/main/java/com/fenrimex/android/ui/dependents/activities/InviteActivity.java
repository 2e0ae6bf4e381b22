/*
 * Hosts DependentsFragment, optionally focused on one dependent id passed as an intent extra.
 * onCreate turns the extra into a Bundle and reuses the result-code-22 branch of onTaskResult to
 * add the fragment. It then records a screen view named from a stored Category's description. A
 * RESULT_OK for request 13 shows an info dialog.
 */
package com.fenrimex.android.ui.dependents.activities;

import android.content.Intent;
import android.os.Bundle;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import app.analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.adapter.base.CategoryLoader;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.AppUtils;

import com.fenrimex.android.db.DbUtils;
import dependents2.DependentsFragment;

public class InviteActivity extends BaseActivity {

    private static final String TAG = InviteActivity.class.getSimpleName();

    @Override
    public void onTaskResult(int requestCode, Bundle data) {
        switch (requestCode) {

            case 22:
                // data is null when the activity was opened without an id, so the fragment
                // receives a null id.
                String dependentId = data != null ? data.getString("dependentId") : null;
                //Add Dependent Fragment
                FragmentNavigator.addFragment(this, DependentsFragment.newInstance(dependentId), DependentsFragment.TAG6);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dependents);
        String dependentId = getIntent().getStringExtra("dependentId");
        // Left null when the intent has no id, so onTaskResult gets no Bundle.
        Bundle params = null;
        if (dependentId != null) {
            params = new Bundle();
            params.putString("dependentId", dependentId);
        }
        // Startup goes through the same handler as a later result with code 22, so both add the
        // fragment the same way.
        onTaskResult(22, params);
        showCategoryDescription();

    }


    private void showCategoryDescription() {
        // If the category with id 19 is not stored, no screen view is recorded.
        if (DbUtils.loadById(Category.class, (long) 19) != null) {
            String description = DbUtils.loadById(Category.class, (long) 19).getDescription();
            AnalyticsTracker.trackScreen(this, AppUtils.toScreenName(description));
        }
    }

    /**
     * Puts the id under the key that onCreate reads back; a null id leads to the null-Bundle path.
     */
    public static void start(BaseActivity source, String dependentId) {
        Intent intent = new Intent(source, InviteActivity.class);
        intent.putExtra("dependentId", dependentId);
        source.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.dependent);
    }


    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips the dialog once the activity is finishing or destroyed, since it would have no
        // live window to attach to.
        if (!isDestroyed() && !isFinishing()) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // Only request 13 with RESULT_OK shows the dialog; other codes and results are
                    // ignored.
                    case 13:
                        DialogUtils.showInfoDialog(this, TAG, false);
                        break;
                }
            }
        }
    }
}
