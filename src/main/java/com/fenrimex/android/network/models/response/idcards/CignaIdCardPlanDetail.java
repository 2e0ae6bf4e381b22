/*
 * Parceler-mapped bean for one ID card plan: copays, pharmacy and customer service contacts,
 * network, issuer and referral texts, and a nested PCPDetail. Every value except pcpDetails is a
 * String, so copay amounts and phone numbers are kept as given, with no parsing or format checks.
 * The getters and setters only read and write fields. clone makes a copy that shares the strings
 * but takes its pcpDetails from PCPDetail's clone. The $$Parcelable wrapper handles the Parcel
 * form through these accessors, in its own order.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class CignaIdCardPlanDetail implements Cloneable {

    /**
     * Copay values are text as received, so any currency sign or wording stays in the value, and
     * code that needs a number must parse it.
     */
    private String primaryCareCopay;

    private String specialistOfficeCopay;

    private String erCopay;

    /**
     * Declaration order has no effect on the parcel layout; the wrapper's read and write sequences
     * decide it.
     */
    private String accountName;

    private String payerId;

    private String pharmacyPhoneNumber;

    private String providersDescription;

    private String urgentCareCopay;

    private String pharmacyAddress;

    private String providerInformation;

    /**
     * The only field holding another object. It is the one clone copies separately, and the one
     * the Parcel wrapper sends through PCPDetail$$Parcelable; it may be null.
     */
    private PCPDetail pcpDetails;

    private String rxId;

    private String multiplanImageUrl;

    private String issuer;

    private String referralText;

    private String customerServicePhoneNumber;

    private String multiPlanText;

    private String cignaWebsite;

    private String cignaNetworkName;


    /**
     * Getters return the stored references directly, so a value that was never set, or was written
     * to the parcel as null, comes back as null.
     */
    public String getAccountName() {
        return accountName;
    }

    public String getCustomerServicePhoneNumber() {
        return customerServicePhoneNumber;
    }

    public String getErCopay() {
        return erCopay;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getMultiplanImageUrl() {
        return multiplanImageUrl;
    }

    public String getPayerId() {
        return payerId;
    }

    public PCPDetail getPcpDetails() {
        return pcpDetails;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    public String getPharmacyPhoneNumber() {
        return pharmacyPhoneNumber;
    }

    public String getPrimaryCareCopay() {
        return primaryCareCopay;
    }

    public String getProviderInformation() {
        return providerInformation;
    }

    public String getProvidersDescription() {
        return providersDescription;
    }

    public String getReferralText() {
        return referralText;
    }

    public String getRxId() {
        return rxId;
    }

    public String getSpecialistOfficeCopay() {
        return specialistOfficeCopay;
    }

    public String getUrgentCareCopay() {
        return urgentCareCopay;
    }

    public String getMultiPlanText() {
        return multiPlanText;
    }

    public String getCignaWebsite() {
        return cignaWebsite;
    }

    public String getCignaNetworkName() {
        return cignaNetworkName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCustomerServicePhoneNumber(String customerServicePhoneNumber) {
        this.customerServicePhoneNumber = customerServicePhoneNumber;
    }

    public void setErCopay(String erCopay) {
        this.erCopay = erCopay;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setMultiplanImageUrl(String multiplanImageUrl) {
        this.multiplanImageUrl = multiplanImageUrl;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public void setMultiPlanText(String multiPlanText) {
        this.multiPlanText = multiPlanText;
    }

    public void setPcpDetails(PCPDetail pcpDetails) {
        this.pcpDetails = pcpDetails;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public void setPharmacyPhoneNumber(String pharmacyPhoneNumber) {
        this.pharmacyPhoneNumber = pharmacyPhoneNumber;
    }

    public void setPrimaryCareCopay(String primaryCareCopay) {
        this.primaryCareCopay = primaryCareCopay;
    }

    public void setProviderInformation(String providerInformation) {
        this.providerInformation = providerInformation;
    }

    public void setProvidersDescription(String providersDescription) {
        this.providersDescription = providersDescription;
    }

    public void setReferralText(String referralText) {
        this.referralText = referralText;
    }

    public void setRxId(String rxId) {
        this.rxId = rxId;
    }

    public void setSpecialistOfficeCopay(String specialistOfficeCopay) {
        this.specialistOfficeCopay = specialistOfficeCopay;
    }

    public void setUrgentCareCopay(String urgentCareCopay) {
        this.urgentCareCopay = urgentCareCopay;
    }

    public void setCignaWebsite(String cignaWebsite) {
        this.cignaWebsite = cignaWebsite;
    }

    public void setCignaNetworkName(String cignaNetworkName) {
        this.cignaNetworkName = cignaNetworkName;
    }

    /**
     * super.clone copies every field reference, and because the class implements Cloneable it does
     * not raise CloneNotSupportedException here. The String set calls store the same references
     * back, so those values are shared with the original. Since a String cannot change, a later
     * setter call on either object only replaces that object's own reference.
     */
    @Override
    public final CignaIdCardPlanDetail clone() throws CloneNotSupportedException {

        CignaIdCardPlanDetail cloneBean = (CignaIdCardPlanDetail) super.clone();

        cloneBean.setPrimaryCareCopay(cloneBean.getPrimaryCareCopay());
        cloneBean.setSpecialistOfficeCopay(cloneBean.getSpecialistOfficeCopay());
        cloneBean.setErCopay(cloneBean.getErCopay());
        cloneBean.setUrgentCareCopay(cloneBean.getUrgentCareCopay());
        cloneBean.setAccountName(cloneBean.getAccountName());
        cloneBean.setPayerId(cloneBean.getPayerId());
        cloneBean.setPharmacyPhoneNumber(cloneBean.getPharmacyPhoneNumber());
        cloneBean.setProvidersDescription(cloneBean.getProvidersDescription());
        cloneBean.setPharmacyAddress(cloneBean.getPharmacyAddress());
        cloneBean.setProviderInformation(cloneBean.getProviderInformation());
        // A null pcpDetails is left null, which avoids calling clone on null and throwing
        // NullPointerException. A non-null one is replaced by the result of its clone, and any
        // CloneNotSupportedException from that call propagates to the caller.
        if (cloneBean.getPcpDetails() != null) {
            cloneBean.setPcpDetails(cloneBean.getPcpDetails().clone());
        }
        cloneBean.setRxId(cloneBean.getRxId());
        cloneBean.setMultiplanImageUrl(cloneBean.getMultiplanImageUrl());
        cloneBean.setIssuer(cloneBean.getIssuer());
        cloneBean.setReferralText(cloneBean.getReferralText());
        cloneBean.setCustomerServicePhoneNumber(cloneBean.getCustomerServicePhoneNumber());
        cloneBean.setMultiPlanText(cloneBean.getMultiPlanText());
        cloneBean.setCignaWebsite(cloneBean.getCignaWebsite());
        cloneBean.setCignaNetworkName(cloneBean.getCignaNetworkName());
        
        return cloneBean;
    }

}
