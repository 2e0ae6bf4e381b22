/*
 * Holds one linked account: its provider name, type, category and sub-category ids, begin and end
 * values, and a nested LinkStatus, all through plain getters and setters without checks.
 * LinkedAccount$$Parcelable relies on the implicit no-argument constructor and on these accessors.
 * Adding, renaming or removing a field therefore needs the same change in that wrapper's read and
 * write.
 */
package com.fenrimex.android.network.models.response.accounts;

import org.parceler.Parcel;

@Parcel
public class LinkedAccount {
    /**
     * Stays null until set; the wrapper passes whatever this holds to LinkStatus$$Parcelable.
     */
    private LinkStatus accountLinkedStatus;
    private long beginDate;
    private int categoryId;
    private long endDate;
    private String providerName;
    private long subCategoryId;
    private String type;

    public LinkStatus getAccountLinkedStatus() {
        return accountLinkedStatus;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getProviderName() {
        return providerName;
    }

    public long getSubCategoryId() {
        return subCategoryId;
    }

    public String getType() {
        return type;
    }

    public void setAccountLinkedStatus(LinkStatus accountLinkedStatus) {
        this.accountLinkedStatus = accountLinkedStatus;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setSubCategoryId(long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
