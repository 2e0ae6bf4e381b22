/*
 * Holds one sub-category card's data: a FrontView, a list of KeyValue front-view details, a plan
 * summary with its presence flag, an order weight and an id. Instances sort by orderWeight, so a
 * sorted list puts lower weights first.
 */
package com.fenrimex.android.network.models.response.insurances;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SubCategoryResponse implements Comparable<SubCategoryResponse> {

    private boolean isBasicPlanSummaryPresent;
    private String basicPlanSummary;
    private List<KeyValue> frontViewDetails;
    private int orderWeight;
    private int subCategoryId;
    private FrontView frontView;

    /**
     * Delegates to Object, so only the very same instance is equal. Two responses with identical
     * fields are still distinct, for example as map keys or in contains checks.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public String getBasicPlanSummary() {
        return basicPlanSummary;
    }

    public FrontView getFrontView() {
        return frontView;
    }

    public List<KeyValue> getFrontViewDetails() {
        return frontViewDetails;
    }

    public int getOrderWeight() {
        return orderWeight;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by also using the Object identity hash.
        return super.hashCode();
    }

    public boolean isBasicPlanSummaryPresent() {
        return isBasicPlanSummaryPresent;
    }

    public void setBasicPlanSummary(String basicPlanSummary) {
        this.basicPlanSummary = basicPlanSummary;
    }

    public void setBasicPlanSummaryPresent(boolean basicPlanSummaryPresent) {
        isBasicPlanSummaryPresent = basicPlanSummaryPresent;
    }

    public void setFrontView(FrontView frontView) {
        this.frontView = frontView;
    }

    public void setFrontViewDetails(List<KeyValue> frontViewDetails) {
        this.frontViewDetails = frontViewDetails;
    }

    public void setOrderWeight(int orderWeight) {
        this.orderWeight = orderWeight;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * Ascending by orderWeight: weights 5 and 10 give a negative result, so the weight-5 card
     * sorts first. Equal weights compare as 0 even when the ids differ.
     */
    @Override
    public int compareTo(SubCategoryResponse subCategoryResponse) {
        return Long.compare(orderWeight,subCategoryResponse.orderWeight);
    }

    /** The plan details behind the card; each plan type's response holds its own. */
    public BackViewDetails getBackViewDetails() {
        return null;
    }
}
