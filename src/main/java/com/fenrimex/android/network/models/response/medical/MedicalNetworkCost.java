/*
 * Plain holder pairing an individual and a family MedicalNetworkCostBody, which the @Parcel
 * annotation lets Parceler carry. Its wrapper rebuilds it through the two-argument constructor, so
 * changing that signature means changing the read side too.
 */
package com.fenrimex.android.network.models.response.medical;

import org.parceler.Parcel;

@Parcel
public class MedicalNetworkCost {
    private MedicalNetworkCostBody individual, family;

    public MedicalNetworkCost(MedicalNetworkCostBody individual, MedicalNetworkCostBody family) {
        this.individual = individual;
        this.family = family;
    }

    public MedicalNetworkCostBody getFamily() {
        return family;
    }

    public MedicalNetworkCostBody getIndividual() {
        return individual;
    }

    public void setFamily(MedicalNetworkCostBody family) {
        this.family = family;
    }

    public void setIndividual(MedicalNetworkCostBody individual) {
        this.individual = individual;
    }
}
