/*
 * Holds nullable paging totals, offsets, counts, limits and next URL for Parceler.
 */
package com.fenrimex.android.network.models.response.notification

import org.parceler.Parcel

@Parcel
data class NotificationCountPageModel(
    val total: Long?,
    val nextOffset: Long?,
    val count: Long?,
    val limit: Long?,
    val nextUrl: String?
) {
}
