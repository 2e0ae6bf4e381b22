/*
 * Extends SubCategoryResponse with a VisionBackViewDetails field, which
 * VisionSubCategoryResponse$$Parcelable writes before the inherited fields.
 */
package com.fenrimex.android.network.models.response.vision;

import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;

import org.parceler.Parcel;

@Parcel
public class VisionSubCategoryResponse extends SubCategoryResponse {
    private VisionBackViewDetails backViewDetails;

    public VisionBackViewDetails getBackViewDetails() {
        return backViewDetails;
    }

    public void setBackViewDetails(VisionBackViewDetails backViewDetails) {
        this.backViewDetails = backViewDetails;
    }
}
