package com.fenrimex.android.utils;

import androidx.fragment.app.Fragment;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.ui.insurances.common.fragment.SummarizedIdCardViewFragment;

import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;

/**
 * Helpers of the insurance plan screens around the member's ID cards.
 */
public final class InsuranceCardUtils {

    private InsuranceCardUtils() {
    }

    /**
     * Opens the stored ID card of the given plan type (GlobalConstants.BenefitType code, the same
     * codes as IdCardVo.getCardTypeIntFromString) when it has a digital card. Returns whether a
     * card was opened; nothing opens while the calling fragment is not active.
     */
    public static boolean showDigitalCardIfAvailable(BaseActivity host, int planTypeCode, Fragment caller) {
        if (host == null || !AppUtils.isFragmentActive(caller)) return false;
        for (IdCardVo card : DbUtils.loadAll2(IdCardVo.class)) {
            if (card != null && card.getCardTypeIntFromString() == planTypeCode && AppUtils.hasDigitalCard(card)) {
                FragmentNavigator.addFragmentOptionalBackStack(host, SummarizedIdCardViewFragment.Companion.newInstance(card),
                        SummarizedIdCardViewFragment.Companion.getTag(), true);
                return true;
            }
        }
        return false;
    }
    /** What a screen reader says for a coverage row: title and details, then the real in- and out-of-network costs. */
    public static String getContentDescription(com.fenrimex.android.network.models.response.insurances.InOn inOn) {
        String result = inOn.getTitle() + (inOn.getDetails() == null ? "" : inOn.getDetails());
        if (inOn.getInNet() != null && !inOn.getInNet().isEmpty() && !inOn.getInNet().equals("--")) {
            result += UiUtils.getAppString(com.fenrimex.android.R.string.medical_in_network_cost) + inOn.getInNet();
        }
        if (inOn.getOutOfNet() != null && !inOn.getOutOfNet().isEmpty() && !inOn.getOutOfNet().equals("--")) {
            result += UiUtils.getAppString(com.fenrimex.android.R.string.medical_out_of_network_cost) + inOn.getOutOfNet();
        }
        return result;
    }
    /** Reports a carrier plan's in-app page (screen, page title, carrier plan id) to analytics. */
    public static void openInAppPage(android.app.Activity activity, String screen, String title, String carrierPlanId) {
        app.analytics.AnalyticsTracker.trackScreen(activity, screen + " " + title);
        app.analytics.AnalyticsTracker.trackPlanEventFirstArg(screen, carrierPlanId);
    }
}
