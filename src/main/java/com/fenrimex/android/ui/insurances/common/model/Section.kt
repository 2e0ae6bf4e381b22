/*
 * Holds one section's fields, all nullable. Section$$Parcelable.read passes values to this
 * constructor by position, so reordering same-typed parameters would silently swap them.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class Section(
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
    val widget: Widget?
)
