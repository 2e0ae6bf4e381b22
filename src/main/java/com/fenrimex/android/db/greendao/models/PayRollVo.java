/*
 * Holds seven nullable Double values, three strings and a list of PayCheckDeductionObject entries,
 * and is parceled through PayRollVo$$Parcelable. Getters and setters store and return values
 * unchanged. compareTo orders records by their parsed pay date, newest first, and parses the
 * stored strings with DateUtils on every call.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject;
import com.fenrimex.android.utils.DateUtils;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PayRollVo implements DbMarker, Comparable<PayRollVo> {
    private Double takeHome;
    private Double grossPay;
    private Double yearToDateGross;
    private Double federalIncomeTax;
    private Double hours;
    private String startDate;
    private String payDate;
    private String endDate;
    private Double totalDeductions;
    private Double _401K;
    /**
     * The getter and setter pass this same list reference in and out, so a caller that changes the
     * list changes this object.
     */
    private List<PayCheckDeductionObject> deductions;

    /**
     * The parcel wrapper does not use this constructor. It builds instances through the all-fields
     * constructor instead.
     */
    public PayRollVo() {
    }

    public List<PayCheckDeductionObject> getDeductions() {
        return deductions;
    }

    public String getEndDate() {
        return endDate;
    }

    public Double getFederalIncomeTax() {
        return federalIncomeTax;
    }

    public Double getGrossPay() {
        return grossPay;
    }

    public Double getHours() {
        return hours;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public Double getTakeHome() {
        return takeHome;
    }

    public Double getTotalDeductions() {
        return totalDeductions;
    }

    public Double getYearToDateGross() {
        return yearToDateGross;
    }

    public Double get_401K() {
        return _401K;
    }

    public void setDeductions(List<PayCheckDeductionObject> deductions) {
        this.deductions = deductions;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFederalIncomeTax(Double federalIncomeTax) {
        this.federalIncomeTax = federalIncomeTax;
    }

    public void setGrossPay(Double grossPay) {
        this.grossPay = grossPay;
    }

    public void setHours(Double hours) {
        this.hours = hours;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTakeHome(Double takeHome) {
        this.takeHome = takeHome;
    }

    public void setTotalDeductions(Double totalDeductions) {
        this.totalDeductions = totalDeductions;
    }

    public void setYearToDateGross(Double yearToDateGross) {
        this.yearToDateGross = yearToDateGross;
    }

    public void set_401K(Double k401K) {
        this._401K = k401K;
    }

    /**
     * PayRollVo$$Parcelable.read passes parcel values into this constructor in parameter order.
     * Reordering parameters without changing write puts values into the wrong fields, and swapping
     * two Double parameters still compiles.
     */
    public PayRollVo(Double takeHome, Double grossPay, Double yearToDateGross,
                     Double federalIncomeTax, Double hours, String startDate,
                     String payDate, String endDate, Double totalDeductions,
                     Double _401K, List<PayCheckDeductionObject> deductions) {
        this.takeHome = takeHome;
        this.grossPay = grossPay;
        this.yearToDateGross = yearToDateGross;
        this.federalIncomeTax = federalIncomeTax;
        this.hours = hours;
        this.startDate = startDate;
        this.payDate = payDate;
        this.endDate = endDate;
        this.totalDeductions = totalDeductions;
        this._401K = _401K;
        this.deductions = deductions;
    }

    @Override
    public int compareTo(PayRollVo o) {
        // parseDate is called twice for each side. When it gives null, the time stays null here
        // and falls back to 0 below.
        Long payoutDateNo = DateUtils.parseDate(o.getPayDate()) != null ?
                DateUtils.parseDate(o.getPayDate()).getTime() :
                null;
        Long date = DateUtils.parseDate(this.getPayDate()) != null ?
                DateUtils.parseDate(this.getPayDate()).getTime() :
                null;

        // A missing time counts as 0, the epoch, so records without a usable pay date sort after
        // any record with a later date.
        if (payoutDateNo == null) payoutDateNo = 0l;
        if (date == null) date = 0l;

        // The arguments are other then this, which gives descending order. For example, this at
        // 2000 ms and other at 1000 ms gives compare(1000, 2000) = -1, so this sorts first.
        return Long.compare(payoutDateNo, date);
    }
}
