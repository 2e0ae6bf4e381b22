/*
 * Holds the same six string fields as InOn but as a separate Parceler type with its own wrapper.
 * The empty constructor leaves every field null, and getters and setters give direct access to
 * each field.
 */
package com.fenrimex.android.network.models.response.insurances;

import org.parceler.Parcel;

@Parcel
public class InOnType2 {
    public InOnType2() {
    }

    public String getDetailIn() {
        return detailIn;
    }

    public String getDetailOut() {
        return detailOut;
    }

    public String getDetails() {
        return details;
    }

    public String getInNet() {
        return inNet;
    }

    public String getOutOfNet() {
        return outOfNet;
    }

    public String getTitle() {
        return title;
    }

    public void setDetailIn(String detailIn) {
        this.detailIn = detailIn;
    }

    public void setDetailOut(String detailOut) {
        this.detailOut = detailOut;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setInNet(String inNet) {
        this.inNet = inNet;
    }

    public void setOutOfNet(String outOfNet) {
        this.outOfNet = outOfNet;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Used by the InOnType2 wrapper's read. Because every parameter is a String, swapping two
     * still compiles but stores values in the wrong fields, so keep the order title, details,
     * inNet, detailIn, outOfNet, detailOut.
     */
    public InOnType2(String title, String details, String inNet, String detailIn, String outOfNet, String detailOut) {
        this.title = title;
        this.details = details;
        this.inNet = inNet;
        this.detailIn = detailIn;
        this.outOfNet = outOfNet;
        this.detailOut = detailOut;
    }

    private String title;
    private String details;
    private String inNet;
    private String detailIn;
    private String outOfNet;
    private String detailOut;
}
