/*
 * Holds the dental card details on top of what BackViewDetails already carries: in-network,
 * out-of-network and rollover costs, a map of balance lists keyed by string, adult and child
 * BackViewDetails, dependents and a family member count. It declares no constructor, so the
 * generated wrapper creates it with the implicit no-argument one and fills the fields afterwards.
 * The fields are package-private, which lets the wrapper in this package assign them directly,
 * while inherited fields are set through reflection. Each getter returns the stored reference
 * itself, so changes to a returned map or list show up in this object.
 */
package com.fenrimex.android.network.models.response.dental;

import com.fenrimex.android.network.models.response.insurances.BackViewDetails;

import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class DentalBackViewDetails extends BackViewDetails {
    DentalNetworkCost outNetworkCosts;
    DentalNetworkCost inNetworkCosts;
    DentalNetworkCost rolloverCosts;
    /**
     * A key may map to a null list. The parcel wrapper preserves both a null list and a null map.
     */
    Map<String, List<DentalBalanceCostBody>> dentalOverviewBalance;
    BackViewDetails adult;
    BackViewDetails child;
    List<DependentDetail> dependentDetailList;
    /**
     * Stays 0 unless it is set or read from a parcel. Nothing here ties it to the size of
     * dependentDetailList.
     */
    int familyMembersCount;

    public DentalNetworkCost getInNetworkCosts() {
        return inNetworkCosts;
    }

    public void setInNetworkCosts(DentalNetworkCost inNetworkCosts) {
        this.inNetworkCosts = inNetworkCosts;
    }

    public DentalNetworkCost getOutNetworkCosts() {
        return outNetworkCosts;
    }

    public void setOutNetworkCosts(DentalNetworkCost outNetworkCosts) {
        this.outNetworkCosts = outNetworkCosts;
    }

    public Map<String, List<DentalBalanceCostBody>> getDentalOverviewBalance() {
        return dentalOverviewBalance;
    }

    public void setDentalOverviewBalance(Map<String, List<DentalBalanceCostBody>> dentalOverviewBalance) {
        this.dentalOverviewBalance = dentalOverviewBalance;
    }

    public DentalNetworkCost getRolloverCosts() {
        return rolloverCosts;
    }

    public void setRolloverCosts(DentalNetworkCost rolloverCosts) {
        this.rolloverCosts = rolloverCosts;
    }

    public BackViewDetails getAdult() {
        return adult;
    }

    public void setAdult(BackViewDetails adult) {
        this.adult = adult;
    }

    public BackViewDetails getChild() {
        return child;
    }

    public void setChild(BackViewDetails child) {
        this.child = child;
    }

    public List<DependentDetail> getDependentDetailList() {
        return dependentDetailList;
    }

    public void setDependentDetailList(List<DependentDetail> dependentDetailList) {
        this.dependentDetailList = dependentDetailList;
    }

    public int getFamilyMembersCount() {
        return familyMembersCount;
    }

    public void setFamilyMembersCount(int familyMembersCount) {
        this.familyMembersCount = familyMembersCount;
    }
}
