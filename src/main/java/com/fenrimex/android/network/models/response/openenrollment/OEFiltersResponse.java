/*
 * Holds four nullable strings with getters and setters and no other logic. It is marked for
 * Parceler, and its wrapper parcels the fields in the order EE, EF, ES, EC.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import org.parceler.Parcel;

@Parcel
public class OEFiltersResponse {
    /**
     * There is no constructor, so every field starts null until it is set.
     */
    private String EC;
    private String EE;
    private String EF;
    private String ES;

    public String getEC() {
        return EC;
    }

    public String getEE() {
        return EE;
    }

    public String getEF() {
        return EF;
    }

    public String getES() {
        return ES;
    }

    public void setEC(final String EC) {
        this.EC = EC;
    }

    public void setEE(final String EE) {
        this.EE = EE;
    }

    public void setEF(final String EF) {
        this.EF = EF;
    }

    public void setES(final String ES) {
        this.ES = ES;
    }
}
