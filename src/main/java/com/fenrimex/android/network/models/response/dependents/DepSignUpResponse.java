/*
 * Carries the fields of a dependent sign-up result, exposing each through a getter and offering no
 * setters.
 */
package com.fenrimex.android.network.models.response.dependents;

public class DepSignUpResponse {

    Boolean isSignedUp;
    String status;
    String userType;

    public String getEmail() {
        return email;
    }

    public String getSignupToken() {
        return signupToken;
    }

    private String signupToken;
    private String email;

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    String userId;

    public String getUserType() {
        return userType;
    }

    /**
     * Returns the boxed Boolean, so it is null when the flag was never set, and unboxing it in a
     * condition would then throw.
     */
    public Boolean isSignedUp() {
        return isSignedUp;
    }

}
