/*
 * Holds a dependent's sign-in result: an API token, a numeric id, names and three Okta
 * identifiers. There are only getters, so values arrive through reflection, and when absent
 * dependentId reads 0 and the strings read null.
 */
package com.fenrimex.android.network.models.response.signin;

public class DepLoginResponse {

    private String apiToken;
    private int dependentId;
    private String firstName;
    private String lastName;
    private String oktaId;
    private String oktaSessionId;
    private String oktaSessionToken;

    public String getApiToken() {
        return apiToken;
    }

    public int getDependentId() {
        return dependentId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOktaId() {
        return oktaId;
    }

    public String getOktaSessionId() {
        return oktaSessionId;
    }

    public String getOktaSessionToken() {
        return oktaSessionToken;
    }
}
