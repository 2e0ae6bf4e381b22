/*
 * Extends BackViewDetails with medical-plan fields: contact, nurse line, rxBin, rxPcn and rxGroup
 * strings, an effective date, a plan code, in- and out-of-network MedicalNetworkCost values and a
 * family member count. Its Parcelable wrapper reads and writes every field here alongside the
 * inherited ones in a fixed order. A field added here must be added to both that write and read at
 * matching positions.
 */
package com.fenrimex.android.network.models.response.medical;

import com.fenrimex.android.network.models.response.insurances.BackViewDetails;

import org.parceler.Parcel;

@Parcel
public class MedicalBackViewDetails extends BackViewDetails {
    /**
     * All the String fields start as null, and the wrapper writes them with writeString, which
     * carries null through.
     */
    private String contact;
    private String nurseLine;
    private String rxPcn;
    private String effectiveDate;
    private String rxBin;
    private String rxGroup;
    private String planCode;
    /**
     * Same type as inNetworkCosts; the wrapper writes and reads this one first, so the order of
     * the two fields matters there.
     */
    private MedicalNetworkCost outNetworkCosts;
    private MedicalNetworkCost inNetworkCosts;
    /**
     * A primitive that stays 0 when never set; the parcel wrapper carries it as an int.
     */
    private int familyMembersCount;

    public String getContact() {
        return contact;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public int getFamilyMembersCount() {
        return familyMembersCount;
    }

    public MedicalNetworkCost getInNetworkCosts() {
        return inNetworkCosts;
    }

    public String getNurseLine() {
        return nurseLine;
    }

    public MedicalNetworkCost getOutNetworkCosts() {
        return outNetworkCosts;
    }

    public String getPlanCode() {
        return planCode;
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

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setFamilyMembersCount(int familyMembersCount) {
        this.familyMembersCount = familyMembersCount;
    }

    public void setInNetworkCosts(MedicalNetworkCost inNetworkCosts) {
        this.inNetworkCosts = inNetworkCosts;
    }

    public void setNurseLine(String nurseLine) {
        this.nurseLine = nurseLine;
    }

    public void setOutNetworkCosts(MedicalNetworkCost outNetworkCosts) {
        this.outNetworkCosts = outNetworkCosts;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public void setRxBin(String rxBin) {
        this.rxBin = rxBin;
    }

    public void setRxGroup(String rxGroup) {
        this.rxGroup = rxGroup;
    }

    public void setRxPcn(String rxPcn) {
        this.rxPcn = rxPcn;
    }
}
