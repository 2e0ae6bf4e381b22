/*
 * Wraps a nullable list of AnnouncementData with a nullable nextUrl and count.
 */
package com.fenrimex.android.network.models.response.announcements

import org.parceler.Parcel

@Parcel
data class AnnouncementsData(
    val announcements: List<AnnouncementData>?,
    val nextUrl: String?,
    val count: CountData?
)
