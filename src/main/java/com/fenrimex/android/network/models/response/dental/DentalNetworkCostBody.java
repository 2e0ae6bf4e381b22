/*
 * Holds two string values, max and spent, which are set through the constructor or the setters and
 * read through the getters. The $$Parcelable wrapper rebuilds it with the two-argument
 * constructor.
 */
package com.fenrimex.android.network.models.response.dental;

import org.parceler.Parcel;

@Parcel
public class DentalNetworkCostBody {
    private String max;
    private String spent;

    public DentalNetworkCostBody(String max, String spent) {
        this.max = max;
        this.spent = spent;
    }

    public String getMax() {
        return max;
    }

    public String getSpent() {
        return spent;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setSpent(String spent) {
        this.spent = spent;
    }
}
