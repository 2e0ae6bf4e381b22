/*
 * Holds a search-allowed flag and the list of care types.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class QuanoTixTypeResponse(
    val isSearchAllowed: Boolean,
    val careTypes: List<QuanoTixType>
)
