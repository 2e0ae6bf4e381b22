/*
 * Holds a plan's name, logo and icon URLs, enrolled percentage text and Contribution.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class PrimaryInfo(
    val planName: String?,
    val logoUrl: String?,
    val iconUrl: String?,
    val appIconUrl: String?,
    val enrolled_percent: String?,
    val contribution: Contribution?
)
