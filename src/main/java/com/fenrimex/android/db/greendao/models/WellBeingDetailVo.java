/*
 * Holds the text, links, media list, contacts, access details and rating for one vendor program
 * entry, with one getter and one setter per field and no other logic. It is marked with Parceler's
 * @Parcel annotation. WellBeingDetailVo$$Parcelable in this package fills it through the
 * no-argument constructor and the setters, and reads it back through the getters. Any field may be
 * null, and nothing here validates or copies values, so any list handed in is stored as the same
 * list object. Each constructor sets only the fields it takes and leaves the rest null.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.provider.Ratings;
import com.fenrimex.android.ui.Video.CommonVideoData;
import com.fenrimex.android.ui.perks.v2.model.VendorAccess;
import com.fenrimex.android.ui.perks.v2.model.VendorContact;

import java.util.List;

import org.parceler.Parcel;

/**
 * The parcel wrapper relies on the public no-argument constructor and on a public setter for every
 * field it reads.
 */
@Parcel
public class WellBeingDetailVo implements DbMarker {
    private String cardImage;
    /**
     * This is a Boolean object rather than a primitive, so null stays distinct from false; the
     * wrapper keeps null intact across a parcel.
     */
    private Boolean isSSOEnabled;
    private String pxDescription;
    private String programCategories;
    private String pxAppDescription;
    private String searchTags;
    private String vendorWebsite;
    private String vendorId;
    private String actionTitleNotInstalled;
    /**
     * A null list and an empty list stay distinct across a parcel, because null is sent as size
     * -1.
     */
    private List<VendorContact> vendorContact;
    private String vendorName;
    private String tileLogo;
    private String playStoreLink;
    private String titleTagline;
    private String actionTitleInstalled;
    /**
     * This nested object is written and read by its own wrapper at a fixed position among the
     * other fields.
     */
    private VendorAccess vendorAccess;
    private String pxProgramMedia;
    private String pxBannerImg;
    private String androidUrlScheme;
    /**
     * This follows the same null-versus-empty rule as vendorContact, and its entries keep their
     * list order through a parcel.
     */
    private List<CommonVideoData> desktopMediaArray;
    private String vendorLogoUrl;
    private String vendorDescription;
    private String iconUrl;
    /**
     * This nested rating is written last in the parcel and read last, through its own wrapper.
     */
    private Ratings planRating;


    /**
     * Leaves every field null; read creates the object this way and then fills it through the
     * setters.
     */
    public WellBeingDetailVo() {}

    /**
     * The parameter order here differs from the field declaration order and from the parcel order:
     * for example, cardImage is the second-to-last argument and iconUrl is the last. Callers must
     * follow this signature, not the field list.
     */
    public WellBeingDetailVo(String vendorId, String vendorName, String tileLogo, String titleTagline, String vendorLogoUrl, String programCategories, String searchTags, String pxBannerImg, String pxDescription, String pxProgramMedia, String vendorWebsite, Boolean isSSOEnabled, String actionTitleInstalled, String actionTitleNotInstalled, String androidUrlScheme, String playStoreLink, VendorAccess vendorAccess, List<VendorContact> vendorContact, String pxAppDescription, List<CommonVideoData> desktopMediaArray, String vendorDescription, Ratings planRating, String cardImage, String iconUrl) {
        this.vendorId = vendorId;
        this.vendorName = vendorName;
        this.tileLogo = tileLogo;
        this.titleTagline = titleTagline;
        this.vendorLogoUrl = vendorLogoUrl;
        this.programCategories = programCategories;
        this.searchTags = searchTags;
        this.pxBannerImg = pxBannerImg;
        this.pxDescription = pxDescription;
        this.pxProgramMedia = pxProgramMedia;
        this.vendorWebsite = vendorWebsite;
        this.isSSOEnabled = isSSOEnabled;
        this.actionTitleInstalled = actionTitleInstalled;
        this.actionTitleNotInstalled = actionTitleNotInstalled;
        this.androidUrlScheme = androidUrlScheme;
        this.playStoreLink = playStoreLink;
        this.vendorAccess = vendorAccess;
        this.vendorContact = vendorContact;
        this.pxAppDescription = pxAppDescription;
        this.desktopMediaArray = desktopMediaArray;
        this.vendorDescription = vendorDescription;
        this.planRating = planRating;
        this.cardImage = cardImage;
        this.iconUrl = iconUrl;
    }

    /**
     * Getters return the stored references directly, so changing a returned list changes this
     * object's own list.
     */
    public String getActionTitleInstalled() {
        return actionTitleInstalled;
    }

    public String getActionTitleNotInstalled() {
        return actionTitleNotInstalled;
    }

    public String getAndroidUrlScheme() {
        return androidUrlScheme;
    }

    public String getCardImage() {
        return cardImage;
    }

    /**
     * This may return null, which the parcel writer checks for before it iterates.
     */
    public List<CommonVideoData> getDesktopMediaArray() {
        return desktopMediaArray;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * This may return null; unboxing it directly, as in an if test, throws a NullPointerException,
     * which is why the writer checks for null first.
     */
    public Boolean getIsSSOEnabled() {
        return isSSOEnabled;
    }

    public Ratings getPlanRating() {
        return planRating;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public String getProgramCategories() {
        return programCategories;
    }

    public String getPxAppDescription() {
        return pxAppDescription;
    }

    public String getPxBannerImg() {
        return pxBannerImg;
    }

    public String getPxDescription() {
        return pxDescription;
    }

    public String getPxProgramMedia() {
        return pxProgramMedia;
    }

    public String getSearchTags() {
        return searchTags;
    }

    public String getTileLogo() {
        return tileLogo;
    }

    public String getTitleTagline() {
        return titleTagline;
    }

    public VendorAccess getVendorAccess() {
        return vendorAccess;
    }

    /**
     * This may return null, for example after the vendorId-only constructor, so callers should
     * check before iterating.
     */
    public List<VendorContact> getVendorContact() {
        return vendorContact;
    }

    public String getVendorDescription() {
        return vendorDescription;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorLogoUrl() {
        return vendorLogoUrl;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorWebsite() {
        return vendorWebsite;
    }

    /**
     * Setters store the value exactly as given, with no null check or copy.
     */
    public void setActionTitleInstalled(String actionTitleInstalled) {
        this.actionTitleInstalled = actionTitleInstalled;
    }

    public void setActionTitleNotInstalled(String actionTitleNotInstalled) {
        this.actionTitleNotInstalled = actionTitleNotInstalled;
    }

    public void setAndroidUrlScheme(String androidUrlScheme) {
        this.androidUrlScheme = androidUrlScheme;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    /**
     * The caller's list reference is kept, so later changes the caller makes to that list show up
     * here too.
     */
    public void setDesktopMediaArray(List<CommonVideoData> desktopMediaArray) {
        this.desktopMediaArray = desktopMediaArray;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Passing null is allowed and is kept distinct from false.
     */
    public void setIsSSOEnabled(Boolean isSSOEnabled) {
        this.isSSOEnabled = isSSOEnabled;
    }

    public void setPlanRating(Ratings planRating) {
        this.planRating = planRating;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public void setProgramCategories(String programCategories) {
        this.programCategories = programCategories;
    }

    public void setPxAppDescription(String pxAppDescription) {
        this.pxAppDescription = pxAppDescription;
    }

    public void setPxBannerImg(String pxBannerImg) {
        this.pxBannerImg = pxBannerImg;
    }

    public void setPxDescription(String pxDescription) {
        this.pxDescription = pxDescription;
    }

    public void setPxProgramMedia(String pxProgramMedia) {
        this.pxProgramMedia = pxProgramMedia;
    }

    public void setSearchTags(String searchTags) {
        this.searchTags = searchTags;
    }

    public void setTileLogo(String tileLogo) {
        this.tileLogo = tileLogo;
    }

    public void setTitleTagline(String titleTagline) {
        this.titleTagline = titleTagline;
    }

    public void setVendorAccess(VendorAccess vendorAccess) {
        this.vendorAccess = vendorAccess;
    }

    /**
     * The list reference is stored as given, and a null list is kept as null rather than turned
     * into an empty one.
     */
    public void setVendorContact(List<VendorContact> vendorContact) {
        this.vendorContact = vendorContact;
    }

    public void setVendorDescription(String vendorDescription) {
        this.vendorDescription = vendorDescription;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorLogoUrl(String vendorLogoUrl) {
        this.vendorLogoUrl = vendorLogoUrl;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setVendorWebsite(String vendorWebsite) {
        this.vendorWebsite = vendorWebsite;
    }



    /**
     * Sets only vendorId and leaves every other field null, including both lists and the SSO flag.
     */
    public WellBeingDetailVo(String vendorId) {
        this.vendorId = vendorId;
    }
}
