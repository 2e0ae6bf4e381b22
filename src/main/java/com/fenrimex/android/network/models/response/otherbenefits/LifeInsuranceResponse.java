package com.fenrimex.android.network.models.response.otherbenefits;

import java.util.List;

import org.parceler.Parcel;

/**
 * Model parceled through LifeInsuranceResponse$$Parcelable. Equality and hashing depend only on
 * policyNumber; every other field is ignored.
 */
@Parcel
public class LifeInsuranceResponse {

    private String basicCoverageAmount;
    private String benefitType;
    /**
     * These lists may be null, and the parcel wrapper keeps null and empty lists distinct.
     */
    private List<String> childSupplemental;
    private String detail;
    private String employeeSupplemental;
    /**
     * The sole key for equals: two responses with the same policyNumber are equal whatever their
     * other fields hold.
     */
    String policyNumber;
    private String providerName;
    private List<String> spouseSupplemental;
    private String upTo;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof LifeInsuranceResponse)) {
            return false;
        }

        // An instance without a policyNumber equals only itself, through the identity check above.
        // It never matches another instance, even one that also lacks a number.
        if (policyNumber == null) {
            return false;
        }

        final LifeInsuranceResponse other = (LifeInsuranceResponse) o;
        return policyNumber.equals(other.policyNumber);
    }

    /**
     * @return the basicCoverageAmount
     */
    public String getBasicCoverageAmount() {
        return basicCoverageAmount;
    }

    /**
     * @return the benefitType
     */
    public String getBenefitType() {
        return benefitType;
    }

    /**
     * @return the childSupplemental
     */
    public List<String> getChildSupplemental() {
        return childSupplemental;
    }

    /**
     * @return the detail
     */
    public String getDetail() {
        return detail;
    }

    /**
     * @return the employeeSupplemental
     */
    public String getEmployeeSupplemental() {
        return employeeSupplemental;
    }

    /**
     * @return the policyNumber
     */
    public String getPolicyNumber() {
        return policyNumber;
    }

    /**
     * @return the providerName
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * @return the spouseSupplemental
     */
    public List<String> getSpouseSupplemental() {
        return spouseSupplemental;
    }

    /**
     * @return the upTo
     */
    public String getUpTo() {
        return upTo;
    }

    /**
     * Equal objects need equal hash codes, so any replacement must depend on policyNumber alone.
     */
    @Override
    public int hashCode() {
        // Constant hash; equality is decided by policyNumber alone
        return 0;
    }

    /**
     * @param basicCoverageAmount the basicCoverageAmount to set
     */
    public void setBasicCoverageAmount(final String basicCoverageAmount) {
        this.basicCoverageAmount = basicCoverageAmount;
    }

    /**
     * @param benefitType the benefitType to set
     */
    public void setBenefitType(final String benefitType) {
        this.benefitType = benefitType;
    }

    /**
     * @param childSupplemental the childSupplemental to set
     */
    public void setChildSupplemental(final List<String> childSupplemental) {
        this.childSupplemental = childSupplemental;
    }

    /**
     * @param detail the detail to set
     */
    public void setDetail(final String detail) {
        this.detail = detail;
    }

    /**
     * @param employeeSupplemental the employeeSupplemental to set
     */
    public void setEmployeeSupplemental(final String employeeSupplemental) {
        this.employeeSupplemental = employeeSupplemental;
    }

    /**
     * @param policyNumber the policyNumber to set
     */
    public void setPolicyNumber(final String policyNumber) {
        this.policyNumber = policyNumber;
    }

    /**
     * @param providerName the providerName to set
     */
    public void setProviderName(final String providerName) {
        this.providerName = providerName;
    }

    /**
     * @param spouseSupplemental the spouseSupplemental to set
     */
    public void setSpouseSupplemental(final List<String> spouseSupplemental) {
        this.spouseSupplemental = spouseSupplemental;
    }

    /**
     * @param upTo the upTo to set
     */
    public void setUpTo(final String upTo) {
        this.upTo = upTo;
    }
}
