/*
 * Holds one plan category: a title, a nullable plan type, a nullable eligible-plan count and a
 * list of OEGenericCategoryPlansResponse entries, each with a getter and a setter.
 * OEPlanCategoryItemResponse$$Parcelable reads and writes it through these accessors and creates
 * it with the implicit no-argument constructor.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OEPlanCategoryItemResponse {

    private List<OEGenericCategoryPlansResponse> planDetails;

    private String planTitle;

    /**
     * Boxed Integer, so null survives a parcel round trip as null rather than 0.
     */
    private Integer planType;

    private Integer totalEligiblePlans;

    public List<OEGenericCategoryPlansResponse> getPlanDetails() {
        return planDetails;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public Integer getPlanType() {
        return planType;
    }

    public Integer getTotalEligiblePlans() {
        return totalEligiblePlans;
    }

    public void setPlanDetails(List<OEGenericCategoryPlansResponse> planDetails) {
        this.planDetails = planDetails;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }

    public void setPlanType(Integer planType) {
        this.planType = planType;
    }

    public void setTotalEligiblePlans(Integer totalEligiblePlans) {
        this.totalEligiblePlans = totalEligiblePlans;
    }
}
