package com.fenrimex.android.utils;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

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

    /**
     * Has a screen reader say what a tap on the view does ("double tap to ..." + description).
     */
    public static void setActionDescription(View view, String description) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK, description));
            }
        });
    }
}
