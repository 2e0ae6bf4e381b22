/*
 * Four nullable strings, key, label, value and type, marked for Parceler.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class LabelValueItem(
    val key: String?,
    val label: String?,
    val value: String?,
    val type: String?,
)
