package com.fenrimex.android.ui.dependents.activities;

import android.content.Intent;
import android.os.Bundle;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.analytics.Analytics;
import com.fenrimex.android.ui.common.base.BaseActivity;
import com.fenrimex.android.ui.common.base.FragmentUtils;
import com.fenrimex.android.ui.common.state.ScreenState;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ValidationUtils;

import app.core.modules.db.DatabaseHelper;
import app.core.modules.ui.dependents.fragments.AddEditDependentFragment;

/**
 * Hosts AddEditDependentFragment. The "dependentId" extra is optional; when it is absent, the
 * fragment gets a null id.
 */
public class InviteActivity extends BaseActivity {

    private static final String TAG = InviteActivity.class.getSimpleName();

    @Override
    public void performAction(int requestCode, Bundle data) {
        switch (requestCode) {

            // The request code that onCreate sends. data may be null, which yields a null
            // dependentId.
            case 22:
                String dependentId = data != null ? data.getString("dependentId") : null;
                //Add Dependent Fragment
                FragmentUtils.addFragment(this, AddEditDependentFragment.newInstance(dependentId), AddEditDependentFragment.FRAGMENT_TAG);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dependents);
        String dependentId = getIntent().getStringExtra("dependentId");
        // Stays null when no id was passed. performAction checks for that before reading it.
        Bundle params = null;
        if (dependentId != null) {
            params = new Bundle();
            params.putString("dependentId", dependentId);
        }
        performAction(22, params);
        showCategoryDescription();

    }


    private void showCategoryDescription() {
        // Screen tracking is skipped when no Category with id 19 is stored.
        if (DatabaseHelper.findById(Category.class, (long) 19) != null) {
            String description = DatabaseHelper.findById(Category.class, (long) 19).getDescription();
            Analytics.trackScreen(this, ValidationUtils.sanitize(description));
        }
    }

    /**
     * dependentId may be null. getStringExtra then returns null in onCreate.
     */
    public static void start(BaseActivity source, String dependentId) {
        Intent intent = new Intent(source, InviteActivity.class);
        intent.putExtra("dependentId", dependentId);
        source.startActivity(intent);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.dependent);
    }


    @Override
    public long getCategoryId() {
        return 0;
    }

    @Override
    public ScreenState getScreenState() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored once the activity is finishing or destroyed. Only RESULT_OK for
        // request 13 triggers a refresh.
        if (!isDestroyed() && !isFinishing()) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 13:
                        DialogUtils.refreshData(this, TAG, false);
                        break;
                }
            }
        }
    }
}
