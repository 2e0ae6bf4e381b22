/*
 * Navigation helpers for the vision benefit. They read the stored vision data and the category
 * with id 6, check that category's experience tier and the healthcare feature flag, and then push
 * a vision fragment. They can also open a provider finder's URL or dial its phone number. The
 * single lazily created instance holds no fields, so results depend only on arguments and stored
 * data.
 */
package com.fenrimex.android.utils;

import android.text.TextUtils;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.ui.insurances.vision.v2.fragments.VisionDetailFragment;
import com.fenrimex.android.ui.insurances.vision.v2.fragments.VisionPlanFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

public class VisionBenefitsHelper {
    private static VisionBenefitsHelper instance;

    private VisionBenefitsHelper() {
        // deny access to the constructor for singleton
    }

    /**
     * Creates the instance on first call; since it has no fields, any instance behaves the same.
     */
    public static VisionBenefitsHelper getInstance() {
        if (instance == null) {
            instance = new VisionBenefitsHelper();
        }
        return instance;
    }

    /**
     * Maps a category id to a part of the vision data: 602 to the eye exam, 603 and 604 to frames
     * and lenses, and 605 to contacts. Any other id, or missing vision data, does nothing.
     */
    private void openVisionCategory(int categoryId, BaseActivity baseActivity) {
        MyVisionData visionData = DbUtils.getVisionData();

        if (visionData != null) {
            switch (categoryId) {
                case 602:
                    FragmentNavigator.addFragmentOptionalBackStack(baseActivity, VisionDetailFragment.newInstance(visionData.getEyeExam()), VisionDetailFragment.TAG22, true);
                    break;
                case 603:
                case 604:
                    FragmentNavigator.addFragmentOptionalBackStack(baseActivity, VisionDetailFragment.newInstance(visionData.getFramesLenses()), VisionDetailFragment.TAG22, true);
                    break;
                case 605:
                    FragmentNavigator.addFragmentOptionalBackStack(baseActivity, VisionDetailFragment.newInstance(visionData.getContacts()), VisionDetailFragment.TAG22, true);
                    break;
            }
        }
    }

    /**
     * Returns a new list with the eye exam and then the combined frames, lenses and contacts
     * entry, skipping null entries. Null data gives an empty list, never null.
     */
    public List<VisionSubCategoryResponse> getVisionSubCategories(MyVisionData visionData) {
        List<VisionSubCategoryResponse> visionSubCategories = new ArrayList<>();
        if (visionData == null) {
            return visionSubCategories;
        }

        if (visionData.getEyeExam() != null) {
            visionSubCategories.add(visionData.getEyeExam());
        }

        if (visionData.getFramesLensesContacts() != null) {
            visionSubCategories.add(visionData.getFramesLensesContacts());
        }

        return visionSubCategories;
    }

    public String getActionLabel(VisionSubCategoryResponse subCategory) {
        // subCategory must be non-null. Ids that PlanSection2 does not map, or other sections,
        // give null, which openProviderFinder then passes on as the web view title.
        BenefitResources.PlanSection2 benefitSection = BenefitResources.PlanSection2.fromId(subCategory.getSubCategoryId());
        if (benefitSection != null) {
            switch (benefitSection) {
                case VIS_EYE_EXAM:
                    return "Find An Eye Doctor";
                case VIS_FRAMES:
                    return "Shop for Glasses";
                case VIS_CONTACT_LENSES:
                    return "Buy Contact Lenses Online";
            }
        }

        return null;
    }

    public void openHealthcareFinder(BaseActivity baseActivity) {
        Category category = DbUtils.loadById(Category.class, 6L);

        // Opens only when the stored category is not basic tier and the healthcare feature is
        // enabled. A missing category counts as not basic.
        if (!CategoryUtils.isBasicExperience(category) && AppUtils.isFeatureEnabled("healthcare")) {
            FragmentNavigator.addFragmentOptionalBackStack(baseActivity, new VisionPlanFragment(), VisionPlanFragment.TAG22, true);
        }
    }


    public void openVisionCategoryIfEligible(BaseActivity baseActivity, int categoryId) {
        Category category = DbUtils.loadById(Category.class, 6L);

        // Adds two checks to those in openHealthcareFinder: the category must exist and its data
        // must be marked loaded.
        if (!CategoryUtils.isBasicExperience(category) && AppUtils.isFeatureEnabled("healthcare")
                && category != null && DbUtils.isCategoryDataLoaded(category.getCategoryId())) {
            openVisionCategory(categoryId, baseActivity);
        }
    }

    public void openProviderFinder(BaseActivity baseActivity, VisionSubCategoryResponse subCategory) {
        if (baseActivity == null || subCategory == null) {
            return;
        }

        List<ProviderFinder> providerFinders = null;
        if (subCategory.getBackViewDetails() != null) {
            providerFinders = subCategory.getBackViewDetails().getProviderFinders();
        }

        // Only the first provider finder is used. Its URL opens in WebViewActivityV2 titled by
        // getActionLabel; without a URL its phone number is dialed; with neither, nothing happens.
        if (providerFinders != null && !providerFinders.isEmpty()) {
            ProviderFinder providerFinder = providerFinders.get(0);

            if (!TextUtils.isEmpty(providerFinder.getUrl())) {
                WebViewActivityV2.startFromActivity(baseActivity, providerFinder.getUrl(), getActionLabel(subCategory), null);
            } else if (!TextUtils.isEmpty(providerFinder.getPhoneNumber())) {
                AppUtils.dialPhone(baseActivity, providerFinder.getPhoneNumber());
            }
        }
    }
}
