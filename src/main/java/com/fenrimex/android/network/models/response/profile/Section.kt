/*
 * Wraps a single nullable slug string, annotated so Parceler can parcel it.
 */
package com.fenrimex.android.network.models.response.profile

import org.parceler.Parcel

@Parcel
data class Section(
    val slug: String?
)
