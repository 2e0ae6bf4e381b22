/*
 * Carries a list of ProviderF entries, exposed only through a getter.
 */
package com.fenrimex.android.network.models.response.provider;

import java.util.List;

public class FindAProviderResponse {

    private List<ProviderF> providers;

    public List<ProviderF> getProviders() {
        return providers;
    }
}
