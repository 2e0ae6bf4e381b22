/*
 * Holds a three-state future-enrollment flag (true, false, or null when absent) and a banner text,
 * parcelled by FutureEnrollment$$Parcelable.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class FutureEnrollment implements Cloneable {
    /**
     * A boxed Boolean, so it can be null; unboxing it into a boolean without a null check throws
     * NullPointerException.
     */
    private Boolean hasFutureEnrollments;
    private String bannerText;

    public String getBannerText() {
        return bannerText;
    }

    public Boolean getHasFutureEnrollments() {
        return hasFutureEnrollments;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public void setHasFutureEnrollments(Boolean hasFutureEnrollments) {
        this.hasFutureEnrollments = hasFutureEnrollments;
    }

    /**
     * super.clone copies both fields, and the set calls write the same references back, so the
     * copy shares an immutable Boolean and String with the original.
     */
    @Override
    public final FutureEnrollment clone() throws CloneNotSupportedException {
        FutureEnrollment futureEnrollment = (FutureEnrollment) super.clone();

        futureEnrollment.setHasFutureEnrollments(futureEnrollment.getHasFutureEnrollments());
        futureEnrollment.setBannerText(futureEnrollment.getBannerText());

        return futureEnrollment;
    }
}
