/*
 * Like the primary button style but with no background colour; every field is nullable.
 */
package com.fenrimex.android.ui.common.models

import org.parceler.Parcel

@Parcel
data class SecondaryButton(
    val borderColor: String?,
    val textColor: String?,
    val borderRadius: Int?
)
