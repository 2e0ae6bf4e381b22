package com.fenrimex.android.network.models.request.invite;

/**
 * Sets the password of an invited dependent, identified by email.
 */
public class DepPasswordRequest {
    private String email;
    private String password;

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
}
