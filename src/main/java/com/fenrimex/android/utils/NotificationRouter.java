/*
 * Turns a tapped notification, or a bare category or subcategory id, into navigation: a new
 * activity, a fragment pushed through FragmentNavigator, a web view on a relative route, a consent
 * dialog, or a phone dial. routeNotificationByType dispatches on the notification type and hands
 * category and subcategory work to routeCategoryId and routeSubCategory. Those look up locally
 * stored rows through DbUtils and then call small private openers. Most routes are gated by
 * AppUtils.isFeatureEnabled flags, and many branches still report the request as handled when a
 * flag is off and nothing is shown. The class holds no mutable state, so the public entry points
 * do not depend on call order.
 */
package com.fenrimex.android.utils;

import app.analytics.AnalyticsEvent;

import payroll.ui.PayrollFragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.PxCategoryVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.db.greendao.models.UrgentHelpVo;
import com.fenrimex.android.network.models.response.announcements.AnnouncementData;
import com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel;
import com.fenrimex.android.ui.accounts.v2.activity.LinkedAccountActivityV2;
import com.fenrimex.android.ui.common.activities.OfferApprovalWebViewActivity;
import com.fenrimex.android.ui.common.activities.PXRoutesWebviewActivityV2;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.ui.dependents.v2.activities.InviteActivityV2;
import com.fenrimex.android.ui.zenvara.v2.EmployerNoticesActivityV2;
import com.fenrimex.android.ui.feed.activity.FeedWebviewActivity;
import com.fenrimex.android.ui.feedback.v2.activity.FeedbackActivityV2;
import com.fenrimex.android.ui.finances.activity.ExploreWebviewActivity;
import com.fenrimex.android.ui.help.HelpActivityV2;
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelPlan;
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelSection;
import com.fenrimex.android.ui.evribex.activity.EvribexWebViewActivity;
import com.fenrimex.android.ui.myglobal.MyGlobalDetailActivity;
import com.fenrimex.android.ui.openenrollments.activities.OpenEnrollmentActivity;
import com.fenrimex.android.ui.origin.activity.OriginSSOActivity;
import com.fenrimex.android.ui.perks.activities.PerksDetailActivity;
import com.fenrimex.android.ui.provider.activities.FindADentistActivity;
import com.fenrimex.android.ui.provider.activities.FindADoctorActivity;
import com.fenrimex.android.ui.provider.activities.FindAminoDoctorActivity;
import com.fenrimex.android.ui.provider.v2.activity.FindADentistActivityV2;
import com.fenrimex.android.ui.provider.v2.activity.FindADoctorActivityV2;
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2;
import com.fenrimex.android.ui.rightway.activities.LaunchRightwayActivity;
import com.fenrimex.android.ui.rightway.activities.RightwayRXActivity;
import com.fenrimex.android.ui.rtw.activity.RTWWebviewActivity;
import com.fenrimex.android.ui.ssoapp.SSOAppWebviewActivity;
import com.fenrimex.android.ui.totalRewards.TotalRewardsWebviewActivity;

import app.wellbeing2.ToolbarFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.announcements3.AnnouncementDetailFragment;
import app.claims.ClaimsFragment;
import feedanalytics.FeedAnalytics;
import app.feed.FeedPresenter;
import app.idcards.IdCardsDialogFragment;
import app.notification.listener.NotificationSelectionListener;
import app.ui.support.SupportFragment;
import app.quanotix.QuanoTixHomeFragment;
import app.travel.ui.GlobalTravelFragment;
import app.travel.ui.TravelPlanFragment;
import auth.IdCardsMainFragment;
import cases.CaseListFragment;
import commuter.ui.CommuterBenefitsFragment;
import library.ui.MyLibraryFragment;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.ui.dashboard.v3.fragments.AppsDashboardFragment;
import com.fenrimex.android.ui.enrollments.v2.EnrollmentsFragment;
import com.fenrimex.android.ui.quanotix.v2.views.QuanoTixFragment;
import com.fenrimex.android.ui.quanotix.v2.views.PelroToFragment;
import com.fenrimex.android.ui.help.ContactsHelpFragment;
import com.fenrimex.android.ui.insurances.common.fragment.IdCardDetailFragment;

/**
 * Static-only router. Every boolean entry point returns true when a route was chosen for the id or
 * type, which does not always mean a screen opened; false means no route matched or a required row
 * or precondition was missing.
 */
public class NotificationRouter {
    /**
     * Log tag passed to LogUtils.reportError when JSON or number parsing of a notification payload
     * fails.
     */
    public static final String TAG = "Z";
    // Helpers ----------------------------------------------------------

    private static void openRetirementBenefits(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // The retirement page opens only when the PX category row with id 13 is stored locally;
        // without it the method returns silently, and its callers cannot tell that nothing opened.
        PxCategoryVo vo = DbUtils.loadById(PxCategoryVo.class, 13L);
        if (vo != null) {
            String url = "/benefits/pir/p/Retirement?enrolled=true";
            String title = UiUtils.getAppString(R.string.retirement);
            PXRoutesWebviewActivityV2.launch(activity, url, title, false);
        }
    }

    private static void openRightwayRxCategory(BaseActivity activity, int logType) {
        if (activity == null) {
            return;
        }
        // The category row 29 must exist and be marked applicable before the screen launches, and
        // its description becomes the screen title.
        Category category = DbUtils.loadById(Category.class, 29L);
        if (category != null && category.getIsApplicable()) {
            RightwayRXActivity.launch(activity, category.getDescription(), logType, null, null);
        }
        // These two analytics events are sent even when the launch above was skipped, so a click
        // is counted whether or not a screen opened.
        Bundle bundle = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.RIGHTWAY_DASHBOARD_HOMEPAGE_CLICKED.eventName, bundle);
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.CARE_CONCIERGE_SELECT.eventName, bundle);
    }

    private static void openRightwayRxPush(BaseActivity activity, int logType, NotificationVo vo) {
        if (activity == null) {
            return;
        }
        // The push id from the notification is forwarded to the launched screen. When the
        // notification or its id is missing, an empty string is sent instead, so the last argument
        // is never null.
        if (vo != null && !UiUtils.isEmptyText(vo.getSfdcPushNotificationID())) {
            RightwayRXActivity.launch(activity, "Rightway Rx", logType, "sendPush", vo.getSfdcPushNotificationID());
        } else {
            RightwayRXActivity.launch(activity, "Rightway Rx", logType, "sendPush", "");
        }
        // As in the category variant, analytics fire after every launch of this push path.
        Bundle bundle = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.RIGHTWAY_DASHBOARD_HOMEPAGE_CLICKED.eventName, bundle);
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.CARE_CONCIERGE_SELECT.eventName, bundle);
    }

    private static void openRightwayCategory(BaseActivity activity, int logType) {
        if (activity == null) {
            return;
        }
        // Same pattern as the category-29 opener, but keyed on category row 25 and launching a
        // different activity. The analytics below are again unconditional.
        Category category = DbUtils.loadById(Category.class, 25L);
        if (category != null && category.getIsApplicable()) {
            LaunchRightwayActivity.launch(activity, category.getDescription(), logType, null, null);
        }
        Bundle bundle = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.RIGHTWAY_DASHBOARD_HOMEPAGE_CLICKED.eventName, bundle);
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.CARE_CONCIERGE_SELECT.eventName, bundle);
    }

    private static void openRightwayPush(BaseActivity activity, int logType, NotificationVo vo) {
        if (activity == null) {
            return;
        }
        // The push variant always launches, with a fixed title rather than a stored category
        // description, so it does not depend on any local row.
        if (vo != null && !UiUtils.isEmptyText(vo.getSfdcPushNotificationID())) {
            LaunchRightwayActivity.launch(activity, "Rightway", logType, "sendPush", vo.getSfdcPushNotificationID());
        } else {
            LaunchRightwayActivity.launch(activity, "Rightway", logType, "sendPush", "");
        }
        Bundle bundle = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.RIGHTWAY_DASHBOARD_HOMEPAGE_CLICKED.eventName, bundle);
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.CARE_CONCIERGE_SELECT.eventName, bundle);
    }

    // SubCategory / Category routing ------------------------------------

    /**
     * Handles a notification that targets a specific subcategory and/or category.
     * Tries [routeSubCategory] first and falls back to [routeCategoryId].
     *
     * @param activity   host activity
     * @param categoryId category ID from the notification payload
     * @param vo         full notification model, passed through to [routeSubCategory]
     */
    public static boolean handleSubCategoryNotification(BaseActivity activity, Long categoryId, Long subCategoryId, NotificationVo vo) {
        // The subcategory route is tried first, and the category route is used only when it
        // returns false. categoryId is unboxed with longValue() on the fallback path, so it must
        // be non-null whenever the subcategory route can fail.
        boolean result = routeSubCategory(activity, subCategoryId, vo);
        if (!result) {
            result = routeCategoryId(activity, categoryId.longValue());
        }
        return result;
    }

    /**
     * Routes a notification to a screen by its notification type.
     *
     * @return true if the notification was handled
     */
    public static boolean routeNotificationByType(BaseActivity activity, NotificationVo vo, NotificationSelectionListener listener) {
        // A finishing or destroyed activity is rejected before anything is started from it.
        // Reporting false lets the caller treat the notification as unhandled.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        // vo is dereferenced without a null check, so callers must pass a notification. Each case
        // either returns a helper's boolean or returns a fixed true, and the fixed true stands
        // even when a feature flag blocks the screen.
        switch (vo.getNotificationType()) {
            case -1:
                // Only the first call-to-action is examined. Only type "SSO" with a non-empty
                // value opens the universal link. The case returns true in every path, including
                // an empty CTA list.
                if (vo.getCta() != null && !vo.getCta().isEmpty()) {
                    NotificationCallToActionModel ctaVo = vo.getCta().get(0);
                    if (ctaVo != null && !UiUtils.isEmptyText(ctaVo.getType()) && ctaVo.getType().equals("SSO")
                            && !UiUtils.isEmptyText(ctaVo.getValue())) {
                        PXRoutesWebviewActivityV2.Companion.launchWithUniversalLink(activity, ctaVo.getValue(), "", true, false);
                    }
                }
                return true;
            case 0:
                // Feedback opens only when extraParam1 is exactly "1" and the settings flag is on.
                // The case returns false either way, so callers see this type as unhandled even
                // after the screen starts.
                if (!TextUtils.isEmpty(vo.getExtraParam1()) && vo.getExtraParam1().equals("1") && AppUtils.isFeatureEnabled("settings")) {
                    activity.startActivity(new Intent(activity, FeedbackActivityV2.class));
                }
                return false;
            case 1:
                // Types 1, 2, 4 and 5 map to fixed category ids and pass through routeCategoryId's
                // result: type 1 goes to 9, type 2 to 15, type 4 to 10 and type 5 to 13.
                return routeCategoryId(activity, 9L);
            case 2:
                return routeCategoryId(activity, 15L);
            case 3:
                // Type 3 reads extraParam1 and extraParam2 as a claim id and a status;
                // openTaxSavingWithParam documents the cases.
                return openTaxSavingWithParam(activity, vo);
            case 4:
                return routeCategoryId(activity, 10L);
            case 5:
                return routeCategoryId(activity, 13L);
            case 6:
                if (AppUtils.isFeatureEnabled("helpV2")) {
                    // extraParam1 is handed to the case list fragment as its argument. The case
                    // reports true even when the helpV2 flag is off.
                    FragmentNavigator.addFragmentOptionalBackStack(activity, CaseListFragment.newInstance(vo.getExtraParam1()), CaseListFragment.TAG, true);
                }
                return true;
            case 7:
                if (AppUtils.isFeatureEnabled("helpV2")) {
                    // Opens the same help screen as routeCategoryId case 12.
                    AppUtils.openHelpScreen(activity, UiUtils.getAppString(2131821208), "");
                }
                return true;
            case 8:
                // Employer notices open only with the settings flag on and notices not hidden. The
                // listing analytics event below is logged in both cases.
                if (AppUtils.isFeatureEnabled("settings") && !AppUtils.isEmployerNoticesHidden()) {
                    EmployerNoticesActivityV2.launchWithAttachment(activity, vo.getExtraParam1());
                }
                AnalyticsTracker.logZenvaRaListing();
                return true;
            case 9:
                return openInviteNotification(activity, vo);
            case 10:
                if (AppUtils.isFeatureEnabled("settings")) {
                    LinkedAccountActivityV2.startLinkedAccounts(activity);
                }
                return true;
            case 11:
                if (AppUtils.isFeatureEnabled("settings")) {
                    activity.startActivity(new Intent(activity, FeedbackActivityV2.class));
                }
                return true;
            case 14:
                if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
                    // extraParam1 is used directly as the web view address and the notification
                    // title as the page title.
                    WebViewActivityV2.startFromActivity(activity, vo.getExtraParam1(), vo.getTitle(), null);
                }
                return true;
            case 15:
                if (AppUtils.isFeatureEnabled("otherBenefits")) {
                    openRetirementBenefits(activity);
                }
                return true;
            case 16:
                // Types 16 and 21 pass 5 as the log type, while the category routes for the same
                // screens pass 1. This lets the target screen distinguish push launches from
                // dashboard launches by that value.
                openRightwayPush(activity, 5, vo);
                return true;
            case 17:
                openFeedPost(activity, vo);
                return true;
            case 18:
                // The listener is used only when the RTW payload asks for consent; see
                // openRtwNotification.
                openRtwNotification(activity, vo, listener);
                return true;
            case 19:
                openOriginSso(activity);
                return true;
            case 20:
                openAnnouncementFromMetadata(activity, vo);
                return true;
            case 21:
                openRightwayRxPush(activity, 5, vo);
                return true;
            case 22:
                openOfferApproval(activity, vo);
                return true;
            case 23:
                // Type 23 takes its URL from extraParam2 and always passes true for the enrolled
                // flag.
                openSsoApp(activity, true, vo.getExtraParam2());
                return true;
            default:
                // Only unrecognised types record the generic click analytics here; none of the
                // handled cases above call trackNotificationClick.
                trackNotificationClick(vo);
                return false;
        }
    }

    /**
     * Routes [subCategoryId] to the correct screen using DB lookups for providers,
     * urgent help, PX virtual care, travel plans and perks, and fixed IDs for system sections.
     *
     * @param activity      host activity context; returns false when null
     * @param subCategoryId subcategory ID; null or 0 returns false
     * @param vo            notification model
     */
    public static boolean routeSubCategory(BaseActivity activity, Long subCategoryId, NotificationVo vo) {
        // The null-activity check runs before any database read, so a missing host costs nothing.
        if (activity == null) {
            return false;
        }
        // A null or zero id means the payload names no subcategory. Returning false makes
        // handleSubCategoryNotification fall back to the category id.
        if (subCategoryId == null || subCategoryId == 0) {
            return false;
        }
        SubCategory subCategory = DbUtils.loadById(SubCategory.class, subCategoryId);
        // Existence gate: a subcategory missing from the local table is rejected. Ids 604 and 605
        // pass regardless, and 402 and 502 pass only with the healthcare flag on. For example, a
        // missing 1401 returns false here, while a missing 604 continues to the vision helper.
        if (subCategory == null && subCategoryId != 604 && subCategoryId != 605) {
            if (subCategoryId != 402 && subCategoryId != 502) {
                return false;
            } else {
                if (!AppUtils.isFeatureEnabled("healthcare")) {
                    return false;
                }
            }
        }
        switch (subCategoryId.intValue()) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210: {
                // Provider subcategories 201 to 210 load the ProviderVo stored under the same id.
                // A missing row gives false; otherwise openProviderSearch runs, and it always
                // returns true.
                ProviderVo providerVo = DbUtils.loadById(ProviderVo.class, subCategoryId);
                if (providerVo == null) return false;
                return openProviderSearch(activity, providerVo);
            }

            case 301:
            case 304:
            case 305: {
                // Urgent help rows are keyed by the subcategory id itself. 303 sits between these
                // ids but is routed separately to openQuanoTix.
                UrgentHelpVo urgentHelpVo = DbUtils.loadById(UrgentHelpVo.class, subCategoryId);
                if (urgentHelpVo != null) {
                    return openUrgentHelp(activity, urgentHelpVo);
                }
                return false;
            }

            case 303:
                return openQuanoTix(activity);

            case 401:
                // The ID card subcategories 401, 501, 601 and 1403 each call a show helper bound
                // to a different card type. They return false only when no card of that type is
                // stored.
                return showIdCardConsent(activity);

            case 402:
                // Reaching 402 with the flag off happens only when the row exists. In that case
                // the case returns true without opening anything.
                if (AppUtils.isFeatureEnabled("healthcare")) {
                    MedicalNavigationHelper.getInstance().openMedicalCategory(activity, subCategoryId.intValue());
                }
                return true;

            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
            case 3001:
                // These medical subcategories open without any flag check, and the helper receives
                // the raw id to pick the section.
                MedicalNavigationHelper.getInstance().openMedicalCategory(activity, subCategoryId.intValue());
                return true;

            case 501:
                return showIdCardHealthcare(activity);

            case 502:
                if (AppUtils.isFeatureEnabled("healthcare")) {
                    DentalNavigator.getInstance().openDentalSection(activity, subCategoryId.intValue());
                }
                return true;

            case 503:
            case 504:
                // 503 and 504 go to the dental helper ungated, unlike 502 above.
                DentalNavigator.getInstance().openDentalSection(activity, subCategoryId.intValue());
                return true;

            case 601:
                return showIdCardDialog(activity);

            case 602:
            case 603:
            case 604:
            case 605:
                // Vision subcategories 602 to 605 leave the eligibility decision to the helper and
                // always report true here.
                VisionBenefitsHelper.getInstance().openVisionCategoryIfEligible(activity, subCategoryId.intValue());
                return true;

            case 702:
            case 703:
            case 707:
                if (AppUtils.isFeatureEnabled("otherBenefits")) {
                    // Returns true even when the flag is off or the PX row 2003 is absent, because
                    // openTaxSavingBenefits returns silently in that case.
                    openTaxSavingBenefits(activity);
                }
                return true;

            case 704:
            case 705:
            case 706:
                if (AppUtils.isFeatureEnabled("otherBenefits")) {
                    // Same rule as the tax-saving ids: true regardless of whether the income
                    // protection page actually opens.
                    openIncomeProtection(activity);
                }
                return true;

            case 1001:
            case 1002:
            case 1003:
                // The subcategory id doubles as the PXPelroToVo primary key.
                return openPelroTo(activity, subCategoryId);

            case 1401:
            case 1402:
                // 1401 with the healthcare flag searches for a "personal_travel" section. 1402, or
                // 1401 with the flag off, skips the search and opens MyGlobalDetailActivity with
                // the id.
                if (subCategoryId == 1401 && AppUtils.isFeatureEnabled("healthcare")) {
                    // Opens the first personal travel plan
                    List<GlobalTravelSection> globalTravelSections = DbUtils.loadGlobalTravelSections();
                    if (globalTravelSections != null && !globalTravelSections.isEmpty()) {
                        for (GlobalTravelSection section : globalTravelSections) {
                            if (section != null && section.getSectionSlug() != null && section.getSectionSlug().equals("personal_travel") && section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {
                                for (GlobalTravelPlan travelPlanData : section.getWidget().getData()) {
                                    if (travelPlanData != null) {
                                        // The first non-null plan of the first qualifying section
                                        // is tagged with subcategory 2002 and the section title
                                        // before the fragment gets it. 2002 is the id that case
                                        // 2002 below matches on. For sections [A(no plans), B
                                        // "Travel" with plans [null, P]], P is tagged 2002 and
                                        // "Travel", its fragment opens, and the method returns
                                        // true.
                                        travelPlanData.setSubCategoryId(2002L);
                                        travelPlanData.setTitle(section.getTitle());
                                        TravelPlanFragment fragment = TravelPlanFragment.newInstance(travelPlanData);
                                        FragmentNavigator.addFragmentOptionalBackStack(activity, fragment, TravelPlanFragment.TAG, true);
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    // False when no personal_travel section holds a non-null plan;
                    // MyGlobalDetailActivity is not tried as a fallback in that case.
                    return false;
                }
                MyGlobalDetailActivity.start(activity, subCategoryId.intValue());
                return true;

            case 1403:
                return showIdCardBenefit(activity);

            case 2002: {
                // Opens the travel plan that belongs to this subcategory
                List<GlobalTravelSection> globalTravelSections = DbUtils.loadGlobalTravelSections();
                if (globalTravelSections != null && !globalTravelSections.isEmpty()) {
                    for (GlobalTravelSection section : globalTravelSections) {
                        if (section != null && section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {
                            for (GlobalTravelPlan travelPlanData : section.getWidget().getData()) {
                                // Long.equals against the boxed subCategoryId, which can only be
                                // 2002 in this case, so the first plan carrying subcategory 2002
                                // in any section wins. A plan with a null id is skipped.
                                if (travelPlanData != null && travelPlanData.getSubCategoryId() != null && travelPlanData.getSubCategoryId().equals(subCategoryId)) {
                                    TravelPlanFragment fragment = TravelPlanFragment.newInstance(travelPlanData);
                                    FragmentNavigator.addFragmentOptionalBackStack(activity, fragment, TravelPlanFragment.TAG, true);
                                    return true;
                                }
                            }
                        }
                    }
                }
                // False when no stored plan carries this subcategory id.
                return false;
            }

            default: {
                // Perks are recognised by their decimal form starting with "8". For example, 812
                // becomes "812" and qualifies if DbUtils finds a perk for it. openPerksDetail
                // repeats both checks before launching.
                if (subCategoryId > 0 && String.valueOf(subCategoryId).startsWith("8") && DbUtils.findPerkBySubCategoryId(subCategoryId) != null) {
                    openPerksDetail(activity, subCategoryId);
                    return true;
                }
                // Any other id is tried as an urgent help row. For example, 999 with no stored row
                // returns false.
                UrgentHelpVo subCatVo = DbUtils.loadById(UrgentHelpVo.class, subCategoryId);
                if (subCatVo == null) {
                    return false;
                }
                return openUrgentHelp(activity, subCatVo);
            }
        }
    }

    private static void openTaxSavingBenefits(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // The tax-saving page needs PX row 2003, and its absence is silent. The benefits route
        // always passes false as the last launch flag, unlike the finances openers further down.
        PxCategoryVo vo = DbUtils.loadById(PxCategoryVo.class, 2003L);
        if (vo != null) {
            String url = "/benefits/pir/p/TaxSaving?enrolled=true";

            String title = UiUtils.getAppString(R.string.taxsaving_securities);
            PXRoutesWebviewActivityV2.launch(activity, url, title, false);
        }
    }

    private static void openTotalRewardsStatement(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // The statement opens only when category 2007 exists and is applicable.
        Category category = DbUtils.loadById(Category.class, 2007L);
        if (category != null && category.getIsApplicable()) {
            TotalRewardsWebviewActivity.start(activity, "/total-rewards/statement", UiUtils.getAppString(R.string.total_rewards_statement));
        }
    }

    private static boolean openPelroTo(BaseActivity activity, Long pelroToId) {
        // There is no activity null check here; the only caller reaches this after
        // routeSubCategory's own check. A stored row gives true even when the find_care flag stops
        // the web view.
        PXPelroToVo pelroToVo = DbUtils.loadById(PXPelroToVo.class, pelroToId);
        if (pelroToVo != null) {
            if (AppUtils.isFeatureEnabled("find_care")) {
                WebViewActivityV2.startFromActivity(activity, pelroToVo.getUrl(), pelroToVo.getProviderName(), null);
            }
            return true;
        }
        return false;
    }

    private static boolean openQuanoTix(BaseActivity activity) {
        if (activity == null) {
            return false;
        }
        // Category 10 must exist and be applicable, otherwise false. routeSubCategory case 303
        // passes that false on, while routeCategoryId case 10 ignores it.
        Category category = DbUtils.loadById(Category.class, 10L);
        if (category == null || !category.getIsApplicable()) {
            return false;
        }
        if (AppUtils.isFeatureEnabled("find_care")) {
            Fragment fragment = new PelroToFragment();
            // The fragment's arguments come from one of two AppUtils.buildArgs sets, chosen by
            // whether DbUtils considers the category ready.
            if (DbUtils.isCategoryReady(category)) {
                fragment.setArguments(AppUtils.buildArgs(1));
            } else {
                fragment.setArguments(AppUtils.buildArgs(2));
            }
            FragmentNavigator.addFragmentOptionalBackStack(activity,
                    fragment, PelroToFragment.TAG12, true);
        }
        // True even when the find_care flag blocks the fragment, because the category check above
        // already passed.
        return true;
    }

    private static boolean showIdCardDialog(BaseActivity activity) {
        // Looks up the card of type 3. A consent dialog is shown first when AppUtils can build one
        // from the card's consent details; otherwise the card detail fragment opens if healthcare
        // is enabled. The method returns true whenever a card exists, even if nothing is shown.
        IdCardVo cardVo = DbUtils.findIdCardByTypeAndContact(3);
        if (cardVo != null) {
            Dialog dialog = AppUtils.createConsentDialog(activity, cardVo.getConsentDetails(), null);
            if (dialog != null) {
                dialog.show();
            } else {
                if (AppUtils.isFeatureEnabled("healthcare")) {
                    IdCardDetailFragment.Factory factory = IdCardDetailFragment.FACTORY;
                    FragmentNavigator.addFragmentOptionalBackStack(activity, factory.newInstance(cardVo), factory.getTag(), true);
                }
            }
            return true;
        }
        return false;
    }

    private static void openWorkplace(BaseActivity activity, String title, boolean isEnrolled) {
        if (activity == null) {
            return;
        }
        // Fixed relative route. Title and enrolled flag come straight from routePxCategory, which
        // skips the PX row check for this id.
        String url = "/workplace";
        PXRoutesWebviewActivityV2.launch(activity, url, title, isEnrolled);
    }

    public static void trackNotificationClick(NotificationVo notificationVo) {
        // The target label is computed first because it feeds the second, composite analytics
        // event below.
        String target = CategoryUtils.getNotificationTarget(notificationVo);
        // The first event carries notification id, extraParam1 as the case attachment, and the
        // type as a string.
        Bundle bundle = new RequestBundleBuilder()
                .setNotificationId(notificationVo.getId())
                .setCaseAttachment(notificationVo.getExtraParam1())
                .setNotificationType(String.valueOf(notificationVo.getNotificationType()))
                .toBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.NOTIFICATION_CLICKED.eventName, bundle);
        // A null title becomes "", and titles longer than 10 characters are cut to their first 11.
        // For example, "Open enrollment" (15 characters) becomes "Open enroll", while a
        // 10-character title is kept whole.
        String title = notificationVo.getTitle() == null ? "" : notificationVo.getTitle();
        if (title.length() > 10) {
            title = title.substring(0, 11);
        }
        // The second event's name itself is built as "date | target | title" from the creation
        // date and is sent with no bundle.
        AnalyticsTracker.trackBundle(DateUtils.formatIsoToDateOnly(notificationVo.getCreatedAt()) + " | " + target + " | " + title, null);
    }

    private static void openAnnouncement(BaseActivity activity, AnnouncementData announcement) {
        // Shared by both announcement paths; the fragment is pushed under the tag provided by its
        // companion.
        AnnouncementDetailFragment fragment = AnnouncementDetailFragment.Companion.newInstance(announcement, true);
        FragmentNavigator.addFragmentOptionalBackStack(activity, fragment, AnnouncementDetailFragment.Companion.getTag(), true);
    }

    private static boolean openProviderSearch(BaseActivity activity, ProviderVo providerVo) {

        // The code is normalised to "" so the doctor screens below never receive null.
        String anthemCode = "";
        if (!TextUtils.isEmpty(providerVo.getAnthemCode())) {

            anthemCode = providerVo.getAnthemCode();

        }

        // Two parallel chains dispatch on browse type. The V2 screens, which also get the title
        // and client-facing name, run when find_care is on, and the legacy screens with fewer
        // arguments run when it is off. Types 3 and 9 go to dentist search, 4 to 7 and 10 to
        // doctor search with the type and code, 8 to startWithTitle, and anything else to a web
        // view on the provider URL.
        if (AppUtils.isFeatureEnabled("find_care")) {

            if (providerVo.getBrowseType() == 3) {

                FindADentistActivityV2.launchFromDeepLink(activity, 3, -1, providerVo.getTitle(), providerVo.getClientFacingName());

            } else if (providerVo.getBrowseType() == 4) {

                FindADoctorActivityV2.launchFromDeepLink(activity, 4, "", anthemCode, providerVo.getTitle(), providerVo.getClientFacingName());

            } else if (providerVo.getBrowseType() == 5) {

                FindADoctorActivityV2.launchFromDeepLink(activity, 5, "", anthemCode, providerVo.getTitle(), providerVo.getClientFacingName());

            } else if (providerVo.getBrowseType() == 6) {

                FindADoctorActivityV2.launchFromDeepLink(activity, 6, "", anthemCode, providerVo.getTitle(), providerVo.getClientFacingName());

            } else if (providerVo.getBrowseType() == 7) {

                FindADoctorActivityV2.launchFromDeepLink(activity, 7, "", anthemCode, providerVo.getTitle(), providerVo.getClientFacingName());

            } else if (providerVo.getBrowseType() == 8) {

                FindAminoDoctorActivity.startWithTitle(activity, providerVo.getTitle());

            } else if (providerVo.getBrowseType() == 9) {

                FindADentistActivityV2.launchFromDeepLink(activity, 9, -1, providerVo.getTitle(), providerVo.getClientFacingName());

            } else if (providerVo.getBrowseType() == 10) {

                FindADoctorActivityV2.launchFromDeepLink(activity, 10, "", anthemCode, providerVo.getTitle(), providerVo.getClientFacingName());

            } else {

                WebViewActivityV2.startFromActivity(activity, providerVo.getUrl(), providerVo.getTitle(), null);

            }

        } else if (providerVo.getBrowseType() == 3) {

            FindADentistActivity.startWithProviderType(activity, 3, -1);

        } else if (providerVo.getBrowseType() == 4) {

            FindADoctorActivity.startWithAnthemCode(activity, 4, "", anthemCode);

        } else if (providerVo.getBrowseType() == 5) {

            FindADoctorActivity.startWithAnthemCode(activity, 5, "", anthemCode);

        } else if (providerVo.getBrowseType() == 6) {

            FindADoctorActivity.startWithAnthemCode(activity, 6, "", anthemCode);

        } else if (providerVo.getBrowseType() == 7) {

            FindADoctorActivity.startWithAnthemCode(activity, 7, "", anthemCode);

        } else if (providerVo.getBrowseType() == 8) {

            FindAminoDoctorActivity.startWithTitle(activity, providerVo.getTitle());

        } else if (providerVo.getBrowseType() == 9) {

            FindADentistActivity.startWithProviderType(activity, 9, -1);

        } else if (providerVo.getBrowseType() == 10) {

            FindADoctorActivity.startWithAnthemCode(activity, 10, "", anthemCode);

        } else {

            WebViewActivity.startFromActivity(activity, providerVo.getUrl(), providerVo.getTitle(), null);

        }

        // Always true, including for unknown browse types, because the web view branch covers
        // them.
        return true;

    }

    private static boolean openUrgentHelp(BaseActivity activity, UrgentHelpVo urgentHelpVo) {

        // The phone number takes priority: a row with both a number and a URL dials and never
        // opens the page.
        if (!TextUtils.isEmpty(urgentHelpVo.getPhoneNumber())) {

            AppUtils.dialNumber(activity, urgentHelpVo.getPhoneNumber());

            return true;
        } else if (!TextUtils.isEmpty(urgentHelpVo.getUrl())) {
            if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
                WebViewActivityV2.startFromActivity(activity, urgentHelpVo.getUrl(), urgentHelpVo.getTitle(), null);
            }
            // The URL path returns true even when the dashboardAndSettings flag prevents the web
            // view.
            return true;
        }
        // Neither a number nor a URL yields false, which routeSubCategory passes on as unhandled.
        return false;
    }

    private static void openAnnouncementFromNotification(BaseActivity activity, NotificationVo vo) {
        // Missing fields become "" so the synthesised AnnouncementData never holds null for id,
        // title or body.
        String objectId = "";
        String title = "";
        String html = "";
        if (vo.getId() != null) {
            objectId = vo.getId();
        }
        if (vo.getTitle() != null) {
            title = vo.getTitle();
        }
        if (vo.getDescription() != null) {
            html = vo.getDescription();
        }
        // The description fills both HTML slots and the title both title slots, and the creation
        // date is left empty, since the notification carries no announcement date.
        openAnnouncement(activity, new AnnouncementData(1L, objectId, title, html, null, null, null, "", title, html));
    }

    private static boolean openTaxSavingWithParam(BaseActivity activity, NotificationVo vo) {
        // Requires PX row 2003. Without it the method returns false before reading either
        // parameter.
        PxCategoryVo vo2 = DbUtils.loadById(PxCategoryVo.class, 2003L);
        if (vo2 != null) {
            int claimsId = -1;
            int status = 1;
            try {
                if (!TextUtils.isEmpty(vo.getExtraParam1())) {
                    // extraParam1 is parsed and written back in normalised form on the caller's
                    // notification, so "0042" becomes "42".
                    claimsId = Integer.parseInt(vo.getExtraParam1());
                    vo.setExtraParam1(String.valueOf(claimsId));
                }
                if (!TextUtils.isEmpty(vo.getExtraParam2())) {
                    status = Integer.parseInt(vo.getExtraParam2());
                }
            } catch (NumberFormatException e) {
                // A parse failure in either field sets status back to 1.
                status = 1;
            }
            if (!TextUtils.isEmpty(vo.getExtraParam1())) {
                // Only status 1 opens the claim. For example, extraParam2 "2" with a valid claim
                // id returns false and shows nothing.
                if (String.valueOf(status).trim().equals("1")) {
                    ClaimsFragment claimId = ClaimsFragment.newInstanceWithClaim(String.valueOf(claimsId), "1", true);
                    FragmentNavigator.addFragmentOptionalBackStack(activity, claimId, ClaimsFragment.TAG, true);
                    return true;
                }
            } else {
                // Without a claim id the claims tab opens through category 1 and its result is
                // returned.
                return routeCategoryId(activity, 1L);
            }
        }
        return false;
    }

    private static boolean openInviteNotification(BaseActivity activity, NotificationVo vo) {
        // A terminated account returns false. Otherwise the method returns true even when the
        // settings flag keeps the invite screen closed, and extraParam1 selects the tab.
        if (!AppPref.isAccountTerminated()) {

            String tabId = vo.getExtraParam1();
            if (AppUtils.isFeatureEnabled("settings")) {
                InviteActivityV2.start(activity, tabId);
            }

        } else {
            return false;
        }
        return true;
    }

    private static void openAminoDoctor(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // Category row 23 must exist and be applicable; its description is the screen title.
        Category category = DbUtils.loadById(Category.class, 23L);
        if (category != null && category.getIsApplicable()) {
            FindAminoDoctorActivity.startWithTitle(activity, category.getDescription());
        }
    }

    private static void openAnnouncementFromMetadata(BaseActivity activity, NotificationVo vo) {
        if (activity == null) {
            return;
        }
        String title = "";
        // The announcement title is the first CTA's type field, or "" when there is no usable CTA.
        if (vo.getCta() != null && vo.getCta().size() > 0 && vo.getCta().get(0) != null) {
            title = vo.getCta().get(0).getType();
        }
        String metadata = vo.getMetadata();
        // Metadata is preferred, and extraParam2 is read only when metadata is empty. Each payload
        // must hold announcementId, createdAt and descriptionWithHtml. A missing key or invalid
        // JSON throws JSONException, which is reported and then falls through to building the
        // announcement from the notification's own fields.
        if (!UiUtils.isEmptyText(metadata)) {
            try {
                JSONObject jsonObject = new JSONObject(metadata);
                String id = jsonObject.getString("announcementId");
                String createdAt = jsonObject.getString("createdAt");
                String descriptionWithHtml = jsonObject.getString("descriptionWithHtml");
                // The early return stops the fallback below from opening a second announcement.
                openAnnouncement(activity, new AnnouncementData(1L, id, title, descriptionWithHtml, null, null, null, createdAt, title, descriptionWithHtml));
                return;
            } catch (JSONException e) {
                LogUtils.reportError(TAG, e.getMessage(), e.getCause(), true);
            }
        } else if (!UiUtils.isEmptyText(vo.getExtraParam2())) {
            try {
                JSONObject jsonObject = new JSONObject(vo.getExtraParam2());
                String id = jsonObject.getString("announcementId");
                String createdAt = jsonObject.getString("createdAt");
                String descriptionWithHtml = jsonObject.getString("descriptionWithHtml");
                openAnnouncement(activity, new AnnouncementData(1L, id, title, descriptionWithHtml, null, null, null, createdAt, title, descriptionWithHtml));
                return;
            } catch (JSONException e) {
                LogUtils.reportError(TAG, e.getMessage(), e.getCause(), true);
            }
        }
        // No usable JSON payload: build the announcement from the notification itself
        openAnnouncementFromNotification(activity, vo);
    }

    /**
     * Route to a category by its integer ID.
     *
     * @param activity the activity host
     * @param id       the category ID from the notification
     * @return true if the category was handled, false otherwise
     */
    public static boolean routeCategoryId(BaseActivity activity, long id) {
        // Same host guard as routeNotificationByType. Id 0 means no category was given.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        if (id == 0) return false;
        // Every matched case returns true, even when its flag is off and nothing opens; only the
        // default case returns false.
        switch ((int) id) {

            case 1:
                // Category 1 opens the claims screen on tab "1", the same target
                // openTaxSavingWithParam uses when it has no claim id.
                if (AppUtils.isFeatureEnabled("reimburse")) {
                    ClaimsFragment reimburseAndPlanFragment = ClaimsFragment.newInstanceForTab("1", true);
                    FragmentNavigator.addFragmentOptionalBackStack(activity, reimburseAndPlanFragment, ClaimsFragment.TAG, true);
                }
                break;

            case 2:
                openQuanoTixCategory(activity);
                break;

            case 3:
                if (AppUtils.isFeatureEnabled("find_care")) {
                    FragmentNavigator.addFragmentOptionalBackStack(activity, SupportFragment.newInstance(false), SupportFragment.TAG4, true);
                }
                break;

            case 4:
                MedicalNavigationHelper.getInstance().openHealthcareFragment(activity);
                break;

            case 5:
                DentalNavigator.getInstance().openDentalFeature(activity);
                break;

            case 6:
                VisionBenefitsHelper.getInstance().openHealthcareFinder(activity);
                break;

            case 8:
                // Returns true without opening anything when both the wellbeing flag and home are
                // disabled. If either one is enabled, the toolbar fragment is pushed.
                if (!AppUtils.isFeatureEnabled("wellbeing") && !AppUtils.isHomeEnabled())
                    return true;
                FragmentNavigator.addFragmentOptionalBackStack(activity, ToolbarFragment.Companion.newInstance(), ToolbarFragment.Companion.getTagName(), true);
                break;

            case 9:
                // This case uses the V3 flag check, choosing the full ID card screen when enabled
                // and the dialog fragment otherwise.
                if (AppUtils.isFeatureEnabledV3("dashboard"))
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new IdCardsMainFragment(), IdCardsMainFragment.Companion.getTag(), true);
                else
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new IdCardsDialogFragment(), IdCardsDialogFragment.Companion.getTag(), true);

                break;

            case 10:
                // openQuanoTix's result is ignored, so category 10 reports true even when its row
                // is missing or not applicable.
                openQuanoTix(activity);
                break;

            case 11:
                if (AppUtils.isFeatureEnabled("helpV2")) {
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new ContactsHelpFragment(), ContactsHelpFragment.TAG, true);
                }
                break;

            case 12:
                if (AppUtils.isFeatureEnabled("helpV2")) {
                    AppUtils.openHelpScreen(activity, UiUtils.getAppString(2131821208), "");
                }
                break;

            case 13:
                if (AppUtils.isFeatureEnabled("otherBenefits"))
                    openRetirementBenefits(activity);
                break;

            case 14:
                if (AppUtils.isFeatureEnabled("healthcare")) {
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new GlobalTravelFragment(), GlobalTravelFragment.TAG, true);
                }
                break;

            case 15:
                if (AppUtils.isFeatureEnabled("payroll"))
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new PayrollFragment(), PayrollFragment.TAG, true);
                break;

            case 16:
                if (AppUtils.isFeatureEnabled("settings")) {
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new EnrollmentsFragment(), EnrollmentsFragment.FRAGMENT_TAG, true);
                }
                break;

            case 17:
                OpenEnrollmentActivity.start(activity, false, null);
                break;

            case 18:
                if (AppUtils.isFeatureEnabled("helpV2")) {
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new CaseListFragment(), CaseListFragment.TAG, true);
                }
                break;

            case 19:
                // Mirrors openInviteNotification's terminated-account rule, but opens on the
                // default tab and returns true either way.
                if (!AppPref.isAccountTerminated() && AppUtils.isFeatureEnabled("settings")) {
                    InviteActivityV2.start(activity, "");
                }
                break;

            case 20:
                if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new CommuterBenefitsFragment(), CommuterBenefitsFragment.TAG, true);
                }
                break;

            case 21:
                if (AppUtils.isFeatureEnabled("settings")) {
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new MyLibraryFragment(), MyLibraryFragment.TAG, true);
                }
                break;

            case 22:
                // A stored preference, not a feature flag, chooses between the new and the old
                // home fragment.
                if (AppPref.isQuanotixV2Enabled()) {
                    FragmentNavigator.addFragmentOptionalBackStack(activity, new QuanoTixHomeFragment(), QuanoTixHomeFragment.Companion.getTag(), true);
                } else {
                    QuanoTixFragment quanoTixFragment = new QuanoTixFragment();
                    FragmentNavigator.addFragmentOptionalBackStack(activity, quanoTixFragment, QuanoTixFragment.TAG11, true);
                }
                break;

            case 23:
                openAminoDoctor(activity);
                break;

            case 24:
                openProviderList(activity);
                break;

            case 25:
                openRightwayCategory(activity, 1);
                break;

            case 27:
                openEvribex(activity);
                break;

            case 28:
                openOriginSso(activity);
                break;

            case 29:
                openRightwayRxCategory(activity, 1);
                break;

            case 2002:
                // The ids 2002, 2003 and 2007 match PX or category rows that the openers reload.
                // When a row is absent the opener returns silently, and this method still reports
                // true.
                openIncomeProtection(activity);
                break;

            case 2003:
                openTaxSavingBenefits(activity);
                break;

            case 2004:
                // Help, case 2008 and case 17 open without any feature flag check.
                activity.startActivity(new Intent(activity, HelpActivityV2.class));
                break;

            case 2007:
                openTotalRewardsStatement(activity);
                break;

            case 2008:
                FragmentNavigator.addFragmentOptionalBackStack(activity, new AppsDashboardFragment(), AppsDashboardFragment.Companion.getTag(), true);
                break;

            default:
                return false;
        }
        return true;
    }

    private static void openEvribex(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // The activity is started with a null second argument.
        EvribexWebViewActivity.start(activity, null);
    }

    private static boolean showIdCardHealthcare(BaseActivity activity) {
        // Same flow as showIdCardDialog, but for card type 2. It is used by subcategory 501.
        IdCardVo cardVo = DbUtils.findIdCardByTypeAndContact(2);
        if (cardVo != null) {
            Dialog dialog = AppUtils.createConsentDialog(activity, cardVo.getConsentDetails(), null);
            if (dialog != null) {
                dialog.show();
            } else {
                if (AppUtils.isFeatureEnabled("healthcare")) {
                    IdCardDetailFragment.Factory factory = IdCardDetailFragment.FACTORY;
                    FragmentNavigator.addFragmentOptionalBackStack(activity, factory.newInstance(cardVo), factory.getTag(), true);
                }
            }
            return true;
        }
        return false;
    }

    private static void openExploreFinances(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // The explore page needs PX row 2009, and its absence is silent.
        PxCategoryVo vo2 = DbUtils.loadById(PxCategoryVo.class, 2009L);
        if (vo2 != null) {
            String url = "/finances/Explore";
            ExploreWebviewActivity.launch(activity, url, UiUtils.getAppString(R.string.finances));
        }
    }

    public static void openFeedPost(BaseActivity activity, NotificationVo vo) {
        if (activity == null) {
            return;
        }
        if (vo == null) {
            return;
        }
        Long pxId = null;
        // A FeedPresenter is created and asked to load posts before any routing, so this load runs
        // whichever branch below is taken.
        FeedPresenter feedPresenter = new FeedPresenter(null, new FeedAnalytics());
        feedPresenter.loadPosts("US", 4, 0, "published");
        // With metadata, the post id is read from its "extraParam1" key first. The notification's
        // own extraParam1 is used only when that yields nothing.
        if (!UiUtils.isEmptyText(vo.getMetadata())) {
            try {
                JSONObject jsonObject = new JSONObject(vo.getMetadata());
                try {
                    // The number parse has its own catch so a non-numeric value is reported while
                    // pxId stays null. A missing key or invalid JSON is caught by the outer
                    // handler, and in both cases the fallback below still runs.
                    pxId = Long.valueOf(jsonObject.getString("extraParam1"));
                } catch (NumberFormatException e) {
                    LogUtils.reportError(TAG, e.getMessage(), e, true);
                }
            } catch (JSONException e) {
                // metadata is not valid JSON or holds no post id
                LogUtils.reportError(TAG, e.getMessage(), e, true);
            }
            if (pxId == null && !UiUtils.isEmptyText(vo.getExtraParam1())) {
                try {
                    pxId = Long.valueOf(vo.getExtraParam1());
                } catch (NumberFormatException e) {
                    LogUtils.reportError(TAG, e.getMessage(), e, true);
                }
            }
            // A parsed id opens the single post, and no id opens the post list. For example,
            // metadata {"extraParam1":"57"} opens post 57.
            if (pxId != null) {
                FeedWebviewActivity.launch(activity, GlobalConstants.FeedType.TYPE_POST.getValue(), pxId);
            } else {
                FeedWebviewActivity.launch(activity, GlobalConstants.FeedType.TYPE_POSTS.getValue(), null);
            }
        } else if (!UiUtils.isEmptyText(vo.getExtraParam1())) {
            // Without metadata, extraParam1 alone is taken as the post id.
            try {
                pxId = Long.valueOf(vo.getExtraParam1());
            } catch (NumberFormatException e) {
                LogUtils.reportError(TAG, e.getMessage(), e, true);
            }
            FeedWebviewActivity.launch(activity, GlobalConstants.FeedType.TYPE_POST.getValue(), pxId);
        } else if (vo.getCta() != null && !vo.getCta().isEmpty()) {

            // Only the first CTA is examined, and only an "SSO" type with a value opens the offer
            // approval web view; other CTA types open nothing.
            NotificationCallToActionModel ctaVo = vo.getCta().get(0);
            if (ctaVo != null && !UiUtils.isEmptyText(ctaVo.getType())) {
                String type = ctaVo.getType();
                String url = ctaVo.getValue();
                if (type.equals("SSO") && !UiUtils.isEmptyText(url)) {
                    OfferApprovalWebViewActivity.launch(activity, "", url);
                }
            }
        } else {
            // A notification with no metadata, no extraParam1 and no CTA falls back to the post
            // list.
            FeedWebviewActivity.launch(activity, GlobalConstants.FeedType.TYPE_POSTS.getValue(), null);
        }
        Bundle bundle = new Bundle();
        // The feed-notification analytics event is sent after every branch, keyed by the user's
        // contact id.
        bundle.putString(AnalyticsParam.SFDC_CONTACT_ID.value, AppPref.getUserDetails().getContactId());
        AnalyticsTracker.trackBundle(AnalyticsEvent.PX_FEED_NOTIFICATION_SELECT.eventName, bundle);
    }

    private static void openQuanoTixCategory(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // Category 2 must exist and be applicable, and find_care must be on. Each failure is
        // silent because routeCategoryId case 2 reports true regardless.
        Category category = DbUtils.loadById(Category.class, 2L);
        if (category != null && category.getIsApplicable()) {
            if (AppUtils.isFeatureEnabled("find_care")) {
                QuanoTixFragment quanoTixFragment = new QuanoTixFragment();
                FragmentNavigator.addFragmentOptionalBackStack(activity, quanoTixFragment, QuanoTixFragment.TAG11, true);
            }
        }
    }

    private static boolean showIdCardBenefit(BaseActivity activity) {
        // Card type 4 skips the consent dialog entirely and opens the detail fragment directly
        // when healthcare is enabled.
        IdCardVo cardVo = DbUtils.findIdCardByTypeAndContact(4);
        if (cardVo != null) {
            if (AppUtils.isFeatureEnabled("healthcare")) {
                IdCardDetailFragment.Factory factory = IdCardDetailFragment.FACTORY;
                FragmentNavigator.addFragmentOptionalBackStack(activity, factory.newInstance(cardVo), factory.getTag(), true);
            }
            return true;
        }
        return false;
    }

    private static void openIncomeProtection(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        // The income protection page needs PX row 2002. The benefits route passes false for the
        // last flag.
        PxCategoryVo vo = DbUtils.loadById(PxCategoryVo.class, 2002L);
        if (vo != null) {
            String url = "/benefits/pir/p/IncomeProtection?enrolled=true";
            String title = UiUtils.getAppString(R.string.protection);
            PXRoutesWebviewActivityV2.launch(activity, url, title, false);
        }
    }

    private static boolean showIdCardConsent(BaseActivity activity) {
        // Card type 1, used by subcategory 401, with the same consent-then-detail flow as
        // showIdCardDialog.
        IdCardVo cardVo = DbUtils.findIdCardByTypeAndContact(1);
        if (cardVo != null) {
            Dialog dialog = AppUtils.createConsentDialog(activity, cardVo.getConsentDetails(), null);
            if (dialog != null) {
                dialog.show();
            } else {
                if (AppUtils.isFeatureEnabled("healthcare")) {
                    IdCardDetailFragment.Factory factory = IdCardDetailFragment.FACTORY;
                    FragmentNavigator.addFragmentOptionalBackStack(activity, factory.newInstance(cardVo), factory.getTag(), true);
                }
            }
            return true;
        }
        return false;
    }

    private static void openProviderList(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // With no saved providers, doctor search opens using ProviderVo 206 and the in-network
        // label, and nothing happens if that row is missing. Any saved provider opens the
        // saved-doctors list instead. Both paths need find_care.
        List<Provider> providerVos = DbUtils.loadAll2(Provider.class);
        if (providerVos == null || providerVos.isEmpty()) {
            ProviderVo vo = DbUtils.loadById(ProviderVo.class, 206L);
            if (vo != null) {
                if (AppUtils.isFeatureEnabled("find_care")) {
                    FindADoctorActivityV2.launchFromDeepLink(activity, 5, UiUtils.getAppString(R.string.in_network), vo.getAnthemCode(), vo.getTitle(), vo.getClientFacingName());
                }
            }
        } else {
            if (AppUtils.isFeatureEnabled("find_care")) {
                ProviderListActivityV2.startSavedDoctors(activity);
            }
        }

    }

    private static void openSsoApp(BaseActivity activity, boolean isEnrolled, String url) {
        if (activity == null) {
            return;
        }
        // The rewards string is the title and the notification-supplied URL is forwarded as is,
        // along with the enrolled flag.
        SSOAppWebviewActivity.Companion.launchFromNotification(activity, UiUtils.getAppString(R.string.rewards), "nayya", isEnrolled, url);
    }

    public static void openOfferApproval(BaseActivity activity, NotificationVo vo) {
        if (vo == null) {
            return;
        }if(vo.getExtraParam2() != null && vo.getExtraParam2().contains("https")){
            OfferApprovalWebViewActivity.launchWithNotification(activity, vo.getExtraParam1(), vo.getExtraParam2(), true);
        }else if(vo.getExtraParam1() != null  && vo.getExtraParam1().contains("https")){
            OfferApprovalWebViewActivity.launchWithNotification(activity, vo.getExtraParam2(), vo.getExtraParam1(), true);
        }else if (vo.getCta() != null && !vo.getCta().isEmpty()) {

            // CTA fallback: only the first entry of type "SSO" with a value launches, with an
            // empty first argument and false as the last flag.
            NotificationCallToActionModel ctaVo = vo.getCta().get(0);
            if (ctaVo != null && !UiUtils.isEmptyText(ctaVo.getType())) {
                String type = ctaVo.getType();
                String url = ctaVo.getValue();
                if (type.equals("SSO") && !UiUtils.isEmptyText(url)) {
                    OfferApprovalWebViewActivity.launchWithNotification(activity, "", url, false);
                }
            }
        }
    }

    private static void openOriginSso(BaseActivity activity) {
        if (activity == null) {
            return;
        }

        // The tile-click analytics event is logged right after the start call.
        OriginSSOActivity.Companion.start(activity, null);
        Bundle bundle = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.ORIGIN_TILE_CLICK.eventName, bundle);

    }

    private static void openPerksDetail(BaseActivity activity, Long subCategoryId) {
        String subCategoryString = String.valueOf(subCategoryId);
        // Repeats the check from routeSubCategory's default case, so the perk screen opens only
        // for ids starting with "8" that have a stored perk. The second launch argument is fixed
        // at -1.
        if (subCategoryString.startsWith("8") && DbUtils.findPerkBySubCategoryId(subCategoryId) != null) {
            PerksDetailActivity.start(activity, subCategoryId, -1);
        }
    }

    public static boolean routePxCategory(BaseActivity activity, long categoryId, String title, boolean isSSO) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return false;

        if (categoryId == 0) return false;

        // 2028 opens the workplace route without any local row check, forwarding the caller's
        // title and SSO flag.
        if (categoryId == 2028L) {
            openWorkplace(activity, title, isSSO);

        } else {
            // Every other id needs a stored PX row, even ids the switch does not handle. Unhandled
            // ids still fall to the default and return false.
            PxCategoryVo pxCategoryVo = DbUtils.loadById(PxCategoryVo.class, categoryId);
            if (pxCategoryVo == null) {
                return false;
            }
            switch ((int) categoryId) {

                case 13:
                    // Each opener reloads the same PX row. Only id 13 uses the caller's title, and
                    // ids 2007 and 2009 ignore isSSO.
                    openRetirementFinances(activity, title, isSSO);
                    break;

                case 15:

                    openPayroll(activity, isSSO);
                    break;

                case 2003:

                    openTaxSavingFinances(activity, isSSO);
                    break;

                case 2002:

                    openIncomeProtectionFinances(activity, isSSO);
                    break;


                case 2007:

                    openTotalRewardsFinances(activity);
                    break;

                case 2009:

                    openExploreFinances(activity);
                    break;

                default:
                    return false;
            }
        }
        return true;
    }

    private static void openIncomeProtectionFinances(BaseActivity activity, boolean isSSO) {
        if (activity == null) {
            return;
        }
        // The finances variants use /finances routes and forward isSSO, whereas the matching
        // benefits openers use /benefits/pir routes with a fixed false flag.
        PxCategoryVo vo = DbUtils.loadById(PxCategoryVo.class, 2002L);
        if (vo != null) {
            String url = "/finances/IncomeProtection";
            String title = UiUtils.getAppString(R.string.protection);
            PXRoutesWebviewActivityV2.launch(activity, url, title, isSSO);
        }
    }

    private static void openPayroll(BaseActivity activity, boolean isSSO) {
        if (activity == null) {
            return;
        }
        // Payroll here means the PX row with id 15, opened as a web route, not the PayrollFragment
        // used by routeCategoryId case 15.
        PxCategoryVo vo = DbUtils.loadById(PxCategoryVo.class, 15L);
        if (vo != null) {
            String url = "/finances/Payroll";
            String title = UiUtils.getAppString(R.string.payroll);
            PXRoutesWebviewActivityV2.launch(activity, url, title, isSSO);
        }
    }

    private static void openRetirementFinances(BaseActivity activity, String title, boolean isSSO) {
        if (activity == null) {
            return;
        }

        PxCategoryVo pxCategoryVo2 = DbUtils.loadById(PxCategoryVo.class, 13L);
        if (pxCategoryVo2 != null) {
            String contentUrl = "/finances/Retirement";
            // An empty caller title falls back to the retirement string resource.
            if (UiUtils.isEmptyText(title)) {
                PXRoutesWebviewActivityV2.launch(activity, contentUrl, UiUtils.getAppString(R.string.retirement), isSSO);
            } else {
                PXRoutesWebviewActivityV2.launch(activity, contentUrl, title, isSSO);
            }
        }
    }

    private static void openTaxSavingFinances(BaseActivity activity, boolean isSSO) {
        if (activity == null) {
            return;
        }

        PxCategoryVo vo = DbUtils.loadById(PxCategoryVo.class, 2003L);
        if (vo != null) {
            // Same PX row 2003 as the benefits tax-saving page, but a different route and a
            // caller-controlled flag.
            String url = "/finances/TaxSaving";
            String title = UiUtils.getAppString(R.string.taxsaving_securities);
            PXRoutesWebviewActivityV2.launch(activity, url, title, isSSO);
        }
    }

    private static void openTotalRewardsFinances(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        PxCategoryVo vo2 = DbUtils.loadById(PxCategoryVo.class, 2007L);
        if (vo2 != null) {
            // The statement route under /finances, gated by PX row 2007 rather than the category
            // row openTotalRewardsStatement checks.
            String url = "/finances/TotalRewards";
            TotalRewardsWebviewActivity.start(activity, url, UiUtils.getAppString(R.string.total_rewards_statement));
        }
    }

    /**
     * Opens RTW webview with consent handling when applicable
     *
     * @param activity host activity
     * @param vo       NotificationVo from notification
     * @param listener Optional listener for consent actions
     */
    public static void openRtwNotification(BaseActivity activity, NotificationVo vo, NotificationSelectionListener listener) {
        if (activity == null) {
            return;
        }
        if (vo == null) {
            return;
        }
        // extraParam2 holds the RTW target. When it is empty, the page is the environment's PX
        // base URL plus "/rtw".
        String metadata = vo.getExtraParam2();
        if (UiUtils.isEmptyText(metadata)) {
            // open RTW webview without consent needed
            String rtwUrl = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()).concat("/").concat("rtw");
            RTWWebviewActivity.start(activity, rtwUrl);

        } else {
            // When extraParam1 carries the consent marker, the notification is handed to the
            // listener and no screen opens here. With a null listener nothing happens at all.
            if (!UiUtils.isEmptyText(vo.getExtraParam1()) && vo.getExtraParam1().equals("SEQUOIA_CONSENT")) {
                //show consent bottom sheet
                if (listener != null) {
                    listener.onNotificationSelected(vo);
                }

            } else {
                // A target containing "http" is used as a full URL. Otherwise it is appended to
                // the environment base with no separator added, so it must start with "/". For
                // example, "/rtw/claims" becomes the base URL followed by "/rtw/claims".
                String url = vo.getExtraParam2().contains("http") ? vo.getExtraParam2() : EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()).concat(metadata);
                // open RTW webview without consent needed
                RTWWebviewActivity.start(activity, url);
            }
        }

    }

}
