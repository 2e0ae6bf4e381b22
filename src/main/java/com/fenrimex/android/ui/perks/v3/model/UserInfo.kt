/*
 * User profile model with all five fields nullable, parcelled by UserInfo$$Parcelable.
 */
package com.fenrimex.android.ui.perks.v3.model

import org.parceler.Parcel

@Parcel
data class UserInfo(
        val userId: Long?,
        val accountId: String?,
        val name: String?,
        val imgUrl: String?,
        val accountName: String?
        )
