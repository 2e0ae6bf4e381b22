package com.fenrimex.android.network.models.request.signup;

/**
 * Sign-up step sending the date of birth.
 */
public class SignUpDobRequest {
    private String dob;

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
