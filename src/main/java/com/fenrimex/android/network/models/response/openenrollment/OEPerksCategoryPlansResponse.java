/*
 * Perk category with a title, a list of perk details and an optional order weight. The parcel
 * reader builds it through the constructor, and the setters can replace each field later.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OEPerksCategoryPlansResponse {

    private String title;
    private List<OEPerksDetailResponse> perks;
    /**
     * Boxed so that it can be null; the parcel writer encodes null as -1 and a value as 1 followed
     * by the number.
     */
    private Integer orderWeight;

    public OEPerksCategoryPlansResponse(String title,
                                        List<OEPerksDetailResponse> perks, Integer orderWeight) {
        this.title = title;
        this.perks = perks;
        this.orderWeight = orderWeight;
    }

    public Integer getOrderWeight() {
        return orderWeight;
    }

    public List<OEPerksDetailResponse> getPerks() {
        return perks;
    }

    public String getTitle() {
        return title;
    }

    public void setOrderWeight(Integer orderWeight) {
        this.orderWeight = orderWeight;
    }

    public void setPerks(List<OEPerksDetailResponse> perks) {
        this.perks = perks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
