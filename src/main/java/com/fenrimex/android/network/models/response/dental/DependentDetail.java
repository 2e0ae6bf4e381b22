package com.fenrimex.android.network.models.response.dental;

import org.parceler.Parcel;

/**
 * One person of a dental plan (the holder or a dependent) for whom balances are shown: the contact
 * id the balance rows are keyed by, and the names shown on the person's tab.
 */
@Parcel
public class DependentDetail {
    private String contactId;
    private String firstName;
    private String lastName;
    private boolean active;
    private boolean enrolled;
    private boolean showInNet;
    private boolean showOutNet;

    public boolean isShowInNet() {
        return showInNet;
    }

    public boolean isShowOutNet() {
        return showOutNet;
    }

    public DependentDetail() {
    }

    public DependentDetail(String contactId, String firstName, String lastName, boolean active, boolean enrolled) {
        this.contactId = contactId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.active = active;
        this.enrolled = enrolled;
    }

    public String getContactId() {
        return contactId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnrolled() {
        return enrolled;
    }
}
