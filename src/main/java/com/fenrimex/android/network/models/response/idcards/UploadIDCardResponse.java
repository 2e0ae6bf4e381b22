/*
 * Holds one id card URL, readable through a getter; the class has no setter.
 */
package com.fenrimex.android.network.models.response.idcards;

public class UploadIDCardResponse {

    private String idCardUrl;

    public String getIdCardUrl() {
        return idCardUrl;
    }
}
