/*
 * Data sent to the server to set a profile image URL.
 */
package com.fenrimex.android.network.models.request.profile

import org.parceler.Parcel

@Parcel
data class ProfileRequest(
    val imageUrl: String
)
