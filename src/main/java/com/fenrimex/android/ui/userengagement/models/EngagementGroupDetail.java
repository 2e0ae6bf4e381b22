/*
 * Pairs an integer id with an engagement state held as the EngagementConstants enum, unlike the
 * plain int state that EngagementDetail keeps.
 */
package com.fenrimex.android.ui.userengagement.models;

import com.fenrimex.android.ui.userengagement.EngagementConstants;

public class EngagementGroupDetail {
	
	private int id;
	private EngagementConstants.EngagementState engagementState;
	public EngagementConstants.EngagementState getEngagementState() {
		return engagementState;
	}
	public int getId() {
		return id;
	}
	public void setEngagementState(EngagementConstants.EngagementState engagementState) {
		this.engagementState = engagementState;
	}
	public void setId(int id) {
		this.id = id;
	}

}
