/*
 * Hosts the settings screen in one activity, swapping fragments in a shared container as task ids
 * arrive through onTaskResult. onCreate inflates the layout and records the screen view. It then
 * calls onTaskResult itself with the settings-list id, so the list is shown through the same
 * switch that other callers use. Change password is pushed on top of the list, while the settings
 * list replaces the container content. Back presses and activity results look up the fragment now
 * in the container and act only when it is one of the known fragment types.
 */
package com.fenrimex.android.ui.settings;

import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.analytics.ScreenNameMapper;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import changepassword.ChangePasswordFragment;
import changepassword.ConsentView;
import changepassword.SettingsFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.walkthrough.activities.WalkthroughPagerActivity;
import com.fenrimex.android.utils.UiUtils;

public class SettingsActivity extends BaseActivity {

    /**
     * Holds the most recent settings list fragment created by task 23; the assignment compiles
     * because SettingsFragment is a ConsentView.
     */
    private ConsentView settingsFragment;
    @Override
    protected String getTitleText() {
        return getString(R.string.title_settings);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    private void logEvent(String eventName) {
        AnalyticsTracker.trackBundle(eventName, null);
    }
    /**
     * Writes to the toolbar title only if the current layout has that view; otherwise the call
     * does nothing.
     */
    private void setSettingsTitle(String string) {
        TextView titleView = findViewById(R.id.tv_toolbar_title);
        if (titleView != null) {
            titleView.setText(string);
        }
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    public void onTaskResult(int taskId, Bundle result) {
        super.onTaskResult(taskId, result);
        // Unlisted task ids fall through with no action beyond the base class handling above.
        switch (taskId) {
            case 34: // walkthrough for a returning user
                logEvent(ScreenNameMapper.AnalyticsEvent.APP_WALKTHROUGH_FOR_RETURNING_USER.eventName);
                WalkthroughPagerActivity.launch(this, true);
                break;
            case 24: // change password
                logEvent(ScreenNameMapper.AnalyticsEvent.CHANGE_PSWD.eventName);
                setSettingsTitle(getString(R.string.title_change_password));
                // Passes true for the navigator's optional back-stack flag, unlike case 23, which
                // replaces the container content.
                FragmentNavigator.addFragmentOptionalBackStack(this, ChangePasswordFragment.newInstance(), ChangePasswordFragment.TAG, true);
                break;
            case 36: // what's new
                logEvent(ScreenNameMapper.AnalyticsEvent.APP_WHATS_NEW.eventName);
                break;
            case 23: // settings list
                setSettingsTitle(getString(R.string.title_settings));
                SettingsFragment fragment = SettingsFragment.newInstance();
                settingsFragment = fragment;
                FragmentNavigator.replaceFragment(this, fragment, SettingsFragment.TAG);
                break;
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
        // Forwards results only to the settings list; any other fragment on top gets nothing from
        // here.
        if (fragment instanceof SettingsFragment)
            ((SettingsFragment) fragment).onActivityResult(requestCode, resultCode, data);
       }

    @Override
    public void onBackPressed() {
        // super runs first, so the lookup below sees the fragment left after the pop, and the
        // title is matched to that fragment.
        super.onBackPressed();
        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
        if (fragment instanceof SettingsFragment) {
            setSettingsTitle(getString(R.string.title_settings));
            UiUtils.hideKeyboard(this);
        }
        if (fragment instanceof ChangePasswordFragment) {
            setSettingsTitle(getString(R.string.title_change_password));
            UiUtils.hideKeyboard(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AnalyticsTracker.trackScreen(this, MenuItem2.SETTINGS.value);
        // Shows the initial settings list by reusing the task switch; the null bundle is only
        // passed on to the base class.
        onTaskResult(23, null);
    }
}
