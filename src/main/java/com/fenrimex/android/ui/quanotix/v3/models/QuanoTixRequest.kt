package com.fenrimex.android.ui.quanotix.v3.models

import org.parceler.Parcel

/**
 * QuanoTixRequest$$Parcelable writes and reads these fields in this exact order.
 */
@Parcel
data class QuanoTixRequest (
    val zipcode: String,
    var distance: Int,
    val searchTerm: String,
    val specialtyCode: String,
    val limit: Int,
    var offset: Int
)
