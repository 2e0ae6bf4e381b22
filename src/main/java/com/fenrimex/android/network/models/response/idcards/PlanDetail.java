package com.fenrimex.android.network.models.response.idcards;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PlanDetail implements Cloneable{

    private List<NetworkBalanceDetail> details;


    /**
     * super.clone only copies the list reference; the copy is given its own list, so
     * adding or removing items affects only one of them.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        PlanDetail deepCopy = (PlanDetail) super.clone();
        deepCopy.setDetails(this.getDetails() == null ? null : new ArrayList<>(this.getDetails()));
        return deepCopy;
    }

    public List<NetworkBalanceDetail> getDetails() {
		return details;
	}

	public void setDetails(List<NetworkBalanceDetail> details) {
		this.details = details;
	}
}
