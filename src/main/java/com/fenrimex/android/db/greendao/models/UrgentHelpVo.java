/*
 * Holds one urgent-help item, with a sub-category id, display texts, links, a phone number and a
 * typeWeight that compareTo orders by. The Parcel annotation pairs it with
 * UrgentHelpVo$$Parcelable, which rebuilds it through the eight-argument constructor rather than
 * the setters.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

@Parcel
public class UrgentHelpVo implements Comparable<UrgentHelpVo>,DbMarker {

    private String clientFacingName;
    private String iconUrl;
    private String phoneNumber;
    private Long subCategoryId;
    private String title;
    private String type;
    private Long typeWeight;
    private String url;

    public UrgentHelpVo(){}

    public String getClientFacingName() {
        return clientFacingName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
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

    public Long getTypeWeight() {
        return typeWeight;
    }

    public String getUrl() {
        return url;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public void setTypeWeight(Long typeWeight) {
        this.typeWeight = typeWeight;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets only subCategoryId, leaving every other field null, so compareTo on such an instance
     * throws.
     */
    public UrgentHelpVo(Long id) {
        this.subCategoryId = id;
    }

    @Override
    public int compareTo(UrgentHelpVo o) {
        return Long.compare(this.typeWeight, o.getTypeWeight());
    }

    /**
     * UrgentHelpVo$$Parcelable calls this positionally with six Strings in a row, so reordering
     * these parameters would put parcel values into the wrong fields without any error.
     */
    public UrgentHelpVo(Long subCategoryId, String iconUrl, String type, String url,
            String title, String clientFacingName, String phoneNumber, Long typeWeight) {
        this.subCategoryId = subCategoryId;
        this.iconUrl = iconUrl;
        this.type = type;
        this.url = url;
        this.title = title;
        this.clientFacingName = clientFacingName;
        this.phoneNumber = phoneNumber;
        this.typeWeight = typeWeight;
    }
}
