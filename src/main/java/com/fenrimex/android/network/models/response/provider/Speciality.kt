/*
 * Parceler model for a speciality with an id, a name and a selection flag.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class Speciality(
    val serviceTypeId: String,
    val name: String,
    val isSelected: Boolean = false
)
