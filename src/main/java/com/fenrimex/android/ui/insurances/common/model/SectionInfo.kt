/*
 * Holds two nullable lists of PlanLabelValueItem, EE and EE_Family.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class SectionInfo(
    val EE: List<PlanLabelValueItem>?,
    val EE_Family: List<PlanLabelValueItem>?
)
