/*
 * Holds a coverage level's seven nullable string fields; @Parcel links it to
 * CoverageLevel$$Parcelable.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class CoverageLevel (
    val key: String?,
    val label: String?,
    val monthlyCost: String?,
    val employerContribution: String?,
    val hsaContribution: String?,
    val hsaFrequency: String?,
    val dataSet: String?
)
