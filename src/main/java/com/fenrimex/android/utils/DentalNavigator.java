/*
 * Routes the user to dental benefit screens and provider search, using the dental data stored
 * locally. One lazily created instance is shared. The open methods first check that category 5 is
 * not the basic experience and that the healthcare feature is enabled, then push a fragment onto
 * the activity's back stack. The provider methods look only at the first ProviderFinder of a
 * subcategory and choose an in-app search, a web page or a phone call from its browse type and
 * fields.
 */
package com.fenrimex.android.utils;

import android.text.TextUtils;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.BenefitResources.ServiceCategory;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.ui.insurances.dental.v2.fragments.DentalBenefitsFragment;
import com.fenrimex.android.ui.insurances.dental.v2.fragments.DentalCostsFragment;
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalSubCategoryFragment;
import com.fenrimex.android.ui.provider.activities.FindADentistActivity;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderSearchFragment2;

import java.util.ArrayList;
import java.util.List;

public class DentalNavigator {

    private static DentalNavigator instance = null;

    private DentalNavigator() { }
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static DentalNavigator getInstance() {
        if (instance == null)
            instance = new DentalNavigator();

        return instance;
    }

    // 502: dental costs overview, 503: dental services, 504: orthodontia
    private void showDentalSection(int code, BaseActivity baseActivity) {
        final MyDentalData data = DbUtils.loadDentalData();
        if (data != null) {
            if (code == 502L) {
                // Only the costs screen also sends an analytics event.
                FragmentNavigator.addFragmentOptionalBackStack(baseActivity, DentalCostsFragment.newInstance(data.getDentalOverview(), null), DentalCostsFragment.TAG18, true);
                AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DENTAL_BALANCE_VIEW.eventName,null);
            } else if (code == 503) {
                FragmentNavigator.addFragmentOptionalBackStack(baseActivity, MedicalSubCategoryFragment.newInstance(data.getDentalServices()), MedicalSubCategoryFragment.TAG20, true);
            } else if (code == 504) {
                FragmentNavigator.addFragmentOptionalBackStack(baseActivity, MedicalSubCategoryFragment.newInstance(data.getOrthodontia()), MedicalSubCategoryFragment.TAG20, true);
            }
        }
    }

    /**
     * Services come before orthodontia, so when both exist they sit at indices 0 and 1. Missing
     * parts are skipped, and null data gives an empty list.
     */
    public List<DentalSubCategoryResponse> getSubCategories(MyDentalData dentalData) {
        List<DentalSubCategoryResponse> items = new ArrayList<>();

        if (dentalData != null) {
            if (dentalData.getDentalServices() != null) {
                items.add(dentalData.getDentalServices());
            }

            if (dentalData.getOrthodontia() != null) {
                items.add(dentalData.getOrthodontia());
            }
        }

        return items;
    }

    /**
     * Only the services and orthodontia categories have titles; any other id gives null.
     */
    public String getSubCategoryTitle(int subCategoryId) {
        final ServiceCategory category = ServiceCategory.fromId(subCategoryId);
        switch (category) {
            case DENTAL_SERVICES:
                return UiUtils.getAppString(R.string.benefits_dental_care_others_title);
            case DENTAL_ORTHODONTIA:
                return UiUtils.getAppString(R.string.benefits_dental_care_ortho_title);
        }

        return null;
    }

    public void openDentalFeature(BaseActivity baseActivity) {
        // Category 5 is loaded by id and must not be in the basic experience.
        if (!CategoryUtils.isBasicExperience(DbUtils.loadById(Category.class, 5L))
                && AppUtils.isFeatureEnabled("healthcare")) {
            FragmentNavigator.addFragmentOptionalBackStack(baseActivity,
                    new DentalBenefitsFragment(), DentalBenefitsFragment.logTag, true);
        }
    }

    public void openDentalSection(BaseActivity baseActivity, int code) {
        Category category = DbUtils.loadById(Category.class, 5L);
        // Unlike openDentalFeature, this also requires that the category's data has been loaded
        // before a section is shown.
        if (!CategoryUtils.isBasicExperience(category)
                && AppUtils.isFeatureEnabled("healthcare")
                && DbUtils.isCategoryDataLoaded(category.getCategoryId())) {
            showDentalSection(code, baseActivity);
        }
    }

    public void openProviderFinder(BaseActivity baseActivity,
                                   List<DentalSubCategoryResponse> dentalCategories,
                                   int index) {
        // Only null arguments and an empty list are screened here, so index must already be within
        // the list.
        if (baseActivity == null || dentalCategories == null || dentalCategories.isEmpty()) {
            return;
        }

        // A subcategory without back-view details is treated as having no finders, and then
        // nothing happens.
        List<ProviderFinder> providerFinders = dentalCategories.get(index).getBackViewDetails() == null
                ? null : dentalCategories.get(index).getBackViewDetails().getProviderFinders();
        if (providerFinders != null && !providerFinders.isEmpty()) {
            // Only the first finder decides the action.
            int browseType = providerFinders.get(0).getBrowseType();

            // Browse types 3 and 9 open the in-app dentist search
            if (browseType == 3
                    || browseType == 9) {
                // The orthodontia subcategory, id 504, passes 5 to the dentist search; every other
                // subcategory passes -1.
                if (504L == dentalCategories.get(index).getSubCategoryId()) {
                    FindADentistActivity.startWithProviderType(baseActivity, browseType, 5);
                } else {
                    FindADentistActivity.startWithProviderType(baseActivity, browseType, -1);
                }
            } else if (!TextUtils.isEmpty(providerFinders.get(0).getUrl())) {
                // When a URL is present, the page opens titled from getSubCategoryTitle, which is
                // null for ids other than services and orthodontia.
                WebViewActivity.startFromActivity(baseActivity, providerFinders.get(0).getUrl(), this.getSubCategoryTitle(dentalCategories.get(index).getSubCategoryId()), null);
            } else {
                // call phone number
                AppUtils.dialPhoneNumber(baseActivity, providerFinders.get(0).getPhoneNumber());
            }
        }
    }

    public void openProviderSearch(BaseActivity baseActivity,
                                   DentalSubCategoryResponse category,
                                   String providerCode) {
        List<ProviderFinder> providerFinders = null;
        // A null activity or category ends the call.
        if (baseActivity == null || category == null) {
            return;
        } else if (category.getBackViewDetails() != null) {
            providerFinders = category.getBackViewDetails().getProviderFinders();
        }

        if (providerFinders != null && !providerFinders.isEmpty()) {
            int browseType = providerFinders.get(0).getBrowseType();
            // Only browse types 3 and 9 lead anywhere; any other type does nothing here.
            if (browseType == 3
                    || browseType == 9) {
                ProviderSearchFragment2.Companion factory = ProviderSearchFragment2.Companion;
                // The search fragment is built from a fixed one-element JSON array literal,
                // whatever category was passed.
                FragmentNavigator.addFragmentOptionalBackStack(baseActivity, factory.newFragment(
                        "[ { \"subCategoryId\": 201, \"iconUrl\": \"\", \"type\": \"dental_provider\", \"url\": \"\", \"title\": \"\", \"clientFacingName\": \"\", \"browseType\": 5, \"anthemCode\": \"P\" } ]"
                        ), factory.getTag(), true);
            }
        }
    }


}
