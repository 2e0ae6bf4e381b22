/*
 * Plain data holder for one ID card: text fields, an array of dependent names, and two nested
 * objects, copay and phone numbers. It carries Parceler's @Parcel marker.
 * GeoBlueIdCard$$Parcelable builds it with the implicit no-argument constructor and fills it
 * through the setters, so removing the constructor or renaming an accessor breaks parceling. No
 * method validates or transforms a value: each getter returns exactly what its setter last stored,
 * and a field never set stays null.
 */
package com.fenrimex.android.network.models.response.myglobal;

import com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDPhoneNumbers;

import org.parceler.Parcel;

@Parcel
public class GeoBlueIdCard {
    /**
     * Every text value is a String, including isDependent, so a flag-like value here is carried as
     * text and may be null.
     */
    private String address, cardDescription, cardDisclaimer, cardType, clientFacingName, contactId, evacuationEmailId,
            evacuationPhoneNumber, firstName, groupId, innerLogo, isDependent, lastName, memberId, memberName, outerLogo,
            pcp, providerName, website;
    /**
     * setDependentNames keeps the caller's array and getDependentNames returns that same array.
     * Changing its elements after either call changes this card's contents.
     */
    private String[] dependentNames;
    /**
     * Both are held by reference. The card wrapper parcels them through GeoBlueIDCopay$$Parcelable
     * and GeoBlueIDPhoneNumbers$$Parcelable at fixed positions in its sequence.
     */
    private GeoBlueIDCopay copay;
    private GeoBlueIDPhoneNumbers phoneNumbers;

    public String getAddress() {
        return address;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public String getCardDisclaimer() {
        return cardDisclaimer;
    }

    public String getCardType() {
        return cardType;
    }

    public String getClientFacingName() {
        return clientFacingName;
    }

    public String getContactId() {
        return contactId;
    }

    public GeoBlueIDCopay getCopay() {
        return copay;
    }

    public String[] getDependentNames() {
        return dependentNames;
    }

    public String getEvacuationEmailId() {
        return evacuationEmailId;
    }

    public String getEvacuationPhoneNumber() {
        return evacuationPhoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getInnerLogo() {
        return innerLogo;
    }

    /**
     * Returns the stored text unchanged. A caller that needs a boolean has to interpret the string
     * itself and must allow for null.
     */
    public String getIsDependent() {
        return isDependent;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getOuterLogo() {
        return outerLogo;
    }

    public String getPcp() {
        return pcp;
    }

    public GeoBlueIDPhoneNumbers getPhoneNumbers() {
        return phoneNumbers;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getWebsite() {
        return website;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public void setCardDisclaimer(String cardDisclaimer) {
        this.cardDisclaimer = cardDisclaimer;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setCopay(GeoBlueIDCopay copay) {
        this.copay = copay;
    }

    /**
     * Null is accepted. The wrapper writes it as length -1 and restores it as null, which stays
     * distinct from an empty array that round-trips as length 0.
     */
    public void setDependentNames(String[] dependentNames) {
        this.dependentNames = dependentNames;
    }

    public void setEvacuationEmailId(String evacuationEmailId) {
        this.evacuationEmailId = evacuationEmailId;
    }

    public void setEvacuationPhoneNumber(String evacuationPhoneNumber) {
        this.evacuationPhoneNumber = evacuationPhoneNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInnerLogo(String innerLogo) {
        this.innerLogo = innerLogo;
    }

    public void setIsDependent(String isDependent) {
        this.isDependent = isDependent;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setOuterLogo(String outerLogo) {
        this.outerLogo = outerLogo;
    }

    public void setPcp(String pcp) {
        this.pcp = pcp;
    }

    public void setPhoneNumbers(GeoBlueIDPhoneNumbers phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
