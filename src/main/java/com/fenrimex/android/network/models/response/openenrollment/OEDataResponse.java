/*
 * Holds the list of open-enrollment category items and converts the whole object to and from JSON
 * with Gson. It is also marked for Parceler, whose wrapper fills the list through the setter.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OEDataResponse {

	private List<OEPlanCategoryItemResponse> openEnrollmentsData;

	/**
	 * Null or empty input returns null without parsing; text that is not valid JSON for this shape
	 * makes Gson throw.
	 */
	public static OEDataResponse fromJsonString(String jsonString) {
		if(TextUtils.isEmpty(jsonString)){
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(jsonString, OEDataResponse.class);
	}

	public List<OEPlanCategoryItemResponse> getOpenEnrollmentsData() {
		return openEnrollmentsData;
	}

	public void setOpenEnrollmentsData(List<OEPlanCategoryItemResponse> openEnrollmentsData) {
		this.openEnrollmentsData = openEnrollmentsData;
	}

	/**
	 * Serializes every field of this object, producing text that fromJsonString can read back.
	 */
	public String toJsonString(){
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
