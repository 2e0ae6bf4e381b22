/*
 * Wraps a list of ClaimVo records; @SerializedName binds the field to the JSON key "claims" for
 * Gson.
 */
package com.fenrimex.android.network.models.response.claims;

import com.fenrimex.android.db.greendao.models.ClaimVo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClaimsHistoryResponse {

    @SerializedName("claims")
    private List<ClaimVo> claims;

    public List<ClaimVo> getClaims() {
        return claims;
    }
}
