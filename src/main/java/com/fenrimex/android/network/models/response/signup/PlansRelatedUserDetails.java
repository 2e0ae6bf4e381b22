/*
 * Holds a user's plan details: a carrier name, a quote id and a plan sub-type for each of vision,
 * dental and medical, plus four Boolean flags. Every field has a plain getter and setter with no
 * checks. toJsonStr serialises the fields under their own names, so the field spellings here are
 * the JSON keys it writes.
 */
package com.fenrimex.android.network.models.response.signup;

import com.google.gson.Gson;

public class PlansRelatedUserDetails {

    private String visionCarrierName;
    private String visionCpQuoteId;
    private String visionPlanSubType;
    private String dentalCarrierName;
    private String dentalCpQuoteId;
    /**
     * Spelled with a lower-case p, and the getter and setter keep that spelling, so renaming the
     * field changes the key that toJsonStr writes.
     */
    private String dentalplanSubType;
    private String medicalCarrierName;
    /**
     * The getter and setter follow this spelling, and the field name is also the key Gson writes
     * for it.
     */
    private String medicalCpQuoateId;
    private String medicalPlanSubType;
    /**
     * Two Boolean flags declared together; as wrappers they start null and stay null until set,
     * and Gson's default output then leaves them out.
     */
    private Boolean isCaseFiledUser, isclaimFiledUser;
    /**
     * getIs401kLinked and setIs401kLinked keep the is prefix, while the flag below is reached
     * through getHsaLinked and setHsaLinked.
     */
    private Boolean is401kLinked;
    private Boolean isHsaLinked;


    public String getDentalCarrierName() {
        return dentalCarrierName;
    }

    public String getDentalCpQuoteId() {
        return dentalCpQuoteId;
    }

    public String getDentalplanSubType() {
        return dentalplanSubType;
    }

    public Boolean getHsaLinked() {
        return isHsaLinked;
    }

    public Boolean getIs401kLinked() {
        return is401kLinked;
    }

    public Boolean getIsCaseFiledUser() {
        return isCaseFiledUser;
    }

    public Boolean getIsclaimFiledUser() {
        return isclaimFiledUser;
    }

    public String getMedicalCarrierName() {
        return medicalCarrierName;
    }

    public String getMedicalCpQuoateId() {
        return medicalCpQuoateId;
    }

    public String getMedicalPlanSubType() {
        return medicalPlanSubType;
    }

    public String getVisionCarrierName() {
        return visionCarrierName;
    }

    public String getVisionCpQuoteId() {
        return visionCpQuoteId;
    }

    public String getVisionPlanSubType() {
        return visionPlanSubType;
    }

    public void setDentalCarrierName(String dentalCarrierName) {
        this.dentalCarrierName = dentalCarrierName;
    }

    public void setDentalCpQuoteId(String dentalCpQuoteId) {
        this.dentalCpQuoteId = dentalCpQuoteId;
    }

    public void setDentalplanSubType(String dentalplanSubType) {
        this.dentalplanSubType = dentalplanSubType;
    }

    public void setHsaLinked(Boolean hsaLinked) {
        isHsaLinked = hsaLinked;
    }

    public void setIs401kLinked(Boolean is401kLinked) {
        this.is401kLinked = is401kLinked;
    }

    public void setIsCaseFiledUser(Boolean isCaseFiledUser) {
        this.isCaseFiledUser = isCaseFiledUser;
    }

    public void setIsclaimFiledUser(Boolean isclaimFiledUser) {
        this.isclaimFiledUser = isclaimFiledUser;
    }

    public void setMedicalCarrierName(String medicalCarrierName) {
        this.medicalCarrierName = medicalCarrierName;
    }

    public void setMedicalCpQuoateId(String medicalCpQuoateId) {
        this.medicalCpQuoateId = medicalCpQuoateId;
    }

    public void setMedicalPlanSubType(String medicalPlanSubType) {
        this.medicalPlanSubType = medicalPlanSubType;
    }

    public void setVisionCarrierName(String visionCarrierName) {
        this.visionCarrierName = visionCarrierName;
    }

    public void setVisionCpQuoteId(String visionCpQuoteId) {
        this.visionCpQuoteId = visionCpQuoteId;
    }

    public void setVisionPlanSubType(String visionPlanSubType) {
        this.visionPlanSubType = visionPlanSubType;
    }

    /**
     * Builds a new string on each call, so changing a value through a setter afterwards does not
     * alter a string that was already returned.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
