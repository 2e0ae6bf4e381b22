/*
 * Holds eleven nullable values that describe one provider entry: ten strings and a Long
 * subCategoryId. It has no logic beyond getters, setters and two constructors.
 * ProviderInnerVo$$Parcelable reads the values through the getters and rebuilds instances with the
 * full constructor. ProviderVo loads lists of these through its DAO session, keyed by its own
 * subCategoryId.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

/**
 * Marks the class for Parceler, which pairs it with ProviderInnerVo$$Parcelable.
 */
@Parcel
public class ProviderInnerVo implements DbMarker {
    private String type;
    private String url;
    private String title;
    private String clientFacingName;
    private String logo;
    private String urlScheme;
    private String appLogoUrl;
    private String appDescription;
    private String storeLink;
    private String htmlContent;
    /**
     * The only field that is not a String; when parceled, null stays distinct from every number.
     */
    private Long subCategoryId;

    /**
     * Leaves every field null.
     */
    public ProviderInnerVo() {
    }

    /**
     * Getters return the stored value as is, including null.
     */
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

    public Long getSubCategoryId() {
        return subCategoryId;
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

    /**
     * Setters store any value, including null, with no checks.
     */
    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setStoreLink(String storeLink) {
        this.storeLink = storeLink;
    }

    public void setSubCategoryId(Long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }

    /**
     * Arguments are assigned by position with no checks, and ProviderInnerVo$$Parcelable.read
     * passes its values in exactly this order. Reordering or inserting parameters would therefore
     * shift strings into the wrong fields without any error.
     */
    public ProviderInnerVo(String type, String url, String title, String clientFacingName, String logo, String urlScheme, String appLogoUrl, String appDescription, String storeLink, String htmlContent, Long subCategoryId) {
        this.type = type;
        this.url = url;
        this.title = title;
        this.clientFacingName = clientFacingName;
        this.logo = logo;
        this.urlScheme = urlScheme;
        this.appLogoUrl = appLogoUrl;
        this.appDescription = appDescription;
        this.storeLink = storeLink;
        this.htmlContent = htmlContent;
        this.subCategoryId = subCategoryId;
    }
}
