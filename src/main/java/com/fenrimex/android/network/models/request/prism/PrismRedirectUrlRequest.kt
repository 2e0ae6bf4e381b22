/*
 * Request holding one redirect_url string, serialized by Parceler through its fields.
 */
package com.fenrimex.android.network.models.request.prism

import org.parceler.Parcel

@Parcel(Parcel.Serialization.FIELD)
data class PrismRedirectUrlRequest(
    val redirect_url: String
)
