package com.fenrimex.android.network.models.response.insurances;

import org.parceler.Parcel;

/**
 * Front of a plan tile: its title and logo URL.
 */
@Parcel
public class FrontView {
    private String title;
    private String logo;

    public FrontView() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
