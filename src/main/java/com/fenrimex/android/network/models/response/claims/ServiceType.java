package com.fenrimex.android.network.models.response.claims;

/**
 * A service type of a claimable benefit (ClaimBenefits.getServicetypes): its name, shown in the
 * service-type spinner, and the id sent with a claim.
 */
public class ServiceType {

    private String name;
    private String servicetypeid;

    public String getName() {
        return name;
    }

    public String getServicetypeid() {
        return servicetypeid;
    }
}
