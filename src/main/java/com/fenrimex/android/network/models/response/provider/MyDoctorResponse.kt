/*
 * Holds one page of doctors plus its NextPage value, read from JSON and parcelable through
 * Parceler.
 */
package com.fenrimex.android.network.models.response.provider

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class MyDoctorResponse(
    @SerializedName("data")
    var data: List<MyDoctorData>,
    @SerializedName("nextPage")
    var nextPage: NextPage
)
