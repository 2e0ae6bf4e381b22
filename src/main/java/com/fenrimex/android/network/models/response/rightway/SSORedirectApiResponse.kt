/*
 * Holds the three nullable fields of an SSO redirect response, parcelled by
 * SSORedirectApiResponse$$Parcelable.
 */
package com.fenrimex.android.network.models.response.rightway

import org.parceler.Parcel

@Parcel
data class SSORedirectApiResponse(
    val ssoType: String?,
    val slug: String?,
    val redirectUrl: String?
)
