/*
 * Two optional colour strings, accent and text, made parcelable with Parceler.
 */
package com.fenrimex.android.ui.common.models

import org.parceler.Parcel

@Parcel
data class AccentColorConfig(
    val accentColor: String?,
    val textColor: String?,
)
