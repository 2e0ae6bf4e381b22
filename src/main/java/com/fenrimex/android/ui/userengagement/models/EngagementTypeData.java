/*
 * Mutable pair of an engagement type and an action type, both plain ints set in the constructor
 * and changeable later through setters; no range is checked.
 */
package com.fenrimex.android.ui.userengagement.models;

public class EngagementTypeData {

	private int engagementType;
	private int actionType;
	
	public EngagementTypeData(int engagementType, int actionType) {
		this.engagementType = engagementType;
		this.actionType = actionType;
	}
	public int getActionType() {
		return actionType;
	}

	public int getEngagementType() {
		return engagementType;
	}
	
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	
	public void setEngagementType(int engagementType) {
		this.engagementType = engagementType;
	}
}
