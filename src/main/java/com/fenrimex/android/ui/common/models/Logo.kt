/*
 * Immutable holder of four optional strings, parceled by Logo$$Parcelable.
 */
package com.fenrimex.android.ui.common.models

import org.parceler.Parcel

@Parcel
data class Logo(
    val companyLogo: String?,
    val title: String?,
    val titleColor: String?,
    val backgroundColor: String?,
)
