/*
 * Model with two non-null strings and a long, read back in this parameter order.
 */
package com.fenrimex.android.ui.perks.v3.model

import org.parceler.Parcel

@Parcel
data class DiscussionRequest(
        val sfdcCarrierPlanId: String,
        val description: String,
        val vendorId: Long
)
