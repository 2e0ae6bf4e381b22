/*
 * Collects app analytics and crash reporting behind static methods, sending map-based events to
 * Gainsight PX through trackEvent and Bundle-based events to Firebase Analytics through
 * trackBundle. Firebase user properties go through setAnalyticsUserProperty. Each log method
 * builds a small map or Bundle keyed by AnalyticsParam, UserProperty or event enum values and
 * hands it to one of these paths. The login, session, biometric, logout and email-verification
 * methods first report the same map to ErrorReporter as a CUSTOM event, then track it under a DD_
 * prefixed name. Events and Firebase user properties are dropped unless isAnalyticsEnabled holds,
 * which needs the FirebaseAnalytics instance that initialize creates. The only mutable state is
 * that instance and the doctor search parameter map; identity data is read from AppPref on each
 * call.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.gainsight.px.mobile.Account;
import com.gainsight.px.mobile.GainsightPX;
import com.gainsight.px.mobile.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.response.gainsight_attributes.GainSightAttributeResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.signup.CompanyDetails;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.UiUtils;

import app.api.ApiManager;
import errorreporting.ErrorReporter;
import errorreporting.ErrorType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instances: every member is static, so the analytics instance and the doctor search map
 * below are shared by the whole process and by every caller.
 */
public class AnalyticsTracker {
    /**
     * Set once by initialize; while it is null isAnalyticsEnabled returns false, so trackEvent,
     * trackBundle, the Firebase half of trackScreen and setAnalyticsUserProperty all do nothing.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Last doctor search parameters, created by storeDoctorSearchParams and reused by the
     * follow-up doctor search events; null until the first search, in which case those events send
     * only the identity keys trackEvent adds.
     */
    private static Map<String, Object> doctorSearchParams;

    /**
     * Sends the tile name to Gainsight PX; trackEvent then adds email, LOB, account ids, user id
     * and the other identity keys that the caller did not already set.
     */
    public static void logBenefitsTabTileSelect(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.TILE_NAME.value, param);
        trackEvent(AnalyticsEvent.BENEFITS_TAB_TILE_SELECT.eventName, params);
    }

    /**
     * Same single TILE_NAME shape as logBenefitsTabTileSelect, under a different event name.
     */
    public static void logForYouSectionTileSelect(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.TILE_NAME.value, param);
        trackEvent(AnalyticsEvent.FOR_YOU_SECTION_TILE_SELECT.eventName, params);
    }

    /**
     * Passing null params is allowed here and in the other parameterless log methods: trackEvent
     * swaps null for an empty map before adding identity keys.
     */
    public static void logVisionTileIdSelect() {
        trackEvent(AnalyticsEvent.VISION_TILE_ID_SELECT.eventName, null);
    }

    /**
     * Both values become Firebase user properties; each write is skipped when analytics is
     * disabled, and a null argument is passed through unchanged.
     */
    public static void setCompanyAndLob(String companyName, String lob) {
        setAnalyticsUserProperty(UserProperty.COMPANY_NAME.value, companyName);
        setAnalyticsUserProperty(UserProperty.LOB.value, lob);
    }

    /**
     * The flag is sent as an int rather than a boolean, e.g. success=true gives SUCCESS=1 and
     * false gives 0.
     */
    public static void logCareConciergeSso(boolean success) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.SUCCESS.value, success ? 1 : 0);
        trackEvent(AnalyticsEvent.CARE_CONCIERGE_SSO.eventName, params);
    }

    /**
     * An empty map behaves the same as null here, because trackEvent only needs a map to add
     * identity keys into.
     */
    public static void logGotoPlaystoreButtonClicked() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.GOTO_PLAYSTORE_BUTTON_CLICKED.value, params);
    }

    /**
     * Sends the action under ACTION_NAME; the medical and dental tile methods use the same key
     * with their own event names.
     */
    public static void logVisionTileIdUserAction(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.ACTION_NAME.value, param);
        trackEvent(AnalyticsEvent.VISION_TILE_ID_USER_ACTION.eventName, params);
    }

    /**
     * Sets only the EMAIL Firebase user property; trackEvent reads the email separately from
     * AppPref, so this call does not change what Gainsight events carry.
     */
    public static void setEmail(String param) {
        setAnalyticsUserProperty(UserProperty.EMAIL.value, param);
    }

    /**
     * Adds the category to the caller's Bundle in place, or to a new Bundle when null, then sends
     * it on the Firebase path.
     */
    public static void trackCareMomentEvent(String eventName, Bundle payload) {
        if (payload == null)
            payload = new Bundle();
        // Fixed category value written on every call, overwriting any CATEGORY the caller already
        // put in the Bundle.
        String category = "CARE_MOMENT_MOBILE";
        payload.putString(AnalyticsParam.CATEGORY.value, category);
        trackBundle(eventName, payload);
    }

    /**
     * Null or empty event names are ignored; otherwise the payload starts from newUserBundle, so
     * USER_ID is included whenever the stored user has one.
     */
    public static void trackPlanSectionEvent(String eventName, String planName, String planSectionHeading) {
        if (!TextUtils.isEmpty(eventName)) {
            Bundle payload = AnalyticsTracker.newUserBundle();
            payload.putString(AnalyticsParam.PLAN_NAME.value, planName);
            payload.putString(AnalyticsParam.SECTION_HEADING.value, planSectionHeading);
            trackBundle(eventName, payload);
        }
    }

    /**
     * No parameters of its own; trackEvent supplies the identity keys.
     */
    public static void logVisionTilePlanSummary() {
        trackEvent(AnalyticsEvent.VISION_TILE_PLAN_SUMMARY.eventName, null);
    }

    /**
     * Writes the three name and birth-date properties in order; clearUserProperties later resets
     * all three to null.
     */
    public static void setNameAndDob(String fname, String lname, String dbo) {
        setAnalyticsUserProperty(UserProperty.FIRST_NAME.value, fname);
        setAnalyticsUserProperty(UserProperty.LAST_NAME.value, lname);
        setAnalyticsUserProperty(UserProperty.DOB.value, dbo);
    }

    /**
     * Sends the event with no extra keys; the empty map is filled with identity keys by
     * trackEvent.
     */
    public static void logCignaBenefitsSso() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.CIGNA_BENEFITS_SSO.value, params);
    }

    /**
     * The raw search text is sent as SEARCH_NAME; logHomeScreenSearchResultEmpty uses the same key
     * for the no-result case.
     */
    public static void logHomeScreenSearch(String searchText) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.SEARCH_NAME.value, searchText);
        trackEvent(AnalyticsEvent.HOME_SCREEN_SEARCH.eventName, params);
    }

    /**
     * The URL is stored under SCREEN_NAME and the name under WEBVIEW_VERSION, so any report
     * reading these keys sees them in that arrangement.
     */
    public static void logWebviewAccessed(String webviewName, String webviewUrl) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.SCREEN_NAME.value, webviewUrl);
        params.put(AnalyticsParam.WEBVIEW_VERSION.value, webviewName);
        trackEvent(AnalyticsEvent.WEBVIEW_ACCESSED.eventName, params);
    }

    public static void logCignaBenefitsMedicalSso() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.CIGNA_BENEFITS_MEDICAL_SSO.value, params);
    }

    /**
     * Called with the same search text as logHomeScreenSearch, but under a separate event name so
     * empty results can be counted apart.
     */
    public static void logHomeScreenSearchResultEmpty(String searchText) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.SEARCH_NAME.value, searchText);
        trackEvent(AnalyticsEvent.HOME_SCREEN_SEARCH_RESULT_EMPTY.eventName, params);
    }

    /**
     * Sends the chosen category under OPTION_NAME.
     */
    public static void logWellbeingCategorySelection(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.OPTION_NAME.value, param);
        trackEvent(AnalyticsEvent.WELLBEING_CATEGORY_SELECTION.eventName, params);
    }

    /**
     * Parameterless Gainsight event; the identity keys are the only payload.
     */
    public static void logBenefitsDetailsOpenCurrentIdCards() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.BENEFITS_DETAILS_OPEN_CURRENT_ID_CARDS.value, params);
    }

    /**
     * A null card still sends the event, with TILENAME set to null instead of skipping it.
     */
    public static void logHomeSelectNavigation(Category navigationCard) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.TILENAME.value, navigationCard != null ? navigationCard.getDescription() : null);
        trackEvent(AnalyticsEvent.HOME_SELECT_NAVIGATION.eventName, params);
    }

    /**
     * The program type is sent under VENDOR_NAME and the program name under OPTION_NAME.
     */
    public static void logWellbeingProgramAccessSelection(String programName, String programType) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.OPTION_NAME.value, programName);
        params.put(AnalyticsParam.VENDOR_NAME.value, programType);
        trackEvent(AnalyticsEvent.WELLBEING_PROGRAM_ACCESS_SELECTION.eventName, params);
    }

    /**
     * Parameterless Gainsight event under the AnalyticsEvent2 names.
     */
    public static void logIdcardsFutureDetailsOpen() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.IDCARDS_FUTURE_DETAILS_OPEN.value, params);
    }

    /**
     * Uses the same four keys as the doctor search map, with countryCode under NAME, but does not
     * store them for later events.
     */
    public static void logHospitalSearch(String specialityName, String zipCode, String radius, String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.SPECIALTY.value, specialityName);
        params.put(AnalyticsParam.ZIPCODE.value, zipCode);
        params.put(AnalyticsParam.DISTANCE.value, radius);
        params.put(AnalyticsParam.NAME.value, countryCode);
        trackEvent(AnalyticsEvent.HOSPITAL_SEARCH.eventName, params);
    }

    /**
     * The email, phone and web contact methods share this shape and differ only in event name.
     */
    public static void logWellbeingProgramContactSelectionEmail(String programName) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.VENDOR_NAME.value, programName);
        trackEvent(AnalyticsEvent.WELLBEING_PROGRAM_CONTACT_SELECTION_EMAIL.eventName, params);
    }

    public static void logBenefitsDetailsOpenFutureIdCards() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.BENEFITS_DETAILS_OPEN_FUTURE_ID_CARDS.value, params);
    }

    /**
     * Chooses one of two Firebase event names by the flag and sends no payload; trackBundle may
     * still create a Bundle to add EMPLOYEE_USER_ID.
     */
    public static void logIdCardShared(boolean share, long memberId) {
        if (share) trackBundle(ScreenNameMapper.AnalyticsEvent.ID_CARD_SHARED.eventName, null);
        else trackBundle(ScreenNameMapper.AnalyticsEvent.ID_CARD_DEPENDENT_SHARED.eventName, null);
    }

    public static void logWellbeingProgramContactSelectionPhone(String programName) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.VENDOR_NAME.value, programName);
        trackEvent(AnalyticsEvent.WELLBEING_PROGRAM_CONTACT_SELECTION_PHONE.eventName, params);
    }

    public static void logIdcardsFutureOptionsLoaded() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.IDCARDS_FUTURE_OPTIONS_LOADED.value, params);
    }

    /**
     * Hands the caller's map straight to trackEvent, which adds identity keys into that same map
     * object.
     */
    public static void forwardEvent(String eventName, Map<String, Object> params) {
        trackEvent(eventName, params);
    }

    public static void logWellbeingProgramContactSelectionWeb(String programName) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.VENDOR_NAME.value, programName);
        trackEvent(AnalyticsEvent.WELLBEING_PROGRAM_CONTACT_SELECTION_WEB.eventName, params);
    }

    public static void logBenefitsDetailsOpenForFuture() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.BENEFITS_DETAILS_OPEN_FOR_FUTURE.value, params);
    }

    /**
     * Sends the name alone; trackEvent supplies the identity keys.
     */
    public static void trackSimpleEvent(String eventName) {
        trackEvent(eventName, null);
    }

    public static void logWellbeingProgramDetailsOpen(String programName) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.VENDOR_NAME.value, programName);
        trackEvent(AnalyticsEvent.WELLBEING_PROGRAM_DETAILS_OPEN.eventName, params);
    }

    public static void logCommuterAddFundAction() {
        trackEvent(AnalyticsEvent.COMMUTER_ADD_FUND_ACTION.eventName, null);
    }

    /**
     * Goes through the Firebase path, so the document name and type reach Firebase Analytics but
     * not Gainsight PX.
     */
    public static void logMyLibraryDocViewed(String name, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsParam.DOCUMENT_NAME.value, name);
        bundle.putString(AnalyticsParam.DOCUMENT_TYPE.value, type);
        trackBundle(AnalyticsEvent.MY_LIBRARY_DOC_VIEWED.eventName, bundle);
    }

    /**
     * Sends both the option and the program name so the two can be told apart in reports.
     */
    public static void logWellbeingProgramSelection(String optionName, String programName) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.OPTION_NAME.value, optionName);
        params.put(AnalyticsParam.PROGRAM_NAME.value, programName);
        trackEvent(AnalyticsEvent.WELLBEING_PROGRAM_SELECTION.eventName, params);
    }

    public static void logContactsClicked() {
        trackEvent(AnalyticsEvent.CONTACTS_CLICKED.eventName, null);
    }

    /**
     * The account type is sent under ACCOUNT_NAME, which is a different key from the ACCOUNT_ID
     * that trackEvent adds.
     */
    public static void logLinkAccountAction(String accountType) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.ACCOUNT_NAME.value, accountType);
        trackEvent(AnalyticsEvent.LINK_ACCOUNT_ACTION.eventName, params);
    }

    public static void logWorkplaceDashboardClicked() {
        trackEvent(AnalyticsEvent.WORKPLACE_DASHBOARD_CLICKED.eventName, null);
    }

    /**
     * Writes a JSON breadcrumb to the Crashlytics log rather than recording a non-fatal report,
     * which recordException does; it ignores the tracking and analytics checks.
     */
    public static void logCrash(Exception e, String calledFromClassName, String calledFromMethodName) {
        Map<String, Object> bundle = new HashMap<>();
        // A null exception omits the StackTrace and ExceptionMessage keys; a null message becomes
        // an empty string.
        if (e != null) {
            bundle.put("StackTrace", e.getStackTrace());
            String exceptionMessage = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "";
            bundle.put("ExceptionMessage", exceptionMessage);
        }

        // Null or empty class and method names become empty strings, e.g. logCrash(null, null,
        // "load") logs FromClass as "" and MethodName as "load".
        if (UiUtils.isNullOrEmpty(calledFromClassName))
            calledFromClassName = "";
        bundle.put("FromClass", calledFromClassName);

        if (UiUtils.isNullOrEmpty(calledFromMethodName))
            calledFromMethodName = "";
        bundle.put("MethodName", calledFromMethodName);
        // A new Gson is used per call; the map is serialised in whatever order the HashMap yields.
        String jsonBundle = new Gson().toJson(bundle);
        FirebaseCrashlytics.getInstance().log(jsonBundle);
    }

    public static void logMedicalTileBalanceSelect() {
        trackEvent(AnalyticsEvent.MEDICAL_TILE_BALANCE_SELECT.eventName, null);
    }

    /**
     * A null or empty key sends the event with no parameters instead of a map holding a bad key;
     * the value itself is sent as given, even null.
     */
    public static void trackOptionalParamEvent(String name, String key, String value) {
        if (!UiUtils.isNullOrEmpty(key)) {
            Map<String, Object> params = new HashMap<>();
            params.put(key, value);
            trackEvent(name, params);
        } else {
            trackEvent(name, null);
        }
    }

    /**
     * Reports the screen to Firebase and Gainsight PX independently once tracking is not blocked.
     */
    public static void trackScreen(Activity activity, String screenName) {
        if (AppUtils.isTrackingBlocked())
            return;

        // The Firebase call needs isAnalyticsEnabled while the Gainsight call below needs only
        // GainsightHelper.isEnabled, so either can happen without the other.
        if (isAnalyticsEnabled()) {
            firebaseAnalytics.setCurrentScreen(activity, screenName, null);
        }

        if (GainsightHelper.isEnabled()) {
            GainsightPX.with(SequoiaApplication.getAppContext()).screen(screenName);
        }
    }

    public static void logMedicalTileIdConsent(String option) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.CONSENT_OPTION.value, option);
        trackEvent(AnalyticsEvent.MEDICAL_TILE_ID_CONSENT.eventName, params);
    }

    public static void logRatingPopUpDismissed() {
        trackEvent(AnalyticsEvent.RATING_POP_UP_DISMISSED.eventName, null);
    }

    public static void logCustomRatingPopupShown() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.CUSTOM_RATING_POPUP_SHOWN.value, params);
    }

    public static void logMedicalTileIdSelect() {
        trackEvent(AnalyticsEvent.MEDICAL_TILE_ID_SELECT.eventName, null);
    }

    public static void logRatingPosted() {
        trackEvent(AnalyticsEvent.RATING_POSTED.eventName, null);
    }

    /**
     * Sends the option name for the external-browser case; logDashboardForYouSsoApp uses the same
     * key for the SSO case.
     */
    public static void logDashboardForYouExternalBrowser(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.OPTION_NAME.value, name);
        trackEvent(AnalyticsEvent2.DASHBOARD_FOR_YOU_DETAILS_OPEN_EXTERNAL_BROWSER.value, params);
    }

    public static void logMedicalTileIdUserAction(String action) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.ACTION_NAME.value, action);
        trackEvent(AnalyticsEvent.MEDICAL_TILE_ID_USER_ACTION.eventName, params);
    }

    public static void logPreviousReviewClicked() {
        trackEvent(AnalyticsEvent.PREVIOUS_REVIEW_CLICKED.eventName, null);
    }

    public static void logDashboardForYouSsoApp(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.OPTION_NAME.value, name);
        trackEvent(AnalyticsEvent2.DASHBOARD_FOR_YOU_DETAILS_OPEN_SSO_APP.value, params);
    }

    public static void logMedicalTilePlanSummary() {
        trackEvent(AnalyticsEvent.MEDICAL_TILE_PLAN_SUMMARY.eventName, null);
    }

    /**
     * Same event name as logRatingPosted but with caller-supplied params, which trackEvent extends
     * in place.
     */
    public static void logRatingPostedWithParams(Map<String, Object> params) {
        trackEvent(AnalyticsEvent.RATING_POSTED.eventName, params);
    }

    public static void logDashboardLoaded() {
        trackEvent(AnalyticsEvent.DASHBOARD_LOADED.eventName, null);
    }

    /**
     * The key argument is the OPTION_NAME value, not a map key; null or empty sends the event with
     * no parameters.
     */
    public static void trackOptionNameEvent(String name, String key) {
        if (!UiUtils.isNullOrEmpty(key)) {
            Map<String, Object> params = new HashMap<>();
            params.put(AnalyticsParam.OPTION_NAME.value, key);
            trackEvent(name, params);
        } else {
            trackEvent(name, null);
        }
    }

    /**
     * The map is given to ErrorReporter before trackEvent runs, so at that call it holds only the
     * action, status, timestamp and URL built here.
     */
    public static void logLoginAzureUserInfoAttempt() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "saml token call with user credentials");
        map.put("status", "Making request");
        map.put("timeStamp", DateUtils.formatNowIso());
        // getShouldSkipMfe returning 2 selects the /idm/users/login path; every other value
        // selects the v2 path. The other login methods repeat this choice.
        if (AppPref.getShouldSkipMfe() == 2) {
            map.put("url", "/idm/users/login");
        } else {
            map.put("url", "/idm/users/v2/login");
        }
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginAzureUserInfoAttempt", map);
        trackEvent("DD_LoginAzureUserInfoAttempt", map);
    }

    /**
     * The navigated screen is sent as POST_NAME and the feed id as POST_ID.
     */
    public static void logHomeNewsfeedInteraction(String navigatedScreen, String newsfeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.POST_NAME.value, navigatedScreen);
        params.put(AnalyticsParam.POST_ID.value, newsfeedId);
        trackEvent(AnalyticsEvent.HOME_SCREEN_NEWSFEED_INTERACTION.eventName, params);
    }

    public static void logMyDoctorBookmarkDelete(String myDoctorBookMarkId) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.BOOKMARKID.value, myDoctorBookMarkId);
        trackEvent(AnalyticsEvent.MY_DOCTOR_BOOKMARK_DELETE.eventName, params);
    }

    /**
     * errorCode carries whatever int the caller passes as popupResId, and the message text is sent
     * as status.
     */
    public static void logLoginAzureUserInfoFail(String message, int popupResId) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "saml token authentication failed");
        map.put("status", message);
        map.put("errorCode", popupResId);
        map.put("timeStamp", DateUtils.formatNowIso());
        if (AppPref.getShouldSkipMfe() == 2) {
            map.put("url", "/idm/users/login");
        } else {
            map.put("url", "/idm/users/v2/login");
        }
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginAzureUserInfoFail", map);
        trackEvent("DD_LoginAzureUserInfoFail", map);
    }

    public static void logDashboardTileSelect(String tileName) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.TILE_NAME.value, tileName);
        trackEvent(AnalyticsEvent.DASHBOARD_TILE_SELECT.eventName, params);
    }

    public static void logMyDoctorListToMapSwitch() {
        trackEvent(AnalyticsEvent.MY_DOCTOR_LIST_TO_MAP_SWITCH.eventName, null);
    }

    /**
     * The SSO variants always report the fixed token URL and do not consult getShouldSkipMfe.
     */
    public static void logLoginAzureSsoUserInfoAttempt() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "saml token SSO call");
        map.put("status", "Making request");
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/login/saml/token");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginAzureSSOUserInfoAttempt", map);
        trackEvent("DD_LoginAzureSSOUserInfoAttempt", map);
    }

    /**
     * Same key shape as the hospital and pharmacy searches; nothing is stored for follow-up
     * events.
     */
    public static void logDentalDoctorSearch(String zipCode, String radius, String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.ZIPCODE.value, zipCode);
        params.put(AnalyticsParam.DISTANCE.value, radius);
        params.put(AnalyticsParam.NAME.value, countryCode);
        trackEvent(AnalyticsEvent.DENTAL_DOCTOR_SEARCH.eventName, params);
    }

    public static void logMyDoctorResultShare(String myDoctorBookMarkId) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.BOOKMARKID.value, myDoctorBookMarkId);
        trackEvent(AnalyticsEvent.MY_DOCTOR_RESULT_SHARE.eventName, params);
    }

    /**
     * The jsonObject text is sent unchanged as status alongside the caller's int as errorCode.
     */
    public static void logLoginAzureSsoUserInfoFail(String jsonObject, int popupResId) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "saml token SSO failed");
        map.put("status", jsonObject);
        map.put("errorCode", popupResId);
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/login/saml/token");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginAzureSSOUserInfoFail", map);
        trackEvent("DD_LoginAzureSSOUserInfoFail", map);
    }

    public static void logDentalTileBalanceSelect() {
        trackEvent(AnalyticsEvent.DENTAL_TILE_BALANCE_SELECT.eventName, null);
    }

    /**
     * Parameterless event under the AnalyticsEvent2 names.
     */
    public static void logDashboard20Loaded() {
        trackEvent(AnalyticsEvent2.DASHBOARD_2_0_LOADED.value, null);
    }

    public static void logLoginAzureSsoUserInfoSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "saml token SSO success");
        map.put("status", "Success");
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/login/saml/token");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginAzureSSOUserInfoSuccess", map);
        trackEvent("DD_LoginAzureSSOUserInfoSuccess", map);
    }

    public static void logDentalTileIdSelect() {
        trackEvent(AnalyticsEvent.DENTAL_TILE_ID_SELECT.eventName, null);
    }

    /**
     * Same behaviour as forwardEvent: the caller's map is passed on and filled with identity keys.
     */
    public static void forwardEventWithParams(String eventName, Map<String, Object> params) {
        trackEvent(eventName, params);
    }

    public static void logLoginAzureUserInfoSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "saml token success");
        map.put("status", "Success");
        map.put("timeStamp", DateUtils.formatNowIso());
        if (AppPref.getShouldSkipMfe() == 2) {
            map.put("url", "/idm/users/login");
        } else {
            map.put("url", "/idm/users/v2/login");
        }
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginAzureUserInfoSuccess", map);
        trackEvent("DD_LoginAzureUserInfoSuccess", map);
    }

    public static void logDentalTileIdUserAction(String action) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.ACTION_NAME.value, action);
        trackEvent(AnalyticsEvent.DENTAL_TILE_ID_USER_ACTION.eventName, params);
    }

    /**
     * @param accepted if true - user has accepted push notifications else declined
     */
    public static void trackEmployeeNotificationChoice(boolean accepted) {
        // Non-employees are skipped entirely, so neither the event nor PUSH_ENABLED_USER changes
        // for them; stored user details must exist because they are read without a null check.
        if (!AppPref.getUserDetails().isEmployee()) {
            return;
        }
        Bundle payload = AnalyticsTracker.newUserBundle();
        // The PUSH_ENABLED_USER property is set here even when the event below is skipped for a
        // missing user id.
        if (accepted) {
            payload.putString(AnalyticsParam.IS_ENABLED.value, UserAttributeValue.YES.value);
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.PUSH_ENABLED_USER.value, UserAttributeValue.YES.value);
        } else {
            payload.putString(AnalyticsParam.IS_ENABLED.value, UserAttributeValue.NO.value);
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.PUSH_ENABLED_USER.value, UserAttributeValue.NO.value);
        }

        // The event is sent only with a known user id; newUserBundle already put USER_ID in that
        // case, so this write repeats the same value.
        if (AppPref.getUserDetails().getUserId() != null) {
            payload.putString(AnalyticsParam.USER_ID.value, AppPref.getUserDetails().getUserId());
            trackBundle(AnalyticsEvent.EMP_USERNOTIFICATION_CHOICE.eventName, payload);
        }
    }

    /**
     * The biometric methods report no URL, since they do not describe a network call.
     */
    public static void logBiometricChallengeAttempt() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "BiometricChallengeAttempt");
        map.put("status", "Biometric option available");
        map.put("timeStamp", DateUtils.formatNowIso());
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "BiometricChallengeAttempt", map);
        trackEvent("DD_BiometricChallengeAttempt", map);
    }

    public static void logDentalTilePlanSummary() {
        trackEvent(AnalyticsEvent.DENTAL_TILE_PLAN_SUMMARY.eventName, null);
    }

    public static void logNotificationClicked(String category) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.NOTIFICATION_NAME.value, category);
        trackEvent(AnalyticsEvent.NOTIFICATION_CLICKED.eventName, params);
    }

    /**
     * The error text is sent as status.
     */
    public static void logBiometricChallengeError(String error) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "BiometricChallengeError");
        map.put("status", error);
        map.put("timeStamp", DateUtils.formatNowIso());
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "BiometricChallengeError", map);
        trackEvent("DD_BiometricChallengeError", map);
    }

    public static void logDependentInviteShareCode() {
        trackEvent(AnalyticsEvent.DEPENDENT_INVITE_SHARE_CODE.eventName, null);
    }

    /**
     * Uses the ScreenNameMapper event enum rather than AnalyticsEvent for the name.
     */
    public static void logNotificationDeleted(String categoryName, String notificationType) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.NOTIFICATION_NAME.value, categoryName);
        params.put(AnalyticsParam.NOTIFICATION_TYPE.value, notificationType);
        trackEvent(ScreenNameMapper.AnalyticsEvent.NOTIFICATION_DELETED.eventName, params);
    }

    /**
     * Sends only action and timestamp, with no status key.
     */
    public static void logBiometricChallengeFail() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "BiometricChallengeFail");
        map.put("timeStamp", DateUtils.formatNowIso());
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "BiometricChallengeFail", map);
        trackEvent("DD_BiometricChallengeFail", map);
    }

    /**
     * Gate shared by every Firebase and Gainsight event path and by all Firebase user properties.
     */
    private static boolean isAnalyticsEnabled() {
        if (firebaseAnalytics == null)
            return false;
        else {
            int m = ApiManager.getInstance().getEnvironment();
            // The two equal literals make the first operand false, so the result is true only when
            // ApiManager reports environment 6; every other environment drops events and user
            // properties.
            return !TextUtils.equals("release", "release") || (m == 6);
        }
    }

    /**
     * Sends the parameter as DRUG_NAME under the DISCOUNT_RX event.
     */
    public static void logTalteNo(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.DRUG_NAME.value, param);
        trackEvent(AnalyticsEvent.DISCOUNT_RX.eventName, params);
    }

    public static void logNotificationListSelect(String selectedTabName) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.TAB_NAME.value, selectedTabName);
        trackEvent(AnalyticsEvent.NOTIFICATION_LIST_SELECT.eventName, params);
    }

    public static void logBiometricChallengeSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "BiometricChallengeSuccess");
        map.put("status", "Success");
        map.put("timeStamp", DateUtils.formatNowIso());
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "BiometricChallengeSuccess", map);
        trackEvent("DD_BiometricChallengeSuccess", map);
    }

    /**
     * Runs only when analytics is enabled; when disabled neither the Firebase properties nor the
     * stored LOB are cleared.
     */
    public static void clearUserProperties() {
        if (isAnalyticsEnabled()) {
            setAnalyticsUserProperty(UserProperty.COMPANY_NAME.value, null);
            // UNSIGNED is set to YES rather than null, the opposite of the NO that
            // setUserProperties writes.
            setAnalyticsUserProperty(UserProperty.UNSIGNED.value, UserAttributeValue.YES.value);
            setAnalyticsUserProperty(UserProperty.USER_TYPE.value, null);

            setAnalyticsUserProperty(UserProperty.PUSH_ENABLED_USER.value, null);
            setAnalyticsUserProperty(UserProperty.CASE_FILED_USER.value, null);
            setAnalyticsUserProperty(UserProperty.CLAIM_FILED_USER.value, null);
            setAnalyticsUserProperty(UserProperty.LOB.value, null);

            setAnalyticsUserProperty(UserProperty.MY_401K_LINKED.value, null);
            setAnalyticsUserProperty(UserProperty.HSA_LINKED.value, null);
            setAnalyticsUserProperty(UserProperty.MEDICAL_CP_QUOTE_ID.value, null);
            setAnalyticsUserProperty(UserProperty.DENTAL_CP_QUOTE_ID.value, null);
            setAnalyticsUserProperty(UserProperty.VISION_CP_QUOTE_ID.value, null);

            setAnalyticsUserProperty(UserProperty.MEDICAL_CARRIER_NAME.value, null);
            setAnalyticsUserProperty(UserProperty.DENTAL_CARRIER_NAME.value, null);
            setAnalyticsUserProperty(UserProperty.VISION_CARRIER_NAME.value, null);

            setAnalyticsUserProperty(UserProperty.MEDICAL_PLAN_SUBTYPE.value, null);
            setAnalyticsUserProperty(UserProperty.DENTAL_PLAN_SUBTYPE.value, null);
            setAnalyticsUserProperty(UserProperty.VISION_PLAN_SUBTYPE.value, null);

            setAnalyticsUserProperty(UserProperty.FIRST_NAME.value, null);
            setAnalyticsUserProperty(UserProperty.LAST_NAME.value, null);
            setAnalyticsUserProperty(UserProperty.DOB.value, null);
            setAnalyticsUserProperty(UserProperty.EMAIL.value, null);
            setAnalyticsUserProperty(UserProperty.USER_ID.value, null);
            setAnalyticsUserProperty(UserProperty.CONTACT_ID.value, null);
            // Clears the LOB stored in AppPref as well, so later trackEvent calls send a null LOB
            // until setLob runs again.
            clearLob();
        }
    }

    /**
     * A null id is sent as a null DISCUSSION_ID rather than skipping the event.
     */
    public static void logDeleteClicked(Long param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.DISCUSSION_ID.value, param);
        trackEvent(AnalyticsEvent.DELETE_CLICKED.eventName, params);
    }

    /**
     * The read flag picks both the event and the flag key, e.g. read=false sends
     * NOTIFICATION_MARKED_AS_UNREAD with MARKED_AS_UNREAD=true.
     */
    public static void logNotificationReadState(String notificationName, String notificationType, boolean read) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.NOTIFICATION_NAME.value, notificationName);
        params.put(AnalyticsParam.NOTIFICATION_TYPE.value, notificationType);
        if (read) {
            params.put(AnalyticsParam.MARKED_AS_READ.value, true);
            trackEvent(AnalyticsEvent2.NOTIFICATION_MARKED_AS_READ.value, params);
        } else {
            params.put(AnalyticsParam.MARKED_AS_UNREAD.value, true);
            trackEvent(AnalyticsEvent2.NOTIFICATION_MARKED_AS_UNREAD.value, params);
        }
    }

    /**
     * Dependent email verification uses its own fixed URL, shared by the attempt, fail and success
     * methods.
     */
    public static void logDepVerifyEmailAttempt() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "DepVerifyEmailAttempt");
        params.put("status", "Making request");
        params.put("timeStamp", DateUtils.formatNowIso());
        params.put("url", "/idm/dependents/v2/verify-email");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "DepVerifyEmailAttempt", params);
        trackEvent("DD_DepVerifyEmailAttempt", params);
    }

    /**
     * Reads the decrypted user details, clears LOB and writes them back; getDecryptedUserDetails
     * must return an object since it is used without a null check.
     */
    private static void clearLob() {
        UserDetails userDetails = AppPref.getDecryptedUserDetails();
        userDetails.setLob(null);
        AppPref.setUserDetails(userDetails);
    }

    public static void logEditClicked(Long param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.DISCUSSION_ID.value, param);
        trackEvent(AnalyticsEvent.EDIT_CLICKED.eventName, params);
    }

    public static void logNotificationSwipeToRefresh() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.NOTIFICATION_SWIPE_TO_REFRESH.value, params);
    }

    /**
     * Same shape as the other fail methods: status text plus the caller's int as errorCode.
     */
    public static void logDepVerifyEmailFail(String jsonObject, int popupResId) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "DepVerifyEmailFail");
        params.put("status", jsonObject);
        params.put("errorCode", popupResId);
        params.put("timeStamp", DateUtils.formatNowIso());
        params.put("url", "/idm/dependents/v2/verify-email");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "DepVerifyEmailFail", params);
        trackEvent("DD_DepVerifyEmailFail", params);
    }

    /**
     * Converts the attribute Bundles for Gainsight, which takes maps.
     */
    public static Map<String, Object> bundleToMap(Bundle bundle) {
        if (bundle != null) {
            Map<String, Object> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                // getString returns null for a value that is not a String, so only String values
                // survive; the attribute builders here put only Strings.
                map.put(key, bundle.getString(key));
            }
            return map;
        }
        // A null Bundle gives null, not an empty map.
        return null;
    }

    /**
     * Reuses the map from the last logDoctorSearch, so the bookmark is reported with that search's
     * specialty, zip code, distance and name.
     */
    public static void logDoctorSearchBookmark() {
        trackEvent(AnalyticsEvent.DOCTOR_SEARCH_BOOKMARK.eventName, AnalyticsTracker.getDoctorSearchParams());
    }

    public static void logPxFeedSelect(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.FEED_ID.value, param);
        trackEvent(AnalyticsEvent.PX_FEED_SELECT.eventName, params);
    }

    public static void logDepVerifyEmailSuccess() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "DepVerifyEmailSuccess");
        params.put("status", "Success");
        params.put("timeStamp", DateUtils.formatNowIso());
        params.put("url", "/idm/dependents/v2/verify-email");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "DepVerifyEmailSuccess", params);
        trackEvent("DD_DepVerifyEmailSuccess", params);
    }

    /**
     * Gathers LOB from the given details (null when none) plus each non-null field from the
     * Gainsight attribute JSON cached in AppPref; boolean-like fields are stored as toString text
     * such as "true".
     */
    public static Bundle buildAccountAttributes(UserDetails userDetails1) {
        Bundle userAttr2 = new Bundle();

        // The LOB key is always present, even with a null value, so Gainsight receives it on every
        // identify.
        if (userDetails1 != null) {
            userAttr2.putString(UserProperty.LOB.value, userDetails1.getLob());
        } else {
            userAttr2.putString(UserProperty.LOB.value, null);
        }

        // With no cached JSON, or JSON that Gson parses to null, only LOB is returned.
        String gainSightStr = AppPref.getGainsightAttributes();
        if (!UiUtils.isNullOrEmpty(gainSightStr)) {
            GainSightAttributeResponse gainSightAttributeResponse = new Gson().fromJson(gainSightStr, GainSightAttributeResponse.class);
            if (gainSightAttributeResponse != null) {
                // A failure while reading fields is recorded in Crashlytics and the attributes
                // gathered so far are still returned.
                try {
                    if (gainSightAttributeResponse.getAtsEnabled() != null) {
                        userAttr2.putString(AnalyticsParam.ATS_ENABLED.value, gainSightAttributeResponse.getAtsEnabled().toString());
                    }
                    if (gainSightAttributeResponse.getHrisEnabled() != null) {
                        userAttr2.putString(AnalyticsParam.HRIS_ENABLED.value, gainSightAttributeResponse.getHrisEnabled().toString());
                    }
                    if (gainSightAttributeResponse.getEquityEnabled() != null) {
                        userAttr2.putString(AnalyticsParam.EQUITY_ENABLED.value, gainSightAttributeResponse.getEquityEnabled().toString());
                    }
                    if (gainSightAttributeResponse.getMarketTeam() != null) {
                        userAttr2.putString(AnalyticsParam.MARKET_TEAM.value, gainSightAttributeResponse.getMarketTeam());
                    }
                    if (gainSightAttributeResponse.getOrgDirectoryClient() != null) {
                        userAttr2.putString(AnalyticsParam.ORG_DIRECTORY_CLIENT.value, gainSightAttributeResponse.getOrgDirectoryClient().toString());
                    }
                    if (gainSightAttributeResponse.getScompClient() != null) {
                        userAttr2.putString(AnalyticsParam.SCOMP_CLIENT.value, gainSightAttributeResponse.getScompClient().toString());
                    }
                    if (gainSightAttributeResponse.getBundleClient() != null) {
                        userAttr2.putString(AnalyticsParam.BUNDLE_CLIENT.value, gainSightAttributeResponse.getBundleClient().toString());
                    }
                    if (gainSightAttributeResponse.getTrsClient() != null) {
                        userAttr2.putString(AnalyticsParam.TRS_CLIENT.value, gainSightAttributeResponse.getTrsClient().toString());
                    }
                    if (gainSightAttributeResponse.getOrgId() != null) {
                        userAttr2.putString(AnalyticsParam.ORG_ID.value, gainSightAttributeResponse.getOrgId());
                    }
                    if (gainSightAttributeResponse.isTestAccount() != null) {
                        userAttr2.putString(AnalyticsParam.IS_TEST_ACCOUNT.value, gainSightAttributeResponse.isTestAccount().toString());
                    }
                } catch (Exception e) {
                    AnalyticsTracker.recordException(e);
                }
            }
        }
        return userAttr2;
    }

    /**
     * Replaces the shared search map and sends it; because trackEvent writes identity keys into
     * that map, the follow-up doctor search events reuse the values captured at search time.
     */
    public static void logDoctorSearch(String param, String zipCode, String radius, String countryCode) {
        // Clearing first makes storeDoctorSearchParams build a new map, so keys from an earlier
        // search do not carry over.
        doctorSearchParams = null;
        storeDoctorSearchParams(param, zipCode, radius, countryCode);
        trackEvent(AnalyticsEvent.DOCTOR_SEARCH.eventName, AnalyticsTracker.getDoctorSearchParams());
    }

    public static void logParkingAddFundAction() {
        trackEvent(AnalyticsEvent.PARKING_ADD_FUND_ACTION.eventName, null);
    }

    public static void logExtendSessionAttempt() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Extend session call with user credentials");
        map.put("status", "Making request");
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/login/session/extend");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "ExtendSessionAttempt", map);
        trackEvent("DD_ExtendSessionAttempt", map);
    }

    /**
     * Builds the Gainsight user attributes; the userDetails1 argument is not read here, and
     * everything except the two fixed keys comes from the cached Gainsight JSON.
     */
    public static Bundle buildUserAttributes(UserDetails userDetails1) {
        Bundle dimen1 = new Bundle();
        // IMPERSONATE and MOBILE_OS are always set, even when no Gainsight JSON is cached.
        dimen1.putString(UserProperty.IMPERSONATE.value, "false");
        dimen1.putString(UserProperty.MOBILE_OS.value, "android");
        String gainSightStr = AppPref.getGainsightAttributes();
        if (!UiUtils.isNullOrEmpty(gainSightStr)) {
            GainSightAttributeResponse gainSightAttributeResponse = new Gson().fromJson(gainSightStr, GainSightAttributeResponse.class);
            if (gainSightAttributeResponse != null) {
                try {
                    if (gainSightAttributeResponse.getUserObjectId() != null) {
                        dimen1.putString(AnalyticsParam.USER_OBJECT_ID.value, gainSightAttributeResponse.getUserObjectId());
                    }
                    // EMPLOYEE_ID and ROLES are put without null checks, so they may carry null
                    // values that bundleToMap passes on.
                    dimen1.putString(AnalyticsParam.EMPLOYEE_ID.value, gainSightAttributeResponse.getEmployeeId());
                    dimen1.putString(AnalyticsParam.ROLES.value, gainSightAttributeResponse.getRoles());

                    if (gainSightAttributeResponse.getHasDependent() != null) {
                        dimen1.putString(AnalyticsParam.HAS_DEPENDENT.value, gainSightAttributeResponse.getHasDependent().toString());
                    }
                    if (gainSightAttributeResponse.isDecisionMaker() != null) {
                        dimen1.putString(AnalyticsParam.IS_DECISION_MAKER.value, gainSightAttributeResponse.isDecisionMaker().toString());
                    }
                    if (gainSightAttributeResponse.getOrgId() != null) {
                        dimen1.putString(AnalyticsParam.ORG_ID.value, gainSightAttributeResponse.getOrgId().toString());
                    }
                    // Concatenating with an empty string turns the booleans into "true" or
                    // "false"; these two keys are added only when the cached JSON parsed to an
                    // object.
                    dimen1.putString(AnalyticsParam.DEPENDENT.value, AppUtils.isDependentUser() + "");
                    dimen1.putString(AnalyticsParam.IS_401K.value, AppPref.is401KPresent() + "");
                } catch (Exception e) {
                    AnalyticsTracker.recordException(e);
                }
            }
        }
        return dimen1;
    }

    /**
     * Reports the view switch with the last search's parameters.
     */
    public static void logDoctorSearchListToMapSwitch() {
        trackEvent(AnalyticsEvent.DOCTOR_SEARCH_LIST_TO_MAP_SWITCH.eventName, AnalyticsTracker.getDoctorSearchParams());
    }

    public static void logPharmacySearch(String zipCode, String radius, String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.ZIPCODE.value, zipCode);
        params.put(AnalyticsParam.DISTANCE.value, radius);
        params.put(AnalyticsParam.NAME.value, countryCode);
        trackEvent(AnalyticsEvent.PHARMACY_SEARCH.eventName, params);
    }

    /**
     * Same shape as the login fail methods, with the session-extend URL.
     */
    public static void logExtendSessionFail(String message, int popupResId) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Extend session failed");
        map.put("status", message);
        map.put("errorCode", popupResId);
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/login/session/extend");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "ExtendSessionFail", map);
        trackEvent("DD_ExtendSessionFail", map);
    }

    /**
     * Starts a Firebase payload with USER_ID when the stored user has one, otherwise an empty
     * Bundle; stored user details must exist.
     */
    public static Bundle newUserBundle() {
        Bundle payload = new Bundle();
        if (AppPref.getUserDetails().getUserId() != null)
            payload.putString(AnalyticsParam.USER_ID.value, AppPref.getUserDetails().getUserId());

        return payload;
    }

    /**
     * Reports the empty result with the last search's parameters.
     */
    public static void logDoctorSearchNoResult() {
        trackEvent(AnalyticsEvent.DOCTOR_SEARCH_NO_RESULT.eventName, AnalyticsTracker.getDoctorSearchParams());
    }

    /**
     * Same payload as trackPlanEventFirstArg with the arguments in the other order: plan name
     * first, event name second.
     */
    public static void trackPlanNameEvent(String planName, String eventName) {
        if (!TextUtils.isEmpty(eventName)) {
            Bundle payload = AnalyticsTracker.newUserBundle();
            payload.putString(AnalyticsParam.PLAN_NAME.value, planName);
            trackBundle(eventName, payload);
        }
    }

    public static void logExtendSessionSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Extend session success");
        map.put("status", "Success");
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/login/session/extend");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "ExtendSessionSuccess", map);
        trackEvent("DD_ExtendSessionSuccess", map);
    }

    /**
     * Returns the shared map itself, so a caller that changes it also changes what later doctor
     * search events send.
     */
    public static Map<String, Object> getDoctorSearchParams() {
        return doctorSearchParams;
    }

    public static void logDoctorSearchResultShare() {
        trackEvent(AnalyticsEvent.DOCTOR_SEARCH_RESULT_SHARE.eventName, AnalyticsTracker.getDoctorSearchParams());
    }

    /**
     * Skips null or empty event names and sends USER_ID when known plus the plan name.
     */
    public static void trackPlanEventFirstArg(String eventName, String planName) {
        if (!TextUtils.isEmpty(eventName)) {
            Bundle payload = AnalyticsTracker.newUserBundle();
            payload.putString(AnalyticsParam.PLAN_NAME.value, planName);
            trackBundle(eventName, payload);
        }
    }

    public static void logLoginAttempt() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Login call with user credentials");
        map.put("status", "Making request");
        map.put("timeStamp", DateUtils.formatNowIso());
        if (AppPref.getShouldSkipMfe() == 2) {
            map.put("url", "/idm/users/login");
        } else {
            map.put("url", "/idm/users/v2/login");
        }
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginAttempt", map);
        trackEvent("DD_LoginAttempt", map);
    }

    /**
     * Creates a new builder on each call from fixed Firebase settings; initialize calls it twice,
     * for the default app and for a second, named app.
     */
    private static FirebaseOptions.Builder buildFirebaseOptions() {

        FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
        builder.setApplicationId("YOUR_FIREBASE_APPLICATION_ID");
        builder.setApiKey("YOUR_FIREBASE_API_KEY");
        builder.setGcmSenderId("YOUR_GCM_SENDER_ID");
        builder.setStorageBucket("YOUR_STORAGE_BUCKET");
        builder.setProjectId("YOUR_PROJECT_ID");
        return builder;
    }

    /**
     * Unlike trackEmployeeLoginSuccess this one does not check whether the user is an employee,
     * and sends only the reason.
     */
    public static void trackEmployeeLoginFail(String message) {
        Bundle payload = new Bundle();
        payload.putString(AnalyticsParam.REASON.value, message);
        trackBundle(AnalyticsEvent.EMP_LOGIN_FAIL.eventName, payload);
    }

    /**
     * Same behaviour as trackOptionNameEvent: OPTION_NAME when present, no parameters otherwise.
     */
    public static void trackOptionNameOrNull(String eventName, String optionName) {
        if (!UiUtils.isNullOrEmpty(optionName)) {
            Map<String, Object> params = new HashMap<>();
            params.put(AnalyticsParam.OPTION_NAME.value, optionName);
            trackEvent(eventName, params);
        } else {
            trackEvent(eventName, null);
        }
    }

    /**
     * The fail methods differ only in the ErrorReporter and event names; logLoginFailInvalidCombo
     * sends the same action text as this one.
     */
    public static void logLoginFailed(String message, int popupResId) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Login authentication failed");
        map.put("status", message);
        map.put("errorCode", popupResId);
        map.put("timeStamp", DateUtils.formatNowIso());
        if (AppPref.getShouldSkipMfe() == 2) {
            map.put("url", "/idm/users/login");
        } else {
            map.put("url", "/idm/users/v2/login");
        }
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginFail", map);
        trackEvent("DD_LoginFail", map);
    }

    /**
     * YES only when push is supported, user details exist and their push status is on; every other
     * case, including missing user details, gives NO.
     */
    private static String pushEnabledValue() {
        if (AppUtils.isPushSupported() && AppPref.getUserDetails() != null && AppPref.getUserDetails().isPushNotificationStatus())
            return UserAttributeValue.YES.value;
        else
            return UserAttributeValue.NO.value;
    }

    /**
     * Returns without tracking when the response or its user details are missing, or the user is
     * not an employee.
     */
    public static void trackEmployeeLoginSuccess(ActivationStatusResponse activationResponse) {
        if (activationResponse == null || activationResponse.getUserDetails() == null) return;
        if (!activationResponse.getUserDetails().isEmployee()) {
            return;
        }

        // The payload is built without newUserBundle because the user id comes from the response,
        // not from AppPref.
        Bundle payload = new Bundle();
        payload.putString(
                AnalyticsParam.USER_ID.value, activationResponse.getUserDetails().getUserId() != null
                        ? activationResponse.getUserDetails().getUserId() : null);
        // An empty email is sent as null rather than as an empty string.
        payload.putString(AnalyticsParam.EMAIL_ID.value,
                !TextUtils.isEmpty(activationResponse.getUserDetails().getEmail())
                        ? activationResponse.getUserDetails().getEmail() : null);
        trackBundle(AnalyticsEvent.EMP_LOGIN_SUCCESS.eventName, payload);
        // Company and LOB are set only together, when both are non-empty, so one property is never
        // overwritten on its own.
        if (activationResponse.getCompanyDetails() != null && !TextUtils.isEmpty(
                activationResponse.getCompanyDetails()
                        .getCompanyName()) && !TextUtils.isEmpty(activationResponse.getUserDetails().getLob())) {
            setCompanyAndLob(activationResponse.getCompanyDetails().getCompanyName(), activationResponse.getUserDetails().getLob());
        }
    }

    /**
     * The choice is sent as 1 or 0, e.g. true gives CHOICE=1.
     */
    public static void logPushNotificationChoice(boolean param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.CHOICE.value, param ? 1 : 0);
        trackEvent(AnalyticsEvent.PUSH_NOTIFICATION_CHOICE.eventName, params);
    }

    /**
     * Same action text as logLoginFailed but reported under separate names, so the two causes can
     * be counted apart.
     */
    public static void logLoginFailInvalidCombo(String message, int popupResId) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Login authentication failed");
        map.put("status", message);
        map.put("errorCode", popupResId);
        map.put("timeStamp", DateUtils.formatNowIso());
        if (AppPref.getShouldSkipMfe() == 2) {
            map.put("url", "/idm/users/login");
        } else {
            map.put("url", "/idm/users/v2/login");
        }
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginFailInvalidCombo", map);
        trackEvent("DD_LoginFailInvalidCombo", map);
    }

    /**
     * Enables Crashlytics collection and tags reports with the stored user id when it is
     * non-empty; stored user details must exist.
     */
    private static void initCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        String userId = AppPref.getUserDetails().getUserId();
        if (userId != null && !TextUtils.isEmpty(userId)) {
            FirebaseCrashlytics.getInstance().setUserId(userId);
        }
        // The key text is read from a string resource and the value is the app version from
        // AppUtils.
        FirebaseCrashlytics.getInstance().setCustomKey(UiUtils.getAppString(2131822251), AppUtils.getAppVersion());
    }

    /**
     * Parameterless event under the EMPLOYER_NOTICE_LISTING name.
     */
    public static void logZenvaRaListing() {
        trackEvent(AnalyticsEvent.EMPLOYER_NOTICE_LISTING.eventName, null);
    }

    public static void trackNamedEvent(String name) {
        trackEvent(name, null);
    }

    public static void logLoginSsoAttempt() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Login SSO call");
        map.put("status", "Making request");
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/login/saml/token");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginSSOAttempt", map);
        trackEvent("DD_LoginSSOAttempt", map);
    }

    /**
     * Must run before any tracking; it expects to run once, since it creates the Firebase apps
     * each time it is called.
     */
    public static void initialize(Context context) {
        // The default app and the named app below are built from separate but identical option
        // builders.
        FirebaseApp.initializeApp(context, buildFirebaseOptions().build());
        FirebaseApp.initializeApp(context, buildFirebaseOptions().build(), "sequoia_test");
        // Keeps an existing FirebaseAnalytics instance; this is the assignment that makes
        // isAnalyticsEnabled able to return true.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        initCrashlytics();
        GainsightHelper.init(context);
    }

    public static void logZenvaRaReadOpen(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.DOCUMENT_NAME.value, param);
        trackEvent(AnalyticsEvent.EMPLOYER_NOTICE_READ_OPEN.eventName, params);
    }

    public static void logQuickLinksTileSelect(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.TILE_NAME.value, param);
        trackEvent(AnalyticsEvent.QUICK_LINKS_TILE_SELECT.eventName, params);
    }

    public static void logLoginSsoFail(String message, int popupResId) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Login SSO failed");
        map.put("status", message);
        map.put("errorCode", popupResId);
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/login/saml/token");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginSSOFail", map);
        trackEvent("DD_LoginSSOFail", map);
    }

    /**
     * Maps the stored Boolean to three states: null stays null, which clears the Firebase
     * property, true gives YES and false gives NO. Plan-related details must exist.
     */
    private static String caseFiledUserValue() {
        if (AppPref.getPlanRelatedUserDetails().getIsCaseFiledUser() == null)
            return null;
        if (AppPref.getPlanRelatedUserDetails().getIsCaseFiledUser())
            return UserAttributeValue.YES.value;
        else
            return UserAttributeValue.NO.value;
    }

    /**
     * Sends USER_ID when known plus the action type; the event name is not checked for emptiness
     * here, but trackBundle skips empty names.
     */
    public static void trackActionTypeEvent(String eventName, String actionType) {
        Bundle payload = AnalyticsTracker.newUserBundle();
        payload.putString(AnalyticsParam.ACTION_TYPE.value, actionType);
        trackBundle(eventName, payload);
    }

    public static void logRatingPopupDismissed() {
        HashMap<String, Object> params = new HashMap<>();
        trackEvent(AnalyticsEvent2.RATING_POPUP_DISMISSED.value, params);
    }

    public static void logLoginSsoSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Login SSO success");
        map.put("status", "Success");
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/login/saml/token");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginSSOSuccess", map);
        trackEvent("DD_LoginSSOSuccess", map);
    }

    /**
     * Same three-state mapping as caseFiledUserValue, for the claim-filed flag.
     */
    private static String claimFiledUserValue() {
        if (AppPref.getPlanRelatedUserDetails().getIsclaimFiledUser() == null)
            return null;
        if (AppPref.getPlanRelatedUserDetails().getIsclaimFiledUser())
            return UserAttributeValue.YES.value;
        else
            return UserAttributeValue.NO.value;
    }

    /**
     * Puts the company name under the COMPANY_NAME user-property key inside the event payload;
     * AppPref.getCompanyDetails() must be non-null here.
     */
    public static void trackCardEvent(String eventName, String cardName) {
        Bundle payload = new Bundle();
        payload.putString(UserProperty.COMPANY_NAME.value, AppPref.getCompanyDetails().getCompanyName());
        payload.putString(AnalyticsParam.CARD_NAME.value, cardName);
        trackBundle(eventName, payload);
    }

    /**
     * An empty Bundle still goes to trackBundle, which may add EMPLOYEE_USER_ID.
     */
    public static void logRegistrationStarted() {
        Bundle payload = new Bundle();
        trackBundle(AnalyticsEvent.REGISTRATION_STARTED.eventName, payload);
    }

    public static void logLoginSuccess() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "Login success");
        map.put("status", "Success");
        map.put("timeStamp", DateUtils.formatNowIso());
        if (AppPref.getShouldSkipMfe() == 2) {
            map.put("url", "/idm/users/login");
        } else {
            map.put("url", "/idm/users/v2/login");
        }
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LoginSuccess", map);
        trackEvent("DD_LoginSuccess", map);
    }

    public static boolean alwaysTrue() {
        return true;
    }

    /**
     * Records a non-fatal Crashlytics report; unlike the event paths it ignores the tracking and
     * analytics checks.
     */
    public static void recordException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void logSearchCareChoice(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.OPTION.value, param);
        trackEvent(AnalyticsEvent.SEARCH_CARE_CHOICE.eventName, params);
    }

    /**
     * The URL is the endpoint the caller passes rather than a fixed path, and no status key is
     * sent.
     */
    public static void logLogoutDueToApiFailure(String endpoint, int errorCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "LogoutDueToAPIFailure");
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", endpoint);
        map.put("errorCode", errorCode);
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LogoutDueToAPIFailure", map);
        trackEvent("DD_LogoutDueToAPIFailure", map);
    }

    /**
     * Same three-state mapping as caseFiledUserValue, for the HSA-linked flag.
     */
    private static String hsaLinkedValue() {
        if (AppPref.getPlanRelatedUserDetails().getHsaLinked() == null)
            return null;
        if (AppPref.getPlanRelatedUserDetails().getHsaLinked())
            return UserAttributeValue.YES.value;
        else
            return UserAttributeValue.NO.value;
    }

    public static void logFaqClicked() {
        trackEvent(AnalyticsEvent.FAQ_CLICKED.eventName, null);
    }

    public static void logSelectDependentForInvite(String firstName) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.DEP_NAME.value, firstName);
        trackEvent(AnalyticsEvent.SELECT_DEPENDENT_FOR_INVITE.eventName, params);
    }

    public static void logLogoutManually() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "LogoutManually");
        map.put("status", "Success");
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/logout");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LogoutManually", map);
        trackEvent("DD_LogoutManually", map);
    }

    /**
     * Same three-state mapping as caseFiledUserValue, for the 401k-linked flag.
     */
    private static String is401kLinkedValue() {
        if (AppPref.getPlanRelatedUserDetails().getIs401kLinked() == null)
            return null;
        if (AppPref.getPlanRelatedUserDetails().getIs401kLinked())
            return UserAttributeValue.YES.value;
        else
            return UserAttributeValue.NO.value;
    }

    /**
     * A null FAQ entry still sends the event, with a null QUESTION_STRING.
     */
    public static void logFaqQuestionSelection(FaqVO faQsVO, String sectionHeading1) {
        Bundle payload = AnalyticsTracker.newUserBundle();
        payload.putString(AnalyticsParam.QUESTION_STRING.value, faQsVO != null ? faQsVO.getTitle() : null);
        payload.putString(AnalyticsParam.SECTION_HEADING.value, sectionHeading1);
        trackBundle(AnalyticsEvent.FAQ_QUESTION_SELECTION.eventName, payload);
    }

    /**
     * Sends the Bundle under the first name through trackBundle; the second string argument is not
     * read.
     */
    public static void trackNamedBundleEvent(String sectionName, String sectionName1, Bundle bundle) {
        trackBundle(sectionName, bundle);
    }

    /**
     * Same map as logLogoutManually; only the ErrorReporter and event names differ.
     */
    public static void logLogoutManuallyIntermediate() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "LogoutManually");
        map.put("status", "Success");
        map.put("timeStamp", DateUtils.formatNowIso());
        map.put("url", "/idm/users/logout");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "LogoutManuallyIntermediateScreen", map);
        trackEvent("DD_LogoutManuallyIntermediateScreen", map);
    }

    public static void trackBareEvent(String name) {
        trackEvent(name, null);
    }

    /**
     * Sends the URL under the URL key with an AnalyticsEvent2 name.
     */
    public static void logTortevelExit(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.URL.value, url);
        trackEvent(AnalyticsEvent2.TORTEVEL_EXIT.value, params);
    }

    public static void logSideNavigationOptionSelection(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.MENU_NAME.value, param);
        trackEvent(AnalyticsEvent.SIDE_NAVIGATION_OPTION_SELECTION.eventName, params);
    }

    public static void logVerifyEmailAttempt() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "VerifyEmailAttempt");
        params.put("status", "Making request");
        params.put("timeStamp", DateUtils.formatNowIso());
        params.put("url", "/idm/v1/contacts/verify-email");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "VerifyEmailAttempt", params);
        trackEvent("DD_VerifyEmailAttempt", params);
    }

    public static void logAdvocateCaseFormOpen() {
        trackEvent(AnalyticsEvent.ADVOCATE_CASE_FORM_OPEN.eventName, null);
    }

    public static void trackOptionNameIfPresent(String eventName, String optionName) {
        if (!UiUtils.isNullOrEmpty(optionName)) {
            Map<String, Object> params = new HashMap<>();
            params.put(AnalyticsParam.OPTION_NAME.value, optionName);
            trackEvent(eventName, params);
        } else {
            trackEvent(eventName, null);
        }
    }

    public static void trackRawEvent(String name) {
        trackEvent(name, null);
    }

    public static void logVerifyEmailFail(String message, int popupResId) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "VerifyEmailFail");
        params.put("status", message);
        params.put("errorCode", popupResId);
        params.put("timeStamp", DateUtils.formatNowIso());
        params.put("url", "/idm/v1/contacts/verify-email");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "VerifyEmailFail", params);
        trackEvent("DD_VerifyEmailFail", params);
    }

    public static void logAdvocateCaseResponseOpen() {
        trackEvent(AnalyticsEvent.ADVOCATE_CASE_RESPONSE_OPEN.eventName, null);
    }

    public static void logQuanoTixAmino() {
        trackEvent(AnalyticsEvent.FIND_CARE_AMINO.eventName, null);
    }

    /**
     * Employee-only like trackEmployeeNotificationChoice, but it sends the event even without a
     * user id and sets no user property.
     */
    public static void trackEmployeeTouchIdChoice(boolean param) {
        if (!AppPref.getUserDetails().isEmployee()) {
            return;
        }
        Bundle payload = AnalyticsTracker.newUserBundle();
        if (param) {
            payload.putString(AnalyticsParam.IS_ENABLED.value, UserAttributeValue.YES.value);
        } else {
            payload.putString(AnalyticsParam.IS_ENABLED.value, UserAttributeValue.NO.value);
        }
        trackBundle(AnalyticsEvent.EMP_ENABLETOUCHID_CHOICE.eventName, payload);
    }

    public static void logVerifyEmailSuccess() {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "VerifyEmailSuccess");
        params.put("status", "Success");
        params.put("timeStamp", DateUtils.formatNowIso());
        params.put("url", "/idm/v1/contacts/verify-email");
        ErrorReporter.getInstance().logEvent(ErrorType.CUSTOM, "VerifyEmailSuccess", params);
        trackEvent("DD_VerifyEmailSuccess", params);
    }

    public static void logAdvocateCaseSubmitted(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.ISSUE_TYPE.value, param);
        trackEvent(AnalyticsEvent.ADVOCATE_CASE_SUBMITTED.eventName, params);
    }

    public static void logQuanoTixCareConcierge(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.OPTION_SELECT.value, param);
        trackEvent(AnalyticsEvent.FIND_CARE_CARE_CONCIERGE.eventName, params);
    }

    /**
     * Gainsight counterpart of the touch-id choice, sent for every user type as 1 or 0.
     */
    public static void logTouchIdChoice(boolean param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.CHOICE.value, param ? 1 : 0);
        trackEvent(AnalyticsEvent.TOUCHID_CHOICE.eventName, params);
    }

    /**
     * Creates the shared map on first use and overwrites its four keys; any other keys already in
     * it, such as identity keys trackEvent added, are kept.
     */
    public static void storeDoctorSearchParams(String param, String zipCode, String radius, String countryCode) {
        // logDoctorSearch sets the map to null first, so through that path this always starts a
        // new map.
        if (doctorSearchParams == null) {
            doctorSearchParams = new HashMap<>();
        }

        doctorSearchParams.put(AnalyticsParam.SPECIALTY.value, param);
        doctorSearchParams.put(AnalyticsParam.ZIPCODE.value, zipCode);
        doctorSearchParams.put(AnalyticsParam.DISTANCE.value, radius);
        doctorSearchParams.put(AnalyticsParam.NAME.value, countryCode);
    }

    public static void logAdvocateClicked() {
        trackEvent(AnalyticsEvent.ADVOCATE_CLICKED.eventName, null);
    }

    public static void logQuanoTixChoice(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.OPTION.value, param);
        trackEvent(AnalyticsEvent.FIND_CARE_CHOICE.eventName, params);
    }

    public static void logUniversalLinkSso(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.SSO_NAME.value, param);
        trackEvent(AnalyticsEvent.UNIVERSAL_LINK_SSO.eventName, params);
    }

    /**
     * Builds a Gainsight PX user and account from AppPref and identifies them together; nothing
     * happens when Gainsight is disabled, whatever isAnalyticsEnabled says.
     */
    public static void identifyGainsightUser() {
        if (GainsightHelper.isEnabled()) {
            // To identify user to Gainsight
            UserDetails userDetails = AppPref.getUserDetails();
            User user;
            if (userDetails != null) {
                // The user is keyed by the stored user id, with email, names and contact id
                // attached.
                user = new User(userDetails.getUserId());
                user.putEmail(userDetails.getEmail());
                user.putFirstName(userDetails.getFirstName());
                user.putLastName(userDetails.getLastName());
                user.putSfdcContactId(userDetails.getContactId());
            } else {
                // Without stored user details the user gets a null id, yet the attribute builders
                // below still run.
                user = new User(null);
            }

            // To set the custom Attributes for User
            Map<String, Object> userAttr = AnalyticsTracker.bundleToMap(AnalyticsTracker.buildUserAttributes(userDetails));
            user.putCustomAttributes(userAttr);

            // To set the custom Attributes for Account or companyDetails from userDetails
            Account account;

            // The account id is only the first assigned company, whereas trackEvent sends every
            // company joined by commas.
            if (AppPref.getUserDetails() != null) {
                List<String> companyList = AppPref.getUserDetails().getAssignedCompanies();
                if (companyList != null && companyList.size() > 0) {
                    account = new Account(companyList.get(0));
                } else {
                    account = new Account(null);
                }
            } else {
                account = new Account(null);
            }

            // To put account name
            CompanyDetails companyDetails = AppPref.getCompanyDetails();
            // The account name is set only when company details exist.
            if (companyDetails != null) {
                account.putName(companyDetails.getCompanyName());
            }

            // Both attribute Bundles pass through bundleToMap, so only their String values reach
            // Gainsight.
            Map<String, Object> accAttr = AnalyticsTracker.bundleToMap(AnalyticsTracker.buildAccountAttributes(userDetails));
            account.putCustomAttributes(accAttr);
            // to identify user after putting attributes
            GainsightPX.with(SequoiaApplication.getAppContext()).identify(user, account);
        }
    }

    /**
     * The Firebase event path: skipped when tracking is blocked, analytics is disabled or the name
     * is null or empty.
     */
    public static void trackBundle(String eventName, Bundle payload) {
        if (AppUtils.isTrackingBlocked())
            return;

        if (isAnalyticsEnabled()) {
            if (!TextUtils.isEmpty(eventName)) {
                // For a user who is not an employee but has an employee user id, EMPLOYEE_USER_ID
                // is added, creating a Bundle if none was passed; the caller's Bundle is changed
                // in place and stored user details must exist.
                if (!AppPref.getUserDetails().isEmployee() && !TextUtils.isEmpty(AppPref.getUserDetails().getEmployeeUserId())) {
                    if (payload == null)
                        payload = new Bundle();
                    payload.putString(AnalyticsParam.EMPLOYEE_USER_ID.value, AppPref.getUserDetails().getEmployeeUserId());
                }
                firebaseAnalytics.logEvent(eventName, payload);

            }
        }
    }

    public static void trackPlainEvent(String eventName) {
        trackEvent(eventName, null);
    }

    /**
     * Sent only with a non-empty name and a known user id; otherwise nothing is tracked.
     */
    public static void trackUserIdEvent(String eventName) {
        if (!TextUtils.isEmpty(eventName) && AppPref.getUserDetails().getUserId() != null) {
            Bundle payload = new Bundle();
            payload.putString(AnalyticsParam.USER_ID.value, AppPref.getUserDetails().getUserId());
            trackBundle(eventName, payload);
        }
    }

    /**
     * Public entry to the same gated Firebase user-property write.
     */
    public static void setUserProperty(String key, String value) {
        setAnalyticsUserProperty(key, value);
    }

    /**
     * The Gainsight PX event path. Missing params become an empty map, and each identity key is
     * added only when the caller did not set it, so caller values win; the keys are written into
     * the caller's map itself.
     */
    public static void trackEvent(String eventName, Map<String, Object> params) {
        if (AppUtils.isTrackingBlocked()) {
            return;
        }

        // Gainsight events also need isAnalyticsEnabled, so an environment where Firebase
        // analytics is off sends no Gainsight events either.
        if (isAnalyticsEnabled() && !TextUtils.isEmpty(eventName) && GainsightHelper.isEnabled()) {
            if (params == null)
                params = new HashMap<>();
            // We are tracking emailId and lob with every event

            if (AppPref.getUserDetails() != null) {

                // Without stored user details none of the identity keys are added and the map is
                // sent as it stands.
                if (!params.containsKey(AnalyticsParam.EMAIL_ID.value)) {
                    params.put(AnalyticsParam.EMAIL_ID.value, AppPref.getUserDetails().getEmail());
                }

                if (!params.containsKey(AnalyticsParam.LOB.value)) {
                    params.put(AnalyticsParam.LOB.value, AppPref.getUserDetails().getLob());
                }

                // IMPERSONATE defaults to the boolean false when absent.
                if (!params.containsKey(AnalyticsParam.IMPERSONATE.value)) {
                    params.put(AnalyticsParam.IMPERSONATE.value, false);
                }

                // Joins the non-empty assigned company ids with commas, e.g. ["A", "", "B"] gives
                // "A,B"; a null or empty list gives an empty string.
                if (!params.containsKey(AnalyticsParam.ACCOUNT_ID.value)) {
                    List<String> allField;
                    StringBuilder accountIds = new StringBuilder();
                    if (AppPref.getUserDetails().getAssignedCompanies() != null && AppPref.getUserDetails().getAssignedCompanies().size() > 0) {
                        allField = AppPref.getUserDetails().getAssignedCompanies();
                        for (String field : allField) {
                            if (!UiUtils.isNullOrEmpty(field)) {
                                // The comma is placed before each id after the first one kept, so
                                // there is no leading or trailing comma.
                                if (!(accountIds.toString().equals(""))) {
                                    field = "," + field;
                                }
                                accountIds.append(field);
                            }
                        }
                    }
                    params.put(AnalyticsParam.ACCOUNT_ID.value, String.valueOf(accountIds));
                }

                // USER_ID and SFDC_CONTACT_ID are added even when the stored values are null.
                if (!params.containsKey(AnalyticsParam.USER_ID.value)) {
                    params.put(AnalyticsParam.USER_ID.value, AppPref.getUserDetails().getUserId());
                }

                if (!params.containsKey(AnalyticsParam.SFDC_CONTACT_ID.value)) {
                    params.put(AnalyticsParam.SFDC_CONTACT_ID.value, AppPref.getUserDetails().getContactId());
                }

                // The company name is added only when company details exist.
                if (!params.containsKey(UserProperty.COMPANY_NAME.value) && AppPref.getCompanyDetails() != null) {
                    params.put(UserProperty.COMPANY_NAME.value, AppPref.getCompanyDetails().getCompanyName());
                }

                // "basic" maps to USER_TYPE_BASIC, "client_employee" to USER_TYPE_EMPLOYEE and any
                // other non-empty type to USER_TYPE_DEPENDENT; an empty type adds nothing.
                if (!params.containsKey(AnalyticsParam.USER_TYPE.value) && !TextUtils.isEmpty(AppPref.getUserDetails().getUserType())) {
                    if (AppPref.getUserDetails().getUserType().equals("basic")) {
                        params.put(AnalyticsParam.USER_TYPE.value, UserAttributeValue.USER_TYPE_BASIC.value);
                    } else if (AppPref.getUserDetails().getUserType().equals("client_employee")) {
                        params.put(AnalyticsParam.USER_TYPE.value, UserAttributeValue.USER_TYPE_EMPLOYEE.value);
                    } else {
                        params.put(AnalyticsParam.USER_TYPE.value, UserAttributeValue.USER_TYPE_DEPENDENT.value);
                    }
                }
            }

            GainsightPX.with(SequoiaApplication.getAppContext()).custom(eventName, params);
        }
    }

    public static void trackEventWithAttributes(String name, Map<String, Object> params) {
        trackEvent(name, params);
    }

    /**
     * Fills email, LOB, account ids and user id the same way trackEvent would, so trackEvent finds
     * them already present and keeps them.
     */
    public static void trackUserLogin() {
        Map<String, Object> params = null;
        if (AppPref.getUserDetails() != null) {
            params = new HashMap<>();
            params.put(AnalyticsParam.EMAIL_ID.value, AppPref.getUserDetails().getEmail());
            params.put(AnalyticsParam.LOB.value, AppPref.getUserDetails().getLob());
            List<String> allField;
            StringBuilder accountIds = new StringBuilder();
            if (AppPref.getUserDetails().getAssignedCompanies() != null && AppPref.getUserDetails().getAssignedCompanies().size() > 0) {
                allField = AppPref.getUserDetails().getAssignedCompanies();
                for (String field : allField) {
                    if (!UiUtils.isNullOrEmpty(field)) {
                        if (!(accountIds.toString().equals(""))) {
                            field = "," + field;
                        }
                        accountIds.append(field);
                    }
                }
            }
            params.put(AnalyticsParam.ACCOUNT_ID.value, String.valueOf(accountIds));
            params.put(AnalyticsParam.USER_ID.value, AppPref.getUserDetails().getUserId());
        }
        // Without stored user details params stay null and trackEvent sends an empty map.
        trackEvent(AnalyticsEvent.USER_LOGIN.eventName, params);
    }

    /**
     * Ignores null or empty input, so it never clears the stored LOB; clearLob does that. The
     * write goes back through AppPref, where the next trackEvent reads it.
     */
    public static void setLob(String lob) {
        if (!UiUtils.isNullOrEmpty(lob)) {
            UserDetails userDetails = AppPref.getDecryptedUserDetails();
            userDetails.setLob(lob);
            AppPref.setUserDetails(userDetails);
        }
    }

    /**
     * The counter is sent as an int under COUNT.
     */
    public static void trackInAppReviewCounter(int counter) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.COUNT.value, counter);
        trackEvent(AnalyticsEvent2.in_app_review_counter.value, params);
    }

    public static void trackNameOnlyEvent(String name) {
        trackEvent(name, null);
    }

    /**
     * The float rating and the comment are sent as given, a null comment included.
     */
    public static void trackUserRating(float param, String comment) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.RATING.value, param);
        params.put(AnalyticsParam.COMMENT.value, comment);
        trackEvent(AnalyticsEvent2.user_rating.value, params);
    }

    /**
     * Sets the user properties in Firebase and identifies the user to Gainsight
     */
    public static void setUserProperties() {
        // Returning here also skips identifyGainsightUser, so a blocked session neither sets
        // Firebase properties nor identifies to Gainsight.
        if (AppUtils.isTrackingBlocked()) {
            return;
        }

        // When analytics is disabled this whole block is skipped, but identifyGainsightUser below
        // still runs.
        if (isAnalyticsEnabled()) {
            // An empty company name is not written, so an earlier value is kept.
            if (AppPref.getCompanyDetails() != null && !TextUtils.isEmpty(AppPref.getCompanyDetails().getCompanyName())) {
                setAnalyticsUserProperty(UserProperty.COMPANY_NAME.value, AppPref.getCompanyDetails().getCompanyName());
            }

            // Marks the user as signed in, the reverse of the YES that clearUserProperties sets.
            setAnalyticsUserProperty(UserProperty.UNSIGNED.value, UserAttributeValue.NO.value);

            UserDetails userDetails = AppPref.getUserDetails();
            if (userDetails != null) {
                // Same user-type mapping as trackEvent: basic, client_employee, or dependent for
                // any other non-empty type.
                if (!TextUtils.isEmpty(userDetails.getUserType())) {
                    if (userDetails.getUserType().equals("basic")) {
                        setAnalyticsUserProperty(UserProperty.USER_TYPE.value, UserAttributeValue.USER_TYPE_BASIC.value);
                    } else if (userDetails.getUserType().equals("client_employee")) {
                        setAnalyticsUserProperty(UserProperty.USER_TYPE.value, UserAttributeValue.USER_TYPE_EMPLOYEE.value);
                    } else {
                        setAnalyticsUserProperty(UserProperty.USER_TYPE.value, UserAttributeValue.USER_TYPE_DEPENDENT.value);
                    }
                }
                // LOB, user id and contact id are written only when non-empty, so empty stored
                // values do not clear earlier ones.
                if (!TextUtils.isEmpty(userDetails.getLob())) {
                    setAnalyticsUserProperty(UserProperty.LOB.value, userDetails.getLob());
                }
                if (!TextUtils.isEmpty(userDetails.getUserId())) {
                    setAnalyticsUserProperty(UserProperty.USER_ID.value, userDetails.getUserId());
                }
                if (!TextUtils.isEmpty(userDetails.getContactId())) {
                    setAnalyticsUserProperty(UserProperty.CONTACT_ID.value, userDetails.getContactId());
                }
            }
            // These are written even when the helper returns null, which removes the property in
            // Firebase.
            setAnalyticsUserProperty(UserProperty.PUSH_ENABLED_USER.value, pushEnabledValue());
            setAnalyticsUserProperty(UserProperty.CASE_FILED_USER.value, caseFiledUserValue());
            setAnalyticsUserProperty(UserProperty.CLAIM_FILED_USER.value, claimFiledUserValue());

            setAnalyticsUserProperty(UserProperty.MY_401K_LINKED.value, is401kLinkedValue());
            setAnalyticsUserProperty(UserProperty.HSA_LINKED.value, hsaLinkedValue());
            // Plan-related details must exist, since they are read without a null check; null
            // values here clear the matching properties.
            setAnalyticsUserProperty(UserProperty.MEDICAL_CP_QUOTE_ID.value, AppPref.getPlanRelatedUserDetails().getMedicalCpQuoateId());
            setAnalyticsUserProperty(UserProperty.MEDICAL_PLAN_SUBTYPE.value, AppPref.getPlanRelatedUserDetails().getMedicalPlanSubType());
            setAnalyticsUserProperty(UserProperty.MEDICAL_CARRIER_NAME.value, AppPref.getPlanRelatedUserDetails().getMedicalCarrierName());
            setAnalyticsUserProperty(UserProperty.DENTAL_CP_QUOTE_ID.value, AppPref.getPlanRelatedUserDetails().getDentalCpQuoteId());
            setAnalyticsUserProperty(UserProperty.DENTAL_PLAN_SUBTYPE.value, AppPref.getPlanRelatedUserDetails().getDentalplanSubType());
            setAnalyticsUserProperty(UserProperty.DENTAL_CARRIER_NAME.value, AppPref.getPlanRelatedUserDetails().getDentalCarrierName());
            setAnalyticsUserProperty(UserProperty.VISION_CP_QUOTE_ID.value, AppPref.getPlanRelatedUserDetails().getVisionCpQuoteId());
            setAnalyticsUserProperty(UserProperty.VISION_PLAN_SUBTYPE.value, AppPref.getPlanRelatedUserDetails().getVisionPlanSubType());
            setAnalyticsUserProperty(UserProperty.VISION_CARRIER_NAME.value, AppPref.getPlanRelatedUserDetails().getVisionCarrierName());
        }
        // Identifies to Gainsight after the Firebase properties so both see the same AppPref
        // state.
        identifyGainsightUser();
    }

    /**
     * Same behaviour as trackOptionNameEvent: OPTION_NAME when present, no parameters otherwise.
     */
    public static void trackOptionOrDefault(String eventName, String optionName) {
        if (!UiUtils.isNullOrEmpty(optionName)) {
            Map<String, Object> params = new HashMap<>();
            params.put(AnalyticsParam.OPTION_NAME.value, optionName);
            trackEvent(eventName, params);
        } else {
            trackEvent(eventName, null);
        }
    }

    /**
     * Skipped for an empty name; otherwise the payload starts from newUserBundle.
     */
    public static void trackNotificationEvent(String name, NotificationVo notificationVO) {
        if (!TextUtils.isEmpty(name)) {
            Bundle payload = AnalyticsTracker.newUserBundle();
            // The type is turned into text by concatenation; without a notification
            // NOTIFICATION_TYPE and TITLE are null and CATEGORY_NAME is omitted.
            payload.putString(AnalyticsParam.NOTIFICATION_TYPE.value, notificationVO != null ? notificationVO.getNotificationType() + "" : null);
            String categoryName = "";
            if (notificationVO != null) {
                // CATEGORY_NAME is the first CTA's type, or "" when the list is null, empty or
                // starts with null.
                if (notificationVO.getCta() != null && notificationVO.getCta().size() > 0 && notificationVO.getCta().get(0) != null) {
                    categoryName = notificationVO.getCta().get(0).getType();
                }
                payload.putString(AnalyticsParam.CATEGORY_NAME.value, categoryName);
            }
            payload.putString(AnalyticsParam.TITLE.value, notificationVO != null ? notificationVO.getTitle() : null);
            trackBundle(name, payload);
        }
    }

    public static void logPelroToOptionSelect(String param) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsParam.PROGRAM_NAME.value, param);
        trackEvent(AnalyticsEvent.VIRTUAL_CARE_OPTION_SELECT.eventName, params);
    }

    /**
     * Single gate for Firebase user properties: it writes only when isAnalyticsEnabled and does
     * not check isTrackingBlocked; a null value removes the property.
     */
    public static void setAnalyticsUserProperty(String key, String value) {
        if (isAnalyticsEnabled()) {
            firebaseAnalytics.setUserProperty(key, value);
        }
    }
}
