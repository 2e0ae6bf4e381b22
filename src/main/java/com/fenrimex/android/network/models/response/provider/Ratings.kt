/*
 * Rating summary with all three values nullable, mapped from JSON by Gson and marked @Parcel for
 * its wrapper.
 */
package com.fenrimex.android.network.models.response.provider

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class Ratings(
    @field:SerializedName("average")
    var average: Float?,
    @field:SerializedName("count")
    var count: Int?,
    @field:SerializedName("total")
    var total: Float?
)
