package com.fenrimex.android.utils;

public final class AppUtils {

    private AppUtils() {
    }
}
