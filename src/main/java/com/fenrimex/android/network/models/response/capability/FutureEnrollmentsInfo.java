/*
 * Holds banner text and a boxed Boolean flag that can be null. Unboxing a null result throws
 * NullPointerException.
 */
package com.fenrimex.android.network.models.response.capability;

public class FutureEnrollmentsInfo {
    private String bannerText;
    private Boolean hasFutureEnrollments;

    public String getBannerText() {
        return bannerText;
    }

    public Boolean getHasFutureEnrollments() {
        return hasFutureEnrollments;
    }
}
