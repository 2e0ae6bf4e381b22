package com.fenrimex.android.utils;

public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }
}
