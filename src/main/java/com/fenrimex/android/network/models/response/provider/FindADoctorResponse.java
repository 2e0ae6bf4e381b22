/*
 * Carries one page of provider results along with its page number, page size, a total count and a
 * Disclaimer, all exposed read-only.
 */
package com.fenrimex.android.network.models.response.provider;

import com.fenrimex.android.db.greendao.models.Provider;

import java.util.List;

public class FindADoctorResponse {


    private int totalNoOfResults;
    private Disclaimer disclaimer;
    private int pageNumber;
    private int pageSize;
    private List<Provider> providers;

    public Disclaimer getDisclaimer() {
        return disclaimer;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The getter is named getProviderList but returns the field called providers.
     */
    public List<Provider> getProviderList() {
        return providers;
    }

    public int getTotalNoOfResults() {
        return totalNoOfResults;
    }
}
