package com.fenrimex.android.network.models.response.verifyemail;

/**
 * Holds one email string, set only by the constructor and returned unchanged by getEmail.
 */
public class ChangeEmailResponse {

    private String email;

    public ChangeEmailResponse(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
