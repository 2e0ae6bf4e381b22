/*
 * Nullable announcement fields; @Parcel lets the generated wrapper write and rebuild it in
 * constructor order.
 */
package com.fenrimex.android.network.models.response.announcements

import org.parceler.Parcel

@Parcel
data class AnnouncementData(
    val id: Long?,
    val announcementId: String?,
    val title: String?,
    val description: String?,
    val scope: String?,
    val priority: String?,
    val status: String?,
    val updatedAt: String?,
    val parsedTitle: String?,
    val parsedDescription: String?
)
