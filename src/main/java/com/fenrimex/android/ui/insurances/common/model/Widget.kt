/*
 * Parceler-serializable pairing of a nullable type string with a nullable list of plans.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel as ParcelAnnotation

@ParcelAnnotation
data class Widget(
    val type: String?,
    val data: List<Plan>?
)
