package com.fenrimex.android.network.models.response.my401k;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import org.parceler.Parcel;

/**
 * Response model filled from JSON by Gson and passed in a Parcel through
 * My401kResponse$$Parcelable. Gson maps JSON keys to these field names, and the wrapper copies
 * fields through the getters and setters, so renaming a field or accessor breaks one path or the
 * other.
 */
@Parcel
public class My401kResponse {

    private String autoIncrease;
    private String autoEnrollment;
    /**
     * The long fields stay 0 when their JSON key is absent, so a missing limit cannot be told
     * apart from an explicit 0.
     */
    private long irsAnnualContributionLimit;
    private long irsAnnualCatchUpContributionLimit;
    /**
     * Both nested objects travel in a Parcel through their own $$Parcelable wrappers, sharing this
     * object's identity map.
     */
    private AccountLinkedData accountLinkedData;
    private String autoEnrollmentPercent;
    private String eligibility;
    /**
     * vestingSchedule and employerMatch are null, not empty lists, when the JSON omits them.
     */
    private List<VestingSchedule> vestingSchedule;
    private List<EmployerMatch> employerMatch;
    private long employerMatchCap;
    private AccountLinkedStatus accountLinkedStatus;
    private String matchDisclaimer;
    private String primaryWeb;
    private String contributionType;
    private String primaryPhone;
    private long autoIncreaseMax;
    private String providerName;
    private int serviceProviderType;

    /**
     * From json string my 401 k response.
     *
     * @param response the response
     *
     * @return the my 401 k response
     */
    public static My401kResponse fromJsonString(String response) {
        // Null and "" both give null without calling Gson; any other text goes to Gson, which
        // throws JsonSyntaxException on malformed JSON.
        if (TextUtils.isEmpty(response)) {
            return null;
        } else {
            // A new Gson per call uses default settings: no custom adapters and no field naming
            // policy.
            Gson gson = new Gson();
            return gson.fromJson(response, My401kResponse.class);
        }
    }

    /**
     * Gets auto increase.
     *
     * @return the auto increase
     */
    public String getAutoIncrease() {
        return autoIncrease;
    }

    /**
     * Sets auto increase.
     *
     * @param autoIncrease the auto increase
     */
    public void setAutoIncrease(String autoIncrease) {
        this.autoIncrease = autoIncrease;
    }

    /**
     * Gets auto enrollment.
     *
     * @return the auto enrollment
     */
    public String getAutoEnrollment() {
        return autoEnrollment;
    }

    /**
     * Sets auto enrollment.
     *
     * @param autoEnrollment the auto enrollment
     */
    public void setAutoEnrollment(String autoEnrollment) {
        this.autoEnrollment = autoEnrollment;
    }

    /**
     * Gets irs annual contribution limit.
     *
     * @return the irs annual contribution limit
     */
    public long getIrsAnnualContributionLimit() {
        return irsAnnualContributionLimit;
    }

    /**
     * Sets irs annual contribution limit.
     *
     * @param irsAnnualContributionLimit the irs annual contribution limit
     */
    public void setIrsAnnualContributionLimit(long irsAnnualContributionLimit) {
        this.irsAnnualContributionLimit = irsAnnualContributionLimit;
    }

    /**
     * Gets irs annual catch up contribution limit.
     *
     * @return the irs annual catch up contribution limit
     */
    public long getIrsAnnualCatchUpContributionLimit() {
        return irsAnnualCatchUpContributionLimit;
    }

    /**
     * Sets irs annual catch up contribution limit.
     *
     * @param irsAnnualCatchUpContributionLimit the irs annual catch up contribution limit
     */
    public void setIrsAnnualCatchUpContributionLimit(long irsAnnualCatchUpContributionLimit) {
        this.irsAnnualCatchUpContributionLimit = irsAnnualCatchUpContributionLimit;
    }

    /**
     * Gets account linked data.
     *
     * @return the account linked data
     */
    public AccountLinkedData getAccountLinkedData() {
        return accountLinkedData;
    }

    /**
     * Sets account linked data.
     *
     * @param accountLinkedData the account linked data
     */
    public void setAccountLinkedData(AccountLinkedData accountLinkedData) {
        this.accountLinkedData = accountLinkedData;
    }

    /**
     * Gets auto enrollment percent.
     *
     * @return the auto enrollment percent
     */
    public String getAutoEnrollmentPercent() {
        return autoEnrollmentPercent;
    }

    /**
     * Sets auto enrollment percent.
     *
     * @param autoEnrollmentPercent the auto enrollment percent
     */
    public void setAutoEnrollmentPercent(String autoEnrollmentPercent) {
        this.autoEnrollmentPercent = autoEnrollmentPercent;
    }

    /**
     * Gets eligibility.
     *
     * @return the eligibility
     */
    public String getEligibility() {
        return eligibility;
    }

    /**
     * Sets eligibility.
     *
     * @param eligibility the eligibility
     */
    public void setEligibility(String eligibility) {
        this.eligibility = eligibility;
    }

    /**
     * Gets vesting schedule.
     *
     * @return the vesting schedule
     */
    public List<VestingSchedule> getVestingSchedule() {
        return vestingSchedule;
    }

    /**
     * Sets vesting schedule.
     *
     * @param vestingSchedule the vesting schedule
     */
    public void setVestingSchedule(List<VestingSchedule> vestingSchedule) {
        this.vestingSchedule = vestingSchedule;
    }

    /**
     * Gets employer match.
     *
     * @return the employer match
     */
    public List<EmployerMatch> getEmployerMatch() {
        return employerMatch;
    }

    /**
     * Sets employer match.
     *
     * @param employerMatch the employer match
     */
    public void setEmployerMatch(List<EmployerMatch> employerMatch) {
        this.employerMatch = employerMatch;
    }

    /**
     * Gets employer match cap.
     *
     * @return the employer match cap
     */
    public long getEmployerMatchCap() {
        return employerMatchCap;
    }

    /**
     * Sets employer match cap.
     *
     * @param employerMatchCap the employer match cap
     */
    public void setEmployerMatchCap(long employerMatchCap) {
        this.employerMatchCap = employerMatchCap;
    }

    /**
     * Gets account linked status.
     *
     * @return the account linked status
     */
    public AccountLinkedStatus getAccountLinkedStatus() {
        return accountLinkedStatus;
    }

    /**
     * Sets account linked status.
     *
     * @param accountLinkedStatus the account linked status
     */
    public void setAccountLinkedStatus(AccountLinkedStatus accountLinkedStatus) {
        this.accountLinkedStatus = accountLinkedStatus;
    }

    /**
     * Gets match disclaimer.
     *
     * @return the match disclaimer
     */
    public String getMatchDisclaimer() {
        return matchDisclaimer;
    }

    /**
     * Sets match disclaimer.
     *
     * @param matchDisclaimer the match disclaimer
     */
    public void setMatchDisclaimer(String matchDisclaimer) {
        this.matchDisclaimer = matchDisclaimer;
    }

    /**
     * Gets primary web.
     *
     * @return the primary web
     */
    public String getPrimaryWeb() {
        return primaryWeb;
    }

    /**
     * Sets primary web.
     *
     * @param primaryWeb the primary web
     */
    public void setPrimaryWeb(String primaryWeb) {
        this.primaryWeb = primaryWeb;
    }

    /**
     * Gets contribution type.
     *
     * @return the contribution type
     */
    public String getContributionType() {
        return contributionType;
    }

    /**
     * Sets contribution type.
     *
     * @param contributionType the contribution type
     */
    public void setContributionType(String contributionType) {
        this.contributionType = contributionType;
    }

    /**
     * Gets primary phone.
     *
     * @return the primary phone
     */
    public String getPrimaryPhone() {
        return primaryPhone;
    }

    /**
     * Sets primary phone.
     *
     * @param primaryPhone the primary phone
     */
    public void setPrimaryPhone(String primaryPhone) {
        this.primaryPhone = primaryPhone;
    }

    /**
     * Gets auto increase max.
     *
     * @return the auto increase max
     */
    public long getAutoIncreaseMax() {
        return autoIncreaseMax;
    }

    /**
     * Sets auto increase max.
     *
     * @param autoIncreaseMax the auto increase max
     */
    public void setAutoIncreaseMax(long autoIncreaseMax) {
        this.autoIncreaseMax = autoIncreaseMax;
    }

    /**
     * Gets provider name.
     *
     * @return the provider name
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * Sets provider name.
     *
     * @param providerName the provider name
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * Gets service provider type.
     *
     * @return the service provider type
     */
    public int getServiceProviderType() {
        return serviceProviderType;
    }

    /**
     * Sets service provider type.
     *
     * @param serviceProviderType the service provider type
     */
    public void setServiceProviderType(int serviceProviderType) {
        this.serviceProviderType = serviceProviderType;
    }

    /**
     * Serializes with default Gson settings, which omit null fields; long and int fields are
     * always written, including 0. This is the counterpart of fromJsonString and uses the same
     * field-name keys.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
