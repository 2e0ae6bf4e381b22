package com.fenrimex.android.network.models.response.firebase_db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Maps one feature entry. SerializedName ties each field to its stored key, so renaming a field
 * keeps the same key. Both lists are null until set.
 */
public class FeatureFirebaseDB {

    @SerializedName(value = "enabledFor")
    private String enabledFor;

    @SerializedName(value = "enabledForAccounts")
    private List<String> enabledForAccounts;

    @SerializedName(value = "tags")
    private List<String> tags;

    public String getEnabledFor() {
        return enabledFor;
    }

    public List<String> getEnabledForAccounts() {
        return enabledForAccounts;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setEnabledFor(String enabledFor) {
        this.enabledFor = enabledFor;
    }

    public void setEnabledForAccounts(List<String> enabledForAccounts) {
        this.enabledForAccounts = enabledForAccounts;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
