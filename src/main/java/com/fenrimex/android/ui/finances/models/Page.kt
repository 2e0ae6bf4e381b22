/*
 * Parceler-serializable value holding a nullable position, page slug, plan id and plan name.
 */
package com.fenrimex.android.ui.finances.models

import org.parceler.Parcel

@Parcel
data class Page(
    val position: Int?,
    val pageSlug: String?,
    val planId: String?,
    val planName: String?
)
