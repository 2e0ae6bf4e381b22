package com.fenrimex.android.network.models.response.firebase_db;

import json.JsonFieldName;

import java.util.List;

/**
 * Maps one feature entry. JsonFieldName ties each field to its stored key, so renaming a field
 * keeps the same key. Both lists are null until set.
 */
public class FeatureFirebaseDB {

    @JsonFieldName(value = "enabledFor")
    private String enabledFor;

    @JsonFieldName(value = "enabledForAccounts")
    private List<String> enabledForAccounts;

    @JsonFieldName(value = "tags")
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
