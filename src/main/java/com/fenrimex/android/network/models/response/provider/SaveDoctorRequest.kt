/*
 * Parceler model carrying a single non-null doctorId string.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class SaveDoctorRequest(
    val doctorId: String
)
