/*
 * Carries a nullable link and file name, made parcelable through Parceler's annotation.
 */
package com.fenrimex.android.network.models.response.profile

import org.parceler.Parcel

@Parcel
data class ProfilePicResponse(
    val s3Link: String?,
    val fileName: String?
)
