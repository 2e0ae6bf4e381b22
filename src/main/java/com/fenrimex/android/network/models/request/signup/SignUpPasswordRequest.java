/*
 * Bean holding the password and its confirmation as two separate strings; it sends both unchanged
 * and does not compare them.
 */
package com.fenrimex.android.network.models.request.signup;

/**
 * Sign-up step sending the chosen password and its confirmation.
 */
public class SignUpPasswordRequest {
    private String password;
    private String confirmPassword;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
