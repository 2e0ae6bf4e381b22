/*
 * Carries a frequency string, a list of engagement detail records and an enable flag through plain
 * getters and setters; nothing is validated, and the list stays null until it is set.
 */
package com.fenrimex.android.ui.userengagement.models;

import com.fenrimex.android.db.greendao.models.UserEngagementDetailVo;

import java.util.List;

public class EngagementDetailsResponse {

	private String frequency;

	private List<UserEngagementDetailVo> types;
	
	private boolean enableEngagement;
	
	public String getFrequency() {
		return frequency;
	}

	public List<UserEngagementDetailVo> getTypes() {
		return types;
	}

	public boolean isEnableEngagement() {
		return enableEngagement;
	}

	public void setEnableEngagement(boolean enableEngagement) {
		this.enableEngagement = enableEngagement;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setTypes(List<UserEngagementDetailVo> types) {
		this.types = types;
	}


}
