/*
 * Plain bean holding flags and an id about an account's link state.
 * AccountLinkedStatus$$Parcelable fills it through its setters when reading and reads it through
 * its getters when writing.
 */
package com.fenrimex.android.network.models.response.my401k;

import org.parceler.Parcel;

/**
 * Every field except siteAccountId is a primitive, so defaults are false or 0, never null.
 * torteVelFlow is carried as a plain int with no range check here.
 */
@Parcel
public class AccountLinkedStatus {
    private boolean hasFutureEnrollments;
    private int torteVelFlow;
    private boolean balanceFetchFailed;
    private boolean isDynamicLinkable;
    private String siteAccountId;
    private boolean isLinked;

    public int getTorteVelFlow() {
        return torteVelFlow;
    }

    public String getSiteAccountId() {
        return siteAccountId;
    }

    public boolean isBalanceFetchFailed() {
        return balanceFetchFailed;
    }

    public boolean isDynamicLinkable() {
        return isDynamicLinkable;
    }

    public boolean isHasFutureEnrollments() {
        return hasFutureEnrollments;
    }

    public boolean isLinked() {
        return isLinked;
    }

    public void setBalanceFetchFailed(boolean balanceFetchFailed) {
        this.balanceFetchFailed = balanceFetchFailed;
    }

    public void setDynamicLinkable(boolean isDynamicLinkable) {
        this.isDynamicLinkable = isDynamicLinkable;
    }

    public void setTorteVelFlow(int torteVelFlow) {
        this.torteVelFlow = torteVelFlow;
    }

    public void setHasFutureEnrollments(boolean hasFutureEnrollments) {
        this.hasFutureEnrollments = hasFutureEnrollments;
    }

    /**
     * The parameter is named linked, so it does not shadow the field isLinked and the assignment
     * needs no this prefix.
     */
    public void setLinked(boolean linked) {
        isLinked = linked;
    }

    public void setSiteAccountId(String siteAccountId) {
        this.siteAccountId = siteAccountId;
    }
}
