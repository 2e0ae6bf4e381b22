/*
 * Holds one record: a nullable Long subCategoryId and seventeen String fields, each with a getter
 * and a setter that read or assign the field with no checks. Three constructors fill none, only
 * the id, or the id plus sixteen strings. preSignedUrl is absent from every constructor and can
 * only be assigned through its setter.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

/**
 * Plain data holder stored through DbMarker. PelroToVo$$Parcelable writes and reads its
 * fields in one fixed positional order, so a new field needs a matching write and read in that
 * class.
 */
public class PelroToVo implements DbMarker {


    /**
     * Boxed Long so an absent id can be null; the parcel wrapper writes a marker before it for
     * that case.
     */
    private Long subCategoryId;

    private String iconUrl;
    private String type;
    private String url;
    private String title;
    private String clientFacingName;
    private String htmlLink;
    private String htmlContent;
    private String urlText;
    private String outerLogo;
    private String appLogoUrl;
    private String appDescription;
    private String urlScheme;
    private String storeLink;
    private String code;
    private String actionTitleInstalled;
    private String actionTitleNotInstalled;

    public String getPreSignedUrl() {
        return preSignedUrl;
    }

    /**
     * Assigns preSignedUrl; since no constructor sets it, this setter is how the parcel wrapper
     * restores it after building the object.
     */
    public void setPreSignedUrl(String secureSignedUrl) {
        this.preSignedUrl = secureSignedUrl;
    }

    /**
     * Stays null after any constructor until setPreSignedUrl is called.
     */
    private String preSignedUrl;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOuterLogo() {
        return outerLogo;
    }

    public String getStoreLink() {
        return storeLink;
    }

    /**
     * Can return null; callers that unbox it, as the parcel wrapper does with writeLong, must
     * check first or get a NullPointerException.
     */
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

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOuterLogo(String outerLogo) {
        this.outerLogo = outerLogo;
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

    public void setUrlText(String urlText) {
        this.urlText = urlText;
    }

    /**
     * PelroToVo$$Parcelable.read passes values in this exact parameter order. Most parameters
     * are Strings, so swapping two of them still compiles but silently exchanges their values.
     */
    public PelroToVo(Long subCategoryId, String iconUrl, String type,
            String url, String title, String clientFacingName, String htmlLink,
            String htmlContent, String urlText, String outerLogo,
            String appLogoUrl, String appDescription, String urlScheme,
            String storeLink, String code, String actionTitleInstalled,
            String actionTitleNotInstalled) {
        // Copies each argument straight into its field; null arguments simply leave that field
        // null, and preSignedUrl is left untouched.
        this.subCategoryId = subCategoryId;
        this.iconUrl = iconUrl;
        this.type = type;
        this.url = url;
        this.title = title;
        this.clientFacingName = clientFacingName;
        this.htmlLink = htmlLink;
        this.htmlContent = htmlContent;
        this.urlText = urlText;
        this.outerLogo = outerLogo;
        this.appLogoUrl = appLogoUrl;
        this.appDescription = appDescription;
        this.urlScheme = urlScheme;
        this.storeLink = storeLink;
        this.code = code;
        this.actionTitleInstalled = actionTitleInstalled;
        this.actionTitleNotInstalled = actionTitleNotInstalled;
    }
    /**
     * Leaves every field null.
     */
    public PelroToVo() {
    }
    /**
     * Sets only the id; all String fields stay null.
     */
    public PelroToVo(Long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }
}
