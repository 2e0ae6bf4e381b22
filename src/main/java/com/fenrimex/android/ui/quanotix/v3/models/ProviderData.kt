/*
 * Immutable provider record holding nullable profile, contact and location strings (coordinates
 * and distance included), along with lists of specialties, languages, addresses and time slots,
 * ratings, and three optional flags, marked for Parceler serialization.
 */
package com.fenrimex.android.ui.quanotix.v3.models

import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot
import com.fenrimex.android.network.models.response.provider.Ratings
import com.fenrimex.android.network.models.response.provider.Specialty
import org.parceler.Parcel

/**
 * Property names must stay equal to the strings used in write, and their order must match the
 * constructor call in read.
 */
@Parcel
data class ProviderData(
    val id: String?,
    val name: String?,
    val about: String?,
    val profilePic: String?,
    val gender: String?,
    val phone: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    val postalCode: String?,
    val lat: String?,
    val lng: String?,
    val distance: String?,
    val providerTypeCode: String?,
    val npi: String?,
    val specialties: List<Specialty>?,
    val languages: List<String>?,
    val addresses: List<Address>?,
    val ratings: Ratings?,
    val isAcceptingNewPatients: Boolean?,
    val isSchedularAvailable: Boolean?,
    val availability: List<AvailableTimeSlot>?,
    val isDetailsViewAvailable: Boolean?,
    val detailsViewURI: String?
)
