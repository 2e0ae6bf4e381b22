/*
 * Immutable pair of a plan type id and carrier plan id, marked for Parceler.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class BookmarkPlanRequest(
    val planTypeId: Int,
    val sfdcCarrierPlanId: String
)
