/*
 * Mutable bean that holds an invite code, a last name and a date of birth, all as strings.
 */
package com.fenrimex.android.network.models.request.invite;

public class DepSignUpRequest {
    private String inviteCode;
    private String lastName;
    /**
     * Stored as text; no date format is checked or applied here.
     */
    private String dob;

    public String getDob() {
        return dob;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLastName() {
        return lastName;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
