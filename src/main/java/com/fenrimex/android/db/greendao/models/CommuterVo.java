/*
 * Holds one commuter benefit record: category id, provider name, parking, transit and bicycle
 * amounts with their labels, a date range, contact and link text, a benefit type and a
 * linked-account status. Every field is a reference type and may be null, and the class adds no
 * validation or defaults. The @Parcel annotation pairs it with CommuterVo$$Parcelable, which
 * writes through the getters and rebuilds through the nineteen-argument constructor. That
 * constructor's parameter order is therefore part of the parcel format.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus;

import org.parceler.Parcel;

@Parcel
public class CommuterVo implements DbMarker {

    /**
     * Nullable Long; the parcel wrapper writes it behind a presence flag, so null survives a round
     * trip.
     */
    private Long categoryId;
    private String providerName;
    /**
     * Contribution limits are kept as text while balances are Double, so nothing here does
     * arithmetic on them; each label is a separate string beside its amount.
     */
    private String parkingMaxContribution;
    private String parkingMaxContributionLabel;
    /**
     * Balances and the bicycle reimbursement are boxed Doubles, so an absent value stays null
     * rather than becoming 0.0.
     */
    private Double parkingBalance;
    private String transitMaxContribution;
    private String transitMaxContributionLabel;
    private Double transitBalance;
    private Double bicycleReimbursement;
    private String bicycleReimbursementLabel;
    private Double bicycleBalance;
    /**
     * Begin and end dates are plain strings with no parsing or ordering check between them.
     */
    private String beginDate;
    private String endDate;
    private String summary;
    private String goNaviaUrl;
    private String phoneNumber;
    private String url;
    private String benefitType;
    /**
     * Held by reference and parceled through CommuterLinkedAccountStatus$$Parcelable with the same
     * identity collection, so one status shared by several records in a parcel comes back as one
     * instance.
     */
    private CommuterLinkedAccountStatus accountLinkedStatus;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public CommuterVo() {
    }

    /**
     * Getters return the stored reference as is, including null, with no defaulting.
     */
    public CommuterLinkedAccountStatus getAccountLinkedStatus() {
        return accountLinkedStatus;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getBenefitType() {
        return benefitType;
    }

    public Double getBicycleBalance() {
        return bicycleBalance;
    }

    public Double getBicycleReimbursement() {
        return bicycleReimbursement;
    }

    public String getBicycleReimbursementLabel() {
        return bicycleReimbursementLabel;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGoNaviaUrl() {
        return goNaviaUrl;
    }

    public Double getParkingBalance() {
        return parkingBalance;
    }

    public String getParkingMaxContribution() {
        return parkingMaxContribution;
    }

    public String getParkingMaxContributionLabel() {
        return parkingMaxContributionLabel;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getSummary() {
        return summary;
    }

    public Double getTransitBalance() {
        return transitBalance;
    }

    public String getTransitMaxContribution() {
        return transitMaxContribution;
    }

    public String getTransitMaxContributionLabel() {
        return transitMaxContributionLabel;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters assign without checks; passing null clears a field.
     */
    public void setAccountLinkedStatus(CommuterLinkedAccountStatus accountLinkedStatus) {
        this.accountLinkedStatus = accountLinkedStatus;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    public void setBicycleBalance(Double bicycleBalance) {
        this.bicycleBalance = bicycleBalance;
    }

    public void setBicycleReimbursement(Double bicycleReimbursement) {
        this.bicycleReimbursement = bicycleReimbursement;
    }

    public void setBicycleReimbursementLabel(String bicycleReimbursementLabel) {
        this.bicycleReimbursementLabel = bicycleReimbursementLabel;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGoNaviaUrl(String goNaviaUrl) {
        this.goNaviaUrl = goNaviaUrl;
    }

    public void setParkingBalance(Double parkingBalance) {
        this.parkingBalance = parkingBalance;
    }

    public void setParkingMaxContribution(String parkingMaxContribution) {
        this.parkingMaxContribution = parkingMaxContribution;
    }

    public void setParkingMaxContributionLabel(String parkingMaxContributionLabel) {
        this.parkingMaxContributionLabel = parkingMaxContributionLabel;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTransitBalance(Double transitBalance) {
        this.transitBalance = transitBalance;
    }

    public void setTransitMaxContribution(String transitMaxContribution) {
        this.transitMaxContribution = transitMaxContribution;
    }

    public void setTransitMaxContributionLabel(String transitMaxContributionLabel) {
        this.transitMaxContributionLabel = transitMaxContributionLabel;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets only the category id and leaves the other eighteen fields null.
     */
    public CommuterVo(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Assigns all nineteen fields by position. CommuterVo$$Parcelable.read calls it with its
     * locals in this order. Many adjacent parameters share a type, for example
     * parkingMaxContribution and parkingMaxContributionLabel, so a reordering here would still
     * compile yet silently swap values.
     */
    public CommuterVo(Long categoryId, String providerName, String parkingMaxContribution, String parkingMaxContributionLabel, Double parkingBalance, String transitMaxContribution, String transitMaxContributionLabel, Double transitBalance, Double bicycleReimbursement, String bicycleReimbursementLabel, Double bicycleBalance, String beginDate, String endDate, String summary, String goNaviaUrl, String phoneNumber, String url, String benefitType, CommuterLinkedAccountStatus accountLinkedStatus) {
        this.categoryId = categoryId;
        this.providerName = providerName;
        this.parkingMaxContribution = parkingMaxContribution;
        this.parkingMaxContributionLabel = parkingMaxContributionLabel;
        this.parkingBalance = parkingBalance;
        this.transitMaxContribution = transitMaxContribution;
        this.transitMaxContributionLabel = transitMaxContributionLabel;
        this.transitBalance = transitBalance;
        this.bicycleReimbursement = bicycleReimbursement;
        this.bicycleReimbursementLabel = bicycleReimbursementLabel;
        this.bicycleBalance = bicycleBalance;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.summary = summary;
        this.goNaviaUrl = goNaviaUrl;
        this.phoneNumber = phoneNumber;
        this.url = url;
        this.benefitType = benefitType;
        this.accountLinkedStatus = accountLinkedStatus;
    }
}
