/*
 * Holds the fixed set of strings sent to analytics: screen labels, event names, interaction labels
 * and parameter keys. Each is an enum constant that carries its string in a public final field, so
 * the string that is reported is set in one place and callers read the field instead of typing the
 * string. getScreenName turns a BaseActivity into a screen label. It tests the activity's runtime
 * type against a fixed chain of instanceof checks, takes labels from ScreenName or from
 * MenuItem2's value field, and otherwise returns null. There is no mutable state, since every
 * field is final and set once per constant.
 */
package app.analytics;

import app.ui.base.BaseActivity;
import com.fenrimex.android.ui.accounts.linkaccount.LinkAccountActivity;
import com.fenrimex.android.ui.claims.v2.activity.NewClaimActivityV2;
import com.fenrimex.android.ui.contacts.activities.CaseDetailActivity;
import com.fenrimex.android.ui.dependents.activities.InviteDependentActivity;
import com.fenrimex.android.ui.dependents.v2.activities.InviteDependentActivityV2;
import com.fenrimex.android.ui.zenvara.EmployerNoticesActivity;
import com.fenrimex.android.ui.zenvara.v2.EmployerNoticesActivityV2;
import com.fenrimex.android.ui.faq.activities.FaqDetailActivity;
import com.fenrimex.android.ui.feedback.FeedbackActivity;
import com.fenrimex.android.ui.feedback.v2.activity.FeedbackActivityV2;
import com.fenrimex.android.ui.insurances.dental.activities.DentalIdCardActivity;
import com.fenrimex.android.ui.insurances.medical.activities.MedicalIdCardActivity;
import com.fenrimex.android.ui.insurances.vision.activities.VisionIdCardActivity;
import com.fenrimex.android.ui.provider.activities.FindADentistActivity;
import com.fenrimex.android.ui.provider.v2.activity.FindADentistActivityV2;
import com.fenrimex.android.ui.search.activities.SearchActivity;
import com.fenrimex.android.ui.settings.SettingsActivity;
import com.fenrimex.android.ui.settings.v2.SettingsActivityV2;

/**
 * Acts only as a namespace: its members are four nested enums and one static method, and none of
 * them needs an instance of the class.
 */
public class ScreenNameMapper {

    /**
     * The string in parentheses is what gets reported, not the constant name. Renaming a constant
     * leaves the reported data unchanged, while editing a label changes the string sent for that
     * screen.
     */
    public enum ScreenName {

        /**
         * Labels do not share one format: some have spaces ("Find A Provider"), some are joined
         * ("OnBoarding", "IdCards"), and capitals vary. Anything that matches on labels must use
         * the exact string.
         */
        ON_BOARDING("OnBoarding"),
        DASHBOARD("Dashboard"),
        PROFILE("Profile"),
        NOTIFICATIONS("Notifications"),
        EMPLOYER_DOCUMENTS("Employer Documents"),
        INVITE_DEPENDENTS("Invite Dependents"),
        LIST_OF_DEPENDENTS("List Of Dependents"),
        ID_CARDS("IdCards"),
        FIND_APROVIDER("Find A Provider"),
        MY_MEDICAL("My Medical"),
        MY_DENTAL("My Dental"),
        MY_VISION("My Vision"),
        BASIC_MEDICAL("Medical"),
        BASIC_DENTAL("Dental"),
        BASIC_VISION("Vision"),
        OTHERBENEFITS("Other Benefits"),
        PERKS_AND_WELLBEING("Perks And Wellbeing"),
        REIMBURSE_ME("ReimburseMe"),
        VIRTUAL_CARE("PelroTo"),
        /**
         * MY401K reports "My 401k", while MY_401K further down reports "My401K". These are two
         * different reported strings, so choose the constant by the label you want, not by its
         * name.
         */
        MY401K("My 401k"),
        MY_GLOBAL("My Global"),
        CONTACTS("Contacts"),
        FAQ("FAQ"),
        PAYROLL("Payroll"),
        ENROLLMENTS("Enrollments"),
        SEARCH("Search"),
        ACCOUNTS("Accounts"),
        GEO_BLUE_ID_CARD("GeoBlue IdCard"),
        FIND_ADENTIST("Find a Dentist"),
        FIND_ADENTIST_LIST_RESULTS("Find A Dentist List Results"),
        FIND_ADENTIST_MAP_RESULTS("Find A Dentist Map Results"),
        FIND_A_DOCTOR_LIST_RESULTS("Find A Doctor List Results"),
        FIND_A_DOCTOR_MAP_RESULTS("Find A Doctor Map Results"),
        QUESTION_ABOUT_CLAIM("Question About Claim"),
        QUESTION_ABOUT_COVERAGE("Question About Coverage"),
        PHARMACY_HELP("Pharmacy Help"),
        MESSAGE_CENTER("Message Center"),
        FULL_CONTACT_LIST("Full Contact List"),
        MEDICAL_OVERVIEW("Medical Overview"),
        DOCTOR_OFFICE_VISITS("Doctor Office Visits"),
        URGENT_CARE("Urgent Care"),
        EMERGENCY_CARE("Emergency Care"),
        PHARMACY("Pharmacy"),
        ACUPUNCTURE("Acupuncture"),
        CHIROPRACTIC("Chiropractic"),
        DENTAL_OVERVIEW("Dental Overview"),
        DENTAL_SERVICES("Dental Services"),
        ORTHODONTIA("Orthodontia"),
        EYE_EXAMS("EyeExams"),
        FRAMES_LENSES("Frames Lenses"),
        COMMUTER("Commuter"),
        FSA("FSA"),
        HSA("HSA"),
        HRA("HRA"),
        SHORT_TERM_DISABILITY("ShortTerm Disability"),
        LONG_TERM_DISABILITY("LongTerm Disability"),
        LIFE_INSURANCE("LifeInsurance"),
        REIMBURSE_ME_FSA("ReimburseMe FSA"),
        REIMBURSE_ME_WELLNESS_HRA("ReimburseMe HRA"),
        FILE_FSACLAIM("File FSA Claim"),
        FILE_COMMUTER_CLAIM("File Commuter Claim"),
        VIEW_MORE_PAYCHECKS("View More Paychecks"),
        PAYCHECK_DETAILS("Paycheck Details"),
        FAQ_BY_TOPIC("FAQ By Topic"),
        GLOSSARY("Glossary"),
        POPULAR_FAQ("Popular FAQ"),
        WORK_LIFE_PORTAL("WorkLife Portal"),
        PAYROLL_WORK_LIFE_PORTAL("Payroll WorkLife Portal"),
        PLAN_SUMMARY("PlanSummary"),
        CASE_ATTACHMENT("Case Attachment"),
        WEB_VIEW("WebView"),
        ADVOCATE_CASES("Advocate Cases"),
        MEDICAL_ID_CARD_PREVIEW("Medical IdCard Preview"),
        DENTAL_ID_CARD_PREVIEW("Dental IdCard Preview"),
        VISION_ID_CARD_PREVIEW("Vision IdCard Preview"),
        GLOBAL_ID_CARD_PREVIEW("GeoBlue IdCard Preview"),
        DEPENDENT_INVITE("Dependent Invite"),
        COWORKER_INVITE("Coworker Invite"),
        MY_401K("My401K"),
        MY_EDUCATION("My Education"),
        MY_EDUCATION_DETAIL("My Education Detail"),

        /**
         * The reported label says "Biometric" although the constant name says finger print. The
         * label is what reaches analytics.
         */
        FINGER_PRINT_ISSUE_TRACKING("Biometric Issue Tracking"),
        FORCE_LOGOUT("Force Logout"),
        MY_LIBRARY("My Library"),
        PRE_OE_BANNER("PreOE Banner"),
        COMMUTER_PARKING("Parking"),
        COMMUTER_TRANSIT("Transit"),
        COMMUTER_BICYCLE("Bicycle"),
        WHATS_NEW("Whats New"),
        MY_MEDICAL_PLAN_SUMMARY("My Medical PlanSummary"),
        MY_DENTAL_PLAN_SUMMARY("My Dental PlanSummary"),
        MY_VISION_PLAN_SUMMARY("My Vision PlanSummary"),
        MY_GLOBAL_PLAN_SUMMARY("My Global PlanSummary"),
        BASIC_MEDICAL_PLAN_SUMMARY("Medical PlanSummary"),
        BASIC_DENTAL_PLAN_SUMMARY("Dental PlanSummary"),
        BASIC_VISION_PLAN_SUMMARY("Vision PlanSummary"),
        ADD_MEMBER_ID("Add Member Id"),
        CAPTURED_MEDICAL_ID_CARD_REVIEW("Captured Medical IdCard Review"),
        CAPTURED_DENTAL_ID_CARD_REVIEW("Captured Dental IdCard Review"),
        CAPTURED_VISION_ID_CARD_REVIEW("Captured Vision IdCard Review"),
        UPLOADED_MEDICAL_ID_CARD_REVIEW("Uploaded Medical IdCard Preview"),
        UPLOADED_DENTAL_ID_CARD_REVIEW("Uploaded Dental IdCard Preview"),
        UPLOADED_VISION_ID_CARD_REVIEW("Uploaded Vision IdCard Preview"),
        ACTIVATE_ID_CARD("Activate IDCard"),
        /**
         * SEQUOIA_GUIDANCE reports the same label, "My Library", as MY_LIBRARY. Reports from these
         * two constants cannot be told apart by label.
         */
        SEQUOIA_GUIDANCE("My Library"),
        FIND_CARE("Find Care");

        /**
         * Set once by the constructor and public, so callers read it directly; for example,
         * ScreenName.SEARCH.label yields "Search".
         */
        public final String label;

        /**
         * Enum constructors are implicitly private and run once per constant when the enum is
         * initialised, so each label is fixed for the life of the process.
         */
        ScreenName(String label) {
            this.label = label;
        }
    }

    /**
     * Event names are written mostly in snake case with some camel case inside, and case differs
     * between related events: CONTEXTUAL_FAQ_OPENED sends "contextual_FAQ_opened", while
     * CONTEXTUAL_FAQ_VIEW_FULL_LIST sends lower-case "faq". The strings are sent exactly as
     * written.
     */
    public enum AnalyticsEvent {

        REGISTRATION_STARTED("registration_started"),
        REGISTRATION_COMPLETED("registration_completed"),
        ACTIVATION_COMPLETED("activation_completed"),
        ACTIVATION_RESEND("activation_resend"),

        LOGIN("login"),
        LOGOUT("logout"),
        LOGIN_BACK("login_back"),

        APP_WALKTHROUGH_FOR_RETURNING_USER("app_walkthrough_for_returning_user"),
        APP_WHATS_NEW("app_whats_new"),
        CHANGE_PSWD("change_password"),

        SEARCHED_KEY("searched_key"),
        SEARCH_RESULT_OPENED("search_result_opened"),

        SUCCESSFULL_API_CALL("successfull_api_call"),
        /**
         * The EMPLOYER_NOTICE_* events report names built on "zenvaRa" rather than
         * "employer_notice", in line with the zenvara package that holds EmployerNoticesActivity.
         */
        EMPLOYER_NOTICE_OPENED("zenvaRa_opened"),
        CASE_ATTACHMENT_OPENED("caseAttachment_opened"),

        EMPLOYER_NOTICE_SHARED("zenvaRa_shared"),
        PLAN_SUMMARY_SHARED("planSummary_shared"),
        CASE_ATTACHMENT_SHARED("caseAttachment_shared"),
        DOCUMENT_OPENED("document_opened"),

        ID_CARD_SHARED("idCard_shared"),
        ID_CARD_DEPENDENT_VIEW("idCard_dependent_view"),
        ID_CARD_DEPENDENT_SHARED("idCard_dependent_shared"),
        NOTIFICATION_DELETED("notification_deleted"),

        ACCOUNT_LINK_STARTED_MEDICAL("account_link_started_medical"),
        ACCOUNT_LINK_COMPLETED("account_link_completed"),
        ACCOUNT_UNLINKED_MEDICAL("account_unlinked_medical"),
        ACCOUNT_UNLINKED_401K("account_unlinked_401k"),
        ACCOUNT_UNLINKED_HSA("account_unlinked_HSA"),
        NOTIFICATIONS_ENABLED("notifications_enabled"),

        CONTEXTUAL_FAQ_OPENED("contextual_FAQ_opened"),
        CONTEXTUAL_FAQ_VIEW_FULL_LIST("contextual_faq_view_full_list"),

        FILE_CLAIM_STARTED_FSA("file_claim_started_FSA"),
        FILE_CLAIM_COMPLETED_FSA("file_claim_completed_FSA"),
        FILE_CLAIM_STARTED_WELLNESS_HRA("file_claim_started_wellnessHRA"),
        FILE_CLAIM_COMPLETED_WELLNESS_HRA("file_claim_completed_wellnessHRA"),

        OPEN_CASE_STARTED("open_case_started"),
        OPEN_CASE_ADD_ATTACHMENT("open_case_addAttachment"),
        OPEN_CASE_COMPLETED("open_case_completed"),

        FEEDBACK_STARTED("feedback_started"),
        FEEDBACK_COMPLETED("feedback_completed"),

        INVITE_DEPENDENT("invite_dependent"),
        INVITE_DEPENDENT_RESEND("invite_dependent_resend"),

        FAQ_QUESTION_VIEW("faq_question_view"),
        HOME_REARRANGED("home_rearranged"),
        ENROLLMENT_CHECK_STATUS("enrollment_check_status"),
        CONTACT_CARRIER("contact_carrier"),

        //Notifications
        PAYROLL_NOTIFICATION_CLICKED("payroll_notification_clicked"),
        /**
         * From the payroll entry above through SURVEY_NOTIFICATION_CLICKED, each name is a
         * camel-case feature prefix followed by "_notification_clicked".
         */
        MYSAVINGS_NOTIFICATION_CLICKED("mySavings_notification_clicked"),
        VIRTUAL_CARE_NOTIFICATION_CLICKED("pelroTo_notification_clicked"),
        ID_CARDS_NOTIFICATION_CLICKED("idCards_notification_clicked"),
        FIND_APROVIDER_NOTIFICATION_CLICKED("findAProvider_notification_clicked"),
        URGENT_CARE_NOTIFICATION_CLICKED("urgentCare_notification_clicked"),
        MY_MEDICAL_NOTIFICATION_CLICKED("myMedical_notification_clicked"),
        MY_DENTAL_NOTIFICATION_CLICKED("myDental_notification_clicked"),
        MY_VISION_NOTIFICATION_CLICKED("myVision_notification_clicked"),
        OTHER_BENEFITS_NOTIFICATION_CLICKED("otherBenefits_notification_clicked"),
        PERKS_AND_WELLBEING_NOTIFICATION_CLICKED("perksAndWellbeing_notification_clicked"),
        MY_GLOBAL_NOTIFICATION_CLICKED("myGlobal_notification_clicked"),
        REIMBURSE_ME_NOTIFICATION_CLICKED("reimburseMe_notification_clicked"),
        CLAIM_CHANGE_REIMBURSE_ME_NOTIFICATION_CLICKED("claimChangeReimburseMe_notification_clicked"),
        FAQ_NOTIFICATION_CLICKED("faq_notification_clicked"),
        ENROLLMENTS_NOTIFICATION_CLICKED("enrollments_notification_clicked"),
        WORK_LIFE_NOTIFICATION_CLICKED("workLife_notification_clicked"),
        ADVOCATE_CASES_NOTIFICATION_CLICKED("advocateCases_notification_clicked"),
        ADVOCATE_CASE_NOTIFICATION_CLICKED("advocateCase_notification_clicked"),
        FAQ_DETAIL_NOTIFICATION_CLICKED("faqDetail_notification_clicked"),
        EMPLOYER_NOTICE_NOTIFICATION_CLICKED("zenvaRa_notification_clicked"),
        INVITE_DEPENDENTS_NOTIFICATION_CLICKED("inviteDependents_notification_clicked"),
        LINKACCOUNTS_NOTIFICATION_CLICKED("linkAccounts_notification_clicked"),
        FEEDBACK_NOTIFICATION_CLICKED("feedback_notification_clicked"),
        SURVEY_NOTIFICATION_CLICKED("survey_notification_clicked"),

        ID_CARD_PREVIEWED("idCard_previewed"),
        ID_CARD_DEPENDENT_PREVIEWED("idCard_dependent_previewed"),
        /**
         * Reports "invite_dependents_screenOpened", a separate event from INVITE_DEPENDENT's
         * "invite_dependent", even though the constant names are close.
         */
        ID_CARDS_INVITE_DEPENDENT("invite_dependents_screenOpened"),
        PHYSICAL_ID_CARD_REQUESTED("physical_idCard_requested"),

        MY_MEDICAL_VIEW_CARD("myMedical_view_card"),
        MY_DENTAL_VIEW_CARD("myDental_view_card"),
        MY_VISION_VIEW_CARD("myVision_view_card"),
        MY_GEO_BLUE_VIEW_CARD("myGeoblue_view_card"),
        MY_SAVINGS_OPENED("mySavings_opened"),
        MY_401K_CLICKED("my401k_clicked"),
        MY_EDUCATION_CLICKED("myEducation_clicked"),
        MY_EDUCATION_FAQ_CLICKED("myEducation_faq_opened"),
        MY_EDUCATION_NOTIFICATION_CLICKED("myEducation_notification_clicked"),

        /**
         * The three FINGER_PRINT_* events report names that start with "biometric_", not
         * "finger_print".
         */
        FINGER_PRINT_SETTING_CHANGED("biometric_setting_changed"),
        FINGER_PRINT_LOGIC_FAILED("biometric_logic_failed"),
        FINGER_PRINT_AUTHORIZATION_FAILED("biometric_authorization_failed"),
        PERSISTENCE_EXCEPTION_OCCURRED("persistence_exception_occurred"),
        UNAUTHORISED_ACCESS("unauthorised_access"),
        FORCE_UPGRADE("force_upgrade"),
        OKTA_SESSION_EXPIRY("okta_session_expiry"),
        MY_LIBRARY_FEATURE_CLICKED("myLibrary_featured_clicked"),
        MY_LIBRARY_BY_TYPE_CLICKED("myLibrary_byType_clicked"),
        MY_LIBRARY_FEATURED_VIDEO_CLICKED("myLibrary_featured_videoClicked"),
        MY_LIBRARY_FEATURED_DOCUMENT_CLICKED("myLibrary_featured_documentClicked"),
        MY_LIBRARY_BY_TYPE_VIDEO_CLICKED("myLibrary_byType_videoClicked"),
        MY_LIBRARY_BY_TYPE_DOCUMENT_CLICKED("myLibrary_byType_documentClicked"),
        /**
         * Outside the notification group above, and its name uses the plural "notifications". A
         * query on the "_notification_clicked" suffix would miss it.
         */
        MY_LIBRARY_NOTIFICATION_CLICKED("myLibrary_notifications_clicked"),
        /**
         * These two report the bare names "banner_clicked" and "banner_dismissed" with no pre-OE
         * prefix, so the string does not say which banner was involved.
         */
        PRE_OE_BANNER_CLICKED("banner_clicked"),
        PRE_OE_BANNER_DISMISSED("banner_dismissed"),
        ADD_MEMBER_ID_BUTTON_CLICKED("addMemberId_button_clicked"),
        ADDED_MEMBER_ID("added_memberId"),
        REMIND_ME_LATER("remind_me_later"),
        RETAKE_FRONT_CARD_IMAGE("retake_frontCard_image"),
        RETAKE_BACK_CARD_IMAGE("retake_backCard_image"),
        UPLOADED_ID_CARD("uploaded_iDCard"),
        MANAGE_ID_CARD("manage_iDCard"),
        CAPTURE_NEW_ID_CARD("capture_newIDCard"),
        DELETE_ID_CARD("delete_iDCard"),
        DIGITAL_ID_CARD_ACTIVATED("digitalIDCard_activated"),
        /**
         * DIGITAL_ID_CARD_SHARED and its dependent variant report "userUploadedIdCard_…" names.
         * They stay separate from ID_CARD_SHARED ("idCard_shared") and ID_CARD_DEPENDENT_SHARED.
         */
        DIGITAL_ID_CARD_SHARED("userUploadedIdCard_shared"),
        DIGITAL_ID_CARD_DEPENDENT_SHARED("userUploadedIdCard_dependent_shared"),
        PLAN_BOOKMARKED("plan_bookMarked"),
        PLAN_UN_BOOKMARKED("plan_unBookMarked");

        /**
         * The string sent as the event's name, fixed per constant and read directly by callers.
         */
        public final String eventName;

        /**
         * Runs once per constant and stores the name unchanged.
         */
        AnalyticsEvent(String eventName) {
            this.eventName = eventName;
        }
    }

    /**
     * Labels describing how an interaction happened. CLICK reports "CellSelection" rather than
     * "Click", so the label, not the constant name, is what appears in reported data.
     */
    public enum InteractionType {
        CLICK("CellSelection"),
        SWIPE("Swipe"),
        PUSH_NOTIFICATION_CLICK("PushNotificationClick"),
        SEGMENT_CLICK("SegmentClick"),
        GENERAL("General");

        /**
         * Fixed per constant by the constructor below and read directly.
         */
        public final String label;

        InteractionType(String label) {
            this.label = label;
        }
    }

    /**
     * Names of the parameters attached to events. The key field holds the string used as the
     * parameter name.
     */
    public enum ParamKey {
        FIRST_NAME("first_name"),
        MIDDLE_NAME("middle_name"),
        LAST_NAME("last_name"),
        IS_SSO("is_sso"),
        WITH_FINGER_PRINT("with_fingerprint"),
        IS_FINGER_PRINT_ENABLED("is_fingerprint_enabled"),

        SEARCH_KEY("search_key"),
        IS_SUCCESSFUL("is_successful"),
        SUBCATEGORY_ID("subcategory_id"),
        CATEGORY_ID("category_id"),

        /**
         * Reports the key "api_path".
         */
        A_PIPATH("api_path"),
        RESPONSE_TIME("response_time"),

        IS_EMPLOYER_NOTICES("is_employer_notices"),

        IS_PLAN_SUMMARY("is_plan_summary"),
        IS_CASE_ATTACHMENT("is_case_attachment"),
        CARD_TYPE("card_type"),
        CONTACT_ID("contact_id"),

        NOTIFICATION_ID("notification_id"),
        NOTIFICATION_TYPE("notification_type"),
        SITE_ID("site_id"),
        FLOW_TYPE("flow_type"),
        CASE_REASON("case_reason"),
        COMPANY_NAME("company_name"),

        /**
         * The biometric keys report "biometric_" strings, while FINGER_PRINT_STACK_TRACE and the
         * two FORCE_LOGOUT_* keys report generic names ("stack_trace", "error_code",
         * "api_logging") with no feature prefix.
         */
        FINGER_PRINT_SETTING("biometric_setting"),
        BIOMETRIC_TYPE("biometric_type"),
        FINGER_PRINT_STACK_TRACE("stack_trace"),
        FORCE_LOGOUT_ERROR_CODE("error_code"),
        FORCE_LOGOUT_API_LOGS("api_logging"),

        MY_LIBRARY_VIDEO_TITLE("video_title"),
        MY_LIBRARY_DOCUMENT_TITLE("document_title"),

        MY_TOOL_TITLE("tool_title"),
        CARRIER_PLAN_ID("carrier_plan_id"),
        APP_EXPERIENCE("app_experience");

        /**
         * The parameter name string, fixed per constant and read directly.
         */
        public final String key;

        ParamKey(String key) {
            this.key = key;
        }
    }

    // Screen name reported for the given activity, or null when it has none.
    public static String getScreenName(BaseActivity activity) {
        // Checks run top to bottom and the first match returns, so an activity that passes two
        // checks gets the earlier label. A null activity fails every instanceof test and falls
        // through to the final return of null. Settings and, further down, Feedback take their
        // label from MenuItem2's value field rather than from ScreenName.
        if (activity instanceof SettingsActivity || activity instanceof SettingsActivityV2)
            return MenuItem2.SETTINGS.value;
        // Both invite screens report DEPENDENT_INVITE ("Dependent Invite"), not INVITE_DEPENDENTS
        // ("Invite Dependents").
        if (activity instanceof InviteDependentActivity
          || activity instanceof InviteDependentActivityV2)
            return ScreenName.DEPENDENT_INVITE.label;
        // Employer notice screens report "Employer Documents", a label that differs in wording
        // from the activity names.
        if (activity instanceof EmployerNoticesActivity
          || activity instanceof EmployerNoticesActivityV2)
            return ScreenName.EMPLOYER_DOCUMENTS.label;
        if (activity instanceof FeedbackActivity
          || activity instanceof FeedbackActivityV2)
            return MenuItem2.FEEDBACK.value;
        // From here on, each check tests a single activity class against one label.
        if (activity instanceof SearchActivity) return ScreenName.SEARCH.label;
        // The link-account and three ID card screens take their labels from MenuItem2 rather than
        // from ScreenName.
        if (activity instanceof LinkAccountActivity) return MenuItem2.LINK_ACCOUNTS.value;
        if (activity instanceof MedicalIdCardActivity) return MenuItem2.MEDICAL_ID_CARD.value;
        if (activity instanceof DentalIdCardActivity) return MenuItem2.DENTAL_ID_CARD.value;
        if (activity instanceof VisionIdCardActivity) return MenuItem2.VISION_ID_CARD.value;
        // Both dentist-finder screens report the same label, "Find a Dentist" with a lower-case
        // "a", so the two versions cannot be told apart in reports.
        if (activity instanceof FindADentistActivity) return ScreenName.FIND_ADENTIST.label;
        if (activity instanceof FindADentistActivityV2) return ScreenName.FIND_ADENTIST.label;
        // Case detail screens report "Message Center", not a case-specific label.
        if (activity instanceof CaseDetailActivity) return ScreenName.MESSAGE_CENTER.label;
        // Every NewClaimActivityV2 reports "File FSA Claim". The method never checks which kind of
        // claim is being filed, and FILE_COMMUTER_CLAIM is never returned here.
        if (activity instanceof NewClaimActivityV2) return ScreenName.FILE_FSACLAIM.label;
        // FAQ detail screens report "FAQ By Topic".
        if (activity instanceof FaqDetailActivity) return ScreenName.FAQ_BY_TOPIC.label;
        // Reached for any activity not listed above and for null, so callers must handle a null
        // result.
        return null;
    }

}
