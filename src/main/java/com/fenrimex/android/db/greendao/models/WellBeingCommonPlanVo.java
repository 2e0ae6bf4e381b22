/*
 * Holds one plan record: a set of string details, three nullable Boolean flags, a nullable Integer
 * position, a list of category ids and a nested Ratings object, each with a plain getter and
 * setter. The @Parcel annotation pairs it with WellBeingCommonPlanVo$$Parcelable, which builds
 * instances through the no-argument constructor and the setters and reads every field back through
 * the getters. Instances are mutable and hold no logic or validation, so each field may be null.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.provider.Ratings;

import java.util.List;

import org.parceler.Parcel;

/**
 * The Parcelable wrapper reads and writes every field below in its own fixed order. A field added
 * here must also be added to both its read and its write, in matching positions, or it will not
 * survive parceling.
 */
@Parcel
public class WellBeingCommonPlanVo implements DbMarker {
    private String id;
    private String type;
    private String sfdcId;
    private String carrierPlanId;
    private String vendorId;
    private String vendorName;
    private String vendorLogoUrl;
    private String iconUrl;
    private String title;
    private String description;
    private String website;
    private String url;
    /**
     * The Boolean flags and the Integer position are boxed so that null stays distinct from false
     * or 0; the wrapper keeps all three states.
     */
    private Boolean isPromoted;
    private Integer position;
    private String category;
    private String categoryName;
    /**
     * The wrapper always restores this as an ArrayList, whatever List type was stored.
     */
    private List<String> categoryIds;
    private String cardImage;
    private Ratings planRating;
    private Boolean isCustomProgram;
    private String _cdm_id;
    private String searchTags;
    private Boolean hasExtraDetails;


    /**
     * Required by the wrapper, which creates an empty instance and then fills it through the
     * setters.
     */
    public WellBeingCommonPlanVo() {
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getCarrierPlanId() {
        return carrierPlanId;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this plan.
     */
    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getHasExtraDetails() {
        return hasExtraDetails;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsCustomProgram() {
        return isCustomProgram;
    }

    public Boolean getIsPromoted() {
        return isPromoted;
    }

    public Ratings getPlanRating() {
        return planRating;
    }

    public Integer getPosition() {
        return position;
    }

    public String getSearchTags() {
        return searchTags;
    }

    public String getSfdcId() {
        return sfdcId;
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

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorLogoUrl() {
        return vendorLogoUrl;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getWebsite() {
        return website;
    }

    public String get_cdm_id() {
        return _cdm_id;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public void setCarrierPlanId(String carrierPlanId) {
        this.carrierPlanId = carrierPlanId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stores the caller's list reference as is, with no copy and no null check.
     */
    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasExtraDetails(Boolean hasExtraDetails) {
        this.hasExtraDetails = hasExtraDetails;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCustomProgram(Boolean isCustomProgram) {
        this.isCustomProgram = isCustomProgram;
    }

    public void setIsPromoted(Boolean isPromoted) {
        this.isPromoted = isPromoted;
    }

    public void setPlanRating(Ratings planRating) {
        this.planRating = planRating;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setSearchTags(String searchTags) {
        this.searchTags = searchTags;
    }

    public void setSfdcId(String sfdcId) {
        this.sfdcId = sfdcId;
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

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorLogoUrl(String vendorLogoUrl) {
        this.vendorLogoUrl = vendorLogoUrl;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void set_cdm_id(String _cdm_id) {
        this._cdm_id = _cdm_id;
    }

    /**
     * Parameters come in a different order from the fields, and most are Strings, so swapped
     * arguments still compile. Every argument is assigned directly, and the list and Ratings
     * references are kept rather than copied.
     */
    public WellBeingCommonPlanVo(String type, String id, String sfdcId,
            String vendorName, String vendorLogoUrl, String searchTags,
            String category, String categoryName, String description,
            String website, Boolean isPromoted, Integer position,
            Boolean hasExtraDetails, Boolean isCustomProgram, String cardImage,
            String iconUrl, List<String> categoryIds, Ratings planRating,
            String carrierPlanId, String vendorId, String _cdm_id, String title,
            String url) {
        this.type = type;
        this.id = id;
        this.sfdcId = sfdcId;
        this.vendorName = vendorName;
        this.vendorLogoUrl = vendorLogoUrl;
        this.searchTags = searchTags;
        this.category = category;
        this.categoryName = categoryName;
        this.description = description;
        this.website = website;
        this.isPromoted = isPromoted;
        this.position = position;
        this.hasExtraDetails = hasExtraDetails;
        this.isCustomProgram = isCustomProgram;
        this.cardImage = cardImage;
        this.iconUrl = iconUrl;
        this.categoryIds = categoryIds;
        this.planRating = planRating;
        this.carrierPlanId = carrierPlanId;
        this.vendorId = vendorId;
        this._cdm_id = _cdm_id;
        this.title = title;
        this.url = url;
    }
}
