/*
 * Groups an individual and a family DentalNetworkCostType. The only constructor takes both, so the
 * parcel wrapper reads both parts before creating the object, and either part can be replaced
 * later through its setter.
 */
package com.fenrimex.android.network.models.response.dental;

import org.parceler.Parcel;

@Parcel
public class DentalNetworkCost {
    private DentalNetworkCostType individual;
    private DentalNetworkCostType family;

    public DentalNetworkCost(DentalNetworkCostType individual, DentalNetworkCostType family) {
        this.individual = individual;
        this.family = family;
    }

    public DentalNetworkCostType getFamily() {
        return family;
    }

    public void setFamily(DentalNetworkCostType family) {
        this.family = family;
    }

    public DentalNetworkCostType getIndividual() {
        return individual;
    }

    public void setIndividual(DentalNetworkCostType individual) {
        this.individual = individual;
    }
}
