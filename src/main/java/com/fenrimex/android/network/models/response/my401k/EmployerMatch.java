/*
 * Parceler bean holding one string key, which EmployerMatch$$Parcelable sets through the setter
 * when it unparcels.
 */
package com.fenrimex.android.network.models.response.my401k;

import org.parceler.Parcel;

@Parcel
public class EmployerMatch {
    private String employerMatchKey;

    public String getEmployerMatchKey() {
        return employerMatchKey;
    }

    public void setEmployerMatchKey(String employerMatchKey) {
        this.employerMatchKey = employerMatchKey;
    }
}
