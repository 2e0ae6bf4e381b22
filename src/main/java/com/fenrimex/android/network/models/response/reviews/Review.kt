/*
 * Carries one review's fields, all nullable. Review$$Parcelable reads and writes them by these
 * property names, so renaming one affects parcelling.
 */
package com.fenrimex.android.network.models.response.reviews

import org.parceler.Parcel

@Parcel
data class Review(
    val id: Long?,
    val userId: Long?,
    val companyId: Int?,
    val sfdcCarrierPlanId: String?,
    val providerId: String?,
    val reviewTitle: String?,
    val reviewRating: Int?,
    val reviewDescription: String?,
    val isAnonymous: Boolean?,
    val userInfo: UserInfo?,
    val createdAt: String?,
    val updatedAt: String?
)
