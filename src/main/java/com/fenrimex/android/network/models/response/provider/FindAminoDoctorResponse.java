/*
 * Holds a single string field, exposed through one getter with no setter.
 */
package com.fenrimex.android.network.models.response.provider;

public class FindAminoDoctorResponse {

    private String htmlSamlResponseString;

    public String getHtmlSamlResponseString() {
        return htmlSamlResponseString;
    }


}
