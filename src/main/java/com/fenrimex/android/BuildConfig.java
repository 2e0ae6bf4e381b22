package com.fenrimex.android;

/**
 * Build constants of the app, as the Android build would generate them for a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fenrimex.android";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1106;
    public static final String VERSION_NAME = "7.2.0";
}
