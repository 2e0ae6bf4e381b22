/*
 * Holds three copay text values with accessors and is parcelled by GeoBlueIDCopay$$Parcelable.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class GeoBlueIDCopay implements Cloneable {
    private String withInNetworkInsideUs;
    private String outOfNetworkInsideUs;
    private String outsideUs;

    public String getOutOfNetworkInsideUs() {
        return outOfNetworkInsideUs;
    }

    public String getOutsideUs() {
        return outsideUs;
    }

    public String getWithInNetworkInsideUs() {
        return withInNetworkInsideUs;
    }

    public void setOutOfNetworkInsideUs(String outOfNetworkInsideUs) {
        this.outOfNetworkInsideUs = outOfNetworkInsideUs;
    }

    public void setOutsideUs(String outsideUs) {
        this.outsideUs = outsideUs;
    }

    public void setWithInNetworkInsideUs(String withInNetworkInsideUs) {
        this.withInNetworkInsideUs = withInNetworkInsideUs;
    }

    /**
     * super.clone copies all three fields, and the set calls put the same String references back.
     * Since strings are immutable, a setter called on either object later leaves the other
     * unchanged.
     */
    @Override
    public final GeoBlueIDCopay clone() throws CloneNotSupportedException {
        GeoBlueIDCopay geoBlueIDCopay = (GeoBlueIDCopay) super.clone();

        geoBlueIDCopay.setWithInNetworkInsideUs(geoBlueIDCopay.getWithInNetworkInsideUs());
        geoBlueIDCopay.setOutOfNetworkInsideUs(geoBlueIDCopay.getOutOfNetworkInsideUs());
        geoBlueIDCopay.setOutsideUs(geoBlueIDCopay.getOutsideUs());

        return geoBlueIDCopay;
    }
}
