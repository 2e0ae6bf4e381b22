/*
 * Groups six nullable strings (id, website, phone, title, subtitle and slug) into one
 * Parceler-annotated value.
 */
package com.fenrimex.android.network.models.response.provider

import org.parceler.Parcel

@Parcel
data class AdditionalInformation(
    val id: String?,
    val website: String?,
    val phone: String?,
    val title: String?,
    val subTitle: String?,
    val slug: String?
)
