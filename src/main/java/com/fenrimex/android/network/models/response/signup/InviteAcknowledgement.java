/*
 * Pairs a contact id with an invite link, both of which can be set freely, and writes itself out
 * as JSON through Gson, whose default output leaves out either field while it is null.
 */
package com.fenrimex.android.network.models.response.signup;

import com.google.gson.Gson;

public class InviteAcknowledgement {

    private String contactID;
    private String inviteLink;

    public String getContactID() {
        return contactID;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
