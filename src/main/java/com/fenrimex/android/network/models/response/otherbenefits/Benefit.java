/*
 * Holds one benefit entry from a network response as plain mutable fields with getters and
 * setters. The fields cover plan periods, contribution figures, links, providers and two lists of
 * FsaType. Benefit$$Parcelable creates it with new Benefit() and copies it field by field through
 * these accessors, so the implicit no-arg constructor and every accessor pair it calls must keep
 * their signatures. Instances sort by orderWeight through compareTo, while equals and hashCode
 * keep Object's identity behavior.
 */
package com.fenrimex.android.network.models.response.otherbenefits;

import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus;

import java.util.List;

import org.parceler.Parcel;

/**
 * Marked for Parceler. Parceling goes through the getters and setters that Benefit$$Parcelable
 * calls, so a new field is carried only if both of its sides are added there in matching order.
 */
@Parcel
public class Benefit implements Comparable<Benefit> {

    /**
     * The string fields hold values exactly as they were set; this class does no parsing or
     * formatting on them.
     */
    private String benefitType;
    private String benefitPeriod;
    private String runOutPeriod;
    private String eliminationPeriod;
    private String gracePeriod;
    private String clientFacingName;
    /**
     * eleminationPeriod is a field separate from eliminationPeriod; each has its own accessors and
     * is parcelled on its own.
     */
    private String eleminationPeriod;
    private String providerName;

    private Long subCategoryId;
    private String url;
    private String summary;
    private String logo;
    private String goNaviaUrl;
    /**
     * A primitive, so it defaults to false and cannot be null; the parcel stores it as 1 or 0.
     */
    private boolean isDynamicLinkable;
    private List<Provider> providers;
    private String phoneNumber;

    /**
     * A primitive long that defaults to 0, so an unset plan year cannot be told apart from 0.
     */
    private long planYear;
    /**
     * Boxed numeric fields such as this one may be null, which is why the parcel writes a flag
     * before each of them.
     */
    private Double ytdContributions;
    private String ytdReimbursement;
    private String ytdClaims;
    /**
     * Separate from ytdContributions: a whole-number Long, parcelled with its own flag.
     */
    private Long ytdContrib;

    private String basicCoverageAmount;

    private String maxContribution;
    private String irsContributionMax;
    private Integer irsCatchupContributionAge;
    private String irsCatchupContributionLimitFamily;
    private String irsCatchupContributionLimitSingle;
    /**
     * The sort key used by compareTo.
     */
    private Long orderWeight;

    private String maximumBenefit;
    private String planSummary;
    private String volume;
    private String projectedEndOfYear;

    /**
     * A primitive boolean that defaults to false; isIslinked and setIslinked expose it.
     */
    private boolean islinked;
    private AccountLinkedStatus accountLinkedStatus;

    private Double spentYtd;
    private Double currentBalance;

    /**
     * Both lists hold FsaType elements and stay null until they are set.
     */
    private List<FsaType> hraTypes;
    private List<FsaType> fsaTypes;

    public String getBenefitType() { return benefitType; }
    public void setBenefitType(String bt) { this.benefitType = bt; }

    public String getBenefitPeriod(){ return this.benefitPeriod; }
    public void  setBenefitPeriod(String benefitPeriod){ this.benefitPeriod = benefitPeriod; }

    public String getRunOutPeriod(){ return this.runOutPeriod; }
    public void  setRunOutPeriod(String runOutPeriod){ this.runOutPeriod = runOutPeriod; }

    public String getEliminationPeriod(){ return this.eliminationPeriod; }
    public void setEliminationPeriod(String eliminationPeriod){ this.eliminationPeriod = eliminationPeriod; }

    public String getGracePeriod() { return this.gracePeriod; }
    public void setGracePeriod(String gracePeriod) { this.gracePeriod = gracePeriod; }

    public String getClientFacingName(){ return this.clientFacingName; }
    public void  setClientFacingName(String clientFacingName){ this.clientFacingName = clientFacingName; }

    public String getProviderName(){ return this.providerName; }
    public void  setProviderName(String providerName){ this.providerName = providerName; }

    public Long getSubCategoryId(){ return this.subCategoryId; }
    public void   setSubCategoryId(Long subCategoryId){ this.subCategoryId = subCategoryId; }

    public String getUrl(){ return this.url; }
    public void   setUrl(String url){ this.url = url; }

    public String getSummary(){ return this.summary; }
    public void   setSummary(String summary){ this.summary = summary; }

    public String getLogo(){ return this.logo; }
    public void   setLogo(String logo){ this.logo = logo; }

    public String getGoNaviaUrl() { return this.goNaviaUrl; }
    public void   setGoNaviaUrl(String naviaUrl) { this.goNaviaUrl = naviaUrl; }

    /**
     * The getter keeps the is prefix of the field, while the setter drops it.
     */
    public boolean isDynamicLinkable() { return this.isDynamicLinkable; }
    public void   setDynamicLinkable(boolean dynamicLinkable){ isDynamicLinkable = dynamicLinkable; }

    public List<Provider> getProviders() { return providers; }
    /**
     * Stores the caller's list reference as is, so changes the caller makes later show up here.
     */
    public void           setProviders(List<Provider> providers) { this.providers = providers; }

    public String getPhoneNumber() { return this.phoneNumber; }
    public void   setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public long   getPlanYear() { return  this.planYear; }
    /**
     * Any long is accepted; no range check is done.
     */
    public void   setPlanYear(long planYear) { this.planYear = planYear; }

    public Double getYtdContributions(){ return this.ytdContributions; }
    public void   setYtdContributions(Double ytdContributions) { this.ytdContributions = ytdContributions; }

    public String getYtdReimbursement() { return this.ytdReimbursement; }
    public void   setYtdReimbursement(String ytdReimbursement) { this.ytdReimbursement = ytdReimbursement; }

    public String getYtdClaims() { return this.ytdClaims; }
    public void   setYtdClaims(String ytdClaims) { this.ytdClaims = ytdClaims; }

    public String getBasicCoverageAmount() { return basicCoverageAmount; }
    public void setBasicCoverageAmount(String amount) { this.basicCoverageAmount = amount; }

    public Long getYtdContrib(){ return  this.ytdContrib; }
    public void setYtdContrib(Long ytdContrib){ this.ytdContrib = ytdContrib; }

    public String getMaxContribution(){ return this.maxContribution; }
    public void setMaxContribution(String maxContribution){ this.maxContribution = maxContribution; }

    public String getIrsContributionMax(){ return this.irsContributionMax; }
    public void setIrsContributionMax(String irsContributionMax){ this.irsContributionMax = irsContributionMax; }

    public Integer getIrsCatchupContributionAge(){
        return irsCatchupContributionAge;
    }
    public void setIrsCatchupContributionAge(Integer irsCatchupContributionAge){
        this.irsCatchupContributionAge = irsCatchupContributionAge;
    }

    public String getIrsCatchupContributionLimitFamily(){
        return this.irsCatchupContributionLimitFamily;
    }
    public void setIrsCatchupContributionLimitFamily(String irsCatchupContributionLimitFamily){
        this.irsCatchupContributionLimitFamily = irsCatchupContributionLimitFamily;
    }

    public String getIrsCatchupContributionLimitSingle() {
        return this.irsCatchupContributionLimitSingle;
    }

    public void setIrsCatchupContributionLimitSingle(String irsCatchupContributionLimitSingle){
        this.irsCatchupContributionLimitSingle = irsCatchupContributionLimitSingle;
    }

    public String getMaximumBenefit() { return maximumBenefit; }
    public void setMaximumBenefit(String maximumBenefit) { this.maximumBenefit = maximumBenefit; }

    public String getVolume() { return volume; }
    public void setVolume(String volume) { this.volume = volume; }

    public String getPlanSummary() { return planSummary; }
    public void setPlanSummary(String planSummary) { this.planSummary = planSummary; }

    public String getProjectedEndOfYear() { return projectedEndOfYear; }
    public void setProjectedEndOfYear(String projectedEndOfYear) { this.projectedEndOfYear = projectedEndOfYear; }

    public Long getOrderWeight() { return orderWeight; }
    public void setOrderWeight(Long orderWeight) { this.orderWeight = orderWeight; }

    /**
     * Returns providerName, the same value as getProviderName; there is no separate provider type
     * field.
     */
    public String getProviderType() {
        return providerName;
    }

    public boolean isIslinked() { return islinked; }
    public void setIslinked(boolean islinked) { this.islinked = islinked; }

    public AccountLinkedStatus getAccountLinkedStatus() { return accountLinkedStatus; }
    public void setAccountLinkedStatus(AccountLinkedStatus accountLinkedStatus) {
        this.accountLinkedStatus = accountLinkedStatus;
    }

    public Double getSpentYtd() { return spentYtd; }
    public void setSpentYtd(Double spentYtd) { this.spentYtd = spentYtd; }

    public Double getCurrentBalance() { return currentBalance; }
    public void setCurrentBalance(Double currentBalance) { this.currentBalance = currentBalance; }

    public List<FsaType> getHraTypes() { return hraTypes; }
    /**
     * Stores the passed list directly rather than a copy; the same holds for setFsaTypes.
     */
    public void setHraTypes(List<FsaType> fsaTypeList) { this.hraTypes = fsaTypeList; }

    public List<FsaType> getFsaTypes() { return fsaTypes; }
    public void setFsaTypes(List<FsaType> fsaTypeList) { this.fsaTypes = fsaTypeList; }

    public String getEleminationPeriod() { return eleminationPeriod; }
    public void setEleminationPeriod(String eleminationPeriod) { this.eleminationPeriod = eleminationPeriod; }

    /**
     * Orders by orderWeight from low to high. For example, weights 1 and 5 give a negative result,
     * so 1 sorts first, and equal weights give 0.
     */
    @Override
    public int compareTo(Benefit o) {
        return Long.compare(this.getOrderWeight(), o.getOrderWeight());
    }

    /**
     * Delegates to Object, so the hash follows instance identity rather than field values.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Identity-based: two Benefits with identical field values are unequal unless they are the
     * same instance.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

}
