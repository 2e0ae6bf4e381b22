/*
 * Mutable data holder with five nullable Strings and two primitive longs, marked with @Parcel for
 * Parceler. UrgentHelper$$Parcelable builds it with the no-arg constructor and sets every field
 * through these setters.
 */
package com.fenrimex.android.network.models.response.urgenthelp;

import org.parceler.Parcel;

@Parcel
public class UrgentHelper {

    private String phoneNumber;

    private String clientFacingName;

    /**
     * Primitive, so it defaults to 0 and cannot be null; the wrapper writes it as a plain long
     * with no marker.
     */
    private long subCategoryId;

    private String type;

    private String title;

    /**
     * Also a primitive that defaults to 0, and it takes the sixth position in the wrapper's wire
     * order.
     */
    private long typeWeight;

    private String url;

    public String getClientFacingName() {
        return clientFacingName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getSubCategoryId() {
        return subCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getTypeWeight() {
        return typeWeight;
    }

    public String getUrl() {
        return url;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSubCategoryId(long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeWeight(long typeWeight) {
        this.typeWeight = typeWeight;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
