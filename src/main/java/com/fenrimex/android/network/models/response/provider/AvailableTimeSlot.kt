/*
 * Holds one nullable start time as a raw string rather than a parsed date.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class AvailableTimeSlot(
    val start_time: String?
)
