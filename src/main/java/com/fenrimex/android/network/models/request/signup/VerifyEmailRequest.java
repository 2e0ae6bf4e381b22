package com.fenrimex.android.network.models.request.signup;

/**
 * Checks an e-mail address for the given user type ("employee", "dependent" or a company key);
 * supportAzure tells the server that the app can sign in through Azure SSO.
 */
public class VerifyEmailRequest {
    private String email;
    private String userType;
    private boolean supportAzure;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean getSupportAzure() {
        return supportAzure;
    }

    public boolean isSupportAzure() {
        return supportAzure;
    }

    public void setSupportAzure(boolean supportAzure) {
        this.supportAzure = supportAzure;
    }
}
