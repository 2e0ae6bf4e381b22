/*
 * Shows a swipeable pager of basic vision benefit sub-categories built from the MyVisionData in
 * the "basicVisionData" intent extra. onAfterToolbarSetup unwraps that data, converts it through
 * VisionBenefitsHelper and copies the plan summary onto each sub-category, calling finish when
 * there are none, and then builds the pager. The pager opens on the sub-category matching the
 * "selectedSubCategoryId" extra, and each page change refreshes the provider button and opens a
 * carrier in-app page. The provider button opens a finder URL in a web view or dials its phone
 * number; on the frames, lenses and contacts page it chooses the first or second finder by the
 * fragment's front or back tab.
 */
package com.fenrimex.android.ui.insurances.vision.activities;

import app.analytics.ScreenNameMapper;
import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;
import app.vision.ui.VisionPagerAdapter;
import app.vision.VisionBenefitsFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenrimex.android.R;
import com.fenrimex.android.global.BenefitResources.ServiceCategory;
import com.fenrimex.android.global.ContextLabels;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.ui.common.views.PageIndicator;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.InsuranceCardUtils;
import com.fenrimex.android.utils.VisionBenefitsHelper;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class BasicVisionDetailActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * Starts empty so the emptiness check in onAfterToolbarSetup still holds when the extra is
     * absent.
     */
    private List<VisionSubCategoryResponse> subCategories = new ArrayList<>();
    private Button providerButton;

    @Override
    public long getTimeoutMillis() {
        return 0L;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_vision_details);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help menu is inflated only when help is enabled, so menu_info can only be selected
        // in that case.
        if (AppUtils.isHelpEnabled()) {
            getMenuInflater().inflate(R.menu.help_menu2, menu);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_info) {
            // The current page's sub-category id is the key into the ContextLabels map, and the
            // label found there is the help context.
            int categoryId = (int) subCategories.get(viewPager.getCurrentItem()).getSubCategoryId();
            String contextLabel = (String) ContextLabels.getContextIds().get(categoryId);
            AppUtils.openHelp(this, contextLabel, "healthcare");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // The same numeric view id is looked up for providerButton in onAfterToolbarSetup.
        if (v.getId() == 2131299007) {
            onProviderClicked(viewPager.getCurrentItem());
        }
    }

    @Override public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // The provider button is bound before the pager exists; setupViewPager and
        // updateDetailButton use it.
        providerButton = findViewById(2131299007);
        providerButton.setOnClickListener(this);
        if(getIntent() != null ) {
            if(getIntent().hasExtra("basicVisionData")){
                MyVisionData visionData = Parcels.unwrap(getIntent().getParcelableExtra("basicVisionData"));
                subCategories = VisionBenefitsHelper.getInstance().getVisionSubCategories(visionData);
                applyBasicPlanSummary(visionData);
            }
        }
        if (subCategories.isEmpty()) {
            finish();
        }
        setupViewPager();
    }

    /**
     * Eye exam gets a fixed title. For frames, lenses and contacts, the title depends on whether
     * the current page's cached fragment has its front tab selected, defaulting to front when that
     * fragment is not a VisionBenefitsFragment. Other categories, or a pager without an adapter,
     * give null.
     */
    private String getTitleForSubCategory(long subCategoryId) {
        ServiceCategory serviceCategory = ServiceCategory.fromId(subCategoryId);
        if (viewPager.getAdapter() != null) {
            switch (serviceCategory) {
                case VISION_EYE_EXAM:
                    return getString(R.string.eye_exam);
                case VISION_FRAMES_LENSES_CONTACTS:
                    VisionPagerAdapter _adapter = (VisionPagerAdapter) viewPager.getAdapter();
                    Fragment frag = _adapter.getCachedFragment(viewPager.getCurrentItem());
                    boolean front = true;
                    if (frag instanceof VisionBenefitsFragment) {
                        front = ((VisionBenefitsFragment) frag).isFrontTabSelected();
                    }
                    return getString(front ? 2131822400 : 2131822398);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The in-app page is opened only when the intent carries a "carrierPlanId" extra.
     */
    private void sendCarrierEvent(String subCategory) {
        if (getIntent().hasExtra("carrierPlanId")) {
            String carrierPlanId = getIntent().getStringExtra("carrierPlanId");
            InsuranceCardUtils.openInAppPage(this, ScreenNameMapper.ScreenName.BASIC_VISION.label, subCategory, carrierPlanId);
        }
    }

    /**
     * A non-empty URL wins over a phone number. When both are empty nothing happens.
     */
    private void openProviderFinder(ProviderFinder providerFinder, int categoryPosition) {
        if (!TextUtils.isEmpty(providerFinder.getUrl())) {
            WebViewActivity.startFromActivity(this, providerFinder.getUrl(),
                   getTitleForSubCategory(subCategories.get(categoryPosition).getSubCategoryId()), null);
        } else if (!TextUtils.isEmpty(providerFinder.getPhoneNumber())) {
            AppUtils.callPhoneNumber(this, providerFinder.getPhoneNumber());
        }
    }

    //provider finder button clicked
    private void onProviderClicked(int position) {
        // Finders come from the page's back-view details; with none, the click does nothing.
        List<ProviderFinder> providerFinders = subCategories.get(position)
                .getBackViewDetails().getProviderFinders();
        if (providerFinders == null || providerFinders.isEmpty()) {
            return;
        }
        if (viewPager.getAdapter() == null) return;
        //respectively open provider finder on basis of tab
        if(subCategories.get(position).getSubCategoryId() == ServiceCategory.VISION_FRAMES_LENSES_CONTACTS.getId()) {
            VisionPagerAdapter _adapter = (VisionPagerAdapter) viewPager.getAdapter();
            Fragment frag = _adapter.getCachedFragment(position);
            boolean front = true;
            if (frag instanceof VisionBenefitsFragment) {
                front = ((VisionBenefitsFragment) frag).isFrontTabSelected();
            }
            if(front){
                openProviderFinder(providerFinders.get(0), position);
            } else{
                if(providerFinders.size()>1){
                    openProviderFinder(providerFinders.get(1), position);
                }
            }
        } else {
            openProviderFinder(providerFinders.get(0), position);
        }

    }

    /**
     * Every sub-category receives the same summary and present flag, but only when the basic plan
     * info has a non-empty summary.
     */
    private void applyBasicPlanSummary(MyVisionData visionData) {
        if (visionData.getBasicPlanInfo() != null
                && !TextUtils.isEmpty(visionData.getBasicPlanInfo().getPlanSummary())) {
            for (SubCategoryResponse response : subCategories) {
                response.setBasicPlanSummary(
                        visionData.getBasicPlanInfo().getPlanSummary());
                response.setBasicPlanSummaryPresent(true);
            }
        }
    }

    /**
     * This method will span out view pager with various basic plan categories.
     */
    private void setupViewPager() {
        viewPager = findViewById(R.id.view_pager);
        VisionPagerAdapter adapter = new VisionPagerAdapter(
                getSupportFragmentManager(), false);
        viewPager.setAdapter(adapter);
        PageIndicator indicator = findViewById(R.id.pager_indicator);
        indicator.setViewPager(viewPager);

        // Defaults to 0 when the extra is missing. The last matching index wins, and position
        // stays -1 when nothing matches, which hides the provider button below.
        int subCategoryId = getIntent().getIntExtra("selectedSubCategoryId", 0);
        int position = -1;
        for (SubCategoryResponse response : subCategories) {
            if ((int) response.getSubCategoryId() == subCategoryId) {
                position = subCategories.indexOf(response);
            }
        }

        adapter.setSubCategories(subCategories);
        viewPager.setCurrentItem(position);
        indicator.setViewPager(viewPager);
        if (position != -1) {
            updateDetailButton(subCategories.get(position).getSubCategoryId());
        } else {
            providerButton.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        updateDetailButton(subCategories.get(position).getSubCategoryId());
                        sendCarrierEvent(
                                AppUtils.sanitizeTitle(subCategories.get(position).getFrontView().getTitle()));
                    }
                });
    }


    public void updateDetailButton(long categoryId) {
        if (viewPager == null) {
            return;
        }
        for (int i = 0; i < subCategories.size(); i++) {
            // Returns early when the id belongs to a page other than the current one. For example,
            // with the current item 0 and the id on page 2, the button is left untouched.
            if (subCategories.get(i).getSubCategoryId() == categoryId && i != viewPager.getCurrentItem()) {
                return;
            }
        }

        String contextLabel = getTitleForSubCategory(categoryId);
        providerButton.setText(contextLabel);
        // The button starts hidden and is shown only when a title exists and the first finder has
        // a URL or a phone number.
        providerButton.setVisibility(View.GONE);
        //is sub category service found:
        for (VisionSubCategoryResponse subCate : subCategories) {
            if (categoryId == subCate.getSubCategoryId()) {
                List<ProviderFinder> finders = subCate
                        .getBackViewDetails().getProviderFinders();
                if (TextUtils.isEmpty(contextLabel)
                        || finders == null || finders.isEmpty()
                        ||
                        (finders.get(0).getUrl() == null
                                && finders.get(0).getPhoneNumber() == null)) {
                    providerButton.setVisibility(View.GONE);
                } else {
                    providerButton.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
