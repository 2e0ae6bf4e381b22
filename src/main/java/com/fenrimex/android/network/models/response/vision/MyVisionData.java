/*
 * Holds one vision plan entry: plan info, coverage and summary text, a contribution, a category id
 * and four sub-category responses. It converts to and from JSON with Gson and is parcelable
 * through MyVisionData$$Parcelable. compareTo orders entries by String.compareTo on the plan
 * info's client-facing name. An entry without a name counts as the empty string and sorts before
 * any named entry.
 */
package com.fenrimex.android.network.models.response.vision;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.insurances.BasicPlanInfo;
import com.fenrimex.android.ui.insurances.common.model.Contribution;

import org.parceler.Parcel;

@Parcel
public class MyVisionData implements Comparable<MyVisionData> {
    private BasicPlanInfo basicPlanInfo;
    private int categoryId;
    private VisionSubCategoryResponse contacts;
    private Contribution contribution;
    private String coverage;
    private VisionSubCategoryResponse eyeExam;
    private VisionSubCategoryResponse framesLenses;
    private VisionSubCategoryResponse framesLensesContacts;
    private String planName;
    private String planSummary;

    public static MyVisionData fromJsonString(String jsonString) {
        // A null or empty string returns null without calling Gson.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return new Gson().fromJson(jsonString, MyVisionData.class);
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to Object, so equality is identity: two entries with identical fields are
        // equal only if they are the same instance.
        return super.equals(obj);
    }

    public BasicPlanInfo getBasicPlanInfo() {
        return this.basicPlanInfo;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public VisionSubCategoryResponse getContacts() {
        return this.contacts;
    }

    public Contribution getContribution() {
        return this.contribution;
    }

    public String getCoverage() {
        return this.coverage;
    }

    public VisionSubCategoryResponse getEyeExam() {
        return this.eyeExam;
    }

    public VisionSubCategoryResponse getFramesLenses() {
        return this.framesLenses;
    }

    public VisionSubCategoryResponse getFramesLensesContacts() {
        return this.framesLensesContacts;
    }

    public String getPlanName() {
        return this.planName;
    }

    public String getPlanSummary() {
        return this.planSummary;
    }

    @Override
    public int hashCode() {
        // Uses Object's identity hash, matching the identity-based equals.
        return super.hashCode();
    }

    public void setBasicPlanInfo(BasicPlanInfo basicPlanInfo) {
        this.basicPlanInfo = basicPlanInfo;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContacts(VisionSubCategoryResponse contacts) {
        this.contacts = contacts;
    }

    public void setContribution(Contribution contribution) {
        this.contribution = contribution;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public void setEyeExam(VisionSubCategoryResponse eyeExam) {
        this.eyeExam = eyeExam;
    }

    public void setFramesLenses(VisionSubCategoryResponse framesLenses) {
        this.framesLenses = framesLenses;
    }

    public void setFramesLensesContacts(VisionSubCategoryResponse framesLensesContacts) {
        this.framesLensesContacts = framesLensesContacts;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanSummary(String planSummary) {
        this.planSummary = planSummary;
    }

    public String toJsonString(){
        return new Gson().toJson(this);
    }

    @Override
    public int compareTo(MyVisionData visionData) {
        // Both names default to "", which stands for a missing plan info or an empty or null
        // client-facing name.
        String myPlan = "", theirPlan = "";
        // A non-null plan info whose name is empty leaves the default, so null and empty names
        // compare the same.
        if(this.getBasicPlanInfo() != null && !TextUtils.isEmpty(this.getBasicPlanInfo().getClientFacingName())) {
            myPlan = this.getBasicPlanInfo().getClientFacingName();
        }
        if(visionData.getBasicPlanInfo() != null && !TextUtils.isEmpty(visionData.getBasicPlanInfo().getClientFacingName())) {
            theirPlan = visionData.getBasicPlanInfo().getClientFacingName();
        }
        // The comparison is case-sensitive and by char value: "Basic" against "Advantage" gives 1,
        // placing "Advantage" first; "" against "Basic" gives -5; "Zeta" sorts before "alpha"
        // because 'Z' is 90 and 'a' is 97.
        return myPlan.compareTo(theirPlan);
    }
}
