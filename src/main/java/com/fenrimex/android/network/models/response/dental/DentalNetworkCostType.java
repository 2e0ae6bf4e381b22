/*
 * Groups three DentalNetworkCostBody values: deductible, annual benefit and roll over, each a max
 * and spent pair of strings. They can be set together through the constructor or one at a time
 * through the setters. Nothing here rejects null, so any of the three may be null. The Parcelable
 * wrapper reads all three before calling the constructor.
 */
package com.fenrimex.android.network.models.response.dental;

import org.parceler.Parcel;

@Parcel
public class DentalNetworkCostType {
    private DentalNetworkCostBody deductible;
    private DentalNetworkCostBody annualBenefit;
    private DentalNetworkCostBody rollOver;

    public DentalNetworkCostType(DentalNetworkCostBody deductible, DentalNetworkCostBody annualBenefit, DentalNetworkCostBody rollOver) {
        this.deductible = deductible;
        this.annualBenefit = annualBenefit;
        this.rollOver = rollOver;
    }

    public DentalNetworkCostBody getAnnualBenefit() {
        return annualBenefit;
    }

    public DentalNetworkCostBody getDeductible() {
        return deductible;
    }

    public DentalNetworkCostBody getRollOver() {
        return rollOver;
    }

    public void setAnnualBenefit(DentalNetworkCostBody annualBenefit) {
        this.annualBenefit = annualBenefit;
    }

    public void setDeductible(DentalNetworkCostBody deductible) {
        this.deductible = deductible;
    }

    public void setRollOver(DentalNetworkCostBody rollOver) {
        this.rollOver = rollOver;
    }
}
