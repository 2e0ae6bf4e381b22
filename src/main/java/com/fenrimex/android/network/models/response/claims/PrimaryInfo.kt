/*
 * Nullable plan and carrier names, marked @Parcel for parcel wrapping.
 */
package com.fenrimex.android.network.models.response.claims

import org.parceler.Parcel

@Parcel
data class PrimaryInfo(
    val planName: String?,
    val carrierName: String?
)
