/*
 * Plain holder of one id and fourteen string values that implements DbMarker and is annotated for
 * Parceler. Fields are set only through the setters or in bulk by the constructors. No method
 * checks or transforms its input, so any field, including id, may be null.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

/**
 * Parceler reads and writes this class through PXPelroToVo$$Parcelable. That class calls the
 * no-argument constructor and then every setter, so renaming or removing a getter or setter needs
 * a matching change there.
 */
@Parcel
public class PXPelroToVo implements DbMarker {
    /**
     * Boxed so it can be null. The wrapper writes a -1 marker for null, or 1 followed by the
     * value.
     */
    private Long id;
    private String cpQuoteId;
    private String subType;
    private String providerName;
    private String carrierAccountId;
    private String carrierAccountName;
    private String sfdcAccountId;
    private String sfdcPerkId;
    private String sfdcCarrierPlanId;
    private String description;
    private String url;
    private String code;
    private String billingMethod;
    private String notes;
    private String mobileDescription;

    /**
     * PXPelroToVo$$Parcelable.read depends on this. It builds an empty instance and fills it
     * through the setters.
     */
    public PXPelroToVo() {
    }

    /**
     * Getters return the stored reference directly. The wrapper calls them in its own field order,
     * code first and mobileDescription last, not in this declaration order.
     */
    public String getBillingMethod() {
        return billingMethod;
    }

    public String getCarrierAccountId() {
        return carrierAccountId;
    }

    public String getCarrierAccountName() {
        return carrierAccountName;
    }

    public String getCode() {
        return code;
    }

    public String getCpQuoteId() {
        return cpQuoteId;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getMobileDescription() {
        return mobileDescription;
    }

    public String getNotes() {
        return notes;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getSfdcAccountId() {
        return sfdcAccountId;
    }

    public String getSfdcCarrierPlanId() {
        return sfdcCarrierPlanId;
    }

    public String getSfdcPerkId() {
        return sfdcPerkId;
    }

    public String getSubType() {
        return subType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters store the argument without checks. The wrapper's read calls each one exactly once,
     * right after the no-argument constructor.
     */
    public void setBillingMethod(String billingMethod) {
        this.billingMethod = billingMethod;
    }

    public void setCarrierAccountId(String carrierAccountId) {
        this.carrierAccountId = carrierAccountId;
    }

    public void setCarrierAccountName(String carrierAccountName) {
        this.carrierAccountName = carrierAccountName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCpQuoteId(String cpQuoteId) {
        this.cpQuoteId = cpQuoteId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts null, and a null id comes back from a parcel as null, not 0.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setMobileDescription(String mobileDescription) {
        this.mobileDescription = mobileDescription;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setSfdcAccountId(String sfdcAccountId) {
        this.sfdcAccountId = sfdcAccountId;
    }

    public void setSfdcCarrierPlanId(String sfdcCarrierPlanId) {
        this.sfdcCarrierPlanId = sfdcCarrierPlanId;
    }

    public void setSfdcPerkId(String sfdcPerkId) {
        this.sfdcPerkId = sfdcPerkId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets only id and leaves all fourteen strings null. Parcel reading builds instances through
     * the no-argument constructor, not this one.
     */
    public PXPelroToVo(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field, starting with id and cpQuoteId. This parameter order differs from the
     * wrapper's parcel order, so the two must not be mixed up when a field is added. A new field
     * needs a getter, a setter and a matching position in both write and read of
     * PXPelroToVo$$Parcelable. With fourteen adjacent String parameters, a swapped argument still
     * compiles.
     */
    public PXPelroToVo(Long id, String cpQuoteId, String subType, String providerName,
                           String carrierAccountId, String carrierAccountName, String sfdcAccountId,
                           String sfdcPerkId, String sfdcCarrierPlanId, String description,
                           String url, String code, String billingMethod, String notes,
                           String mobileDescription) {
        this.id = id;
        this.cpQuoteId = cpQuoteId;
        this.subType = subType;
        this.providerName = providerName;
        this.carrierAccountId = carrierAccountId;
        this.carrierAccountName = carrierAccountName;
        this.sfdcAccountId = sfdcAccountId;
        this.sfdcPerkId = sfdcPerkId;
        this.sfdcCarrierPlanId = sfdcCarrierPlanId;
        this.description = description;
        this.url = url;
        this.code = code;
        this.billingMethod = billingMethod;
        this.notes = notes;
        this.mobileDescription = mobileDescription;
    }
}
