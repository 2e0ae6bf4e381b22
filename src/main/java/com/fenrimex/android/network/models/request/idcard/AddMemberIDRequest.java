/*
 * Mutable bean that carries a contact id, a member id, a provider name and a plan type, all as
 * strings, with a getter and setter for each.
 */
package com.fenrimex.android.network.models.request.idcard;

public class AddMemberIDRequest {
    private String contactId;
    private String memberId;
    private String providerName;
    /**
     * A string here, unlike the int plan type that BookMarkRequest holds.
     */
    private String planType;

    public String getContactId() {
        return contactId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPlanType() {
        return planType;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
}
