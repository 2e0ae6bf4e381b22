package com.fenrimex.android.network.models.response.otherbenefits;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Model parceled through the FsaType$$Parcelable wrapper. The wrapper writes every field through
 * its getter and restores it through its setter, so renaming or removing an accessor pair means
 * changing both the wrapper's write and its read.
 */
@Parcel
public class FsaType {
    /**
     * Ids, dates and the plan year are primitives. A value never set reads as 0 and cannot be told
     * apart from a real 0.
     */
    private long beginDate;
    private long benefitId;
    private String benefitName;
    private String benefitType;
    /**
     * The amounts are boxed Doubles and may be null. Unboxing a null one into a double throws
     * NullPointerException.
     */
    private Double currentBalance;
    private long endDate;
    private int fsaTypeId;
    @SerializedName(value = "fsaType")
    private String fsaTypeValue;
    private String gracePeriod;
    private int hraTypeId;
    /**
     * Held as text, unlike maxContribution, so it has to be parsed before any numeric comparison
     * with the Double amounts.
     */
    private String irsContributionMax;
    private Double maxContribution;
    private int planTypeId;
    private long planYear;
    private String runOutPeriod;
    private Double ytdClaims;
    private Double ytdContributions;
    private Double ytdReimbursement;

    /**
     * @return the beginDate
     */
    public long getBeginDate() {
        return beginDate;
    }

    /**
     * @return the benefitId
     */
    public long getBenefitId() {
        return benefitId;
    }

    /**
     * @return the benefitName
     */
    public String getBenefitName() {
        return benefitName;
    }

    /**
     * @return the benefitType
     */
    public String getBenefitType() {
        return benefitType;
    }

    /**
     * @return the currentBalance
     */
    public Double getCurrentBalance() {
        // May be null; callers that need a double must check first.
        return currentBalance;
    }

    /**
     * @return the endDate
     */
    public long getEndDate() {
        return endDate;
    }

    /**
     * @return the fsaTypeId
     */
    public int getFsaTypeId() {
        return fsaTypeId;
    }

    /**
     * @return the fsaType
     */
    public String getFsaTypeValue() {
        // The accessor pair is named after the field fsaTypeValue, while the parameter and the doc
        // say fsaType. The parcel wrapper calls these accessor names.
        return fsaTypeValue;
    }

    /**
     * @return the gracePeriod
     */
    public String getGracePeriod() {
        return gracePeriod;
    }

    /**
     * @return the hraTypeId
     */
    public int getHraTypeId() {
        return hraTypeId;
    }

    /**
     * @return the irsContributionMax
     */
    public String getIrsContributionMax() {
        return irsContributionMax;
    }

    /**
     * @return the maxContribution
     */
    public Double getMaxContribution() {
        // May be null, as with the other Double amounts.
        return maxContribution;
    }

    /**
     * @return the planTypeId
     */
    public int getPlanTypeId() {
        return planTypeId;
    }

    /**
     * @return the planYear
     */
    public long getPlanYear() {
        return planYear;
    }

    /**
     * @return the runOutPeriod
     */
    public String getRunOutPeriod() {
        return runOutPeriod;
    }

    /**
     * @return the ytdClaims
     */
    public Double getYtdClaims() {
        return ytdClaims;
    }

    /**
     * @return the ytdContributions
     */
    public Double getYtdContributions() {
        return ytdContributions;
    }

    /**
     * @return the ytdReimbursement
     */
    public Double getYtdReimbursement() {
        return ytdReimbursement;
    }

    /**
     * @param beginDate the beginDate to set
     */
    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * @param benefitId the benefitId to set
     */
    public void setBenefitId(long benefitId) {
        this.benefitId = benefitId;
    }

    /**
     * @param benefitName the benefitName to set
     */
    public void setBenefitName(String benefitName) {
        this.benefitName = benefitName;
    }

    /**
     * @param benefitType the benefitType to set
     */
    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    /**
     * @param currentBalance the currentBalance to set
     */
    public void setCurrentBalance(Double currentBalance) {
        this.currentBalance = currentBalance;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /**
     * @param fsaTypeId the fsaTypeId to set
     */
    public void setFsaTypeId(int fsaTypeId) {
        this.fsaTypeId = fsaTypeId;
    }

    /**
     * @param fsaType the fsaType to set
     */
    public void setFsaTypeValue(String fsaType) {
        // The parameter name differs from the field; this assigns fsaTypeValue.
        this.fsaTypeValue = fsaType;
    }

    /**
     * @param gracePeriod the gracePeriod to set
     */
    public void setGracePeriod(String gracePeriod) {
        this.gracePeriod = gracePeriod;
    }

    /**
     * @param hraTypeId the hraTypeId to set
     */
    public void setHraTypeId(int hraTypeId) {
        this.hraTypeId = hraTypeId;
    }

    /**
     * @param irsContributionMax the irsContributionMax to set
     */
    public void setIrsContributionMax(String irsContributionMax) {
        this.irsContributionMax = irsContributionMax;
    }

    /**
     * @param maxContribution the maxContribution to set
     */
    public void setMaxContribution(Double maxContribution) {
        this.maxContribution = maxContribution;
    }

    /**
     * @param planTypeId the planTypeId to set
     */
    public void setPlanTypeId(int planTypeId) {
        this.planTypeId = planTypeId;
    }

    /**
     * @param planYear the planYear to set
     */
    public void setPlanYear(long planYear) {
        this.planYear = planYear;
    }

    /**
     * @param runOutPeriod the runOutPeriod to set
     */
    public void setRunOutPeriod(String runOutPeriod) {
        this.runOutPeriod = runOutPeriod;
    }

    /**
     * @param ytdClaims the ytdClaims to set
     */
    public void setYtdClaims(Double ytdClaims) {
        this.ytdClaims = ytdClaims;
    }

    /**
     * @param ytdContributions the ytdContributions to set
     */
    public void setYtdContributions(Double ytdContributions) {
        this.ytdContributions = ytdContributions;
    }

    /**
     * @param ytdReimbursement the ytdReimbursement to set
     */
    public void setYtdReimbursement(Double ytdReimbursement) {
        this.ytdReimbursement = ytdReimbursement;
    }
}
