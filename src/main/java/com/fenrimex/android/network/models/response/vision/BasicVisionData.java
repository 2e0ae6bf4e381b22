/*
 * Holds a list of MyVisionData entries and converts itself to and from JSON with Gson; the
 * Parceler annotation links it to BasicVisionData$$Parcelable.
 */
package com.fenrimex.android.network.models.response.vision;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class BasicVisionData {
    private List<MyVisionData> visionData;

    public static BasicVisionData fromJsonString(String jsonString) {
        // A null or empty string returns null instead of being handed to Gson.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // Gson fills visionData from the JSON field of the same name.
        return new Gson().fromJson(jsonString, BasicVisionData.class);
    }

    public List<MyVisionData> getVisionData() {
        return visionData;
    }

    public void setVisionData(List<MyVisionData> visionData) {
        this.visionData = visionData;
    }

    public String toJsonString(){
        return new Gson().toJson(this);
    }
}
