/*
 * Holds a nullable nextPage and a nullable, reassignable item list, both parcelled by its
 * $$Parcelable wrapper.
 */
package com.fenrimex.android.ui.quanotix.v3.models

import com.fenrimex.android.network.models.response.provider.NextPage
import org.parceler.Parcel

@Parcel
data class BookmarkedProvidersResponse(
    val nextPage: NextPage?,
    var data: List<BookmarkedProviderItem>?
)
