package com.fenrimex.android.network.models.response.provider

import json.JsonFieldName
import org.parceler.Parcel

/**
 * All fields are nullable, and each is parcelled behind a presence marker.
 */
@Parcel
data class Ratings(
    @field:JsonFieldName("average")
    var average: Float?,
    @field:JsonFieldName("count")
    var count: Int?,
    @field:JsonFieldName("total")
    var total: Float?
)
