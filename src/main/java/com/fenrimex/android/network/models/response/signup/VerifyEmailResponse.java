/*
 * Holds the answer to an email verification: validity, activation and signup state, Azure and SSO
 * flags, and identity, branding and token strings. Every field has a plain getter and setter with
 * no checks. The flags are split between nullable Boolean wrappers and primitive booleans, so only
 * the wrapper fields can report an unknown state.
 */
package com.fenrimex.android.network.models.response.signup;

public class VerifyEmailResponse {
    /**
     * These are wrappers, so they are null when unset, and callers that unbox isActivated or
     * isSignedUp must check for null first.
     */
    private Boolean isActivated, isSignedUp;
    /**
     * These are primitives that default to false, so a missing value reads as false rather than as
     * unknown.
     */
    private boolean isValid, isAzure, azureAppMigration;
    /**
     * Eleven strings declared together, each with its own getter and setter, and any of them can
     * be null.
     */
    private String lob, companyLogo, contactType, email, iconUrl, orgID, signupToken, status, userObjectID, userType, userId;
    /**
     * The setter is named setIsSsoEnabled while the getter is isSsoEnabled, and like the flags
     * above it is a nullable wrapper.
     */
    private Boolean isSsoEnabled;

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getContactType() {
        return contactType;
    }

    public String getEmail() {
        return email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLob() {
        return lob;
    }

    public String getOrgID() {
        return orgID;
    }

    public String getSignupToken() {
        return signupToken;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserObjectID() {
        return userObjectID;
    }

    public String getUserType() {
        return userType;
    }

    public Boolean isActivated() {
        return isActivated;
    }

    public boolean isAzure() {
        return isAzure;
    }

    /**
     * Reads azureAppMigration, a field that has no is prefix, unlike the isAzure field read above.
     */
    public boolean isAzureAppMigration() {
        return azureAppMigration;
    }

    public Boolean isSignedUp() {
        return isSignedUp;
    }

    public Boolean isSsoEnabled() {
        return isSsoEnabled;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setActivated(Boolean activated) {
        isActivated = activated;
    }

    public void setAzure(boolean azure) {
        isAzure = azure;
    }

    public void setAzureAppMigration(boolean azureAppMigration) {
        this.azureAppMigration = azureAppMigration;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsSsoEnabled(Boolean ssoEnabled) {
        isSsoEnabled = ssoEnabled;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public void setSignedUp(Boolean signedUp) {
        isSignedUp = signedUp;
    }

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserObjectID(String userObjectID) {
        this.userObjectID = userObjectID;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
