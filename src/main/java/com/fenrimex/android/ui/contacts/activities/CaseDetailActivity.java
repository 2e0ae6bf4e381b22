/*
 * Shows a support case in a tabbed pager, and stacks detail or comments fragments over it when
 * task results arrive. The case comes from a parcelled "case" extra, or else from a database
 * lookup by "caseId". onAfterToolbarSetup then sets the title to "Case #<number>" and builds the
 * tabs from that case. Permission results reach the registered listener only while the comments
 * fragment is the current page.
 */
package com.fenrimex.android.ui.contacts.activities;

import app.adapter.base.PermissionResultListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.analytics.AnalyticsEvent2;
import app.casecomments.CaseCommentsFragment;
import telmelin.CaseFragmentAdapter;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.Locale;

/**
 * Shows a case in tabs. onCreate reads the "case" extra, or looks up the stored case of the
 * caseId-only launch.
 */
public class CaseDetailActivity extends BaseActivity  {
    /**
     * Passed as the tag of the info dialog shown after a successful request 13.
     */
    private static final String TAG = "CaseDetailActivity";

    private CaseFragmentAdapter pagerAdapter;
    private Case caseItem;
    private ViewPager pager;
    private PermissionResultListener permissionListener;
    /**
     * Read by getTitleText. It is set by refreshTitle and by the task-result branches before each
     * setupToolbar call.
     */
    private String title;

    /**
     * The adapter is built from caseItem, which is null when neither extra was given or the id
     * lookup found nothing. The page-change listener keeps the selected tab in step with swipes.
     */
    private void setupTabs() {
        pager = findViewById(R.id.view_pager);
        pagerAdapter = new CaseFragmentAdapter(getSupportFragmentManager(), caseItem);
        pager.setAdapter(pagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
    }

    /**
     * Launches with only an id, which onCreate resolves through the database.
     */
    public static void launch(Activity launcher, String caseId) {
        Intent starter = new Intent(launcher, CaseDetailActivity.class);
        starter.putExtra("caseId", caseId);
        launcher.startActivity(starter);
    }

    /**
     * Launches through a result launcher with the whole case parcelled under "case"; onCreate
     * prefers this extra over "caseId".
     */
    public static void launch(ActivityResultLauncher<Intent> launcher, Context context, Case caseItem) {
        Intent starter = new Intent(context, CaseDetailActivity.class);
        starter.putExtra("case", Parcels.wrap(caseItem));
        launcher.launch(starter);
    }

    @Override public void onTaskResult(int actionId, Bundle bundle) {
        super.onTaskResult(actionId, bundle);

        // Action 29 opens the detail fragment titled with the case number, and action 30 opens the
        // comments fragment. A null bundle does nothing in either case.
        switch (actionId) {
            case 29:
                if (bundle != null) {
                    // This local caseItem shadows the field, so the pager's case is left
                    // unchanged.
                    Case caseItem = Parcels.unwrap(bundle.getParcelable("case"));
                    title = String.format(Locale.getDefault(), "Case #%s", caseItem.getCaseNumber());
                    setupToolbar();
                    app.casecomments.CaseDetailFragment fragment = app.casecomments.CaseDetailFragment.newInstance(caseItem);
                    FragmentNavigator.addFragmentOptionalBackStack(this, fragment, app.casecomments.CaseDetailFragment.TAG, true);
                }
                break;

            case 30:
                if (bundle != null) {
                    title = getString(R.string.case_comments);
                    setupToolbar();
                    Case caseItem = Parcels.unwrap(bundle.getParcelable("case"));
                    CaseCommentsFragment fragment = CaseCommentsFragment.newInstance(caseItem);
                    FragmentNavigator.addFragmentOptionalBackStack(this, fragment, CaseCommentsFragment.logTag, true);
                }
                break;
        }
    }

    /**
     * Keeps the previous title when there is no case or its number is empty, then rebuilds the
     * toolbar with whatever title is current.
     */
    public void refreshTitle() {
        if (caseItem != null && !TextUtils.isEmpty(caseItem.getCaseNumber())) {
            title = "Case #" + caseItem.getCaseNumber();
        }

        setupToolbar();
    }

    /**
     * Set by the comments fragment side; read only in onRequestPermissionsResult.
     */
    public void setPermissionListener(PermissionResultListener listener) {
        permissionListener = listener;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * On a successful result for request 13, the info dialog is shown only while the activity is
     * still alive, so no dialog attaches to a closing window.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == RESULT_OK) {
            if (!isDestroyed() && !isFinishing())
                DialogUtils.showInfoDialog(this, TAG, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling, then always finishes this activity
        // as well.
        AppUtils.hideKeyboard(this);
        super.onBackPressed();
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);

        // The grey status bar with light icons is applied only when the "helpV2" feature is on.
        if (AppUtils.isFeatureEnabled("helpV2")) {
            UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.app_grey));
            UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        }

        // A parcelled "case" takes precedence over "caseId". With neither extra, caseItem stays
        // null and the title keeps its previous value.
        if (getIntent().hasExtra("case"))
            caseItem = Parcels.unwrap(getIntent().getParcelableExtra("case"));
        else if (getIntent().hasExtra("caseId"))
            caseItem = DbUtils.findCaseById(getIntent().getStringExtra("caseId"));
    }

    @Override public void onRequestPermissionsResult(int requestCode,
                                                     String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result only when the current pager page is a registered comments fragment
        // and a listener has been set.
        if (pagerAdapter.getRegisteredFragment(pager.getCurrentItem()) instanceof CaseCommentsFragment) {
            if (permissionListener != null) {
                permissionListener.onPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        AnalyticsTracker.trackScreen(this, MenuItem2.CASE_DETAIL.value);
        AnalyticsTracker.trackBundle(AnalyticsEvent2.more_help_advocates_case_details.value, null);
        // The title must be refreshed first, then the tabs are built from the case loaded in
        // onCreate.
        refreshTitle();
        setupTabs();
    }
}
