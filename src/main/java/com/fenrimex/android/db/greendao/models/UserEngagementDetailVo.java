/*
 * Holds one engagement-detail record with a type code, an order weight, a title and a description,
 * all nullable references. Gson maps the JSON key order onto orderWeight, while the other fields
 * use their own names as keys.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import com.google.gson.annotations.SerializedName;

public class UserEngagementDetailVo implements DbMarker{

    private Long engagementType;
    /**
     * Without this annotation Gson would look for the key orderWeight, so the order value in a
     * payload would be left null.
     */
    @SerializedName("order")
    private Integer orderWeight;
    private String title;
    private String description;

    public UserEngagementDetailVo(){}

    public String getDescription() {
        return description;
    }

    public Long getEngagementType() {
        return engagementType;
    }

    public Integer getOrderWeight() {
        return orderWeight;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEngagementType(Long engagementType) {
        this.engagementType = engagementType;
    }

    public void setOrderWeight(Integer orderWeight) {
        this.orderWeight = orderWeight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The value goes into engagementType, whatever the parameter is called, and the other fields
     * stay null.
     */
    public UserEngagementDetailVo(Long id) {
        this.engagementType = id;
    }

    public UserEngagementDetailVo(Long engagementType, Integer orderWeight,
            String title, String description) {
        this.engagementType = engagementType;
        this.orderWeight = orderWeight;
        this.title = title;
        this.description = description;
    }


}
