/*
 * Holds one benefit's balance and the period it covers as read-only values; unlike ClaimBenefits,
 * its begin and end dates are stored as long values rather than strings.
 */
package com.fenrimex.android.network.models.response.claims;

public class BenefitBalance {

    private double balance;
    private long beginDate;
    private String benefitName;
    private String benefitType;
    private long endDate;

    public double getBalance() {
        return balance;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public String getBenefitName() {
        return benefitName;
    }

    public String getBenefitType() {
        return benefitType;
    }

    public long getEndDate() {
        return endDate;
    }
}
