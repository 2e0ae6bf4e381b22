/*
 * Holds one perk as 20 plain fields with getters and setters and no logic of its own. The @Parcel
 * annotation ties it to PerkVo$$Parcelable, which reads the fields through the 19-argument
 * constructor and then sets preSignedUrl separately. Any field added here must be written and read
 * at the same position there as well.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

/**
 * Both constructors are public; the no-argument one leaves every field null, while the long one
 * fills all fields except preSignedUrl.
 */
@Parcel
public class PerkVo implements DbMarker {
    private String id;
    private String logo;
    private String title;
    private String providerName;
    private String htmlLink;
    private String urlKey;
    private String url;
    private String logoLarge;
    private String htmlContent;
    private String code;
    private String urlScheme;
    private String appLogoUrl;
    private String appDescription;
    private String storeLink;
    private String actionTitleInstalled;
    private String actionTitleNotInstalled;
    /**
     * Boxed so that an absent value stays null; the parcel wrapper writes a -1 marker for null
     * rather than a default number.
     */
    private Long perkSubCategoryId;
    /**
     * May be null, meaning unknown; getIsSSOEnabled returns it as is, so a caller that unboxes it
     * in a condition must check for null first.
     */
    private Boolean isSSOEnabled;

    private String perkTitle;

    /**
     * Not among the constructor parameters, so it stays null until setPreSignedUrl is called,
     * either by callers or by the parcel wrapper after construction.
     */
    private String preSignedUrl;

    public PerkVo() {
    }

    public String getActionTitleInstalled() {
        return this.actionTitleInstalled;
    }

    public String getActionTitleNotInstalled() {
        return this.actionTitleNotInstalled;
    }

    public String getAppDescription() {
        return this.appDescription;
    }

    public String getAppLogoUrl() {
        return this.appLogoUrl;
    }

    public String getCode() {
        return this.code;
    }

    public String getHtmlContent() {
        return this.htmlContent;
    }

    public String getHtmlLink() {
        return this.htmlLink;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the boxed value; null is possible and distinct from false.
     */
    public Boolean getIsSSOEnabled() {
        return this.isSSOEnabled;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getLogoLarge() {
        return this.logoLarge;
    }

    /**
     * Returns null when no sub-category was set; no default is substituted.
     */
    public Long getPerkSubCategoryId() {
        return this.perkSubCategoryId;
    }

    public String getPerkTitle() {
        return this.perkTitle;
    }

    public String getPreSignedUrl() {
        return this.preSignedUrl;
    }

    public String getProviderName() {
        return this.providerName;
    }

    public String getStoreLink() {
        return this.storeLink;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUrlKey() {
        return this.urlKey;
    }

    public String getUrlScheme() {
        return this.urlScheme;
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setHtmlLink(String htmlLink) {
        this.htmlLink = htmlLink;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSSOEnabled(Boolean isSSOEnabled) {
        this.isSSOEnabled = isSSOEnabled;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoLarge(String logoLarge) {
        this.logoLarge = logoLarge;
    }

    public void setPerkSubCategoryId(Long perkSubCategoryId) {
        this.perkSubCategoryId = perkSubCategoryId;
    }

    public void setPerkTitle(String perkTitle) {
        this.perkTitle = perkTitle;
    }

    /**
     * Apart from field access, this is the only way to give the value after construction; the
     * parcel read calls it right after the constructor.
     */
    public void setPreSignedUrl(String preSignedUrl) {
        this.preSignedUrl = preSignedUrl;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setStoreLink(String storeLink) {
        this.storeLink = storeLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }

    /**
     * The parcel wrapper passes its values positionally in exactly this order; since 16 of the
     * parameters are Strings, reordering two of them still compiles but silently swaps those
     * fields after a parcel round trip.
     */
    public PerkVo(String id, String logo, String title, String providerName, String htmlLink, String urlKey,
            String url, String logoLarge, String htmlContent, String code, String urlScheme, String appLogoUrl,
            String appDescription, String storeLink, String actionTitleInstalled, String actionTitleNotInstalled,
            Long perkSubCategoryId, Boolean isSSOEnabled, String perkTitle) {
        this.id = id;
        this.logo = logo;
        this.title = title;
        this.providerName = providerName;
        this.htmlLink = htmlLink;
        this.urlKey = urlKey;
        this.url = url;
        this.logoLarge = logoLarge;
        this.htmlContent = htmlContent;
        this.code = code;
        this.urlScheme = urlScheme;
        this.appLogoUrl = appLogoUrl;
        this.appDescription = appDescription;
        this.storeLink = storeLink;
        this.actionTitleInstalled = actionTitleInstalled;
        this.actionTitleNotInstalled = actionTitleNotInstalled;
        this.perkSubCategoryId = perkSubCategoryId;
        this.isSSOEnabled = isSSOEnabled;
        this.perkTitle = perkTitle;
    }
}
