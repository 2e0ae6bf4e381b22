/*
 * Immutable pair of a nullable label and value, marked for Parceler.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class Contribution(
    val label: String?,
    val value: String?
)
