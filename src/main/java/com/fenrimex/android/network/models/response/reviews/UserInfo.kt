/*
 * Holds a reviewer's user info with all five fields nullable, parcelled through
 * UserInfo$$Parcelable.
 */
package com.fenrimex.android.network.models.response.reviews

import org.parceler.Parcel

@Parcel
data class UserInfo(val userId: Long?,
                    val accountId: String?,
                    val name: String?,
                    val imgUrl: String?,
                    val accountName: String?)
