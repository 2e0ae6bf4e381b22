/*
 * Describes one custom page section whose thirteen fields are all nullable; @Parcel lets
 * ItemCustomPageSection$$Parcelable carry it through Android Parcels.
 */
package com.fenrimex.android.ui.finances.models

import org.parceler.Parcel

@Parcel
data class ItemCustomPageSection(
        val id: Long?,
        val sectionId: String?,
        val pageId: String?,
        val companyId: Long?,
        val countryCode: String?,
        val sectionSlug: String?,
        val title: String?,
        val description: String?,
        val position: Int?,
        val createdAt: String?,
        val updatedAt: String?,
        val updatedBy: Long?,
        val isEditable: Boolean?)
