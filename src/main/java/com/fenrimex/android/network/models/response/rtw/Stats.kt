/*
 * Holds two optional counts, approved and pending, marked @Parcel for Parceler.
 */
package com.fenrimex.android.network.models.response.rtw

import org.parceler.Parcel

@Parcel
data class Stats(
    val approved: Int?,
    val pending: Int?
)
