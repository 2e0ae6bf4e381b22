package com.fenrimex.android.utils;

import com.fenrimex.android.db.greendao.models.IdCardVo;

/**
 * Checks on a stored ID card, with the same rules the plan screens apply inline: pharmacy ("rx")
 * cards are left out, and a card the server returned an error code for is not eligible.
 */
public final class IdCardUtils {

    private IdCardUtils() {
    }

    public static boolean isExcluded(IdCardVo card) {
        return card == null || "rx".equals(card.getCardType());
    }

    public static boolean isEligible(IdCardVo card) {
        return card != null && card.getErrorCode() == null;
    }
}
