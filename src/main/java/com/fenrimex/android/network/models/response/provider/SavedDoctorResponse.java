/*
 * Carries the list of saved provider records, with a no-argument constructor and a getter and
 * setter for the list.
 */
package com.fenrimex.android.network.models.response.provider;

import com.fenrimex.android.db.greendao.models.Provider;

import java.util.List;

public class SavedDoctorResponse {


    /**
     * Package-private, so code in the same package can assign it directly as well as through
     * setSavedDoctors.
     */
    List<Provider> savedDoctors;


    public SavedDoctorResponse() {
    }

    public List<Provider> getSavedDoctors() {
        return savedDoctors;
    }


    public void setSavedDoctors(List<Provider> savedDoctors) {
        this.savedDoctors = savedDoctors;
    }


}
