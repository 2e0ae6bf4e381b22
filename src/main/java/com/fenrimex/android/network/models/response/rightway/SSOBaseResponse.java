/*
 * Holds three strings that describe a single sign-on step: an HTML body, a type label and a URL.
 * Each field has a plain getter and setter with no checks, so any of them may be null.
 */
package com.fenrimex.android.network.models.response.rightway;

public class SSOBaseResponse {

    private String ssoHTMLResponse;
    private String ssoType;
    private String ssoUrl;

    public String getSsoHTMLResponse() {
        return ssoHTMLResponse;
    }

    public String getSsoType() {
        return ssoType;
    }

    public String getSsoUrl() {
        return ssoUrl;
    }

    public void setSsoHTMLResponse(String ssoHTMLResponse) {
        this.ssoHTMLResponse = ssoHTMLResponse;
    }

    public void setSsoType(String ssoType) {
        this.ssoType = ssoType;
    }

    public void setSsoUrl(String ssoUrl) {
        this.ssoUrl = ssoUrl;
    }
}
