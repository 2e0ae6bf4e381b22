/*
 * Holds a nullable amount and its currency string, marked for Parceler.
 */
package com.fenrimex.android.network.models.response.my401k

import org.parceler.Parcel

@Parcel
data class BalanceInfo(
    val amount: Double?,
    val currency: String?
)
