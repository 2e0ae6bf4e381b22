/*
 * Mutable bean that pairs two contact ids, one invited and one invitee, with an invite link
 * string.
 */
package com.fenrimex.android.network.models.request.invite;

public class CoworkerInviteRequest {
    /**
     * The invited and invitee ids are separate fields with near-identical names, so check which
     * setter is called to avoid swapping them.
     */
    private String invitedContactId;
    private String inviteeContactId;
    private String inviteLink;

    public String getInviteLink() {
        return inviteLink;
    }

    public String getInvitedContactId() {
        return invitedContactId;
    }

    public String getInviteeContactId() {
        return inviteeContactId;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public void setInvitedContactId(String invitedContactId) {
        this.invitedContactId = invitedContactId;
    }

    public void setInviteeContactId(String inviteeContactId) {
        this.inviteeContactId = inviteeContactId;
    }
}
