/*
 * Holds the paging values for fetching more discussion comments; every field can be null.
 */
package com.fenrimex.android.ui.perks.v3.model

import org.parceler.Parcel

@Parcel
data class DiscussionNextPage(
    val limit: Int?,
    val offset: Int?,
    val totalSearchCount: Int?,
    val nextUrl: String?
)
