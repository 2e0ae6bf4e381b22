/*
 * Describes one benefit entry: its id, name, type, year and plan year, a from and to date kept as
 * strings, a secondary-insurance flag, and lists of DependentType and ServiceType entries, all
 * exposed read-only through getters.
 */
package com.fenrimex.android.network.models.response.claims;

import java.util.List;

public class ClaimBenefits {

    private String benefitFromdate;
    private String benefitId;
    private String benefitName;
    private String benefitTodate;
    private String benefitType;
    private String benefitYear;
    private List<DependentType> dependents;
    private String planyear;
    private boolean secondaryinsrequired;
    private List<ServiceType> servicetypes;

    public String getBenefitFromdate() {
        return benefitFromdate;
    }

    public String getBenefitId() {
        return benefitId;
    }

    public String getBenefitName() {
        return benefitName;
    }

    public String getBenefitTodate() {
        return benefitTodate;
    }

    public String getBenefitYear() {
        return benefitYear;
    }

    /**
     * The getter is spelled getBenefittype with a lowercase t, while the field is benefitType;
     * callers must use this spelling.
     */
    public String getBenefittype() {
        return benefitType;
    }

    public List<DependentType> getDependents() {
        return dependents;
    }

    public String getPlanyear() {
        return planyear;
    }

    public boolean getSecondaryinsrequired() {
        return secondaryinsrequired;
    }

    public List<ServiceType> getServicetypes() {
        return servicetypes;
    }
}
