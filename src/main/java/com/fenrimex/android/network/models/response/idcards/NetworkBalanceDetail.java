/*
 * Plain data holder for an inNet amount, an outOfNet amount and a type string; @Parcel lets
 * NetworkBalanceDetail$$Parcelable copy it through its getters and setters.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class NetworkBalanceDetail implements Cloneable{
    private Double inNet;
	private String type;
    private Double outOfNet;

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        // super.clone already copies all three references, and because Double and String are
        // immutable, the copy shares no changeable state with this instance.
        NetworkBalanceDetail deepCopy = (NetworkBalanceDetail) super.clone();
        deepCopy.setInNet(this.getInNet());
        deepCopy.setOutOfNet(this.getOutOfNet());
        deepCopy.setType(this.getType());
        return deepCopy;
    }

    public Double getInNet() {
		return inNet;
	}

	public Double getOutOfNet() {
		return outOfNet;
	}

	public String getType() {
		return type;
	}

	public void setInNet(Double inNet) {
		this.inNet = inNet;
	}

	public void setOutOfNet(Double outOfNet) {
		this.outOfNet = outOfNet;
	}

	public void setType(String type) {
		this.type = type;
	}
}
