/*
 * Carries three file paths for previewing an ID card: the digital card, the back and the front.
 * The @Parcel annotation marks it for its generated wrapper. That wrapper writes the getters'
 * values and rebuilds the object through the three-argument constructor, so the constructor's
 * argument order is part of the parcel format.
 */
package com.fenrimex.android.ui.idcards;

import org.parceler.Parcel;

@Parcel
public class PreviewIdCardPaths {

    private String digitalIdCardPath;
    private String backOfTheCardPath;
    private String frontOfTheCardPath;

    public PreviewIdCardPaths(String digitalIdCardPath, String backOfTheCardPath, String frontOfTheCardPath) {
        this.digitalIdCardPath = digitalIdCardPath;
        this.backOfTheCardPath = backOfTheCardPath;
        this.frontOfTheCardPath = frontOfTheCardPath;
    }

    public String getBackOfTheCardPath() {
        return backOfTheCardPath;
    }

    public String getDigitalIdCardPath() {
        return digitalIdCardPath;
    }

    public String getFrontOfTheCardPath() {
        return frontOfTheCardPath;
    }

    public void setBackOfTheCardPath(String backOfTheCardPath) {
        this.backOfTheCardPath = backOfTheCardPath;
    }

    public void setDigitalIdCardPath(String digitalIdCardPath) {
        this.digitalIdCardPath = digitalIdCardPath;
    }

    public void setFrontOfTheCardPath(String frontOfTheCardPath) {
        this.frontOfTheCardPath = frontOfTheCardPath;
    }

}
