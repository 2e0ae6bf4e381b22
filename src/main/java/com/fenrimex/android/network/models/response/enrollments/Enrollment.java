/*
 * Describes one enrollment option with its type, weight, eligibility and enrollment flags,
 * beneficiary and subtype lists, and a url. Only the border flag has a setter; every other field
 * has a getter only. Instances sort by typeWeight.
 */
package com.fenrimex.android.network.models.response.enrollments;

import java.util.List;

public class Enrollment implements Comparable<Enrollment> {

    private String type;
    private int typeWeight;
    private boolean isEligible;
    private boolean isEnrolled;
    private List<String> beneficiaries;
    private String url;
    private List<String> subType;
    /**
     * A display flag, false until setShouldAddBorderToView is called.
     */
    private boolean shouldAddBorderToView = false;

    public List<String> getBeneficiaries() {
        return beneficiaries;
    }

    public List<String> getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public int getTypeWeight() {
        return typeWeight;
    }

    public boolean isEligible() {
        return isEligible;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShouldAddBorderToView() {
        return shouldAddBorderToView;
    }

    public void setShouldAddBorderToView(boolean shouldAddBorderToView) {
        this.shouldAddBorderToView = shouldAddBorderToView;
    }

    @Override
    public int compareTo(Enrollment o) {
        // Sorts ascending by weight, so weight 1 comes before weight 3; Integer.compare gives the
        // sign without the overflow that subtracting the two ints could produce.
        return Integer.compare(this.typeWeight, o.typeWeight);
    }

    @Override
    public boolean equals(Object obj) {
        // Keeps identity equality, so two enrollments of equal weight compare as 0 yet are
        // unequal.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
