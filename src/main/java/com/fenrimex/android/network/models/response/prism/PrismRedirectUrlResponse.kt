/*
 * A redirect url response whose single nullable url is parceled by its wrapper.
 */
package com.fenrimex.android.network.models.response.prism

import org.parceler.Parcel

@Parcel
data class PrismRedirectUrlResponse(
    val url: String?
)
