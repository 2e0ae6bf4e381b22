/*
 * Holds a well-being program's ten non-null text fields plus a custom-program flag, made
 * parcelable through Parceler's @Parcel.
 */
package com.fenrimex.android.ui.perks.v2.model

import org.parceler.Parcel

@Parcel
data class WellBeingCommonData(
    val type: String,
    val id: String,
    val sfdcId: String,
    val vendorName: String,
    val vendorLogoUrl: String,
    val searchTags: String,
    val category: String,
    val categoryName: String,
    val description: String,
    val website: String,
    val isCustomProgram: Boolean
)
