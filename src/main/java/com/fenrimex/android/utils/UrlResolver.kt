/*
 * Maps an integer environment code to the base URL of each backend. Codes 1 to 6 pick a fixed
 * literal and run it through decryptUrl, 7 points at a local server whose host comes from AppPref,
 * and any other code falls back to the same value as 6. The class and its members are open, so a
 * subclass can override any lookup or the local server address.
 */
package com.fenrimex.android.utils

import com.fenrimex.android.global.AppPref
import com.fenrimex.android.global.RsaKeyPair

internal open class UrlResolver {

    /**
     * The else branch also covers 0 and negative codes.
     */
    open fun getLoginUrl(env: Int): String = when (env) {
        1 -> decryptUrl("https://login-web-dev.appdev.example")
        2 -> decryptUrl("https://login-web-stage.appdev.example")
        3 -> decryptUrl("https://login-sandbox.appdev.example")
        4 -> decryptUrl("https://login-uat.appdev.example")
        5 -> decryptUrl("https://login-pre-production.appdev.example")
        6 -> decryptUrl("https://login.app.example")
        7 -> localServerUrl
        else -> decryptUrl("https://login.app.example")
    }

    open fun getPxUrl(env: Int): String = when (env) {
        1 -> decryptUrl("https://px-dev.appdev.example")
        2 -> decryptUrl("https://px-stage.appdev.example")
        3 -> decryptUrl("https://px-sandbox.appdev.example")
        4 -> decryptUrl("https://px-uat.appdev.example")
        5 -> decryptUrl("https://px-pre-production.appdev.example")
        6 -> decryptUrl("https://px.app.example")
        7 -> localServerUrl
        else -> decryptUrl("https://px.app.example")
    }

    open fun getApiUrl(env: Int): String = when (env) {
        1 -> decryptUrl("https://api-dev.appdev.example")
        2 -> decryptUrl("https://api-stage.appdev.example")
        3 -> decryptUrl("https://api-sandbox.appdev.example")
        4 -> decryptUrl("https://api-uat.appdev.example")
        5 -> decryptUrl("https://api-pre-production.appdev.example")
        6 -> decryptUrl("https://api.app.example")
        7 -> localServerUrl
        else -> decryptUrl("https://api.app.example")
    }

    open fun getAdminUrl(env: Int): String = when (env) {
        1 -> decryptUrl("https://admin-dev.appdev.example")
        2 -> decryptUrl("https://admin-stage.appdev.example")
        3 -> decryptUrl("https://admin-sandbox.appdev.example")
        4 -> decryptUrl("https://admin-uat.appdev.example")
        5 -> decryptUrl("https://admin-pre-production.appdev.example")
        6 -> decryptUrl("https://admin.app.example")
        7 -> localServerUrl
        else -> decryptUrl("https://admin.app.example")
    }

    open fun getHrxBackendUrl(env: Int): String = when (env) {
        1 -> decryptUrl("https://hrx-backend-dev.appdev.example")
        2 -> decryptUrl("https://hrx-backend-stage.appdev.example")
        3 -> decryptUrl("https://hrx-backend-sandbox.appdev.example")
        4 -> decryptUrl("https://hrx-backend-uat.appdev.example")
        5 -> decryptUrl("https://hrx-backend-pre-production.appdev.example")
        6 -> decryptUrl("https://hrx-backend.app.example")
        7 -> localServerUrl
        else -> decryptUrl("https://hrx-backend.app.example")
    }

    /**
     * This lookup has only two outcomes: 7 gives the local server, and every other code gives a
     * fixed literal that is returned without going through decryptUrl.
     */
    open fun getRalraNorUrl(env: Int): String = when (env) {
        7 -> localServerUrl
        else -> "https://api.ralranor.com/"
    }

    open val localServerUrl: String
        get() = "http://" + AppPref.getLocalUrl() + "/"

    // Stored URLs are passed through the app key decoder before use.
    private fun decryptUrl(url: String): String {
        // A new builder and decoder are made on every call, and nothing is cached between lookups.
        val decoder = RsaKeyPair.RsaKeyPairBuilder().build()
        return decoder.decodeString(url)
    }
}
