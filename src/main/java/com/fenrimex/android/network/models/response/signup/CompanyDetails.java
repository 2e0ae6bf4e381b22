/*
 * Holds company branding: a logo, an icon URL, two colour strings and a name. Only iconUrl has a
 * setter, and the other fields arrive through reflection.
 */
package com.fenrimex.android.network.models.response.signup;

import com.google.gson.Gson;

public class CompanyDetails {

    private String companyLogo;
    private String iconUrl;
    private String companyColor;
    private String profileScreenBackgroundColor;
    private String companyName;

    public String getCompanyColor() {
        return companyColor;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getProfileScreenBackgroundColor() {
        return profileScreenBackgroundColor;
    }

    /**
     * Lets callers replace the icon URL after loading, and toJsonStr then writes the new value
     * through a new Gson instance.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
