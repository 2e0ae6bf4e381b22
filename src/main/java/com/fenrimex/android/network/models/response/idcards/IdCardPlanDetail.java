/*
 * Carries the plan fields of an ID card response: text, phone numbers and URLs as Strings; copays,
 * tier values and the in-network deductible as nullable Doubles; a list of coverage strings; and
 * three nested detail objects. The @Parcel annotation marks it for the Parceler library. Its
 * IdCardPlanDetail$$Parcelable wrapper writes and reads every field through these getters and
 * setters, in an order the wrapper fixes. clone gives a copy that shares most field values with
 * its source and duplicates only the health plan code and PCP detail objects.
 */
package com.fenrimex.android.network.models.response.idcards;

import java.util.List;

import org.parceler.Parcel;

/**
 * Implementing Cloneable lets super.clone() in clone() copy the fields instead of throwing
 * CloneNotSupportedException. No constructor is declared, so the implicit public no-arg one is
 * what the parcel reader calls.
 */
@Parcel
public class IdCardPlanDetail implements Cloneable {
    private String accountName;

    private String cignaNetworkName;

    private String cignaWebsite;

    /**
     * The copay amounts are boxed Doubles, so a missing value stays null rather than becoming 0.0.
     * The parcel wrapper keeps that distinction by writing a -1 marker for null.
     */
    private Double primaryCareCopay;

    private Double specialistOfficeCopay;

    private Double erCopay;

    private Double urgentCareCopay;

    /**
     * Kept as text, unlike inNetworkDeductible, so it is parceled with writeString and needs no
     * null marker.
     */
    private String inNetworkCoinsurance;

    private String payerId;

    private String legalEntityText;

    private String optumRxImageUrl;

    private String preAuthorizationPhoneNumber;

    private String pharmacyPhoneNumber;

    private String providerServicesPhoneNumber;

    private String providersDescription;

    private String membersDescription;

    private String nurseLineUrl;
    private String nurseLinePhoneNumber;
    private String nurseLineEmail;
    private String nurseLineText;

    /**
     * The four tier values are independent nullable Doubles. The parcel order is fixed by the
     * wrapper, not by this declaration order: tier4, tier3 and tier2 are written early and tier1
     * much later, so moving these fields here changes nothing in the parcel.
     */
    private Double tier1;
    private Double tier2;
    private Double tier3;
    private Double tier4;

    private String pharmacyAddress;

    private String providerInformation;

    private String providerWebsite;

    private String planTypeName;

    private String eyeExam;

    private String eyeGlassLenses;

    /**
     * Nullable like the copays, and parceled with the same -1 or 1 marker scheme.
     */
    private Double inNetworkDeductible;

    /**
     * A nested object that clone() replaces with its own clone() result when non-null, so the copy
     * holds a separate instance.
     */
    private HealthPlanCodeDetail healthPlanCodeDetails;

    /**
     * The list reference itself is stored and shared. Neither the setter nor the getter copies it,
     * and clone() leaves the source and the copy pointing at the same list.
     */
    private List<String> coverages;

    /**
     * Like healthPlanCodeDetails, this is copied by clone() when non-null; a null value stays null
     * in the copy.
     */
    private PCPDetail pcpDetails;

    private String rxId;

    private String multiplanImageUrl;

    private String issuer;

    private String referralText;

    private String customerServicePhoneNumber;

    private String multiPlanText;

    /**
     * Unlike the other two nested objects, this is not copied by clone(), so a clone and its
     * source share the same PlanDetail instance.
     */
    private PlanDetail plan;

    public String getAccountName() {
        return accountName;
    }

    public String getCignaNetworkName() {
        return cignaNetworkName;
    }

    public String getCignaWebsite() {
        return cignaWebsite;
    }

    /**
     * May return null. Unboxing the result straight into a double throws NullPointerException, so
     * callers must check it first, as must callers of the other Double getters.
     */
    public Double getPrimaryCareCopay() {
        return primaryCareCopay;
    }

    public Double getSpecialistOfficeCopay() {
        return specialistOfficeCopay;
    }

    public Double getErCopay() {
        return erCopay;
    }

    public Double getUrgentCareCopay() {
        return urgentCareCopay;
    }

    public String getInNetworkCoinsurance() {
        return inNetworkCoinsurance;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getLegalEntityText() {
        return legalEntityText;
    }

    public String getOptumRxImageUrl() {
        return optumRxImageUrl;
    }

    public String getPreAuthorizationPhoneNumber() {
        return preAuthorizationPhoneNumber;
    }

    public String getPharmacyPhoneNumber() {
        return pharmacyPhoneNumber;
    }

    public String getProviderServicesPhoneNumber() {
        return providerServicesPhoneNumber;
    }

    public String getProvidersDescription() {
        return providersDescription;
    }

    public String getMembersDescription() {
        return membersDescription;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object and by
     * any clone that shares the list.
     */
    public List<String> getCoverages() {
        return coverages;
    }

    public String getNurseLineUrl() {
        return nurseLineUrl;
    }

    public String getNurseLinePhoneNumber() {
        return nurseLinePhoneNumber;
    }

    public String getNurseLineEmail() {
        return nurseLineEmail;
    }

    public String getNurseLineText() {
        return nurseLineText;
    }

    public Double getTier1() {
        return tier1;
    }

    public Double getTier2() {
        return tier2;
    }

    public Double getTier3() {
        return tier3;
    }

    public Double getTier4() {
        return tier4;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    public String getProviderInformation() {
        return providerInformation;
    }

    public String getProviderWebsite() {
        return providerWebsite;
    }

    public String getPlanTypeName() {
        return planTypeName;
    }

    public String getEyeExam() {
        return eyeExam;
    }

    public String getEyeGlassLenses() {
        return eyeGlassLenses;
    }

    public Double getInNetworkDeductible() {
        return inNetworkDeductible;
    }

    public HealthPlanCodeDetail getHealthPlanCodeDetails() {
        return healthPlanCodeDetails;
    }

    public PCPDetail getPcpDetails() {
        return pcpDetails;
    }

    public String getRxId() {
        return rxId;
    }

    public String getMultiplanImageUrl() {
        return multiplanImageUrl;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getReferralText() {
        return referralText;
    }

    public String getCustomerServicePhoneNumber() {
        return customerServicePhoneNumber;
    }

    public String getMultiPlanText() {
        return multiPlanText;
    }

    /**
     * Returns the PlanDetail reference that clone() shares. It may be null, and the parcel wrapper
     * passes it to PlanDetail$$Parcelable.write unchanged.
     */
    public PlanDetail getPlan() {
        return plan;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCignaNetworkName(String cignaNetworkName) {
        this.cignaNetworkName = cignaNetworkName;
    }

    public void setCignaWebsite(String cignaWebsite) {
        this.cignaWebsite = cignaWebsite;
    }

    /**
     * Accepts null, which stands for an absent amount here and round-trips through the parcel via
     * the -1 marker.
     */
    public void setPrimaryCareCopay(Double primaryCareCopay) {
        this.primaryCareCopay = primaryCareCopay;
    }

    public void setSpecialistOfficeCopay(Double specialistOfficeCopay) {
        this.specialistOfficeCopay = specialistOfficeCopay;
    }

    public void setErCopay(Double erCopay) {
        this.erCopay = erCopay;
    }

    public void setUrgentCareCopay(Double urgentCareCopay) {
        this.urgentCareCopay = urgentCareCopay;
    }

    public void setInNetworkCoinsurance(String inNetworkCoinsurance) {
        this.inNetworkCoinsurance = inNetworkCoinsurance;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public void setLegalEntityText(String legalEntityText) {
        this.legalEntityText = legalEntityText;
    }

    public void setOptumRxImageUrl(String optumRxImageUrl) {
        this.optumRxImageUrl = optumRxImageUrl;
    }

    public void setPreAuthorizationPhoneNumber(String preAuthorizationPhoneNumber) {
        this.preAuthorizationPhoneNumber = preAuthorizationPhoneNumber;
    }

    public void setPharmacyPhoneNumber(String pharmacyPhoneNumber) {
        this.pharmacyPhoneNumber = pharmacyPhoneNumber;
    }

    public void setProviderServicesPhoneNumber(String providerServicesPhoneNumber) {
        this.providerServicesPhoneNumber = providerServicesPhoneNumber;
    }

    public void setProvidersDescription(String providersDescription) {
        this.providersDescription = providersDescription;
    }

    public void setMembersDescription(String membersDescription) {
        this.membersDescription = membersDescription;
    }

    /**
     * Keeps the caller's list as given, including null. The parcel reader passes in either a fresh
     * ArrayList or null.
     */
    public void setCoverages(List<String> coverages) {
        this.coverages = coverages;
    }

    public void setNurseLineUrl(String nurseLineUrl) {
        this.nurseLineUrl = nurseLineUrl;
    }

    public void setNurseLinePhoneNumber(String nurseLinePhoneNumber) {
        this.nurseLinePhoneNumber = nurseLinePhoneNumber;
    }

    public void setNurseLineEmail(String nurseLineEmail) {
        this.nurseLineEmail = nurseLineEmail;
    }

    public void setNurseLineText(String nurseLineText) {
        this.nurseLineText = nurseLineText;
    }

    public void setTier1(Double tier1) {
        this.tier1 = tier1;
    }

    public void setTier2(Double tier2) {
        this.tier2 = tier2;
    }

    public void setTier3(Double tier3) {
        this.tier3 = tier3;
    }

    public void setTier4(Double tier4) {
        this.tier4 = tier4;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public void setProviderInformation(String providerInformation) {
        this.providerInformation = providerInformation;
    }

    public void setProviderWebsite(String providerWebsite) {
        this.providerWebsite = providerWebsite;
    }

    public void setPlanTypeName(String planTypeName) {
        this.planTypeName = planTypeName;
    }

    public void setEyeExam(String eyeExam) {
        this.eyeExam = eyeExam;
    }

    public void setEyeGlassLenses(String eyeGlassLenses) {
        this.eyeGlassLenses = eyeGlassLenses;
    }

    public void setInNetworkDeductible(Double inNetworkDeductible) {
        this.inNetworkDeductible = inNetworkDeductible;
    }

    /**
     * Stores the reference as given; only clone() makes a separate copy of it.
     */
    public void setHealthPlanCodeDetails(HealthPlanCodeDetail healthPlanCodeDetails) {
        this.healthPlanCodeDetails = healthPlanCodeDetails;
    }

    public void setPcpDetails(PCPDetail pcpDetails) {
        this.pcpDetails = pcpDetails;
    }

    public void setRxId(String rxId) {
        this.rxId = rxId;
    }

    public void setMultiplanImageUrl(String multiplanImageUrl) {
        this.multiplanImageUrl = multiplanImageUrl;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setReferralText(String referralText) {
        this.referralText = referralText;
    }

    public void setCustomerServicePhoneNumber(String customerServicePhoneNumber) {
        this.customerServicePhoneNumber = customerServicePhoneNumber;
    }

    public void setMultiPlanText(String multiPlanText) {
        this.multiPlanText = multiPlanText;
    }

    public void setPlan(PlanDetail plan) {
        this.plan = plan;
    }

    /**
     * Makes a shallow copy via Object.clone, then replaces the two nested objects with their own
     * clones. The method is final, so subclasses cannot change this copying. Example: if the
     * source holds coverages list L and pcpDetails P, the copy holds L itself and P.clone().
     * Adding to L then shows in both objects, while editing the copy's PCP detail leaves P
     * untouched.
     */
    @Override
    final public IdCardPlanDetail clone() throws CloneNotSupportedException {
        IdCardPlanDetail idCardPlanDetail = (IdCardPlanDetail) super.clone();
        // Setting a field to its own getter's value keeps the same reference in place. Strings and
        // Doubles cannot be modified, so sharing them does not link the two objects' values.
        idCardPlanDetail.setAccountName(idCardPlanDetail.getAccountName());
        idCardPlanDetail.setCignaNetworkName(idCardPlanDetail.getCignaNetworkName());
        idCardPlanDetail.setCignaWebsite(idCardPlanDetail.getCignaWebsite());
        idCardPlanDetail.setPrimaryCareCopay(idCardPlanDetail.getPrimaryCareCopay());
        idCardPlanDetail.setSpecialistOfficeCopay(idCardPlanDetail.getSpecialistOfficeCopay());
        idCardPlanDetail.setErCopay(idCardPlanDetail.getErCopay());
        idCardPlanDetail.setUrgentCareCopay(idCardPlanDetail.getUrgentCareCopay());
        idCardPlanDetail.setInNetworkCoinsurance(idCardPlanDetail.getInNetworkCoinsurance());
        idCardPlanDetail.setPayerId(idCardPlanDetail.getPayerId());
        idCardPlanDetail.setLegalEntityText(idCardPlanDetail.getLegalEntityText());
        idCardPlanDetail.setOptumRxImageUrl(idCardPlanDetail.getOptumRxImageUrl());
        idCardPlanDetail.setPreAuthorizationPhoneNumber(idCardPlanDetail.getPreAuthorizationPhoneNumber());
        idCardPlanDetail.setPharmacyPhoneNumber(idCardPlanDetail.getPharmacyPhoneNumber());
        idCardPlanDetail.setProviderServicesPhoneNumber(idCardPlanDetail.getProviderServicesPhoneNumber());
        idCardPlanDetail.setProvidersDescription(idCardPlanDetail.getProvidersDescription());
        idCardPlanDetail.setMembersDescription(idCardPlanDetail.getMembersDescription());
        idCardPlanDetail.setNurseLineUrl(idCardPlanDetail.getNurseLineUrl());
        idCardPlanDetail.setNurseLinePhoneNumber(idCardPlanDetail.getNurseLinePhoneNumber());
        idCardPlanDetail.setNurseLineEmail(idCardPlanDetail.getNurseLineEmail());
        idCardPlanDetail.setNurseLineText(idCardPlanDetail.getNurseLineText());
        idCardPlanDetail.setTier1(idCardPlanDetail.getTier1());
        idCardPlanDetail.setTier2(idCardPlanDetail.getTier2());
        idCardPlanDetail.setTier3(idCardPlanDetail.getTier3());
        idCardPlanDetail.setTier4(idCardPlanDetail.getTier4());
        idCardPlanDetail.setPharmacyAddress(idCardPlanDetail.getPharmacyAddress());
        idCardPlanDetail.setProviderInformation(idCardPlanDetail.getProviderInformation());
        idCardPlanDetail.setProviderWebsite(idCardPlanDetail.getProviderWebsite());
        idCardPlanDetail.setPlanTypeName(idCardPlanDetail.getPlanTypeName());
        idCardPlanDetail.setEyeExam(idCardPlanDetail.getEyeExam());
        idCardPlanDetail.setEyeGlassLenses(idCardPlanDetail.getEyeGlassLenses());
        idCardPlanDetail.setInNetworkDeductible(idCardPlanDetail.getInNetworkDeductible());
        // The null check avoids calling clone() on a missing nested object; a null field simply
        // stays null in the copy.
        if (idCardPlanDetail.getHealthPlanCodeDetails() != null) {
            idCardPlanDetail.setHealthPlanCodeDetails(idCardPlanDetail.getHealthPlanCodeDetails().clone());
        }
        // This reassigns the same list, so the copy and its source still share one coverages list.
        idCardPlanDetail.setCoverages(idCardPlanDetail.getCoverages());
        if (idCardPlanDetail.getPcpDetails() != null) {
            idCardPlanDetail.setPcpDetails(idCardPlanDetail.getPcpDetails().clone());
        }
        idCardPlanDetail.setRxId(idCardPlanDetail.getRxId());
        idCardPlanDetail.setMultiplanImageUrl(idCardPlanDetail.getMultiplanImageUrl());
        idCardPlanDetail.setIssuer(idCardPlanDetail.getIssuer());
        idCardPlanDetail.setReferralText(idCardPlanDetail.getReferralText());
        idCardPlanDetail.setCustomerServicePhoneNumber(idCardPlanDetail.getCustomerServicePhoneNumber());
        idCardPlanDetail.setMultiPlanText(idCardPlanDetail.getMultiPlanText());
        // The copy keeps the source's PlanDetail reference, so changes to it are visible through
        // both objects.
        idCardPlanDetail.setPlan(idCardPlanDetail.getPlan());
        return idCardPlanDetail;
    }
}
