/*
 * Pairs a contactId with one response kept as a single unparsed string; the class only stores and
 * returns the two values.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

public class OEDataResponseVo implements DbMarker {
    private String contactId;

    private String oeDataResponse;

    /**
     * Leaves oeDataResponse null; the no-arg constructor leaves both fields null.
     */
    public OEDataResponseVo(String contactId) {
        this.contactId = contactId;
    }

    public OEDataResponseVo(String contactId, String oeDataResponse) {
        this.contactId = contactId;
        this.oeDataResponse = oeDataResponse;
    }

    public OEDataResponseVo() {
    }

    public String getContactId() {
        return this.contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getOeDataResponse() {
        return this.oeDataResponse;
    }

    public void setOeDataResponse(String oeDataResponse) {
        this.oeDataResponse = oeDataResponse;
    }
}
