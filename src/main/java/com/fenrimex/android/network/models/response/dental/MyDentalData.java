/*
 * Holds one dental plan's data: name, coverage and summary strings, three
 * DentalSubCategoryResponse sections, a contribution, basic plan info and a category id, each with
 * a plain getter and setter. It can be turned into JSON and back with Gson. It sorts by the
 * client-facing name in its BasicPlanInfo. equals and hashCode stay as Object's identity versions,
 * so two instances with equal fields are still not equal.
 */
package com.fenrimex.android.network.models.response.dental;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.insurances.BasicPlanInfo;
import com.fenrimex.android.ui.insurances.common.model.Contribution;

import org.parceler.Parcel;

@Parcel
public class MyDentalData implements Comparable<MyDentalData> {
    private String planName;

    private String coverage;
    private DentalSubCategoryResponse orthodontia;
    private String planSummary;

    private DentalSubCategoryResponse dentalOverview;
    private DentalSubCategoryResponse dentalServices;

    private Contribution contribution;

    private BasicPlanInfo basicPlanInfo;

    private int categoryId;

    /**
     * Returns null for a null or empty string instead of passing it to Gson. Otherwise Gson fills
     * the fields by matching JSON names to field names, and it throws on malformed JSON.
     */
    public static MyDentalData fromJsonString(String json) {
        if (TextUtils.isEmpty(json)) return null;
        final Gson gson = new Gson();
        return gson.fromJson(json, MyDentalData.class);
    }

    public BasicPlanInfo getBasicPlanInfo() {
        return basicPlanInfo;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public Contribution getContribution() {
        return contribution;
    }

    public String getCoverage() {
        return coverage;
    }

    public DentalSubCategoryResponse getDentalOverview() {
        return dentalOverview;
    }

    public DentalSubCategoryResponse getDentalServices() {
        return dentalServices;
    }

    public DentalSubCategoryResponse getOrthodontia() {
        return orthodontia;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanSummary() {
        return planSummary;
    }

    public void setBasicPlanInfo(BasicPlanInfo basicPlanInfo) {
        this.basicPlanInfo = basicPlanInfo;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContribution(Contribution contribution) {
        this.contribution = contribution;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public void setDentalOverview(DentalSubCategoryResponse dentalOverview) {
        this.dentalOverview = dentalOverview;
    }

    public void setDentalServices(DentalSubCategoryResponse dentalServices) {
        this.dentalServices = dentalServices;
    }

    public void setOrthodontia(DentalSubCategoryResponse orthodontia) {
        this.orthodontia = orthodontia;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanSummary(String planSummary) {
        this.planSummary = planSummary;
    }

    /**
     * Serializes the fields with Gson's default settings, which leave out null fields.
     * fromJsonString reads this output back.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals, since both use Object's identity versions. A HashSet
        // therefore keeps two field-equal instances as separate entries.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    @Override
    public int compareTo(MyDentalData another) {
        // A missing BasicPlanInfo, or a null or empty client-facing name, counts as the empty
        // string, so such plans sort before any named plan. For example, null info against "Basic"
        // compares "" to "Basic" and gives a negative result. The comparison is String.compareTo,
        // which is case-sensitive. Passing null as another throws NullPointerException.
        return (getBasicPlanInfo() != null && !TextUtils.isEmpty(getBasicPlanInfo().getClientFacingName())?getBasicPlanInfo().getClientFacingName():"").
                compareTo((another.getBasicPlanInfo() != null && !TextUtils.isEmpty(another.getBasicPlanInfo().getClientFacingName())?another.getBasicPlanInfo().getClientFacingName():""));
    }
}
