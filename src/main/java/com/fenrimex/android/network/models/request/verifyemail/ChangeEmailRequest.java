package com.fenrimex.android.network.models.request.verifyemail;

/**
 * The work e-mail to replace and the new one, as the change-e-mail screens send them.
 */
public class ChangeEmailRequest {

    private String oldEmail;

    private String newEmail;

    public ChangeEmailRequest(String oldEmail, String newEmail) {
        this.oldEmail = oldEmail;
        this.newEmail = newEmail;
    }

    public String getNewEmail() {
        return newEmail;
    }
}
