/*
 * Holds two lists of balances, individual entries as DentalBalanceCostBody and family entries as
 * DentalNetworkCostType, and either list may be null. The empty constructor is for filling the
 * lists through setters. The two-list constructor stores the given lists as they are, without
 * copying, and the Parcelable wrapper uses it.
 */
package com.fenrimex.android.network.models.response.dental;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NetworkDetail {
    private List<DentalBalanceCostBody> individualBalances;
    private List<DentalNetworkCostType> familyBalances;

    public NetworkDetail() {
    }

    public List<DentalNetworkCostType> getFamilyBalances() {
        return familyBalances;
    }

    public List<DentalBalanceCostBody> getIndividualBalances() {
        return individualBalances;
    }

    public void setFamilyBalances(List<DentalNetworkCostType> familyBalances) {
        this.familyBalances = familyBalances;
    }

    public void setIndividualBalances(List<DentalBalanceCostBody> individualBalances) {
        this.individualBalances = individualBalances;
    }

    public NetworkDetail(List<DentalBalanceCostBody> individualBalances, List<DentalNetworkCostType> familyBalances) {
        this.individualBalances = individualBalances;
        this.familyBalances = familyBalances;
    }


}
