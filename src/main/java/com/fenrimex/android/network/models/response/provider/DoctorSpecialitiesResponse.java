/*
 * Carries a list of specialities together with two flags that govern how they may be selected. All
 * three values have both getters and setters. The two flags are primitives, so they read false
 * when never set.
 */
package com.fenrimex.android.network.models.response.provider;

import java.util.List;

public class DoctorSpecialitiesResponse {


    /**
     * The element type is written out in full because it lives in the speciality package rather
     * than in this one.
     */
    private List<com.fenrimex.android.network.models.response.speciality.Speciality> specialities;
    private boolean specialtySelectionAllowed;
    /**
     * The field keeps the is prefix while its accessors are isCategorySelectOnly and
     * setCategorySelectOnly, so anything that maps by field name sees the name
     * isCategorySelectOnly.
     */
    private boolean isCategorySelectOnly;

    public List<com.fenrimex.android.network.models.response.speciality.Speciality> getSpecialities() {
        return specialities;
    }

    public boolean isCategorySelectOnly() {
        return isCategorySelectOnly;
    }

    public boolean isSpecialtySelectionAllowed() {
        return specialtySelectionAllowed;
    }

    /**
     * Assigns the is-prefixed field; the parameter name drops the prefix.
     */
    public void setCategorySelectOnly(boolean categorySelectOnly) {
        isCategorySelectOnly = categorySelectOnly;
    }

    public void setSpecialities(List<com.fenrimex.android.network.models.response.speciality.Speciality> specialities) {
        this.specialities = specialities;
    }

    public void setSpecialtySelectionAllowed(boolean specialtySelectionAllowed) {
        this.specialtySelectionAllowed = specialtySelectionAllowed;
    }
}
