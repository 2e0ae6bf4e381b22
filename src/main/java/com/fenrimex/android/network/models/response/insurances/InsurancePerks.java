/*
 * Holds a perk's type string and an applicability flag, both read-only through getters.
 */
package com.fenrimex.android.network.models.response.insurances;

public class InsurancePerks {
    private String type;
    private boolean isApplicable;

    public String getType() {
        return type;
    }

    public boolean isApplicable() {
        return isApplicable;
    }
}
