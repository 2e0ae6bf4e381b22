/*
 * Holds one engagement entry (type, int state, group details and an optional order weight) and
 * orders entries by that weight. equals and hashCode keep Object's identity behaviour, so two
 * separately built entries with equal fields are still unequal.
 */
package com.fenrimex.android.ui.userengagement.models;

import java.util.List;

public class EngagementDetail implements Comparable<EngagementDetail> {
	
	private int engagementType;
	private List<EngagementGroupDetail> engagementGroupDetails;
	private int engagementState;
	private Integer orderWeight;

	public boolean equals(Object o) {
		return super.equals(o);
	}
	public List<EngagementGroupDetail> getEngagementGroupDetails() {
		return engagementGroupDetails;
	}
	public int getEngagementState() {
		return engagementState;
	}
	public int getEngagementType() {
		return engagementType;
	}
	public Integer getOrderWeight() { return orderWeight; }

	public int hashCode () {
		return super.hashCode();
	}
	public void setEngagementGroupDetails(List<EngagementGroupDetail> engagementGroupDetails) {
		this.engagementGroupDetails = engagementGroupDetails;
	}
	public void setEngagementState(int engagementState) {
		this.engagementState = engagementState;
	}
	public void setEngagementType(int engagementType) {
		this.engagementType = engagementType;
	}
	public void setOrderWeight(Integer orderWeight) {
		this.orderWeight = orderWeight;
	}
	@Override
	public int compareTo(EngagementDetail engagementDetail) {
		// A null weight on either side counts as 0, so a null weight ties with 0 and sorts before
		// 2; entries with equal weights compare as 0 even though equals treats them as different.
		return Integer.compare(this.orderWeight == null ? 0 : this.orderWeight, engagementDetail.getOrderWeight() != null ? engagementDetail.getOrderWeight() : 0);
	}
}
