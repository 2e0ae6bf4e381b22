/*
 * Holds a list of ProviderF in a field named details, reached through getProviders and
 * setProviders; null until set.
 */
package com.fenrimex.android.network.models.response.quanotix;

import com.fenrimex.android.network.models.response.provider.ProviderF;

import java.util.List;

public class SearchCareResponse {

    private List<ProviderF> details;

    public List<ProviderF> getProviders() {
        return details;
    }

    public void setProviders(List<ProviderF> details) {
        this.details = details;
    }
}
