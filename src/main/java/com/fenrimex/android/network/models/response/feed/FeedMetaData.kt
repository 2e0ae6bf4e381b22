/*
 * Parceler-annotated model whose nullable route id and label are parceled by
 * FeedMetaData$$Parcelable.
 */
package com.fenrimex.android.network.models.response.feed

import org.parceler.Parcel

@Parcel
data class FeedMetaData(
        val pxDeepLinkRouteId: Long?,
        val pxDeepLinkRouteLabel: String?)
