/*
 * Read-mostly model of one insurance ID card. It holds plan and member identifiers, contact text
 * with separate phone and URL fields, rx values, logos and nested idcards objects. Callers read it
 * through getters. Only the consent details and CPQuoteNumber can be replaced through methods, so
 * every other field keeps the value it was given when the object was populated.
 */
package com.fenrimex.android.network.models.response.insurances;

import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail;
import com.fenrimex.android.network.models.response.idcards.FutureEnrollment;
import com.fenrimex.android.network.models.response.idcards.PCPDetail;

import java.util.ArrayList;
import java.util.List;

public class InsuranceIdCard {
    private String planCode;
    private String planName;
    /**
     * Starts as an empty ArrayList, so a card built with the default constructor returns an empty
     * list rather than null; every other object field starts as null.
     */
    private List<String> dependentNames = new ArrayList<>();
    private String memberName;
    private String memberId;
    private String groupId;
    private String effectiveDate;
    /**
     * Here and for the nurse line below, three related values are kept apart: a text field, a
     * phone number and a URL. Each has its own getter, so callers must read the one they need.
     */
    private String memberServices;
    private String memberServicesPhoneNumber;
    private String nurseLine;
    private String nurseLinePhoneNumber;
    private String rxBin;
    private String rxPcn;
    private String rxGroup;
    private String planClaimAddress;
    private String providerName;
    private String contact;
    private String website;
    private String innerLogo;
    private String outerLogo;
    private PCPDetail pcpDetails;
    private String planSubType;
    private String pkPassLink;
    /**
     * The field name is capitalised, and its getter and setter keep that spelling as
     * getCPQuoteNumber and setCPQuoteNumber.
     */
    private String CPQuoteNumber;
    private DigitalCardDetail digitalCardDetails;
    private FutureEnrollment futureEnrollmentsInfo;
    private ConsentDetails consentDetails;
    private String clientFacingName;
    private String memberServicesUrl;
    private String nurseLineUrl;
    private String networkName;

    public String getCPQuoteNumber() {
        return CPQuoteNumber;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public String getMemberServicesUrl() {
        return memberServicesUrl;
    }

    public String getNurseLineUrl() {
        return nurseLineUrl;
    }

    public ConsentDetails getConsentDetails() {
        return consentDetails;
    }

    public String getContact() {
        return contact;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it appear in this
     * card.
     */
    public List<String> getDependentNames() {
        return dependentNames;
    }

    public DigitalCardDetail getDigitalCardDetails() {
        return digitalCardDetails;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public FutureEnrollment getFutureEnrollmentsInfo() {
        return futureEnrollmentsInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getInnerLogo() {
        return innerLogo;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberServices() {
        return memberServices;
    }

    public String getMemberServicesPhoneNumber() {
        return memberServicesPhoneNumber;
    }

    public String getNurseLine() {
        return nurseLine;
    }

    public String getNurseLinePhoneNumber() {
        return nurseLinePhoneNumber;
    }

    public String getOuterLogo() {
        return outerLogo;
    }

    public PCPDetail getPcpDetails() {
        return pcpDetails;
    }

    public String getPkPassLink() {
        return pkPassLink;
    }

    public String getPlanClaimAddress() {
        return planClaimAddress;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getPlanSubType() {
        return planSubType;
    }

    public String getPlanName() {
        return planName;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getRxBin() {
        return rxBin;
    }

    public String getRxGroup() {
        return rxGroup;
    }

    public String getRxPcn() {
        return rxPcn;
    }

    public String getWebsite() {
        return website;
    }

    public String getNetworkName() {
        return networkName;
    }

    /**
     * Replaces the nested consent object; passing null clears it, and getConsentDetails then
     * returns null.
     */
    public void setConsentDetails(ConsentDetails consentDetails) {
        this.consentDetails = consentDetails;
    }

    /**
     * Overwrites the quote number without any format check.
     */
    public void setCPQuoteNumber(String CPQuoteNumber) {
        this.CPQuoteNumber = CPQuoteNumber;
    }
}
