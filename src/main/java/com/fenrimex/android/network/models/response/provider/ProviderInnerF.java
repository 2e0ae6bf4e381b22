/*
 * Holds ten strings describing one perk entry: descriptions, logos, HTML content, a store link and
 * a URL scheme. It has getters only, so no public method sets its fields.
 */
package com.fenrimex.android.network.models.response.provider;

public class ProviderInnerF {

    /**
     * No field has a default, so any getter may return null.
     */
    private String appDescription;
    private String appLogoUrl;
    private String clientFacingName;
    private String htmlContent;
    private String logo;
    private String storeLink;
    private String title;
    private String type;
    private String url;
    private String urlScheme;


    public String getAppDescription() {
        return appDescription;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getLogo() {
        return logo;
    }

    public String getStoreLink() {
        return storeLink;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlScheme() {
        return urlScheme;
    }



}
