/*
 * Gathers a user's activation and signup state: identity strings, four nullable Boolean flags, a
 * signup token, and nested CompanyDetails and UserDetails objects. Every field has a plain setter
 * and at least one getter, with no validation and no derived values. The flags are Boolean
 * wrappers, so any of them can be null, and callers that unbox them into boolean must handle that
 * case.
 */
package com.fenrimex.android.network.models.response.signup;

public class ActivationStatusResponse {

    /**
     * This flag can be null, and getActivated and isActivated both return it unchanged, so either
     * name reads the same state.
     */
    private Boolean isActivated;
    /**
     * The nested objects are held by reference, so changes made through a returned instance are
     * seen by every later getter call.
     */
    private CompanyDetails companyDetails;
    private String email;
    private String firstName;
    private String lastName;
    private String lob;
    private String orgID;
    /**
     * Reachable only through isShowWelcome, which returns the Boolean as it is, null included.
     */
    private Boolean showWelcome;
    /**
     * Read through both getSignedUp and isSignedUp, and written by setSignedUp.
     */
    private Boolean isSignedUp;
    private String signupToken;
    private String status;
    /**
     * Read through both getTerminated and isTerminated.
     */
    private Boolean isTerminated;
    private UserDetails userDetails;
    private String userId;
    private String userObjectID;
    private String userType;

    public Boolean getActivated() {
        return isActivated;
    }

    public CompanyDetails getCompanyDetails() {
        return companyDetails;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLob() {
        return lob;
    }

    public String getOrgID() {
        return orgID;
    }

    public Boolean getSignedUp() {
        return isSignedUp;
    }

    public String getSignupToken() {
        return signupToken;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getTerminated() {
        return isTerminated;
    }

    public UserDetails getUserDetails() {
        return userDetails;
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

    /**
     * Reads the same field as getActivated, so a null result that a caller unboxes throws a
     * NullPointerException.
     */
    public Boolean isActivated() {
        return isActivated;
    }

    public Boolean isShowWelcome() {
        return showWelcome;
    }

    public Boolean isSignedUp() {
        return isSignedUp;
    }

    public Boolean isTerminated() {
        return isTerminated;
    }

    /**
     * Accepts null, which puts the flag back into the unknown state that both getters then report.
     */
    public void setActivated(Boolean activated) {
        this.isActivated = activated;
    }

    public void setCompanyDetails(CompanyDetails companyDetails) {
        this.companyDetails = companyDetails;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public void setShowWelcome(Boolean showWelcome) {
        this.showWelcome = showWelcome;
    }

    public void setSignedUp(Boolean signedUp) {
        this.isSignedUp = signedUp;
    }

    public void setSignupToken(String signupToken) {
        this.signupToken = signupToken;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTerminated(Boolean terminated) {
        this.isTerminated = terminated;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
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
}
