/*
 * Holds an old and a new app experience integer and can render itself as JSON.
 */
package com.fenrimex.android.network.models.response.insurances;

import com.google.gson.Gson;

public class AppExperienceDetail {

    private int oldAppExperienceValue;

    private int newAppExperienceValue;

    public int getNewAppExperienceValue() {
        return newAppExperienceValue;
    }

    public int getOldAppExperienceValue() {
        return oldAppExperienceValue;
    }

    public void setNewAppExperienceValue(int newAppExperienceValue) {
        this.newAppExperienceValue = newAppExperienceValue;
    }

    public void setOldAppExperienceValue(int oldAppExperienceValue) {
        this.oldAppExperienceValue = oldAppExperienceValue;
    }

    /**
     * Builds a new Gson on each call and serializes both ints under their field names, so old 3
     * and new 5 give oldAppExperienceValue 3 and newAppExperienceValue 5; values never set appear
     * as 0.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
