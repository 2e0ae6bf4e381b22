/*
 * Holds a single open-enrollment plan record that can be read as either an MDV plan or a perks
 * plan, depending on which fields are filled. It is marked for Parceler, and its wrapper reaches
 * the private fields by reflection because the class has no other setters or getters.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.text.TextUtils;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OEGenericCategoryPlansResponse {
	private String planSubType;
	private String planSummary;
	private String planLogoUrl;

	private String planName;
	private String preSignedUrl;

	private Integer orderWeight;
	private List<OEGenericPayModelResponse> details;

	private String title;
	private List<OEPerksDetailResponse> perks;

	public OEGenericCategoryPlansResponse() {
	}

	/**
	 * Returns null when planName is null or empty; otherwise builds the MDV view from the plan
	 * fields and details.
	 */
	public OEMDVCategoryPlansResponse getOeMDVCategoryPlansResponse() {
		if(!TextUtils.isEmpty(planName)){
			return new OEMDVCategoryPlansResponse(planName, planSubType, planLogoUrl, planSummary, preSignedUrl, details);
		} else {
			return null;
		}
	}

	/**
	 * Returns null when title is null or empty; otherwise builds the perks view from title, perks
	 * and orderWeight.
	 */
	public OEPerksCategoryPlansResponse getOePerksCategoryPlansResponse() {
		if(!TextUtils.isEmpty(title)){
			return new OEPerksCategoryPlansResponse(title, perks, orderWeight);
		} else {
			return null;
		}
	}

	public void setPreSignedUrl(String preSignedUrl) {
		this.preSignedUrl = preSignedUrl;
	}
}
