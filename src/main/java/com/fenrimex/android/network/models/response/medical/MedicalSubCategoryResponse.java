/*
 * Medical view of a sub-category response, adding to SubCategoryResponse its back view details,
 * its linked account status and four not-applicable flags. The flags split by individual versus
 * family and by deductible versus OopMax. The @Parcel annotation lets Parceler carry it. Its
 * wrapper builds it with the implicit no-argument constructor and then calls every setter here, so
 * a new field needs matching entries in both write and read of that wrapper.
 */
package com.fenrimex.android.network.models.response.medical;

import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus;

import org.parceler.Parcel;

@Parcel
public class MedicalSubCategoryResponse extends SubCategoryResponse {

    private MedicalBackViewDetails backViewDetails;
    /**
     * The four flags default to false, which is also what the wrapper restores for any stored int
     * other than 1.
     */
    private boolean isIndividualNetworkNotApplicableOopMax;
    private boolean isFamilyNetworkNotApplicableOopMax;
    private AccountLinkedStatus linkedAccountStatus;
    private boolean isIndividualNetworkNotApplicableDeductible;
    private boolean isFamilyNetworkNotApplicableDeductible;

    public MedicalBackViewDetails getBackViewDetails() {
        return backViewDetails;
    }

    public AccountLinkedStatus getLinkedAccountStatus() {
        return linkedAccountStatus;
    }

    public boolean isFamilyNetworkNotApplicableDeductible() {
        return isFamilyNetworkNotApplicableDeductible;
    }

    public boolean isFamilyNetworkNotApplicableOopMax() {
        return isFamilyNetworkNotApplicableOopMax;
    }

    public boolean isIndividualNetworkNotApplicableDeductible() {
        return isIndividualNetworkNotApplicableDeductible;
    }

    public boolean isIndividualNetworkNotApplicableOopMax() {
        return isIndividualNetworkNotApplicableOopMax;
    }

    public void setBackViewDetails(MedicalBackViewDetails backViewDetails) {
        this.backViewDetails = backViewDetails;
    }

    /**
     * Setters take parameter names without the is prefix and assign the is-prefixed fields
     * directly, with no other effect.
     */
    public void setFamilyNetworkNotApplicableDeductible(boolean familyNetworkNotApplicableDeductible) {
        isFamilyNetworkNotApplicableDeductible = familyNetworkNotApplicableDeductible;
    }

    public void setFamilyNetworkNotApplicableOopMax(boolean familyNetworkNotApplicableOopMax) {
        isFamilyNetworkNotApplicableOopMax = familyNetworkNotApplicableOopMax;
    }

    public void setIndividualNetworkNotApplicableDeductible(boolean individualNetworkNotApplicableDeductible) {
        isIndividualNetworkNotApplicableDeductible = individualNetworkNotApplicableDeductible;
    }

    public void setIndividualNetworkNotApplicableOopMax(boolean individualNetworkNotApplicableOopMax) {
        isIndividualNetworkNotApplicableOopMax = individualNetworkNotApplicableOopMax;
    }

    public void setLinkedAccountStatus(AccountLinkedStatus linkedAccountStatus) {
        this.linkedAccountStatus = linkedAccountStatus;
    }
}
