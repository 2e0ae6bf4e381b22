/*
 * Holds one provider-finder entry as a mutable bean of six strings and one int, with a getter and
 * a setter for each field. ProviderFinder$$Parcelable builds it through the no-argument
 * constructor and then fills it with the setters.
 */
package com.fenrimex.android.network.models.response.insurances;

import org.parceler.Parcel;

/**
 * A way to find providers for a plan. browseType says how it opens (1 web page or phone, 4 to 7 the in-app search); type is matched against a category's action list.
 */
@Parcel
public class ProviderFinder {
    private String title;
    private String url;
    private String phoneNumber;
    private String anthemCode;
    private String clientFacingName;
    /**
     * Being primitive, it reads 0 until setBrowseType is called, and 0 is not among the values
     * described on the class.
     */
    private int browseType;
    private String type;

    /**
     * ProviderFinder$$Parcelable.read needs this constructor, because it creates the instance
     * empty and fills it field by field.
     */
    public ProviderFinder() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAnthemCode() {
        return anthemCode;
    }

    public void setAnthemCode(String anthemCode) {
        this.anthemCode = anthemCode;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public int getBrowseType() {
        return browseType;
    }

    public void setBrowseType(int browseType) {
        this.browseType = browseType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
