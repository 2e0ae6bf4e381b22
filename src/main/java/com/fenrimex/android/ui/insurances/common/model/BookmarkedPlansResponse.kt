/*
 * Immutable wrapper around an optional list of BookmarkedPlan, marked for Parceler.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class BookmarkedPlansResponse(val bookmarkedPlansList: List<BookmarkedPlan>?)
