package com.fenrimex.android.network.models.request.password;

/**
 * Asks for a password-reset mail to the given address.
 */
public class ForgotPasswordRequest {
    private String email;

    public ForgotPasswordRequest(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
