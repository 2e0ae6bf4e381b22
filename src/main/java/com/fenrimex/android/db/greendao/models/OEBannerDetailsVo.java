/*
 * Holds banner and footer details for one contact: the openEnrollmentsFlag switch, two banner text
 * lines, a benefit booklet title and URL, and footer year, text, date and type fields. The class
 * has no behaviour beyond its constructors and plain getters and setters. Every field is a
 * reference type, so any of them may be null, and nothing here checks or parses the values.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

/**
 * Unlike NotificationVo it is not marked for parcelling; it only implements DbMarker.
 */
public class OEBannerDetailsVo implements DbMarker {

    private String contactId;

    /**
     * Boxed Boolean, so three states are possible: true, false, or null when never set.
     */
    private Boolean openEnrollmentsFlag;

    private String oeBannerText1;

    private String oeBannerText2;

    private String oeBenefitBookletTitle;

    private String oeBenefitBookletURL;

    /**
     * Boxed Integer; null when no year was supplied, which is distinct from 0.
     */
    private Integer oeFooterYear;

    private String oeFooterText1;

    /**
     * Kept as an unparsed string; no date handling happens in this class.
     */
    private String oeFooterDate;

    private String oeFooterText2;

    private String oeFooterType;

    private String oeFooterTextType;


    /**
     * Sets only contactId, leaving every other field null.
     */
    public OEBannerDetailsVo(String contactId) {
        this.contactId = contactId;
    }


    /**
     * Assigns each argument to the field of the same name.
     */
    public OEBannerDetailsVo(String contactId, Boolean openEnrollmentsFlag, String oeBannerText1, String oeBannerText2, String oeBenefitBookletTitle, String oeBenefitBookletURL, Integer oeFooterYear, String oeFooterText1, String oeFooterDate, String oeFooterText2, String oeFooterType, String oeFooterTextType) {
        this.contactId = contactId;
        this.openEnrollmentsFlag = openEnrollmentsFlag;
        this.oeBannerText1 = oeBannerText1;
        this.oeBannerText2 = oeBannerText2;
        this.oeBenefitBookletTitle = oeBenefitBookletTitle;
        this.oeBenefitBookletURL = oeBenefitBookletURL;
        this.oeFooterYear = oeFooterYear;
        this.oeFooterText1 = oeFooterText1;
        this.oeFooterDate = oeFooterDate;
        this.oeFooterText2 = oeFooterText2;
        this.oeFooterType = oeFooterType;
        this.oeFooterTextType = oeFooterTextType;
    }


    /**
     * Leaves every field null, contactId included.
     */
    public OEBannerDetailsVo() {
    }


    public String getContactId() {
        return this.contactId;
    }


    public String getOeBannerText1() {
        return this.oeBannerText1;
    }


    public String getOeBannerText2() {
        return this.oeBannerText2;
    }


    public String getOeBenefitBookletTitle() {
        return this.oeBenefitBookletTitle;
    }


    public String getOeBenefitBookletURL() {
        return this.oeBenefitBookletURL;
    }


    public String getOeFooterDate() {
        return this.oeFooterDate;
    }


    public String getOeFooterText1() {
        return this.oeFooterText1;
    }


    public String getOeFooterText2() {
        return this.oeFooterText2;
    }


    public String getOeFooterTextType() {
        return this.oeFooterTextType;
    }


    public String getOeFooterType() {
        return this.oeFooterType;
    }


    public Integer getOeFooterYear() {
        return this.oeFooterYear;
    }


    /**
     * May return null; using the result directly in a condition unboxes it and throws
     * NullPointerException, while Boolean.TRUE.equals(...) treats null as false.
     */
    public Boolean getOpenEnrollmentsFlag() {
        return this.openEnrollmentsFlag;
    }


    public void setContactId(String contactId) {
        this.contactId = contactId;
    }


    public void setOeBannerText1(String oeBannerText1) {
        this.oeBannerText1 = oeBannerText1;
    }


    public void setOeBannerText2(String oeBannerText2) {
        this.oeBannerText2 = oeBannerText2;
    }


    public void setOeBenefitBookletTitle(String oeBenefitBookletTitle) {
        this.oeBenefitBookletTitle = oeBenefitBookletTitle;
    }


    public void setOeBenefitBookletURL(String oeBenefitBookletURL) {
        this.oeBenefitBookletURL = oeBenefitBookletURL;
    }


    public void setOeFooterDate(String oeFooterDate) {
        this.oeFooterDate = oeFooterDate;
    }


    public void setOeFooterText1(String oeFooterText1) {
        this.oeFooterText1 = oeFooterText1;
    }


    public void setOeFooterText2(String oeFooterText2) {
        this.oeFooterText2 = oeFooterText2;
    }


    public void setOeFooterTextType(String oeFooterTextType) {
        this.oeFooterTextType = oeFooterTextType;
    }


    public void setOeFooterType(String oeFooterType) {
        this.oeFooterType = oeFooterType;
    }


    /**
     * Accepts null, which getOeFooterYear then returns as is.
     */
    public void setOeFooterYear(Integer oeFooterYear) {
        this.oeFooterYear = oeFooterYear;
    }


    public void setOpenEnrollmentsFlag(Boolean openEnrollmentsFlag) {
        this.openEnrollmentsFlag = openEnrollmentsFlag;
    }
}
