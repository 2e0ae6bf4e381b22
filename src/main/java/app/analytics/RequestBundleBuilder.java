/*
 * Collects optional analytics values as strings through chained setters and turns them into an
 * Android Bundle in toBundle. Each setter only stores its argument and returns the same builder,
 * and nothing reaches the bundle until toBundle runs. toBundle then copies each non-null field
 * under a key taken from AnalyticsParam or ScreenNameMapper.ParamKey. Email and the employee flag
 * are read from AppPref's user details when the builder is constructed, so they are present by
 * default unless a setter replaces them.
 */
package app.analytics;

import android.os.Bundle;

import com.fenrimex.android.global.AppPref;

public class RequestBundleBuilder {
    /**
     * Created once per builder and reused by every toBundle call, so a second call writes into and
     * returns the same object, and keys written by the first call remain.
     */
    private Bundle bundle = new Bundle();

    public RequestBundleBuilder() {
    }

    /**
     * Skips only null, so a field that was never set leaves no key, while an empty string is still
     * written as a key with an empty value.
     */
    private void putIfNotNull(String paramKey, String paramValue) {
        if (paramValue != null)
            bundle.putString(paramKey, paramValue);
    }

    private String userId;

    private String firstName;

    private String middleName;

    private String lastName;

    /**
     * Read once when the builder is constructed, not when toBundle runs, so a later change to the
     * stored user details is not seen by an existing builder.
     */
    private String email = AppPref.getUserDetails().getEmail();

    /**
     * String.valueOf on the boolean gives "true" or "false" and is never null, so this key is
     * written by every toBundle call unless setEmployee(null) is called first.
     */
    private String employee = String.valueOf(AppPref.getUserDetails().isEmployee());

    private String withFingerPrint;

    private String fingerPrintEnabled;

    private String searchKey;

    private String successful;

    private String subcategoryId;

    private String documentType;

    private String categoryId;

    private String piPath;

    private String responseTime;

    private String employerNotices;

    private String planSummary;

    private String caseAttachment;

    private String cardType;

    private String contactId;


    private String notificationId;

    private String notificationType;

    private String siteId;

    private String flowType;

    private String caseReason;

    private String videoTitle;

    private String documentTitle;

    private String carrierPlanId;

    /**
     * Like every setter here, this stores the value and returns this, so calls chain, for example
     * new RequestBundleBuilder().setSiteId("s").setFlowType("f").toBundle(); passing null makes
     * toBundle skip the key, unless an earlier toBundle call already wrote it.
     */
    public RequestBundleBuilder setPiPath(String piPath) {
        this.piPath = piPath;
        return this;
    }

    public RequestBundleBuilder setCarrierPlanId(String carrierPlanId) {
        this.carrierPlanId = carrierPlanId;
        return this;
    }

    public RequestBundleBuilder setCardType(String cardType) {
        this.cardType = cardType;
        return this;
    }

    public RequestBundleBuilder setCaseAttachment(String caseAttachment) {
        this.caseAttachment = caseAttachment;
        return this;
    }

    public RequestBundleBuilder setCaseReason(String caseReason) {
        this.caseReason = caseReason;
        return this;
    }

    public RequestBundleBuilder setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public RequestBundleBuilder setContactId(String contactId) {
        this.contactId = contactId;
        return this;
    }

    public RequestBundleBuilder setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
        return this;
    }

    public RequestBundleBuilder setDocumentType(String documentType) {
        this.documentType = documentType;
        return this;
    }

    /**
     * Replaces the email taken from AppPref at construction; setEmail(null) keeps the email key
     * out of a later toBundle output, unless an earlier call already wrote it.
     */
    public RequestBundleBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    public RequestBundleBuilder setEmployerNotices(String employerNotices) {
        this.employerNotices = employerNotices;
        return this;
    }

    public RequestBundleBuilder setFlowType(String flowType) {
        this.flowType = flowType;
        return this;
    }

    /**
     * Accepts any string, so after this call the employee value need not be "true" or "false" as
     * the default is.
     */
    public RequestBundleBuilder setEmployee(String employee) {
        this.employee = employee;
        return this;
    }

    public RequestBundleBuilder setFingerPrintEnabled(String fingerPrintEnabled) {
        this.fingerPrintEnabled = fingerPrintEnabled;
        return this;
    }

    public RequestBundleBuilder setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
        return this;
    }

    public RequestBundleBuilder setNotificationId(String notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public RequestBundleBuilder setNotificationType(String notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    public RequestBundleBuilder setResponseTime(String responseTime) {
        this.responseTime = responseTime;
        return this;
    }

    public RequestBundleBuilder setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        return this;
    }

    public RequestBundleBuilder setSiteId(String siteId) {
        this.siteId = siteId;
        return this;
    }

    public RequestBundleBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public RequestBundleBuilder setWithFingerPrint(String withFingerPrint) {
        this.withFingerPrint = withFingerPrint;
        return this;
    }


    /**
     * Keys come from two enums, AnalyticsParam and ScreenNameMapper.ParamKey; if two fields map to
     * the same key, the later put wins. Setting a field to null after a call does not remove a key
     * already written, since nulls are skipped rather than removed.
     */
    public Bundle toBundle() {

        putIfNotNull(AnalyticsParam.USER_ID.value, userId);
        putIfNotNull(ScreenNameMapper.ParamKey.FIRST_NAME.key, firstName);
        putIfNotNull(ScreenNameMapper.ParamKey.MIDDLE_NAME.key, middleName);
        putIfNotNull(ScreenNameMapper.ParamKey.LAST_NAME.key, lastName);

        // These two fields start from the user details rather than null, so a builder with no
        // setter called still produces the employee key and, when the stored email is non-null,
        // the email key.
        putIfNotNull(AnalyticsParam.EMAIL_ID.value, email);
        putIfNotNull(AnalyticsParam.IS_EMPLOYEE.value, employee);


        putIfNotNull(ScreenNameMapper.ParamKey.WITH_FINGER_PRINT.key, withFingerPrint);
        putIfNotNull(ScreenNameMapper.ParamKey.IS_FINGER_PRINT_ENABLED.key, fingerPrintEnabled);
        putIfNotNull(ScreenNameMapper.ParamKey.SEARCH_KEY.key, searchKey);

        putIfNotNull(ScreenNameMapper.ParamKey.IS_SUCCESSFUL.key, successful);
        putIfNotNull(ScreenNameMapper.ParamKey.SUBCATEGORY_ID.key, subcategoryId);
        putIfNotNull(ScreenNameMapper.ParamKey.CATEGORY_ID.key, categoryId);
        putIfNotNull(ScreenNameMapper.ParamKey.A_PIPATH.key, piPath);
        putIfNotNull(ScreenNameMapper.ParamKey.RESPONSE_TIME.key, responseTime);
        putIfNotNull(ScreenNameMapper.ParamKey.IS_EMPLOYER_NOTICES.key, employerNotices);

        putIfNotNull(ScreenNameMapper.ParamKey.IS_PLAN_SUMMARY.key, planSummary);
        putIfNotNull(ScreenNameMapper.ParamKey.IS_CASE_ATTACHMENT.key, caseAttachment);
        putIfNotNull(ScreenNameMapper.ParamKey.CARD_TYPE.key, cardType);
        putIfNotNull(ScreenNameMapper.ParamKey.CONTACT_ID.key, contactId);

        putIfNotNull(ScreenNameMapper.ParamKey.NOTIFICATION_ID.key, notificationId);
        putIfNotNull(ScreenNameMapper.ParamKey.NOTIFICATION_TYPE.key, notificationType);
        putIfNotNull(ScreenNameMapper.ParamKey.SITE_ID.key, siteId);
        putIfNotNull(ScreenNameMapper.ParamKey.FLOW_TYPE.key, flowType);

        // Unlike its neighbours, the document type is keyed through AnalyticsParam rather than
        // ScreenNameMapper.ParamKey.
        putIfNotNull(AnalyticsParam.DOCUMENT_TYPE.value, documentType);
        putIfNotNull(ScreenNameMapper.ParamKey.CASE_REASON.key, caseReason);
        putIfNotNull(ScreenNameMapper.ParamKey.MY_LIBRARY_VIDEO_TITLE.key, videoTitle);
        putIfNotNull(ScreenNameMapper.ParamKey.MY_LIBRARY_DOCUMENT_TITLE.key, documentTitle);
        putIfNotNull(ScreenNameMapper.ParamKey.CARRIER_PLAN_ID.key, carrierPlanId);

        // Returns the builder's own Bundle rather than a copy, so keys the caller adds to or
        // removes from the result also change what later toBundle calls return.
        return bundle;
    }
}
