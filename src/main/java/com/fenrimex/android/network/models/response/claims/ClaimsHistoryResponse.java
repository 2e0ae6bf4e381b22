package com.fenrimex.android.network.models.response.claims;

import com.fenrimex.android.db.greendao.models.ClaimVo;

import json.JsonFieldName;

import java.util.List;

public class ClaimsHistoryResponse {

    /**
     * The JSON key "claims" maps straight onto ClaimVo entities.
     */
    @JsonFieldName("claims")
    private List<ClaimVo> claims;

    public List<ClaimVo> getClaims() {
        return claims;
    }
}
