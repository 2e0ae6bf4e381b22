/*
 * Carries four string amounts (deductible, oopMax, spentDeductible and spentOopMax) with no
 * parsing or checks, and any of them can be null. The wrapper passes them to the constructor in
 * that order, so reordering its parameters must be matched in
 * MedicalNetworkCostBody$$Parcelable.read.
 */
package com.fenrimex.android.network.models.response.medical;

import org.parceler.Parcel;

@Parcel
public class MedicalNetworkCostBody {
    private String deductible, oopMax, spentDeductible, spentOopMax;

    public MedicalNetworkCostBody(String deductible, String oopMax, String spentDeductible, String spentOopMax) {
        this.deductible = deductible;
        this.oopMax = oopMax;
        this.spentDeductible = spentDeductible;
        this.spentOopMax = spentOopMax;
    }

    public String getDeductible() {
        return deductible;
    }

    public String getOopMax() {
        return oopMax;
    }

    public String getSpentDeductible() {
        return spentDeductible;
    }

    public String getSpentOopMax() {
        return spentOopMax;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    public void setOopMax(String oopMax) {
        this.oopMax = oopMax;
    }

    public void setSpentDeductible(String spentDeductible) {
        this.spentDeductible = spentDeductible;
    }

    public void setSpentOopMax(String spentOopMax) {
        this.spentOopMax = spentOopMax;
    }
}
