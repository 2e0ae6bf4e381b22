/*
 * Holds a fund's name and percentage, and either may be null.
 */
package com.fenrimex.android.network.models.response.my401k

import org.parceler.Parcel

@Parcel
data class Fund(
        var fundName: String?,
        var percentage: Double?
)
