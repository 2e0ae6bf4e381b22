package com.fenrimex.android.network.models.response.provider

import com.fenrimex.android.ui.quanotix.v3.models.Address
import serialization.JsonFieldName
import org.parceler.Parcel

/**
 * Each property is filled from the JSON key named in its annotation and is also written to a
 * Parcel by FindProvider$$Parcelable. That class looks up backing fields by name strings and
 * relies on this constructor's parameter order, so a rename, reorder or nullability change here
 * must be mirrored there. A non-null String arriving as null from a parcel fails on read.
 */
@Parcel
data class FindProvider(
                        @field:JsonFieldName("id")
                          var id: String,
                        @field:JsonFieldName("name")
                          var name: String,
                        @field:JsonFieldName("speciality")
                          var speciality: String?,
                        @field:JsonFieldName("phone")
                          var phone: String,
                        @field:JsonFieldName("address")
                          var address: String,
                        @field:JsonFieldName("city")
                          var city: String,
                        @field:JsonFieldName("state")
                          var state: String,
                        @field:JsonFieldName("postalCode")
                          var postalCode: String,
                        @field:JsonFieldName("lat")
                          var lat: Double,
                        @field:JsonFieldName("lng")
                          var lng: Double,
                        @field:JsonFieldName("distance")
                          var distance: Double,
                        @field:JsonFieldName("providerTypeCode")
                          var providerTypeCode: String?,
                        @field:JsonFieldName("employeesPick")
                          var employeesPick: Boolean,
                        @field:JsonFieldName("isBookmarked")
                          var isBookmarked: Boolean,
                        @field:JsonFieldName("ratings")
                          val ratings: Ratings?,
                        @field:JsonFieldName("isAcceptingNewPatients")
                          val isAcceptingNewPatients: Boolean?,
                        @field:JsonFieldName("languages")
                          val languages: List<String>?,
                        @field:JsonFieldName("about")
                          val about: String?,
                        @field:JsonFieldName("profilePic")
                          val profilePic: String?,
                        @field:JsonFieldName("gender")
                          val gender: String?,
                        @field:JsonFieldName("specialties")
                          val specialties: List<Specialty>?,
                        @field:JsonFieldName("addresses")
                          val addresses: List<Address>?,
                        @field:JsonFieldName("isSchedularAvailable")
                          val isSchedularAvailable: Boolean?,
                        @field:JsonFieldName("bookmarkId")
                          val bookmarkId: String?

)
