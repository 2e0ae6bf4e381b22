/*
 * Response model in which every field is nullable, so its wrapper marks null Longs explicitly.
 */
package com.fenrimex.android.ui.perks.v3.model

import org.parceler.Parcel

@Parcel
data class DiscussionPostResponse(
        val id: Long?,
        val userId: Long?,
        val sfdcCarrierPlanId: String?,
        val description: String?,
        val createdAt: String?,
        val updatedAt: String?
        )
