/*
 * Mutable bean of eight plan fields, marked for Parceler, with a getter and a setter for each
 * field. Its wrapper builds it with the implicit no-argument constructor, fills it through these
 * setters and writes it back out through the getters. Renaming or retyping an accessor therefore
 * means changing that wrapper too. Until they are set, the strings are null, planType is 0 and the
 * bookmark flag is false.
 */
package com.fenrimex.android.network.models.response.insurances;

import org.parceler.Parcel;

@Parcel
public class BasicPlanInfo {
    public String getCarrierPlanId() {
        return carrierPlanId;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public String getPlanLogoUrl() {
        return planLogoUrl;
    }

    public String getPlanSubType() {
        return planSubType;
    }

    public String getPlanSummary() {
        return planSummary;
    }

    public int getPlanType() {
        return planType;
    }

    public String getPublicLogoUrl() {
        return publicLogoUrl;
    }

    /**
     * The field itself is named isBookmarked, so this getter shares the field's name while its
     * setter is setBookmarked.
     */
    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public void setCarrierPlanId(String carrierPlanId) {
        this.carrierPlanId = carrierPlanId;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public void setPlanLogoUrl(String planLogoUrl) {
        this.planLogoUrl = planLogoUrl;
    }

    public void setPlanSubType(String planSubType) {
        this.planSubType = planSubType;
    }

    public void setPlanSummary(String planSummary) {
        this.planSummary = planSummary;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setPublicLogoUrl(String publicLogoUrl) {
        this.publicLogoUrl = publicLogoUrl;
    }

    private boolean isBookmarked;
    private String carrierPlanId;
    private String clientFacingName;
    private String planLogoUrl;
    private String publicLogoUrl;
    private String planSubType;
    private int planType;
    private String planSummary;
}
