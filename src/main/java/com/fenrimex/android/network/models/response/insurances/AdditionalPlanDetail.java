package com.fenrimex.android.network.models.response.insurances;

import org.parceler.Parcel;

/**
 * Extra notes shown under a plan's benefit details.
 */
@Parcel
public class AdditionalPlanDetail {
    private String notes;

    public AdditionalPlanDetail() {
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
