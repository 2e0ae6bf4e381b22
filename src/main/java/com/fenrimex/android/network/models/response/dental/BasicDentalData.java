/*
 * Holds a list of MyDentalData and converts the whole object to and from JSON with Gson. It is
 * also Parcel-capable through BasicDentalData$$Parcelable, which reads and writes the list field.
 */
package com.fenrimex.android.network.models.response.dental;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.parceler.Parcel;

@Parcel public class BasicDentalData {

  private List<MyDentalData> dentalData;

  public List<MyDentalData> getDentalData() {
    return dentalData;
  }

  public void setDentalData(List<MyDentalData> dentalData) {
    this.dentalData = dentalData;
  }

  /**
   * Returns null for a null or empty string instead of calling Gson; malformed JSON makes Gson
   * throw. A new Gson is built on every call.
   */
  public static BasicDentalData fromJsonString(String basicDentalData) {
    if (TextUtils.isEmpty(basicDentalData)) {
      return null;
    }

    Gson gson = new Gson();
    return gson.fromJson(basicDentalData, BasicDentalData.class);
  }

  /**
   * Serializes this object, including the dentalData list, with a new Gson instance each time.
   */
  public String toJsonString() {
    Gson gson = new Gson();
    return gson.toJson(this);
  }
}
