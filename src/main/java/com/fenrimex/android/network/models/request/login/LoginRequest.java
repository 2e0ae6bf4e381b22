package com.fenrimex.android.network.models.request.login;

/**
 * Sign-in body: email and password for the given user type ("employee" or "dependent"); supportAzure asks the server to allow Azure SSO.
 */
public class LoginRequest {
    private String email;
    private String password;
    private String userType;
    private Boolean supportAzure;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Boolean getSupportAzure() {
        return supportAzure;
    }

    public void setSupportAzure(Boolean supportAzure) {
        this.supportAzure = supportAzure;
    }
}
