/*
 * Plan summary holder with identifiers, display text, a logo URL, lists of additional details,
 * perks and provider finders, a Plan, and type and bookmark fields. Only planType has a setter;
 * every other field is exposed through a getter alone.
 */
package com.fenrimex.android.network.models.response.insurances;

import java.util.List;

public class BasicPlanDetails {

    /**
     * The lists have no initializer and are returned as stored, so callers should allow for null.
     */
    private List<AdditionalPlanDetail> additionalPlanDetails;

    private String carrierPlanId;

    private String clientFacingName;

    private List<InsurancePerks> perks;

    private Plan plan;

    private String planLogoUrl;

    private String planSummary;

    /**
     * Reads 0 until it is set.
     */
    private int planType;

    private List<ProviderFinder> providerFinder;

    /**
     * Its getter is isBookmarked(), matching the field name with no get prefix.
     */
    private boolean isBookmarked;

    private String planSubType;

    public List<AdditionalPlanDetail> getAdditionalPlanDetails() {
        return additionalPlanDetails;
    }

    public String getCarrierPlanId() {
        return carrierPlanId;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public List<InsurancePerks> getPerks() {
        return perks;
    }

    public Plan getPlan() {
        return plan;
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

    public List<ProviderFinder> getProviderFinder() {
        return providerFinder;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }
}
