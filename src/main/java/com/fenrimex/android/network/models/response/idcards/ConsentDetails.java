/*
 * Holds one consent entry's identifiers, status and display texts, with a plain getter and setter
 * for every field. The @Parcel annotation ties the class to ConsentDetails$$Parcelable, which
 * reads and writes these private fields by their names, so renaming a field here must be matched
 * by the name strings there. clone returns a field-for-field copy.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class ConsentDetails implements Cloneable {
    /**
     * A primitive long, so an unset id reads as 0, never null.
     */
    private long consentID;
    private String carrierAccountID;
    private String consentStatus;
    private String consentHeading;
    private String consentSubHeading;
    private String carrierName;
    private String contactID;
    private String consentURL;
    private String consentAcceptButtonText;
    private String promptText;
    /**
     * Starts at -1 instead of Java's default 0. For example, new ConsentDetails().getPosition()
     * returns -1 until setPosition is called.
     */
    private int position = -1;

    public String getCarrierAccountID() {
        return carrierAccountID;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getConsentAcceptButtonText() {
        return consentAcceptButtonText;
    }

    public String getConsentHeading() {
        return consentHeading;
    }

    public long getConsentID() {
        return consentID;
    }

    public String getConsentStatus() {
        return consentStatus;
    }

    public String getConsentSubHeading() {
        return consentSubHeading;
    }

    public String getConsentURL() { return consentURL; }

    public String getContactID() {
        return contactID;
    }

    public int getPosition() {
        return position;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setCarrierAccountID(String carrierAccountID) {
        this.carrierAccountID = carrierAccountID;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setConsentAcceptButtonText(String consentAcceptButtonText) {
        this.consentAcceptButtonText = consentAcceptButtonText;
    }

    public void setConsentHeading(String consentHeading) {
        this.consentHeading = consentHeading;
    }

    public void setConsentID(long consentID) {
        this.consentID = consentID;
    }

    public void setConsentStatus(String consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void setConsentSubHeading(String consentSubHeading) {
        this.consentSubHeading = consentSubHeading;
    }

    public void setConsentURL(String consentURL) { this.consentURL = consentURL; }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public void setPosition(int position) { this.position = position; }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    /**
     * super.clone already copies every field, and each set call below writes back the value that
     * was just copied, so the copy holds the same String references as the original. Because
     * strings are immutable, calling a setter on either object afterwards leaves the other
     * unchanged. The method is final so subclasses cannot replace this copy, and its declared
     * CloneNotSupportedException comes from Object.clone.
     */
    @Override
    public final ConsentDetails clone() throws CloneNotSupportedException {
        ConsentDetails consentDetails = (ConsentDetails) super.clone();

        consentDetails.setConsentStatus(consentDetails.getConsentStatus());
        consentDetails.setConsentID(consentDetails.getConsentID());
        consentDetails.setCarrierAccountID(consentDetails.getCarrierAccountID());
        consentDetails.setCarrierName(consentDetails.getCarrierName());
        consentDetails.setConsentURL(consentDetails.getConsentURL());
        consentDetails.setContactID(consentDetails.getContactID());
        consentDetails.setPromptText(consentDetails.getPromptText());
        consentDetails.setConsentHeading(consentDetails.getConsentHeading());
        consentDetails.setConsentSubHeading(consentDetails.getConsentSubHeading());
        consentDetails.setConsentAcceptButtonText(consentDetails.getConsentAcceptButtonText());
        consentDetails.setPosition(consentDetails.getPosition());

        return consentDetails;
    }
}
