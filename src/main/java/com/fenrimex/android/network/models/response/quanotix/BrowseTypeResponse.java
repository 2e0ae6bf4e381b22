/*
 * Holds one int browse type, which stays 0 until set or read in.
 */
package com.fenrimex.android.network.models.response.quanotix;

public class BrowseTypeResponse {

    private int browseType;

    public int getBrowseType() {
        return browseType;
    }

    public void setBrowseType(int browseType) {
        this.browseType = browseType;
    }
}
