package com.fenrimex.android.network.models.response.reviews

import org.parceler.Parcel

/**
 * Properties are looked up by name when parceled, so renaming one breaks NextPage$$Parcelable.
 */
@Parcel
data class NextPage(
    val limit: Int?,
    val offset: Long?,
    val totalSearchCount: Long?,
    val nextUrl: String?
)
