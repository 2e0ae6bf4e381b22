/*
 * Holds one nullable contribution frequency string, marked @Parcel.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class PxSettings(
    val contributionFrequency: String?
)
