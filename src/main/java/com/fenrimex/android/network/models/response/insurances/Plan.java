/*
 * Holds a plan's Detail list, its NetworkDetail and four not-applicable flags, covering individual
 * and family scope for both oopMax and deductible. The flags start false and are read and written
 * through accessors whose names drop the field's underscore. networkDetails can be set, while the
 * details list has only a getter.
 */
package com.fenrimex.android.network.models.response.insurances;

import com.fenrimex.android.network.models.response.dental.NetworkDetail;

import java.util.List;

public class Plan {
    /**
     * Not initialised, so getDetails returns null until a list is assigned; once assigned, it
     * returns the stored list itself rather than a copy.
     */
    private List<Detail> details;
    private NetworkDetail networkDetails;
    private boolean isIndividualNetworkNotApplicable_oopMax;
    private boolean isFamilyNetworkNotApplicable_oopMax;
    private boolean isIndividualNetworkNotApplicable_deductible;
    private boolean isFamilyNetworkNotApplicable_deductible;

    public List<Detail> getDetails() {
        return details;
    }

    public NetworkDetail getNetworkDetails() {
        return networkDetails;
    }

    /**
     * Maps to isFamilyNetworkNotApplicable_deductible. The four flag accessors below pair with
     * their fields by name, with _oopMax becoming OopMax and _deductible becoming Deductible.
     */
    public boolean isFamilyNetworkNotApplicableDeductible() {
        return isFamilyNetworkNotApplicable_deductible;
    }

    public boolean isFamilyNetworkNotApplicableOopMax() {
        return isFamilyNetworkNotApplicable_oopMax;
    }

    public boolean isIndividualNetworkNotApplicableDeductible() {
        return isIndividualNetworkNotApplicable_deductible;
    }

    public boolean isIndividualNetworkNotApplicableOopMax() {
        return isIndividualNetworkNotApplicable_oopMax;
    }

    public void setFamilyNetworkNotApplicableDeductible(boolean familyNetworkNotApplicable_deductible) {
        isFamilyNetworkNotApplicable_deductible = familyNetworkNotApplicable_deductible;
    }

    public void setFamilyNetworkNotApplicableOopMax(boolean familyNetworkNotApplicable_oopMax) {
        isFamilyNetworkNotApplicable_oopMax = familyNetworkNotApplicable_oopMax;
    }

    public void setIndividualNetworkNotApplicableDeductible(boolean individualNetworkNotApplicable_deductible) {
        isIndividualNetworkNotApplicable_deductible = individualNetworkNotApplicable_deductible;
    }

    public void setIndividualNetworkNotApplicableOopMax(boolean individualNetworkNotApplicable_oopMax) {
        isIndividualNetworkNotApplicable_oopMax = individualNetworkNotApplicable_oopMax;
    }

    public void setNetworkDetails(NetworkDetail networkDetails) {
        this.networkDetails = networkDetails;
    }
}
