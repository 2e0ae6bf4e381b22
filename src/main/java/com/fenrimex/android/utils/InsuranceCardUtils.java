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
}
