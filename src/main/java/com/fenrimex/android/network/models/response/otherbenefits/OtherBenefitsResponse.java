package com.fenrimex.android.network.models.response.otherbenefits;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * The other-benefits response as cached in the database: the benefit list, each keyed by its
 * sub-category id.
 */
public class OtherBenefitsResponse {
    private List<Benefit> benefits;

    /**
     * Null or empty input returns null.
     */
    public static OtherBenefitsResponse fromJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, OtherBenefitsResponse.class);
    }

    public List<Benefit> getBenefits() {
        return benefits;
    }
}
