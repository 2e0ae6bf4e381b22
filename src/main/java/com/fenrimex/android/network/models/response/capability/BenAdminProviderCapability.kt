/*
 * Holds a nullable provider name and URL, which its Parcelable wrapper writes and reads.
 */
package com.fenrimex.android.network.models.response.capability

import org.parceler.Parcel

@Parcel
data class BenAdminProviderCapability(
    val providerName: String?,
    val providerURL: String?,
)
