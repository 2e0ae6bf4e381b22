/*
 * Carries an optional SpecialityData list, an optional message, a success flag, and a
 * categorySelectOnly flag that defaults to false.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class SpecialityResponse(
    val data: List<SpecialityData>?,
    val message: String?,
    val success: Boolean,
    val categorySelectOnly: Boolean = false,
)
