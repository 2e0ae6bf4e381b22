/*
 * Holds a list of MyMedicalData entries and converts itself to and from a JSON string with Gson.
 */
package com.fenrimex.android.network.models.response.medical;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class BasicMedicalData {

    private List<MyMedicalData> medicalData;

    public BasicMedicalData() {

    }

    /**
     * Returns null for a null or empty string without parsing; otherwise Gson fills the fields
     * from the JSON text.
     */
    public static BasicMedicalData fromJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonString, BasicMedicalData.class);
    }

    public List<MyMedicalData> getMedicalData() {
        return medicalData;
    }

    public void setMedicalData(List<MyMedicalData> medicalData) {
        this.medicalData = medicalData;
    }

    /**
     * Serializes the current fields, including medicalData, with a default Gson instance.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
