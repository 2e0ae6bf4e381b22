/*
 * Immutable value holding five nullable strings, marked with @Parcel for Parceler.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

@Parcel
data class WellbeingPlanResource(
    val title: String?,
    val url: String?,
    val visibility: String?,
    val createdDate: String?,
    val updatedDate: String?
)
