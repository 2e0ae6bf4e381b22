/*
 * Holds an action type, an htmlSamlResponseString and a URL, each with a getter and a setter that
 * OpenEnrollmentResponse$$Parcelable uses.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import org.parceler.Parcel;

@Parcel
public class OpenEnrollmentResponse {

    /**
     * PRISM_HR, BSWIFT_SSO and BSWIFT_SSO_WITH_URL are the values 1, 2 and 3 that actionType can
     * be compared against.
     */
    public static final int PRISM_HR = 1;

    public static final int BSWIFT_SSO = 2;

    public static final int BSWIFT_SSO_WITH_URL = 3;

    /**
     * A primitive that defaults to 0, which matches none of the three constants until it is set.
     */
    private int actionType;

    private String htmlSamlResponseString;

    private String url;

    public int getActionType() {
        return actionType;
    }

    public String getHtmlSamlResponseString() {
        return htmlSamlResponseString;
    }

    public String getUrl() {
        return url;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setHtmlSamlResponseString(String htmlSamlResponseString) {
        this.htmlSamlResponseString = htmlSamlResponseString;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
