package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

/**
 * Parceled by QuanoTixType$$Parcelable. categoryId is the only mutable field and defaults to 0.
 */
@Parcel
data class QuanoTixType(
    val moduleSlug: String,
    val enabled: Boolean,
    val actionType: String,
    val path: String,
    val providerSearch: Boolean,
    val link: String,
    var categoryId: Long = 0
)
