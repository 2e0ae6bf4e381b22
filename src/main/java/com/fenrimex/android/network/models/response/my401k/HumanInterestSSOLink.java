/*
 * Holds one link string, exposed only through getSSOLink with no setter here.
 */
package com.fenrimex.android.network.models.response.my401k;

public class HumanInterestSSOLink {

    private String ssoLink;

    public String getSSOLink() {
        return ssoLink;
    }
}
