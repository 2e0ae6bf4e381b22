/*
 * Holds a tag string together with optional category and sub-category ids, all as nullable
 * references, so an id that was never set stays null rather than defaulting to zero.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

public class TagData implements DbMarker{
    private String tag;
    private Long categoryId;
    private Long subCategoryId;

    public TagData() {
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public Long getSubCategoryId() {
        return subCategoryId;
    }

    public String getTag() {
        return tag;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubCategoryId(Long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Fills all three fields at once, while the no-argument constructor leaves them null for
     * callers that use the setters instead.
     */
    public TagData(String tag, Long categoryId, Long subCategoryId) {
        this.tag = tag;
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
    }

}
