/*
 * Nullable colour strings and corner radius for styling a button; @Parcel lets Parceler wrap it.
 */
package com.fenrimex.android.ui.common.models

import org.parceler.Parcel

@Parcel
data class PrimaryButton(
    val backgroundColor: String?,
    val borderColor: String?,
    val textColor: String?,
    val borderRadius: Int?
)
