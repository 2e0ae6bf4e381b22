/*
 * Holds four nullable strings: build hash, public path, app path, build file.
 */
package com.fenrimex.android.network.models.response.WebViewCache

data class CacheChildData (
    val buildHash: String?,
    val publicPath: String?,
    val appPath: String?,
    val buildFile: String?
)
