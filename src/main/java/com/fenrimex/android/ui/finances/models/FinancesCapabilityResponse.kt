/*
 * Holds a nullable list of pages, parcelled by FinancesCapabilityResponse$$Parcelable.
 */
package com.fenrimex.android.ui.finances.models

import org.parceler.Parcel

@Parcel
data class FinancesCapabilityResponse(

        val pages: List<Page>?
)
