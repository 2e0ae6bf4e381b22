/*
 * Holds a 401k account's linked balances, per-paycheck contribution and fund list as a plain bean.
 * Parceler builds it through the no-argument constructor and the setters.
 */
package com.fenrimex.android.network.models.response.my401k;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class AccountLinkedData {
    /**
     * A boxed Double, so a missing balance can stay null. The parcel wrapper writes a marker int
     * to carry that null across.
     */
    private Double totalBalance;
    private String perPaycheckContribution;
    private Double totalVestedBalance;
    /**
     * May be null or empty, and the parcel wrapper keeps the two cases apart.
     */
    private List<LinkedFunds> linkedFunds;

    public List<LinkedFunds> getLinkedFunds() {
        return linkedFunds;
    }

    public String getPerPaycheckContribution() {
        return perPaycheckContribution;
    }

    public Double getTotalBalance() {
        return totalBalance;
    }

    public Double getTotalVestedBalance() {
        return totalVestedBalance;
    }

    public void setLinkedFunds(List<LinkedFunds> linkedFunds) {
        this.linkedFunds = linkedFunds;
    }

    public void setPerPaycheckContribution(String perPaycheckContribution) {
        this.perPaycheckContribution = perPaycheckContribution;
    }

    public void setTotalBalance(Double totalBalance) {
        this.totalBalance = totalBalance;
    }

    public void setTotalVestedBalance(Double totalVestedBalance) {
        this.totalVestedBalance = totalVestedBalance;
    }
}
