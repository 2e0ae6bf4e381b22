/*
 * Holds the user property keys set for analytics, each string stored once in the public final
 * value field by the constructor. The keys mix styles, and the constant name does not always
 * match; for example, USER_TYPE sends usertype and USER_ID sends userId.
 */
package app.analytics;

/**
 * Enum which represents the GA analytics user properties
 */
public enum UserProperty {

    PUSH_ENABLED_USER("push_enabled_user"),
    PUSH_DISABLED_USER("push_disabled_user"),
    CASE_FILED_USER("case_filed_user"),
    CLAIM_FILED_USER("claim_filed_user"),
    COMPANY_NAME("company_name"),
    LOB("lob"),

    UNSIGNED("unsigned"),
    CP_QUOTE_ID("cp_quote_id"),
    CARRIER_NAME("carrier_name"),
    PLAN_SUB_TYPE("plan_sub_type"),
    VIRTUAL_USER("virtual_user"),
    HSA_LINKED("hsa_linked"),
    MY_401K_LINKED("my_401k_linked"),
    USER_TYPE("usertype"),
    MEDICAL_CP_QUOTE_ID("medical_cp_quote_id"),
    DENTAL_CP_QUOTE_ID("dental_cp_quote_id"),
    VISION_CP_QUOTE_ID("vision_cp_quote_id"),
    MEDICAL_CARRIER_NAME("medical_carrier_name"),
    DENTAL_CARRIER_NAME("dental_carrier_name"),
    VISION_CARRIER_NAME("vision_carrier_name"),
    /**
     * The subtype keys join plansubtype into one word, unlike plan_sub_type sent by PLAN_SUB_TYPE
     * above.
     */
    MEDICAL_PLAN_SUBTYPE("medical_plansubtype"),
    DENTAL_PLAN_SUBTYPE("dental_plansubtype"),
    VISION_PLAN_SUBTYPE("vision_plansubtype"),
    EMAIL("email"),
    FIRST_NAME("first_name"),
    LAST_NAME("last_name"),
    DOB("dob"),
    USER_ID("userId"),
    CONTACT_ID("contact_id"),
    IMPERSONATE("impersonate"),
    SFDCID("sfdcId"),
    /**
     * MobileOS is the only key here that starts with a capital letter.
     */
    MOBILE_OS("MobileOS");


    private UserProperty(String value) {
        this.value = value;
    }

    public final String value;
}
