/*
 * Holds a set of 22 plan-related fields as a mutable object with paired getters and setters. It is
 * marked with the Parceler @Parcel annotation, and MyGlobalVo$$Parcelable rebuilds it through the
 * full 22-argument constructor in a fixed field order. Instances can be made empty, with only
 * subCategoryId, or with every field. compareTo orders instances by subCategoryId alone, largest
 * first.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.myglobal.GeoBlueIdCard;

import org.parceler.Parcel;

@Parcel
public class MyGlobalVo implements Comparable<MyGlobalVo>, DbMarker {
    /**
     * Boxed and possibly null; the parcel wrapper writes a null flag for it, but compareTo unboxes
     * it.
     */
    private Long subCategoryId;
    private String iconUrl;
    private String type;
    private String title;
    private String clientFacingName;
    private String providerName;
    private String web;
    private String phone;
    private String htmlContent;
    private String logo;
    private String planSummary;
    private String medicalBenefitMax;
    private String medicalDeductible;
    /**
     * The four Double fields are boxed, so each can hold null, and the wrapper keeps that null
     * across a parcel round trip.
     */
    private Double medicalCoinsurance;
    private Double rxCoinsurance;
    private String dentalAccident;
    private String dentalPainAllieviation;
    private Double repatriation;
    private String soujournTravel;
    private Double accidentalDeathAndDismemberment;
    /**
     * Not flattened into this object's fields; it is parceled through GeoBlueIdCard$$Parcelable
     * with the identity map shared with this object.
     */
    private GeoBlueIdCard geoBlueIDCard;
    /**
     * Written last in the parcel; compareTo does not use it.
     */
    private Long orderWeight;

    /**
     * Leaves every field null; the setters fill them in later.
     */
    public MyGlobalVo() {
    }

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

    public GeoBlueIdCard getGeoBlueIDCard() {
        return geoBlueIDCard;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public String getIconUrl() {
        return iconUrl;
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

    public Long getOrderWeight() {
        return orderWeight;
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

    public Long getSubCategoryId() {
        return subCategoryId;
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

    public void setGeoBlueIDCard(GeoBlueIdCard geoBlueIDCard) {
        this.geoBlueIDCard = geoBlueIDCard;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMedicalBenefitMax(String medicalBenefitMax) {
        this.medicalBenefitMax = medicalBenefitMax;
    }

    public void setMedicalCoinsurance(Double medicalCoinsurance) {
        this.medicalCoinsurance = medicalCoinsurance;
    }

    public void setMedicalDeductible(String medicalDeductible) {
        this.medicalDeductible = medicalDeductible;
    }

    public void setOrderWeight(Long orderWeight) {
        this.orderWeight = orderWeight;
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

    public void setSubCategoryId(Long subCategoryId) {
        this.subCategoryId = subCategoryId;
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

    /**
     * Sets only subCategoryId and leaves the other 21 fields null, so an instance made this way
     * can still be ordered by compareTo.
     */
    public MyGlobalVo(Long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * The arguments are swapped, which gives descending order: for this id 3 and o id 5,
     * Long.compare(5, 3) returns 1, so 5 sorts before 3. Two objects with equal ids compare as 0
     * even when their other fields differ. Either id being null throws NullPointerException during
     * unboxing.
     */
    @Override
    public int compareTo(MyGlobalVo o) {
        return Long.compare(o.getSubCategoryId(), getSubCategoryId());
    }

    /**
     * Parameter order must match the order in which MyGlobalVo$$Parcelable.read passes its locals;
     * adding a field means changing this constructor together with that wrapper's write and read
     * order.
     */
    public MyGlobalVo(Long subCategoryId, String iconUrl, String type, String title, String clientFacingName, String providerName, String web, String phone, String htmlContent, String logo, String planSummary, String medicalBenefitMax, String medicalDeductible, Double medicalCoinsurance, Double rxCoinsurance, String dentalAccident, String dentalPainAllieviation, Double repatriation, String soujournTravel, Double accidentalDeathAndDismemberment, GeoBlueIdCard geoBlueIDCard, Long orderWeight) {
        this.subCategoryId = subCategoryId;
        this.iconUrl = iconUrl;
        this.type = type;
        this.title = title;
        this.clientFacingName = clientFacingName;
        this.providerName = providerName;
        this.web = web;
        this.phone = phone;
        this.htmlContent = htmlContent;
        this.logo = logo;
        this.planSummary = planSummary;
        this.medicalBenefitMax = medicalBenefitMax;
        this.medicalDeductible = medicalDeductible;
        this.medicalCoinsurance = medicalCoinsurance;
        this.rxCoinsurance = rxCoinsurance;
        this.dentalAccident = dentalAccident;
        this.dentalPainAllieviation = dentalPainAllieviation;
        this.repatriation = repatriation;
        this.soujournTravel = soujournTravel;
        this.accidentalDeathAndDismemberment = accidentalDeathAndDismemberment;
        this.geoBlueIDCard = geoBlueIDCard;
        this.orderWeight = orderWeight;
    }
}
