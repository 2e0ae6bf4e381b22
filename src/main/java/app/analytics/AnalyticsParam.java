/*
 * Lists the parameter keys attached to analytics events, each constant holding its key string in
 * the public final value field set by the constructor. The keys mix snake case, camel case and
 * capitalised forms, and each is sent exactly as written. Changing a value alters what the
 * receiver sees, while renaming a constant does not. Some keys are shared by two constants.
 */
package app.analytics;

/**
 * Enum which represents the GA analytics parameters
 */
public enum AnalyticsParam {

    ONBOARDING_NAME("onboarding_name"),
    EMAIL_ID("email_id"),
    REASON("reason"),
    USER_ID("user_id"),
    /**
     * The capitalised key Dependent differs from the lower-case keys around it, so a
     * case-sensitive receiver treats it as distinct from dependent.
     */
    DEPENDENT("Dependent"),
    IS_ENABLED("is_enabled"),
    PLAN_NAME("plan_name"),
    INVITE_CODE("invite_code"),
    ACCESS_LEVEL("access_level"),

    PROVIDER_TYPE("provider_type"),
    SPECIALIZE("specialize"),
    ZIP("zip"),
    DISTANCE("distance"),
    NAME("name"),
    RESULT_COUNT("result_count"),
    /**
     * The key spells out featured_document_count although the constant name says DOC.
     */
    FEATURED_DOC_COUNT("featured_document_count"),
    NAME_OF_BY_TYPE("name_of_bytype"),
    COUNT("count"),
    RATING("rating"),
    COMMENT("comment"),
    DOCUMENT_NAME("document_name"),
    DOCUMENT_TYPE("document_type"),
    TILE_NAME("tile_name"),
    SECTION_HEADING("section_heading"),
    SEARCH_STRING("search_string"),
    QUESTION_STRING("question_string"),
    VIDEO_NAME("video_name"),
    MENU_NAME("menu_name"),
    OPTION_NAME("option_name"),
    VENDOR_NAME("vendor_name"),
    OPTION_SELECTION("option_selection"),
    TITLE("title"),
    CATEGORY_NAME("category_name"),
    SUB_CATEGORY_NAME("subcategory_name"),
    NOTIFICATION_TYPE("notification_type"),

    SELECTED_OPTION("selected_option"),
    CATEGORY_HEADING("category_heading"),

    SCREEN_VIEW("screen_view"),
    OPTION_SELECTED("option_selected"),
    ACTION_TYPE("action_type"),
    EMPLOYEE_USER_ID("employee_user_id"),
    DOCTOR_NAME("doctor_name"),
    ADDRESS_DETAIL("address_detail"),

    /**
     * SPECIALITY sends specialty, the same key as SPECIALTY below, so both constants produce an
     * identical parameter.
     */
    SPECIALITY("specialty"),
    IS_EMPLOYEE("isEmployee"),
    VIRTUAL_CARE_TILE("virtual_care_tile"),
    IS_ROOTED("is_rooted"),
    FIREBASE_ROOT_CHECK("is_rooted_firebase_check"),
    ROOT_METHOD_CALL_NAME("root_method_call_name"),

    OS_VERSION("os_version"),
    DEVICE_MODEL("device_model"),
    SFDC_CONTACT_ID("sfdc_contact_id"),
    FEED_ID("feedID"),
    DEVICE_OS("deviceOS"),
    CARD_NAME("cardName"),
    DISCOUNT_RX_DRUG_NAME("discount_rx_drug_name"),
    DISCOUNT_RX_DRUG_PHARMACY("discount_rx_drug_pharmacy"),
    CATEGORY("Category"),
    LOB("lob"),
    IMPERSONATE("impersonate"),
    ACCOUNT_ID("account_id"),
    CHOICE("choice"),
    SUCCESS("success"),
    /**
     * TILENAME and TILE_NAME both send tile_name, so either constant yields the same key.
     */
    TILENAME("tile_name"),
    OPTION("option"),
    OPTION_SELECT("option_select"),
    SPECIALTY("specialty"),
    ZIPCODE("zipcode"),
    DRUG_NAME("drug_name"),
    SCREEN_NAME("screen_name"),
    PROGRAM_NAME("program_name"),
    BOOKMARKID("bookmark_id"),
    ACTION_NAME("action_name"),
    CONSENT_OPTION("consent_option"),
    ISSUE_TYPE("issue_type"),
    DEP_NAME("dep_name"),
    ACCOUNT_NAME("account_name"),
    POST_NAME("post_name"),
    POST_ID("post_id"),
    SEARCH_NAME("search_name"),
    NOTIFICATION_NAME("notification_name"),
    USER_TYPE("user_type"),
    /**
     * The three REVIEW_ keys start with a capital letter, unlike most keys here.
     */
    REVIEW_POSTED("Review_Posted"),
    REVIEW_SKIPPED("Review_Skipped"),
    REVIEW_CANCELLED("Review_Cancelled"),
    WEBVIEW_VERSION("webview_version"),

    ANNOUNCEMENT_ID("Announcement_id"),
    ANNOUNCEMENT_TITLE("Announcement_title"),
    TAB_NAME("tabName"),
    DISCUSSION_ID("discussion_id"),
    ATS_ENABLED("atsEnabled"),
    HRIS_ENABLED("hrisEnabled"),
    EQUITY_ENABLED("equityEnabled"),
    MARKET_TEAM("marketTeam"),
    ORG_DIRECTORY_CLIENT("orgDirectoryClient"),
    SCOMP_CLIENT("scompClient"),
    BUNDLE_CLIENT("bundleClient"),
    TRS_CLIENT("trsClient"),
    ORG_ID("orgId"),
    USER_OBJECT_ID("userObjectId"),
    EMPLOYEE_ID("employeeId"),
    ROLES("roles"),
    IS_DECISION_MAKER("isDecisionMaker"),
    HAS_DEPENDENT("hasDependent"),
    PLATFORM("platform"),
    /**
     * IS_401K sends 401kLinked, a key that begins with a digit.
     */
    IS_401K("401kLinked"),
    ERROR("error"),
    IS_TEST_ACCOUNT("isTestAccount"),
    SSO_NAME("sso_name"),
    MARKED_AS_READ("marked_as_read"),
    MARKED_AS_UNREAD("marked_as_unread"),
    URL("url");


    private AnalyticsParam(String value) {
        this.value = value;
    }

    /**
     * Final, so each constant's key is fixed once the enum is initialised, and callers read it
     * directly.
     */
    public final String value;
}
