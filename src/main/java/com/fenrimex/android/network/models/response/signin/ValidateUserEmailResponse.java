/*
 * Holds the result of an email check, made up of an activation flag, a lob string and a temporary
 * signup token, and only lob can be replaced afterwards.
 */
package com.fenrimex.android.network.models.response.signin;

public class ValidateUserEmailResponse {

    private boolean isActivated;
    private String lob;
    private String tempSignupToken;

    public String getLob() {
        return lob;
    }

    public String getTempSignupToken() {
        return tempSignupToken;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }
}
