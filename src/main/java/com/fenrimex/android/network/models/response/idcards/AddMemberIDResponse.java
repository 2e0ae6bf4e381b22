package com.fenrimex.android.network.models.response.idcards;

/**
 * Answer to adding or updating an ID card's member id.
 */
public class AddMemberIDResponse {
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
