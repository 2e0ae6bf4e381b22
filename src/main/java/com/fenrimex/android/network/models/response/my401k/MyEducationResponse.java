/*
 * Holds a total count and a list of ResourceDetail records through plain accessors. totalCount is
 * set separately from resources, so nothing here keeps it equal to the list size.
 */
package com.fenrimex.android.network.models.response.my401k;

import com.fenrimex.android.db.greendao.models.ResourceDetail;

import java.util.List;

public class MyEducationResponse {

    private int totalCount;

    private List<ResourceDetail> resources;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ResourceDetail> getResources() {
        return resources;
    }

    public void setResources(List<ResourceDetail> resources) {
        this.resources = resources;
    }
}
