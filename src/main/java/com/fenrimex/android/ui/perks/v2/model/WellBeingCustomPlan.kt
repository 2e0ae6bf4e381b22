/*
 * Holds the data for a well-being plan. The @Parcel annotation marks it for Parceler, and
 * WellBeingCustomPlan$$Parcelable writes and reads its properties by name. Because nullability
 * differs per field, only the nullable Boolean and Int properties get the -1 null marker.
 */
package com.fenrimex.android.ui.perks.v2.model

import com.fenrimex.android.network.models.response.provider.Ratings
import org.parceler.Parcel

@Parcel
data class WellBeingCustomPlan(
        val vendorId: String?,
        val carrierAccountId: String,
        val vendorName: String,
        val vendorCategory: String,
        val vendorWebsite: String,
        val vendorDescription: String,
        var searchTags: String,
        val vendorLogoUrl: String,
        val isPromoted: Boolean?,
        val position: Int?,
        val hasExtraDetails: Boolean?,
        val cardImage: String?,
        val categoryIds: List<String>?,
        val planRating: Ratings?,
        val iconUrl: String?,
        val isSSOEnabled: Boolean?,
        val ssoUrl: String?
)
