/*
 * Defines the fixed set of analytics event identifiers the app can report, each constant carrying
 * the exact string used as the event name. That string lives in the public eventName field, filled
 * once by the constructor. Callers therefore read constant.eventName rather than name(), which
 * would give the upper-case Java identifier such as GET_STARTED instead of "get_started". The
 * strings follow no single pattern: most are lower snake case, some keep capitals, and a few are
 * fragments beginning or ending in an underscore. Nothing here maps a string back to its constant
 * or checks that strings are unique.
 */
package app.analytics;

public enum AnalyticsEvent {
    /**
     * Because every caller goes through eventName, a Java constant can be renamed without changing
     * what is reported, while editing a string here changes the name for every caller at once.
     */
    GET_STARTED("get_started"),
    EMP_CONTINUE("emp_continue"),
    EMP_PASSWORD("emp_password"),
    EMP_FORGOT_PASS("emp_forgot_pass"),
    EMP_LOGIN_FAIL("emp_login_fail"),
    EMP_LOGIN_SUCCESS("emp_login_success"),
    EMP_USERNOTIFICATION_CHOICE("emp_usernotification_choice"),
    EMP_ENABLETOUCHID_CHOICE("emp_enabletouchid_choice"),
    /**
     * These ID card constants follow the usual pattern of the enum, where the string is simply the
     * constant name in lower case.
     */
    ID_DETAIL_OPEN("id_detail_open"),
    DIGITAL_ID_OPEN("digital_id_open"),
    DIGITAL_ID_SHARE("digital_id_share"),
    DIGITAL_ID_REQUEST("digital_id_request"),
    ID_CASE_SUBMIT("id_case_submit"),
    /**
     * From here on some strings drop the underscore between words, so EMP_DEPENDENT_CASE_SUBMIT
     * becomes "emp_dependentcase_submit" and EMP_SEND_INVITE_CLICKED becomes
     * "emp_sendinvite_clicked". Lower-casing the constant name therefore does not reliably rebuild
     * the string.
     */
    EMP_DEPENDENT_CASE_SUBMIT("emp_dependentcase_submit"),
    EMP_SEND_INVITE_CLICKED("emp_sendinvite_clicked"),
    EMP_INVITE_SHARE("emp_invite_share"),
    FIND_PROVIDER_SELECT("find_provider_select"),
    FIND_DOCTOR_SEARCH("find_doctor_search"),
    FIND_CARE_AMINO("find_care_amino"),
    FIND_PHARMACY_SEARCH("find_pharmacy_search"),
    FIND_PROVIDER_RESULT("find_provider_result"),
    MY_LIBRARY_SELECT("my_library_select"),
    MY_LIBRARY_BY_TYPE("my_library_bytype"),
    /**
     * The capital V in "my_library_docViewed" is kept, because the constructor stores its argument
     * exactly as given.
     */
    MY_LIBRARY_DOC_VIEWED("my_library_docViewed"),
    DASHBOARD_TILE_SELECT("dashboard_tile_select"),
    DASHBOARD_TILE_REORDER("dashboard_tile_reorder"),
    MY_MEDICAL_PLAN_SUMMARY("my_medical_plansummary"),
    MY_DENTAL_PLAN_SUMMARY("my_dental_plansummary"),
    MY_VISION_PLAN_SUMMARY("my_vision_plansummary"),
    MY_MEDICAL_DETAIL("my_medical_detail"),
    MY_DENTAL_DETAIL("my_dental_detail"),
    MY_VISION_DETAIL("my_vision_detail"),
    MY_MEDICAL_DETAIL_HELP("my_medical_detailHelp"),
    MY_VISION_DETAIL_HELP("my_vision_detailHelp"),
    MY_DENTAL_DETAIL_HELP("my_dental_detailHelp"),
    /**
     * The string for VIRTUAL_CARE_SELECTION shares no word with the constant name, so it must be
     * looked up here rather than derived.
     */
    VIRTUAL_CARE_SELECTION("pelroto_selection"),
    FAQ_SEARCH("faq_search"),
    FAQ_QUESTION_SELECTION("faq_question_selection"),
    MY_401K_LINK_SELECT("my_401klink_select"),
    MY_401K_LINK_SUCCESS("my_401klink_success"),
    MY_401K_EDUCATION("my_401k_education"),
    ADVOCATE_NEW_CASE_START("advocate_newcase_start"),
    ADVOCATE_NEW_CASE_SUBMIT("advocate_newcase_submit"),
    ADVOCATE_SEARCH("advocate_search"),
    DASHBOARD_SEARCH("dashboard_search"),
    NAVIGATION_MENU_SELECTION("navigation_menu_Selection"),
    EMPLOYER_NOTICES_OPEN("employer_notices_open"),
    LINK_ACCOUNT_ACTION_TAKEN("link_account_actiontaken"),
    NAVIGATION_OPTION_ACCOUNTS("navigation_option_accounts"),
    SETTINGS_ACTION_TAKEN("setting_actiontaken"),
    NAVIGATION_GUIDANCE("navigation_guidance"),
    GUIDANCE_INPP_INTERATION("guidance_inapp_interaction"),
    GUIDANCE_INAPP_SURVEY_CLICK("guidance_inapp_surveyClick"),
    NOTIFICATION_CLICKAT_NOTIFICATIONMANAGER("notification_clickat_notificationmanager"),
    DASHBOARD_SEARCH_EMPTY("dashboard_search_empty"),
    PAYROLL_PAYSLIP_SELECT("payroll_payslip_select"),
    DEP_SIGNUP_START("dep_signup_start"),
    DEP_SIGNUP_SUCCESS("dep_signup_success"),
    URGENT_MEDICAL_SELECTION("urgent_medical_selection"),
    PERKS_SELECTION("perks_selection"),
    REVIEW_POP("review_pop"),
    NEW_CLAIM_START("newclaim_start"),
    NEW_CLAIM_SUBMIT("newclaim_submit"),
    /**
     * The landscape and portrait pair is not symmetric: one string starts with "digitalcard_" and
     * the other with "digital_id_". A filter on one prefix will not match both.
     */
    DIGITAL_ID_LANDSCAPE("digitalcard_landscape"),
    DIGITAL_ID_PORTRAIT("digital_id_portrait"),
    PROFILE_ADD_EMAIL_OPEN("profile_add_email_open"),
    PROFILE_ADD_EMAIL_ADDED("profile_add_email_added"),
    ENGAGED_AMINO("engaged_amino"),
    ENGAGED_VIRTUAL("engaged_virtual"),
    ENGAGED_PERKS("engaged_perks"),
    ENGAGED_LINK401K("engaged_link401k"),
    MY_DOCTOR_OPENED("my_doctor_opened"),
    DOCTOR_SAVED("doctor_saved"),
    DOCTOR_UNSAVED("doctor_unsaved"),
    REGISTRATION_STARTED("registration_started"),
    REGISTRATION_COMPLETED("registration_completed"),
    SEARCH_CARE("search_care"),
    AMINO_SELECT("amino_select"),
    VIRTUAL_CARE("virtual_care"),
    MY_DOCTORS("my_doctors"),
    VIRTUAL_CARE_CLICKED("virtual_care_clicked"),
    FIND_A_DOCTOR("find_a_doctor"),
    FIND_A_DENTIST("find_a_dentist"),
    FIND_A_PHARMACY("find_a_pharmacy"),
    FIND_A_HOSPITAL("find_a_hospital"),
    FIND_CARE_WITH_GUIDANCE("find_care_with_guidance"),
    FIND_A_MEDICAL_PROVIDER("find_a_medical_provider"),
    FIND_A_LOCAL_HOSPITAL("find_a_local_hospital"),
    FIND_A_LOCAL_CLINIC("find_a_local_clinic"),
    FIND_AN_EYE_DOCTOR("find_an_eye_doctor"),
    FIND_URGENT_CARE("find_urgent_care"),
    /**
     * FIND_CARE_SPECIALTY holds only "pf_", which is a prefix rather than a complete event name.
     */
    FIND_CARE_SPECIALTY("pf_"),
    OE_BANNER_SELECT("oe_select"),
    OE_MEDICAL_CATEGORY_SELECT("oe_medical_category_select"),
    OE_DENTAL_CATEGORY_SELECT("oe_dental_category_select"),
    OE_VISION_CATEGORY_SELECT("oe_vision_category_select"),
    OE_PERKS_CATEGORY_SELECT("oe_perks_category_select"),
    OE_BENEFIT_BOOKLET_SELECT("oe_benefit_booklet_select"),
    OE_BENEFIT_ADMIN_PORTAL_SELECT("oe_benefit_admin_potal_select"),
    /**
     * These three strings are fragments rather than event names. A full name would need a subtype
     * between prefix and suffix, for example "oe_plan_" + "dental" + "_select" giving
     * "oe_plan_dental_select".
     */
    OE_PLAN_SUBTYPE_SELECT_PREFIX("oe_plan_"),
    OE_PLAN_SUBTYPE_SELECT_SUFFIX("_select"),
    OE_PERK_SUBTYPE_SELECT_PREFIX("oe_perks_"),
    OE_BENEFIT_BOOKLET_SHARE("oe_benefit_booklet_share"),
    RIGHTWAY_DASHBOARD_HOMEPAGE_CLICKED("rightway_homepage"),
    RIGHTWAY_QUANOTIX_HOMEPAGE_CLICKED("find_care_rightway"),
    RIGHTWAY_RX_QUANOTIX_HOMEPAGE_CLICKED("find_care_rightway_rx"),
    RIGHTWAY_QUANOTIX_CALL_NOW_CLICKED("find_care_callnow_ rightway"),
    RIGHTWAY_QUANOTIX_CHAT_NOW_CLICKED("find_care_chatnow_rightway"),
    /**
     * From this constant through DENTAL_BOOKMARKED_PLAN, every string ends in "_choices", which
     * none of the constant names contain.
     */
    VERIFY_EMAIL_RESPONSE_USER_TYPE_BASIC("emp_login_start_choices"),
    BASIC_USER_SIGNUP_COMPLETE("emp_user_details_entered_choices"),
    BASIC_USER_SEND_VERIFY_EMAIL("emp_email_verification_link_sent_choices"),
    BASIC_USER_RESEND_EMAIL("emp_email_verification_link_resent_choices"),
    BASIC_USER_EMAIL_ACTIVATED("emp_email_activation_complete_choices"),
    MEDICAL_BOOKMARKED_PLAN("medical_bookmark_choices"),
    VISION_BOOKMARKED_PLAN("vision_bookmark_choices"),
    DENTAL_BOOKMARKED_PLAN("dental_bookmark_choices"),

    /**
     * The blank line above only separates groups. Ordinals still follow declaration order, so
     * ordinal() of every constant from here down shifts if a constant is added or removed above.
     */
    ROOT_CHECK("root_check"),
    IS_ROOTED_FUNCTION_CALL("is_rooted_function_call"),
    /**
     * The three PX_Feed strings start with capitals, while the two px_dashboard strings below are
     * lower case; both spellings are kept exactly as written.
     */
    PX_FEED_SELECT("PX_Feed_Select"),
    PX_FEED_NOTIFICATION_SELECT("PX_Feed_Notification"),
    PX_FEED_VIEWALL_SELECT("PX_Feed_viewAll"),
    PX_DASHBOARD_CARD_SELECT("px_dashboard_card_select"),
    PX_DASHBOARD_COHORT_SELECT("px_dashboard_cohort_select"),
    DISCOUNT_RX_DRUG_SEARCH("discount_rx_drug_search"),
    DISCOUNT_RX_DRUG_SAVE("discount_rx_drug_save"),
    DISCOUNT_RX_DRUG_SHARE("discount_rx_drug_share"),
    IDCARD_SHARE("id_card_share"),
    /**
     * These "_view" strings are distinct from the earlier summary strings such as
     * "my_medical_plansummary", so the two families never share a name.
     */
    MEDICAL_BALANCE_VIEW("medical_balance_view"),
    DENTAL_BALANCE_VIEW("dental_balance_view"),
    MEDICAL_PLAN_SUMMARY_VIEW("medical_plan_summary_view"),
    DENTAL_PLAN_SUMMARY_VIEW("dental_plan_summary_view"),
    VISION_PLAN_SUMMARY_VIEW("vision_plan_summary_view"),
    CARE_CONCIERGE_SELECT("care_concierge_select"),
    RIGHTWAY_RX_SELECT("rightway_rx_select"),
    CARE_CONCIERGE_CHAT_SELECT("care_concierge_chat_select"),
    CARE_CONCIERGE_CALL_SELECT("care_concierge_call_select"),
    DOCTOR_SEARCH_SELECT("doctor_search_select"),
    URGENTCARE_SEARCH_SELECT("urgentcare_search_select"),
    PHARMACY_SEARCH_SELECT("pharmacy_search_select"),
    DENTIST_SEARCH_SELECT("dentist_search_select"),
    MYADVOCATE_CASE_SUBMIT("myadvocate_case_submit"),
    PROVIDER_SAVED("provider_saved"),
    WELLBEING_DETAIL_OPEN("wellbeing_detail_open"),
    VIRTUAL_CARE_OPTION_SELECT("virtual_care_option_select"),
    NOTIFICATION_CLICKED("notification_clicked"),
    USER_LOGIN("user_login"),
    TOUCHID_CHOICE("touchid_choice"),
    PUSH_NOTIFICATION_CHOICE("push_notification_choice"),
    CAPABILITY_RESULT("capability_result"),
    HOME_SELECT_NAVIGATION("home_select_navigation"),
    CARE_CONCIERGE_SSO("care_concierge_sso"),
    FIND_CARE_CHOICE("find_care_choice"),
    FIND_CARE_CARE_CONCIERGE("find_care_care_concierge"),
    /**
     * Shares its string with RIGHTWAY_RX_QUANOTIX_HOMEPAGE_CLICKED, so reports cannot tell the two
     * apart.
     */
    FIND_CARE_RIGHTWAY_RX("find_care_rightway_rx"),
    /**
     * The DOCTOR_SEARCH_ group and the earlier DOCTOR_SEARCH_SELECT, FIND_DOCTOR_SEARCH and
     * FIND_A_DOCTOR each carry their own string; none is an alias of another.
     */
    SEARCH_CARE_CHOICE("search_care_choice"),
    DOCTOR_SEARCH("doctor_search"),
    DOCTOR_SEARCH_NO_RESULT("doctor_search_no_result"),
    DOCTOR_SEARCH_LIST_TO_MAP_SWITCH("doctor_search_list_to_map_switch"),
    DOCTOR_SEARCH_RESULT_SHARE("doctor_search_result_share"),
    DOCTOR_SEARCH_BOOKMARK("doctor_search_bookmark"),
    PHARMACY_SEARCH("pharmacy_search"),
    HOSPITAL_SEARCH("hospital_search"),
    DENTAL_DOCTOR_SEARCH("dental_doctor_search"),
    /**
     * DISCOUNT_RX ends in upper-case "RX", unlike the lower-case "discount_rx_drug_" strings above
     * it.
     */
    DISCOUNT_RX("discount_RX"),
    APP_REVIEW("app_review"),
    VIRTUAL_CARE_USER_ACTION("virtual_care_user_action"),
    MY_DOCTOR_LIST_TO_MAP_SWITCH("my_doctor_list_to_map_switch"),
    MY_DOCTOR_RESULT_SHARE("my_doctor_result_share"),
    MY_DOCTOR_BOOKMARK_DELETE("my_doctor_bookmark_delete"),
    /**
     * Tile events are not uniform across plan types. Medical has ID, user-action, consent, balance
     * and plan-summary entries; dental lacks consent; vision lacks both consent and balance.
     */
    MEDICAL_TILE_ID_SELECT("medical_tile_id_select"),
    MEDICAL_TILE_ID_USER_ACTION("medical_tile_id_user_action"),
    MEDICAL_TILE_ID_CONSENT("medical_tile_id_consent"),
    MEDICAL_TILE_BALANCE_SELECT("medical_tile_balance_select"),
    MEDICAL_TILE_PLAN_SUMMARY("medical_tile_plan_summary"),
    DENTAL_TILE_ID_SELECT("dental_tile_id_select"),
    DENTAL_TILE_ID_USER_ACTION("dental_tile_id_user_action"),
    DENTAL_TILE_BALANCE_SELECT("dental_tile_balance_select"),
    DENTAL_TILE_PLAN_SUMMARY("dental_tile_plan_summary"),
    VISION_TILE_ID_SELECT("vision_tile_id_select"),
    VISION_TILE_ID_USER_ACTION("vision_tile_id_user_action"),
    VISION_TILE_PLAN_SUMMARY("vision_tile_plan_summary"),
    WELLBEING_CATEGORY_SELECTION("wellbeing_category_selection"),
    WELLBEING_PROGRAM_SELECTION("wellbeing_program_selection"),
    WELLBEING_PROGRAM_ACCESS_SELECTION("wellbeing_program_access_selection"),
    WELLBEING_PROGRAM_DETAILS_OPEN("wellbeing_program_details_open"),
    WELLBEING_PROGRAM_CONTACT_SELECTION_PHONE("wellbeing_program_contact_selection_phone"),
    WELLBEING_PROGRAM_CONTACT_SELECTION_WEB("wellbeing_program_contact_selection_web"),
    WELLBEING_PROGRAM_CONTACT_SELECTION_EMAIL("wellbeing_program_contact_selection_email"),
    ADVOCATE_CASE_FORM_OPEN("advocate_case_form_open"),
    ADVOCATE_CASE_SUBMITTED("advocate_case_submitted"),
    ADVOCATE_CASE_RESPONSE_OPEN("advocate_case_response_open"),
    COMMUTER_ADD_FUND_ACTION("commuter_add_fund_action"),
    PARKING_ADD_FUND_ACTION("parking_add_fund_action"),
    SELECT_DEPENDENT_FOR_INVITE("select_dependent_for_invite"),
    DEPENDENT_INVITE_SHARE_CODE("dependent_invite_share_code"),
    LINK_ACCOUNT_ACTION("link_account_action"),
    EMPLOYER_NOTICE_LISTING("employer_notice_listing"),
    EMPLOYER_NOTICE_READ_OPEN("employer_notice_read_open"),
    HOME_SCREEN_NEWSFEED_INTERACTION("home_screen_newsfeed_interaction"),
    HOME_SCREEN_SEARCH("home_screen_search"),
    HOME_SCREEN_SEARCH_RESULT_EMPTY("home_screen_search_result_empty"),
    NOTIFICATION_LIST_SELECT("notification_list_select"),
    ORIGIN_TILE_CLICK("origin_tile_click"),
    DASHBOARD_LOADED("dashboard_loaded"),
    FAQ_CLICKED("faq_clicked"),
    ADVOCATE_CLICKED("advocate_clicked"),
    CONTACTS_CLICKED("contacts_clicked"),
    WORKPLACE_DASHBOARD_CLICKED("workplace_dashboard_clicked"),
    SIDE_NAVIGATION_OPTION_SELECTION("side_navigation_option_selection"),
    /**
     * The rating strings mix in camel case, as in "ratingsPopup_displayed", and the string for
     * PREVIOUS_REVIEW_CLICKED omits the word clicked.
     */
    RATING_POP_UP_DISPLAYED("ratingsPopup_displayed"),
    RATING_POP_UP_DISMISSED("ratingsPopup_dismissed"),
    RATING_POSTED("ratings_posted"),
    PREVIOUS_REVIEW_CLICKED("previous_reviews"),
    WEBVIEW_ACCESSED("webview_accessed"),
    INBOX_SELECT("inbox_select"),
    ANNOUNCEMENT_CLICKED("announcement_clicked"),
    INBOX_TAB_SELECT("inbox_tab_select"),
    START_DISCUSSION_CLICKED("start_discussion_clicked"),
    EDIT_CLICKED("edit_clicked"),
    DELETE_CLICKED("delete_clicked"),
    HOME_TAB_SELECTED("home_tab_selected"),
    BENEFIT_TAB_SELECTED("benefit_tab_selected"),
    WELLBEING_TAB_SELECTED("wellbeing_tab_selected"),
    WORKPLACE_TAB_SELECTED("workplace_tab_selected"),
    MORE_TAB_SELECTED("more_tab_selected"),
    POST_EDIT_DISCUSSION_CLICKED("post_edit_discussion_clicked"),
    MORE_NEWS_FEED_CLICKED("more_news_feed_clicked"),
    MORE_EMPLOYER_NOTICE_CLICKED("more_employer_notice_clicked"),
    MORE_LIBRARY_CLICKED("more_library_clicked"),
    MORE_HELP_CLICKED("more_help_clicked"),
    QUICK_ACTION_TILE_SELECT("quick_action_tile_select"),
    FOR_YOU_SECTION_TILE_SELECT("for_you_section_tile_select"),
    QUICK_LINKS_TILE_SELECT("quick_links_tile_select"),
    BENEFITS_TAB_TILE_SELECT("benefits_tab_tile_select"),
    UNIVERSAL_LINK_SSO("universal_link_sso"),
    PAYROLL_W2_LIST_LOADED("payroll_w2_list_loaded"),
    PAYROLL_W2_NOT_AVAILABLE("payroll_w2_not_available"),
    PAYROLL_W2_CLICKED("payroll_w2_clicked"),
    PAYROLL_W2_DOC_OPENED("payroll_w2_doc_opened"),
    PAYROLL_W2_ERROR("payroll_w2_error"),
    /**
     * PAYROLL_W2_PLAN_YEAR holds the single camel-case word "planYear", not a payroll_w2_ name
     * like its neighbours.
     */
    PAYROLL_W2_PLAN_YEAR("planYear"),
    DASHBOARD_APPS_DETAILS_OPEN("dashboard_apps_details_open"),
    FILE_CLAIM("file_claim"),
    BENEFITS_WEBVIEW_LOADED("benefits_webview_loaded"),
    WELLBEING_WEBVIEW_LOADED("wellbeing_webview_loaded"),
    /**
     * The three open-banking strings equal their constant names in lower case, unlike the three
     * login-URL strings after them, whose words come in a different order.
     */
    YODLEE_OPEN_BANKING_OPEN_URL_EXTERNALLY("yodlee_open_banking_open_url_externally"),
    YODLEE_OPEN_BANKING_OPEN_URL_FAILED("yodlee_open_banking_open_url_failed"),
    YODLEE_OPEN_BANKING_CALLBACK_RETURNED("yodlee_open_banking_callback_returned"),
    AZURE_LOGIN_URL_CALLED("login_azure_url_called"),
    AZURE_LOGIN_URL_SUCCESS("login_azure_url_success"),
    AZURE_LOGIN_URL_FAILED("login_azure_url_failed");

    /**
     * Being public and final, the field is read directly without a getter and cannot be reassigned
     * after construction, so each constant's string is fixed for the life of the process.
     */
    public final String eventName;

    /**
     * Enum constructors are implicitly private, so only the constants above can supply a name. The
     * argument is stored unchanged, with no trimming, case change or null check.
     */
    AnalyticsEvent(String name) {
        this.eventName = name;
    }
}
