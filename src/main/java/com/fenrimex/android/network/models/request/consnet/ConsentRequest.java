/*
 * Carries a contact id, a consent status string and a numeric consent id. The fields are public,
 * so callers can change them without going through the setters.
 */
package com.fenrimex.android.network.models.request.consnet;

public class ConsentRequest {
    public String contactID;
    public String consentStatus;
    /**
     * Defaults to 0 when it is never set.
     */
    public long consentID;

    public long getConsentID() {
        return consentID;
    }

    public String getConsentStatus() {
        return consentStatus;
    }

    public String getContactID() {
        return contactID;
    }

    public void setConsentID(long consentID) {
        this.consentID = consentID;
    }

    public void setConsentStatus(String consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }
}
