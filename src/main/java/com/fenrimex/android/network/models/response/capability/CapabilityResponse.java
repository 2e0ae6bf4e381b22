/*
 * Groups what a capability response carries: an appExperience number, banner details, a category
 * list, engagement details, the onlyIdCardExp flag and return-to-work details. Only onlyIdCardExp
 * and returnToWorkDetails have setters. The other getters return fields that stay 0 or null unless
 * filled by other means.
 */
package com.fenrimex.android.network.models.response.capability;

import com.fenrimex.android.db.greendao.models.BannerDetailVo;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.ui.userengagement.models.EngagementDetailsResponse;

import java.util.List;

public class CapabilityResponse {
    private int appExperience;
    private BannerDetailVo bannerDetails;
    private List<Category> categoryList;
    private EngagementDetailsResponse engagementDetails;
    /**
     * This field is primitive, so it reads false rather than null when never set.
     */
    private boolean onlyIdCardExp;
    private ReturnToWorkDetails returnToWorkDetails;

    public int getAppExperience() {
        return appExperience;
    }

    public BannerDetailVo getBannerDetails() {
        return bannerDetails;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public EngagementDetailsResponse getEngagementDetails() {
        return engagementDetails;
    }

    public ReturnToWorkDetails getReturnToWorkDetails() {
        return returnToWorkDetails;
    }

    public boolean isOnlyIdCardExp() {
        return onlyIdCardExp;
    }

    public void setOnlyIdCardExp(boolean onlyIdCardExp) {
        this.onlyIdCardExp = onlyIdCardExp;
    }

    public void setReturnToWorkDetails(ReturnToWorkDetails returnToWorkDetails) {
        this.returnToWorkDetails = returnToWorkDetails;
    }
}
