/*
 * Holds a plan entry's key, label, NetworkValueItem value and DependentDetail, all nullable.
 */
package com.fenrimex.android.ui.insurances.common.model

import com.fenrimex.android.network.models.response.dental.DependentDetail
import org.parceler.Parcel

@Parcel
data class PlanLabelValueItem(
    val key: String?,
    val label: String?,
    val value: NetworkValueItem?,
    val dependentDetail: DependentDetail?
)
