/*
 * Holds one doctor entry as it comes from the network. Gson maps each field from JSON through its
 * SerializedName key, and the @Parcel mark lets Parceler pass the entry between Android
 * components.
 */
package com.fenrimex.android.network.models.response.provider

import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

/**
 * The companion wrapper reads and writes every property by its name as a string, so renaming a
 * property here means updating those strings too.
 */
@Parcel
data class MyDoctorData(
    @SerializedName("doctorId")
    var doctorId: Long,
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("address")
    var address: String,
    @SerializedName("postalCode")
    var postalCode: Int,
    @SerializedName("lat")
    var lat: Double,
    @SerializedName("lng")
    var lng: Double,
    @SerializedName("city")
    var city: String,
    @SerializedName("state")
    var state: String,
    @SerializedName("speciality")
    var speciality: String,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("providerTypeCode")
    var providerTypeCode: String,
    @SerializedName("employeesPick")
    var employeesPick: Boolean,
    @SerializedName("isBookmarked")
    var isBookmarked: Boolean,
    @SerializedName("ratings")
    var ratings: Ratings,
    @SerializedName("languages")
    var languages: List<String>
)
