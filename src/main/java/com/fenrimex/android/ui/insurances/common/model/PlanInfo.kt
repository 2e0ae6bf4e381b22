/*
 * Holds two optional LabelValueItem lists, in_network and non_network.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class PlanInfo(
    val in_network: List<LabelValueItem>?,
    val non_network: List<LabelValueItem>?
)
