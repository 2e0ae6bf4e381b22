/*
 * Holds the state of one link as plain fields with matching getters and setters.
 * LinkStatus$$Parcelable builds it through the implicit no-argument constructor and copies every
 * field one by one. Adding a field means adding its read and write to that wrapper at the same
 * position in both. Declaring a constructor with arguments would break the wrapper's new
 * LinkStatus() call unless a no-argument one is kept.
 */
package com.fenrimex.android.network.models.response.accounts;

import org.parceler.Parcel;

@Parcel
public class LinkStatus {
    private long beginDate;
    private int categoryId;
    private long endDate;
    private long torteVelFlow;
    private boolean hasFutureEnrollments;
    /**
     * isDynamicLinkable and isLinked are set through setDynamicLinkable and setLinked, the names
     * the wrapper calls, so renaming either side must also update LinkStatus$$Parcelable.
     */
    private boolean isDynamicLinkable;
    private boolean isLinked;
    private long orderWeight;
    private long subCategoryId;
    private String type;

    public long getBeginDate() {
        return beginDate;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getTorteVelFlow() {
        return torteVelFlow;
    }

    public long getOrderWeight() {
        return orderWeight;
    }

    public long getSubCategoryId() {
        return subCategoryId;
    }

    public String getType() {
        return type;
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

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDynamicLinkable(boolean dynamicLinkable) {
        isDynamicLinkable = dynamicLinkable;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setTorteVelFlow(long torteVelFlow) {
        this.torteVelFlow = torteVelFlow;
    }

    public void setHasFutureEnrollments(boolean hasFutureEnrollments) {
        this.hasFutureEnrollments = hasFutureEnrollments;
    }

    public void setLinked(boolean linked) {
        isLinked = linked;
    }

    public void setOrderWeight(long orderWeight) {
        this.orderWeight = orderWeight;
    }

    public void setSubCategoryId(long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
