/*
 * Extends SubCategoryResponse with two more nested values, back-view details and a linked-account
 * status, each with a plain getter and setter and no checks. The class declares no constructor, so
 * it has only the default no-argument one. The Parcelable wrapper uses that constructor and then
 * fills the fields through setters.
 */
package com.fenrimex.android.network.models.response.dental;

import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus;

import org.parceler.Parcel;

@Parcel
public class DentalSubCategoryResponse extends SubCategoryResponse {
    private DentalBackViewDetails backViewDetails;
    private AccountLinkedStatus linkedAccountStatus;

    public DentalBackViewDetails getBackViewDetails() {
        return backViewDetails;
    }

    public AccountLinkedStatus getLinkedAccountStatus() {
        return linkedAccountStatus;
    }

    public void setBackViewDetails(DentalBackViewDetails backViewDetails) {
        this.backViewDetails = backViewDetails;
    }

    public void setLinkedAccountStatus(AccountLinkedStatus status) {
        this.linkedAccountStatus = status;
    }
}
