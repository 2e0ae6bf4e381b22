/*
 * Holds one record of a numeric id, a banner text, a future-enrollments flag and a categoryIdFK
 * value, as plain getters and setters with no checks. All values are boxed, so each may be null,
 * and the id-only constructor leaves the other three null.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

public class FutureEnrollments implements DbMarker {
    private Long id;
    private String bannerText;
    private Boolean hasFutureEnrollments;
    private Long categoryIdFK;

    public FutureEnrollments() {
    }

    public String getBannerText() {
        return bannerText;
    }

    public Long getCategoryIdFK() {
        return categoryIdFK;
    }

    public Boolean getHasFutureEnrollments() {
        return hasFutureEnrollments;
    }

    public Long getId() {
        return id;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public void setCategoryIdFK(Long categoryIdFK) {
        this.categoryIdFK = categoryIdFK;
    }

    public void setHasFutureEnrollments(Boolean hasFutureEnrollments) {
        this.hasFutureEnrollments = hasFutureEnrollments;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public FutureEnrollments(Long id) {
        this.id = id;
    }

    /**
     * Takes values in field order: id, bannerText, hasFutureEnrollments, then categoryIdFK.
     */
    public FutureEnrollments(Long id, String bannerText, Boolean hasFutureEnrollments, Long categoryIdFK) {
        this.id = id;
        this.bannerText = bannerText;
        this.hasFutureEnrollments = hasFutureEnrollments;
        this.categoryIdFK = categoryIdFK;
    }

}
