/*
 * Holds plan detail text as String fields with plain getters and setters. Only the nine fields
 * that have accessors, from nurseLinePhoneNumber to subText2, are written and read by
 * HighmarkIdCardPlanDetail$$Parcelable. An object rebuilt from a Parcel has only those nine set,
 * and the rest stay null.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

/**
 * Model class for Highmark ID card plan details.
 */
@Parcel
public class HighmarkIdCardPlanDetail implements Cloneable {

    /**
     * None of these eighteen fields has a getter or setter in this class, and the parcel wrapper
     * does not carry them.
     */
    private String rxDed;
    private String rxOOP;
    private String inNetworkINDDED;
    private String inNetworkINDOOP;
    private String inNetworkINDTMOOP;
    private String inNetworkFAMDED;
    private String inNetworkFAMOOP;
    private String inNetworkFAMTMOOP;
    private String outOfNetworkFAMDED;
    private String outOfNetworkFAMOOP;
    private String outOfNetworkFAMTMOOP;
    private String outOfNetworkINDDED;
    private String outOfNetworkINDOOP;
    private String outOfNetworkINDTMOOP;
    private String networkER;
    private String networkSP;
    private String networkUC;
    private String networkPCP;
    /**
     * The nine fields from here down each have a getter and setter, and the parcel wrapper writes
     * and reads them in this declaration order.
     */
    private String nurseLinePhoneNumber;
    private String bluesOnCallText;
    private String members;
    private String otherAdmissions;
    private String substanceAbuse;
    private String subText;
    private String mentalHealth;
    private String providers;
    private String subText2;

    /**
     * Getters are listed alphabetically rather than in field order. Each returns the stored
     * reference, which is null if the value was never set.
     */
    public String getBluesOnCallText() {
        return bluesOnCallText;
    }

    public String getMembers() {
        return members;
    }

    public String getMentalHealth() {
        return mentalHealth;
    }

    public String getNurseLinePhoneNumber() {
        return nurseLinePhoneNumber;
    }

    public String getOtherAdmissions() {
        return otherAdmissions;
    }

    public String getProviders() {
        return providers;
    }

    public String getSubText() {
        return subText;
    }

    public String getSubText2() {
        return subText2;
    }

    public String getSubstanceAbuse() {
        return substanceAbuse;
    }

    /**
     * Setters store the given reference as-is with no checks, so null or empty strings are
     * accepted and pass through a Parcel unchanged.
     */
    public void setBluesOnCallText(String bluesOnCallText) {
        this.bluesOnCallText = bluesOnCallText;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setMentalHealth(String mentalHealth) {
        this.mentalHealth = mentalHealth;
    }

    public void setNurseLinePhoneNumber(String nurseLinePhoneNumber) {
        this.nurseLinePhoneNumber = nurseLinePhoneNumber;
    }

    public void setOtherAdmissions(String otherAdmissions) {
        this.otherAdmissions = otherAdmissions;
    }

    public void setProviders(String providers) {
        this.providers = providers;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setSubText2(String subText2) {
        this.subText2 = subText2;
    }

    public void setSubstanceAbuse(String substanceAbuse) {
        this.substanceAbuse = substanceAbuse;
    }

}
