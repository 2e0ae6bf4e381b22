/*
 * Shows the accounts list inside AccountsFragment. A static starter may set the
 * "isUniversalLinkPresent" flag, and onCreate uses it to choose between
 * AccountsFragment.newInstance(true) and a plain instance. Before adding the fragment, onCreate
 * sets the enter and exit animations, records an open event and styles the status bar. Back
 * presses go to onActionClicked when a BrandedSheetFragment is on screen, and fall through to the
 * default behaviour otherwise.
 */
package com.fenrimex.android.ui.accounts.v2.activity;

import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsTracker;

import app.ui.accounts.AccountsFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;

import app.ui.base.BaseActivity;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import app.adapter.base.CategoryLoader;

public class LinkedAccountActivityV2 extends BaseActivity {
    /**
     * Stays false unless the universal-link starter put the extra in the intent.
     */
    private boolean universalLinkPresent = false;

    public static void startLinkedAccounts(Activity hostActivity) {
        Intent intent = new Intent(hostActivity, LinkedAccountActivityV2.class);
        hostActivity.startActivity(intent);
    }

    public static void startLinkedAccountsWithUniversalLink(Activity hostActivity, boolean universalLink) {
        Intent intent = new Intent(hostActivity, LinkedAccountActivityV2.class);
        intent.putExtra("isUniversalLinkPresent",universalLink);
        hostActivity.startActivity(intent);
    }

    public static void startLinkedAccountsFromFragment(LoadingFragment loadingFragment) {
        Intent intent = new Intent(loadingFragment.getHostActivity(), LinkedAccountActivityV2.class);
        loadingFragment.startActivity(intent);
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
    public void onBackPressed() {
        // Only a BrandedSheetFragment in the container changes back handling. LoadingFragment and
        // anything else reach super.onBackPressed alike.
        final Fragment currentFragment = FragmentNavigator.findFragmentInContainer(this);
        if (currentFragment instanceof LoadingFragment) {
            super.onBackPressed();
        } else if (currentFragment instanceof BrandedSheetFragment) {
            ((BrandedSheetFragment) currentFragment).onActionClicked();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These inherited fields are assigned animation resources, the fragment enter and exit
        // transitions.
        primaryColor = R.anim.fragment_enter;
        accentColor = R.anim.fragment_exit;

        setContentView(R.layout.activity_linked_account_v2);
        if (getIntent() != null){
            // A missing extra defaults to false, which selects the plain AccountsFragment.
            this.universalLinkPresent = getIntent().getBooleanExtra("isUniversalLinkPresent", false);
        }

        AnalyticsTracker.trackBareEvent(AnalyticsEvent2.dashboard_quickAction_Accounts_details_open.value);
        // An inverse text colour combined with the light status bar flag gives a light bar with
        // dark icons.
        UiUtils.setWindowStatusBarColor(
                getWindow(), ContextCompat.getColor(this, R.color.textColorPrimaryInverse));
        UiUtils.setLightStatusBarFlag(
                getWindow().getDecorView());

        if (universalLinkPresent) {
            FragmentNavigator.addFragment(this, AccountsFragment.newInstance(true), AccountsFragment.TAG);
        } else {
            FragmentNavigator.addFragment(this, new AccountsFragment(), AccountsFragment.TAG);
        }
    }
}
