package com.fenrimex.android.utils;

import com.fenrimex.android.R;
import com.fenrimex.android.global.SequoiaApplication;

public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /**
     * Spoken text of a page indicator for the zero-based page position.
     */
    public static String getPageDescription(int position) {
        return SequoiaApplication.getAppContext().getString(R.string.page_description, position + 1);
    }
}
