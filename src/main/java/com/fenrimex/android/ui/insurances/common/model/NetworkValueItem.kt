/*
 * Immutable pair of nullable network and outOfNetwork strings, parceled by field name.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class NetworkValueItem(
    val network: String?,
    val outOfNetwork: String?
)
