/*
 * Holds one plan choice with a mutable selection flag, serializable through Parceler.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel as ParcelAnnotation

@ParcelAnnotation
data class SelectPlanModel(val planName: String, val sfdcCarrierPlanId: String, var isSelected : Boolean)
