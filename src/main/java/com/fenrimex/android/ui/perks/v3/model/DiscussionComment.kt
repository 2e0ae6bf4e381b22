/*
 * Holds one discussion comment with nullable ids, text, author info and timestamps; description
 * and userInfo can be reassigned.
 */
package com.fenrimex.android.ui.perks.v3.model

import org.parceler.Parcel

@Parcel
data class DiscussionComment(
    val id: Long?,
    val userId: Long?,
    val companyId: Long?,
    val sfdcCarrierPlanId: String?,
    var description: String?,
    var userInfo: UserInfo?,
    val createdAt: String?,
    val updatedAt: String?
)
