package com.fenrimex.android.network.models.response.claims;

/**
 * Answer to a claim submission; a claim id means the claim was accepted.
 */
public class CreateClaimsResponse {
    private String claimId;

    public String getClaimId() {
        return claimId;
    }
}
