/*
 * Holds a user's profile and session data: identity and contact strings, Okta session identifiers,
 * tokens, a validation stage, assigned companies and several boolean flags. Every field has a
 * setter, and most getters return the field unchanged. The three name getters pass the stored
 * value through AppUtils.sanitize, but toJsonStr lets Gson read the fields directly, so the JSON
 * carries the raw names rather than what those getters return.
 */
package com.fenrimex.android.network.models.response.signup;

import com.google.gson.Gson;
import com.fenrimex.android.utils.AppUtils;

import java.util.List;

public class UserDetails {

    /**
     * These primitive flags default to false when never set, and unlike Boolean wrappers they
     * cannot be null.
     */
    private boolean isEmployee;
    private boolean isLimitedAccess;
    private String employeeUserId;
    private String contactId;
    private String contactType;
    private String apiToken;
    private String dob;
    private String firstName;
    private String lastName;
    private String status;
    private String userId;
    private String email;
    private String secondaryEmail;
    private String lob;
    private String middleName;
    private String oktaId;
    private String oktaSessionId;
    private String oktaSessionToken;
    private String oktaStatus;
    private String otpToken;
    private String nextValidationStage;
    /**
     * Stored by reference: setAssignedCompanies keeps the caller's list and getAssignedCompanies
     * hands back that same object, so edits made through either side show up in both.
     */
    private List<String> assignedCompanies;
    private String userType;
    private String userRole;
    private boolean pushNotificationStatus;
    private boolean isReviewEnabled;

    public String getApiToken() {
        return apiToken;
    }

    public List<String> getAssignedCompanies() {
        return assignedCompanies;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContactType() {
        return contactType;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeUserId() {
        return employeeUserId;
    }

    /**
     * Returns the sanitized form, so a value read here can differ from what setFirstName stored,
     * and the same holds for getLastName and getMiddleName.
     */
    public String getFirstName() {
        return AppUtils.sanitize(firstName);
    }

    /**
     * Reads the same field as isEmployee below, so both accessors return identical values.
     */
    public boolean getIsEmployee() {
        return isEmployee;
    }

    public boolean isEmployee() {
        return isEmployee;
    }

    public String getLastName() {
        return AppUtils.sanitize(lastName);
    }

    public boolean isLimitedAccess() {
        return isLimitedAccess;
    }

    public String getLob() {
        return lob;
    }

    public String getMiddleName() {
        return AppUtils.sanitize(middleName);
    }

    public String getNextValidationStage() {
        return nextValidationStage;
    }

    public String getOktaId() {
        return oktaId;
    }

    public String getOktaSessionId() {
        return oktaSessionId;
    }

    public String getOktaSessionToken() {
        return oktaSessionToken;
    }

    public String getOktaStatus() {
        return oktaStatus;
    }

    public String getOtpToken() {
        return otpToken;
    }

    /**
     * Reflects only the local field, which setPushNotificationStatus changes with no other effect
     * shown here.
     */
    public boolean isPushNotificationStatus() {
        return pushNotificationStatus;
    }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isReviewEnabled() {
        return isReviewEnabled;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setAssignedCompanies(List<String> assignedCompanies) {
        this.assignedCompanies = assignedCompanies;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Writes the field that both getIsEmployee and isEmployee read.
     */
    public void setEmployee(boolean isEmployee) {
        this.isEmployee = isEmployee;
    }

    public void setEmployeeUserId(String employeeUserId) {
        this.employeeUserId = employeeUserId;
    }

    /**
     * Stores the raw name, and sanitizing happens only when getFirstName reads it.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLimitedAccess(boolean limitedAccess) {
        isLimitedAccess = limitedAccess;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setNextValidationStage(String nextValidationStage) {
        this.nextValidationStage = nextValidationStage;
    }

    public void setOktaId(String oktaId) {
        this.oktaId = oktaId;
    }

    public void setOktaSessionId(String oktaSessionId) {
        this.oktaSessionId = oktaSessionId;
    }

    public void setOktaSessionToken(String oktaSessionToken) {
        this.oktaSessionToken = oktaSessionToken;
    }

    /**
     * Whatever its parameter is called, any string is accepted and stored as oktaStatus.
     */
    public void setOktaStatus(String enrolled) {
        oktaStatus = enrolled;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public void setPushNotificationStatus(boolean b) {
        pushNotificationStatus = b;
    }

    public void setReviewEnabled(boolean reviewEnabled) {
        isReviewEnabled = reviewEnabled;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Creates a new Gson on each call and serialises every field, including apiToken, otpToken and
     * the Okta session values, while Gson's default leaves out null strings and a null list.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
