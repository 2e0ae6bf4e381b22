/*
 * Names the menu options reported to analytics as display-style strings with spaces and capitals,
 * such as My Accounts, held in each constant's public final value field.
 */
package app.analytics;

/**
 * Enum which represents the menu option names
 */

public enum MenuItem2 {

    MY_ACCOUNTS("My Accounts"),
    NOTIFICATIONS("Notifications"),
    GUIDANCE("Guidance"),
    DASHBOARD_SEARCH("Dashboard Search"),
    MY_PROFILE("My Profile"),
    INVITE("Invite"),
    LINK_ACCOUNTS("Link Accounts"),
    EMPLOYER_NOTICES("Employer Notices"),
    FEEDBACK("Feedback"),
    SETTINGS("Settings"),
    /**
     * The ID card values write IdCard in mixed case, for example Medical IdCard.
     */
    MEDICAL_ID_CARD("Medical IdCard"),
    DENTAL_ID_CARD("Dental IdCard"),
    VISION_ID_CARD("Vision IdCard"),
    GLOBAL_ID_CARD("Global IdCard"),
    RX_ID_CARD("RX IdCard"),
    CONTEXTUAL_FAQ("Contextual FAQ"),
    FAQ_SEARCH("FAQ Search"),
    CASE_DETAIL("Case Detail"),
    INBOX("Inbox"),
    DISCUSSION("Discussion");

    public final String value;

    private MenuItem2(String value) {
        this.value = value;
    }

}
