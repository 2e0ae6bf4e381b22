/*
 * Holds five string fields (name, id, phone, info text, group) reached through getters and
 * setters; @Parcel lets PCPDetail$$Parcelable serialize it through them.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class PCPDetail implements Cloneable {
	private String pcpName;
	private String pcpId;
	private String pcpPhone;
	private String pcpInfoText;
	private String pcpGroup;

	public String getPcpGroup() {
		return pcpGroup;
	}

	public String getPcpId() {
		return pcpId;
	}

	public String getPcpInfoText() {
		return pcpInfoText;
	}

	public String getPcpName() {
		return pcpName;
	}

	public String getPcpPhone() {
		return pcpPhone;
	}

	public void setPcpGroup(String pcpGroup) {
		this.pcpGroup = pcpGroup;
	}

	public void setPcpId(String pcpId) {
		this.pcpId = pcpId;
	}

	public void setPcpInfoText(String pcpInfoText) {
		this.pcpInfoText = pcpInfoText;
	}

	public void setPcpName(String pcpName) {
		this.pcpName = pcpName;
	}

	public void setPcpPhone(String pcpPhone) {
		this.pcpPhone = pcpPhone;
	}

	/**
	 * Public and typed to return PCPDetail, so callers need no cast. super.clone already copies
	 * all five String references, and since Strings are immutable, the copy and this instance
	 * share nothing that can change.
	 */
	@Override public final PCPDetail clone() throws CloneNotSupportedException {
		PCPDetail clone = (PCPDetail) super.clone();
		clone.setPcpName(this.getPcpName());
		clone.setPcpId(this.getPcpId());
		clone.setPcpGroup(this.getPcpGroup());
		clone.setPcpPhone(this.getPcpPhone());
		clone.setPcpInfoText(this.getPcpInfoText());
		return clone;
	}
}
