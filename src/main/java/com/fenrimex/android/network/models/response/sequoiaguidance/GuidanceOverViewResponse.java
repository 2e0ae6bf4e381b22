/*
 * Wraps one list of ResourceOverView records, and the getter returns the stored list itself, which
 * stays null if it is never assigned.
 */
package com.fenrimex.android.network.models.response.sequoiaguidance;

import com.fenrimex.android.db.greendao.models.ResourceOverView;

import java.util.List;

public class GuidanceOverViewResponse {

    private List<ResourceOverView> resourcesOverview;

    public List<ResourceOverView> getResourcesOverview() {
        return resourcesOverview;
    }
}
