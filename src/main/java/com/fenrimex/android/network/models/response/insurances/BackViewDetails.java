/*
 * Plain holder for plan names, member and group identifiers, a logo, service and claim text, two
 * PlanDetails, an AdditionalPlanDetail and a list of ProviderFinder. @Parcel lets
 * BackViewDetails$$Parcelable write and rebuild it through these getters and setters, which it
 * uses for every one of the fourteen fields. No field is initialized, so any of them, including
 * the list, may be null.
 */
package com.fenrimex.android.network.models.response.insurances;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class BackViewDetails {

    private String planName;

    private String clientFacingName;

    private String groupId;

    private String logo;

    private String memberName;

    private String memberId;

    /**
     * planDetails and other share a type and a wrapper; if both are set to the same instance,
     * parceling keeps them as one shared object.
     */
    private PlanDetails planDetails;

    private String networkName;

    private String memberServices;

    private String planClaimAddress;

    /**
     * Holds a single AdditionalPlanDetail, unlike the list kept in BasicPlanDetails.
     */
    private AdditionalPlanDetail additionalPlanDetail;

    private PlanDetails other;

    /**
     * A null list and an empty list survive parceling as different values, stored as -1 and 0 in
     * the parcel.
     */
    private List<ProviderFinder> providerFinders;

    private String providerName;

    public AdditionalPlanDetail getAdditionalPlanDetail() {
        return additionalPlanDetail;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLogo() {
        return logo;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberServices() {
        return memberServices;
    }

    public String getNetworkName() {
        return networkName;
    }

    public PlanDetails getOther() {
        return other;
    }

    public String getPlanClaimAddress() {
        return planClaimAddress;
    }

    public PlanDetails getPlanDetails() {
        return planDetails;
    }

    public String getPlanName() {
        return planName;
    }

    /**
     * Returns the stored list itself, so callers can change this object's contents through it.
     */
    public List<ProviderFinder> getProviderFinders() {
        return providerFinders;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setAdditionalPlanDetail(AdditionalPlanDetail additionalPlanDetail) {
        this.additionalPlanDetail = additionalPlanDetail;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberServices(String memberServices) {
        this.memberServices = memberServices;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setOther(PlanDetails other) {
        this.other = other;
    }

    public void setPlanClaimAddress(String planClaimAddress) {
        this.planClaimAddress = planClaimAddress;
    }

    public void setPlanDetails(PlanDetails planDetails) {
        this.planDetails = planDetails;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * The list is kept as given rather than copied, so later changes by the caller show through.
     */
    public void setProviderFinders(List<ProviderFinder> providerFinders) {
        this.providerFinders = providerFinders;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
}
