/*
 * Shows the member's dental sub categories, read from the local database, as pager pages with a
 * page indicator and a provider finder button. onAfterToolbarSetup registers a local broadcast
 * receiver for rating requests, loads the list in a fixed order and builds the pager, and
 * onDestroy unregisters the receiver. The help menu, the button click, the page-change listener
 * and help tracking all share the subCategories field and index it by the pager's current item.
 * Page changes update the indicator's accessibility description and the provider button, and
 * record a screen view for the page title. Other screens can open this one at a chosen sub
 * category through startForSubCategory.
 */
package com.fenrimex.android.ui.insurances.dental.activities;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.ContextLabels;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.ui.common.views.PageIndicator;
import com.fenrimex.android.utils.DentalNavigator;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.AccessibilityUtils;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import adapters.DentalPagerAdapter;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

public class DentalDetailActivity extends BaseActivity {
    /**
     * Also passed as the tag of the info dialog shown in onActivityResult.
     */
    private static final String TAG = "DentalDetailActivity";

    //ui
    private Button providerButton;
    private ViewPager viewPager;
    private PageIndicator pageIndicator;

    //data
    private List<DentalSubCategoryResponse> subCategories = new ArrayList<>();

    //rating
    private boolean ratingPending;
    /**
     * Holds the last fromscreen extra from an APP_RATING broadcast and keeps its old value when
     * the extra is absent.
     */
    private String fromScreen;

    /**
     * Opens the screen with only the starting sub category id; no notification extra is set, so no
     * notification reaches the adapter.
     */
    public static void startForSubCategory(Activity activity, int subCategoryId) {
        Intent intent = new Intent(activity, DentalDetailActivity.class);
        intent.putExtra("selectedSubCategoryId", subCategoryId);
        activity.startActivity(intent);
    }

    /**
     * Receives APP_RATING broadcasts only while registered, from onAfterToolbarSetup until
     * onDestroy; intents without an action are ignored.
     */
    private BroadcastReceiver ratingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null || intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("APP_RATING")) {
                //remember the rating request and the screen it came from
                ratingPending = true;

                if (intent.hasExtra("fromscreen")) {
                    fromScreen = intent.getStringExtra("fromscreen");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plancards_list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (AppUtils.isHelpMenuEnabled()) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_help) {
            // When no sub categories loaded, the index lookup and tracking are skipped, but help
            // still opens.
            if (!subCategories.isEmpty()) {
                String helpSubCategoryName = (String) ContextLabels.getInstance()
                        .getLabel(subCategories.get(viewPager.getCurrentItem()).getSubCategoryId());

                trackHelpClick();
            }
            // Help opens with fixed arguments, whatever page is current.
            AppUtils.openHelp(DentalDetailActivity.this, "healthcare", "healthcare");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onAfterToolbarSetup so the receiver does not outlive the
        // activity.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(ratingReceiver);
        super.onDestroy();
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
    protected void onAfterToolbarSetup() {

        super.onAfterToolbarSetup();
        IntentFilter filter = new IntentFilter();
        // Through this filter only APP_RATING actions reach the receiver.
        filter.addAction("APP_RATING");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(ratingReceiver, filter);

        providerButton = findViewById(R.id.actionButton);
        providerButton.setOnClickListener(this);

        // loadSubCategories fills and returns this same list, so one shared instance serves the
        // adapter and all handlers.
        subCategories = loadSubCategories();
        setupViewPager();
    }

    /**
     * Appends overview, services and orthodontia in that order and skips null sections. If the
     * database has no dental data, the list stays empty and the pager gets an empty list.
     */
    private List<DentalSubCategoryResponse> loadSubCategories() {
        MyDentalData myDentalData = DbUtils.loadDentalData();
        if (myDentalData != null) {
            if (myDentalData.getDentalOverview() != null) {
                subCategories.add(myDentalData.getDentalOverview());
            }

            if (myDentalData.getDentalServices() != null) {
                subCategories.add(myDentalData.getDentalServices());
            }

            if (myDentalData.getOrthodontia() != null) {
                subCategories.add(myDentalData.getOrthodontia());
            }
        }
        return subCategories;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request code 13 is handled here.
        if (requestCode != 13) {
            return;
        }

        // A dialog needs a live window, so it is shown only on RESULT_OK while the activity is
        // neither finishing nor destroyed.
        if (Activity.RESULT_OK == resultCode && !isDestroyed() && !isFinishing()) {
            DialogUtils.showInfoDialog(DentalDetailActivity.this, TAG, false);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; then only the provider button is acted on here,
        // with subCategories indexed by the current page.
        super.onClick(view);
        if (view.getId() == R.id.actionButton) {
            int position = viewPager.getCurrentItem();
            DentalNavigator.getInstance().openProviderFinder(DentalDetailActivity.this, subCategories, position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending rating request is cleared when the screen comes back to the foreground.
        if (ratingPending) {
            ratingPending = false;
        }
    }

    private void routeFromScreen(String fromScreen) {
        // Records a screen view under the given name.
        AnalyticsTracker.trackScreen(DentalDetailActivity.this, fromScreen);
    }

    private void trackHelpClick() {
        // Tracks the help event with the current page title and the client facing name of the ID
        // card found by type 2, or null if none is found. A page without a front view records no
        // event.
        if (subCategories.get(viewPager.getCurrentItem()) != null) {
            DentalSubCategoryResponse currentSubCategory = subCategories.get(viewPager.getCurrentItem());
            if (currentSubCategory.getFrontView() != null) {
                String planInfo = currentSubCategory.getFrontView().getTitle();
                IdCardVo idCardVo = DbUtils.findIdCardByTypeAndContact(2);
                AnalyticsTracker.trackPlanSectionEvent(AnalyticsEvent.MY_DENTAL_DETAIL_HELP.eventName,
                        idCardVo == null ? null : idCardVo.getClientFacingName(), planInfo);

            }
        }
    }

    private void setupViewPager() {

        viewPager = findViewById(R.id.container);
        DentalPagerAdapter dentalPagerAdapter = new DentalPagerAdapter(getSupportFragmentManager(), false);
        viewPager.setAdapter(dentalPagerAdapter);
        // The listener reads the pageIndicator field, assigned further down, so it has to be set
        // before any page change reaches onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                // Keeps the indicator's spoken description in step with the selected page.
                pageIndicator.setContentDescription(AccessibilityUtils.getPageDescription(i));
                int subCategoryId = subCategories.get(i).getSubCategoryId();
                updateProviderButton(subCategoryId);
                // Pages without a front view still update the button but record no screen view.
                if (subCategories.get(i).getFrontView() != null) {
                    routeFromScreen(AppUtils.normalizeTitle(subCategories.get(i).getFrontView().getTitle()));
                }
            }
        });

        pageIndicator = findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);

        // The starting page is matched against the selectedSubCategoryId extra, which defaults to
        // 0. For ids [501, 503, 504] and extra 504, position is 2 and the button is set for 504.
        // With no match, position stays 0 and the button is not touched here.
        int subCategoryId = getIntent().getIntExtra("selectedSubCategoryId", 0);
        int position = 0;
        for (DentalSubCategoryResponse info : subCategories) {
            if (info.getSubCategoryId() == subCategoryId) {
                position = subCategories.indexOf(info);
                updateProviderButton(info.getSubCategoryId());
            }
        }

        // A notification extra, only when present, is handed to the adapter before the list.
        if (getIntent() != null && getIntent().hasExtra("notification")) {
            NotificationVo bundle = Parcels.unwrap(getIntent().getParcelableExtra("notification"));
            dentalPagerAdapter.setNotification(bundle);
        }

        dentalPagerAdapter.setSubCategories(subCategories);
        viewPager.setCurrentItem(position);
        pageIndicator.setViewPager(viewPager);
        // The description for the starting page is set directly instead of through the listener.
        pageIndicator.setContentDescription(AccessibilityUtils.getPageDescription(position));

    }

    /**
     * Shows the button for ids 503 and 504 only when the matching entry's provider finder list is
     * non-empty, using the navigator's title for that id as its text. Other ids hide the button,
     * and an id with no matching entry leaves it unchanged. Example: moving from a 504 page that
     * has finders to a 501 page hides the button.
     */
    private void updateProviderButton(int subCategoryId) {
        //only these sub categories may offer a provider finder
        if (subCategoryId == 503
                || subCategoryId == 504) {
            for (DentalSubCategoryResponse info : subCategories) {
                if (subCategoryId == info.getSubCategoryId()) {
                    List<ProviderFinder> providerFinders = info.getBackViewDetails().getProviderFinders();
                    if (providerFinders != null && !providerFinders.isEmpty()) {
                        providerButton.setVisibility(View.VISIBLE);
                        String text = DentalNavigator.getInstance().getSubCategoryTitle(subCategoryId);
                        providerButton.setText(text);
                    } else {
                        providerButton.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        } else {
            providerButton.setVisibility(View.GONE);
        }
    }
}
