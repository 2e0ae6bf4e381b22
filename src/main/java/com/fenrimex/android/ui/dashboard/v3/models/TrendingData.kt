/*
 * Holds one trending plan entry for Parceler. vendorLogoUrl, planRating, isPromoted, position and
 * iconUrl are the only nullable properties; the wrapper's read throws if any other string comes
 * back null.
 */
package com.fenrimex.android.ui.dashboard.v3.models

import com.fenrimex.android.network.models.response.provider.Ratings

import org.parceler.Parcel

@Parcel
data class TrendingData(
    val planType: String,
    val vendorId: String,
    val sfdcCarrierPlanId: String,
    val vendorName: String,
    val titleTagline: String,
    val desktopHighlightDescription: String,
    val programCategories: String,
    val searchTags: String,
    val vendorLogoUrl: String?,
    val hasExtraDetails: Boolean,
    val vendorWebsite: String,
    val programType: String,
    val planRating: Ratings?,
    val isPromoted : Boolean?,
    val position: Int?,
    val iconUrl: String?
)
