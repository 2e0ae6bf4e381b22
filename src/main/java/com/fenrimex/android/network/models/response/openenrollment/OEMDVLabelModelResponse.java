/*
 * One cost label: a name, a frequency, a cost value string and a map of string pairs. Each field
 * is set through a setter, and the parcel reader calls the setters one at a time.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import java.util.HashMap;

import org.parceler.Parcel;

@Parcel
public class OEMDVLabelModelResponse {

    /**
     * Declared as HashMap rather than Map, so the parcel reader rebuilds it as a HashMap and
     * callers get that type back.
     */
    private HashMap<String, String> oeCostObj;
    private String labelName;
    private String oeFrequency;
    private String oeCostVal;

    public String getLabelName() {
        return labelName;
    }

    public HashMap<String, String> getOeCostObj() {
        return oeCostObj;
    }

    public String getOeCostVal() {
        return oeCostVal;
    }

    public String getOeFrequency() {
        return oeFrequency;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setOeCostObj(HashMap<String, String> oeCostObj) {
        this.oeCostObj = oeCostObj;
    }

    public void setOeCostVal(String oeCostVal) {
        this.oeCostVal = oeCostVal;
    }

    public void setOeFrequency(String oeFrequency) {
        this.oeFrequency = oeFrequency;
    }

}
