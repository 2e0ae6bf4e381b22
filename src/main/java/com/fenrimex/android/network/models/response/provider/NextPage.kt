package com.fenrimex.android.network.models.response.provider

import json.JsonFieldName
import org.parceler.Parcel

/**
 * Parcelled by NextPage$$Parcelable. nextUrl has no default, so every caller must pass it.
 */
@Parcel
data class NextPage(
    @field:JsonFieldName("limit")
    var limit: Int = 0,
    @field:JsonFieldName("offset")
    var offset: Int = 0,
    @field:JsonFieldName("totalSearchCount")
    var totalSearchCount: Int = 0,
    @field:JsonFieldName("nextUrl")
    var nextUrl: String?
)
