/*
 * Holds only a temporary signup token, which can be read but has no setter.
 */
package com.fenrimex.android.network.models.response.signup;

public class SignUpSsnResponse {

    private String tempSignupToken;

    public String getTempSignupToken() {
        return tempSignupToken;
    }
}
