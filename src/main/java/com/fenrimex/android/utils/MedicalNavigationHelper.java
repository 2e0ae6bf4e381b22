/*
 * Routes the user into medical benefit screens and provider search, and rewrites stored plan
 * sections when bookmarks change. The screen-opening methods first load the Category row with id
 * 4, stop if it is a basic experience, and check the "healthcare" module flag. They then push
 * fragments through FragmentNavigator with data read by DbUtils. The provider finder methods read
 * only the first ProviderFinder of a sub-category and choose a web page, a phone call or a
 * find-a-doctor activity from its browse type. The bookmark methods parse the Section list stored
 * as DbResponse 2001, flag matching plans, and replace that row.
 */
package com.fenrimex.android.utils;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlan;
import com.fenrimex.android.ui.insurances.common.model.Plan;
import com.fenrimex.android.ui.insurances.common.model.Section;
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalCostFragment;
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalSubCategoryFragment;
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MyMedicalFragment;
import com.fenrimex.android.ui.provider.activities.FindADoctorActivity;
import com.fenrimex.android.ui.provider.v2.activity.FindADoctorActivityV2;

import insurance.InsuranceView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dental.DentalScreenListener;

public class MedicalNavigationHelper {

    /**
     * Lazily created in getInstance. The helper holds no other state, so every call behaves the
     * same whichever instance serves it.
     */
    private static MedicalNavigationHelper instance;

    private MedicalNavigationHelper() {
    }

    public static MedicalNavigationHelper getInstance() {
        if (instance == null) {
            instance = new MedicalNavigationHelper();
        }
        return instance;
    }

    /**
     * Resolves the id through BenefitResources.ServiceCategory.fromId. Four categories get a
     * label, and every other category gets an empty string, which the finder activity receives as
     * its label.
     */
    private String getMedicalTypeLabel(int type) {
        switch (BenefitResources.ServiceCategory.fromId(type)) {
            case MEDICAL_PHARMACY:
                return UiUtils.getAppString(2131822311);
            case MEDICAL_ACUPUNCTURE:
                return UiUtils.getAppString(2131822308);
            case MEDICAL_CHIROPRACTIC:
                return UiUtils.getAppString(2131822309);
            case MEDICAL_VISION:
                return UiUtils.getAppString(2131822310);
            default:
                return "";
        }
    }

    /**
     * Used by the V2 finder. Returns "" both when PlanSection2.fromId finds no section and when
     * the section is not one of the two handled.
     */
    private String getMedicalSubTypeLabel(int type) {
        BenefitResources.PlanSection2 section = BenefitResources.PlanSection2.fromId(type);
        if (section == null) {
            return "";
        }
        switch (section) {
            case MED_PHARMACY:
                return UiUtils.getAppString(2131822311);
            case ADDITIONAL_PLAN_DETAILS:
                return UiUtils.getAppString(2131822309);
            default:
                return "";
        }
    }

    /**
     * Does nothing when no legacy medical data is stored or the tag is not listed. Each listed tag
     * pushes a fragment onto the back stack. Tag 402 alone opens the cost screen and logs
     * MEDICAL_BALANCE_VIEW. Tags 407, 408 and 3001 all open the additional plan details.
     */
    private void openMedicalDetail(int tag, BaseActivity activity) {
        MyMedicalData myMedicalData = DbUtils.loadLegacyMedicalData();
        if (myMedicalData != null) {
            switch (tag) {
                case 403:
                    FragmentNavigator.addFragmentOptionalBackStack(activity, MedicalSubCategoryFragment.newInstance(myMedicalData.getDoctorOfficeVisits()), MedicalSubCategoryFragment.TAG20, true);
                    break;
                case 402:
                    FragmentNavigator.addFragmentOptionalBackStack(activity, MedicalCostFragment.newInstance(myMedicalData.getMedicalOverview(), null), MedicalCostFragment.SCREEN_NAME, true);
                    AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.MEDICAL_BALANCE_VIEW.eventName, null);
                    break;
                case 404:
                    FragmentNavigator.addFragmentOptionalBackStack(activity, MedicalSubCategoryFragment.newInstance(myMedicalData.getUrgentCare()), MedicalSubCategoryFragment.TAG20, true);
                    break;
                case 405:
                    FragmentNavigator.addFragmentOptionalBackStack(activity, MedicalSubCategoryFragment.newInstance(myMedicalData.getEmergencyCare()), MedicalSubCategoryFragment.TAG20, true);
                    break;
                case 406:
                    FragmentNavigator.addFragmentOptionalBackStack(activity, MedicalSubCategoryFragment.newInstance(myMedicalData.getPharmacy()), MedicalSubCategoryFragment.TAG20, true);
                    break;
                case 407:
                    FragmentNavigator.addFragmentOptionalBackStack(activity, MedicalSubCategoryFragment.newInstance(myMedicalData.getAdditionalPlanDetails()),MedicalSubCategoryFragment.TAG20, true);
                    break;
                case 408:
                    FragmentNavigator.addFragmentOptionalBackStack(activity, MedicalSubCategoryFragment.newInstance(myMedicalData.getAdditionalPlanDetails()),MedicalSubCategoryFragment.TAG20,true);
                    break;
                case 3001:
                    FragmentNavigator.addFragmentOptionalBackStack(activity, MedicalSubCategoryFragment.newInstance(myMedicalData.getAdditionalPlanDetails()),MedicalSubCategoryFragment.TAG20, true);
                    break;
            }
        }
    }

    /**
     * Returns a new mutable list even for null input; mList2 is the same list as mList. Only
     * non-null entries of the eight sub-category fields are added. The final sort uses the element
     * type's natural ordering, so output order does not follow the order of the checks. For
     * example, data holding only urgent care and pharmacy yields a two-element list ordered by
     * their compareTo.
     */
    public List<MedicalSubCategoryResponse> getMedicalSubCategories(MyMedicalData medicalData) {
        List<MedicalSubCategoryResponse> mList2;
        List<MedicalSubCategoryResponse> mList = new ArrayList<>();
        mList2 = mList;
        if (medicalData == null) {
            return mList;
        }
        if (medicalData.getDoctorOfficeVisits() != null) {
            mList2.add(medicalData.getDoctorOfficeVisits());
        }
        if (medicalData.getUrgentCare() != null) {
            mList2.add(medicalData.getUrgentCare());
        }
        if (medicalData.getEmergencyCare() != null) {
            mList2.add(medicalData.getEmergencyCare());
        }
        if (medicalData.getPharmacy() != null) {
            mList2.add(medicalData.getPharmacy());
        }
        if (medicalData.getAcupuncture() != null) {
            mList2.add(medicalData.getAcupuncture());
        }
        if (medicalData.getChiropractic() != null) {
            mList2.add(medicalData.getChiropractic());
        }
        if (medicalData.getInfertility() != null) {
            mList2.add(medicalData.getInfertility());
        }
        if (medicalData.getVision() != null) {
            mList2.add(medicalData.getVision());
        }
        Collections.sort(mList2);
        return mList2;
    }

    /**
     * Unlike openMedicalCategory, this path does not require the category's data to be loaded. The
     * overview fragment opens whenever the experience is not basic and the module is enabled.
     */
    public void openHealthcareFragment(BaseActivity activity) {
        Category category = DbUtils.loadById(Category.class, 4L);
        if (CategoryUtils.isBasicExperience(category)) {
            return;
        }
        if (AppUtils.isModuleEnabled("healthcare")) {
            FragmentNavigator.addFragmentOptionalBackStack(activity, new MyMedicalFragment(), MyMedicalFragment.LOG_TAG, true);
        }
    }

    /**
     * Needs three things before openMedicalDetail runs: the category row must exist, it must have
     * a category id, and DbUtils must report its data as loaded. Any failed check returns
     * silently.
     */
    public void openMedicalCategory(BaseActivity activity, int id) {
        Category category = DbUtils.loadById(Category.class, 4L);
        if (CategoryUtils.isBasicExperience(category)) {
            return;
        }
        if (AppUtils.isModuleEnabled("healthcare")) {
            if (category != null && category.getCategoryId() != null && DbUtils.isCategoryDataLoaded(category.getCategoryId())) {
                openMedicalDetail(id, activity);
            }
        }
    }

    /**
     * position indexes the caller's list directly, and only the first ProviderFinder of that entry
     * is used. The browse type decides the action. Type 1 opens the URL in WebViewActivity, or
     * dials the phone number when the URL is empty, or does nothing when both are empty. Types 4
     * to 6 open FindADoctorActivity with that type and a label from getMedicalTypeLabel. Type 7
     * opens it with an empty label. Any other type does nothing.
     */
    public void openProviderFinder(BaseActivity activity, List<MedicalSubCategoryResponse> list, int position) {
        if (activity == null || list == null || list.isEmpty()) {
            return;
        }
        MedicalSubCategoryResponse response = list.get(position);
        List<ProviderFinder> providerFinderList = response.getBackViewDetails().getProviderFinders();
        // Stays empty when the finder has no code, so the activity always receives a non-null
        // string.
        String anthemCode = "";
        if (providerFinderList != null) {
            if (!providerFinderList.isEmpty()) {
                ProviderFinder providerFinder = providerFinderList.get(0);
                if (!TextUtils.isEmpty(providerFinder.getAnthemCode())) {
                    anthemCode = providerFinder.getAnthemCode();
                }
                int searchType = providerFinder.getBrowseType();
                switch (searchType) {
                    case 1:
                        // open the finder's web page, else call its phone number
                        if (!TextUtils.isEmpty(providerFinder.getUrl())) {
                            WebViewActivity.startFromActivity(
                                    activity,
                                    providerFinder.getUrl(),
                                    providerFinder.getTitle(),
                                    null);
                        } else if (!TextUtils.isEmpty(providerFinder.getPhoneNumber())) {
                            AppUtils.dialPhone(activity, providerFinder.getPhoneNumber());
                        }
                        break;
                    case 4:
                        FindADoctorActivity.startWithAnthemCode(
                                activity,
                                4,
                                getMedicalTypeLabel(response.getSubCategoryId()),
                                anthemCode);
                        break;
                    case 5:
                        FindADoctorActivity.startWithAnthemCode(
                                activity,
                                5,
                                getMedicalTypeLabel(response.getSubCategoryId()),
                                anthemCode);
                        break;
                    case 6:
                        FindADoctorActivity.startWithAnthemCode(
                                activity,
                                6,
                                getMedicalTypeLabel(response.getSubCategoryId()),
                                anthemCode);
                        break;
                    case 7:
                        FindADoctorActivity.startWithAnthemCode(
                                activity,
                                7,
                                "",
                                anthemCode);
                        break;
                }
            }
        }
    }

    /**
     * Same dispatch as openProviderFinder. This version tolerates missing back-view details, uses
     * the V2 web view and finder activity, takes labels from getMedicalSubTypeLabel, and also
     * passes the finder's title and client-facing name.
     */
    public void openProviderFinderV2(BaseActivity activity, SubCategoryResponse response) {
        if (activity == null || response == null) {
            return;
        }
        List<ProviderFinder> providerFinderList = response.getBackViewDetails() != null ? response.getBackViewDetails().getProviderFinders() : null;

        if (providerFinderList != null) {
            if (!providerFinderList.isEmpty()) {
                ProviderFinder providerFinder = providerFinderList.get(0);
                String anthemCode = "";
                if (!TextUtils.isEmpty(providerFinder.getAnthemCode())) {
                    anthemCode = providerFinder.getAnthemCode();
                }
                int searchType = providerFinder.getBrowseType();
                switch (searchType) {
                    case 1:
                        // open the finder's web page, else call its phone number
                        if (!TextUtils.isEmpty(providerFinder.getUrl())) {
                            WebViewActivityV2.startFromActivity(
                                    activity,
                                    providerFinder.getUrl(),
                                    providerFinder.getTitle(),
                                    null);
                        } else if (!TextUtils.isEmpty(providerFinder.getPhoneNumber())) {
                            AppUtils.dialPhone(activity, providerFinder.getPhoneNumber());
                        }
                        break;
                    case 4:
                        FindADoctorActivityV2.launchFromDeepLink(
                                activity,
                                4,
                                getMedicalSubTypeLabel(response.getSubCategoryId()),
                                anthemCode, providerFinder.getTitle(), providerFinder.getClientFacingName());
                        break;
                    case 5:
                        FindADoctorActivityV2.launchFromDeepLink(
                                activity,
                                5,
                                getMedicalSubTypeLabel(response.getSubCategoryId()),
                                anthemCode, providerFinder.getTitle(), providerFinder.getClientFacingName());
                        break;
                    case 6:
                        FindADoctorActivityV2.launchFromDeepLink(
                                activity,
                                6,
                                getMedicalSubTypeLabel(response.getSubCategoryId()),
                                anthemCode, providerFinder.getTitle(), providerFinder.getClientFacingName());
                        break;
                    case 7:
                        FindADoctorActivityV2.launchFromDeepLink(
                                activity,
                                7,
                                "",
                                anthemCode, providerFinder.getTitle(), providerFinder.getClientFacingName());
                        break;
                }
            }
        }
    }

    /**
     * Both ids must be non-empty, otherwise the view shows no plans. The first section whose slug
     * equals sectionSlug, ignoring case, has every plan's bookmark set to whether its carrier plan
     * id equals carrierPlanId. This makes the bookmark exclusive within that section. For example,
     * plans P1 and P2 with carrierPlanId P2 end as P1 false and P2 true. Other sections are
     * untouched. The whole list is written back even when no section matched.
     */
    public void updateSectionBookmark(String carrierPlanId, String sectionSlug, InsuranceView view) {
        boolean isValid = !(UiUtils.isEmptyText(carrierPlanId) || UiUtils.isEmptyText(sectionSlug));
        if (!isValid) {
            view.showNoPlans();
            return;
        }
        DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 2001L);
        if (dbResponse != null) {
            // The anonymous TypeToken subclass keeps the generic List<Section> type at runtime, so
            // Gson builds Section objects rather than generic maps.
            Type sectionType = new TypeToken<List<Section>>() {
            }.getType();
            List<Section> sections = new Gson().fromJson(dbResponse.getResponse(), sectionType);
            if (sections != null && !sections.isEmpty()) {
                for (Section section : sections) {
                    if (section == null || UiUtils.isEmptyText(section.getSectionSlug()))
                        continue;
                    if (section.getSectionSlug().equalsIgnoreCase(sectionSlug)) {
                        if (section.getWidget() != null) {
                            if (section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {
                                for (Plan plan : section.getWidget().getData()) {
                                    if (plan != null) {
                                        plan.setBookmarked(TextUtils.equals(plan.getSfdcCarrierPlanId(), carrierPlanId));
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(sections);
            DbResponse response = new DbResponse(2001L, json);
            // Removing the old row first leaves a single DbResponse under key 2001 once the async
            // save completes. view.showLoading is passed as the save's callback.
            DbUtils.deleteByKey(DbResponse.class, 2001L);
            DbUtils.saveEntityAsync(response, view::showLoading);
        } else {
            view.showNoPlans();
        }
    }

    /**
     * For each section, findBookmarkedPlan picks the bookmark whose plan type matches the section
     * slug. Plans in that section are flagged by equality with that bookmark's carrier plan id.
     * Sections without a matching bookmark keep their stored flags. After saving, the DbResponse
     * rows and loaded flags for categories 4, 5 and 6 are cleared.
     */
    public void applyBookmarksAndRefresh(List<BookmarkedPlan> bookmarkedPlans, DentalScreenListener screenListener) {
        // With no bookmarks the listener is told at once. Processing still continues below, where
        // findBookmarkedPlan returns null for every section, so no flags change before the list is
        // saved again.
        if (bookmarkedPlans == null || bookmarkedPlans.isEmpty()) {
            if (screenListener != null) {
                screenListener.onDataRefreshed();
            }
        }
        // update last response with new bookmarks
        DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 2001L);

        if (dbResponse != null) {
            Type sectionType = new TypeToken<List<Section>>() {
            }.getType();
            List<Section> sections = new Gson().fromJson(dbResponse.getResponse(), sectionType);
            if (sections != null && !sections.isEmpty()) {
                for (Section section : sections) {
                    if (section == null || UiUtils.isEmptyText(section.getSectionSlug()))
                        continue;

                    final BookmarkedPlan matchingPlan = findBookmarkedPlan(bookmarkedPlans, section.getSectionSlug());
                    if (matchingPlan != null && section.getWidget() != null &&
                            section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {
                        for (Plan plan : section.getWidget().getData()) {
                            if (plan != null) {
                                plan.setBookmarked(TextUtils.equals(plan.getSfdcCarrierPlanId(), matchingPlan.getSfdcCarrierPlanId()));
                            }
                        }
                    }
                }
            }

            Gson gson = new Gson();
            String json = gson.toJson(sections);
            DbResponse response = new DbResponse(2001L, json);
            DbUtils.deleteByKey(DbResponse.class, 2001L);
            // The listener is notified through the save's completion callback. Without a listener,
            // null is passed and nothing is notified.
            DbUtils.saveEntityAsync(response, screenListener != null ? (() -> {
                screenListener.onDataRefreshed();
            }) : null);
            // Deleting these rows and marking them not loaded means DbUtils.isCategoryDataLoaded
            // reports false for them until the data is stored again.
            DbUtils.deleteByKey(DbResponse.class, 4L);
            DbUtils.setCategoryDataLoaded(4L, false);
            DbUtils.deleteByKey(DbResponse.class, 5L);
            DbUtils.setCategoryDataLoaded(5L, false);
            DbUtils.deleteByKey(DbResponse.class, 6L);
            DbUtils.setCategoryDataLoaded(6L, false);
        } else {
            if (screenListener != null) {
                screenListener.onDataRefreshed();
            }
        }
    }

    /**
     * Returns the first non-null bookmark whose plan type equals the slug, ignoring case, or null
     * if none does. For example, plan type "Medical" matches slug "medical". Entries with an empty
     * plan type are skipped.
     */
    private BookmarkedPlan findBookmarkedPlan(List<BookmarkedPlan> bookmarkedPlans, String sectionSlug) {
        if (bookmarkedPlans == null || bookmarkedPlans.isEmpty()) {
            return null;
        }
        for (BookmarkedPlan plan : bookmarkedPlans) {
            if (plan == null || UiUtils.isEmptyText(plan.getPlanType()))
                continue;

            if (plan.getPlanType().equalsIgnoreCase(sectionSlug)) {
                return plan;
            }
        }
        return null;
    }
}
