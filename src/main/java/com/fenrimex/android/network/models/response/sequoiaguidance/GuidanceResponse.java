/*
 * Wraps a single GuidanceResource, which is exposed through getGuidanceResources even though the
 * field is named resources.
 */
package com.fenrimex.android.network.models.response.sequoiaguidance;

public class GuidanceResponse {

    private GuidanceResource resources;

    public GuidanceResource getGuidanceResources() {
        return resources;
    }
}
