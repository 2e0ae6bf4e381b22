/*
 * Holds a capability group with a title, an optional item list, a mobile-hide flag and an id.
 */
package com.fenrimex.android.network.models.response.capability

import org.parceler.Parcel

@Parcel
data class CommonCapabilityResponse(
    val title: String?,
    val links: List<CommonCapabilityItem>?,
    val hideInMobile: Boolean?,
    val id: String?,
)
