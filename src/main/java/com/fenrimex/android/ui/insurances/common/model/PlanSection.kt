/*
 * Holds a plan section's key, label and SectionInfo, each nullable.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class PlanSection(
    val key: String?,
    val label: String?,
    val sectionInfo: SectionInfo?
)
