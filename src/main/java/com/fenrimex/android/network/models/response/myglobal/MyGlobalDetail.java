/*
 * Data model for one benefit detail entry: four Double amounts that may be absent and fourteen
 * text fields. There is no logic beyond storing and returning each value.
 * MyGlobalDetail$$Parcelable creates it through the implicit no-argument constructor and fills it
 * through these setters, so their names and types must stay in step with that wrapper.
 */
package com.fenrimex.android.network.models.response.myglobal;

import org.parceler.Parcel;

@Parcel
public class MyGlobalDetail {

    /**
     * These are boxed Double rather than double so a missing value stays null, and the wrapper
     * keeps that null with its -1 flag. Unboxing one of these nulls into a double throws
     * NullPointerException.
     */
    private Double accidentalDeathAndDismemberment, medicalCoinsurance, repatriation, rxCoinsurance;
    /**
     * Amount-like values such as medicalDeductible and medicalBenefitMax are held as text, not
     * numbers, and are returned unparsed.
     */
    private String clientFacingName, dentalAccident, dentalPainAllieviation, htmlContent, logo,
            medicalBenefitMax, medicalDeductible, phone, planSummary, providerName,
            soujournTravel, title, type, web;

    public Double getAccidentalDeathAndDismemberment() {
        return accidentalDeathAndDismemberment;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public String getDentalAccident() {
        return dentalAccident;
    }

    public String getDentalPainAllieviation() {
        return dentalPainAllieviation;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getLogo() {
        return logo;
    }

    public String getMedicalBenefitMax() {
        return medicalBenefitMax;
    }

    public Double getMedicalCoinsurance() {
        return medicalCoinsurance;
    }

    public String getMedicalDeductible() {
        return medicalDeductible;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlanSummary() {
        return planSummary;
    }

    public String getProviderName() {
        return providerName;
    }

    public Double getRepatriation() {
        return repatriation;
    }

    public Double getRxCoinsurance() {
        return rxCoinsurance;
    }

    public String getSoujournTravel() {
        return soujournTravel;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWeb() {
        return web;
    }

    /**
     * Null is allowed and is carried through parceling as null, not as 0.0.
     */
    public void setAccidentalDeathAndDismemberment(Double accidentalDeathAndDismemberment) {
        this.accidentalDeathAndDismemberment = accidentalDeathAndDismemberment;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public void setDentalAccident(String dentalAccident) {
        this.dentalAccident = dentalAccident;
    }

    public void setDentalPainAllieviation(String dentalPainAllieviation) {
        this.dentalPainAllieviation = dentalPainAllieviation;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMedicalBenefitMax(String medicalBenefitMax) {
        this.medicalBenefitMax = medicalBenefitMax;
    }

    /**
     * A value set here is parcelled after logo rather than next to the other Doubles.
     */
    public void setMedicalCoinsurance(Double medicalCoinsurance) {
        this.medicalCoinsurance = medicalCoinsurance;
    }

    public void setMedicalDeductible(String medicalDeductible) {
        this.medicalDeductible = medicalDeductible;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlanSummary(String planSummary) {
        this.planSummary = planSummary;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setRepatriation(Double repatriation) {
        this.repatriation = repatriation;
    }

    public void setRxCoinsurance(Double rxCoinsurance) {
        this.rxCoinsurance = rxCoinsurance;
    }

    public void setSoujournTravel(String soujournTravel) {
        this.soujournTravel = soujournTravel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
