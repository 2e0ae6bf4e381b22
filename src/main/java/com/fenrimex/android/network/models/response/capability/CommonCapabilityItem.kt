/*
 * Holds one capability entry with nullable text fields and an optional external flag.
 */
package com.fenrimex.android.network.models.response.capability

import org.parceler.Parcel

@Parcel
data class CommonCapabilityItem(
    val label: String?,
    val slug: String?,
    val external: Boolean?,
    val link: String?,
    val image: String?,
    val position: String?,
)
