/*
 * A Parceler model holding a single nullable string field, en.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class PlaceHolderSpeciality(
    val en: String?
)
