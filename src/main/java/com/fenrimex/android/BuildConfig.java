package com.fenrimex.android;

/**
 * Build constants of the app, as the Android build would generate them for a debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.fenrimex.android";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1106;
    public static final String VERSION_NAME = "7.2.0";
}
