package com.fenrimex.android.network.models.response.idcards;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PlanDetail implements Cloneable{

    private List<NetworkBalanceDetail> details;


    /**
     * super.clone already copies the list reference; the copy and original share one list, so
     * adding or removing items affects both.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        PlanDetail deepCopy = (PlanDetail) super.clone();
        deepCopy.setDetails(this.getDetails());
        return deepCopy;
    }

    public List<NetworkBalanceDetail> getDetails() {
		return details;
	}

	public void setDetails(List<NetworkBalanceDetail> details) {
		this.details = details;
	}
}
