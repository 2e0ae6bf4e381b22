/*
 * Top-level insurance response model. It combines plan type and summary, lists of plan details,
 * provider finders and perks, plus the ID card, Plan, account link status and family member count.
 * Only accountLinkedStatus and categoryId have setters; every other field is read through a
 * getter.
 */
package com.fenrimex.android.network.models.response.insurances;

import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus;

import java.util.List;

public class InsuranceResponse {
    private int planType;
    private String planSummary;
    /**
     * These list fields are not initialised, so each getter returns null unless a value was
     * assigned.
     */
    private List<BasicPlanDetails> basicPlanDetails;
    private List<AdditionalPlanDetail> additionalPlanDetails;
    /**
     * Stored in the singular field providerFinder but read through getProviderFinders.
     */
    private List<ProviderFinder> providerFinder;
    private List<InsurancePerks> perks;
    private AccountLinkedStatus accountLinkedStatus;
    private InsuranceIdCard idCard;
    private int familyMembersCount;
    private Plan plan;
    /**
     * Boxed Long, so a missing category stays null, whereas the int fields default to 0.
     */
    private Long categoryId;
    private String planSubType;

    public AccountLinkedStatus getAccountLinkedStatus() {
        return accountLinkedStatus;
    }

    public List<AdditionalPlanDetail> getAdditionalPlanDetails() {
        return additionalPlanDetails;
    }

    public List<BasicPlanDetails> getBasicPlanDetails() {
        return basicPlanDetails;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public int getFamilyMembersCount() {
        return familyMembersCount;
    }

    public InsuranceIdCard getIdCard() {
        return idCard;
    }

    public List<InsurancePerks> getPerks() {
        return perks;
    }

    public Plan getPlan() {
        return plan;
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

    public List<ProviderFinder> getProviderFinders() {
        return providerFinder;
    }

    public void setAccountLinkedStatus(AccountLinkedStatus accountLinkedStatus) {
        this.accountLinkedStatus = accountLinkedStatus;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
