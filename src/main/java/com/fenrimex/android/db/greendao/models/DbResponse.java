/*
 * Pairs a nullable category id with a response string; instances are built empty, with the id
 * alone or with both, and are changed through setters.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

public class DbResponse implements DbMarker {

    private Long categoryId;
    private String response;

    public DbResponse()
    { /*NO-OP*/ }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getResponse() {
        return response;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public DbResponse(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Sets both fields as given; either may be null.
     */
    public DbResponse(Long categoryId, String response) {
        this.categoryId = categoryId;
        this.response = response;
    }
}
