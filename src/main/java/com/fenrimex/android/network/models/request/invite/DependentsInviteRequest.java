/*
 * Pairs a dependent id with a limited flag, which is exposed through isLimited and setLimited.
 */
package com.fenrimex.android.network.models.request.invite;

public class DependentsInviteRequest {
    private String dependentId;
    /**
     * Defaults to false when setLimited is never called.
     */
    private boolean isLimited;

    public String getDependentId() {
        return dependentId;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public void setDependentId(String dependentId) {
        this.dependentId = dependentId;
    }

    public void setLimited(boolean limited) {
        isLimited = limited;
    }
}
