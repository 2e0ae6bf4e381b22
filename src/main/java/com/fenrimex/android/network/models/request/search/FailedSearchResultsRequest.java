package com.fenrimex.android.network.models.request.search;

/**
 * Records a search text for which nothing matched.
 */
public class FailedSearchResultsRequest {
    private String searchText;

    public FailedSearchResultsRequest(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
