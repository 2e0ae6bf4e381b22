/*
 * Paging values mapped from JSON keys by Gson; @Parcel lets NextPage$$Parcelable write it to and
 * read it from an Android Parcel.
 */
package com.fenrimex.android.network.models.response.provider

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class NextPage(
    @field:SerializedName("limit")
    var limit: Int = 0,
    @field:SerializedName("offset")
    var offset: Int = 0,
    @field:SerializedName("totalSearchCount")
    var totalSearchCount: Int = 0,
    @field:SerializedName("nextUrl")
    var nextUrl: String?
)
