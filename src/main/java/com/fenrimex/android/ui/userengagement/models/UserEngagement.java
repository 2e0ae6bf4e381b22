/*
 * Aggregates engagement entries with a frequency and a frequency limit, and serializes itself to
 * JSON.
 */
package com.fenrimex.android.ui.userengagement.models;

import com.google.gson.Gson;

import java.util.List;

public class UserEngagement {
	
	private List<EngagementDetail> engagementDetails;
	private int frequency;
	private int frequencyLimit;
	
	public List<EngagementDetail> getEngagementDetails() {
		return engagementDetails;
	}
	
	public int getFrequency() {
		return frequency;
	}

	public int getFrequencyLimit() {
		return frequencyLimit;
	}

	public void setEngagementDetails(List<EngagementDetail> engagementDetails) {
		this.engagementDetails = engagementDetails;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public void setFrequencyLimit(int frequencyLimit) {
		this.frequencyLimit = frequencyLimit;
	}
	
	/**
	 * Gson reflects over the fields, so the JSON keys follow their names; a fresh Gson is built on
	 * each call, and with its defaults a null list is left out.
	 */
	public String toJsonStr() {
		return new Gson().toJson(this);
	}

}
