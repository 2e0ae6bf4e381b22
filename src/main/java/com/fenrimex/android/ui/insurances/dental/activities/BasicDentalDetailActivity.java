/*
 * Shows dental sub categories as swipeable pages in a ViewPager with a page indicator, plus an
 * action button that opens a provider finder for the current page. The sub category list comes
 * from intent extras: either a ready-made list, or plan data that is turned into a list and
 * stamped with the plan summary. setupViewPager picks the starting page from the
 * selectedSubCategoryId extra. After that, page changes refresh the provider button and report the
 * page title through trackCarrierPlanEvent. The menu, click and page-change handlers all read the
 * subCategories field and index it by the pager's current item.
 */
package com.fenrimex.android.ui.insurances.dental.activities;

import app.analytics.ScreenNameMapper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.fenrimex.android.R;
import com.fenrimex.android.global.ContextLabels;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.ui.common.views.PageIndicator;
import com.fenrimex.android.utils.DentalNavigator;
import com.fenrimex.android.utils.InsuranceCardUtils;
import com.fenrimex.android.utils.AppUtils;

import org.parceler.Parcels;

import java.util.List;

import adapters.DentalPagerAdapter;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

public class BasicDentalDetailActivity extends BaseActivity {

    //resources
    private Button providerButton;
    private ViewPager viewPager;

    //data
    private List<DentalSubCategoryResponse> subCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; views and data are wired up in onAfterToolbarSetup.
        setContentView(R.layout.plancards_list);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (AppUtils.isHelpMenuEnabled()) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        // Returning true keeps the menu displayed, and it holds the help item only when the help
        // menu is enabled.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.id_help) {
            String helpSubCategoryName = (String) ContextLabels.getInstance().getLabel(subCategories.get(viewPager.getCurrentItem()).getSubCategoryId());
            // Help opens with fixed arguments, whatever page is current.
            AppUtils.openHelp(BasicDentalDetailActivity.this, "healthcare", "healthcare");
            return true;
        }
        return super.onOptionsItemSelected(item);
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

        providerButton = findViewById(R.id.actionButton);
        // Clicks go to this activity's onClick, which handles only this button.
        providerButton.setOnClickListener(this);

        // The list extra is read first; if basicDentalData is also present, the list built from it
        // replaces this one.
        if(getIntent()!=null && getIntent().hasExtra("subcategoryList")){
            subCategories = Parcels.unwrap(getIntent().getParcelableExtra("subcategoryList"));
        }

        if(getIntent()!=null && getIntent().hasExtra("basicDentalData")){
            MyDentalData myDentalData = Parcels.unwrap(getIntent().getParcelableExtra("basicDentalData"));
            // The list must be assigned before applyBasicPlanSummary runs, because that method
            // iterates over it.
            subCategories = DentalNavigator.getInstance().getSubCategories(myDentalData);
            applyBasicPlanSummary(myDentalData);
        }

        // With neither extra there is nothing to page through, so the activity closes and skips
        // setup.
        if(subCategories == null){
            finish();
            return;
        }

        if(subCategories.isEmpty()){
            finish();
        }

        setupViewPager();

    }

    /**
     * Sets the summary text and its present flag on each entry only when plan info exists and its
     * summary is non-empty; otherwise the entries are left untouched.
     */
    private void applyBasicPlanSummary(MyDentalData myDentalData) {
        //copy the basic plan summary onto every sub category
        if (myDentalData.getBasicPlanInfo() != null
                && !TextUtils.isEmpty(myDentalData.getBasicPlanInfo().getPlanSummary())) {

            for (DentalSubCategoryResponse subCategoryResponse : subCategories) {
                subCategoryResponse.setBasicPlanSummary(myDentalData.getBasicPlanInfo().getPlanSummary());
                subCategoryResponse.setBasicPlanSummaryPresent(true);
            }

        }
    }

    private void setupViewPager() {

        viewPager = findViewById(R.id.container);
        DentalPagerAdapter dentalPagerAdapter = new DentalPagerAdapter(getSupportFragmentManager(), false);
        viewPager.setAdapter(dentalPagerAdapter);

        PageIndicator pageIndicator = findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);

        // The starting page is the entry whose id matches the extra, and the id defaults to 0 when
        // the extra is missing. For ids [501, 503, 504] and extra 503, position becomes 1 and the
        // button is set for 503. With no match, position stays 0 and the button is not updated
        // here. The loop has no break, so the last matching entry decides.
        int subCategoryId = getIntent().getIntExtra("selectedSubCategoryId", 0);
        int position = 0;
        for (DentalSubCategoryResponse info : subCategories) {
            if (info.getSubCategoryId() == subCategoryId) {
                position = subCategories.indexOf(info);
                updateProviderButton(info.getSubCategoryId());
            }
        }

        // The adapter receives the same list that the handlers below index by page position.
        dentalPagerAdapter.setSubCategories(subCategories);
        viewPager.setCurrentItem(position);
        pageIndicator.setViewPager(viewPager);

        // The listener is registered after setCurrentItem, so it reacts only to later page
        // changes; the loop above already set the button for the starting page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                updateProviderButton(subCategories.get(i).getSubCategoryId());

                String name = AppUtils.normalizeTitle(subCategories.get(i).getFrontView().getTitle());
                trackCarrierPlanEvent(name);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.actionButton) {
            // The pager's current item doubles as the index into subCategories that is passed to
            // the provider finder.
            int position = viewPager.getCurrentItem();
            DentalNavigator.getInstance().openProviderFinder(BasicDentalDetailActivity.this, subCategories, position);
        }
    }

    /**
     * Reports the page only when the intent carries carrierPlanId, passing the basic dental screen
     * label, the page title and that id.
     */
    private void trackCarrierPlanEvent(String title){
        if(getIntent().hasExtra("carrierPlanId")){
            String id = getIntent().getStringExtra("carrierPlanId");
            InsuranceCardUtils.openInAppPage(
                    BasicDentalDetailActivity.this, ScreenNameMapper.ScreenName.BASIC_DENTAL.label, title, id);
        }
    }

    /**
     * Shows the button only for ids 503 and 504, and only if the matching entry has a non-empty
     * provider finder list; the text is the navigator's title for that id, and any other id hides
     * the button. Example: 503 with an empty finder list hides it. If no entry has the id,
     * visibility stays as it was.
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
