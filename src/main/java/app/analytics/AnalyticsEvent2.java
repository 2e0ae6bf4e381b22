/*
 * Defines the fixed set of analytics event names, each constant holding the exact string to report
 * in its public final value field, which the constructor sets once per constant. The constant's
 * name and its string often differ in case, prefix or suffix. Renaming a constant leaves the
 * reported string unchanged, while editing a value changes what is sent. Comments group the
 * constants by screen or feature, but the grouping has no effect on behaviour.
 */
package app.analytics;

/**
 * Enum which represents the GA analytics events
 */
public enum AnalyticsEvent2 {

    //screen view events
    DASHBOARD_2_0_LOADED("dashboard_2_0_loaded"),
    /**
     * Values keep mixed case such as quickAction, quanoTix and IDCards exactly as written, so a
     * case-sensitive receiver would count a differently cased spelling as a separate event.
     */
    DASHBOARD_QUICK_ACTION_QUANOTIX_LOADED("dashboard_quickAction_quanoTix_loaded"),
    DASHBOARD_QUICK_ACTION_IDCARDS_LOADED("dashboard_quickAction_IDCards_loaded"),
    DASHBOARD_QUICK_ACTION_ACCOUNTS_LOADED("dashboard_quickAction_Accounts_loaded"),

    //screen specific click events
    DASHBOARD_QUICKACTION_QUANOTIX_DETAILS_OPEN("dashboard_quickAction_quanoTix_details_open"),
    /**
     * This group spells QUICKACTION in the constant names while the group above uses QUICK_ACTION,
     * yet both map to the same quickAction segment in the string.
     */
    DASHBOARD_QUICKACTION_QUANOTIX_SEARCHED("dashboard_quickAction_quanoTix_searched"),
    DASHBOARD_QUICKACTION_QUANOTIX_SEARCH_FAILED("dashboard_quickAction_quanoTix_search_failed"),
    DASHBOARD_QUICKACTION_QUANOTIX_BOOKMARKED("dashboard_quickAction_quanoTix_bookmarked"),
    DASHBOARD_QUICKACTION_QUANOTIX_UNBOOKMARKED("dashboard_quickAction_quanoTix_unbookmarked"),
    DASHBOARD_QUICKACTION_QUANOTIX_SEARCH_DETAILS_OPEN("dashboard_quickAction_quanoTix_search_details_open"),
    DASHBOARD_QUICKACTION_QUANOTIX_RATED("dashboard_quickAction_quanoTix_rated"),
    DASHBOARD_QUICKACTION_QUANOTIX_RECOMMENDED("dashboard_quickAction_quanoTix_recommended"),
    DASHBOARD_QUICKACTION_QUANOTIX_EMPLOYERPICK("dashboard_quickAction_quanoTix_employerPick"),
    DASHBOARD_QUICKACTION_IDCARDS_DETAILS_OPEN("dashboard_quickAction_IDCards_details_open"),
    DASHBOARD_QUICKACTION_IDCARDS_DIGITAL_IDCARDS("dashboard_quickAction_IDCards_DigitalIDCard"),
    DASHBOARD_QUICKACTION_IDCARDS_SHARE("dashboard_quickAction_IDCards_Share"),
    DASHBOARD_QUICKACTION_IDCARDS_PLAN_DETAILS("dashboard_quickAction_IDCards_PlanDetails"),
    DASHBOARD_QUICKACTION_IDCARDS_CONTACTS("dashboard_quickAction_IDCards_Contacts"),
    /**
     * Enum.valueOf looks up by constant name, not by value. It finds these lower-case constants
     * from their string only because name and value are spelled the same, and it throws
     * IllegalArgumentException for a string like dashboard_2_0_loaded, whose constant is named
     * differently.
     */
    dashboard_quickAction_Accounts_details_open("dashboard_quickAction_Accounts_details_open"),
    dashboard_quickAction_Accounts_LinkAccount("dashboard_quickAction_Accounts_LinkAccount"),
    dashboard_quickAction_Accounts_UnLinkAccount("dashboard_quickAction_Accounts_UnLinkAccount"),
    dashboard_forYou_details_open("dashboard_forYou_details_open"),
    dashboard_quickLinks_details_open("dashboard_quickLinks_details_open"),
    dashboard_trending_details_open("dashboard_trending_details_open"),
    dashboard_newsFeed_details_open("dashboard_newsFeed_details_open"),
    inbox_loaded("inbox_loaded"),
    /**
     * Sends inbox_notification, without the _loaded suffix of the constant name;
     * inbox_announcement_loaded below likewise sends inbox_announcement.
     */
    inbox_notification_loaded("inbox_notification"),
    inbox_notification_details_open("inbox_notification_details_open"),
    inbox_announcement_loaded("inbox_announcement"),
    inbox_announcement_details_open("inbox_announcement_details_open"),
    profile_loaded("profile_loaded"),
    profile_details_open("profile_details_open"),
    profile_settings_loaded("profile_settings_loaded"),
    profile_settings_details_open("profile_settings_details_open"),
    benefits_loaded("benefits_loaded"),
    benefits_oe_open("benefits_oe_open"),
    benefits_company_benefits_open("benefits_company_benefits_open"),
    benefits_rightway_open("benefits_rightway_open"),
    benefits_rightway_rx_open("benefits_rightway_rx_open"),
    benefits_details_open("benefits_details_open"),
    finances_loaded("finances_loaded"),
    finances_details_open("finances_details_open"),
    finances_origin_open("finances_origin_open"),
    more_loaded("more_loaded"),
    more_details_open("more_details_open"),
    more_help_details_open("more_help_details_open"),
    more_help_advocates_create_case("more_help_advocates_create_case"),
    more_help_advocates_case_details("more_help_advocates_case_details"),
    workplace_details_open("workplace_details_open"),
    wellbeing_loaded("wellbeing_loaded"),

    home_loaded("home_loaded"),
    error_in_android("error_in_android"),

    // In-App Rating
    in_app_review_counter("in_app_review_counter"),
    /**
     * The string uses a hyphen, user-rating, so it does not match the underscore form of the
     * constant name.
     */
    user_rating("user-rating"),
    //ID Cards Future Screen Events and Future ID Cards
    IDCARDS_FUTURE_OPTIONS_LOADED("idcards_future_options_loaded"),
    IDCARDS_FUTURE_DETAILS_OPEN("idcards_future_details_open"),
    BENEFITS_DETAILS_OPEN_FOR_FUTURE("benefits_details_open_for_future"),
    BENEFITS_DETAILS_OPEN_CURRENT_ID_CARDS("benefits_details_open_current_id_cards"),
    BENEFITS_DETAILS_OPEN_FUTURE_ID_CARDS("benefits_details_open_future_id_cards"),

    //Cigna benefits SSO opens
    CIGNA_BENEFITS_SSO("cigna_benefits_sso"),
    CIGNA_BENEFITS_MEDICAL_SSO("cigna_benefits_medical_sso"),

    //Notification
    NOTIFICATION_MARKED_AS_READ("notification_marked_as_read"),
    NOTIFICATION_MARKED_AS_UNREAD("notification_marked_as_unread"),
    NOTIFICATION_SWIPE_TO_REFRESH("notification_swipe_to_refresh"),
    /**
     * The string drops the CUSTOM prefix and is sent as rating_popup_shown.
     */
    CUSTOM_RATING_POPUP_SHOWN("rating_popup_shown"),
    /**
     * The value splits the name into go_to_playstore, unlike the GOTO in the constant name.
     */
    GOTO_PLAYSTORE_BUTTON_CLICKED("go_to_playstore_button_clicked"),
    RATING_POPUP_DISMISSED("rating_popup_dismissed"),
    TORTEVEL_EXIT("tortevel_exit"),

    // Midi Health
    DASHBOARD_FOR_YOU_MIDI_HEALTH_CLICKED("dashboard_forYou_midi_health_clicked"),
    DASHBOARD_FOR_YOU_MIDI_HEALTH_DETAILS_OPENED("dashboard_forYou_midi_health_details_opened"),
    DASHBOARD_FOR_YOU_MIDI_HEALTH_BOOKING_LINK_OPEN("dashboard_forYou_midi_health_booking_link_open"),

    /**
     * The suffixes externalBrowser and ssoApp keep camel case inside an otherwise
     * underscore-separated string.
     */
    DASHBOARD_FOR_YOU_DETAILS_OPEN_EXTERNAL_BROWSER("dashboard_forYou_details_open_externalBrowser"),
    DASHBOARD_FOR_YOU_DETAILS_OPEN_SSO_APP("dashboard_forYou_details_open_ssoApp"),


    // find care
    FIND_CARE_NEW_HOME_PAGE("find_care_new_home_page"),
    FIND_CARE_V2_HOME_PAGE_GEO_LOCATION_TAPPED("find_care_v2_home_page_geo_location_tapped"),
    FIND_CARE_V2_PROVIDER_SEARCH_TAPPED("find_care_v2_provider_search_tapped"),
    FIND_CARE_V2_DISCLAIMER_TAPPED("find_care_v2_disclaimer_tapped"),
    FIND_CARE_V2_HOMEPAGE_BOOKMARK_SUCCESS("find_care_v2_homepage_bookmark_success"),
    FIND_CARE_V2_HOMEPAGE_BOOKMARK_FAILURE("find_care_v2_homepage_bookmark_failure"),
    FIND_CARE_V2_SEARCH_PROVIDER_BOOKMARK_SUCCESS("find_care_v2_search_provider_bookmark_success"),
    FIND_CARE_V2_SEARCH_PROVIDER_BOOKMARK_FAILURE("find_care_v2_search_provider_bookmark_failure"),
    FIND_CARE_V2_SAVED_DOCTOR_LIST_REMOVE_BOOKMARK_SUCCESS("find_care_v2_saved_doctor_list_remove_bookmark_success"),
    FIND_CARE_V2_SAVED_DOCTOR_LIST_REMOVE_BOOKMARK_FAILURE("find_care_v2_saved_doctor_list_remove_bookmark_failure"),
    FIND_CARE_V2_DOCTOR_DETAIL_BOOKMARK_SUCCESS("find_care_v2_doctor_detail_bookmark_success"),
    FIND_CARE_V2_DOCTOR_DETAIL_BOOKMARK_FAILURE("find_care_v2_doctor_detail_bookmark_failure"),

    FIND_CARE_V2_DOCTOR_DETAIL_APPOINTMENT_SELECTED("find_care_v2_doctor_detail_appointment_selected"),
    /**
     * The semicolon ends the constant list, and the constructor and field that follow belong to
     * every constant above.
     */
    FIND_CARE_V2_SEARCH_PROVIDER_APPOINTMENT_SELECTED("find_care_v2_search_provider_appointment_selected");



    /**
     * Runs once for each constant when the enum class is initialised, storing the string written
     * in that constant's parentheses.
     */
    private AnalyticsEvent2(String value) {
        this.value = value;
    }

    /**
     * Public and final, so it is read directly without a getter and cannot be reassigned.
     * Declaring it after the constructor is legal because Java resolves class members regardless
     * of textual order.
     */
    public final String value;
}
