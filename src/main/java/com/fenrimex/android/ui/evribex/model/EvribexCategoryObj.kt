/*
 * Immutable pair of a category and its display string, marked for Parceler.
 */
package com.fenrimex.android.ui.evribex.model

import org.parceler.Parcel

@Parcel
data class EvribexCategoryObj (
    val category:String,
    val displayString:String
)
