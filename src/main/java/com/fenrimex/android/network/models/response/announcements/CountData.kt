/*
 * Holds three nullable counts, which CountData$$Parcelable writes to a Parcel and reads back.
 */
package com.fenrimex.android.network.models.response.announcements

import org.parceler.Parcel

@Parcel
data class CountData(
    val published: Int?,
    val archived: Int?,
    val expired: Int?,
)
