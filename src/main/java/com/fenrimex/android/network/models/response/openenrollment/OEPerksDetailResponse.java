/*
 * Holds the details of one perk: text, links, logos, a tag list, a nullable sub-category id and a
 * provider name, each with a getter and a setter. The @Parcel annotation ties the class to
 * OEPerksDetailResponse$$Parcelable. That class creates instances with the implicit no-argument
 * constructor and reads and fills every field through these accessors, so a new field needs
 * matching write and read steps there at the same position.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import java.util.List;

import org.parceler.Parcel;

/**
 * Every field starts null. Nothing here checks or copies values; each setter stores exactly what
 * it is given.
 */
@Parcel
public class OEPerksDetailResponse {

    private String actionTitleInstalled;

    private String actionTitleNotInstalled;

    private String appDescription;

    private String appLogoUrl;

    private String categoryTitle;

    private String code;

    private String htmlContent;

    private String htmlLink;

    private String id;

    private String logo;

    private String logoLarge;

    /**
     * Boxed so it can be absent. The wrapper writes a presence flag before the long value, so a
     * null id stays null through a parcel round trip instead of turning into 0.
     */
    private Long perkSubCategoryId;

    private String preSignedUrl;

    private String providerName;

    private String storeLink;

    /**
     * Parceling keeps null and empty apart: null goes out as size -1 and an empty list as 0.
     */
    private List<String> tags;

    private String title;

    private String url;

    private String urlKey;

    private String urlScheme;

    /**
     * The getters return fields as stored, with null for any value that was never set.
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

    public String getCategoryTitle() {
        return categoryTitle;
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

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogoLarge() {
        return logoLarge;
    }

    public Long getPerkSubCategoryId() {
        return perkSubCategoryId;
    }

    public String getPreSignedUrl() {
        return preSignedUrl;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getStoreLink() {
        return storeLink;
    }

    /**
     * Returns this same list reference, so a change a caller makes to it shows up in this object.
     */
    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    /**
     * The setters accept null and replace the field without any check.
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

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoLarge(String logoLarge) {
        this.logoLarge = logoLarge;
    }

    public void setPerkSubCategoryId(Long perkSubCategoryId) {
        this.perkSubCategoryId = perkSubCategoryId;
    }

    public void setPreSignedUrl(String preSignedUrl) {
        this.preSignedUrl = preSignedUrl;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setStoreLink(String storeLink) {
        this.storeLink = storeLink;
    }

    /**
     * The list is stored by reference, so a later change through the caller's reference also
     * changes this object's tags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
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
}
