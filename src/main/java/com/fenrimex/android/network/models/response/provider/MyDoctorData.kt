package com.fenrimex.android.network.models.response.provider

import i5.c_2
import org.parceler.Parcel

/**
 * MyDoctorData$$Parcelable reads and writes these fields in declaration order. A new field needs
 * matching read and write steps there.
 */
@Parcel
data class MyDoctorData(
    @c_2("doctorId")
    var doctorId: Long,
    @c_2("id")
    var id: String,
    @c_2("name")
    var name: String,
    @c_2("address")
    var address: String,
    @c_2("postalCode")
    var postalCode: Int,
    @c_2("lat")
    var lat: Double,
    @c_2("lng")
    var lng: Double,
    @c_2("city")
    var city: String,
    @c_2("state")
    var state: String,
    @c_2("speciality")
    var speciality: String,
    @c_2("phone")
    var phone: String,
    @c_2("providerTypeCode")
    var providerTypeCode: String,
    @c_2("employeesPick")
    var employeesPick: Boolean,
    @c_2("isBookmarked")
    var isBookmarked: Boolean,
    @c_2("ratings")
    var ratings: Ratings,
    @c_2("languages")
    var languages: List<String>
)
