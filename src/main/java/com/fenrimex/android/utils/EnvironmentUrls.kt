/*
 * Static entry points that resolve base URLs from an environment code. Each one creates a fresh
 * UrlResolver and delegates to it, and @JvmStatic lets Java callers use them as static methods.
 */
package com.fenrimex.android.utils

import com.fenrimex.android.BuildConfig

internal object EnvironmentUrls {

    @JvmStatic
    fun getLoginUrl(env: Int): String = UrlResolver().getLoginUrl(env)

    @JvmStatic
    fun getPxUrl(env: Int): String = UrlResolver().getPxUrl(env)

    @JvmStatic
    fun getApiUrl(env: Int): String = UrlResolver().getApiUrl(env)

    @JvmStatic
    fun getAdminUrl(env: Int): String = UrlResolver().getAdminUrl(env)

    @JvmStatic
    fun getHrxBackendUrl(env: Int): String = UrlResolver().getHrxBackendUrl(env)

    @JvmStatic
    fun getRalraNorUrl(env: Int): String = UrlResolver().getRalraNorUrl(env)

    /**
     * True only for a non-release build type while debugEnabled is also set.
     */
    val isDebugMode: Boolean
        get() = !BuildConfig.BUILD_TYPE.contentEquals("release") && debugEnabled

    private var debugEnabled = false
}
