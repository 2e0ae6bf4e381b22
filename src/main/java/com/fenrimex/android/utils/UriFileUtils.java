package com.fenrimex.android.utils;

public final class UriFileUtils {

    private UriFileUtils() {
    }
}
