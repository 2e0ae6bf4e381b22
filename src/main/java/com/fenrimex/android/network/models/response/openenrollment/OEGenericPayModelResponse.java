/*
 * Holds one open enrollment pay entry as eleven strings plus a list of cost labels, and turns the
 * strings into a Detail when a type is present.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.text.TextUtils;

import com.fenrimex.android.network.models.response.insurances.Detail;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OEGenericPayModelResponse {

    private String type;
    private String max;
    private String spent;
    private String inNet;
    private String detailIn;
    private String cost;
    private String detailCost;
    private String outOfNet;
    private String detailOn;
    private String value;
    private String detailValue;
    private List<OEMDVLabelModelResponse> costDetailsArray;

    public List<OEMDVLabelModelResponse> getCostDetailsArray() {
        return costDetailsArray;
    }
    
    /**
     * Returns null when type is null or empty. Otherwise it passes cost and detailCost last, after
     * detailValue, so this order must match Detail's constructor.
     */
    public Detail getOEDetailObject() {
        if (!TextUtils.isEmpty(type))
        return new Detail(type, max, spent, inNet, detailIn, outOfNet, detailOn, value, detailValue,
                cost, detailCost);
        else {
            return null;
        }
    }

}
