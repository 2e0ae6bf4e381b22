/*
 * A claim record that Gson can fill from JSON and that Parceler can pass between Android
 * components through ClaimVo$$Parcelable. Dates are kept as strings and are formatted or parsed
 * only through DateUtils. Two methods build a "label: dates" line from the service dates, and they
 * differ only in the string resource used as the label. The natural order puts the most recently
 * submitted claims first.
 */
package com.fenrimex.android.db.greendao.models;

import android.text.TextUtils;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.UiUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class ClaimVo implements Comparable<ClaimVo>, DbMarker {

    /**
     * Gson maps the JSON key claimId to this field. The other fields rely on their own names.
     */
    @SerializedName("claimId")
    private Long claimId;
    private String provider;
    private String benefitName;
    private String benefitType;
    private String serviceType;
    /**
     * This is boxed so that it can be null. Here and for claimId and planTypeId, the parcel format
     * writes a presence flag first.
     */
    private Double serviceCost;
    private Integer planTypeId;
    private String status;
    /**
     * The date strings are passed to DateUtils.formatIsoDateDayMonthYear and parseIsoToMillis.
     */
    private String submittedDate;
    private String claimProcessDate;
    private String beginServiceDate;
    private String endServiceDate;

    public ClaimVo() {
    }

    /**
     * Example: with both dates present the result is "label: B, E". With only the begin date it is
     * "label: B". With neither date it is "label: " with nothing after it. Here B and E stand for
     * the formatted dates.
     */
    public String createServiceDatesStr() {
        String datesStr = "";

        // TextUtils.isEmpty treats both null and "" as absent, so a null date never reaches the
        // formatter.
        if (!TextUtils.isEmpty(getBeginServiceDate()) && !TextUtils.isEmpty(getEndServiceDate())) {
            datesStr = String.format(Locale.getDefault(), "%s, %s",
                    DateUtils.formatIsoDateDayMonthYear(getBeginServiceDate()),
                    DateUtils.formatIsoDateDayMonthYear(getEndServiceDate()));
        } else if (!TextUtils.isEmpty(getBeginServiceDate())) {
            datesStr = String.format(Locale.getDefault(), "%s",
                    DateUtils.formatIsoDateDayMonthYear(getBeginServiceDate()));
        } else if (!TextUtils.isEmpty(getEndServiceDate())) {
            datesStr = String.format(Locale.getDefault(), "%s",
                    DateUtils.formatIsoDateDayMonthYear(getEndServiceDate()));
        }

        return String.format(Locale.getDefault(), "%s: %s", UiUtils.getAppString(R.string.service_date_label), datesStr);
    }


    // same as createServiceDatesStr, but labelled with the placeholder string
    public String createServiceDatesStrV2() {
        String datesStr = "";

        if (!TextUtils.isEmpty(getBeginServiceDate()) && !TextUtils.isEmpty(getEndServiceDate())) {
            datesStr = String.format(Locale.getDefault(), "%s, %s",
                    DateUtils.formatIsoDateDayMonthYear(getBeginServiceDate()),
                    DateUtils.formatIsoDateDayMonthYear(getEndServiceDate()));
        } else if (!TextUtils.isEmpty(getBeginServiceDate())) {
            datesStr = String.format(Locale.getDefault(), "%s",
                    DateUtils.formatIsoDateDayMonthYear(getBeginServiceDate()));
        } else if (!TextUtils.isEmpty(getEndServiceDate())) {
            datesStr = String.format(Locale.getDefault(), "%s",
                    DateUtils.formatIsoDateDayMonthYear(getEndServiceDate()));
        }

        return String.format(Locale.getDefault(), "%s: %s",
                UiUtils.getAppString(R.string.service_date_placelhoder_label),
                datesStr);
    }

    public String getBeginServiceDate() {
        return beginServiceDate;
    }

    public String getBenefitName() {
        return benefitName;
    }

    public String getBenefitType() {
        return benefitType;
    }

    public Long getClaimId() {
        return claimId;
    }

    public String getClaimProcessDate() {
        return claimProcessDate;
    }

    public String getEndServiceDate() {
        return endServiceDate;
    }

    public Integer getPlanTypeId() {
        return planTypeId;
    }

    public String getProvider() {
        return provider;
    }

    public Double getServiceCost() {
        return serviceCost;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    public void setBeginServiceDate(String beginServiceDate) {
        this.beginServiceDate = beginServiceDate;
    }

    public void setBenefitName(String benefitName) {
        this.benefitName = benefitName;
    }

    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    public void setClaimId(Long claimId) {
        this.claimId = claimId;
    }

    public void setClaimProcessDate(String claimProcessDate) {
        this.claimProcessDate = claimProcessDate;
    }

    public void setEndServiceDate(String endServiceDate) {
        this.endServiceDate = endServiceDate;
    }

    public void setPlanTypeId(Integer planTypeId) {
        this.planTypeId = planTypeId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setServiceCost(Double serviceCost) {
        this.serviceCost = serviceCost;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public ClaimVo(Long claimId) {
        this.claimId = claimId;
    }

    /**
     * ClaimVo$$Parcelable calls this constructor with the values read from the parcel. Reordering
     * the parameters would put values into the wrong fields.
     */
    public ClaimVo(Long claimId, String provider, String benefitName, String benefitType, String serviceType,
                   Double serviceCost, Integer planTypeId, String status, String submittedDate, String claimProcessDate,
                   String beginServiceDate, String endServiceDate) {
        this.claimId = claimId;
        this.provider = provider;
        this.benefitName = benefitName;
        this.benefitType = benefitType;
        this.serviceType = serviceType;
        this.serviceCost = serviceCost;
        this.planTypeId = planTypeId;
        this.status = status;
        this.submittedDate = submittedDate;
        this.claimProcessDate = claimProcessDate;
        this.beginServiceDate = beginServiceDate;
        this.endServiceDate = endServiceDate;
    }

    // newest submitted claims first
    @Override
    public int compareTo(ClaimVo o) {
        // The result depends entirely on what DateUtils.parseIsoToMillis returns for each
        // submitted date.
        long left = DateUtils.parseIsoToMillis(getSubmittedDate());
        long right = DateUtils.parseIsoToMillis(o.getSubmittedDate());

        // The arguments are reversed to give descending order. Example: this claim at 1000 ms and
        // the other at 2000 ms gives Long.compare(2000, 1000) = 1, so this older claim sorts after
        // the other one.
        return Long.compare(right, left);
    }

}
