package com.fenrimex.android.network.models.response.firebase_db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Maps one account entry. Each SerializedName pins the stored key, so renaming a Java field does
 * not change which key is read. isEnabledFor, ui and lob are plain strings, and contactIds is null
 * until set.
 */
public class EnabledAccount {
    @SerializedName(value = "accountId")
    private String accountId;

    @SerializedName(value = "isEnabledFor")
    private String isEnabledFor;

    @SerializedName(value = "ui")
    private String ui;

    @SerializedName(value = "lob")
    private String lob;

    @SerializedName(value = "contactIds")
    private List<String> contactIds;

    public String getAccountId() {
        return accountId;
    }

    public List<String> getContactIds() {
        return contactIds;
    }

    public String getIsEnabledFor() {
        return isEnabledFor;
    }

    public String getLob() {
        return lob;
    }

    public String getUi() {
        return ui;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setContactIds(List<String> contactIds) {
        this.contactIds = contactIds;
    }

    public void setIsEnabledFor(String isEnabledFor) {
        this.isEnabledFor = isEnabledFor;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

}
