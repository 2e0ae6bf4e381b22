/*
 * Plain data model for one travel section with every field nullable, marked with Parcel so
 * GlobalTravelSection$$Parcelable can write and read its fields by name.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class GlobalTravelSection(
    val sectionId: Long?,
    val pageId: Long?,
    val evribexId: Long?,
    val pageSlug: String?,
    val sfdcAcountId: String?,
    val isCustom: Int?,
    val position: Int?,
    val sectionSlug: String?,
    val isArchived: Int?,
    val isEditable: Int?,
    val createdAt: String?,
    val updatedAt: String?,
    val updatedBy: Int?,
    val title: String?,
    val description: String?,
    val widget: GlobalTravelWidget?
)
