/*
 * Carries one page of dental provider results along with its page number, page size, a total count
 * and an AdditionalInfo block. Every value is read-only through getters.
 */
package com.fenrimex.android.network.models.response.provider;

import com.fenrimex.android.db.greendao.models.Provider;

import java.util.List;

public class FindADentistResponse {

    /**
     * The int fields default to 0 when never set.
     */
    private int totalNoOfResults;
    /**
     * The same AdditionalInfo type that the provider package can parcel through its wrapper.
     */
    private AdditionalInfo additionalInfo;
    private int pageNumber;
    private int pageSize;
    private List<Provider> dentalProviderList;

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public List<Provider> getDentalProviderList() {
        return dentalProviderList;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalNoOfResults() {
        return totalNoOfResults;
    }
}
