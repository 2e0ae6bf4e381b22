/*
 * Immutable holder for one well-being vendor plan. Parceler's @Parcel annotation lets it be passed
 * between Android components; the nullable fields hold optional data.
 */
package com.fenrimex.android.ui.perks.v2.model

import com.fenrimex.android.network.models.response.provider.Ratings
import org.parceler.Parcel

/**
 * The wrapper's read rebuilds this by constructor position, so reordering same-typed parameters
 * silently swaps values.
 */
@Parcel
data class WellBeingDefaultPlan(
    val vendorId: String,
    val sfdcCarrierPlanId: String,
    val vendorName: String,
    val titleTagline: String,
    val programCategories: String,
    val searchTags: String,
    val vendorLogoUrl: String,
    val planRating: Ratings?,
    val isPromoted: Boolean?,
    val position: Int?,
    val cardImage: String?,
    val categoryIds: List<String>?,
    val iconUrl: String?,
    val isSSOEnabled: Boolean?,
    val ssoUrl: String?,
)
