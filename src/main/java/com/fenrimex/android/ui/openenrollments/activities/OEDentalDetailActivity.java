/*
 * Shows an open-enrollment dental plan as swipeable pages of sub-categories. onCreate sets the
 * layout and status bar. onAfterToolbarSetup then unwraps the plan from the "oeDentalData" extra
 * and gets its sub-categories from DentalNavigator. It takes the title from the "actionbarTitle"
 * extra and the subtitle from the plan's client-facing name, copies the plan summary into every
 * sub-category and builds the pager. The title, size and client-name fields are what the toolbar
 * getters return.
 */
package com.fenrimex.android.ui.openenrollments.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;
import listeners.ValueChangeListener;

import adapters.DentalPagerAdapter;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.ui.common.views.PageIndicator;
import com.fenrimex.android.utils.AccessibilityUtils;
import com.fenrimex.android.utils.DentalNavigator;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class OEDentalDetailActivity extends BaseActivity implements ValueChangeListener {
    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    /**
     * Starts as an empty list, so the isEmpty check in onAfterToolbarSetup still works when the
     * intent has no dental extra.
     */
    private List<DentalSubCategoryResponse> subCategories = new ArrayList<>();
    private String titleText = "";
    private String clientName = "";
    private float titleSize = 0f;
    private MyDentalData dentalData;

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        if (getIntent() != null && getIntent().hasExtra("oeDentalData")) {
            dentalData = Parcels.unwrap(getIntent().getParcelableExtra("oeDentalData"));
            subCategories = DentalNavigator.getInstance().getSubCategories(dentalData);
            // onValueChanged stores the intent title in titleText with size 18, so setTitleText
            // below passes that same intent value.
            onValueChanged(getIntent().getStringExtra("actionbarTitle"), 18);
            setTitleText(titleText);

            // The subtitle is set only when the plan and its basic plan info are both present;
            // otherwise clientName keeps its empty default.
            if (dentalData != null && dentalData.getBasicPlanInfo() != null) {
                setClientName(dentalData.getBasicPlanInfo().getClientFacingName());
                setSubtitleText(clientName);
            }
            applyPlanSummary(dentalData);
        }

        // With no sub-categories, finish() is requested; it does not return from this method, so
        // setupViewPager below still runs.
        if (subCategories.isEmpty()) {
            finish();
        }

        setupViewPager();
    }

    private void applyPlanSummary(MyDentalData myDentalData) {
        // Returns early when there is no basic plan info or the summary is null or empty.
        // Otherwise every sub-category gets the same summary and has its present flag set to true.
        if (myDentalData.getBasicPlanInfo() == null || TextUtils.isEmpty(myDentalData.getBasicPlanInfo().getPlanSummary())) {
            return;
        }

        for (DentalSubCategoryResponse subCategoryResponse : subCategories) {
            subCategoryResponse.setBasicPlanSummary(myDentalData.getBasicPlanInfo().getPlanSummary());
            subCategoryResponse.setBasicPlanSummaryPresent(true);
        }
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewpager);
        DentalPagerAdapter dentalPagerAdapter = new DentalPagerAdapter(getSupportFragmentManager(), true);
        viewPager.setAdapter(dentalPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        pageIndicator = findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);

        // The indicator was bound above and is bound again here, once the adapter holds the list
        // and page 0 is selected; its content description is set for page 0.
        dentalPagerAdapter.setSubCategories(subCategories);
        viewPager.setCurrentItem(0);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setContentDescription(AccessibilityUtils.getPageDescription(0));
    }

    @Override
    public void onValueChanged(String value, float size) {
        // Stores the title and size, which are read back through getTitleText and
        // getTitleTextSize.
        this.titleText = value;
        this.titleSize = size;
        getTitleText();
        getTitleTextSize();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_new);

        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.splash_status_bar));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
    }

    @Override
    protected String getSubtitleText() {
        // Returns clientName as is, null included.
        return clientName != null ? clientName : null;
    }

    @Override
    protected String getTitleText() {
        // Turns an empty or null title into null.
        return !TextUtils.isEmpty(titleText) ? titleText : null;
    }

    @Override
    protected float getTitleTextSize() {
        return titleSize;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }
}
