/*
 * Holds the within-US and outside-US phone number strings, which the parcel wrapper writes and
 * restores through these getters and setters.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class GeoBlueIDPhoneNumbers implements Cloneable {
    private String outsideUs;
    private String withinUs;

    public String getOutsideUs() {
        return outsideUs;
    }

    public String getWithinUs() {
        return withinUs;
    }

    public void setOutsideUs(String outsideUs) {
        this.outsideUs = outsideUs;
    }

    public void setWithinUs(String withinUs) {
        this.withinUs = withinUs;
    }

    /**
     * super.clone copies each field; the setters then assign each field the value it already
     * holds, so both objects share the same immutable Strings.
     */
    @Override
    public final GeoBlueIDPhoneNumbers clone() throws CloneNotSupportedException {
        GeoBlueIDPhoneNumbers cloned = (GeoBlueIDPhoneNumbers) super.clone();
        cloned.setOutsideUs(cloned.getOutsideUs());
        cloned.setWithinUs(cloned.getWithinUs());
        return cloned;
    }
}
