/*
 * Hosts the second dependents flow by adding DependentsFragment to a fragment container,
 * optionally for one dependent id. start puts the id into the intent. onCreate copies the id into
 * a bundle and, only when there is no saved state, passes it to onTaskResult with task 22, which
 * adds the fragment. After recreation, the restored fragments stay as they are. Back presses go to
 * the current fragment instead of the default handling.
 */
package com.fenrimex.android.ui.dependents.v2.activities;

import com.fenrimex.android.R;
import app.analytics.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import dependents2.DependentsFragment;

public class InviteActivityV2 extends BaseActivity {


    private static final String TAG = "InviteActivityV2";

    /**
     * Looks up category 19. When it exists, a screen view is tracked under a name derived from its
     * description; a missing category logs nothing.
     */
    private void openCategoryDescription() {
        Category category = DbUtils.loadById(Category.class, 19L);
        if (category != null) {
            category = DbUtils.loadById(Category.class, 19L);
            AnalyticsTracker.trackScreen(this, AppUtils.toScreenName(category.getDescription()));
        }
    }

    /**
     * Passes the id under "dependentId", the key onCreate reads back.
     */
    public static void start(BaseActivity activity, String dependentId) {
        Intent intent = new Intent(activity, InviteActivityV2.class);
        intent.putExtra("dependentId", dependentId);
        activity.startActivity(intent);
    }

    @Override
    public void onTaskResult(int taskType, Bundle data) {
        switch (taskType) {
            // Task 22 adds DependentsFragment under tag TAG6. A null bundle passes a null id to
            // newInstance.
            case 22:
                FragmentNavigator.addFragment(this, DependentsFragment.newInstance(data != null ? data.getString("dependentId") : null), DependentsFragment.TAG6);
                break;
        }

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
        // No dialog is shown once the activity is finishing or destroyed.
        if (!isDestroyed() && !isFinishing()) {
            if (resultCode == RESULT_OK) {
                // Only a successful result for request 13 opens the info dialog.
                if (requestCode == 13) {
                    DialogUtils.showInfoDialog(this, TAG, true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // BrandedSheetFragment gets onActionClicked and LoadingFragment gets onRefresh. For any
        // other fragment nothing happens, because the superclass back handling is not called.
        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
        if (fragment instanceof BrandedSheetFragment) {
            ((BrandedSheetFragment) fragment).onActionClicked();
        } else if (fragment instanceof LoadingFragment) {
            ((LoadingFragment) fragment).onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment enter and exit animation resources are stored in the inherited primaryColor
        // and accentColor fields before the layout is set.
        primaryColor = R.anim.fragment_enter;
        accentColor = R.anim.fragment_exit;
        setContentView(2131492909);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, 2131100482));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        String dependentId = getIntent().getStringExtra("dependentId");
        Bundle data = null;
        if (dependentId != null) {
            data = new Bundle();
            data.putString("dependentId", dependentId);
        }
        // Skipping this on recreation avoids adding a second DependentsFragment on top of the
        // restored one.
        if (savedInstanceState == null) {
            onTaskResult(22, data);
        }
        // Runs on every creation, including after recreation, so the screen view is tracked each
        // time.
        openCategoryDescription();
    }


}
