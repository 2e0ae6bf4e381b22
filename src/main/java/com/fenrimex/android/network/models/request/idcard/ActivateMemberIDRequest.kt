/*
 * Parcelable member ID activation request in which every field, including planType, may be null.
 */
package com.fenrimex.android.network.models.request.idcard

import org.parceler.Parcel

@Parcel data class ActivateMemberIDRequest (
    var contactId: String?,
    var providerName: String?,
    var memberId: String?,
    var planType: Int?
)
