package com.fenrimex.android.network.models.response.my401k;

import org.parceler.Parcel;

@Parcel
public class LinkedFunds implements Comparable<LinkedFunds> {

    private String fundName;
    private Double percentage;

    /**
     * Equality and hash code stay identity-based, as in Object; two funds with equal name and
     * percentage are not equal.
     */
    @Override public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Gets fund name.
     *
     * @return the fund name
     */
    public String getFundName() {
        return fundName;
    }

    /**
     * Gets percentage.
     *
     * @return the percentage
     */
    public Double getPercentage() {
        return percentage;
    }

    @Override public int hashCode() {
        return super.hashCode();
    }

    /**
     * Sets fund name.
     *
     * @param fundName the fund name
     */
    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    /**
     * Sets percentage.
     *
     * @param percentage the percentage
     */
    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    /**
     * Orders by percentage, largest first, because the argument's value is compared against this
     * one. Example: this 10.0, other 25.0 gives a positive result, so other sorts earlier.
     */
    @Override public int compareTo(LinkedFunds linkedFunds) {
        if (linkedFunds.percentage != null) {
            return linkedFunds.percentage.compareTo(percentage != null ? percentage : 0.00);
        } else {
            return Double.compare(0.00, percentage != null ? percentage : 0.00);
        }
    }
}
