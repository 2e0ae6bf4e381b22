package com.fenrimex.android.network.models.response.otherbenefits;

import org.parceler.Parcel;

/**
 * Parceled model with the same fields as LifeInsuranceResponse plus carrierPlanId. Here
 * childSupplemental and spouseSupplemental are single strings rather than lists. It has no equals
 * override, so two instances are equal only when they are the same object.
 */
@Parcel
public class Provider {
    private String basicCoverageAmount;
    private String benefitType;
    private String carrierPlanId;
    /**
     * A plain String here, so a list from LifeInsuranceResponse cannot be assigned directly.
     */
    private String childSupplemental;
    private String detail;
    private String employeeSupplemental;
    /**
     * Plays no part in equality here, unlike in LifeInsuranceResponse.
     */
    private String policyNumber;
    private String providerName;
    private String spouseSupplemental;
    private String upTo;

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
     * @return the carrierPlanId
     */
    public String getCarrierPlanId() {
        // May be null; the parcel wrapper carries null through unchanged.
        return carrierPlanId;
    }

    /**
     * @return the childSupplemental
     */
    public String getChildSupplemental() {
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
    public String getSpouseSupplemental() {
        return spouseSupplemental;
    }

    /**
     * @return the upTo
     */
    public String getUpTo() {
        return upTo;
    }

    /**
     * @param basicCoverageAmount the basicCoverageAmount to set
     */
    public void setBasicCoverageAmount(String basicCoverageAmount) {
        this.basicCoverageAmount = basicCoverageAmount;
    }

    /**
     * @param benefitType the benefitType to set
     */
    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    /**
     * @param carrierPlanId the carrierPlanId to set
     */
    public void setCarrierPlanId(String carrierPlanId) {
        this.carrierPlanId = carrierPlanId;
    }

    /**
     * @param childSupplemental the childSupplemental to set
     */
    public void setChildSupplemental(String childSupplemental) {
        this.childSupplemental = childSupplemental;
    }

    /**
     * @param detail the detail to set
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * @param employeeSupplemental the employeeSupplemental to set
     */
    public void setEmployeeSupplemental(String employeeSupplemental) {
        this.employeeSupplemental = employeeSupplemental;
    }

    /**
     * @param policyNumber the policyNumber to set
     */
    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    /**
     * @param providerName the providerName to set
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * @param spouseSupplemental the spouseSupplemental to set
     */
    public void setSpouseSupplemental(String spouseSupplemental) {
        this.spouseSupplemental = spouseSupplemental;
    }

    /**
     * @param upTo the upTo to set
     */
    public void setUpTo(String upTo) {
        this.upTo = upTo;
    }
}
