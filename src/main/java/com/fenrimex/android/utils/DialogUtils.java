package com.fenrimex.android.utils;

public final class DialogUtils {

    private DialogUtils() {
    }
}
