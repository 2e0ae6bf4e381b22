/*
 * Holds a list of ResourceOverView records, and the stored list is read through
 * getResourceOverViewVos.
 */
package com.fenrimex.android.network.models.response.sequoiaguidance;

import com.fenrimex.android.db.greendao.models.ResourceOverView;

import java.util.ArrayList;
import java.util.List;

public class ResourceOverviewResponse {
    private List<ResourceOverView> resourcesOverview;

    public List<ResourceOverView> getResourceOverViewVos() {
        return resourcesOverview;
    }

    /**
     * Returns a new empty list on every call and never reads resourcesOverview.
     */
    public List<ResourceOverView> getResourcesOverview() {
        return new ArrayList<>();
    }
}
