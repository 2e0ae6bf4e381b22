/*
 * Carries a single URL string from a response, exposed through one getter.
 */
package com.fenrimex.android.network.models.response.claims;

public class GoNaviaResponse {

    private String goNaviaUrl;

    public String getGoNaviaUrl() {
        return goNaviaUrl;
    }
}
