/*
 * Plan summary for one open enrollment category: five strings plus a list of pay models. Its only
 * constructor takes every field, and the parcel reader calls it once all values have been read.
 * The setters let each field be replaced afterwards.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class OEMDVCategoryPlansResponse {

    private String planName;
    private String planSubType;
    private String planLogoUrl;
    private String planSummary;
    private List<OEGenericPayModelResponse> details;
    private String preSignedUrl;

    /**
     * Stores the list reference as passed, not a copy, so later changes to that list show through
     * getDetails.
     */
    public OEMDVCategoryPlansResponse(String planName, String planSubType, String planLogoUrl,
                                      String planSummary, String preSignedUrl,
                                      List<OEGenericPayModelResponse> details) {
        this.planName = planName;
        this.planSubType = planSubType;
        this.planLogoUrl = planLogoUrl;
        this.planSummary = planSummary;
        this.details = details;
        this.preSignedUrl = preSignedUrl;
    }

    /**
     * Returns the stored list itself, possibly null; the parcel writer encodes null as -1.
     */
    public List<OEGenericPayModelResponse> getDetails() {
        return details;
    }

    public String getPlanLogoUrl() {
        return planLogoUrl;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanSubType() {
        return planSubType;
    }

    public String getPlanSummary() {
        return planSummary;
    }

    public String getPreSignedUrl() {
        return preSignedUrl;
    }

    /**
     * Replaces the list reference. A null set here is written to a parcel as -1 and read back as
     * null.
     */
    public void setDetails(
            List<OEGenericPayModelResponse> details) {
        this.details = details;
    }

    public void setPlanLogoUrl(String planLogoUrl) {
        this.planLogoUrl = planLogoUrl;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanSubType(String planSubType) {
        this.planSubType = planSubType;
    }

    public void setPlanSummary(String planSummary) {
        this.planSummary = planSummary;
    }

    public void setPreSignedUrl(String preSignedUrl) {
        this.preSignedUrl = preSignedUrl;
    }

}
