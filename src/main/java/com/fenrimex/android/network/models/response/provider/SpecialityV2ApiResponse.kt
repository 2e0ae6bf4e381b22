/*
 * Holds one response's specialty lists, extra information entries and search flag, each of which
 * may be null.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class SpecialityV2ApiResponse(
	val topSpecialties: List<Specialty>?,
	val popularSpecialties: List<Specialty>?,
	val allSpecialties: List<Specialty>?,
	val additionalInfo: List<AdditionalInformation>?,
	val isSearchEnabled: Boolean?
)
