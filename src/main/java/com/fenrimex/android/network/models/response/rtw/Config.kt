/*
 * Five nullable Boolean flags, each true, false or absent, marked for Parceler via @Parcel.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class Config(
    val reservationsEnabled: Boolean?,
    val canReserve: Boolean?,
    val vaccinationEnabled: Boolean?,
    val locationAllocated: Boolean?,
    val spaceBookingEnabled: Boolean?
)
