/*
 * Pairs a nullable integer id with a nullable label for parcelling.
 */
package com.fenrimex.android.ui.insurances.common.model

import org.parceler.Parcel

@Parcel
data class DependantsMapItem (
    val id: Int?,
    val label: String?
)
