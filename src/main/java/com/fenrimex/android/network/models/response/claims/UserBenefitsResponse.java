package com.fenrimex.android.network.models.response.claims;

import java.util.List;

/**
 * Wraps the list of ClaimBenefits entries returned in a benefits response.
 */
public class UserBenefitsResponse {

    private List<ClaimBenefits> benefits;

    public List<ClaimBenefits> getBenefits() {
        return benefits;
    }
}
