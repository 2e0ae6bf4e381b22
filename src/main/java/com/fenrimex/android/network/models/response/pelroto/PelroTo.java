/*
 * Mutable data holder with seventeen nullable fields: sixteen Strings and one boxed Long, each
 * reached through a getter and setter pair. The @Parcel annotation ties it to PelroTo$$Parcelable,
 * which creates instances with the no-arg constructor and then fills every field through the
 * setters in a fixed wire order. All fields stay null until a setter runs. A field added here is
 * not carried through a Parcel until both write and read in the wrapper handle it, at the same
 * position in each.
 */
package com.fenrimex.android.network.models.response.pelroto;

import org.parceler.Parcel;

/**
 * read calls new PelroTo(), so the class must keep an accessible constructor with no arguments.
 */
@Parcel
public class PelroTo {

    private String appDescription;
    private String title;
    private String code;
    private String urlText;
    private String appLogoUrl;
    private String urlScheme;
    private String actionTitleNotInstalled;
    private String outerLogo;
    private String type;
    private String clientFacingName;
    private String logo;
    private String url;
    /**
     * Boxed so the id can be null; the wrapper writes a -1 marker for null, so a change to a
     * primitive long would change how the record is encoded.
     */
    private Long subCategoryId;
    private String storeLink;
    private String htmlContent;
    private String htmlLink;
    private String actionTitleInstalled;

    /**
     * Getters return the stored reference as is, with no defaults, so callers must expect null for
     * any field.
     */
    public String getActionTitleInstalled() {
        return actionTitleInstalled;
    }

    public String getActionTitleNotInstalled() {
        return actionTitleNotInstalled;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public String getCode() {
        return code;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getHtmlLink() {
        return htmlLink;
    }

    public String getLogo() {
        return logo;
    }

    public String getOuterLogo() {
        return outerLogo;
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

    public String getUrlText() {
        return urlText;
    }

    /**
     * Setters only assign and do not validate; read calls them in wire order, not in the order
     * they are declared.
     */
    public void setActionTitleInstalled(String actionTitleInstalled) {
        this.actionTitleInstalled = actionTitleInstalled;
    }

    public void setActionTitleNotInstalled(String actionTitleNotInstalled) {
        this.actionTitleNotInstalled = actionTitleNotInstalled;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setHtmlLink(String htmlLink) {
        this.htmlLink = htmlLink;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOuterLogo(String outerLogo) {
        this.outerLogo = outerLogo;
    }

    public void setStoreLink(String storeLink) {
        this.storeLink = storeLink;
    }

    /**
     * Accepts null, which the wrapper produces when the presence marker is negative.
     */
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

    public void setUrlText(String urlText) {
        this.urlText = urlText;
    }
}
