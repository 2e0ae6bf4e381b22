package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

/**
 * The parcel form in EvribexVo$$Parcelable rebuilds this object through the eight-argument
 * constructor. A new field must be added to that class's write order, its read order and this
 * constructor together.
 */
@Parcel
public class EvribexVo implements DbMarker {
    private Integer evribexId;
    private String category;
    private String startDate;
    private String endDate;
    private String oeStartDate;
    private String oeEndDate;
    private String planYear;
    private String subject;

    public EvribexVo() {
    }

    public String getCategory() {
        return category;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getEvribexId() {
        return evribexId;
    }

    public String getOeEndDate() {
        return oeEndDate;
    }

    public String getOeStartDate() {
        return oeStartDate;
    }

    public String getPlanYear() {
        return planYear;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEvribexId(Integer evribexId) {
        this.evribexId = evribexId;
    }

    public void setOeEndDate(String oeEndDate) {
        this.oeEndDate = oeEndDate;
    }

    public void setOeStartDate(String oeStartDate) {
        this.oeStartDate = oeStartDate;
    }

    public void setPlanYear(String planYear) {
        this.planYear = planYear;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The parameter order must match the order EvribexVo$$Parcelable.read passes its locals.
     * Swapping two String parameters still compiles, but those values come back swapped after a
     * parcel round trip.
     */
    public EvribexVo(Integer evribexId, String category, String startDate, String endDate, String oeStartDate, String oeEndDate, String planYear, String subject) {
        this.evribexId = evribexId;
        this.category = category;
        this.startDate = startDate;
        this.endDate = endDate;
        this.oeStartDate = oeStartDate;
        this.oeEndDate = oeEndDate;
        this.planYear = planYear;
        this.subject = subject;
    }
}
