/*
 * Holds a plan's clientFacingName, which may be null.
 */
package com.fenrimex.android.network.models.response.my401k

import org.parceler.Parcel

@Parcel
data class PlanInfo(
        val clientFacingName: String?
)
