/*
 * Holds one medical plan's data as Gson parses it from JSON: a basic plan record, care-category
 * sections, pharmacy details and a contribution. fromJsonString and toJsonString convert it to and
 * from JSON. The @Parcel annotation pairs it with MyMedicalData$$Parcelable, which builds it with
 * the no-argument constructor and the setters. compareTo orders plans by the client-facing name
 * found inside basicPlanInfo.
 */
package com.fenrimex.android.network.models.response.medical;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenrimex.android.network.models.response.insurances.BasicPlanInfo;
import com.fenrimex.android.ui.insurances.common.model.Contribution;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MyMedicalData implements Comparable<MyMedicalData> {
    /**
     * compareTo reads the client-facing name from here. A null value is allowed and is compared as
     * an empty name.
     */
    private BasicPlanInfo basicPlanInfo;
    private MedicalSubCategoryResponse medicalOverview;
    private MedicalSubCategoryResponse urgentCare;
    private MedicalSubCategoryResponse doctorOfficeVisits;
    private MedicalSubCategoryResponse emergencyCare;
    private MedicalSubCategoryResponse acupuncture;
    private MedicalSubCategoryResponse infertility;
    private MedicalSubCategoryResponse vision;
    private MedicalSubCategoryResponse chiropractic;
    private MedicalSubCategoryResponse additionalPlanDetails;
    private Contribution contribution;
    private String planSubType;
    private String coverage;
    private String planName;
    private String planSummary;
    /**
     * Gson reads and writes this field under the key Pharmacy, with a capital P. The other fields
     * use their own names as JSON keys.
     */
    @SerializedName("Pharmacy")
    private MedicalSubCategoryResponse pharmacy;
    private String rxPlanSummary;
    private String rxPlanName;

    /**
     * Returns null for a null or empty string without calling Gson. Any other input is parsed, so
     * malformed JSON surfaces as a Gson exception instead of a null result.
     */
    public static MyMedicalData fromJsonString(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            return new Gson().fromJson(jsonString, MyMedicalData.class);
        }
        return null;
    }

    /**
     * equals and hashCode both defer to Object, so two instances are equal only when they are the
     * same object, whatever their field values.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public MedicalSubCategoryResponse getAcupuncture() {
        return acupuncture;
    }

    public MedicalSubCategoryResponse getAdditionalPlanDetails() {
        return additionalPlanDetails;
    }

    public BasicPlanInfo getBasicPlanInfo() {
        return basicPlanInfo;
    }

    public MedicalSubCategoryResponse getChiropractic() {
        return chiropractic;
    }

    public Contribution getContribution() {
        return contribution;
    }

    public String getCoverage() {
        return coverage;
    }

    public MedicalSubCategoryResponse getDoctorOfficeVisits() {
        return doctorOfficeVisits;
    }

    public MedicalSubCategoryResponse getEmergencyCare() {
        return emergencyCare;
    }

    public MedicalSubCategoryResponse getInfertility() {
        return infertility;
    }

    public MedicalSubCategoryResponse getMedicalOverview() {
        return medicalOverview;
    }

    public MedicalSubCategoryResponse getPharmacy() {
        return pharmacy;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanSubType() {
        return planSubType;
    }

    public String getPlanSummary() {
        return planSummary;
    }

    public String getRxPlanName() {
        return rxPlanName;
    }

    public String getRxPlanSummary() {
        return rxPlanSummary;
    }

    public MedicalSubCategoryResponse getUrgentCare() {
        return urgentCare;
    }

    public MedicalSubCategoryResponse getVision() {
        return vision;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setAcupuncture(MedicalSubCategoryResponse acupuncture) {
        this.acupuncture = acupuncture;
    }

    public void setAdditionalPlanDetails(MedicalSubCategoryResponse medicalSubCategoryResponse) {
        this.additionalPlanDetails = medicalSubCategoryResponse;
    }

    public void setBasicPlanInfo(BasicPlanInfo basicPlanInfo) {
        this.basicPlanInfo = basicPlanInfo;
    }

    public void setChiropractic(MedicalSubCategoryResponse chiropractic) {
        this.chiropractic = chiropractic;
    }

    public void setContribution(Contribution contribution) {
        this.contribution = contribution;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public void setDoctorOfficeVisits(MedicalSubCategoryResponse doctorOfficeVisits) {
        this.doctorOfficeVisits = doctorOfficeVisits;
    }

    public void setEmergencyCare(MedicalSubCategoryResponse emergencyCare) {
        this.emergencyCare = emergencyCare;
    }

    public void setInfertility(MedicalSubCategoryResponse infertility) {
        this.infertility = infertility;
    }

    public void setMedicalOverview(MedicalSubCategoryResponse medicalOverview) {
        this.medicalOverview = medicalOverview;
    }

    public void setPharmacy(MedicalSubCategoryResponse pharmacy) {
        this.pharmacy = pharmacy;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanSubType(String planSubType) {
        this.planSubType = planSubType;
    }

    public void setPlanSummary(String planSummary) {
        this.planSummary = planSummary;
    }

    public void setRxPlanName(String rxPlanName) {
        this.rxPlanName = rxPlanName;
    }

    public void setRxPlanSummary(String rxPlanSummary) {
        this.rxPlanSummary = rxPlanSummary;
    }

    public void setUrgentCare(MedicalSubCategoryResponse urgentCare) {
        this.urgentCare = urgentCare;
    }

    public void setVision(MedicalSubCategoryResponse vision) {
        this.vision = vision;
    }

    /**
     * Uses a new Gson with default settings, so fields that are null are left out of the output.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Compares client-facing names, treating a missing basicPlanInfo or an empty name as the empty
     * string, so unnamed plans sort before named ones. Example: a plan named Gold compared with an
     * unnamed plan returns 4, the length difference, so Gold sorts after it. The comparison is
     * case-sensitive: Zeta sorts before alpha because Z has a lower char code than a. The argument
     * must not be null, because its getBasicPlanInfo is called directly.
     */
    @Override
    public int compareTo(MyMedicalData myMedicalData) {
        String myMedicalDataClientFaceName = getBasicPlanInfo() != null &&
            !TextUtils.isEmpty(getBasicPlanInfo().getClientFacingName()) ?
            getBasicPlanInfo().getClientFacingName() : "";

        String medicalDataClientFaceName =
            myMedicalData.getBasicPlanInfo() != null && !TextUtils.isEmpty(myMedicalData.getBasicPlanInfo().getClientFacingName()) ?
                myMedicalData.getBasicPlanInfo().getClientFacingName() : "";

        return myMedicalDataClientFaceName.compareTo(medicalDataClientFaceName);
    }
}
