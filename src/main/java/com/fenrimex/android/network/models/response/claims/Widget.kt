/*
 * Nullable type with optional data and balances lists, marked @Parcel.
 */
package com.fenrimex.android.network.models.response.claims

import org.parceler.Parcel

@Parcel
data class Widget(
    val type: String?,

    val data: List<DataItem?>?,

    val balances: List<Balances?>?
)
