/*
 * Holds ten optional strings describing disclaimers, their HTML and state-level variants, a
 * correction heading and text, and a last-modified value kept as a string. Marked @Parcel, so the
 * wrapper class copies every field through these getters and setters. Each value is stored exactly
 * as given, with no parsing or checks.
 */
package com.fenrimex.android.network.models.response.provider;

import org.parceler.Parcel;

@Parcel
public class AdditionalInfo {


    private String disclaimer;

    private String disclaimerDetailDesc;
    private String disclaimerDetailHeading;
    private String disclaimerHtml;
    /**
     * Kept as a String; nothing here parses it, so its format is whatever the source supplied.
     */
    private String providerInfoLastModifiedDate;
    private String sendACorrectionHeading;
    private String sendACorrectionText;
    private String stateDisclaimer;
    private String stateDisclaimerHtml;
    private String stateDisclaimerTitle;

    /**
     * The wrapper's read creates instances with this public no-argument constructor and then fills
     * them through the setters, so the constructor has to remain.
     */
    public AdditionalInfo()
    {

    }
    /**
     * The getters return stored values unchanged. No field has a default, so any of them may be
     * null.
     */
    public String getDisclaimer() {
        return disclaimer;
    }

    public String getDisclaimerDetailDesc() {
        return disclaimerDetailDesc;
    }

    public String getDisclaimerDetailHeading() {
        return disclaimerDetailHeading;
    }

    public String getDisclaimerHtml() {
        return disclaimerHtml;
    }

    public String getProviderInfoLastModifiedDate() {
        return providerInfoLastModifiedDate;
    }

    public String getSendACorrectionHeading() {
        return sendACorrectionHeading;
    }

    public String getSendACorrectionText() {
        return sendACorrectionText;
    }

    public String getStateDisclaimer() {
        return stateDisclaimer;
    }

    public String getStateDisclaimerHtml() {
        return stateDisclaimerHtml;
    }

    public String getStateDisclaimerTitle() {
        return stateDisclaimerTitle;
    }

    /**
     * The setters assign values with no validation. The wrapper's read calls each of them by name,
     * so renaming one means changing the wrapper as well.
     */
    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setDisclaimerDetailDesc(String disclaimerDetailDesc) {
        this.disclaimerDetailDesc = disclaimerDetailDesc;
    }

    public void setDisclaimerDetailHeading(String disclaimerDetailHeading) {
        this.disclaimerDetailHeading = disclaimerDetailHeading;
    }

    public void setDisclaimerHtml(String disclaimerHtml) {
        this.disclaimerHtml = disclaimerHtml;
    }

    public void setProviderInfoLastModifiedDate(String providerInfoLastModifiedDate) {
        this.providerInfoLastModifiedDate = providerInfoLastModifiedDate;
    }

    public void setSendACorrectionHeading(String sendACorrectionHeading) {
        this.sendACorrectionHeading = sendACorrectionHeading;
    }

    public void setSendACorrectionText(String sendACorrectionText) {
        this.sendACorrectionText = sendACorrectionText;
    }

    public void setStateDisclaimer(String stateDisclaimer) {
        this.stateDisclaimer = stateDisclaimer;
    }

    public void setStateDisclaimerHtml(String stateDisclaimerHtml) {
        this.stateDisclaimerHtml = stateDisclaimerHtml;
    }

    public void setStateDisclaimerTitle(String stateDisclaimerTitle) {
        this.stateDisclaimerTitle = stateDisclaimerTitle;
    }
}
