/*
 * Hosts FeedbackFragment in the activity's fragment container, with a white status bar and light
 * status-bar styling. Back presses are handed to the fragment at the top of the container instead
 * of the default handling. Only request code 13 with RESULT_OK is handled from results, and it
 * shows an info dialog.
 */
package com.fenrimex.android.ui.feedback.v2.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ui.base.BaseActivity;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import app.feedback.ui.FeedbackFragment;
import app.adapter.base.CategoryLoader;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

public class FeedbackActivityV2 extends BaseActivity {

    private static final String TAG = FeedbackActivityV2.class.getSimpleName();

    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that arrive while the activity is finishing or destroyed are ignored, before any
        // dialog could be shown.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    DialogUtils.showInfoDialog(this, TAG, true);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. If the container holds neither fragment type, the
        // back press has no effect here.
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

        // The inherited colour fields are set to theme attributes before the layout is inflated.
        primaryColor = R.attr.colorPrimary;
        accentColor = R.attr.colorSecondary;
        setContentView(R.layout.activity_feedbackv2);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorWhite));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        // The fragment is added on every onCreate, under the tag that FeedbackFragment exposes.
        FragmentNavigator.addFragment(this, new FeedbackFragment(), FeedbackFragment.Companion.getTAG());

    }

    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
