/*
 * Shows an open-enrollment vision plan as swipeable pages of sub-categories. onCreate sets the
 * layout and status bar. onAfterToolbarSetup then unwraps the plan from the "oeVisionData" extra
 * and gets its sub-categories from VisionBenefitsHelper. It takes the title from the
 * "actionbarTitle" extra and the subtitle from the plan's client-facing name, copies the plan
 * summary into every sub-category and hands them to a VisionPagerAdapter. The title, size and
 * client-name fields are what the toolbar getters return.
 */
package com.fenrimex.android.ui.openenrollments.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.adapter.base.CategoryLoader;
import listeners.ValueChangeListener;
import app.ui.base.BaseActivity;
import app.vision.ui.VisionPagerAdapter;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;
import com.fenrimex.android.ui.common.views.PageIndicator;
import com.fenrimex.android.utils.AccessibilityUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.VisionBenefitsHelper;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class OEVisionDetailActivity extends BaseActivity implements ValueChangeListener {

    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    /**
     * Starts as an empty list, so the isEmpty check in onAfterToolbarSetup still works when the
     * intent has no vision extra.
     */
    private List<VisionSubCategoryResponse> subCategories = new ArrayList<>();
    private String titleText = "";
    private String clientName = "";
    private float titleSize = 0f;
    private MyVisionData visionData;

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        if (getIntent() != null && getIntent().hasExtra("oeVisionData")) {
            visionData = Parcels.unwrap(getIntent().getParcelableExtra("oeVisionData"));
            subCategories = VisionBenefitsHelper.getInstance().getVisionSubCategories(visionData);
            // onValueChanged stores the intent title in titleText with size 18, so setTitleText
            // below passes that same intent value.
            onValueChanged(getIntent().getStringExtra("actionbarTitle"), 18);
            setTitleText(titleText);

            // The subtitle is set only when the plan and its basic plan info are both present;
            // otherwise clientName keeps its empty default.
            if (visionData != null && visionData.getBasicPlanInfo() != null) {
                setClientName(visionData.getBasicPlanInfo().getClientFacingName());
                setSubtitleText(clientName);
            }
            applyPlanSummary(visionData);
        }

        // With no sub-categories, finish() is requested; it does not return from this method, so
        // setupViewPager below still runs.
        if (subCategories.isEmpty()) {
            finish();
        }

        setupViewPager();
    }

    private void applyPlanSummary(MyVisionData planData) {
        // Returns early when the plan is null, has no basic plan info, or has a null or empty
        // summary. Otherwise every sub-category gets the same summary and has its present flag set
        // to true.
        if (planData == null || planData.getBasicPlanInfo() == null || TextUtils.isEmpty(planData.getBasicPlanInfo().getPlanSummary())) {
            return;
        }

        for (VisionSubCategoryResponse subCategoryResponse : subCategories) {
            subCategoryResponse.setBasicPlanSummary(planData.getBasicPlanInfo().getPlanSummary());
            subCategoryResponse.setBasicPlanSummaryPresent(true);
        }
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewpager);
        VisionPagerAdapter visionPagerAdapter = new VisionPagerAdapter(getSupportFragmentManager(), true);
        viewPager.setAdapter(visionPagerAdapter);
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
        visionPagerAdapter.setSubCategories(subCategories);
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
