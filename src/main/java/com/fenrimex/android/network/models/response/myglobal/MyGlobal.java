/*
 * Top-level model pairing one GeoBlueIdCard with a list of MyGlobalDetail entries.
 * MyGlobal$$Parcelable rebuilds it through the default constructor and these setters.
 */
package com.fenrimex.android.network.models.response.myglobal;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MyGlobal {

    private GeoBlueIdCard geoBlueCard;
    private List<MyGlobalDetail> details;

    public List<MyGlobalDetail> getDetails() {
        return details;
    }

    public GeoBlueIdCard getGeoBlueCard() {
        return geoBlueCard;
    }

    public void setDetails(List<MyGlobalDetail> details) {
        this.details = details;
    }

    public void setGeoBlueCard(GeoBlueIdCard geoBlueCard) {
        this.geoBlueCard = geoBlueCard;
    }
}
