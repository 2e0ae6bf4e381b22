/*
 * Holds one provider record as the network layer receives it. Gson fills each property from the
 * JSON key named in its @field:SerializedName; the annotation sits on the backing field, which is
 * where reflective mapping reads it. Properties typed with ? may be missing from the payload. The
 * Parcel reader for this class applies !! to the eight non-null string properties. Properties from
 * id through isBookmarked are var and can be changed after parsing, while ratings onward are val.
 */
package com.fenrimex.android.network.models.response.provider

import com.fenrimex.android.ui.quanotix.v3.models.Address
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel

@Parcel
data class FindProvider(
                        @field:SerializedName("id")
                          var id: String,
                        @field:SerializedName("name")
                          var name: String,
                        @field:SerializedName("speciality")
                          var speciality: String?,
                        @field:SerializedName("phone")
                          var phone: String,
                        @field:SerializedName("address")
                          var address: String,
                        @field:SerializedName("city")
                          var city: String,
                        @field:SerializedName("state")
                          var state: String,
                        @field:SerializedName("postalCode")
                          var postalCode: String,
                        @field:SerializedName("lat")
                          var lat: Double,
                        @field:SerializedName("lng")
                          var lng: Double,
                        @field:SerializedName("distance")
                          var distance: Double,
                        @field:SerializedName("providerTypeCode")
                          var providerTypeCode: String?,
                        @field:SerializedName("employeesPick")
                          var employeesPick: Boolean,
                        @field:SerializedName("isBookmarked")
                          var isBookmarked: Boolean,
                        @field:SerializedName("ratings")
                          val ratings: Ratings?,
                        @field:SerializedName("isAcceptingNewPatients")
                          val isAcceptingNewPatients: Boolean?,
                        @field:SerializedName("languages")
                          val languages: List<String>?,
                        @field:SerializedName("about")
                          val about: String?,
                        @field:SerializedName("profilePic")
                          val profilePic: String?,
                        @field:SerializedName("gender")
                          val gender: String?,
                        @field:SerializedName("specialties")
                          val specialties: List<Specialty>?,
                        @field:SerializedName("addresses")
                          val addresses: List<Address>?,
                        @field:SerializedName("isSchedularAvailable")
                          val isSchedularAvailable: Boolean?,
                        @field:SerializedName("bookmarkId")
                          val bookmarkId: String?

)
