/*
 * Hosts the walkthrough pager, which starts on the middle page, tints the status bar while
 * scrolling and animates the fragment on each page it lands on. A lock flag set from outside
 * decides whether landing on page 1 shows a sheet or restricts swiping and shows the fourth panel;
 * reaching page 2 clears the lock. Task results move the pager back to page 0 or 1. Back
 * navigation works only when the activity is opened from the settings screen.
 */
package com.fenrimex.android.ui.walkthrough.activities;

import app.walkthrough.AccountListFragment;
import app.walkthrough.WalkthroughFirstPage;
import app.walkthrough.WalkthroughHomeFragment;
import app.walkthrough.WalkthroughPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomViewPager;
import com.fenrimex.android.utils.UiUtils;

public class WalkthroughPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Kept so onTaskResult can refresh the pages; onPageSelected instead reads the adapter back
     * from the pager.
     */
    private WalkthroughPagerAdapter pagerAdapter;
    private CustomViewPager viewPager;
    /**
     * When true, landing on page 1 shows the sheet and leaves the swipe direction unchanged.
     */
    private boolean pagerLocked;
    private boolean fromSettingScreen;

    private void setupPager(boolean fromSettingScreen) {
        viewPager = findViewById(R.id.pager);

        // The adapter receives the settings flag, so the pages it builds may differ when the
        // walkthrough is opened from settings.
        pagerAdapter = new WalkthroughPagerAdapter(getSupportFragmentManager(), fromSettingScreen);

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so pages 0 and 2 are not
        // rebuilt around the starting page.
        viewPager.setOffscreenPageLimit(2);
        // The jump to the middle page happens before the listener is added, so onPageSelected does
        // not run for it.
        viewPager.setCurrentItem(1);
        // Removing first keeps the listener registered only once, even if setup runs again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public static void launch(Activity context, boolean fromSettingScreen) {
        Intent intent = new Intent(context, WalkthroughPagerActivity.class);
        // onCreate reads this key back, defaulting to false.
        intent.putExtra("fromSettingScreen", fromSettingScreen);
        context.startActivity(intent);
    }

    @Override
    public void onTaskResult(int taskId, Bundle data) {
        super.onTaskResult(taskId, data);
        switch (taskId) {
            // Task 4 returns to page 1 and asks the adapter to refresh its pages; task 15 jumps to
            // page 0; any other id only reaches the base handler.
            case 4:
                viewPager.setCurrentItem(1);
                pagerAdapter.notifyDataSetChanged();
                break;
            case 15:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_pager_act);
        fromSettingScreen = getIntent().getBooleanExtra("fromSettingScreen", false);
        setupPager(fromSettingScreen);
    }

    public boolean getPagerLocked() {
        return pagerLocked;
    }

    public void setSwipeDirection(int direction) {
        viewPager.setAllowedSwipeDirection(direction);
    }

    @Override
    public void onPageScrollStateChanged(int suit) {

    }

    @Override
    public void onPageScrolled(int curr, float prog, int progPx) {
        // Tint the status bar with the color blended between the neighbouring pages
        int color = UiUtils.blendDefaultColor(curr, prog, this);
        UiUtils.setWindowStatusBarColor(getWindow(), color);
        UiUtils.applyStatusBarStyle(color, getWindow().getDecorView());
    }

    public void setPagerLocked(boolean pagerLocked) {
        this.pagerLocked = pagerLocked;
    }

    @Override
    public void onPageSelected(int curr) {
        // Returns early if no adapter is attached yet.
        WalkthroughPagerAdapter pagerAdapter = (WalkthroughPagerAdapter) viewPager.getAdapter();
        if (pagerAdapter == null)
            return;
        if (curr == 0) {
            ((WalkthroughFirstPage) pagerAdapter.getFragments().get(0)).fadeInView();
        }

        if (curr == 1) {
            WalkthroughHomeFragment fragment = (WalkthroughHomeFragment) pagerAdapter.getFragments().get(1);
            // Locked shows only the sheet; unlocked limits swiping to direction 1 and shows the
            // fourth panel.
            if (getPagerLocked()) {
                fragment.showSheet();
            } else {
                viewPager.setAllowedSwipeDirection(1);
                fragment.showFourthPanel();
            }
        }

        if (curr == 2) {
            // Reaching page 2 unlocks, so a later return to page 1 takes the unlocked branch.
            setPagerLocked(false);
            ((AccountListFragment) pagerAdapter.getFragments().get(2)).fadeInView();
        }

    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is only allowed when opened from the settings screen
        if (fromSettingScreen) {
            super.onBackPressed();
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

}
