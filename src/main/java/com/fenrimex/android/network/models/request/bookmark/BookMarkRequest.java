/*
 * Holds a carrier plan id, a numeric plan type and a bookmark flag as a mutable bean with one
 * getter and one setter for each field.
 */
package com.fenrimex.android.network.models.request.bookmark;

public class  BookMarkRequest {

    private String carrierPlanId;
    /**
     * Defaults to false until setBookMarked is called; it is read back through isBookMarked.
     */
    private boolean isBookmark;
    private int planType;

    public String getCarrierPlanId() {
        return carrierPlanId;
    }

    public int getPlanType() {
        return planType;
    }

    public boolean isBookMarked() {
        return isBookmark;
    }

    public void setBookMarked(boolean bookMarked) {
        isBookmark = bookMarked;
    }

    public void setCarrierPlanId(String carrierPlanId) {
        this.carrierPlanId = carrierPlanId;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }
}
