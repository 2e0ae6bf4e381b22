/*
 * Holds a list of discussion comments together with the paging data for the following page.
 */
package com.fenrimex.android.ui.perks.v3.model

import org.parceler.Parcel

@Parcel
data class Discussion(
    val comments: List<DiscussionComment>,
    val nextPage: DiscussionNextPage
)
