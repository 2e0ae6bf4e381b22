package com.fenrimex.android.network.models.response.insurances;

import org.parceler.Parcel;

/**
 * A cost row of a plan: what is charged (title) and the amount as shown (cost).
 */
@Parcel
public class Cost {
    private String title;
    private String cost;

    public Cost() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
