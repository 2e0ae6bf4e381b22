/*
 * Holds a plan name and a list of Speciality items, each returned unchanged by its getter; no code
 * here assigns either field.
 */
package com.fenrimex.android.network.models.response.speciality;

import java.util.List;

public class SpecialitiesResponse {

    private String planName;
    private List<Speciality> specialities;

    public String getPlanName() {
        return planName;
    }

    public List<Speciality> getSpecialities() {
        return specialities;
    }
}
