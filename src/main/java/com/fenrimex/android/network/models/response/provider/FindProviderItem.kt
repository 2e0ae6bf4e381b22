/*
 * Holds one provider record as a data class of nullable properties, some mutable and some
 * read-only, which the Parcelable wrapper packs and unpacks field by field.
 */
package com.fenrimex.android.network.models.response.provider

import com.fenrimex.android.ui.quanotix.v3.models.Address
import org.parceler.Parcel

/**
 * The wrapper looks fields up by these names and calls this constructor positionally, so renaming
 * or reordering a property requires updating it too.
 */
@Parcel
data class FindProviderItem (
    var id: String?, var name: String?, var phone: String?, var address: String?,
    var city: String?, var state: String?, var postalCode: String?, var lat: String?,
    var lng: String?, var distance: String?,
    var providerTypeCode: String?, var npi: String?,
    var employeesPick: Boolean?, var isBookmarked: Boolean?, val isAcceptingNewPatients: Boolean?,
    val about: String?, val profilePic: String?, val gender: String?,
    val isSchedularAvailable: Boolean?, val bookmarkId: String?, val ratings: Ratings?,
    val languages: List<String>?, val specialties: List<Specialty>?, val addresses: List<Address>?, val availability: List<AvailableTimeSlot>?,
    val isDetailsViewAvailable: Boolean?, val detailsViewURI: String?,
)
