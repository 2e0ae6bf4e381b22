/*
 * Carries a list of provider type entries, each with a code and a name, all read-only.
 */
package com.fenrimex.android.network.models.response.provider;

import java.util.List;

public class DoctorTypesResponse {

    private List<DoctorType> providerTypeCode;

    public List<DoctorType> getProviderTypeCode() {
        return providerTypeCode;
    }

    /**
     * DoctorType is a non-static inner class, so each instance is tied to an enclosing
     * DoctorTypesResponse and can only be created with one.
     */
    public class DoctorType{
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
