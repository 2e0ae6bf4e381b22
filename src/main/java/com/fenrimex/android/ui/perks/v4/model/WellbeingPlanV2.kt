/*
 * Holds one wellbeing plan as an immutable data class whose 24 properties are all nullable; the
 * Parcelable wrapper reads them by field name and rebuilds the object through this constructor.
 */
package com.fenrimex.android.ui.perks.v4.model

import org.parceler.Parcel

/**
 * The wrapper's read passes constructor arguments in this property order, so adding or reordering
 * properties needs matching changes in its write and read.
 */
@Parcel
data class WellbeingPlanV2 (
    val sourceId: String?,
    val contentfulEntryId: String?,
    val name: String?,
    val tagLine: String?,
    val category: String?,
    val searchTags: String?,
    val subCategory: String?,
    val programLogo: String?,
    val programIcon: String?,
    val carrierPlanId: String?,
    val isEligibleForGlobalEmployees: Boolean?,
    val vendorId: String?,
    val type: String?,
    val _cdm_id: String?,
    val coverageArea: String?,
    val isOffersOnlyWellbeing: Boolean?,
    val isCarrier: Boolean?,
    val programApplicableCountries: List<String>?,
    val resources: List<WellbeingPlanResource>?,
    val orgId: String?,
    val uploadedUserId: String?,
    val hasAdditionalDetails: Boolean?,
    val hasProgramDetails: Boolean?,
    val linkUrl: String?
)
